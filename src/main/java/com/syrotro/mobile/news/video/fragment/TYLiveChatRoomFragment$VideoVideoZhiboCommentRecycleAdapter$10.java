/*
 * Click handler that calls the fragment's showPop without touching comment_id.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

class TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$10 implements View.OnClickListener {
   final TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;

   TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$10(TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * Whatever comment_id an earlier click on another row set is still in place when showPop runs.
    */
   public void onClick(View view) {
      this.adapter.fragment.showPop();
   }
}
