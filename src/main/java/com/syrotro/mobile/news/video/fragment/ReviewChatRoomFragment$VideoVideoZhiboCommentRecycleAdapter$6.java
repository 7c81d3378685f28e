/*
 * A click listener that opens NewsPhotoViewActvity for one image. The PHOTO_URL extra is staticUrl
 * with imgUrl appended.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.news.video.fragment.ReviewChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter;

class ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$6 implements
    View.OnClickListener {
  ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$6(final VideoVideoZhiboCommentRecycleAdapter adapter,final String staticUrl,final String imgUrl) {
    this.adapter = adapter;
    this.staticUrl = staticUrl;
    this.imgUrl = imgUrl;
  }
  final VideoVideoZhiboCommentRecycleAdapter adapter;
  final String staticUrl;
  final String imgUrl;
  @Override
  public void onClick(final View v) {
    Intent intent = new Intent(adapter.context,
        NewsPhotoViewActvity.class);
    // The two strings are concatenated directly, and no separator is inserted.
    intent.putExtra("PHOTO_URL", this.staticUrl + this.imgUrl);
    // The activity is started through the adapter's context.
    adapter.context.startActivity(intent);
    
  }
}
