/*
 * Item click listener for the photo grid that passes the tapped position to fragment.chosePic.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.view.View;

import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;

    class TWLiveRoomFragment5$5 implements RecyclerItemClickListener.OnItemClickListener {
        final TWLiveRoomFragment5 fragment;

        TWLiveRoomFragment5$5(TWLiveRoomFragment5 fragment) {
            this.fragment = fragment;
        }

        public void onItemClick(View view, int position) {
            fragment.chosePic(position);
        }
    }
