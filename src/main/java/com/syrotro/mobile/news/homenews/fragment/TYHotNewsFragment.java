/*
 * Shows a refreshable news list whose header holds an image banner and a vertically scrolling
 * headline ticker, fed from static JSON files on a server and cached in shared preferences and on
 * disk. At start it reads the list and banner URLs from the local subject database, shows the
 * cached list, then triggers reLoad, which fires up to four independent conditional GETs: banner
 * and express data, the first list page, page info and a list of deleted positions. Responses
 * arrive on OkHttp threads; list merges go through ThreadUtil.runInUIThread and end by posting
 * code 5 or 7 to handler, which closes the refresh or load-more state. Loading more first walks
 * numbered pages, counting page up, then, once a full last page has been seen, walks block files,
 * counting blockPage down and dropping deleted positions and stories repeated in the list or
 * banner. Taps on banners, ticker lines and list rows open a screen chosen by listType and report
 * an action record and analytics events.
 */
package com.syrotro.mobile.news.homenews.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obsalor.DeviceUtil;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UmengKeys;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.activity.NewsPhotoDetailActivity;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.homenews.adapter.NewsRecycleAdapter;
import com.syrotro.mobile.news.homenews.fragment.LinelayoutManager.WrapContentLinearLayoutManager;
import com.syrotro.mobile.news.homenews.model.ExpressBean;
import com.syrotro.mobile.news.homenews.model.PageInfoBean;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.homenews.model.ToutiaoFocusBean;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.news.video.activity.MDPlayerDetailsActivity;
import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.activity.zhuanti.TYCoordinLayoutZhuanTiActivity;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.ThreadUtil;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.widget.AutoVerticalScrollTextView;
import com.syrotro.mobile.widget.bannerView.BannerView;
import com.syrotro.mobile.xutilsmodel.BannerModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 热点
 */
public class TYHotNewsFragment extends BaseAppFragment {
    private static final String TAG = "TYHotNewsFragment";
    private View view;
    private View adview;
    private LinearLayout header_container;
    /**
     * Built over tbList itself, so changes made to tbList show up only after notifyDataSetChanged,
     * which the handler issues for codes 5, 6 and 7 and onActivityCreated issues for the cached
     * list.
     */
    NewsRecycleAdapter newsAdapter;
    //轮播图
    private BannerView mBanner;
    private BannerModel bannerModel;
    //跑马灯轮播
    private LinearLayout bannerTextView_layout;
    AutoVerticalScrollTextView verticalScrollTV;

    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    XRecyclerView mRecyclerView;

    /**
     * Guards the start of the ticker thread in initBanner. The thread clears it on its first loop
     * pass rather than before it is started, so later initBanner calls find it false and reuse the
     * running loop.
     */
    boolean isOnce = true;

    /**
     * Positions removed from block pages, refilled by delListData from a JSON array of integers.
     * The block merge in listIndexData checks each reversed item's position, blockPage * 16 - i,
     * against this list.
     */
    ArrayList<Integer> delList = new ArrayList<>();

    /**
     * Database helper used only by getJsonData to look up the URLs for the subject keyed by CODE.
     */
    private SubjectBeanManager subjectBeanManager;
    /**
     * 首页新闻资讯静态化
     */
    public static final String CODE = "tou_tiao";
    /**
     * JSONURL, ZHUANTI and HUODONG hold the same string, so the article, topic and event paths all
     * pass their URL to the next screen under one intent extra key.
     */
    public static final String JSONURL = "jsonUrl";
    public static final String ZHUANTI = "jsonUrl";
    /**
     * Extra key used when a photo gallery is opened, in place of the key shared by the other
     * screens.
     */
    public static final String IMG = "imgs";
    public static final String HUODONG = "jsonUrl";

    /**
     * Block file number fetched next in block mode. pageInfoData sets it from the page info, each
     * merged block lowers it by one, a page of fewer than 10 items resets it to 0, and any value
     * of zero or below makes onLoadMore report that there is no more data.
     */
    int blockPage = 0;
    /**
     * Next numbered page to request. reLoad sets it to 1 and each merged non-block page adds one,
     * so after the first list file the next load asks for page 2.
     */
    int page = 1;
    /**
     * Count of numbered pages taken from temp_page_count. A value of 1 ends paging at once; when
     * page equals it, the request passes isOnePage so a full last page can switch later loads to
     * block files.
     */
    int pageTotal = 0;
    /**
     * Relative path of the first list file and of the banner JSON, both set by getJsonData; reLoad
     * skips whichever is null or empty.
     */
    String jsonUrl = "";
    String focusUrl = "";

    private int firstBlockNo = 1;

    private boolean canLoadMore = true;

    //报道快讯
    int number = 0;//用来记录滚动到的位置
    /**
     * Loop flag for the ticker thread, cleared in onDestroy. The loop tests it only after each
     * sleep and send, so one more 199 message can still reach thandler after it is cleared.
     */
    boolean isRunning = true; //控制线程的开始与结束
    //数据源
    ArrayList<ExpressBean> expressList = new ArrayList<>();
    //新闻列表
    ArrayList<TouTiaoListBean> tbList = new ArrayList<>();
    //公共滚动的焦点图
    ArrayList<ToutiaoFocusBean> focusList = new ArrayList<>();


    /**
     * JSON copy of the whole displayed list, rebuilt after each fresh page and saved under the
     * redian key that onActivityCreated reads on the next start.
     */
    JSONArray total;

    /**
     * One client shared by all four loaders, with a ten-second read timeout. Every request sends
     * If-Modified-Since from its cached copy so the server can answer 304 and the saved JSON is
     * reused instead of downloaded.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    /**
     * Receives code 199 from the ticker thread every three seconds. number grows without wrapping
     * and is reduced modulo the express list size: with three items, number 4 shows item 1. The
     * click handler in initBanner uses the same modulo, so a tap opens the line being shown.
     */
    Handler thandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 199) {
                verticalScrollTV.next();
                number++;
                verticalScrollTV.setText(Html.fromHtml(setShortTitle(expressList.get(number % (expressList.size())))));
            }
        }
    };

    //静态化

    PageInfoBean pageInfoBean;
    /**
     * Last position from the page info; blockPage is derived from it as ceil((last_position - 1) /
     * 16) in pageInfoData.
     */
    int int_last_position;
    /**
     * Whether onLoadMore fetches block files instead of numbered pages. It is set by a full last
     * numbered page inside listIndexData and cleared by reLoad.
     */
    boolean isAtBlock = false;
    /**
     * Raised by the list callbacks when the finished request was a pull-down, so handler ends only
     * the refresh state and lowers it again; when it is false handler ends both the refresh and
     * the load-more state.
     */
    boolean isPullDown = false;
    /**
     * Runs on the main thread, fed by the list, banner and ticker code. Overriding dispatchMessage
     * sends every message straight to this switch.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // A message can arrive after the fragment has left its activity; Toasts and
            // NetWorkUtil need the activity, so such messages are dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                // Redraws the banner from the current lists and tells the user whether the network
                // was reachable when loading failed.
                case 2:
                    initBanner(focusList, expressList);
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtils.showShort(getActivity(), "加载失败");
                    } else {
                        ToastUtils.showShort(getActivity(), "网络不给力");
                    }
                    break;
                // Sent by getTouTiaoFocus whenever banner items exist after a reply, a 304 or a
                // failure served from cache.
                case 4:
                    initBanner(focusList, expressList);
                    break;
                // Sent after a fresh 200 JSON list page or a 304 served from cache. It closes the
                // refresh or load, hides the first-load overlay, shows the list and redraws it.
                case 5:
                    if (isPullDown) {
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
                        mRecyclerView.refreshComplete();
                        mRecyclerView.loadMoreComplete();
                    }
                    loading.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    break;
                // Marks the list as having no more data and redraws.
                case 6:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                    break;
                // Sent when a list request fell back to the cache or got nothing. Besides closing
                // the refresh it reports failure, and setLoadingStatus turns the overlay into a
                // tap-to-retry prompt.
                case 7:
                    if (isPullDown) {
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
                        mRecyclerView.refreshComplete();
                        mRecyclerView.loadMoreComplete();
                    }
                    newsAdapter.notifyDataSetChanged();
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                    setLoadingStatus();
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the views and adapter built by initView already exist here.
        super.onActivityCreated(savedInstanceState);
        // getJsonData must run before the refresh below, because reLoad reads the jsonUrl and
        // focusUrl it sets.
        subjectBeanManager = SubjectBeanManager.getInstance(getActivity());
        getJsonData();
        String subjectConfig = (String) SPUtils.get(getActivity(), "subject_config", "");
        String homeIndexConfig = (String) SPUtils.get(getActivity(), "home_index_config", "");
        String redian = (String) SPUtils.get(getActivity(), "redian", "");
        String redian_express = (String) SPUtils.get(getActivity(), "redian_express", "");

        // redian holds the whole list saved after the last fresh page and redian_express the
        // banner and express JSON. The cached list is shown at once, and the pull-down started
        // below clears it when the first new page is merged.
        if ((redian != null) && (!redian.equals(""))) {
            if ((redian_express != null) && (!redian_express.equals(""))) {
                setExpressData(redian_express);
                initBanner(focusList, expressList);
            }
            // Each cached entry is parsed back into a list bean; the array was written from tbList
            // in listIndexData, so its fields match TouTiaoListBean.
            JSONArray js = JSONArray.parseArray(redian);
            for (int i = 0; i < js.size(); i++) {
                JSONObject object = (JSONObject) js.get(i);//每一条新闻
                TouTiaoListBean bean = JSON.parseObject(object.toJSONString(), TouTiaoListBean.class);
                tbList.add(bean);
            }
            // Both branches start a refresh, which runs the loading listener's onRefresh and so
            // reLoad; only with a non-empty cache is the loading overlay hidden first, leaving the
            // old items visible meanwhile.
            if (tbList.size() > 0) {
                loading.setVisibility(View.GONE);
                newsAdapter.notifyDataSetChanged();
                mRecyclerView.refresh();
            } else {
                mRecyclerView.refresh();
            }
        } else {
            // With nothing cached only the spinner is hidden; the loading frame stays until code 5
            // hides it or code 7 turns it into the retry prompt.
            loading_progress.setVisibility(View.GONE);
            mRecyclerView.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_hot_news, null);
        initView(view, inflater, container);
        return view;
    }

    private void initView(View view, LayoutInflater inflater, ViewGroup container) {
        // The header layout is inflated against container without attaching it, then added to the
        // list as a header view, so the banner and ticker scroll with the news items.
        adview = inflater.inflate(R.layout.header_hot_view, container, false);
//        加载网络图片的轮播图
        header_container = (LinearLayout) adview.findViewById(R.id.header_container);
        mBanner = (BannerView) adview.findViewById(R.id.bannerView);
        bannerTextView_layout = (LinearLayout) adview.findViewById(R.id.bannerTextView_layout);
        bannerTextView_layout.setVisibility(View.VISIBLE);
        verticalScrollTV = (AutoVerticalScrollTextView) adview.findViewById(R.id.verticalText);

        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        refresh = (TextView) view.findViewById(R.id.refresh);

        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter, header and listeners are all in place here, before onActivityCreated calls
        // refresh and before any callback touches tbList.
        newsAdapter = new NewsRecycleAdapter(getActivity(), tbList);
        mRecyclerView.setAdapter(newsAdapter);
        mRecyclerView.addHeaderView(adview);
        mRecyclerView.setLoadingListener(loadingListener);
        newsAdapter.setOnItemClickListener(itemClickListener);
    }

    private void setExpressData(String json) {
        // Fills focusList and expressList from a cached banner JSON string at start, before any
        // network reply arrives. focusPic must be present because its size is read without a null
        // check, while a missing express array leaves expressList as it was.
        JSONObject object = JSON.parseObject(json);
        JSONArray array1 = object.getJSONArray("focusPic");
        // The old banner items are cleared only when the new array has entries, so an empty
        // focusPic keeps the previous banner.
        if (array1.size() > 0) {
            focusList.clear();
        }
        for (int i = 0; i < array1.size(); i++) {
            JSONObject obj = array1.getJSONObject(i);
            ToutiaoFocusBean bean = JSON.parseObject(obj.toJSONString(), ToutiaoFocusBean.class);
            focusList.add(bean);
        }
        //报道快讯
        JSONArray array2 = object.getJSONArray("express");
        if ((array2 != null) && (array2.size() > 0)) {
            expressList.clear();
            for (int i = 0; i < array2.size(); i++) {
                JSONObject object3 = array2.getJSONObject(i);
                ExpressBean bean = JSON.parseObject(object3.toJSONString(), ExpressBean.class);
                expressList.add(bean);
            }
        }
        object.getJSONArray("import_news");
    }

    //设置轮播图
    private void initBanner2(List<ToutiaoFocusBean> tbList) {
        // Copies each focus bean into a BannerItem, then installs a new view factory and data list
        // and restarts the banner, so each call replaces the whole banner content.
        List<BannerItem> dataList = new ArrayList<BannerItem>();
        for (int i = 0; i < tbList.size(); i++) {
            ToutiaoFocusBean bean = tbList.get(i);
            BannerItem item = new BannerItem();
            item.image = bean.getImage();
            item.title = bean.getTitle();
            item.shortTitle = bean.getShortTitle();
            item.id = bean.getId();
            item.sourceId = bean.getSourceId();
            item.listType = bean.getListType();
            item.url = bean.getUrl();
            item.imageList = bean.getImageList();
            item.imageCount = bean.getImageCount();
            dataList.add(item);
        }
        mBanner.setViewFactory(new BannerViewFactory());
        mBanner.setDataList(dataList);
        mBanner.start();
    }

    /**
     * Builds one image page per banner item and wires its click to the same listType dispatch used
     * for list rows, with the difference that banner type 8 does nothing here.
     */
    public class BannerViewFactory implements BannerView.ViewFactory<BannerItem> {

        @Override
        public View create(BannerItem bannerModel, int position, ViewGroup container) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);

            // The item URL is passed through checkSeparator and kept relative; the static host
            // from UrlUtil is prefixed only for screens that take a full address, while the image
            // path always gets the host.
            String url = bannerModel.url;
            String header = UrlUtil.getStaticUrl(getActivity());
            String json_url = StringUrlUtil.checkSeparator(url);
            final String listType = bannerModel.listType;
            final String id = bannerModel.id;
            final String title = bannerModel.title;
            final String imgStr = header + bannerModel.image;

            // In no-picture mode nothing is downloaded; otherwise Glide shows the default banner
            // while loading and if the load fails.
            if (ReadNoPicMode.isReadNoPicMode(getActivity())) {
                view.setImageResource(R.mipmap.banner_default);
            } else {
                Glide.with(getActivity()).load(imgStr).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).centerCrop().dontAnimate().into(view);
            }

            //添加点击事件
            final String finalHeader = header;
            final String finalJson_url = json_url;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 1 to 4 behave alike: report an open_story action and two analytics
                    // events, then open the article screen with the full URL and the relative URL
                    // as endJsonUrl.
                    if (listType.equals("1")) {//普通
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, finalHeader + finalJson_url, finalJson_url, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("2")) {//加评论
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, finalHeader + finalJson_url, finalJson_url, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("3")) {//纯图
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, finalHeader + finalJson_url, finalJson_url, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("4")) {//加图
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, finalHeader + finalJson_url, finalJson_url, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("5")) {//专题
                        startNews("open_special", id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_SPECIAL, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(ZHUANTI, finalJson_url, id, TYCoordinLayoutZhuanTiActivity.class);
                    } else if (listType.equals("6")) {//视频
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, finalHeader + finalJson_url, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("7")) {//图集
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(IMG, finalHeader + finalJson_url, id, NewsPhotoDetailActivity.class);
                    } else if (listType.equals("8")) {//直播
                    } else if (listType.equals("9")) {//活动
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);

                        // An event opens a web window with the relative URL, the title and the
                        // full image URL; type 10 has no action.
                        WebActivity.openWebWindowByContent(getActivity(), finalJson_url, title, imgStr);
                    } else if (listType.equals("10")) {

                    }
                }
            });

            return view;
        }
    }

    final void initBanner(List<ToutiaoFocusBean> tbList, final List<ExpressBean> expressList) {
        // The banner is redrawn even when there are no express items; only the ticker setup below
        // depends on them.
        initBanner2(tbList);
        // With no express items the method returns here, so neither the ticker click handler nor
        // the ticker thread is set up on this call.
        if ((expressList == null) || (expressList.size() == 0)) {
            return;
        } else {
            verticalScrollTV.setText(Html.fromHtml(setShortTitle(expressList.get(0))));
        }
        // A new click listener is installed on each call; it reads the express list passed in,
        // which is the expressList field in every shown call.
        verticalScrollTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // number % len picks the line shown now: number starts at 0, matching the first
                // item set above, and thandler sets the text for number right after incrementing
                // it.
                int len = expressList.size();
                int op = number % len;
                String header_url = UrlUtil.getStaticUrl(getActivity());
                String json_url = StringUrlUtil.checkSeparator(expressList.get(op).getUrl());
                Goto(JSONURL, header_url + json_url, json_url, expressList.get(op).getId(), TYNewsDetailActivity3.class);
            }
        });
        // Only the first call that reaches here with isOnce true starts the loop; it runs until
        // onDestroy clears isRunning.
        if (isOnce) {
            // Background loop: sleep three seconds, then post 199 to thandler, which advances the
            // ticker on the main thread.
            new Thread() {
                public void run() {
                    while (isRunning) {
                        isOnce = false;
                        SystemClock.sleep(3000);//睡眠3秒钟
                        thandler.sendEmptyMessage(199);//给主线程发送信息
                    }
                }
            }.start();
        }
    }

    final String setShortTitle(ExpressBean bean) {
        // Returns the short title if non-empty, else the title if non-empty, else an empty string,
        // so the ticker shows a blank line when both are missing. Callers parse the result as
        // HTML.
        String shortTitle = "";
        if ((bean.getShortTitle() != null) && (!bean.getShortTitle().equals(""))) {
            shortTitle = bean.getShortTitle();
        } else if ((bean.getTitle() != null) && (!bean.getTitle().equals(""))) {
            shortTitle = bean.getTitle();
        }
        return shortTitle;
    }

    @Override
    public void onDestroy() {
        // Stops the ticker loop after its current sleep; at most one more 199 message follows.
        super.onDestroy();
        isRunning = false; //停止线程
    }

    final void getTouTiaoFocus(String jsonUrl) {
        // Fetches the banner and express JSON. A 200 with JSON refreshes both lists, saves the
        // body with Last-Modified added as timestemp on disk and in redian_express, and posts 4; a
        // non-JSON 200, a 304 and a network failure rebuild the lists from redian_express instead;
        // any other status leaves them alone.
        String header_url = UrlUtil.getStaticUrl(getActivity());
        // The application context is kept for the callbacks, which run on an OkHttp thread and may
        // run after the fragment has left its activity.
        final Context appContext = getActivity().getApplicationContext();
        String json_ToutLun_Url = StringUrlUtil.checkSeparator(jsonUrl);
        final String fileName = StringUrlUtil.getFileName(jsonUrl);
        final String filePath = StringUrlUtil.getFilePath(jsonUrl);

        String redian_express = (String) SPUtils.get(getActivity(), "redian_express", "");

        // Without a cached body the request carries the fixed string set here; with one it carries
        // the Last-Modified value saved earlier as timestemp.
        String timestemp = "1234567";
        if (!TextUtils.isEmpty(redian_express)) {
            timestemp = JSON.parseObject(redian_express).getString("timestemp");
        }
        if ((json_ToutLun_Url != null) && (!json_ToutLun_Url.equals(""))) {
            // Nothing is requested when the normalised focus URL is empty, so the banner then
            // keeps whatever was loaded from the cache at start.
            Request request = new Request.Builder().url(header_url + json_ToutLun_Url).addHeader("If-Modified-Since", timestemp).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The cached copy is reused on failure; it is parsed in full, so a cached body
                    // without focusPic would stop here with a null array.
                    call.cancel();
                    String redian_express = (String) SPUtils.get(appContext, "redian_express", "");
                    if (!TextUtils.isEmpty(redian_express)) {
                        JSONObject object = JSON.parseObject(redian_express);
                        JSONArray array = object.getJSONArray("focusPic");
                        // focusList is rebuilt under its own lock, which removeFocusListSame also
                        // takes, so a list merge never scans a half-filled banner list;
                        // expressList is replaced without that lock.
                        synchronized (focusList) {
                            if (array.size() > 0) {
                                focusList.clear();
                            }
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                ToutiaoFocusBean bean = JSON.parseObject(obj.toJSONString(), ToutiaoFocusBean.class);
                                focusList.add(bean);
                            }
                        }
                        JSONArray array2 = object.getJSONArray("express");
                        if ((array2 != null) && (array2.size() > 0)) {
                            expressList.clear();
                            for (int i = 0; i < array2.size(); i++) {
                                JSONObject object3 = array2.getJSONObject(i);
                                ExpressBean bean = JSON.parseObject(object3.toJSONString(), ExpressBean.class);
                                expressList.add(bean);
                            }
                        }
                        // Code 4 is posted only when banner items exist, so with an empty focus
                        // list the banner and ticker keep their current content.
                        if (focusList.size() > 0) {
                            handler.sendEmptyMessage(4);
                        }
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only 200 and 304 are handled; any other status leaves both lists and the
                    // cache untouched.
                    if (response.code() == 200) {
                        System.out.print(response.code() + "");
                        String timestemp = response.header("Last-Modified", "");
                        System.out.print(timestemp);
                        // An OkHttp body can be read once, so the text is read into result and
                        // reused for the JSON check and the parse.
                        String result = response.body().string();
                        if (ParseIsJsonUtil.isJson(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // Keeping Last-Modified inside the saved JSON is what lets the next
                            // call send it back as If-Modified-Since.
                            jsonObject.put("timestemp", timestemp);
                            JSONArray array = jsonObject.getJSONArray("focusPic");
                            synchronized (focusList) {
                                if (array.size() > 0) {
                                    focusList.clear();
                                }
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    ToutiaoFocusBean bean = JSON.parseObject(object.toJSONString(), ToutiaoFocusBean.class);
                                    focusList.add(bean);
                                }
                            }
                            //报道快讯
                            JSONArray array2 = jsonObject.getJSONArray("express");
                            if ((array2 != null) && (array2.size() > 0)) {
                                expressList.clear();
                                for (int i = 0; i < array2.size(); i++) {
                                    JSONObject object1 = array2.getJSONObject(i);
                                    ExpressBean bean = JSON.parseObject(object1.toJSONString(), ExpressBean.class);
                                    expressList.add(bean);
                                }
                            }
                            //刷新
                            FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                            SPUtils.put(getActivity(), "redian_express", jsonObject.toJSONString());

                            if (focusList.size() > 0) {
                                handler.sendEmptyMessage(4);
                            }
                        } else {
                            // A 200 whose body is not JSON is treated like a failure: the lists
                            // come from the cached copy.
                            String redian_express = (String) SPUtils.get(appContext, "redian_express", "");
                            if (!TextUtils.isEmpty(redian_express)) {
                                JSONObject object = JSON.parseObject(redian_express);
                                JSONArray array = object.getJSONArray("focusPic");
                                synchronized (focusList) {
                                    if (array.size() > 0) {
                                        focusList.clear();
                                    }
                                    for (int i = 0; i < array.size(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        ToutiaoFocusBean bean = JSON.parseObject(obj.toJSONString(), ToutiaoFocusBean.class);
                                        focusList.add(bean);
                                    }
                                }
                                JSONArray array2 = object.getJSONArray("express");
                                if ((array2 != null) && (array2.size() > 0)) {
                                    expressList.clear();
                                    for (int i = 0; i < array2.size(); i++) {
                                        JSONObject object3 = array2.getJSONObject(i);
                                        ExpressBean bean = JSON.parseObject(object3.toJSONString(), ExpressBean.class);
                                        expressList.add(bean);
                                    }
                                }
                                if (focusList.size() > 0) {
                                    handler.sendEmptyMessage(4);
                                }
                            }
                        }
                    } else if (response.code() == 304) {
                        //获取缓存
                        String redian_express = (String) SPUtils.get(appContext, "redian_express", "");
                        // 304 means the saved copy is current, so it is parsed again to refill the
                        // lists and redraw.
                        if (!TextUtils.isEmpty(redian_express)) {
                            JSONObject object = JSON.parseObject(redian_express);
                            JSONArray array = object.getJSONArray("focusPic");
                            synchronized (focusList) {
                                if (array.size() > 0) {
                                    focusList.clear();
                                }
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    ToutiaoFocusBean bean = JSON.parseObject(obj.toJSONString(), ToutiaoFocusBean.class);
                                    focusList.add(bean);
                                }
                            }
                            JSONArray array2 = object.getJSONArray("express");
                            if ((array2 != null) && (array2.size() > 0)) {
                                expressList.clear();
                                for (int i = 0; i < array2.size(); i++) {
                                    JSONObject object3 = array2.getJSONObject(i);
                                    ExpressBean bean = JSON.parseObject(object3.toJSONString(), ExpressBean.class);
                                    expressList.add(bean);
                                }
                            }
                            //刷新
                            if (focusList.size() > 0) {
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches one list file and merges it into tbList. jsonUrl is the request path; filePath and
     * fileName name the disk copy, and fileName also keys the per-file cache redian + fileName.
     * The three booleans are final parameters that shadow fields of the same names: in the
     * callbacks the bare names read the parameters, and the fields are written through
     * TYHotNewsFragment.this.
     */
    final void listIndexData(String jsonUrl, final String filePath, final String fileName, final boolean isAtBlock, final boolean isPullDown, final boolean isOnePage) {
        String header_url = UrlUtil.getStaticUrl(getActivity());
        final Context appContext = getActivity().getApplicationContext();
        String redian = (String) SPUtils.get(getActivity(), "redian" + fileName, "");
        // Each list file carries its own timestemp in its own cache entry, so conditional requests
        // are tracked per file.
        String timestemp = "1234567";
        if (!TextUtils.isEmpty(redian)) {
            timestemp = JSON.parseObject(redian).getString("timestemp");
        }
        Request request = new Request.Builder().url(header_url + jsonUrl).addHeader("If-Modified-Since", timestemp).build();
        // Each branch ends by posting 5 or 7: 5 after a fresh 200 JSON page or a 304 served from
        // cache, 7 after a failure, a non-JSON body, a missing cache or any other status.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //获取缓存
                String redian = (String) SPUtils.get(appContext, "redian" + fileName, "");
                if (!TextUtils.isEmpty(redian)) {
                    JSONObject jsonObject = JSON.parseObject(redian);
                    final JSONArray array = jsonObject.getJSONArray("page_data");
                    // The merge runs inside ThreadUtil.runInUIThread rather than on the OkHttp
                    // thread, because tbList is the adapter's data.
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                    // A pull-down clears the old list before the new page goes in and raises the
                    // field so handler ends only the refresh.
                    if (isPullDown) {
                        tbList.clear();
                        TYHotNewsFragment.this.isPullDown = true;
                    }
                    // Fewer than 10 entries means no later files: blockPage 0 makes the next
                    // onLoadMore report no more. A full page that is also the last numbered page
                    // sets the isAtBlock field, switching later loads to block files, while this
                    // page is still merged in the parameter's mode.
                    if ((array.size()) < 10) {
                        blockPage = 0;
                    } else {
                        if (isOnePage) {
                            TYHotNewsFragment.this.isAtBlock = true;
                        }
                    }
                    // Block mode reads the parameter, which only block requests from onLoadMore
                    // pass as true.
                    if (isAtBlock) {
                        //数据处理
                        List<TouTiaoListBean> tempList = new ArrayList<TouTiaoListBean>();
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            TouTiaoListBean bean = JSON.parseObject(object.toJSONString(), TouTiaoListBean.class);
                            tempList.add(bean);
                        }
                        // Block files are reversed so their last entry comes first before
                        // positions are assigned.
                        Collections.reverse(tempList);
                        List<TouTiaoListBean> tempList2 = new ArrayList<TouTiaoListBean>();
                        for (int i = 0; i < tempList.size(); i++) {
                            // Each reversed item gets position blockPage * 16 - i and is dropped
                            // if delList holds it. Example: blockPage 3 gives positions 48, 47, 46
                            // for i = 0, 1, 2, so a delList holding 47 removes the second reversed
                            // item.
                            int b = (blockPage * 16 - i);
                            for (int j = 0; j < delList.size(); j++) {
                                if (b == delList.get(j)) {
                                    tempList2.add(tempList.get(i));
                                    break;
                                }
                            }
                        }
                        tempList.removeAll(tempList2);
                        int len = tempList.size();
                        // Removes later duplicates by id within the page, keeping the first. After
                        // a removal j and len step back so the element that shifted into slot j is
                        // still checked.
                        for (int i = 0; i < len - 1; i++) {
                            TouTiaoListBean bean = tempList.get(i);
                            for (int j = i + 1; j < len; j++) {
                                if (tempList.get(j).getId().equals(bean.getId())) {
                                    tempList.remove(j);
                                    j--;
                                    len--;
                                }
                            }
                        }
                        // Counts down so the next load fetches the previous block file; at 0
                        // paging stops.
                        blockPage--;
                        // Shown entries whose id occurs in the new page are collected before the
                        // append and removed after it, so a repeated story ends up at its place in
                        // the new page; banner stories are then dropped.
                        List<TouTiaoListBean> zhanShiList = new ArrayList<TouTiaoListBean>();
                        for (int a = 0; a < tbList.size(); a++) {
                            TouTiaoListBean bean = tbList.get(a);
                            for (int b = 0; b < tempList.size(); b++) {
                                if (tempList.get(b).getId().equals(bean.getId())) {
                                    zhanShiList.add(bean);
                                }
                            }
                        }
                        tbList.addAll(tempList);
                        tbList.removeAll(zhanShiList);
                        removeFocusListSame();
                    } else {
                        List<TouTiaoListBean> tempList = new ArrayList<TouTiaoListBean>();
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            TouTiaoListBean bean = JSON.parseObject(object.toJSONString(), TouTiaoListBean.class);
                            tempList.add(bean);
                        }
                        List<TouTiaoListBean> zhanShiList = new ArrayList<TouTiaoListBean>();
                        for (int a = 0; a < tbList.size(); a++) {
                            TouTiaoListBean bean = tbList.get(a);
                            for (int b = 0; b < tempList.size(); b++) {
                                if (tempList.get(b).getId().equals(bean.getId())) {
                                    zhanShiList.add(bean);
                                }
                            }
                        }
                        tbList.addAll(tempList);
                        tbList.removeAll(zhanShiList);
                        // Numbered pages keep server order and advance page for the next request.
                        page++;
                        removeFocusListSame();
                    }
                    //刷新
                    handler.sendEmptyMessage(7);
                        }
                    }, 1);
                } else {
                    // No cache and no data: the list is left as it is, the flag is raised for a
                    // pull-down and code 7 closes the load.
                    if (isPullDown) {
                        TYHotNewsFragment.this.isPullDown = true;
                    }
                    handler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A fresh 200 JSON page is the only case that saves anything; the merge itself
                // matches the cache branches.
                if (response.code() == 200) {
                    System.out.print(response.code() + "");
                    String timestemp = response.header("Last-Modified", "");
                    System.out.print(timestemp);
                    String result = response.body().string();
                    if (ParseIsJsonUtil.isJson(result)) {
                        final JSONObject jsonObject = JSON.parseObject(result);
                        jsonObject.put("timestemp", timestemp);
                        final JSONArray array = jsonObject.getJSONArray("page_data");
                        ThreadUtil.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                        // Same pull-down handling as in the failure branch.
                        if (isPullDown) {
                            tbList.clear();
                            TYHotNewsFragment.this.isPullDown = true;
                        }
                        if ((array.size()) < 10) {
                            blockPage = 0;
                        } else {
                            if (isOnePage) {
                                TYHotNewsFragment.this.isAtBlock = true;
                            }
                        }
                        // Same block merge: reverse, drop deleted positions, drop repeated ids
                        // inside the page, step blockPage down, then replace shown copies and drop
                        // banner stories.
                        if (isAtBlock) {
                            //倒序
                            List<TouTiaoListBean> tempList = new ArrayList<TouTiaoListBean>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                TouTiaoListBean bean = JSON.parseObject(object.toJSONString(), TouTiaoListBean.class);
                                tempList.add(bean);
                            }
                            Collections.reverse(tempList);
                            List<TouTiaoListBean> tempList2 = new ArrayList<TouTiaoListBean>();
                            // Example: with blockPage 2 the first reversed item has position 32,
                            // the second 31, and so on downward.
                            for (int i = 0; i < tempList.size(); i++) {
                                int b = (blockPage * 16 - i);
                                for (int j = 0; j < delList.size(); j++) {
                                    if (b == delList.get(j)) {
                                        tempList2.add(tempList.get(i));
                                        break;
                                    }
                                }
                            }
                            tempList.removeAll(tempList2);
                            int len = tempList.size();
                            for (int i = 0; i < len - 1; i++) {
                                TouTiaoListBean bean = tempList.get(i);
                                for (int j = i + 1; j < len; j++) {
                                    if (tempList.get(j).getId().equals(bean.getId())) {
                                        tempList.remove(j);
                                        j--;
                                        len--;
                                    }
                                }
                            }
                            // Lowering blockPage here, after the positions were computed, keeps
                            // the positions tied to the block just fetched.
                            blockPage--;
                            List<TouTiaoListBean> zhanShiList = new ArrayList<TouTiaoListBean>();
                            for (int a = 0; a < tbList.size(); a++) {
                                TouTiaoListBean bean = tbList.get(a);
                                for (int b = 0; b < tempList.size(); b++) {
                                    if (tempList.get(b).getId().equals(bean.getId())) {
                                        zhanShiList.add(bean);
                                    }
                                }
                            }
                            tbList.addAll(tempList);
                            tbList.removeAll(zhanShiList);
                            removeFocusListSame();
                        } else {
                            //直接添加
                            List<TouTiaoListBean> tempList = new ArrayList<TouTiaoListBean>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                TouTiaoListBean bean = JSON.parseObject(object.toJSONString(), TouTiaoListBean.class);
                                tempList.add(bean);
                            }
                            List<TouTiaoListBean> zhanShiList = new ArrayList<TouTiaoListBean>();
                            for (int a = 0; a < tbList.size(); a++) {
                                TouTiaoListBean bean = tbList.get(a);
                                for (int b = 0; b < tempList.size(); b++) {
                                    if (tempList.get(b).getId().equals(bean.getId())) {
                                        zhanShiList.add(bean);
                                    }
                                }
                            }
                            // The append comes before the removal so the newly parsed copies stay
                            // and only the earlier ones leave.
                            tbList.addAll(tempList);
                            tbList.removeAll(zhanShiList);
                            page++;
                            removeFocusListSame();
                        }
                        //刷新
                        FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                        //data
                        SPUtils.put(appContext, "redian" + fileName, jsonObject.toJSONString());
                        // After the page file and its per-file cache are written, the whole merged
                        // list is saved under redian, which is what the next start shows before
                        // any network reply.
                        total = new JSONArray();
                        for (int i = 0; i < tbList.size(); i++) {
                            JSONObject object = JSON.parseObject(JSON.toJSONString(tbList.get(i)));
                            total.add(object);
                        }
                        SPUtils.put(appContext, "redian", total.toJSONString());
                        // Posted from inside the same runnable, so handler sees the list already
                        // merged.
                        handler.sendEmptyMessage(5);
                            }
                        }, 1);
                    } else {
                        //获取缓存
                        String redian = (String) SPUtils.get(appContext, "redian" + fileName, "");
                        // A non-JSON 200 merges the cached copy of this file but ends with code 7,
                        // so the user is told loading failed.
                        if (!TextUtils.isEmpty(redian)) {
                            JSONObject object = JSON.parseObject(redian);
                            final JSONArray array = object.getJSONArray("page_data");
                            ThreadUtil.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                            if (isPullDown) {
                                tbList.clear();
                                TYHotNewsFragment.this.isPullDown = true;
                            }
                            if ((array.size()) < 10) {
                                blockPage = 0;
                            } else {
                                if (isOnePage) {
                                    TYHotNewsFragment.this.isAtBlock = true;
                                }
                            }
                            if (isAtBlock) {
                                //数据处理
                                List<TouTiaoListBean> tempList = new ArrayList<TouTiaoListBean>();
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject object1 = array.getJSONObject(i);
                                    TouTiaoListBean bean = JSON.parseObject(object1.toJSONString(), TouTiaoListBean.class);
                                    tempList.add(bean);
                                }
                                // Block entries from the cache are reversed and filtered with the
                                // current blockPage and delList, as for a fresh reply.
                                Collections.reverse(tempList);
                                List<TouTiaoListBean> tempList2 = new ArrayList<TouTiaoListBean>();
                                for (int i = 0; i < tempList.size(); i++) {
                                    int b = (blockPage * 16 - i);
                                    for (int j = 0; j < delList.size(); j++) {
                                        if (b == delList.get(j)) {
                                            tempList2.add(tempList.get(i));
                                            break;
                                        }
                                    }
                                }
                                tempList.removeAll(tempList2);
                                int len = tempList.size();
                                for (int i = 0; i < len - 1; i++) {
                                    TouTiaoListBean bean = tempList.get(i);
                                    for (int j = i + 1; j < len; j++) {
                                        if (tempList.get(j).getId().equals(bean.getId())) {
                                            tempList.remove(j);
                                            j--;
                                            len--;
                                        }
                                    }
                                }
                                blockPage--;
                                List<TouTiaoListBean> zhanShiList = new ArrayList<TouTiaoListBean>();
                                for (int a = 0; a < tbList.size(); a++) {
                                    TouTiaoListBean bean = tbList.get(a);
                                    for (int b = 0; b < tempList.size(); b++) {
                                        if (tempList.get(b).getId().equals(bean.getId())) {
                                            zhanShiList.add(bean);
                                        }
                                    }
                                }
                                tbList.addAll(tempList);
                                tbList.removeAll(zhanShiList);
                                removeFocusListSame();
                            } else {
                                List<TouTiaoListBean> tempList = new ArrayList<TouTiaoListBean>();
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject object1 = array.getJSONObject(i);
                                    TouTiaoListBean bean = JSON.parseObject(object1.toJSONString(), TouTiaoListBean.class);
                                    tempList.add(bean);
                                }
                                List<TouTiaoListBean> zhanShiList = new ArrayList<TouTiaoListBean>();
                                for (int a = 0; a < tbList.size(); a++) {
                                    TouTiaoListBean bean = tbList.get(a);
                                    for (int b = 0; b < tempList.size(); b++) {
                                        if (tempList.get(b).getId().equals(bean.getId())) {
                                            zhanShiList.add(bean);
                                        }
                                    }
                                }
                                tbList.addAll(tempList);
                                tbList.removeAll(zhanShiList);
                                page++;
                                removeFocusListSame();
                            }
                            //刷新
                            handler.sendEmptyMessage(7);
                                }
                            }, 1);
                        } else {
                            if (isPullDown) {
                                TYHotNewsFragment.this.isPullDown = true;
                            }
                            handler.sendEmptyMessage(7);
                        }
                    }
                } else if (response.code() == 304) {
                    //获取缓存
                    String redian = (String) SPUtils.get(appContext, "redian" + fileName, "");
                    // 304 means the cache entry for this file is current; it is merged like a
                    // fresh page without being written again and ends with code 5.
                    if (!TextUtils.isEmpty(redian)) {
                        JSONObject object = JSON.parseObject(redian);
                        final JSONArray array = object.getJSONArray("page_data");
                        ThreadUtil.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                        if (isPullDown) {
                            tbList.clear();
                            TYHotNewsFragment.this.isPullDown = true;
                        }
                        if ((array.size()) < 10) {
                            blockPage = 0;
                        } else {
                            if (isOnePage) {
                                TYHotNewsFragment.this.isAtBlock = true;
                            }
                        }
                        if (isAtBlock) {
                            //数据处理
                            List<TouTiaoListBean> tempList = new ArrayList<TouTiaoListBean>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                TouTiaoListBean bean = JSON.parseObject(object1.toJSONString(), TouTiaoListBean.class);
                                tempList.add(bean);
                            }
                            Collections.reverse(tempList);
                            List<TouTiaoListBean> tempList2 = new ArrayList<TouTiaoListBean>();
                            for (int i = 0; i < tempList.size(); i++) {
                                int b = (blockPage * 16 - i);
                                for (int j = 0; j < delList.size(); j++) {
                                    if (b == delList.get(j)) {
                                        tempList2.add(tempList.get(i));
                                        break;
                                    }
                                }
                            }
                            tempList.removeAll(tempList2);
                            int len = tempList.size();
                            for (int i = 0; i < len - 1; i++) {
                                TouTiaoListBean bean = tempList.get(i);
                                for (int j = i + 1; j < len; j++) {
                                    if (tempList.get(j).getId().equals(bean.getId())) {
                                        tempList.remove(j);
                                        j--;
                                        len--;
                                    }
                                }
                            }
                            blockPage--;
                            List<TouTiaoListBean> zhanShiList = new ArrayList<TouTiaoListBean>();
                            for (int a = 0; a < tbList.size(); a++) {
                                TouTiaoListBean bean = tbList.get(a);
                                for (int b = 0; b < tempList.size(); b++) {
                                    if (tempList.get(b).getId().equals(bean.getId())) {
                                        zhanShiList.add(bean);
                                    }
                                }
                            }
                            tbList.addAll(tempList);
                            tbList.removeAll(zhanShiList);
                            removeFocusListSame();
                        } else {
                            List<TouTiaoListBean> tempList = new ArrayList<TouTiaoListBean>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                TouTiaoListBean bean = JSON.parseObject(object1.toJSONString(), TouTiaoListBean.class);
                                tempList.add(bean);
                            }
                            List<TouTiaoListBean> zhanShiList = new ArrayList<TouTiaoListBean>();
                            for (int a = 0; a < tbList.size(); a++) {
                                TouTiaoListBean bean = tbList.get(a);
                                for (int b = 0; b < tempList.size(); b++) {
                                    if (tempList.get(b).getId().equals(bean.getId())) {
                                        zhanShiList.add(bean);
                                    }
                                }
                            }
                            tbList.addAll(tempList);
                            tbList.removeAll(zhanShiList);
                            page++;
                            removeFocusListSame();
                        }
                        //刷新
                        handler.sendEmptyMessage(5);
                            }
                        }, 1);
                    } else {
                        if (isPullDown) {
                            TYHotNewsFragment.this.isPullDown = true;
                        }
                        handler.sendEmptyMessage(7);
                    }
                } else {
                    // Any other status leaves tbList unchanged and ends with code 7.
                    if (isPullDown) {
                        TYHotNewsFragment.this.isPullDown = true;
                    }
                    handler.sendEmptyMessage(7);
                }
            }
        });
    }

    /**
     * Drops list entries whose id equals a banner item's id, so a story in the banner is not shown
     * twice. Matches are collected first and removed together; nothing happens when there are no
     * banner items. It runs after every merge, against the banner list current at that moment.
     */
    final void removeFocusListSame() {
        //去掉与焦点图重复的新闻
        List<TouTiaoListBean> zhanShiList = new ArrayList<TouTiaoListBean>();
        // Holding the focusList lock keeps getTouTiaoFocus from rebuilding the banner list while
        // it is scanned here.
        synchronized (focusList) {
        if (focusList.size() > 0) {
            for (int a = 0; a < tbList.size(); a++) {
                TouTiaoListBean bean = tbList.get(a);
                for (int b = 0; b < focusList.size(); b++) {
                    if (focusList.get(b).getId().equals(bean.getId())) {
                        zhanShiList.add(bean);
                    }
                }
            }
            tbList.removeAll(zhanShiList);
        }
        }
    }

    /**
     * Fetches page_info.json beside the first list file and sets blockPage and pageTotal. It runs
     * alongside the first list request from reLoad, so its values may land before or after that
     * page is merged; they are read by later onLoadMore calls.
     */
    final void pageInfoData(String jsonUrl, final String filePath, final String fileName) {
        String header_url = UrlUtil.getStaticUrl(getActivity());
        // The callbacks write blockPage, pageTotal and pageInfoBean from the OkHttp thread; no
        // message is posted, so the list is not redrawn by this loader.
        final Context appContext = getActivity().getApplicationContext();
        String redian = (String) SPUtils.get(getActivity(), "redian_pageinfo", "");

        String timestemp = "1234567";
        if (!TextUtils.isEmpty(redian)) {
            timestemp = JSON.parseObject(redian).getString("timestemp");
        }
        Request request = new Request.Builder().url(header_url + jsonUrl).addHeader("If-Modified-Since", timestemp).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // On failure, as on a non-JSON 200, the cached page info is applied only when the
                // network is reported unavailable; otherwise the previous values stay.
                if (!NetWorkUtil.isNetworkAvailable(appContext)) {
                    String redian_pageinfo = (String) SPUtils.get(appContext, "redian_pageinfo", "");
                    if (!TextUtils.isEmpty(redian_pageinfo)) {
                        JSONObject object = JSON.parseObject(redian_pageinfo);
                        pageInfoBean = JSON.parseObject(object.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        // In these offline branches a last_position of 1 takes blockPage from
                        // fixed_page_count; the 200 and 304 branches always use the formula.
                        if (int_last_position == 1) {
                            blockPage = object.getInteger("fixed_page_count");
                        } else {
                            // Example: last_position 40 gives ceil(39 / 16) = ceil(2.4375) = 3, so
                            // block file 3 is fetched first in block mode; 17 gives 1, and 1 gives
                            // 0, which means no block files.
                            blockPage = (int) Math.ceil(((((int_last_position - 1) * 1.0) / 16)));
                        }
                        pageTotal = object.getInteger("temp_page_count");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(response.code() + "");
                    String timestemp = response.header("Last-Modified", "");
                    System.out.print(timestemp);
                    String result = response.body().string();
                    if (ParseIsJsonUtil.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        jsonObject.put("timestemp", timestemp);
                        // The bean is parsed from the object after timestemp was added, so both
                        // come from the same text that is saved below.
                        pageInfoBean = JSON.parseObject(jsonObject.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil(((((int_last_position - 1) * 1.0) / 16)));
                        // A page info without temp_page_count unboxes a null here and stops this
                        // callback before anything is saved.
                        pageTotal = jsonObject.getInteger("temp_page_count");
                        //刷新
                        FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                        //data
                        SPUtils.put(getActivity(), "redian_pageinfo", jsonObject.toJSONString());
                    } else {
                        if (!NetWorkUtil.isNetworkAvailable(appContext)) {
                            String redian_pageinfo = (String) SPUtils.get(appContext, "redian_pageinfo", "");
                            if (!TextUtils.isEmpty(redian_pageinfo)) {
                                JSONObject object = JSON.parseObject(redian_pageinfo);
                                pageInfoBean = JSON.parseObject(object.toJSONString(), PageInfoBean.class);
                                int_last_position = pageInfoBean.getLast_position();
                                if (int_last_position == 1) {
                                    blockPage = object.getInteger("fixed_page_count");
                                } else {
                                    blockPage = (int) Math.ceil(((((int_last_position - 1) * 1.0) / 16)));
                                }
                                pageTotal = object.getInteger("temp_page_count");
                            }
                        }
                    }
                } else if (response.code() == 304) {
                    //获取缓存
                    String redian_pageinfo = (String) SPUtils.get(appContext, "redian_pageinfo", "");
                    // 304 reuses the saved page info and applies the formula without the
                    // fixed_page_count case.
                    if (!TextUtils.isEmpty(redian_pageinfo)) {
                        JSONObject object = JSON.parseObject(redian_pageinfo);
                        pageInfoBean = JSON.parseObject(object.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil(((((int_last_position - 1) * 1.0) / 16)));
                        pageTotal = object.getInteger("temp_page_count");
                    }
                }
            }
        });
    }

    /**
     * Fetches del_list.json from the directory above the list files. The server sends a bare JSON
     * array of integers, saved wrapped in an object with del_list and timestemp, so the cache
     * format differs from the reply. Every entry goes through Integer.parseInt, so each must be a
     * whole number.
     */
    final void delListData(String jsonUrl, final String filePath, final String fileName) {
        String header_url = UrlUtil.getStaticUrl(getActivity());
        final Context appContext = getActivity().getApplicationContext();
        String redian = (String) SPUtils.get(getActivity(), "redian_dellist", "");

        String timestemp = "1234567";
        if (!TextUtils.isEmpty(redian)) {
            timestemp = JSON.parseObject(redian).getString("timestemp");
        }
        Request request = new Request.Builder().url(header_url + jsonUrl).addHeader("If-Modified-Since", timestemp).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                //获取缓存
                String redian_dellist = (String) SPUtils.get(appContext, "redian_dellist", "");
                if (!TextUtils.isEmpty(redian_dellist)) {
                    JSONObject object = JSON.parseObject(redian_dellist);
                    JSONArray array = object.getJSONArray("del_list");
                    // delList is cleared and refilled in place, so block merges read the new
                    // positions from then on.
                    delList.clear();
                    for (int i = 0; i < array.size(); i++) {
                        delList.add(Integer.parseInt(array.get(i).toString()));
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(response.code() + "");
                    String timestemp = response.header("Last-Modified", "");
                    System.out.print(timestemp);
                    String result = response.body().string();
                    if (ParseIsJsonUtil.isJson(result)) {
                        // The body must be a JSON array; a JSON object passes the isJson check but
                        // fails to parse as an array here.
                        JSONArray array = JSON.parseArray(result);
                        delList.clear();
                        for (int i = 0; i < array.size(); i++) {
                            delList.add(Integer.parseInt(array.get(i).toString()));
                        }
                        //刷新
                        JSONObject jsonObject = new JSONObject();
                        // Wrapping the array with the timestemp lets later calls send
                        // If-Modified-Since and read del_list back from one entry.
                        jsonObject.put("timestemp", timestemp);
                        jsonObject.put("del_list", array);
                        FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                        //data
                        SPUtils.put(getActivity(), "redian_dellist", jsonObject.toJSONString());
                    } else {
                        //获取缓存
                        String redian_dellist = (String) SPUtils.get(appContext, "redian_dellist", "");
                        if (!TextUtils.isEmpty(redian_dellist)) {
                            JSONObject object = JSON.parseObject(redian_dellist);
                            JSONArray array = object.getJSONArray("del_list");
                            delList.clear();
                            for (int i = 0; i < array.size(); i++) {
                                delList.add(Integer.parseInt(array.get(i).toString()));
                            }
                        }
                    }
                } else if (response.code() == 304) {
                    //获取缓存
                    String redian_dellist = (String) SPUtils.get(appContext, "redian_dellist", "");
                    // 304 reloads the positions from the saved wrapper.
                    if (!TextUtils.isEmpty(redian_dellist)) {
                        JSONObject object = JSON.parseObject(redian_dellist);
                        JSONArray array = object.getJSONArray("del_list");
                        delList.clear();
                        for (int i = 0; i < array.size(); i++) {
                            delList.add(Integer.parseInt(array.get(i).toString()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns the loading overlay into a retry prompt: the spinner is hidden and the refresh text
     * shown.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        // A tap shows the spinner and calls reLoad when the network is available; otherwise it
        // puts the prompt back and shows the no-network message.
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                    reLoad();
                } else {
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.no_net));
                }
            }
        });
    }

    /**
     * Reads the URLs for the CODE subject from the local subject database, taking the first row;
     * an empty result makes get(0) throw IndexOutOfBoundsException, so the row must exist before
     * this fragment starts.
     */
    private void getJsonData() {
        String defaultCode = CODE;
        List<SQLiteSubjectBean> sqliteSubjects = subjectBeanManager.queryString(defaultCode);
        SQLiteSubjectBean SQLiteSubject = sqliteSubjects.get(0);

        // jsonUrl names the first list file; numbered pages, block files, page info and the delete
        // list are all located relative to it.
        jsonUrl = SQLiteSubject.getJsonUrl();
        focusUrl = SQLiteSubject.getFocusUrl();
    }

    /**
     * Pull-down calls reLoad; scrolling to the end requests the next numbered page, or the next
     * block file once block mode is on.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            reLoad();
        }

        @Override
        public void onLoadMore() {
            // A single numbered page means there is nothing to page through.
            if (pageTotal == 1) {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            } else {
                // blockPage at zero or below means the last page was short or the block files are
                // used up.
                if (blockPage <= 0) {
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                } else {
                    if (isAtBlock) {
                        // Block files have nine-digit names: blockPage 37 requests 000000037.json
                        // and 1500 requests 000001500.json. These requests are neither pull-downs
                        // nor last pages; values of 10000 or more give ten digits.
                        if ((blockPage >= 1000)) {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "00000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "00000" + String.valueOf(blockPage) + ".json", true, false, false);
                        } else if ((blockPage >= 100)) {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(blockPage) + ".json", true, false, false);
                        } else if ((blockPage >= 10)) {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "0000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(blockPage) + ".json", true, false, false);
                        } else {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "00000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "00000000" + String.valueOf(blockPage) + ".json", true, false, false);
                        }
                    } else {
                        // Numbered pages are padded to eight digits but only cover up to two
                        // digits. A page value of 100 or more would produce a longer name.
                        // Requesting page == pageTotal passes isOnePage, which lets a full last
                        // page switch to block mode.
                        if (page >= 10) {
                            // Numbered files have eight-digit names: page 3 requests 00000003.json
                            // and page 12 requests 00000012.json. The request path is jsonUrl's
                            // directory plus that name, and the same name keys the per-file cache.
                            if (pageTotal == page) {
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "000000" + String.valueOf(page) + ".json", StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(page) + ".json", false, false, true);
                            } else {
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "000000" + String.valueOf(page) + ".json", StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(page) + ".json", false, false, false);
                            }
                        } else {
                            if (pageTotal == page) {
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "0000000" + String.valueOf(page) + ".json", StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(page) + ".json", false, false, true);
                            } else {
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "0000000" + String.valueOf(page) + ".json", StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(page) + ".json", false, false, false);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Restarts paging from the first list file and requests banner data, the first page, page info
     * and the delete list. The requests are independent and may finish in any order; blockPage is
     * not reset here but is overwritten when the page info arrives.
     */
    final void reLoad() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Block mode is turned off so a refresh always starts from numbered pages.
                isAtBlock = false;
                page = 1;
                // 头条轮播
                if ((focusUrl != null) && (!focusUrl.equals(""))) {
                    // The banner request runs first only in the order it is sent; its reply may
                    // arrive after the list page.
                    getTouTiaoFocus(focusUrl);
                }
                // 头条列表
                if ((jsonUrl != null) && (!jsonUrl.equals(""))) {
                    // The first request uses the jsonUrl file itself, not a numbered file, and is
                    // marked as a pull-down so tbList is cleared when it merges; afterwards page
                    // is 2, so the next load asks for 00000002.json.
                    listIndexData(StringUrlUtil.checkSeparator(jsonUrl), StringUrlUtil.getFilePath(jsonUrl), StringUrlUtil.getFileName(jsonUrl), false, true, false);
                    pageInfoData(StringUrlUtil.getFilePath(jsonUrl) + "/page_info.json", StringUrlUtil.getFilePath(jsonUrl), "page_info.json");
                    // The delete list sits one directory above the list files, unlike page info,
                    // which shares their directory.
                    delListData(StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)) + "/del_list.json", StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)), "del_list.json");
                }
                // The refresh state is closed here at once and again by handler when the list
                // reply is merged.
                mRecyclerView.refreshComplete();
            }
        }, 1);
    }

    NewsRecycleAdapter.OnItemClickListener itemClickListener = new NewsRecycleAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            // position is used to index tbList directly.
            final TouTiaoListBean touTiaoListBean = tbList.get(position);
            String listType = touTiaoListBean.getListType();
            String id = touTiaoListBean.getId();
            // The short title is used for analytics and the web window only if it is non-empty and
            // contains Chinese; otherwise the full title is used.
            String shortTitle = "";
            if ((touTiaoListBean.getShortTitle() != null) && (!touTiaoListBean.getShortTitle().equals("")) && (StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))) {
                shortTitle = touTiaoListBean.getShortTitle();
            } else {
                shortTitle = touTiaoListBean.getTitle();
            }

            String header_url = UrlUtil.getStaticUrl(getActivity());
            String json_url = StringUrlUtil.checkSeparator(touTiaoListBean.getUrl());
            String imgStr = "";
            // imgStr is the full URL of the first image, or the string 1 when there are no images;
            // only type 9 passes it on.
            if (touTiaoListBean.getImages().size() > 0) {
                imgStr = header_url + StringUrlUtil.checkSeparator(touTiaoListBean.getImages().get(0));
            } else {
                imgStr = "1";
            }
            // Dispatch mirrors the banner: types 1 to 4 open the article screen with full and
            // relative URLs, each after reporting the action and two analytics events.
            if (listType.equals("1")) {//普通
                startNews("open_story", touTiaoListBean);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, touTiaoListBean.getId());
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + shortTitle);
                Goto(JSONURL, header_url + json_url, json_url, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("2")) {//加评论
                startNews("open_story", touTiaoListBean);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, touTiaoListBean.getId());
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + shortTitle);
                Goto(JSONURL, header_url + json_url, json_url, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("3")) {//纯图
                startNews("open_story", touTiaoListBean);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, touTiaoListBean.getId());
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + shortTitle);
                Goto(JSONURL, header_url + json_url, json_url, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("4")) {//加图
                startNews("open_story", touTiaoListBean);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, touTiaoListBean.getId());
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + shortTitle);
                Goto(JSONURL, header_url + json_url, json_url, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("5")) {//专题
                // A topic reports open_special and opens the topic screen with only the relative
                // URL.
                startNews("open_special", touTiaoListBean);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_SPECIAL, touTiaoListBean.getId());
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + shortTitle);
                Goto(ZHUANTI, json_url, id, TYCoordinLayoutZhuanTiActivity.class);
            } else if (listType.equals("6")) {//视频
                startNews("open_story", touTiaoListBean);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, touTiaoListBean.getId());
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + shortTitle);
                // Video opens the article screen with the full URL but no endJsonUrl; galleries
                // below go to the photo screen under the imgs key.
                Goto(JSONURL, header_url + json_url, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("7")) {//图集
                startNews("open_story", touTiaoListBean);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, touTiaoListBean.getId());
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + shortTitle);
                Goto(IMG, header_url + json_url, id, NewsPhotoDetailActivity.class);
            } else if (listType.equals("8")) {//直播
                // Live items open the video player with a ZhiBoBean holding the id, source id,
                // video URL and title, with videoType set to 0; unlike the banner, list rows of
                // type 8 do act.
                Intent intent = new Intent(getActivity(), MDPlayerDetailsActivity.class);
                ZhiBoBean videoBean = new ZhiBoBean();
                videoBean.id = touTiaoListBean.getId();
                videoBean.sourceId = touTiaoListBean.getSourceId();
                videoBean.videoType = "0";
                videoBean.videoUrl = touTiaoListBean.getVideoUrl();
                videoBean.title = touTiaoListBean.getTitle();
                intent.putExtra("video", videoBean);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, touTiaoListBean.getId());
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + shortTitle);
                startNews("open_story", touTiaoListBean);
                getActivity().startActivity(intent);
            } else if (listType.equals("9")) {//活动
                // An event opens a web window with the relative URL, the chosen title and imgStr;
                // type 10 has no action.
                startNews("open_story", touTiaoListBean);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS, touTiaoListBean.getId());
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + shortTitle);

                WebActivity.openWebWindowByContent(getActivity(), json_url, shortTitle, imgStr);
            } else if (listType.equals("10")) {

            }
        }

        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };

    // 埋点记录用户行为
    private void startNews(String action, TouTiaoListBean touTiaoListBean) {
        // Builds an action record for a story: the action name, the device id, the login token
        // when logged in or else the stored user_id, the story id and a count of 1.
        CollectAppActionModel collectAppActionModel = new CollectAppActionModel();
        collectAppActionModel.action = action;
        collectAppActionModel.device_id = DeviceUtil.getDeviceId(getActivity());
        // A logged-in user is identified by token only; otherwise user_id is set, to the empty
        // string when none is stored.
        if (BaseApp.isLogin) {
            collectAppActionModel.token = BaseApp.getToken();
        } else {
            String user_id = (String) SPUtils.get(getActivity(), "user_id", "");
            if ((user_id != null) && (!user_id.equals(""))) {
                collectAppActionModel.user_id = user_id;
            } else {
                collectAppActionModel.user_id = "";
            }
        }
        collectAppActionModel.data_id = touTiaoListBean.getId();
        collectAppActionModel.count = "1";
        // Both listener methods are empty, so a failed report changes nothing on screen.
        Commrequest.collectAction(getActivity(), collectAppActionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean bean, int tag) {
            }

            @Override
            public void onFailure(BaseJsonBean bean, String message) {
            }
        });
    }

    // 埋点记录用户行为
    private void startNews(String action, String data_id) {
        // Same record as the bean overload, for callers that have only an id, such as banner
        // items.
        CollectAppActionModel collectAppActionModel = new CollectAppActionModel();
        collectAppActionModel.action = action;
        collectAppActionModel.device_id = DeviceUtil.getDeviceId(getActivity());
        if (BaseApp.isLogin) {
            collectAppActionModel.token = BaseApp.getToken();
        } else {
            String user_id = (String) SPUtils.get(getActivity(), "user_id", "");
            if ((user_id != null) && (!user_id.equals(""))) {
                collectAppActionModel.user_id = user_id;
            } else {
                collectAppActionModel.user_id = "";
            }
        }
        collectAppActionModel.data_id = data_id;
        collectAppActionModel.count = "1";
        Commrequest.collectAction(getActivity(), collectAppActionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean bean, int tag) {
            }

            @Override
            public void onFailure(BaseJsonBean bean, String message) {
            }
        });
    }

    /**
     * Starts screen c with info under the key name and the story id; used where no relative URL is
     * passed on.
     */
    final void Goto(String name, String info, String id, Class c) {
        Intent it = new Intent(getActivity(), c);
        it.putExtra(name, info);
        it.putExtra("id", id);
        getActivity().startActivity(it);
    }

    /**
     * Also passes the relative JSON path as endJsonUrl, which the article paths supply.
     */
    final void Goto(String name, String info, String endJsonUrl, String id, Class c) {
        Intent it = new Intent(getActivity(), c);
        it.putExtra(name, info);
        it.putExtra("endJsonUrl", endJsonUrl);
        it.putExtra("id", id);
        getActivity().startActivity(it);
    }

    /**
     * Also passes sourceId along with the relative path.
     */
    private void Goto(String name, String info, String endJsonUrl, String id, String sourceId, Class c) {
        Intent it = new Intent(getActivity(), c);
        it.putExtra(name, info);
        it.putExtra("endJsonUrl", endJsonUrl);
        it.putExtra("id", id);
        it.putExtra("sourceId", sourceId);
        getActivity().startActivity(it);
    }

    @Override
    public void onResume() {
        // Page tracking under the name toutiao: the start here pairs with the end in onPause to
        // bracket each visible period.
        super.onResume();
        System.out.println("*********热点onResume********");
        MobclickAgent.onPageStart("toutiao");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("toutiao");

    }

    /**
     * Banner data copied from ToutiaoFocusBean; the view factory reads only image, title, id,
     * listType and url.
     */
    public static class BannerItem {
        public String image;
        public String title;
        public String shortTitle;
        public String id;
        public String sourceId;
        public String listType;
        public String url;
        public String imageCount;
        public ArrayList<String> imageList;


        @Override
        public String toString() {
            // Returns the title, which is null when the source bean had none.
            return title;
        }
    }
}
