/*
 * WebView client that adds no behaviour of its own; its onPageFinished only calls the base class,
 * unlike TYNewsDetailActivity3$15.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TYNewsDetailActivity3$2 extends WebViewClient {
    final TYNewsDetailActivity3 activity;

    TYNewsDetailActivity3$2(TYNewsDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
