/*
 * A click listener bound to one comment, rcnb1. It copies that comment's id into the fragment's
 * comment_id and then opens the fragment's popup, so the popup acts on the clicked item.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.video.fragment.ReviewChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter;

class ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$1 implements
    View.OnClickListener {
  ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$1(final VideoVideoZhiboCommentRecycleAdapter adapter,final RecycleCommentNewsBean rcnb1) {
    this.adapter = adapter;
    this.rcnb1 = rcnb1;
  }
  final VideoVideoZhiboCommentRecycleAdapter adapter;
  final RecycleCommentNewsBean rcnb1;
  @Override
  public void onClick(final View v) {
    // comment_id is a single shared field, so it must be set before showPop or the popup sees an
    // earlier click's id.
    adapter.fragment.comment_id = rcnb1.id;
    adapter.fragment.showPop();
    
  }
}
