/*
 * When a collect request succeeds, fills the star on the photo activity's collect button and sets
 * its collected flag to true; a failed request leaves both unchanged.
 */
package com.obsalor.activity;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;

/**
 * Collect request done: the star is filled and the story counts as collected.
 */
class CollectNewsCallback implements ResponseListener {

    final PushNewsPhotoDetailActivity activity;

    CollectNewsCallback(PushNewsPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseJsonBean baseJsonBean, int rescode) {
        activity.collectButton.setImageResource(R.mipmap.favorite_selected);
        activity.collected = true;
    }

    @Override
    public void onFailure(BaseJsonBean baseJsonBean, String rescode) {
    }
}
