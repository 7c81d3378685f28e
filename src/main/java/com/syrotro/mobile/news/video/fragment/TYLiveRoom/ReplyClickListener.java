/*
 * Click listener that opens the fragment's pop-up without setting comment_id, so whatever id is
 * already stored stays in place.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final TWLiveRoomFragment5.TWLiveRoomNewAdapter adapter;

    ReplyClickListener(TWLiveRoomFragment5.TWLiveRoomNewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.showPop();
    }
}
