package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.widget.Toast;

import com.umeng.a.g;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.b.f;
import com.umeng.socialize.utils.c;

    /**
     * Share result listener; success and failure each record a "Forward" event and show a toast
     * that includes the platform.
     */
    class TWLiveRoomFragment5$14 implements UMShareListener {
        final TWLiveRoomFragment5 fragment;

        TWLiveRoomFragment5$14(TWLiveRoomFragment5 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onStart(f platform) {
        }
        public void onResult(f platform) {
            c.c("plat", "platform" + platform);
            g.c(fragment.getActivity(), "Forward");
            // The toast text means "shared successfully".
            Toast.makeText(fragment.getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        public void onError(f platform, Throwable t) {
            g.c(fragment.getActivity(), "Forward");
            // The toast text means "share failed"; the throwable may be null, so it is logged only
            // when present.
            Toast.makeText(fragment.getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if(t != null) {
                c.c("throw", "throw:" + t.getMessage());
            }

        }

        public void onCancel(f platform) {
        }

    }
