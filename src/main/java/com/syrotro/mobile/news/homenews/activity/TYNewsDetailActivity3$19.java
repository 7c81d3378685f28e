/*
 * Completion callback for removing the article from favorites: success shows the regular icon and
 * sets isCollect to false, so the icon and the flag agree, while failure leaves both unchanged.
 */
package com.syrotro.mobile.news.homenews.activity;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;

class TYNewsDetailActivity3$19 implements ResponseListener {
    final TYNewsDetailActivity3 activity;

    TYNewsDetailActivity3$19(TYNewsDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseJsonBean bean, int code) {
        this.activity.collect.setImageResource(R.mipmap.favorite_regular);
        this.activity.isCollect = false;
    }

    @Override
    public void onFailure(BaseJsonBean bean, String error) {
    }
}
