/*
 * Shows a terms page in a WebView. The URL comes from the "url" intent extra, or, when that is
 * null or empty, is built from UrlUtil.getStaticUrl joined to UrlUtil.getHelperUrl through
 * StringUrlUtil.checkSeparator. The back view only finishes the activity, and resume and pause are
 * reported to MobclickAgent.
 */
package com.syrotro.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户协议：关于我们传入 url；注册页不传时按配置 readme.protocolUrl 拼出
 */
public class UserTermsActivity extends BaseAppActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_user_terms);
        // The first child of the content frame is the layout's root view, so this call must come
        // after setContentView, which creates that child.
        InitSystemBar.initSystemBar(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        // Both null and "" fall back to the configured address, so callers may pass either to mean
        // no URL.
        if (url == null || url.isEmpty()) {
            url = UrlUtil.getStaticUrl(this) + StringUrlUtil.checkSeparator(UrlUtil.getHelperUrl(this));
        }
        webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
        // them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below, so MobclickAgent sees each visible period of this
        // page.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
