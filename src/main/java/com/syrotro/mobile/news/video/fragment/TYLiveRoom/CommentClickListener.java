/*
 * Click listener for one comment row: it stores that comment's id in the fragment's comment_id and
 * then opens the fragment's pop-up, so the id is in place before the pop-up appears.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;

class CommentClickListener implements View.OnClickListener {
    final TWLiveRoomFragment5.TWLiveRoomNewAdapter adapter;

    final RecycleCommentNewsBean bean;

    CommentClickListener(TWLiveRoomFragment5.TWLiveRoomNewAdapter adapter, RecycleCommentNewsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.comment_id = bean.id;
        adapter.fragment.showPop();
    }
}
