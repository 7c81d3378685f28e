/*
 * Click listener that just calls the fragment's showPop and leaves comment_id unchanged, unlike
 * the comment listeners that set it first.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.view.View;

class ReplyClickListener2 implements View.OnClickListener {
    final TWLiveRoomFragment5.TWLiveRoomNewAdapter adapter;

    ReplyClickListener2(TWLiveRoomFragment5.TWLiveRoomNewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.showPop();
    }
}
