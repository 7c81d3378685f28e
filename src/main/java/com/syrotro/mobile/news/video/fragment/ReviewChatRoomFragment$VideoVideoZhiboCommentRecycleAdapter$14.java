/*
 * A click listener for a related entry held as RelJson. It copies that entry's id, read through
 * getId, into the fragment's comment_id and opens the popup.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.news.video.fragment.ReviewChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter;

class ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$14 implements
    View.OnClickListener {
  ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$14(final VideoVideoZhiboCommentRecycleAdapter vz,
      final RelJson relJson) {
    this.adapter = vz;
    this.relJson6 = relJson;
  }
  final VideoVideoZhiboCommentRecycleAdapter adapter;
  final RelJson relJson6;
  @Override
  public void onClick(final View v) {
    // The id is set before showPop so that the popup reads this entry's id.
    adapter.fragment.comment_id = relJson6.getId();
    adapter.fragment.showPop();
    
    
  }
}
