/*
 * On click, records relJson's id as the fragment's comment_id and opens the fragment's popup
 * through showPop.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RelJson;

class LiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$6 implements View.OnClickListener {
    final LiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
    final RelJson relJson;

    LiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$6(LiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, RelJson relJson) {
        this.adapter = adapter;
        this.relJson = relJson;
    }

    public void onClick(View view) {
        // Set first, so showPop runs with this row's id already in comment_id.
        this.adapter.fragment.comment_id = this.relJson.getId();
        this.adapter.fragment.showPop();
    }
}
