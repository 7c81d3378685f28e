/*
 * Sets up the shared detail screen for a live stream. The player stays on, with a host tab at
 * position 0 and a chat room tab for any other position.
 */
package com.syrotro.mobile.news.video.activity;

import android.support.v4.app.Fragment;

import com.syrotro.mobile.news.video.fragment.TYLiveChatRoomFragment;
import com.syrotro.mobile.news.video.fragment.TYLiveLiveRoomFragment;

/**
 * 直播详情：播放直播流，下面是主持人直播（TYLiveLiveRoomFragment）与聊天室（TYLiveChatRoomFragment）两个页签。
 */
public class MDPlayerDetailsActivity extends PlayerDetailsActivity {

    @Override
    String[] tabTitles() {
        return new String[]{"直播", "聊天室"};
    }

    @Override
    Fragment createTab(int position) {
        return position == 0 ? new TYLiveLiveRoomFragment() : new TYLiveChatRoomFragment();
    }
}
