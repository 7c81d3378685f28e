/*
 * Shows one web page, whose URL comes from the stored config, inside a WebView, with a loading
 * overlay, an error panel that doubles as a retry button, and a share button. onCreateView
 * inflates the layout once and runs initView, initListener, logic and initWeb in that order.
 * initListener must come before logic so the WebViewClient is attached before the first loadUrl.
 * The client switches the screen between the progress overlay, the page and the error panel.
 * Results from the share sheet come back through onActivityResult and are passed to the share SDK.
 */
package com.syrotro.mobile.news.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.SPUtils;

/**
 * The view and widget fields are filled once by initView and reused on every later onCreateView,
 * because the inflated view is kept.
 */
public class TYPaperFragment extends BaseAppFragment {
    private View view;
    WebView wv_show;
    FrameLayout load_framelayout_detail;
    FrameLayout detail_progress_framelayou;
    LinearLayout detail_nonet_layout;
    private TextView detail_refresh_button;
    private ImageView share;
    private TextView text_and_image;

    /**
     * Set during a load by onReceivedError and read in onPageFinished, which resets it so the next
     * load starts without the error.
     */
    boolean loadError=false;
    boolean loadNullVideo=false;
    /**
     * Drives the three screen states: onPageStarted shows only the progress overlay, and
     * onPageFinished shows either the page or the error panel.
     */
    WebViewClient client=new  WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadError=true;
            System.out.println("onReceivedError=");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling aborts the load on any certificate error, so the progress overlay is
            // hidden here and a short toast is shown; the error panel is not shown in this case.
            handler.cancel();
            detail_progress_framelayou.setVisibility(View.GONE);
            Toast.makeText(getActivity(),"加载失败",Toast.LENGTH_SHORT).show();
            System.out.println("onReceivedSslError=");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded inside this same WebView, and returning true stops the system
            // from handing it to another app.
            view.loadUrl(url);
            System.out.println("shouldOverrideUrlLoading=");
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            detail_progress_framelayou.setVisibility(View.GONE);
            // Both flags lead to the same error panel, and each is cleared once used so it only
            // affects the load that set it.
            if (loadNullVideo) {
                loadNullVideo=false;
                load_framelayout_detail.setVisibility(View.VISIBLE);
                detail_nonet_layout.setVisibility(View.VISIBLE);
                wv_show.setVisibility(View.GONE);
            } else if (loadError) {
                loadError=false;
                load_framelayout_detail.setVisibility(View.VISIBLE);
                detail_nonet_layout.setVisibility(View.VISIBLE);
                wv_show.setVisibility(View.GONE);
            } else {
                // Normal case: the overlay frame, which holds the error panel, is hidden and the
                // page becomes visible.
                load_framelayout_detail.setVisibility(View.GONE);
                wv_show.setVisibility(View.VISIBLE);
            }
            System.out.println("onPageFinished=");
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The page and the error panel are both hidden while loading, so only the progress
            // overlay shows until onPageFinished.
            detail_progress_framelayou.setVisibility(View.VISIBLE);
            load_framelayout_detail.setVisibility(View.GONE);
            wv_show.setVisibility(View.GONE);
            System.out.println("onPageStarted=");
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            System.out.println("onLoadResource");
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the field, so inflation, setup and the first load run
        // only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.webview_paper_layout, null);
            initView();
            initListener();
            logic();
            initWeb();
        }
        // A view can have only one parent, so it is detached from the old container before being
        // returned for reuse.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // The URL is loaded only when the view is first created, so a reused view keeps its page.
        return view;
    }
    private void initView() {
        share = (ImageView) view.findViewById(R.id.share);
        wv_show = (WebView)  view.findViewById(R.id. webView);
        load_framelayout_detail = (FrameLayout)  view.findViewById(R.id.load_framelayout_detail);
        detail_progress_framelayou = (FrameLayout)  view.findViewById(R.id.detail_progress_framelayou);
        detail_nonet_layout = (LinearLayout)  view.findViewById(R.id.detail_nonet_layout);
        detail_refresh_button = (TextView)  view.findViewById(R.id.detail_refresh_button);
        WebSettings webSettings = wv_show.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        // getDir with mode 0 creates a private app directory if it does not exist yet, and the
        // WebView cache is kept there.
        String cacheDirPath = getActivity().getDir("netCache", 0).getAbsolutePath();
        //启用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(cacheDirPath);
        // LOAD_DEFAULT serves a cached copy only while it is still valid, so updated content
        // shows up on the next load.
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);
        wv_show.setVisibility(View.VISIBLE);
        // Sharing always uses whatever page the WebView is showing when the button is tapped, not
        // the configured URL.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }
    private void initListener() {
        // Attaching the client here, before logic calls loadUrl, is what makes the first load
        // update the overlay and error panel.
        wv_show.setWebViewClient(client);
        wv_show.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is only printed; the overlay's visibility is driven by the client's
                // start and finish callbacks instead.
                System.out.println(""+newProgress);
            }
        });
    }
    /**
     * Reads the URL from the "szb" field of the JSON stored under "config". If that entry is
     * empty, parsing the empty string gives no object and nothing is loaded. The URL is
     * captured as final so the retry click can use it.
     */
    private void logic() {
        String configRes = (String)SPUtils.get(getActivity(), "config","");
        JSONObject configJson = JSON.parseObject(configRes);
        if (configJson == null) {
            return;
        }
        final String h5Url=  configJson.getString("szb");

        // The overlay frame acts as a retry button: when the network is up it hides itself and
        // reloads the same URL, and otherwise it opens the airplane-mode settings screen.
        load_framelayout_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                    load_framelayout_detail.setVisibility(View.GONE);
                    wv_show.loadUrl(h5Url);
                } else {
                    Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        // Initial load; when offline, the error panel and its refresh button are shown instead and
        // the WebView stays hidden.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            load_framelayout_detail.setVisibility(View.GONE);
            wv_show.loadUrl(h5Url);
        } else {
            load_framelayout_detail.setVisibility(View.VISIBLE);
            detail_nonet_layout.setVisibility(View.VISIBLE);
            detail_refresh_button.setVisibility(View.VISIBLE);
            wv_show.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is paused and resumed along with the fragment.
        if (wv_show != null) {
            wv_show.onResume();
        }
        // The page is reported to analytics as "ServiceFragment"; onPageEnd in onPause uses the
        // same name, so each start has a matching end.
        MobclickAgent.onPageStart("ServiceFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wv_show!= null) {
            wv_show.onPause();
        }
        MobclickAgent.onPageEnd("ServiceFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wv_show!= null) {
            // The WebView is destroyed only with the fragment, not in onDestroyView, because the
            // same view is reused across view recreations.
            wv_show.destroy();
        }
    }
    /**
     * Shares the current page's URL and title, and does nothing when the URL is null or empty. A
     * title starting with "http" is replaced by a fixed title and description. A title longer than
     * 50 characters is cut, so an 80-character title gives characters 0 to 49 as both title and
     * description. A null or empty title leaves both unset.
     */
    final void share() {

        String url = wv_show.getUrl();
        wv_show.getOriginalUrl();
        String title = wv_show.getTitle();
        if (url == null) {
            return;
        }
        if (!"".equals(url)) {
            Log.i("data", "html5=*************" + url);
            UMWeb media = new UMWeb(url);
            // The thumbnail is always the app's launcher image, not an image from the page.
            UMImage local = new UMImage(getActivity(), R.mipmap.tb_launcher);
            media.setThumb(local);
            if (title != null && !"".equals(title)) {
                if (title.startsWith("http")) {
                    media.setTitle("示例新闻");
                    media.setDescription("轻报纸，轻松看");
                } else {
                    if (title.length()>50)
                    {
                        media.setTitle(title.substring(0, 50));
                        media.setDescription(title.substring(0, 50));
                    }
                    else
                    {
                        media.setTitle(title);
                        media.setDescription(title);
                    }
                }
            }
            // The share board opens centred, with a cancel button, no indicator and four target
            // platforms.
            ShareBoardConfig config = new ShareBoardConfig();
            config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
            config.setCancelButtonVisibility(true);
            config.setIndicatorVisibility(false);
            new ShareAction(getActivity()).withMedia(media)
                    .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ)

                    .setCallback(umShareListener).open(config);
        }
    }
    /**
     * Success and error both log the "Forward" analytics event and show a toast with the platform
     * name; start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA i) {
        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);
            MobclickAgent.onEvent(getActivity(), "Forward");
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(getActivity(), "Forward");
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }
    };
    /**
     * Only logs what the WebView reports as its URL; it runs right after logic has started the
     * first load.
     */
    private void initWeb() {
        String url = wv_show.getUrl();
        wv_show.getOriginalUrl();
        wv_show.getTitle();

        Log.i("data", "html5=*************" + url);
    }

    /**
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The share SDK gets the results of the platform apps it launched only through this
        // forwarding.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
