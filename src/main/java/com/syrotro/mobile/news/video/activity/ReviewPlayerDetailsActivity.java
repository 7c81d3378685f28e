/*
 * Sets up the shared detail screen for a recording of a past live. Its video plays in the player,
 * with a host tab at position 0 and a chat tab for any other position.
 */
package com.syrotro.mobile.news.video.activity;

import android.support.v4.app.Fragment;

import com.syrotro.mobile.news.video.fragment.ReviewChatRoomFragment;
import com.syrotro.mobile.news.video.fragment.ReviewLiveRoomFragment;

/**
 * 回看详情：播放直播录像，下面是主持人直播（ReviewLiveRoomFragment）与聊天室（ReviewChatRoomFragment）两个页签。
 */
public class ReviewPlayerDetailsActivity extends PlayerDetailsActivity {

    @Override
    String[] tabTitles() {
        return new String[]{"直播", "聊天室"};
    }

    @Override
    Fragment createTab(int position) {
        return position == 0 ? new ReviewLiveRoomFragment() : new ReviewChatRoomFragment();
    }
}
