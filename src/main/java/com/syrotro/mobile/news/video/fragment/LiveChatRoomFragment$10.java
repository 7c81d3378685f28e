/*
 * Retry handler for the load-failure view. It hides the refresh control and shows the progress
 * indicator, then reloads the chat data for sourceId. When the device is offline it instead
 * restores the refresh control and shows the no-network notice.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class LiveChatRoomFragment$10 implements View.OnClickListener
{
	final LiveChatRoomFragment outer;

	LiveChatRoomFragment$10(LiveChatRoomFragment outerParam)
	{
		outer = outerParam;
	}

	@Override
	public void onClick(View v) 
	{
		outer.loading_progress.setVisibility(View.VISIBLE);
		outer.refresh.setVisibility(View.GONE);
		if(NetWorkUtil.isNetworkAvailable(outer.getActivity())){
			outer.getJsonData(outer.sourceId);
			outer.commentAdapter.notifyDataSetChanged();
			outer.mRecyclerView.refreshComplete();
		}else{
			outer.loading_progress.setVisibility(View.GONE);
			outer.refresh.setVisibility(View.VISIBLE);
			ToastUtils.showShort(outer.getActivity(), outer.getResources().getString(R.string.no_net));
		}
	}
}
