package com.obsalor.activity;

import android.view.View;

/**
 * Takes the taps on the caption panel so they do not reach the photo behind it (a photo tap
 * hides the panel); the panel itself does nothing on a tap.
 */
class TextLayoutClickListener implements View.OnClickListener {

    final PushNewsPhotoDetailActivity activity;

    TextLayoutClickListener(PushNewsPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
