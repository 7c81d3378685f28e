/*
 * Resizes the article WebView each time it renders a new picture, so its height follows the page
 * content, then hides the loading overlay.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.graphics.Picture;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

class TYNewsDetailActivity3$1 implements WebView.PictureListener {
    final TYNewsDetailActivity3 activity;

    TYNewsDetailActivity3$1(TYNewsDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onNewPicture(WebView view, Picture picture) {
        // Width is the screen width minus 20 scaled units, and height is the content height in
        // pixels minus 250; for example, 1080 px wide at density 3.0 with content height 2000
        // gives 1020 by 5750.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.activity.getResources().getDisplayMetrics().widthPixels - (int) this.activity.getResources().getDisplayMetrics().density * 10 * 2, (int) ((float) view.getContentHeight() * this.activity.getResources().getDisplayMetrics().density) - 250);
        this.activity.web.setLayoutParams(layoutParams);
        this.activity.loading_frame.setVisibility(View.GONE);
    }
}
