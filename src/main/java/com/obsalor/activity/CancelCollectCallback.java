package com.obsalor.activity;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;

/**
 * Cancel-collect request done: the star is emptied and the story no longer counts as collected.
 */
class CancelCollectCallback implements ResponseListener {

    final PushNewsPhotoDetailActivity activity;

    CancelCollectCallback(PushNewsPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseJsonBean baseJsonBean, int rescode) {
        // Only a response changes anything; onFailure leaves the star and the collected flag as
        // they were.
        activity.collectButton.setImageResource(R.mipmap.favorite_regular);
        activity.collected = false;
    }

    @Override
    public void onFailure(BaseJsonBean baseJsonBean, String rescode) {
    }
}
