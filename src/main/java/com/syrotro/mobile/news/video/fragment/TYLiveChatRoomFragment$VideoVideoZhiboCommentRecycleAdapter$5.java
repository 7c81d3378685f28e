/*
 * Click handler for a RelJson-backed entry that sets the fragment's comment_id from getId() and
 * calls showPop.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RelJson;

class TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$5 implements View.OnClickListener {
   final TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
   final RelJson json;

   TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$5(TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, RelJson json) {
      this.adapter = adapter;
      this.json = json;
   }

   public void onClick(View view) {
      // Assigning the id first means showPop runs with this entry's id rather than a stale one.
      this.adapter.fragment.comment_id = this.json.getId();
      this.adapter.fragment.showPop();
   }
}
