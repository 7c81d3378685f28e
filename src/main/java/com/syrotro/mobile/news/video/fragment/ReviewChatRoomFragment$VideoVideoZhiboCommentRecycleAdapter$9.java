package com.syrotro.mobile.news.video.fragment;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.news.video.fragment.ReviewChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter;

/**
 * Opens the full-size photo view for a comment image.
 */
class ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$9 implements
    View.OnClickListener {
  ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$9(final VideoVideoZhiboCommentRecycleAdapter receiver1,final String receiver2,final String receiver3) {
    this.adapter = receiver1;
    this.staticUrl = receiver2;
    this.imgUrl = receiver3;
  }
  final VideoVideoZhiboCommentRecycleAdapter adapter;
  final String staticUrl;
  final String imgUrl;
  @Override
  public void onClick(final View v) {
    Intent intent1 = new Intent(adapter.context,
        NewsPhotoViewActvity.class);
    // The base URL and the image path are joined with no separator, so one of them must supply the
    // slash.
    intent1.putExtra("PHOTO_URL", this.staticUrl + this.imgUrl);
    adapter.context.startActivity(intent1);
    
  }
  
}
