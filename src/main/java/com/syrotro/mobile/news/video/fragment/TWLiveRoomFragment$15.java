package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.umeng.a.g;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.b.f;
import com.umeng.socialize.utils.c;

/**
 * Share result listener: success and error are both logged as a "Forward" event and shown as a
 * short toast naming the platform.
 */
class TWLiveRoomFragment$15 implements UMShareListener {
    TWLiveRoomFragment$15( TWLiveRoomFragment fragment) {
        this.fragment =  fragment;
    }

    @Override
    public void onStart(f platform) {}

    @Override
    public void onResult(f platform) {
        c.c("plat", "platform" + platform);

        g.c(fragment.getActivity(), "Forward");
        Toast.makeText(fragment.getActivity(), platform + " 分享成功啦", 0).show();
    }

    @Override
    public void onError(f platform, Throwable t) {
        g.c(fragment.getActivity(), "Forward");
        Toast.makeText(fragment.getActivity(), platform + " 分享失败啦", 0).show();
        // t may be null, so the message is logged only when it is present.
        if (t != null) {
            c.c("throw", "throw:" + t.getMessage());
        }
    }

    @Override
    public void onCancel(f platform) {
    }

     final TWLiveRoomFragment fragment;
}
