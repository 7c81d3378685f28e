/*
 * Stops video playback when a list row leaves the window and that row's player holds the source
 * that is playing now.
 */
package com.syrotro.mobile.news.video.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;

import com.syrotro.mobile.news.R;

class TWLiveRoomFragment$1 implements RecyclerView.OnChildAttachStateChangeListener {
    TWLiveRoomFragment$1( TWLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        JZVideoPlayer player = (JZVideoPlayer)view.findViewById(R.id.videoplayer);
        if (player != null) {
            // Only a row whose player holds the current source releases the players, so scrolling
            // away a row with a different video leaves playback running.
            if (JZUtils.dataSourceObjectsContainsUri(player.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                JZVideoPlayer.releaseAllVideos();
            }
        }
    }

     final TWLiveRoomFragment fragment;
}
