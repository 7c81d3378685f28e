package com.syrotro.mobile.news.homenews.activity;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

class TYNewsDetailActivity3$11 implements ResponseListener {
    final TYNewsDetailActivity3 this$0;

    TYNewsDetailActivity3$11(TYNewsDetailActivity3 activity) {
        this.this$0 = activity;
    }

    @Override
    public void onResponse(BaseJsonBean bean, int code) {
        // Set before re-fetching so the vote info callback takes the result branch, not
        // setVote/setVote2.
        this.this$0.isShowResult = true;
        this.this$0.getVoteInfo(this.this$0.newsDetailBean);
    }

    @Override
    public void onFailure(BaseJsonBean bean, String error) {
    }
}
