/*
 * Item click listener that passes the tapped position unchanged to the fragment's chosePic and
 * does nothing else.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;

class ReviewChatRoomFragment$4 implements RecyclerItemClickListener.OnItemClickListener {
    final ReviewChatRoomFragment fragment;

    ReviewChatRoomFragment$4(ReviewChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(View view, int position) {
        this.fragment.chosePic(position);
    }
}
