/*
 * A click listener for one RelJson entry. It puts the entry's getId value into the fragment's
 * comment_id and then opens the fragment's popup.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.news.video.fragment.ReviewChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter;

class ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$3 implements
    View.OnClickListener {
  ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$3(final VideoVideoZhiboCommentRecycleAdapter adapter,final RelJson relJson) {
    this.adapter = adapter;
    this.relJson = relJson;
  }
  final VideoVideoZhiboCommentRecycleAdapter adapter;
  final RelJson relJson;
  @Override
  public void onClick(final View v) {
    // The id is written first because showPop works from the shared comment_id.
    adapter.fragment.comment_id = relJson.getId();
    adapter.fragment.showPop();
    
    
  }
}
