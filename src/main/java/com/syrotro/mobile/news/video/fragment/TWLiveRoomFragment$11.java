/*
 * Retry click: shows the progress spinner and hides the retry button. It then reloads the comments
 * for sourceId when a network is present, or shows the button again with a no-network toast.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class TWLiveRoomFragment$11 implements View.OnClickListener {
    TWLiveRoomFragment$11( TWLiveRoomFragment fragment) {
        this.fragment =  fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loading_progress.setVisibility(View.VISIBLE);
        fragment.refresh.setVisibility(View.GONE);
        if(NetWorkUtil.isNetworkAvailable(fragment.getActivity())) {
            fragment.getJsonData(fragment.sourceId);
            fragment.commentAdapter.notifyDataSetChanged();
            fragment.mRecyclerView.refreshComplete();
        } else {
            // Undoes the two visibility changes above so the retry button can be pressed again.
            fragment.loading_progress.setVisibility(View.GONE);
            fragment.refresh.setVisibility(View.VISIBLE);
            ToastUtils.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.no_net));
        }
    }

     final TWLiveRoomFragment fragment;
}
