/*
 * Cancel action for the photo pop-up: it clears the chosen photos and then dismisses the pop-up.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

class LiveChatRoomFragment$2 implements View.OnClickListener
{
	final LiveChatRoomFragment outer;

	LiveChatRoomFragment$2(LiveChatRoomFragment outerParam)
	{
		outer = outerParam;
	}

	@Override
	public void onClick(View view) 
	{
		outer.selectedPhotos.clear();
		outer.pop.dismiss();
	}
}
