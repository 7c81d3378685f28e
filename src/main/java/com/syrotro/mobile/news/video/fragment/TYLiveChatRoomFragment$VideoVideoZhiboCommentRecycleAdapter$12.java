/*
 * Click handler that opens NewsPhotoViewActvity for one image in a comment row, passing the image
 * address in the PHOTO_URL extra.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;

class TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$12 implements View.OnClickListener {
   final TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
   final String staticUrl;
   final String imgUrl;

   TYLiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$12(TYLiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, String staticUrl, String imgUrl) {
      this.adapter = adapter;
      this.staticUrl = staticUrl;
      this.imgUrl = imgUrl;
   }

   public void onClick(View view) {
      Intent intent = new Intent(this.adapter.context, NewsPhotoViewActvity.class);
      // The two parts are joined with no separator: staticUrl "s/" and imgUrl "p.jpg" give
      // "s/p.jpg".
      intent.putExtra("PHOTO_URL", this.staticUrl + this.imgUrl);
      // No new-task flag is added, so adapter.context is expected to be an Activity context.
      this.adapter.context.startActivity(intent);
   }
}
