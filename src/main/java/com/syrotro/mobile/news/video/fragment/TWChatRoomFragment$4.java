/*
 * Recycler item click listener that forwards the tapped position to the fragment's chosePic, with
 * no bounds check of its own.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;

class TWChatRoomFragment$4
  implements RecyclerItemClickListener.OnItemClickListener
{
  final TWChatRoomFragment fragment;

  TWChatRoomFragment$4(TWChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(View view, int position)
  {
    this.fragment.chosePic(position);
  }
}
