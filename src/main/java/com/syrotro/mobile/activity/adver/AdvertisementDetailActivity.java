/*
 * Loads an advertisement's link URL in a WebView with JavaScript on, reusing the shared web layout
 * with its share button and progress bar hidden. Both the on-screen back view and the system back
 * key go through onBackPressed, which opens MainActivity and closes this page.
 */
package com.syrotro.mobile.activity.adver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.news.AdvertisementBitmapBean;
import com.syrotro.mobile.news.R;

/**
 * 开屏广告详情：网页打开广告链接，返回时进入主页（广告页已关闭）
 */
public class AdvertisementDetailActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        // The "advBean" extra must be present, since its linkUrl is loaded below without a null
        // check.
        AdvertisementBitmapBean advBean = (AdvertisementBitmapBean) getIntent().getSerializableExtra("advBean");
        findViewById(R.id.share).setVisibility(View.GONE);
        findViewById(R.id.lineprogress).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.titleName)).setText("广告");
        WebView webView = (WebView) findViewById(R.id.webv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(advBean.getLinkUrl());
        findViewById(R.id.back_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Back starts MainActivity before finishing, so leaving the ad lands on the home screen
     * whatever was below this page.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
