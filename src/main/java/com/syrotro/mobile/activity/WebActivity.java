/*
 * Shows a web page or HTML snippet named by the launching intent, inside a JS-bridge WebView with
 * a custom title bar, back button and share button. onCreate reads the intent extras, builds a
 * query suffix of device and user fields, and appends it to the url only when isOwnHost matches
 * the url's host to a configured server. Three bridge handlers let page scripts open an article,
 * ask for the logged-in uid, or hand loan data back as the activity result. The share button
 * builds a Umeng web card from the url, title and img extras; its outcome arrives in
 * umShareListener through onActivityResult. The static openWebWindow helpers build the intents
 * that onCreate reads.
 */
package com.syrotro.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obsalor.DeviceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.entrys.UserInfo;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.mine.model.UserDataBean;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.TelephonyManagerUtils;
import com.syrotro.mobile.utils.ToastUtils;

public class WebActivity extends BaseAppActivity implements View.OnClickListener {
    private String url;
    private String title;
    protected BridgeWebView webview;
    private TextView titleName;

    private String img;
    private ImageView share;

    private ImageView back_web;


    private LinearLayout lineProgress;

    private String append;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on API 21 and 22, where the status bar is made opaque and given a fixed color
        // instead of the translucent overlay.
        if (Build.VERSION.SDK_INT >= 21) {
            if (23 > Build.VERSION.SDK_INT) {
                Window window = getWindow();
                // clear translucent status and navigation flags:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#cd020a"));

            }
        }

        // setSystemUiVisibility replaces the whole flag set, so on every version the final flags
        // are fullscreen layout plus light status bar; the light-status-bar flag only has an
        // effect from API 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.web);
        InitSystemBar.initSystemBar(this, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
        lineProgress = (LinearLayout)findViewById(R.id.lineprogress);
        titleName = (TextView)findViewById(R.id.titleName);
        webview = (BridgeWebView) findViewById(R.id.webv);
        back_web = (ImageView) findViewById(R.id.back_web);
        share = (ImageView) findViewById(R.id.share);
        back_web.setOnClickListener(this);
        share.setOnClickListener(this);
        // The chrome client drives the progress strip and the title fallback. JavaScript and DOM
        // storage are enabled because the bridge handlers registered below are called from page
        // scripts.
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBlockNetworkImage(false);

        // setMixedContentMode only exists from API 21, so older versions keep their default
        // handling of plain-http resources on https pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        Intent intent = this.getIntent();
        title = intent.getStringExtra("titleName");
        titleName.setText(title);
        url = intent.getStringExtra("url");

        // Builds the query suffix in four nearly identical branches. The separator depends on
        // whether the url already has a query: for a url ending in "page?a=1" the suffix starts
        // "&device_id=...", and for "page" it starts "?device_id=...". A null url also takes the
        // "?" branch.
        String userId;
        if (url != null && url.contains("?")) {
            // With no token the user is treated as logged out, and user_id is sent with an empty
            // value.
            if ((BaseApp.getToken()== null) || BaseApp.getToken().equals("")) {
                userId = "";
                append = "&device_id=" + DeviceUtil.getDeviceId(WebActivity.this)
                        + "&user_id=" + userId
                        + "&imei=" + TelephonyManagerUtils.getImei(WebActivity.this)
                        + "&sim_card_id="
                        + "&mac=" + TelephonyManagerUtils.getMacAddress(WebActivity.this)
                        + "&device_os=" + Build.VERSION.RELEASE
                        + "&device_model=" + TelephonyManagerUtils.getSystemModel()
                        + "&device_make=" + TelephonyManagerUtils.getDeviceBrand()
                        + "&device_system_version=" + "Android";

            } else {
                // The logged-in branch reads the saved login JSON under "TB_login" and takes
                // userInfo.userId for the user_id field.
                String strjson = (String) SPUtils.get(WebActivity.this, "TB_login", "");
                UserDataBean userDataBean = JSON.parseObject(strjson, UserDataBean.class);
                UserInfo userInfo = userDataBean.userinfo;
                userId = String.valueOf(userInfo.userId);
                append = "&device_id=" + DeviceUtil.getDeviceId(WebActivity.this)
                        + "&user_id=" + userId
                        + "&imei=" + TelephonyManagerUtils.getImei(WebActivity.this)
                        + "&sim_card_id="
                        + "&mac=" + TelephonyManagerUtils.getMacAddress(WebActivity.this)
                        + "&device_os=" + Build.VERSION.RELEASE
                        + "&device_model=" + TelephonyManagerUtils.getSystemModel()
                        + "&device_make=" + TelephonyManagerUtils.getDeviceBrand()
                        + "&device_system_version=" + "Android";

            }
        } else {
            if ((BaseApp.getToken() == null) || BaseApp.getToken().equals("")) {
                userId = "";
                append = "?device_id=" + DeviceUtil.getDeviceId(WebActivity.this)
                        + "&user_id=" + userId
                        + "&imei=" + TelephonyManagerUtils.getImei(WebActivity.this)
                        + "&sim_card_id="
                        + "&mac=" + TelephonyManagerUtils.getMacAddress(WebActivity.this)
                        + "&device_os=" + Build.VERSION.RELEASE
                        + "&device_model=" + TelephonyManagerUtils.getSystemModel()
                        + "&device_make=" + TelephonyManagerUtils.getDeviceBrand()
                        + "&device_system_version=" + "Android";


            } else {
                String strjson = (String) SPUtils.get(WebActivity.this, "TB_login", "");
                UserDataBean userDataBean = JSON.parseObject(strjson, UserDataBean.class);
                UserInfo userInfo = userDataBean.userinfo;
                userId = String.valueOf(userInfo.userId);
                append = "?device_id=" + DeviceUtil.getDeviceId(WebActivity.this)
                        + "&user_id=" + userId
                        + "&imei=" + TelephonyManagerUtils.getImei(WebActivity.this)
                        + "&sim_card_id="
                        + "&mac=" + TelephonyManagerUtils.getMacAddress(WebActivity.this)
                        + "&device_os=" + Build.VERSION.RELEASE
                        + "&device_model=" + TelephonyManagerUtils.getSystemModel()
                        + "&device_make=" + TelephonyManagerUtils.getDeviceBrand()
                        + "&device_system_version=" + "Android";

            }
        }

        img = intent.getStringExtra("img");

        // TextUtils.isEmpty covers both null and "". Without a url, the page comes from the "type"
        // extra: "content" renders the "htmldata" extra, and any other type, or none, renders a
        // fixed placeholder message.
        if (TextUtils.isEmpty(url)) {
            String type = intent.getStringExtra("type");
            if (type != null) {
                if (type.equals("content")) {
                    String htmldata = intent.getStringExtra("htmldata");
                    webview.loadDataWithBaseURL(null, htmldata, "text/html", "utf-8", null);
                } else {
                    webview.loadDataWithBaseURL(null, "暂无数据", "text/html", "utf-8", null);
                }
            } else {
                webview.loadDataWithBaseURL(null, "暂无数据", "text/html", "utf-8", null);
            }

        } else {
            // The device and user suffix goes only to hosts that isOwnHost accepts; any other url
            // loads exactly as given.
            webview.loadUrl(isOwnHost(url) ? url+append : url);
        }

        // A BridgeWebViewClient is what routes the bridge's message urls to the handlers
        // registered below, so without it none of those handlers would fire.
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.registerHandler("openNewsRecorderByApp", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Expects a JSON object with articleId and articleUrl fields and opens that
                // article in NewWebActivity.
                JSONObject jsonObject = JSONObject.parseObject(data);
                String articleId = jsonObject.getString("articleId");
                String articleUrl = jsonObject.getString("articleUrl");
                NewWebActivity.openWebWindowByContent(WebActivity.this,  articleUrl, articleId);

            }

        });

        webview.registerHandler("getUIDByApp", new com.github.lzyzsd.jsbridge.BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                //如果登录到程序中
                if (!(BaseApp.getToken() == null) && !BaseApp.getToken().equals("")) {
                    String strjson = (String) SPUtils.get(WebActivity.this, "TB_login", "");
                    UserDataBean userDataBean = JSON.parseObject(strjson, UserDataBean.class);
                    UserInfo userInfo = userDataBean.userinfo;
                    String uid = String.valueOf(userInfo.id);
                    function.onCallBack("{\"uId\":\"" + uid + "\"}");

                } else {
                    // When logged out, the handler shows a toast, opens the login screen and
                    // answers the page with null.
                    ToastUtils.show(WebActivity.this, "请先登录APP", 2000);
                    Intent intent = new Intent(WebActivity.this, UserLoginActivity.class);
                    WebActivity.this.startActivity(intent);
                    function.onCallBack(null);
                }

            }

        });

        //获取贷款信息
        webview.registerHandler("getLoanInfo", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String loandata, CallBackFunction function) {
                // The raw bridge payload is passed on unparsed as the "loanInfo" extra. A caller
                // that started this activity for a result receives it with RESULT_OK when the
                // activity finishes.
                Intent intentData = new Intent();
                intentData.putExtra("loanInfo", loandata);
                setResult(RESULT_OK, intentData);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pauses and resumes the WebView in step with the activity; the null check only matters if
        // onCreate did not reach the findViewById call.
        if(webview != null) {
            webview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(webview != null) {
            webview.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the activity's own teardown, which releases its native
        // resources.
        if(webview != null) {
            webview.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the activity; it never steps back through the WebView's page history.
        super.onBackPressed();

        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_web:
                finish();
                break;

            case R.id.share:
                // With no network, the share board is not opened at all.
                if (!NetWorkUtil.isNetworkAvailable(this)) {
                    ToastUtils.showShort(WebActivity.this, "网络不给力");
                    return;
                }
                // The card links to the url extra as it was received, without the device suffix
                // added for loading.
                UMWeb shareWeb = new UMWeb(url);

                UMImage umImage;
                // Thumbnail choice: a null or empty img, or the value "1", uses the launcher icon;
                // any other value is passed to UMImage as an image address.
                if (img != null && !img.equals("")) {
                    if (img.equals("1")) {
                        umImage =new UMImage(this, R.mipmap.tb_launcher);
                    } else {
                        umImage =new UMImage(this, img);
                    }
                } else {
                    umImage =new UMImage(this, R.mipmap.tb_launcher);
                }
                shareWeb.setThumb(umImage);
                if (title != null && !title.equals("")) {
                    // The description is capped at 50 characters: a 60-character title gives its
                    // first 50, and a 50-character title is kept whole. A null or empty title sets
                    // no description.
                    if (title.length() >= 50) {
                        shareWeb.setDescription(title.substring(0, 50));
                    } else {
                        shareWeb.setDescription(title);
                    }
                }

                // title may already have been filled from the page by onReceivedTitle when no
                // titleName extra was given.
                shareWeb.setTitle(title);
                share(shareWeb);

            break;

        }

    }

    private void share (UMWeb web) {
        // The board is centered and shows a cancel button, no item backgrounds and no page
        // indicator. The four listed platforms are the only targets offered, and each outcome is
        // reported to umShareListener.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);
        new ShareAction(this).withMedia(web)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN,
                        com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
                        com.umeng.socialize.bean.SHARE_MEDIA.SINA,
                        com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .open(config);
    }

    /**
     * 分享的回调
     */
    private UMShareListener umShareListener = new UMShareListener() {

        /**
         * @param platform 平台类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }

        /**
         * @param platform 平台类型
         * @param t 错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            // Failure and success both log the same "Forward" analytics event, so the event counts
            // attempts that reached a platform, not only completed shares.
            MobclickAgent.onEvent(WebActivity.this,"Forward");
            Toast.makeText(WebActivity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if(t != null){

                Log.d("throw","throw:"+t.getMessage());
            }
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            MobclickAgent.onEvent(WebActivity.this,"Forward");
            Toast.makeText(WebActivity.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * 接收分享的回调
     */
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK launches the platform apps itself, and it only learns how a share ended if
        // their results are forwarded here.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    /** The device and user ids go only to the app's own servers: the hosts that the config names. */
    private boolean isOwnHost(String url) {
        // Compares only hosts, not scheme or port, against the hosts of the "apiUrl", "staticUrl"
        // and "houseUrl" config values. A url with no parsable host, or a config name that yields
        // null, never counts as a match.
        String host = Uri.parse(url).getHost();
        for (String name : new String[]{"apiUrl", "staticUrl", "houseUrl"}) {
            String own = UrlUtil.getCommonUrl(this, name);
            if (host != null && own != null && host.equals(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subclasses the bridge client without changing its behaviour: shouldOverrideUrlLoading just
     * delegates, so the bridge still consumes its own message urls.
     */
    private class MyWebViewClient extends com.github.lzyzsd.jsbridge.BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The strip is shown only for progress 1 to 39. A value of 0, and anything from 40
            // upward, hides it, so the strip disappears well before the page finishes loading.
            if (newProgress > 0 && newProgress < 40) {
                lineProgress.setVisibility(View.VISIBLE);
            } else {
                lineProgress.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String titleName) {
            super.onReceivedTitle(view, titleName);
            // Falls back to the page's own title only while no title is set, so a titleName extra
            // always wins. Once a non-empty page title has been taken, later pages do not replace
            // it.
            if (title == null || StringUtils.isEmpty(title)) {
                title = view.getTitle();
                WebActivity.this.titleName.setText(title);
            }
        }
    }

    public static void openWebWindow(Context context, final String type) {
        // Passing a null title means no titleName extra, so the page title is used instead.
        openWebWindow(context, type, null);
    }
    /**
     * 打开WebActivity
     * @param context 上下文内容
     * @param type 显示的类型
     */
    public static void openWebWindow(Context context, final String type,
                                             String textA) {
        // No url extra is set here, so onCreate chooses what to show from the type extra alone.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", type);
        if (textA!= null && textA.length() > 0) {
            intent.putExtra("titleName", textA);
        }
        // NEW_TASK allows a context that is not an Activity, such as the application context, to
        // start this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWebWindowByContent(Context context, final String htmlData, String title, String imgHead) {
        Intent intent = new Intent(context, WebActivity.class);
        // The same string is stored as both url and htmldata. Because url is non-empty, onCreate
        // loads it as a url whenever it has content.
        intent.putExtra("url", htmlData);
        intent.putExtra("htmldata", htmlData);
        intent.putExtra("titleName", title);
        intent.putExtra("img", imgHead);
        // REORDER_TO_FRONT brings an existing WebActivity in the task to the front instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
