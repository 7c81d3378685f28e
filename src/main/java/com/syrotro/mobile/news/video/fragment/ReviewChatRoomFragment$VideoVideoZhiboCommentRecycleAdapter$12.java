package com.syrotro.mobile.news.video.fragment;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.news.video.fragment.ReviewChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter;

/**
 * Opens the full-size photo view for a comment image.
 */
class ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$12 implements
    View.OnClickListener {
  ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$12(final VideoVideoZhiboCommentRecycleAdapter receiver1,final String receiver2,final String receiver3) {
    this.adapter = receiver1;
    this.staticUrl = receiver2;
    this.imgUrl = receiver3;
  }
  final VideoVideoZhiboCommentRecycleAdapter adapter;
  final String staticUrl;
  final String imgUrl;
  @Override
  public void onClick(final View v) {
    final Intent intent1 = new Intent(adapter.context,
        NewsPhotoViewActvity.class);
    // The full address is the base URL followed by the image path, for example a base ending in a
    // slash plus a relative file name.
    intent1.putExtra("PHOTO_URL", this.staticUrl + this.imgUrl);
    adapter.context.startActivity(intent1);
    
  }
}
