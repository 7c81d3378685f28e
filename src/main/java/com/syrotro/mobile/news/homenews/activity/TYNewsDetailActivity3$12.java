/*
 * Handles the vote info reply for one news item. It parses the JSON payload and caches it under
 * the vote id, then either builds the vote form or, in result mode, refreshes the status text,
 * submit button and result list. The activity's isShowResult flag, which TYNewsDetailActivity3$11
 * sets after a successful submission, picks the branch. In form mode the token picks setVote2 for
 * logged-in users and setVote for everyone else.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.homenews.model.NewsDetail;
import com.syrotro.mobile.news.homenews.view.VoteItemBean;
import com.syrotro.mobile.utils.SPUtils;

class TYNewsDetailActivity3$12 implements ResponseListener {
    final TYNewsDetailActivity3 activity;
    /**
     * The news item whose vote was requested; its vote id is the cache key.
     */
    final NewsDetail newsDetailBean;

    TYNewsDetailActivity3$12(TYNewsDetailActivity3 activity, NewsDetail newsDetailBean) {
        this.activity = activity;
        this.newsDetailBean = newsDetailBean;
    }

    @Override
    public void onResponse(BaseJsonBean bean, int code) {
        JSONObject voteInfo = JSON.parseObject(bean.object);
        SPUtils.put(this.activity, this.newsDetailBean.vote.id, voteInfo.toJSONString());
        if (!this.activity.isShowResult) {
            if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                this.activity.setVote2(voteInfo);
            } else {
                this.activity.setVote(voteInfo);
            }
        } else {
            JSONArray items = voteInfo.getJSONArray("items");
            String voteStatus = voteInfo.getString("voteStatus");
            String voteStatusDesc = voteInfo.getString("voteStatusDesc");
            // The description is shown only for statuses "0" through "4"; any other value leaves
            // the previous text in place.
            if (voteStatus.equals("0")) {
                this.activity.vote_status.setText(voteStatusDesc);
            } else if (voteStatus.equals("1")) {
                this.activity.vote_status.setText(voteStatusDesc);
            } else if (voteStatus.equals("2")) {
                this.activity.vote_status.setText(voteStatusDesc);
            } else if (voteStatus.equals("3")) {
                this.activity.vote_status.setText(voteStatusDesc);
            } else if (voteStatus.equals("4")) {
                this.activity.vote_status.setText(voteStatusDesc);
            }

            String userStatus = voteInfo.getString("userStatus");
            // User status "0" enables the button with the blue submit label, and "1" disables it
            // with the grey already-voted label; any other value leaves the button as it was.
            if (userStatus.equals("0")) {
                this.activity.submit_vote.setEnabled(true);
                this.activity.submit_vote.setText("提交投票");
                this.activity.submit_vote.setTextColor(Color.parseColor("#3793ff"));
            } else if (userStatus.equals("1")) {
                this.activity.submit_vote.setEnabled(false);
                this.activity.submit_vote.setText("已参与过投票");
                this.activity.submit_vote.setTextColor(Color.parseColor("#808080"));
            }

            // Items are listed only when showResult is "1", and the list is cleared first, so a
            // refresh replaces the old entries instead of adding to them.
            if (this.activity.showResult.equals("1")) {
                this.activity.voteList.clear();

                for (int index = 0; index < items.size(); ++index) {
                    // Each item goes through a JSON string so that it binds to VoteItemBean.
                    JSONObject itemObject = (JSONObject) items.get(index);
                    VoteItemBean voteItem = JSON.parseObject(itemObject.toJSONString(), VoteItemBean.class);
                    this.activity.voteList.add(voteItem);
                }

                this.activity.myAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onFailure(BaseJsonBean bean, String error) {
        // A failed request still makes the vote section visible.
        this.activity.vote_layout.setVisibility(View.VISIBLE);
    }
}
