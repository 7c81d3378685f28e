/*
 * Sets up the shared detail screen for image-and-text lives. No player is shown, and two tabs are
 * built: the host feed at position 0 and the chat room at every other position.
 */
package com.syrotro.mobile.news.video.activity;

import android.support.v4.app.Fragment;

import com.syrotro.mobile.news.video.fragment.TWChatRoomFragment;
import com.syrotro.mobile.news.video.fragment.TWLiveRoomFragment;

/**
 * 图文直播详情：没有视频，主持人图文直播（TWLiveRoomFragment）与聊天室（TWChatRoomFragment）两个页签。
 */
public class ImageTextPlayerDetailsActivity extends PlayerDetailsActivity {

    @Override
    String[] tabTitles() {
        return new String[]{"直播", "聊天室"};
    }

    @Override
    Fragment createTab(int position) {
        return position == 0 ? new TWLiveRoomFragment() : new TWChatRoomFragment();
    }

    @Override
    boolean hasVideo() {
        return false;
    }
}
