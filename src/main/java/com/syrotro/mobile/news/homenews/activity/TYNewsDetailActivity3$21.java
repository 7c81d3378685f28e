/*
 * Share listener that reports each finished share: success and error both record a "Forward"
 * analytics event and show a short toast naming the platform, and an error also logs the
 * throwable's message when one is given. Start and cancel do nothing, so a cancelled share is
 * neither counted nor announced.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class TYNewsDetailActivity3$21 implements UMShareListener {
    final TYNewsDetailActivity3 activity;

    TYNewsDetailActivity3$21(TYNewsDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Log.d("plat", "platform" + platform);
        MobclickAgent.onEvent(this.activity, "Forward");
        Toast.makeText(this.activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        MobclickAgent.onEvent(this.activity, "Forward");
        Toast.makeText(this.activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        if (throwable != null) {
            Log.d("throw", "throw:" + throwable.getMessage());
        }

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
