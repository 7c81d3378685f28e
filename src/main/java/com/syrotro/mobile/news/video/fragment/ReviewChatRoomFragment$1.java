/*
 * Click handler that empties the fragment's selectedPhotos list and then dismisses its pop window;
 * it changes nothing else.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

class ReviewChatRoomFragment$1 implements View.OnClickListener {
    final ReviewChatRoomFragment fragment;

    ReviewChatRoomFragment$1(ReviewChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.selectedPhotos.clear();
        this.fragment.pop.dismiss();
    }
}
