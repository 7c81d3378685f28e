/*
 * When the comment popup closes, comment_id is cleared so a later popup starts without the earlier
 * id.
 */
package com.syrotro.mobile.news.video.fragment;

import android.widget.PopupWindow;

class TWLiveRoomFragment$4 implements PopupWindow.OnDismissListener {
    TWLiveRoomFragment$4( TWLiveRoomFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public void onDismiss() {
        fragment.comment_id = "";
    }

     final TWLiveRoomFragment fragment;
}
