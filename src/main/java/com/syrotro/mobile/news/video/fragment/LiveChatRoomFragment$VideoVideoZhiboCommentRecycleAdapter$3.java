package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RelJson;

/**
 * Records which comment was tapped before opening the popup, so the popup's action applies to the
 * comment_id of this item.
 */
class LiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$3 implements View.OnClickListener {
    final LiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter this$1;
    final RelJson val$relJson;

    LiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$3(LiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, RelJson relJson) {
        this.this$1 = adapter;
        this.val$relJson = relJson;
    }

    public void onClick(View view) {
        this.this$1.this$0.comment_id = this.val$relJson.getId();
        this.this$1.this$0.showPop();
    }
}
