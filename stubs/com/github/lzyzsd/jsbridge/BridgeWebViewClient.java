// Stand-in for JsBridge's page client (com.github.lzyzsd.jsbridge.BridgeWebViewClient), which is not
// served from a registry: once a page has loaded it gives the page the
// window.WebViewJavascriptBridge.callHandler(name, data, callback) entry of its BridgeWebView.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
