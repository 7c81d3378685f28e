/*
 * Click handler that sets the fragment's comment_id from a RelJson item and then shows the popup.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RelJson;

class TWChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$5 implements View.OnClickListener {
    final TWChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
    final RelJson json;

    TWChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$5(TWChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, RelJson json) {
        this.adapter = adapter;
        this.json = json;
    }

    /**
     * The id is read through getId() and stored before showPop runs.
     */
    public void onClick(View view) {
        String id = json.getId();
        adapter.fragment.comment_id = id;
        adapter.fragment.showPop();
    }
}
