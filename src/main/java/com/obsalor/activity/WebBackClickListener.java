package com.obsalor.activity;

import android.view.View;

/**
 * Back arrow of the push web page: leaves the page like the back key, to the main screen when the
 * app was opened from a push.
 */
class WebBackClickListener implements View.OnClickListener {

    final PushWebActivity activity;

    WebBackClickListener(PushWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Through onBackPressed so the arrow and the back key leave the page the same way.
        activity.onBackPressed();
    }
}
