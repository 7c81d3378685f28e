/*
 * Click handler for the retry control. It shows the loading indicator and hides the retry button
 * before checking the network. If the network is up, it requests data for fragment.sourceId; if
 * not, it restores the button and shows a no-network toast.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.view.View;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

    class TWLiveRoomFragment5$10 implements View.OnClickListener {
        final TWLiveRoomFragment5 fragment;

        TWLiveRoomFragment5$10(TWLiveRoomFragment5 fragment) {
            this.fragment = fragment;
        }

        public void onClick(View v) {
            fragment.loading_progress.setVisibility(View.VISIBLE);
            fragment.refresh.setVisibility(View.GONE);
            if(NetWorkUtil.isNetworkAvailable(fragment.getActivity())) {
                fragment.getJsonData(fragment.sourceId);
                // The adapter is notified and pull-to-refresh is ended right after the request
                // call is made, not when its result arrives.
                fragment.commentAdapter.notifyDataSetChanged();
                fragment.mRecyclerView.refreshComplete();
            } else {
                // This undoes the two visibility changes made above, so the user can tap retry
                // again.
                fragment.loading_progress.setVisibility(View.GONE);
                fragment.refresh.setVisibility(View.VISIBLE);
                ToastUtils.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.no_net));
            }

        }
    }
