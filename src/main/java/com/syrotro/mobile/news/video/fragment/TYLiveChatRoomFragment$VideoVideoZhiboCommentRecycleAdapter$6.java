/*
 * Click handler that opens NewsPhotoViewActvity for a comment image, with staticUrl and imgUrl
 * joined into the PHOTO_URL extra.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;

class TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$6 implements View.OnClickListener {
   final TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
   final String staticUrl;
   final String imgUrl;

   TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$6(TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, String staticUrl, String imgUrl) {
      this.adapter = adapter;
      this.staticUrl = staticUrl;
      this.imgUrl = imgUrl;
   }

   public void onClick(View view) {
      Intent intent = new Intent(this.adapter.context, NewsPhotoViewActvity.class);
      // No separator is inserted: staticUrl "s/" and imgUrl "r.jpg" become "s/r.jpg".
      intent.putExtra("PHOTO_URL", this.staticUrl + this.imgUrl);
      // Because no new-task flag is set, adapter.context has to be an Activity for this start to
      // work.
      this.adapter.context.startActivity(intent);
   }
}
