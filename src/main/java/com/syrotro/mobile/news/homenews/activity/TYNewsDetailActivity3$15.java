/*
 * WebView client for the article page: after each page finishes it asks the activity to attach
 * image-click handling, and it answers any request whose URL contains the injection marker with a
 * file read from the app's assets.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

class TYNewsDetailActivity3$15 extends WebViewClient {
    final TYNewsDetailActivity3 activity;

    TYNewsDetailActivity3$15(TYNewsDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.setWebImageClick(view);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String requestUrl = request.getUrl().toString();
        // The default response is fetched first and returned unchanged for any URL without the
        // marker, or when the asset cannot be opened.
        WebResourceResponse response = super.shouldInterceptRequest(view, request);
        // URLs carrying the injection marker are served from the app's bundled assets
        if (requestUrl != null && requestUrl.contains("**injection**/")) {
            int markerIndex = requestUrl.indexOf("**injection**/");
            String assetPath = requestUrl.substring(markerIndex + "**injection**/".length(), requestUrl.length());

            try {
                response = new WebResourceResponse("application/x-font-ttf", "UTF8", this.activity.getAssets().open(assetPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return response;
    }
}
