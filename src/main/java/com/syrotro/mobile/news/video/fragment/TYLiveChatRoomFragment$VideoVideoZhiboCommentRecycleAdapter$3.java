/*
 * Click handler for an entry backed by a RelJson object that copies getId() into the fragment's
 * comment_id and then calls showPop.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RelJson;

class TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$3 implements View.OnClickListener {
   final TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
   final RelJson json;

   TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$3(TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, RelJson json) {
      this.adapter = adapter;
      this.json = json;
   }

   public void onClick(View view) {
      // The order matters: showPop runs after comment_id already holds this entry's id.
      this.adapter.fragment.comment_id = this.json.getId();
      this.adapter.fragment.showPop();
   }
}
