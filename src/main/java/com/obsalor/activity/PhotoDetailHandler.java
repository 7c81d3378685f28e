package com.obsalor.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;

/**
 * what=1 carries the loaded gallery JSON: its id and sourceId become the story's, and the pager is built.
 */
class PhotoDetailHandler extends Handler {

    final PushNewsPhotoDetailActivity activity;

    PhotoDetailHandler(PushNewsPhotoDetailActivity activity) {
        // Bound to the main looper, so messages sent from the OkHttp thread are handled where
        // views may change.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        if (msg.what == 1) {
            JSONObject json = (JSONObject) msg.obj;
            activity.storyId = json.getString("id");
            activity.sourceId = json.getString("sourceId");
            activity.initViewPager();
        }
    }
}
