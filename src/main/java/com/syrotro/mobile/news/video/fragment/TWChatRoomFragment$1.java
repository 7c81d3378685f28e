/*
 * Click handler that empties the fragment's selected photos and then dismisses its popup.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

class TWChatRoomFragment$1
  implements View.OnClickListener
{
  final TWChatRoomFragment fragment;

  TWChatRoomFragment$1(TWChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    this.fragment.selectedPhotos.clear();
    this.fragment.pop.dismiss();
  }
}
