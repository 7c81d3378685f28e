/*
 * Click handler for a comment row: it stores the row's RecycleCommentNewsBean id on the fragment
 * and then opens the fragment's popup.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;

class TWChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$1 implements View.OnClickListener {
    final TWChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
    final RecycleCommentNewsBean bean;

    TWChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$1(TWChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, RecycleCommentNewsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * comment_id is set before showPop, so it already holds this row's id when the popup opens.
     */
    public void onClick(View view) {
        String id = bean.id;
        adapter.fragment.comment_id = id;
        adapter.fragment.showPop();
    }
}
