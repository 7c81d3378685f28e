/*
 * Click handler for one comment row that records which comment was tapped and then calls the
 * fragment's showPop.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;

class TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$1 implements View.OnClickListener {
   final TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
   final RecycleCommentNewsBean bean;

   TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$1(TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, RecycleCommentNewsBean bean) {
      this.adapter = adapter;
      this.bean = bean;
   }

   /**
    * comment_id is set before showPop runs, so the popup sees this bean's id. The value stays
    * until another click overwrites it.
    */
   public void onClick(View view) {
      this.adapter.fragment.comment_id = this.bean.id;
      this.adapter.fragment.showPop();
   }
}
