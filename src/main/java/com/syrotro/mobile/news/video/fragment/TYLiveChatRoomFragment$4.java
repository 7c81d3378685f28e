/*
 * Forwards item clicks from a RecyclerItemClickListener to the fragment's chosePic, passing the
 * tapped position unchanged.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;

class TYLiveChatRoomFragment$4
  implements RecyclerItemClickListener.OnItemClickListener
{
  final TYLiveChatRoomFragment fragment;

  TYLiveChatRoomFragment$4(TYLiveChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(View view, int position)
  {
    this.fragment.chosePic(position);
  }
}
