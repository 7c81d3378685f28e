/*
 * When the popup closes, comment_id is reset to an empty string so it does not carry over.
 */
package com.syrotro.mobile.news.video.fragment;

import android.widget.PopupWindow;

class TYLiveChatRoomFragment$3
  implements PopupWindow.OnDismissListener
{
  final TYLiveChatRoomFragment fragment;

  TYLiveChatRoomFragment$3(TYLiveChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onDismiss()
  {
    this.fragment.comment_id = "";
  }
}
