/*
 * Applies the server's like and favorite status for the article to the bottom bar. Logged-in users
 * get the status fields at the top of the payload, while everyone else gets them nested under a
 * data object. In both cases goodStatus "1" shows the liked icon and makes the like button
 * unclickable. A collectionStatus of "1" selects the favorite icon and sets isCollect, and any
 * other value shows the unliked or regular icon.
 */
package com.syrotro.mobile.news.homenews.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;

class TYNewsDetailActivity3$20 implements ResponseListener {
    final TYNewsDetailActivity3 activity;

    TYNewsDetailActivity3$20(TYNewsDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseJsonBean bean, int code) {
        JSONObject statusObject;
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            statusObject = JSON.parseObject(bean.object);
            String goodStatus = statusObject.getString("goodStatus");
            String collectionStatus = statusObject.getString("collectionStatus");
            if (goodStatus.equals("1")) {
                this.activity.like_good.setImageResource(R.mipmap.good_like);
                // The else branch never calls setClickable, so the button's clickability stays as
                // it was.
                this.activity.like_good.setClickable(false);
            } else {
                this.activity.like_good.setImageResource(R.mipmap.news_detail_bottom_good);
            }

            if (collectionStatus.equals("1")) {
                this.activity.collect.setImageResource(R.mipmap.favorite_selected);
                // isCollect is kept in step with the icon in every branch, as it is in
                // TYNewsDetailActivity3$18 and TYNewsDetailActivity3$19.
                this.activity.isCollect = true;
            } else {
                this.activity.collect.setImageResource(R.mipmap.favorite_regular);
                this.activity.isCollect = false;
            }
        } else {
            statusObject = JSON.parseObject(bean.object).getJSONObject("data");
            String goodStatus = statusObject.getString("goodStatus");
            String collectionStatus = statusObject.getString("collectionStatus");
            if (goodStatus.equals("1")) {
                this.activity.like_good.setImageResource(R.mipmap.good_like);
                this.activity.like_good.setClickable(false);
            } else {
                this.activity.like_good.setImageResource(R.mipmap.news_detail_bottom_good);
            }

            if (collectionStatus.equals("1")) {
                this.activity.collect.setImageResource(R.mipmap.favorite_selected);
                this.activity.isCollect = true;
            } else {
                this.activity.collect.setImageResource(R.mipmap.favorite_regular);
                this.activity.isCollect = false;
            }
        }

    }

    /**
     * A failure leaves the icons and isCollect as they were.
     */
    @Override
    public void onFailure(BaseJsonBean bean, String error) {
    }
}
