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
    final TYNewsDetailActivity3 this$0;

    TYNewsDetailActivity3$4(TYNewsDetailActivity3 activity) {
        this.this$0 = activity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            case 1:
                String detailJson = (String) message.obj;
                this.this$0.newsDetailBean = JSON.parseObject(detailJson, NewsDetail.class);
                if (this.this$0.newsDetailBean.vote != null && this.this$0.newsDetailBean.vote.items.size() > 0) {
                    this.this$0.vote_layout.setVisibility(View.VISIBLE);
                    this.this$0.getVoteInfo(this.this$0.newsDetailBean);
                }

                this.this$0.setImageListData(this.this$0.newsDetailBean);
                if (this.this$0.newsDetailBean.videoList != null && !this.this$0.newsDetailBean.videoList.equals("") && this.this$0.newsDetailBean.videoList.size() > 0) {
                    this.this$0.video_screen.setVisibility(View.VISIBLE);
                    this.this$0.setVideoPlay();
                }

                this.this$0.setTextData(this.this$0.newsDetailBean);
                this.this$0.hotList(this.this$0.newsDetailBean.sourceId);
                this.this$0.goto_comment.setClickable(true);
                break;
            case 2:
                if (message.obj != null) {
                    this.this$0.hotList.addAll((List<CommentNewsBean>) message.obj);
                }
                if (this.this$0.hotList.size() > 0) {
                    this.this$0.findViewById(R.id.rv_go_comment_view).setVisibility(View.VISIBLE);
                } else {
                    this.this$0.findViewById(R.id.rv_go_comment_view).setVisibility(View.GONE);
                }

                this.this$0.commentAdapter.setSourceId(this.this$0.newsDetailBean.sourceId, this.this$0.story_id);
                this.this$0.commentAdapter.notifyDataSetChanged();
                break;
            case 3:
                this.this$0.setLoadingStatus();
                ToastUtils.showShort(this.this$0, this.this$0.getResources().getString(R.string.no_net));
                break;
            case 404:
                this.this$0.setLoadingStatus();
        }

    }
}
