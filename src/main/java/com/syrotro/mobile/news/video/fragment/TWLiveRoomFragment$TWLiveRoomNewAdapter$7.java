/*
 * Click listener that calls showPop on the fragment and leaves comment_id unchanged, holding the
 * value from the last row click that set it.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

class TWLiveRoomFragment$TWLiveRoomNewAdapter$7
  implements View.OnClickListener
{
  final TWLiveRoomFragment.TWLiveRoomNewAdapter adapter;

  TWLiveRoomFragment$TWLiveRoomNewAdapter$7(TWLiveRoomFragment.TWLiveRoomNewAdapter adapter)
  {
    this.adapter = adapter;
  }

  public void onClick(View v)
  {
    this.adapter.fragment.showPop();
  }
}
