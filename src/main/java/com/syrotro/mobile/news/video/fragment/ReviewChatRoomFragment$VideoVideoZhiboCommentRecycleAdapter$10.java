/*
 * A click listener that opens the fragment's popup without setting comment_id. The popup therefore
 * uses whatever id an earlier click left in that shared field.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.video.fragment.ReviewChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter;

class ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$10 implements View.OnClickListener {
  ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$10(final VideoVideoZhiboCommentRecycleAdapter adapter) {
    this.adapter = adapter;
  }
  final VideoVideoZhiboCommentRecycleAdapter adapter;
  @Override
  public void onClick(final View v) {
    adapter.fragment.showPop();
    
  }
}
