package com.syrotro.mobile.news.homenews.activity;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;

class TYNewsDetailActivity3$19 implements ResponseListener {
    final TYNewsDetailActivity3 this$0;

    TYNewsDetailActivity3$19(TYNewsDetailActivity3 activity) {
        this.this$0 = activity;
    }

    @Override
    public void onResponse(BaseJsonBean bean, int code) {
        // The icon and isCollect are cleared together. A failure leaves both unchanged.
        this.this$0.collect.setImageResource(R.mipmap.favorite_regular);
        this.this$0.isCollect = false;
    }

    @Override
    public void onFailure(BaseJsonBean bean, String error) {
    }
}
