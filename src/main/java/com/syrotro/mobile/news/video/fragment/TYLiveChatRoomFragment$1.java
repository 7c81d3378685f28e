/*
 * Clears the fragment's shared selectedPhotos list, then dismisses its pop window, so no selection
 * outlives the popup.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

class TYLiveChatRoomFragment$1 implements View.OnClickListener
{
  final TYLiveChatRoomFragment fragment;

  TYLiveChatRoomFragment$1(TYLiveChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    this.fragment.selectedPhotos.clear();
    this.fragment.pop.dismiss();
  }
}
