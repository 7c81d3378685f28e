/*
 * Click listener that opens NewsPhotoViewActvity for one image, passing the image's full address
 * under the PHOTO_URL extra and starting it from the adapter's context.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;

class ImageClickListener implements View.OnClickListener {
    final TWLiveRoomFragment5.TWLiveRoomNewAdapter adapter;

    final String baseUrl, imgUrl;

    ImageClickListener(TWLiveRoomFragment5.TWLiveRoomNewAdapter adapter, String baseUrl, String imgUrl) {
        this.adapter = adapter;
        this.baseUrl = baseUrl;
        this.imgUrl = imgUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, NewsPhotoViewActvity.class);
        // The address is a plain join of baseUrl and imgUrl, so baseUrl must already end where
        // imgUrl begins; a null part turns into the text null.
        intent.putExtra("PHOTO_URL", baseUrl + imgUrl);
        adapter.context.startActivity(intent);
    }
}
