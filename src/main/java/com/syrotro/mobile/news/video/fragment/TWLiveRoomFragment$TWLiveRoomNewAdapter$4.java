/*
 * Click listener that opens NewsPhotoViewActvity with the PHOTO_URL extra set to staticUrl and
 * imgUrl joined directly, e.g. a prefix plus a relative path, with no separator inserted between
 * them.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;

class TWLiveRoomFragment$TWLiveRoomNewAdapter$4
  implements View.OnClickListener
{
  final TWLiveRoomFragment.TWLiveRoomNewAdapter adapter;
  final String staticUrl;
  final String imgUrl;

  TWLiveRoomFragment$TWLiveRoomNewAdapter$4(TWLiveRoomFragment.TWLiveRoomNewAdapter adapter, String staticUrl, String imgUrl)
  {
    this.adapter = adapter;
    this.staticUrl = staticUrl;
    this.imgUrl = imgUrl;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent(this.adapter.context, NewsPhotoViewActvity.class);
    intent.putExtra("PHOTO_URL", this.staticUrl + this.imgUrl);
    this.adapter.context.startActivity(intent);
  }
}
