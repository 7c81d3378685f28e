/*
 * Resets fragment.comment_id to "" when the popup closes, so a value set earlier does not carry
 * into the next use.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.widget.PopupWindow;

    class TWLiveRoomFragment5$4 implements PopupWindow.OnDismissListener {
        final TWLiveRoomFragment5 fragment;

        TWLiveRoomFragment5$4(TWLiveRoomFragment5 fragment) {
            this.fragment = fragment;
        }

        public void onDismiss() {
            fragment.comment_id = "";
        }
    }
