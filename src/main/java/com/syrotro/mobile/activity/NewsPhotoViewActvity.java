package com.syrotro.mobile.activity;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.b.c_2;
import com.bumptech.glide.m;
import com.umeng.a.g;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.e;

/**
 * Full-screen viewer for a single image whose URL is passed in the "PHOTO_URL" extra; tapping the
 * photo closes the screen.
 */
public class NewsPhotoViewActvity extends BaseAppActivity {

    private String mPhotoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_photo_detail2);
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);

        mPhotoUrl = getIntent().getStringExtra("PHOTO_URL");
        // Decoded as ARGB_8888 for full colour quality, showing the loading image while the
        // request is pending and the failure image on error.
        m.a(this).a(mPhotoUrl)
                .j().a(DecodeFormat.PREFER_ARGB_8888).b(R.mipmap.ic_loading).d(R.mipmap.ic_load_fail).a(c_2.ALL).a(photoView);

        photoView.setOnPhotoTapListener(new e.d() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });
    }

    // 友盟统计
    @Override
    public void onResume() {
        super.onResume();
        g.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        g.a(this);
    }
}
