/*
 * A click listener tied to the comment rcnb6. It writes that comment's id into the fragment's
 * comment_id and then shows the fragment's popup for it.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.video.fragment.ReviewChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter;

class ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$11 implements
    View.OnClickListener {
  ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$11(final VideoVideoZhiboCommentRecycleAdapter adapter,final RecycleCommentNewsBean rcnb6) {
    this.adapter = adapter;
    this.rcnb6 = rcnb6;
  }
  final VideoVideoZhiboCommentRecycleAdapter adapter;
  final RecycleCommentNewsBean rcnb6;
  @Override
  public void onClick(final View v) {
    // Each click overwrites the shared comment_id, and this must happen before showPop reads it.
    adapter.fragment.comment_id = rcnb6.id;
    adapter.fragment.showPop();
    
  }
  
}
