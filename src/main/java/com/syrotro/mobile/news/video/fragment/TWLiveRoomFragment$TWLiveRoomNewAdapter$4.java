package com.syrotro.mobile.news.video.fragment;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;

/**
 * Opens the photo viewer with staticUrl and imgUrl joined directly, with no separator in between.
 */
class TWLiveRoomFragment$TWLiveRoomNewAdapter$4
  implements View.OnClickListener
{
  final TWLiveRoomFragment.TWLiveRoomNewAdapter adapter;
  final String staticUrl;
  final String imgUrl;

  TWLiveRoomFragment$TWLiveRoomNewAdapter$4(TWLiveRoomFragment.TWLiveRoomNewAdapter paramTWLiveRoomNewAdapter, String paramString1, String paramString2)
  {
    this.adapter = paramTWLiveRoomNewAdapter;
    this.staticUrl = paramString1;
    this.imgUrl = paramString2;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.context, NewsPhotoViewActvity.class);
    localIntent.putExtra("PHOTO_URL", this.staticUrl + this.imgUrl);
    this.adapter.context.startActivity(localIntent);
  }
}
