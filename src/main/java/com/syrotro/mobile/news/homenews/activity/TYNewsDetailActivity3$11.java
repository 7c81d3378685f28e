/*
 * Completion callback for a vote submission: success switches the activity into result mode and
 * reloads the vote info, so TYNewsDetailActivity3$12 takes its result branch, while a failure
 * changes nothing.
 */
package com.syrotro.mobile.news.homenews.activity;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

class TYNewsDetailActivity3$11 implements ResponseListener {
    final TYNewsDetailActivity3 activity;

    TYNewsDetailActivity3$11(TYNewsDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseJsonBean bean, int code) {
        this.activity.isShowResult = true;
        this.activity.getVoteInfo(this.activity.newsDetailBean);
    }

    @Override
    public void onFailure(BaseJsonBean bean, String error) {
    }
}
