/*
 * Handler that drives the news detail screen from messages posted by the network callbacks.
 * Message 1 carries the detail JSON: it is parsed into newsDetailBean, then the vote, images,
 * video, text and hot comment request are set up in turn, and the comment button becomes
 * clickable. Message 2 appends comments to hotList and refreshes the comment adapter. Messages 3
 * and 404 reset the loading status, and 3 also shows the no-network toast.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.CommentNewsBean;
import com.syrotro.mobile.news.homenews.model.NewsDetail;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.List;

class TYNewsDetailActivity3$4 extends Handler {
    final TYNewsDetailActivity3 activity;

    TYNewsDetailActivity3$4(TYNewsDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            case 1:
                String detailJson = (String) message.obj;
                // newsDetailBean must be set before message 2 arrives, because that branch reads
                // its sourceId; the comment request starts only below, after parsing.
                this.activity.newsDetailBean = JSON.parseObject(detailJson, NewsDetail.class);
                // The vote section appears, and its info is fetched, only when there is a vote
                // with at least one item.
                if (this.activity.newsDetailBean.vote != null && this.activity.newsDetailBean.vote.items.size() > 0) {
                    this.activity.vote_layout.setVisibility(View.VISIBLE);
                    this.activity.getVoteInfo(this.activity.newsDetailBean);
                }

                this.activity.setImageListData(this.activity.newsDetailBean);
                if (this.activity.newsDetailBean.videoList != null && !this.activity.newsDetailBean.videoList.equals("") && this.activity.newsDetailBean.videoList.size() > 0) {
                    this.activity.video_screen.setVisibility(View.VISIBLE);
                    this.activity.setVideoPlay();
                }

                this.activity.setTextData(this.activity.newsDetailBean);
                this.activity.hotList(this.activity.newsDetailBean.sourceId);
                this.activity.goto_comment.setClickable(true);
                break;
            case 2:
                if (message.obj != null) {
                    // Comments are appended rather than replaced, so each further message 2 makes
                    // the list longer.
                    this.activity.hotList.addAll((List<CommentNewsBean>) message.obj);
                }
                if (this.activity.hotList.size() > 0) {
                    this.activity.findViewById(R.id.rv_go_comment_view).setVisibility(View.VISIBLE);
                } else {
                    this.activity.findViewById(R.id.rv_go_comment_view).setVisibility(View.GONE);
                }

                this.activity.commentAdapter.setSourceId(this.activity.newsDetailBean.sourceId, this.activity.story_id);
                this.activity.commentAdapter.notifyDataSetChanged();
                break;
            case 3:
                this.activity.setLoadingStatus();
                ToastUtils.showShort(this.activity, this.activity.getResources().getString(R.string.no_net));
                break;
            case 404:
                this.activity.setLoadingStatus();
        }

    }
}
