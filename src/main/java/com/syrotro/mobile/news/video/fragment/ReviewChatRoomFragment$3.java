package com.syrotro.mobile.news.video.fragment;

import android.widget.PopupWindow;

class ReviewChatRoomFragment$3 implements PopupWindow.OnDismissListener {
    final ReviewChatRoomFragment this$0;

    ReviewChatRoomFragment$3(ReviewChatRoomFragment fragment) {
        this.this$0 = fragment;
    }

    /**
     * Clears comment_id when the popup closes, so a later comment is not tied to a stale id.
     */
    @Override
    public void onDismiss() {
        this.this$0.comment_id = "";
    }
}
