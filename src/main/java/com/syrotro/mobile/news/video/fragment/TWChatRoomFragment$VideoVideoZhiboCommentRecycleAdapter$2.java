/*
 * Click handler that copies a RecycleCommentNewsBean's id into the fragment's comment_id and then
 * calls showPop.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;

class TWChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$2 implements View.OnClickListener {
    final TWChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
    final RecycleCommentNewsBean bean;

    TWChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$2(TWChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, RecycleCommentNewsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * Because the id is stored first, the popup opens with comment_id already pointing at this
     * bean.
     */
    public void onClick(View view) {
        String id = bean.id;
        adapter.fragment.comment_id = id;
        adapter.fragment.showPop();
    }
}
