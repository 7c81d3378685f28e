/*
 * Popup dismiss listener that resets the fragment's comment_id to an empty string each time the
 * popup closes.
 */
package com.syrotro.mobile.news.video.fragment;

import android.widget.PopupWindow;

class ReviewChatRoomFragment$3 implements PopupWindow.OnDismissListener {
    final ReviewChatRoomFragment fragment;

    ReviewChatRoomFragment$3(ReviewChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.comment_id = "";
    }
}
