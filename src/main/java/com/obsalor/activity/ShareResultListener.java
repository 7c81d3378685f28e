/*
 * Reports share outcomes: success and error both log the same "Forward" analytics event and show a
 * short toast that names the platform; start and cancel do nothing.
 */
package com.obsalor.activity;

import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share result: success and failure are counted as a "Forward" event and told in a toast.
 */
class ShareResultListener implements UMShareListener {

    final PushNewsPhotoDetailActivity activity;

    ShareResultListener(PushNewsPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        MobclickAgent.onEvent(activity, "Forward");
        // The platform enum's text starts the message and a fixed Chinese success phrase follows
        // it.
        Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        MobclickAgent.onEvent(activity, "Forward");
        Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
