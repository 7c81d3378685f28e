/*
 * Passes the tapped item's position to the fragment's chosePic, which does all further work.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;

class TWLiveRoomFragment$5 implements RecyclerItemClickListener.OnItemClickListener {
    TWLiveRoomFragment$5( TWLiveRoomFragment fragment) {
        this.fragment =  fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.chosePic(position);
    }

     final TWLiveRoomFragment fragment;
}
