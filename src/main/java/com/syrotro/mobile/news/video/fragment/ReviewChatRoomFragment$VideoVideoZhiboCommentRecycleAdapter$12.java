/*
 * A click listener that opens NewsPhotoViewActvity for one image, passing the address in the
 * PHOTO_URL extra. The address is built from the captured staticUrl and imgUrl.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.news.video.fragment.ReviewChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter;

class ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$12 implements
    View.OnClickListener {
  ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$12(final VideoVideoZhiboCommentRecycleAdapter adapter,final String staticUrl,final String imgUrl) {
    this.adapter = adapter;
    this.staticUrl = staticUrl;
    this.imgUrl = imgUrl;
  }
  final VideoVideoZhiboCommentRecycleAdapter adapter;
  final String staticUrl;
  final String imgUrl;
  @Override
  public void onClick(final View v) {
    final Intent intent = new Intent(adapter.context,
        NewsPhotoViewActvity.class);
    // The two parts are joined by plain concatenation, and no separator is added between them.
    intent.putExtra("PHOTO_URL", this.staticUrl + this.imgUrl);
    // The activity is started from the adapter's context rather than from the fragment.
    adapter.context.startActivity(intent);
    
  }
}
