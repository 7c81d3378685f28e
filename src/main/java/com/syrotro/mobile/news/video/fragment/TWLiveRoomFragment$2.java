/*
 * Cancel click on the comment popup: drops the selected photos and closes the popup.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

class TWLiveRoomFragment$2 implements View.OnClickListener {
    TWLiveRoomFragment$2( TWLiveRoomFragment fragment) {
        this.fragment =  fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedPhotos.clear();
        fragment.pop.dismiss();
    }

     final TWLiveRoomFragment fragment;
}
