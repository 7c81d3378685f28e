/*
 * Resets comment_id to an empty string whenever the pop-up is dismissed, whatever closed it.
 */
package com.syrotro.mobile.news.video.fragment;

import android.widget.PopupWindow;

class LiveChatRoomFragment$4 implements PopupWindow.OnDismissListener
{
	final LiveChatRoomFragment outer;

	LiveChatRoomFragment$4(LiveChatRoomFragment outerParam)
	{
		outer = outerParam;
	}

	@Override
	public void onDismiss() 
	{
		outer.comment_id = "";
	}
}
