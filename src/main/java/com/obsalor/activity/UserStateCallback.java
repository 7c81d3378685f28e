/*
 * Sets the like and collect buttons from the server's per-user state for the story, parsing the
 * response's object field as JSON.
 */
package com.obsalor.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;

/**
 * The user's state for the story: goodStatus "1" shows the like as done and stops further likes;
 * collectionStatus "1" fills the star.
 */
class UserStateCallback implements ResponseListener {

    final PushNewsPhotoDetailActivity activity;

    UserStateCallback(PushNewsPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseJsonBean baseJsonBean, int rescode) {
        JSONObject object = JSON.parseObject(baseJsonBean.object);
        String goodStatus = object.getString("goodStatus");
        String collectionStatus = object.getString("collectionStatus");
        // Only the exact string "1" counts; null, "0" or any other value takes the else branch.
        // Once liked, the button is made unclickable, and the else branch does not change
        // clickability.
        if ("1".equals(goodStatus)) {
            activity.likeButton.setImageResource(R.mipmap.good_like);
            activity.likeButton.setClickable(false);
        } else {
            activity.likeButton.setImageResource(R.mipmap.news_detail_bottom_good);
        }
        // collected follows the star image, the same pairing that CollectNewsCallback and
        // CancelCollectCallback set.
        if ("1".equals(collectionStatus)) {
            activity.collectButton.setImageResource(R.mipmap.favorite_selected);
            activity.collected = true;
        } else {
            activity.collectButton.setImageResource(R.mipmap.favorite_regular);
            activity.collected = false;
        }
    }

    @Override
    public void onFailure(BaseJsonBean baseJsonBean, String rescode) {
    }
}
