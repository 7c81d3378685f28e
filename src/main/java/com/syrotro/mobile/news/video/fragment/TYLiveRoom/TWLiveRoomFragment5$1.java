/*
 * Stops video playback when a list row scrolls out of the RecyclerView, but only if that row's
 * player holds the media that is currently playing. Attaching a row does nothing.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;

import com.syrotro.mobile.news.R;

    class TWLiveRoomFragment5$1 implements RecyclerView.OnChildAttachStateChangeListener {
        final TWLiveRoomFragment5 fragment;

        TWLiveRoomFragment5$1(TWLiveRoomFragment5 fragment) {
            this.fragment = fragment;
        }

        public void onChildViewAttachedToWindow(View view) {
        }

        public void onChildViewDetachedFromWindow(View view) {
            JZVideoPlayer jzVdPlayer = (JZVideoPlayer)view.findViewById(R.id.videoplayer);
            // A row with no player view gives null here and is skipped. A player whose sources do
            // not include the media manager's current source is also skipped, so detaching other
            // video rows leaves playback running.
            if(jzVdPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzVdPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                JZVideoPlayer.releaseAllVideos();
            }

        }
    }
