/*
 * Popup dismiss listener that resets the fragment's comment_id to an empty string whenever the
 * popup closes.
 */
package com.syrotro.mobile.news.video.fragment;

import android.widget.PopupWindow;

class TWChatRoomFragment$3
  implements PopupWindow.OnDismissListener
{
  final TWChatRoomFragment fragment;

  TWChatRoomFragment$3(TWChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onDismiss()
  {
    this.fragment.comment_id = "";
  }
}
