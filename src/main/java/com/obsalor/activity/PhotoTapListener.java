package com.obsalor.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Photo tap: slides the toolbar and caption in or out and switches full screen. The page's
 * PhotoView was made with the activity as its context, which is how the activity is reached from
 * the pager adapter that creates this listener.
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    PhotoTapListener(PushNewsPhotoDetailActivity.PhotoPagerAdapter adapter) {
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        PushNewsPhotoDetailActivity activity = (PushNewsPhotoDetailActivity) view.getContext();
        activity.toggleTextPanel();
        activity.toggleFullScreen();
    }

    @Override
    public void onOutsidePhotoTap() {
    }
}
