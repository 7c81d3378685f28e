/*
 * Forwards a tap on an item of the picture grid to the fragment's chosePic, passing the tapped
 * position.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;

class LiveChatRoomFragment$1 implements RecyclerItemClickListener.OnItemClickListener
{
	final LiveChatRoomFragment outer;

	LiveChatRoomFragment$1(LiveChatRoomFragment outerParam)
	{
		outer = outerParam;
	}

	@Override
	public void onItemClick(View view, int position)
	{
		outer.chosePic(position);
	}
}
