package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class ReviewChatRoomFragment$10 implements View.OnClickListener {
    final ReviewChatRoomFragment this$0;

    ReviewChatRoomFragment$10(ReviewChatRoomFragment fragment) {
        this.this$0 = fragment;
    }

    /**
     * Shows the spinner and hides the retry view first; without a network it switches them back
     * and shows a toast.
     */
    public void onClick(View v) {
        this.this$0.loading_progress.setVisibility(View.VISIBLE);
        this.this$0.refresh.setVisibility(View.GONE);
        if (NetWorkUtil.isNetworkAvailable(this.this$0.getActivity())) {
            // The adapter and list are refreshed at once, before the reload has filled any new
            // data.
            this.this$0.getJsonData(this.this$0.sourceId);
            this.this$0.commentAdapter.notifyDataSetChanged();
            this.this$0.mRecyclerView.refreshComplete();
        } else {
            this.this$0.loading_progress.setVisibility(View.GONE);
            this.this$0.refresh.setVisibility(View.VISIBLE);
            ToastUtils.showShort(this.this$0.getActivity(), this.this$0.getResources().getString(R.string.no_net));
        }

    }
}
