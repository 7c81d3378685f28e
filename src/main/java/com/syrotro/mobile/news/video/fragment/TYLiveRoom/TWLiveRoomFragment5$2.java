/*
 * Cancel click for the comment popup: clears the selected photos and dismisses the popup, so it
 * reopens with no photos chosen.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.view.View;

    class TWLiveRoomFragment5$2 implements View.OnClickListener {
        final TWLiveRoomFragment5 fragment;

        TWLiveRoomFragment5$2(TWLiveRoomFragment5 fragment) {
            this.fragment = fragment;
        }

        public void onClick(View v) {
            fragment.selectedPhotos.clear();
            fragment.pop.dismiss();
        }
    }
