/*
 * Click listener that calls the fragment's showPop without setting comment_id, so that field keeps
 * whatever value an earlier row click left.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

class TWLiveRoomFragment$TWLiveRoomNewAdapter$6
  implements View.OnClickListener
{
  final TWLiveRoomFragment.TWLiveRoomNewAdapter adapter;

  TWLiveRoomFragment$TWLiveRoomNewAdapter$6(TWLiveRoomFragment.TWLiveRoomNewAdapter adapter)
  {
    this.adapter = adapter;
  }

  public void onClick(View v)
  {
    this.adapter.fragment.showPop();
  }
}
