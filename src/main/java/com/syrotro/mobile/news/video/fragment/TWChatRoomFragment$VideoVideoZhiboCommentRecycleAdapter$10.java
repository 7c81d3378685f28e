/*
 * Click handler that opens the fragment's popup without touching comment_id.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

class TWChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$10 implements View.OnClickListener{
    final TWChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;

    TWChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$10(TWChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * comment_id keeps whichever id was last stored by another click, or its initial value.
     */
    public void onClick(View view) {
        adapter.fragment.showPop();

    }
}
