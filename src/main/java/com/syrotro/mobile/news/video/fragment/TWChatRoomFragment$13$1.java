/*
 * Runnable that resets the fragment's dataStatus to 0 and page to 1, then reloads data for its
 * sourceId.
 */
package com.syrotro.mobile.news.video.fragment;

class TWChatRoomFragment$13$1
  implements Runnable
{
  final TWChatRoomFragment$13 listener;

  TWChatRoomFragment$13$1(TWChatRoomFragment$13 listener)
  {
    this.listener = listener;
  }

  public void run()
  {
    this.listener.fragment.dataStatus = 0;
    this.listener.fragment.page = 1;
    this.listener.fragment.getJsonData(this.listener.fragment.sourceId);
  }
}
