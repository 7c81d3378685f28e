/*
 * Click handler for a comment row that copies the tapped bean's id into the fragment's comment_id
 * and calls showPop.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;

class TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$4 implements View.OnClickListener {
   final TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
   final RecycleCommentNewsBean bean;

   TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$4(TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, RecycleCommentNewsBean bean) {
      this.adapter = adapter;
      this.bean = bean;
   }

   public void onClick(View view) {
      // comment_id is set before showPop runs and stays set until another click replaces it.
      this.adapter.fragment.comment_id = this.bean.id;
      this.adapter.fragment.showPop();
   }
}
