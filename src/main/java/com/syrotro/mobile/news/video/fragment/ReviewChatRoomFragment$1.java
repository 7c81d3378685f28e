package com.syrotro.mobile.news.video.fragment;

import android.view.View;

/**
 * Discards any photos picked so far and then closes the popup.
 */
class ReviewChatRoomFragment$1 implements View.OnClickListener {
    final ReviewChatRoomFragment this$0;

    ReviewChatRoomFragment$1(ReviewChatRoomFragment fragment) {
        this.this$0 = fragment;
    }

    public void onClick(View v) {
        this.this$0.selectedPhotos.clear();
        this.this$0.pop.dismiss();
    }
}
