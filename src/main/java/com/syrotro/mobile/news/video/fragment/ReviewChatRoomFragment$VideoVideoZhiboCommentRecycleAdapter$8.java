/*
 * A click listener bound to the comment rcnb5. It copies that comment's id into the fragment's
 * comment_id and then shows the popup.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.video.fragment.ReviewChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter;

class ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$8 implements
    View.OnClickListener {
  ReviewChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$8(final VideoVideoZhiboCommentRecycleAdapter adapter,final RecycleCommentNewsBean rcnb5) {
    this.adapter = adapter;
    this.rcnb5 = rcnb5;
  }
  final VideoVideoZhiboCommentRecycleAdapter adapter;
  final RecycleCommentNewsBean rcnb5;
  @Override
  public void onClick(final View v) {
    // The id is assigned before showPop so the popup acts on this comment and not on an earlier
    // click.
    adapter.fragment.comment_id = rcnb5.id;
    adapter.fragment.showPop();
    
  }
}
