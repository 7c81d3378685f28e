package com.syrotro.mobile.news.homenews.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;

class TYNewsDetailActivity3$20 implements ResponseListener {
    final TYNewsDetailActivity3 this$0;

    TYNewsDetailActivity3$20(TYNewsDetailActivity3 activity) {
        this.this$0 = activity;
    }

    @Override
    public void onResponse(BaseJsonBean bean, int code) {
        JSONObject statusObject;
        // For logged-in users the statuses sit at the top level of the object. Otherwise they are
        // nested under "data".
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            statusObject = JSON.parseObject(bean.object);
            String goodStatus = statusObject.getString("goodStatus");
            String collectionStatus = statusObject.getString("collectionStatus");
            // An existing like disables the button so it cannot be liked twice. Clickability is
            // left as it is otherwise.
            if (goodStatus.equals("1")) {
                this.this$0.like_good.setImageResource(R.mipmap.good_like);
                this.this$0.like_good.setClickable(false);
            } else {
                this.this$0.like_good.setImageResource(R.mipmap.news_detail_bottom_good);
            }

            // Any value other than "1" counts as not collected, keeping isCollect in step with the
            // icon.
            if (collectionStatus.equals("1")) {
                this.this$0.collect.setImageResource(R.mipmap.favorite_selected);
                this.this$0.isCollect = true;
            } else {
                this.this$0.collect.setImageResource(R.mipmap.favorite_regular);
                this.this$0.isCollect = false;
            }
        } else {
            statusObject = JSON.parseObject(bean.object).getJSONObject("data");
            String goodStatus = statusObject.getString("goodStatus");
            String collectionStatus = statusObject.getString("collectionStatus");
            if (goodStatus.equals("1")) {
                this.this$0.like_good.setImageResource(R.mipmap.good_like);
                this.this$0.like_good.setClickable(false);
            } else {
                this.this$0.like_good.setImageResource(R.mipmap.news_detail_bottom_good);
            }

            if (collectionStatus.equals("1")) {
                this.this$0.collect.setImageResource(R.mipmap.favorite_selected);
                this.this$0.isCollect = true;
            } else {
                this.this$0.collect.setImageResource(R.mipmap.favorite_regular);
                this.this$0.isCollect = false;
            }
        }

    }

    /**
     * A failure keeps whatever icons and flags are currently shown.
     */
    @Override
    public void onFailure(BaseJsonBean bean, String error) {
    }
}
