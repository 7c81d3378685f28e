/*
 * Shows one web page or HTML fragment in a WebView, chosen from extras on the launching Intent,
 * under a title bar with a back button. The static openByType and openUrl helpers build that
 * Intent. onCreate reads "url" first, and only when it is empty falls back to "type" and
 * "htmldata". A chrome client toggles a loading bar from page progress, and a web view client
 * keeps followed links inside the same WebView. Leaving goes through navigateBack, which either
 * finishes or starts MainActivity depending on ActivityTaskManager.
 */
package com.obsalor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.ActivityTaskManager;

public class PushWebActivity extends BaseAppActivity {
    protected WebView webView;
    private LinearLayout progressBar;
    private TextView titleView;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coloured status bar is applied only on API 21 and 22. There the translucent flags
        // must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set before setStatusBarColor takes
        // effect.
        if (Build.VERSION.SDK_INT >= 21 && 23 > Build.VERSION.SDK_INT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        // Runs on every API level after the block above and replaces its visibility flags;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only has an effect from API 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.web);
        // Passes the layout's root view, the first child of the content frame, to the system bar
        // helper; it must follow setContentView, or getChildAt(0) has nothing to return.
        InitSystemBar.initSystemBar(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        progressBar = (LinearLayout) findViewById(R.id.lineprogress);
        titleView = (TextView) findViewById(R.id.titleName);
        webView = (WebView) findViewById(R.id.webv);
        backButton = (ImageView) findViewById(R.id.back_web);
        backButton.setOnClickListener(new WebBackClickListener(this));
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        Intent intent = getIntent();
        String titleName = intent.getStringExtra("titleName");
        titleView.setText(titleName);
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            String type = intent.getStringExtra("type");
            // Only the exact type "content" renders the htmldata extra as HTML; any other or null
            // type shows the placeholder text instead.
            if (type != null && type.equals("content")) {
                String content = intent.getStringExtra("htmldata");
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null); // 内容
            } else {
                webView.loadDataWithBaseURL(null, "暂无数据", "text/html", "utf-8", null); // 暂无数据
            }
        } else {
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new LinkWebViewClient()); //当点击webview中的连接时，在webview中打开而非调用浏览器
    }

    @Override
    protected  void onPause() {
        webView.reload();
        super.onPause();
    }

    public static void openByType(Context context, String type) {
        openByType(context, type, null);
    }

    public static void openByType(Context context, String type, String titleName) {
        Intent intent = new Intent(context, PushWebActivity.class);
        intent.putExtra("type", type);
        // The title extra is added only when non-empty; otherwise getStringExtra in onCreate
        // returns null and the title view shows no text.
        if (titleName != null && titleName.length() > 0) {
            intent.putExtra("titleName", titleName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url, String titleName) {
        Intent intent = new Intent(context, PushWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("htmldata", url);
        intent.putExtra("titleName", titleName);
        // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
        // stacking a new one, and NEW_TASK lets a non-Activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateBack();
    }

    /**
     * If the task manager reports an entry named "push", the activity just finishes; otherwise it
     * starts MainActivity, so the user lands on the main screen.
     */
    final void navigateBack() {
        if (ActivityTaskManager.getInstance().containsName("push")) {
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is visible only while progress is 1 to 39. At 0, or from 40 up (for example
            // 40 or 100), it is hidden, so it disappears before the page finishes loading.
            if (newProgress > 0 && newProgress < 40) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView this navigation has been handled here, after
            // loading the URL into the same view.
            view.loadUrl(url);
            return true;
        }
    }
}
