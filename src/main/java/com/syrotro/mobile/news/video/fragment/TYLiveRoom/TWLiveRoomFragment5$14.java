/*
 * Listener for share results. Success and error both record a "Forward" analytics event and show a
 * toast naming the platform; start and cancel do nothing.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

    class TWLiveRoomFragment5$14 implements UMShareListener {
        final TWLiveRoomFragment5 fragment;

        TWLiveRoomFragment5$14(TWLiveRoomFragment5 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            MobclickAgent.onEvent(fragment.getActivity(), "Forward");
            Toast.makeText(fragment.getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(fragment.getActivity(), "Forward");
            Toast.makeText(fragment.getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable's message is logged only when a throwable was passed in.
            if(t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }

        }

        public void onCancel(SHARE_MEDIA platform) {
        }

    }
