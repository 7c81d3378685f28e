/*
 * Reacts to the outcome of a share. Success and error both record a "Forward" analytics event and
 * show a short toast that names the platform, and error also logs the throwable's message. Start
 * and cancel do nothing.
 */
package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class TWLiveRoomFragment$15 implements UMShareListener {
    TWLiveRoomFragment$15( TWLiveRoomFragment fragment) {
        this.fragment =  fragment;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {}

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Log.d("plat", "platform" + platform);

        MobclickAgent.onEvent(fragment.getActivity(), "Forward");
        Toast.makeText(fragment.getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The event name is the same as on success, so the "Forward" count includes failed shares.
        MobclickAgent.onEvent(fragment.getActivity(), "Forward");
        Toast.makeText(fragment.getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        if (t != null) {
            Log.d("throw", "throw:" + t.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

     final TWLiveRoomFragment fragment;
}
