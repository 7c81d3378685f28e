package com.obsalor.activity;

import android.view.View;

/**
 * Back arrow: leaves the gallery like the back key, to the main screen when the app was opened
 * from a push.
 */
class BackClickListener implements View.OnClickListener {

    final PushNewsPhotoDetailActivity activity;

    BackClickListener(PushNewsPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed so the arrow and the back key always leave the same way.
        activity.onBackPressed();
    }
}
