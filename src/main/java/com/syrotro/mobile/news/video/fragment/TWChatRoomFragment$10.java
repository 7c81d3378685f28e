/*
 * Retry click handler that shows the progress indicator and hides the retry view, then reloads
 * data when the network is up, or else restores the retry view and shows a no-network toast.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class TWChatRoomFragment$10
  implements View.OnClickListener
{
  final TWChatRoomFragment fragment;

  TWChatRoomFragment$10(TWChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    this.fragment.loading_progress.setVisibility(View.VISIBLE);
    this.fragment.refresh.setVisibility(View.GONE);
    if (NetWorkUtil.isNetworkAvailable(this.fragment.getActivity()))
    {
      // The adapter notify and refreshComplete run as soon as getJsonData returns for the current
      // sourceId.
      this.fragment.getJsonData(this.fragment.sourceId);
      this.fragment.commentAdapter.notifyDataSetChanged();
      this.fragment.mRecyclerView.refreshComplete();
      return;
    }
    // Without a network the visibility swap is undone, so the retry view can be tapped again.
    this.fragment.loading_progress.setVisibility(View.GONE);
    this.fragment.refresh.setVisibility(View.VISIBLE);
    ToastUtils.showShort(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.no_net));
  }
}
