/*
 * A click listener for the RelJson entry relJson3. It copies the entry's getId value into the
 * fragment's comment_id and then shows the fragment's popup.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.news.video.fragment.ReviewChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter;

class ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$5 implements View.OnClickListener {
  ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$5(final VideoVideoZhiboCommentRecycleAdapter adapter,final RelJson relJson3) {
    this.adapter = adapter;
    this.relJson3 = relJson3;
  }
  final VideoVideoZhiboCommentRecycleAdapter adapter;
  final RelJson relJson3;
  @Override
  public void onClick(final View v) {
    // The shared comment_id is set first, because showPop relies on it.
    adapter.fragment.comment_id = relJson3.getId();
    adapter.fragment.showPop();
    
    
  }
  
}
