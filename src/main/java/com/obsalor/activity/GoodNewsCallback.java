/*
 * After a like request succeeds, switches the activity's like button to the liked image; unlike
 * UserStateCallback, it leaves the button clickable, and a failure changes nothing.
 */
package com.obsalor.activity;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;

/**
 * Like request done: the like icon turns to "liked".
 */
class GoodNewsCallback implements ResponseListener {

    final PushNewsPhotoDetailActivity activity;

    GoodNewsCallback(PushNewsPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseJsonBean baseJsonBean, int rescode) {
        activity.likeButton.setImageResource(R.mipmap.good_like);
    }

    @Override
    public void onFailure(BaseJsonBean baseJsonBean, String rescode) {
    }
}
