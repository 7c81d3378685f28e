/*
 * Click handler for a comment row that stores the tapped bean's id as the fragment's comment_id
 * and then calls showPop.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;

class TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$11 implements View.OnClickListener {
   final TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
   final RecycleCommentNewsBean bean;

   TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$11(TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, RecycleCommentNewsBean bean) {
      this.adapter = adapter;
      this.bean = bean;
   }

   public void onClick(View view) {
      // The id must be assigned first, or showPop would see whichever id an earlier click left
      // behind.
      this.adapter.fragment.comment_id = this.bean.id;
      this.adapter.fragment.showPop();
   }
}
