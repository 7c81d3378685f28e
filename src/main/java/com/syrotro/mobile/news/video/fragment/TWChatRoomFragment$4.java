package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;

class TWChatRoomFragment$4
  implements RecyclerItemClickListener.OnItemClickListener
{
  final TWChatRoomFragment fragment;

  TWChatRoomFragment$4(TWChatRoomFragment paramTWChatRoomFragment)
  {
    this.fragment = paramTWChatRoomFragment;
  }

  public void onItemClick(View paramView, int paramInt)
  {
    // The tapped position is passed on unchanged to chosePic.
    this.fragment.chosePic(paramInt);
  }
}
