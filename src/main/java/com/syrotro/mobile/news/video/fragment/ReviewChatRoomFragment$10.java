/*
 * Click handler for a reload control. It swaps the refresh button for the progress indicator. It
 * then either asks the fragment to fetch data for sourceId, or, when no network is available, puts
 * the refresh button back and shows the no_net message.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class ReviewChatRoomFragment$10 implements View.OnClickListener {
    final ReviewChatRoomFragment fragment;

    ReviewChatRoomFragment$10(ReviewChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.loading_progress.setVisibility(View.VISIBLE);
        this.fragment.refresh.setVisibility(View.GONE);
        // Without a connection the visibility swap made above is undone, so the refresh button can
        // be tapped again.
        if (NetWorkUtil.isNetworkAvailable(this.fragment.getActivity())) {
            this.fragment.getJsonData(this.fragment.sourceId);
            this.fragment.commentAdapter.notifyDataSetChanged();
            this.fragment.mRecyclerView.refreshComplete();
        } else {
            this.fragment.loading_progress.setVisibility(View.GONE);
            this.fragment.refresh.setVisibility(View.VISIBLE);
            ToastUtils.showShort(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.no_net));
        }

    }
}
