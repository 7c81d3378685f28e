package com.obsalor.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Photo tap: slides the toolbar and caption in or out and switches full screen.
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final PushNewsPhotoDetailActivity activity;

    PhotoTapListener(PushNewsPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Panel and full screen flip together on each tap, so they stay in step.
        activity.toggleTextPanel();
        activity.toggleFullScreen();
    }

    @Override
    public void onOutsidePhotoTap() {
    }
}
