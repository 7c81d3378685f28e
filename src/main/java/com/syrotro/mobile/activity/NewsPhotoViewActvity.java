/*
 * Shows one image full screen in a zoomable PhotoView and closes when the picture itself is
 * tapped. The image address comes from the "PHOTO_URL" intent extra and is loaded by Glide as a
 * bitmap.
 */
package com.syrotro.mobile.activity;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class NewsPhotoViewActvity extends BaseAppActivity {

    private String mPhotoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_photo_detail2);
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);

        mPhotoUrl = getIntent().getStringExtra("PHOTO_URL");
        // Decoded as ARGB_8888 for full colour. ic_loading shows while loading and ic_load_fail on
        // error, and DiskCacheStrategy.ALL keeps both the source and the resized result on disk.
        Glide.with(this).load(mPhotoUrl)
                .asBitmap().format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.mipmap.ic_loading).error(R.mipmap.ic_load_fail).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            // Taps outside the image bounds do nothing, so only a tap on the picture closes the
            // screen.
            @Override
            public void onOutsidePhotoTap() {

            }
        });
    }

    // 友盟统计
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
