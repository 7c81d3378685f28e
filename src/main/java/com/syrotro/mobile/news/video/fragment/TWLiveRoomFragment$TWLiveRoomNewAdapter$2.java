/*
 * Click listener that opens NewsPhotoViewActvity for one image, passing staticUrl and imgUrl
 * joined under the PHOTO_URL extra. No separator is added, so any slash must already end staticUrl
 * or begin imgUrl.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;

class TWLiveRoomFragment$TWLiveRoomNewAdapter$2
  implements View.OnClickListener
{
  final TWLiveRoomFragment.TWLiveRoomNewAdapter adapter;
  final String staticUrl;
  final String imgUrl;

  TWLiveRoomFragment$TWLiveRoomNewAdapter$2(TWLiveRoomFragment.TWLiveRoomNewAdapter adapter, String staticUrl, String imgUrl)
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
