/*
 * Click handler for an entry backed by a RelJson object that stores its getId() value as the
 * fragment's comment_id and calls showPop.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RelJson;

class TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$14 implements View.OnClickListener {
   final TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
   final RelJson json;

   TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$14(TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, RelJson json) {
      this.adapter = adapter;
      this.json = json;
   }

   public void onClick(View view) {
      // The id is assigned before showPop, so the popup sees this entry's id rather than a row
      // bean's id.
      this.adapter.fragment.comment_id = this.json.getId();
      this.adapter.fragment.showPop();
   }
}
