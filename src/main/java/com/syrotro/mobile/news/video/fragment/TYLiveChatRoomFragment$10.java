/*
 * Retry click handler. It first shows the loading spinner and hides the refresh button. If a
 * network is reachable it reloads data for sourceId; otherwise it puts the refresh button back and
 * shows a no-network toast.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class TYLiveChatRoomFragment$10
  implements View.OnClickListener
{
  final TYLiveChatRoomFragment fragment;

  TYLiveChatRoomFragment$10(TYLiveChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    this.fragment.loading_progress.setVisibility(View.VISIBLE);
    this.fragment.refresh.setVisibility(View.GONE);
    if (NetWorkUtil.isNetworkAvailable(this.fragment.getActivity()))
    {
      this.fragment.getJsonData(this.fragment.sourceId);
      this.fragment.commentAdapter.notifyDataSetChanged();
      this.fragment.mRecyclerView.refreshComplete();
    }
    else
    {
      // Undoes the visibility swap made at the start of onClick, so the user can tap refresh
      // again.
      this.fragment.loading_progress.setVisibility(View.GONE);
      this.fragment.refresh.setVisibility(View.VISIBLE);
      ToastUtils.showShort(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.no_net));
    }
  }
}
