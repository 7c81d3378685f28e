package com.syrotro.mobile.news.homenews.activity;

import android.graphics.Picture;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

class TYNewsDetailActivity3$1 implements WebView.PictureListener {
    final TYNewsDetailActivity3 this$0;

    TYNewsDetailActivity3$1(TYNewsDetailActivity3 activity) {
        this.this$0 = activity;
    }

    @Override
    public void onNewPicture(WebView view, Picture picture) {
        // Width is screen width minus a 20dp margin per side. The cast binds to density alone, so
        // density 2.75 gives 2*10*2 = 40 px. Height is content height times density, minus 250 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.this$0.getResources().getDisplayMetrics().widthPixels - (int) this.this$0.getResources().getDisplayMetrics().density * 10 * 2, (int) ((float) view.getContentHeight() * this.this$0.getResources().getDisplayMetrics().density) - 250);
        this.this$0.web.setLayoutParams(layoutParams);
        this.this$0.loading_frame.setVisibility(View.GONE);
    }
}
