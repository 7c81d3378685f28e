/*
 * Shows one channel's news as a scrolling list with a banner header, loading every piece as static
 * JSON files from the root that UrlUtil.getStaticUrl returns. reLoad sends parallel OkHttp
 * requests for the first list file, page_info.json (page count and block count), del_list.json
 * (positions to hide) and the banner feed. Each request sends the stored Last-Modified value, and
 * on 304 or on failure it falls back to the copy kept in SharedPreferences. Results are merged
 * into tbList, which the adapter shares, and handler messages then end the refresh or load-more
 * animation. onLoadMore first walks numbered page files up to pageTotal, then counts blockPage
 * down through 16-item block files; taps on list items or banner slides go to a screen chosen by
 * listType after the open is reported.
 */
package com.syrotro.mobile.news.homenews.fragment;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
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
import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.activity.zhuanti.TYCoordinLayoutZhuanTiActivity;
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
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.NetWorkUtil;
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
 * Paging state lives in plain fields shared by the request callbacks and the loading listener.
 * page counts the next numbered page file, pageTotal and blockPage come from page_info, isAtBlock
 * switches load-more from pages to blocks, and isPullDown tells the handler which XRecyclerView
 * animation to end.
 */
public class TYMSMSNewsFragment extends BaseAppFragment {
    /**
     * getJsonData queries the subject table with this same literal value.
     */
    public static final String CODE = "min_sheng";// JAVA代码调转时写上编码
    /**
     * JSONURL, HUODONG and ZHUANTI all hold the same extra name, so the news and special-topic
     * screens read their URL from the "jsonUrl" extra; IMG is the extra name used only for the
     * photo gallery.
     */
    public static final String JSONURL = "jsonUrl";
    public static final String HUODONG = "jsonUrl";
    public static final String IMG = "imgs";
    public static final String ZHUANTI = "jsonUrl";
    private View view;
    private boolean isOnce = true;
    /**
     * Positions to hide inside block files. delListData replaces the whole list, and listIndexData
     * compares each block item's computed position against it.
     */
    ArrayList<Integer> delList = new ArrayList<>();
    /**
     * Number of the next block file to load, counting down. It is set from page_info as
     * ceil((last_position - 1) / 16), decremented after each block, and forced to 0 when a fetched
     * file has fewer than 10 items, which onLoadMore treats as the end.
     */
    int blockPage = 0;
    /**
     * Number of the next numbered page file. reLoad resets it to 1 and each non-block load adds
     * one, so after the first file it is 2 and onLoadMore asks for 00000002.json.
     */
    int page = 1;
    /**
     * Page count from page_info's temp_page_count. While it is still 0, before that request
     * returns, the equality test with page never marks a page as the last.
     */
    int pageTotal = 0;
    /**
     * Relative path of the channel's first list file. Its directory holds the numbered page files,
     * the block files and page_info.json, and the directory above it holds del_list.json.
     */
    String jsonUrl = "";
    /**
     * Relative path of the banner feed; reLoad skips the banner request when it is empty.
     */
    String focusUrl = "";
    /**
     * Last parsed page_info content; only its last_position value is read, into int_last_position.
     */
    PageInfoBean pageInfoBean;
    int int_last_position;
    /**
     * Overlay over the list. loading_progress and refresh inside it swap between a spinner and
     * retry text, and setLoadingStatus makes the overlay itself the retry target.
     */
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    private View adview;
    private BannerView mBanner;
    private LinearLayout bannerTextView_layout;
    /**
     * Parallel lists of image URLs, tips, URLs, types and ids that initBanner rebuilds on each
     * banner update.
     */
    private BannerModel bannerModel;
    private AutoVerticalScrollTextView verticalScrollTV;
    private int firstBlockNo = 1;
    private boolean canLoadMore = true;
    private int number = 0;
    private boolean isRunning = true;
    ArrayList<ExpressBean> expressList = new ArrayList();
    /**
     * Backing list of the adapter, which receives this same instance in initView. It must be
     * changed in place, never reassigned, for notifyDataSetChanged to show the changes.
     */
    ArrayList<TouTiaoListBean> tbList = new ArrayList();
    /**
     * Banner entries. removeFocusListSame uses their ids to keep banner stories out of the list.
     */
    ArrayList<ToutiaoFocusBean> focusList = new ArrayList<>();
    private SubjectBeanManager subjectBeanManager;
    XRecyclerView mRecyclerView;
    NewsRecycleAdapter newsAdapter;
    /**
     * Snapshot of tbList, re-serialized after each fresh 200 download and saved under the
     * "minsheng" key, which onActivityCreated reads to show the list before the network answers.
     */
    JSONArray total;

    /**
     * One client serves all four request methods, so they share its connection pool and timeout.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
            .build();

    /**
     * Runs after onCreateView, so the views bound in initView are ready. getJsonData must come
     * first because refresh() starts the pull-to-refresh, whose listener calls reLoad, and reLoad
     * needs jsonUrl and focusUrl.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subjectBeanManager = SubjectBeanManager.getInstance(getActivity());
        getJsonData();
        String subjectConfig = (String) SPUtils.get(getActivity(), "subject_config", "");
        String homeIndexConfig = (String) SPUtils.get(getActivity(), "home_index_config", "");
        String minsheng = (String) SPUtils.get(getActivity(), "minsheng", "");
        String express = (String) SPUtils.get(getActivity(), "minsheng_express", "");
        // A stored list under "minsheng" is shown at once, and the banner is rebuilt from the
        // stored feed when there is one. In every branch a refresh follows, so the network copy
        // replaces what was shown.
        if (minsheng != null && !minsheng.equals("")) {
            if (express != null && !express.equals("")) {
                setExpressData(express);
                initBanner(focusList, expressList);
            }
            // Each stored element is parsed into a TouTiaoListBean and appended to tbList, which
            // the adapter already holds, so one notifyDataSetChanged shows them all.
            JSONArray jsonObjectIndex = JSONArray.parseArray(minsheng);
            for (int j = 0; j < jsonObjectIndex.size(); j++) {
                JSONObject inSonObject = (JSONObject) jsonObjectIndex.get(j);
                TouTiaoListBean t = JSON.parseObject(inSonObject.toJSONString(), TouTiaoListBean.class);
                tbList.add(t);
            }
            if (tbList.size() > 0) {
                // Hiding the overlay lets the stored items show while refresh() fetches the
                // current ones.
                loading.setVisibility(View.GONE);
                newsAdapter.notifyDataSetChanged();
                mRecyclerView.refresh();
            } else {
                // A stored but empty array still refreshes; the overlay stays until a handler
                // message changes it.
                mRecyclerView.refresh();

            }
        } else {
            // With nothing stored only the spinner is hidden. The overlay stays until message 5
            // hides it or message 7 turns it into a retry prompt.
            loading_progress.setVisibility(View.GONE);
            mRecyclerView.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so layout params on the layout's root are not applied; the
        // returned view is attached by the framework.
        view = inflater.inflate(R.layout.fragment_hot_news, null);
        initView(view, inflater, container);
        return view;
    }

    ViewOutlineProvider mOutlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
        }
    };

    private void initView(View view, LayoutInflater inflater, ViewGroup container) {
        // The banner header is inflated against the container for its layout params but not
        // attached; addHeaderView below places it at the top of the list.
        adview = inflater.inflate(R.layout.header_advertisement_view, container, false);

        mBanner = (BannerView) adview.findViewById(R.id.bannerView);
        bannerTextView_layout = (LinearLayout) adview.findViewById(R.id.bannerTextView_layout);
        // The text strip under the banner is hidden, so only the image banner shows.
        bannerTextView_layout.setVisibility(View.GONE);

        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        refresh = (TextView) view.findViewById(R.id.refresh);

        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setRefreshProgressStyle(22);  //设置刷新箭头
        mRecyclerView.setLoadingMoreProgressStyle(2); //设置加载箭头
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // The adapter keeps a reference to tbList, so each later change to that list only needs a
        // notifyDataSetChanged call.
        newsAdapter = new NewsRecycleAdapter(getActivity(), tbList);
        mRecyclerView.setAdapter(newsAdapter);
        mRecyclerView.addHeaderView(adview);
        // Pull-to-refresh and load-more both go through loadingListener.
        mRecyclerView.setLoadingListener(loadingListener);
        // List taps go to itemClickListener, which reads the bean from tbList by position.
        newsAdapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Parses a stored banner feed into focusList. The list is cleared only when the new focusPic
     * array has entries, so an empty array leaves the previous banners in place.
     */
    private void setExpressData(String jsonStr) {
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        JSONArray jsonArray = jsonObject.getJSONArray("focusPic");
        if (jsonArray.size() > 0) {
            focusList.clear();
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject inSonObject = jsonArray.getJSONObject(i);
            ToutiaoFocusBean t = JSON.parseObject(inSonObject.toJSONString(), ToutiaoFocusBean.class);
            focusList.add(t);
        }
    }

    /**
     * Copies each focus bean into a BannerItem in the same order and hands the list to the
     * BannerView with a fresh BannerViewFactory, which builds the image and tap handler for each
     * slide; start() then begins the rotation.
     */
    private void initBanner2(final List<ToutiaoFocusBean> dataList) {
        BannerItem item;
        List<BannerItem> items = new ArrayList();
        for (int i = 0; i < dataList.size(); i++) {
            ToutiaoFocusBean tb = dataList.get(i);
            item = new BannerItem();
            item.image = tb.getImage();
            item.title = tb.getTitle();
            item.shortTitle = tb.getShortTitle();
            item.id = tb.getId();
            item.sourceId = tb.getSourceId();
            item.listType = tb.getListType();
            item.url = tb.getUrl();
            item.imageList = tb.getImageList();
            item.imageCount = tb.getImageCount();
            items.add(item);
        }
        mBanner.setViewFactory(new BannerViewFactory());
        mBanner.setDataList(items);
        mBanner.start();


    }

    /**
     * Flat copy of the fields a banner slide needs; toString returns the title.
     */
    public static class BannerItem {
        public String id;
        public String image;
        public String shortTitle;
        public String title;
        public String listType;
        public String url;
        public ArrayList<String> imageList;
        public String imageCount;
        public String sourceId;

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * Builds one ImageView per banner slide and routes its tap by listType, in the same way as the
     * list items.
     */
    public class BannerViewFactory implements BannerView.ViewFactory<BannerItem> {
        @Override
        public View create(BannerItem item, int position, ViewGroup container) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // All values the tap handler needs are captured as finals here, because the listener
            // runs later, outside create.
            final String url = item.url;
            final String staticUrl = UrlUtil.getStaticUrl(getActivity());
            final String jsonUrl = StringUrlUtil.checkSeparator(url);
            final String listType = item.listType;
            final String id = item.id;
            final String title = item.title;
            // The full image URL is also passed to the web screen for type 9.
            final String imgs = staticUrl + item.image;
            // In no-picture mode the default drawable is set and Glide is not called, so no image
            // is requested; otherwise the same drawable shows while loading and on error.
            if (ReadNoPicMode.isReadNoPicMode(getActivity()))
                view.setImageResource(R.mipmap.banner_default);
            else
                Glide.with(getActivity()).load(imgs).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).centerCrop().dontAnimate().into(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listType picks the target. 1 to 4 open news detail with both the full and
                    // the relative URL, 5 opens the special-topic screen with the relative URL
                    // only, 6 opens news detail without endJsonUrl, 7 opens the photo gallery, and
                    // 9 opens a web page. 8, 10 and every other value do nothing. Each handled
                    // case first reports the open through startNews and two Umeng events.
                    if (listType.equals("1")) //新闻
                    {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + jsonUrl, jsonUrl, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("2"))
                    {

                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + jsonUrl, jsonUrl, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("3"))
                    {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + jsonUrl, jsonUrl, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("4"))
                    {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + jsonUrl, jsonUrl, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("5")) //专题
                    {
                        startNews("open_special", id);
                        // Special topics report the open_special action and the TB_OPEN_SPECIAL
                        // event instead of the news ones.
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_SPECIAL, id);
                        MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        // Unlike the news cases, the topic screen gets the relative URL without
                        // the static root.
                        Goto(ZHUANTI, jsonUrl, id, TYCoordinLayoutZhuanTiActivity.class);
                    } else if (listType.equals("6"))
                    {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + jsonUrl, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("7")) //图集
                    {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        // The gallery receives its URL under the "imgs" extra and gets no
                        // endJsonUrl.
                        Goto(IMG, staticUrl + jsonUrl, id, NewsPhotoDetailActivity.class);
                    } else if (listType.equals("8"))
                    {
                    } else if (listType.equals("9")) //网页
                    {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        // The web case passes the relative URL as the page address, together with
                        // the title and the full image URL.
                        WebActivity.openWebWindowByContent(getActivity(), jsonUrl, title, imgs);
                    } else if (listType.equals("10"))
                    {
                    }
                }
            });
            return view;
        }
    }


    /**
     * Rebuilds the banner view, then fills bannerModel with parallel lists that have one entry per
     * focus item at the same index. Example: an item with an empty short title and the title "A"
     * adds "A" to tips, while one with the short title "B" adds "B".
     */
    final void initBanner(final List<ToutiaoFocusBean> dataList, List<ExpressBean> express) {

        initBanner2(dataList);
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        ArrayList<String> imgs = new ArrayList();
        ArrayList<String> tips = new ArrayList();
        ArrayList<String> urls = new ArrayList();
        ArrayList<String> types = new ArrayList();
        ArrayList<String> ids = new ArrayList();
        for (int i = 0; i < dataList.size(); i++) {
            // Image paths go through checkSeparator before the static root is prepended.
            String url = staticUrl + StringUrlUtil.checkSeparator(dataList.get(i).getImage());
            imgs.add(url);
            if (dataList.get(i).getShortTitle() != null && !dataList.get(i).getShortTitle().equals("")) {
                tips.add(dataList.get(i).getShortTitle());
            } else {
                tips.add(dataList.get(i).getTitle());
            }
            // URLs are stored relative, without the static root, unlike imgs.
            urls.add(StringUrlUtil.checkSeparator(dataList.get(i).getUrl()));
            types.add(dataList.get(i).getListType());
            ids.add(dataList.get(i).getId());
        }
        bannerModel = new BannerModel();
        bannerModel.imgs = imgs;
        bannerModel.tips = tips;
        bannerModel.urls = urls;
        bannerModel.types = types;
        bannerModel.ids = ids;
    }


    /**
     * Fetches the banner feed at jsonUrl with a conditional GET and rebuilds focusList. The
     * callbacks run on an OkHttp worker thread, so they only change focusList and then post
     * message 4 to the handler to redraw the banner. A 200 response is saved through FileHelper
     * and under "minsheng_express" with Last-Modified added as "timestemp"; 304 and network
     * failure reload that saved copy instead.
     */
    final void getTouTiaoFocus(final String jsonUrl) {
        final String staticUrl = UrlUtil.getStaticUrl(getActivity());
        // The request uses the separator-checked path, while the saved file is named from the
        // directory and file name of the raw path.
        String requestUrl = StringUrlUtil.checkSeparator(jsonUrl);
        final String path = StringUrlUtil.getFileName(jsonUrl);
        final String filePath = StringUrlUtil.getFilePath(jsonUrl);
        // the cached Last-Modified value is sent back as If-Modified-Since
        String express = (String) SPUtils.get(getActivity(), "minsheng_express", "");
        String timestamp = "1234567";
        if (!TextUtils.isEmpty(express)) {
            timestamp = JSON.parseObject(express).getString("timestemp");
        }
        // An empty path ends the call before any request is made, leaving the banner as it is.
        if (requestUrl == null || requestUrl.equals("")) {
            return;
        }

        Request request = new Request.Builder()
                .url(staticUrl + requestUrl)//请求接口。如果需要传参拼接到接口后面。
                .addHeader("If-Modified-Since", timestamp)
                .build();
        client.newCall(request).enqueue(new Callback() {//都是在工作线程
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // On failure the saved feed is reused, so the banner still fills offline; with no
                // saved copy nothing changes.
                String newsData = (String) SPUtils.get(getActivity(), "minsheng_express", "");
                if (!TextUtils.isEmpty(newsData)) {
                    JSONObject jsonObject = JSON.parseObject(newsData);
                    JSONArray jsonArray = jsonObject.getJSONArray("focusPic");
                    if (jsonArray.size() > 0) {
                        focusList.clear();
                    }
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject inSonObject = jsonArray.getJSONObject(i);
                        ToutiaoFocusBean t = JSON.parseObject(inSonObject.toJSONString(), ToutiaoFocusBean.class);
                        focusList.add(t);
                    }
                    // Message 4 is sent only when there is something to show, so an empty feed
                    // leaves the current banner.
                    if (focusList.size() > 0) {
                        handler.sendEmptyMessage(4);
                    }
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    // The server's Last-Modified value, or an empty string when the header is
                    // absent, is saved with the body and sent back as If-Modified-Since next time.
                    String timestamp = response.header("Last-Modified", "");
                    System.out.print(timestamp);
                    // string() reads the whole body on this worker thread, and an OkHttp body can
                    // be read only once.
                    String jsonStringData = response.body().string();
                    JSONObject jsonObject = JSON.parseObject(jsonStringData);
                    jsonObject.put("timestemp", timestamp);
                    JSONArray jsonArray = jsonObject.getJSONArray("focusPic");
                    if (jsonArray.size() > 0) {
                        focusList.clear();
                    }
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject inSonObject = jsonArray.getJSONObject(i);
                        ToutiaoFocusBean f = JSON.parseObject(inSonObject.toJSONString(), ToutiaoFocusBean.class);
                        focusList.add(f);
                    }
                    // The feed is written through FileHelper and to SharedPreferences;
                    // onActivityCreated and the 304 and failure paths read the SharedPreferences
                    // copy.
                    FileHelper.writeConfigToSDCard(filePath, path, jsonObject.toJSONString());
                    SPUtils.put(getActivity(), "minsheng_express", jsonObject.toJSONString());

                    if (focusList.size() > 0) {
                        handler.sendEmptyMessage(4);
                    }
                } else if (response.code() == 304) {
                    String newsData = (String) SPUtils.get(getActivity(), "minsheng_express", "");
                    if (!TextUtils.isEmpty(newsData)) {
                        JSONObject jsonObject = JSON.parseObject(newsData);
                        JSONArray jsonArray = jsonObject.getJSONArray("focusPic");
                        if (jsonArray.size() > 0) {
                            focusList.clear();
                        }
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject inSonObject = jsonArray.getJSONObject(i);
                            ToutiaoFocusBean t = JSON.parseObject(inSonObject.toJSONString(), ToutiaoFocusBean.class);
                            focusList.add(t);
                        }
                        if (focusList.size() > 0) {
                            handler.sendEmptyMessage(4);
                        }
                    }
                }

            }
        });
    }

    /**
     * Runs the view updates that the request callbacks ask for by message code. Created with the
     * default constructor, it uses the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Rebuilds the banner from whatever focusList holds, then shows a failure toast
                // whose text depends on whether a network is available.
                case 2:
                    initBanner(focusList, expressList);
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtils.showShort(getActivity(), "加载失败");
                    } else {
                        ToastUtils.showShort(getActivity(), "网络不给力");
                    }

                    break;
                // Rebuilds the banner from focusList after a banner request finishes.
                case 4:
                    initBanner(focusList, expressList);
                    break;
                // isPullDown is set by listIndexData when it cleared the list, and decides whether
                // the refresh header or the load-more footer is closed. It is reset so the next
                // load-more closes the footer.
                case 5:
                    if (isPullDown) {
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    // The loading overlay is hidden on the first success and stays hidden after
                    // that.
                    loading.setVisibility(View.GONE);

                    mRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    break;
                // Marks the end of the list, so the footer shows its no-more state.
                case 6:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                    break;
                // Failure path: closes the same animation as case 5, then turns the overlay into a
                // tap-to-retry prompt. The adapter is still notified because the failure path may
                // already have appended saved items.
                case 7:
                    if (isPullDown) {
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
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
    /**
     * Pull-to-refresh starts again from the first file; load-more picks the next file from page,
     * pageTotal, blockPage and isAtBlock.
     */
    final XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            reLoad();

        }

        @Override
        public void onLoadMore() {
            // A single page, or no blocks left, ends the list at once without a request.
            if (pageTotal == 1) {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            } else if (blockPage <= 0) {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            } else if (isAtBlock) {
                // block file names are zero-padded to nine digits
                if (blockPage >= 1000) {
                    // Block loads pass isBlock true and never isGoToBlock, so each one decrements
                    // blockPage.
                    listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "00000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "00000" + String.valueOf(blockPage) + ".json", true, false, false);
                } else if (blockPage >= 100) {

                    listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(blockPage) + ".json", true, false, false);
                } else if (blockPage >= 10) {

                    // Example: blockPage 42 takes this two-digit branch and requests
                    // 000000042.json from the channel directory.
                    listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "0000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(blockPage) + ".json", true, false, false);
                } else {
                    listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "00000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "00000000" + String.valueOf(blockPage) + ".json", true, false, false);
                }
            } else {
                // Page files are padded to eight digits: page 3 maps to 00000003.json and page 12
                // to 00000012.json.
                if (page >= 10) {
                    // On the last page isGoToBlock is true, so a full file of 10 or more items
                    // switches later load-more calls to block files.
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
    };
    /**
     * Set by a full last page; reLoad clears it.
     */
    boolean isAtBlock = false;
    /**
     * Set when a load cleared tbList for a refresh; the handler reads it to close the refresh
     * header instead of the footer.
     */
    boolean isPullDown = false;

    /**
     * Loads one list file and merges it into tbList. requestUrl is relative to the static root.
     * filePath and fileName name the saved copy, and fileName also keys the SharedPreferences
     * cache as "minsheng" plus fileName. isBlock selects the block merge, isDown clears the list
     * first for a refresh, and isGoToBlock marks the last numbered page. All list changes run in
     * the Runnable given to ThreadUtil.runInUIThread, which ends with message 5 on success and 7
     * on failure.
     */
    final void listIndexData(final String requestUrl, final String filePath, final String fileName, final boolean isBlock, final boolean isDown, final boolean isGoToBlock) {
        final String staticUrl = UrlUtil.getStaticUrl(getActivity());
        // The saved copy of this file supplies the If-Modified-Since value.
        String newsData = (String) SPUtils.get(getActivity(), "minsheng" + fileName, "");
        String timestamp = "1234567";
        if (!TextUtils.isEmpty(newsData)) {
            timestamp = JSON.parseObject(newsData).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(staticUrl + requestUrl)//请求接口。如果需要传参拼接到接口后面。
                .addHeader("If-Modified-Since", timestamp)
                .build();
        client.newCall(request).enqueue(new Callback() {//都是在工作线程
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure the saved copy of this file is merged as if it had been
                // fetched, but message 7 is still sent, so the user sees the failure prompt.
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                String newsData = (String) SPUtils.get(getActivity(), "minsheng" + fileName, "");
                if (!TextUtils.isEmpty(newsData)) {
                    JSONArray jsonArray = JSON.parseObject(newsData).getJSONArray("page_data");
                    // A refresh clears the list before merging and records that the refresh header
                    // must be closed.
                    if (isDown) {
                        tbList.clear();
                        isPullDown = true;
                    }
                    // A file with fewer than 10 items ends block loading by setting blockPage to
                    // 0; a full last page instead switches load-more to blocks.
                    if (jsonArray.size() < 10) {
                        blockPage = 0;
                    } else {
                        if (isGoToBlock) {
                            isAtBlock = true;
                        }
                    }
                    if (isBlock) {
                        List<TouTiaoListBean> touTiaoListBeans = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject inSonObject = jsonArray.getJSONObject(i);
                            TouTiaoListBean t = JSON.parseObject(inSonObject.toJSONString(), TouTiaoListBean.class);
                            touTiaoListBeans.add(t);
                        }

                        //倒序
                        Collections.reverse(touTiaoListBeans);
                        // After the reversal, item k sits at position blockPage * 16 - k. Example:
                        // with blockPage 4 the items map to 64, 63, 62 and so on, so a delList
                        // entry of 62 drops the third item. The decrement of blockPage comes after
                        // this loop because the positions depend on its current value.
                        List<TouTiaoListBean> delItems = new ArrayList<>();
                        for (int k = 0; k < touTiaoListBeans.size(); k++) {
                            int number = blockPage * 16 - k;
                            for (int m = 0; m < delList.size(); m++) {
                                if (number == delList.get(m)) {
                                    delItems.add(touTiaoListBeans.get(k));
                                    break;
                                }
                            }
                        }
                        touTiaoListBeans.removeAll(delItems);

                        //去重
                        int s = touTiaoListBeans.size();
                        // Removes later repeats of an id within the block. j and s step back after
                        // each removal, so the shifted element is checked and the bound follows
                        // the shrinking list. Example: ids a, b, a, c become a, b, c with s = 3.
                        for (int i = 0; i <
                                s - 1; i++) {
                            TouTiaoListBean ip = touTiaoListBeans.get(i);
                            for (int j = i + 1; j < s; j++) {
                                if (touTiaoListBeans.get(j).getId().equals(ip.getId())) {
                                    touTiaoListBeans.remove(j);
                                    j--;
                                    s--;
                                }
                            }
                        }
                        // The next load-more asks for the block below this one.
                        blockPage--;
                        // Existing entries whose id appears again in the new batch are collected,
                        // the batch is appended, and removeAll then takes the collected entries
                        // out of tbList.
                        List<TouTiaoListBean> duplicate = new ArrayList<>();
                        for (int i = 0; i < tbList.size(); i++) {
                            TouTiaoListBean tb = tbList.get(i);
                            for (int j = 0; j < touTiaoListBeans.size(); j++) {
                                if (touTiaoListBeans.get(j).getId().equals(tb.getId())) {
                                    duplicate.add(tb);
                                }
                            }
                        }
                        tbList.addAll(touTiaoListBeans);
                        tbList.removeAll(duplicate);
                        // Stories already shown in the banner are then removed from the list.
                        removeFocusListSame();
                    } else {
                        // Numbered pages are merged in file order, without the position check or
                        // the in-batch repeat check.
                        List<TouTiaoListBean> touTiaoListBeans = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject inSonObject = jsonArray.getJSONObject(i);
                            TouTiaoListBean t = JSON.parseObject(inSonObject.toJSONString(), TouTiaoListBean.class);
                            touTiaoListBeans.add(t);
                        }
                        List<TouTiaoListBean> duplicate = new ArrayList<>();
                        for (int i = 0; i < tbList.size(); i++) {
                            TouTiaoListBean tb = tbList.get(i);
                            for (int j = 0; j < touTiaoListBeans.size(); j++) {
                                if (touTiaoListBeans.get(j).getId().equals(tb.getId())) {
                                    duplicate.add(tb);
                                }
                            }
                        }
                        tbList.addAll(touTiaoListBeans);
                        tbList.removeAll(duplicate);
                        // Adding one to page here is what makes the next load-more request the
                        // following numbered file.
                        page++;
                        removeFocusListSame();
                    }

                    handler.sendEmptyMessage(7);
                } else {
                    // With no saved copy nothing is merged, but the refresh flag is still set, so
                    // message 7 closes the right animation.
                    if (isDown) {
                        isPullDown = true;
                    }
                    handler.sendEmptyMessage(7);
                }

                }
                }, 1);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp thread before the hand-off, and only for 200; a
                // 304 body is never needed because the saved copy is used.
                final String jsonStringData = response.code() == 200 ? response.body().string() : null;
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                // The 200, 304 and failure branches repeat the same merge and differ only in where
                // the JSON comes from and whether it is saved, so any change to the merge rules
                // must be made in all three.
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String timestamp = response.header("Last-Modified", "");
                    System.out.print(timestamp);
                    // The server response gets its Last-Modified value added as "timestemp" before
                    // it is saved, so the next request can send it back.
                    JSONObject jsonObject = JSON.parseObject(jsonStringData);
                    jsonObject.put("timestemp", timestamp);
                    JSONArray jsonArray = jsonObject.getJSONArray("page_data");
                    if (isDown) {
                        tbList.clear();
                        isPullDown = true;
                    }
                    if (jsonArray.size() < 10) {
                        blockPage = 0;
                    } else {
                        if (isGoToBlock) {
                            isAtBlock = true;
                        }
                    }
                    if (isBlock) {
                        List<TouTiaoListBean> touTiaoListBeans = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject inSonObject = jsonArray.getJSONObject(i);
                            TouTiaoListBean t = JSON.parseObject(inSonObject.toJSONString(), TouTiaoListBean.class);
                            touTiaoListBeans.add(t);
                        }

                        //倒序
                        Collections.reverse(touTiaoListBeans);
                        List<TouTiaoListBean> delItems = new ArrayList<>();
                        for (int k = 0; k < touTiaoListBeans.size(); k++) {
                            int number = blockPage * 16 - k;
                            for (int m = 0; m < delList.size(); m++) {
                                if (number == delList.get(m)) {
                                    delItems.add(touTiaoListBeans.get(k));
                                    break;
                                }
                            }
                        }
                        touTiaoListBeans.removeAll(delItems);

                        //去重
                        int s = touTiaoListBeans.size();
                        for (int i = 0; i <
                                s - 1; i++) {
                            TouTiaoListBean ip = touTiaoListBeans.get(i);
                            for (int j = i + 1; j < s; j++) {
                                if (touTiaoListBeans.get(j).getId().equals(ip.getId())) {
                                    touTiaoListBeans.remove(j);
                                    j--;
                                    s--;
                                }
                            }
                        }
                        blockPage--;
                        List<TouTiaoListBean> duplicate = new ArrayList<>();
                        for (int i = 0; i < tbList.size(); i++) {
                            TouTiaoListBean tb = tbList.get(i);
                            for (int j = 0; j < touTiaoListBeans.size(); j++) {
                                if (touTiaoListBeans.get(j).getId().equals(tb.getId())) {
                                    duplicate.add(tb);
                                }
                            }
                        }
                        tbList.addAll(touTiaoListBeans);
                        tbList.removeAll(duplicate);
                        removeFocusListSame();
                    } else {
                        List<TouTiaoListBean> touTiaoListBeans = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject inSonObject = jsonArray.getJSONObject(i);
                            TouTiaoListBean t = JSON.parseObject(inSonObject.toJSONString(), TouTiaoListBean.class);
                            touTiaoListBeans.add(t);
                        }
                        List<TouTiaoListBean> duplicate = new ArrayList<>();
                        for (int i = 0; i < tbList.size(); i++) {
                            TouTiaoListBean tb = tbList.get(i);
                            for (int j = 0; j < touTiaoListBeans.size(); j++) {
                                if (touTiaoListBeans.get(j).getId().equals(tb.getId())) {
                                    duplicate.add(tb);
                                }
                            }
                        }
                        tbList.addAll(touTiaoListBeans);
                        tbList.removeAll(duplicate);
                        page++;
                        removeFocusListSame();
                    }


                    // Only a fresh 200 response is saved: the raw file under its own key, and the
                    // whole merged list under "minsheng" for the next start.
                    FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                    SPUtils.put(getActivity(), "minsheng" + fileName, jsonObject.toJSONString());
                    total = new JSONArray();

                    // Each bean is serialized and parsed back into a JSONObject, so the array
                    // holds plain JSON objects.
                    for (int i = 0; i < tbList.size(); i++) {
                        JSONObject object = JSON.parseObject(JSON.toJSONString(tbList.get(i)));
                        total.add(object);
                    }
                    SPUtils.put(getActivity(), "minsheng", total.toJSONString());
                    handler.sendEmptyMessage(5);
                } else if (response.code() == 304) {
                    // On 304 the saved file is merged and message 5 is sent; the "minsheng" list
                    // snapshot is not rewritten.
                    String newsData = (String) SPUtils.get(getActivity(), "minsheng" + fileName, "");
                    if (!TextUtils.isEmpty(newsData)) {
                        JSONArray jsonArray = JSON.parseObject(newsData).getJSONArray("page_data");
                        if (isDown) {
                            tbList.clear();
                            isPullDown = true;
                        }
                        if (jsonArray.size() < 10) {
                            blockPage = 0;
                        } else {
                            if (isGoToBlock) {
                                isAtBlock = true;
                            }
                        }
                        if (isBlock) {
                            List<TouTiaoListBean> touTiaoListBeans = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject inSonObject = jsonArray.getJSONObject(i);
                                TouTiaoListBean t = JSON.parseObject(inSonObject.toJSONString(), TouTiaoListBean.class);
                                touTiaoListBeans.add(t);
                            }

                            //倒序
                            Collections.reverse(touTiaoListBeans);
                            List<TouTiaoListBean> delItems = new ArrayList<>();
                            for (int k = 0; k < touTiaoListBeans.size(); k++) {
                                int number = blockPage * 16 - k;
                                for (int m = 0; m < delList.size(); m++) {
                                    if (number == delList.get(m)) {
                                        delItems.add(touTiaoListBeans.get(k));
                                        break;
                                    }
                                }
                            }
                            touTiaoListBeans.removeAll(delItems);

                            //去重
                            int s = touTiaoListBeans.size();
                            for (int i = 0; i <
                                    s - 1; i++) {
                                TouTiaoListBean ip = touTiaoListBeans.get(i);
                                for (int j = i + 1; j < s; j++) {
                                    if (touTiaoListBeans.get(j).getId().equals(ip.getId())) {
                                        touTiaoListBeans.remove(j);
                                        j--;
                                        s--;
                                    }
                                }
                            }
                            blockPage--;
                            List<TouTiaoListBean> duplicate = new ArrayList<>();
                            for (int i = 0; i < tbList.size(); i++) {
                                TouTiaoListBean tb = tbList.get(i);
                                for (int j = 0; j < touTiaoListBeans.size(); j++) {
                                    if (touTiaoListBeans.get(j).getId().equals(tb.getId())) {
                                        duplicate.add(tb);
                                    }
                                }
                            }
                            tbList.addAll(touTiaoListBeans);
                            tbList.removeAll(duplicate);
                            removeFocusListSame();
                        } else {
                            List<TouTiaoListBean> touTiaoListBeans = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject inSonObject = jsonArray.getJSONObject(i);
                                TouTiaoListBean t = JSON.parseObject(inSonObject.toJSONString(), TouTiaoListBean.class);
                                touTiaoListBeans.add(t);
                            }
                            List<TouTiaoListBean> duplicate = new ArrayList<>();
                            for (int i = 0; i < tbList.size(); i++) {
                                TouTiaoListBean tb = tbList.get(i);
                                for (int j = 0; j < touTiaoListBeans.size(); j++) {
                                    if (touTiaoListBeans.get(j).getId().equals(tb.getId())) {
                                        duplicate.add(tb);
                                    }
                                }
                            }
                            tbList.addAll(touTiaoListBeans);
                            tbList.removeAll(duplicate);
                            page++;
                            removeFocusListSame();
                        }
                        handler.sendEmptyMessage(5);
                    }
                } else {
                    // Any other status code is handled like a failure, but without the fallback to
                    // the saved copy.
                    if (isDown) {
                        isPullDown = true;
                    }
                    handler.sendEmptyMessage(7);
                }
                }
                }, 1);
            }
        });

    }

    /**
     * Removes each list item whose id equals the id of any banner item. Nothing happens while
     * focusList is empty, for example before the banner feed or its saved copy has been parsed.
     */
    final void removeFocusListSame() {
        List<TouTiaoListBean> duplicate = new ArrayList<>();
        if (focusList.size() > 0) {
            for (int i = 0; i < tbList.size(); i++) {
                TouTiaoListBean tb = tbList.get(i);
                for (int j = 0; j < focusList.size(); j++) {
                    if (focusList.get(j).getId().equals(tb.getId())) {
                        duplicate.add(tb);
                    }
                }
            }
            tbList.removeAll(duplicate);
        }
    }

    /**
     * Fetches page_info.json to set int_last_position, blockPage and pageTotal, which later
     * onLoadMore calls read. Example: last_position 50 gives ceil(49 / 16) = 4, so blocks 4, 3, 2
     * and 1 load in turn, while last_position 1 gives 0 and load-more ends after the pages. The
     * callbacks write these fields directly on the OkHttp thread and send no handler message.
     */
    final void pageInfoData(String requestUrl, final String filePath, final String fileName) {
        final String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String newsData = (String) SPUtils.get(getActivity(), "minsheng_pageinfo", "");
        String timestamp = "1234567";
        if (!TextUtils.isEmpty(newsData)) {
            timestamp = JSON.parseObject(newsData).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(staticUrl + requestUrl)//请求接口。如果需要传参拼接到接口后面。
                .addHeader("If-Modified-Since", timestamp)
                .build();


        client.newCall(request).enqueue(new Callback() {//都是在工作线程
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // On failure the saved page info is used only when no network is available; with a
                // network the fields keep their current values.
                if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
                    String newsData = (String) SPUtils.get(getActivity(), "minsheng_pageinfo", "");
                    if (!TextUtils.isEmpty(newsData)) {
                        JSONObject jsonObject = JSON.parseObject(newsData);
                        pageInfoBean = JSON.parseObject(jsonObject.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                        pageTotal = jsonObject.getInteger("temp_page_count");
                    }
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String timestamp = response.header("Last-Modified", "");
                    System.out.print(timestamp);
                    // string() consumes the body, which can be read only once.
                    String jsonStringData = response.body().string();
                    JSONObject jsonObject = JSON.parseObject(jsonStringData);
                    jsonObject.put("timestemp", timestamp);
                    pageInfoBean = JSON.parseObject(jsonObject.toJSONString(), PageInfoBean.class);
                    int_last_position = pageInfoBean.getLast_position();
                    // each block holds 16 items
                    blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                    pageTotal = jsonObject.getInteger("temp_page_count");
                    // The response plus its timestemp is saved through FileHelper and under
                    // "minsheng_pageinfo" for the next conditional request.
                    FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                    SPUtils.put(getActivity(), "minsheng_pageinfo", jsonObject.toJSONString());

                } else if (response.code() == 304) {
                    // 304 re-reads the saved page info, which carries the same fields as a fresh
                    // response.
                    String newsData = (String) SPUtils.get(getActivity(), "minsheng_pageinfo", "");
                    if (!TextUtils.isEmpty(newsData)) {
                        JSONObject jsonObject = JSON.parseObject(newsData);
                        pageInfoBean = JSON.parseObject(jsonObject.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                        pageTotal = jsonObject.getInteger("temp_page_count");
                    }
                }
            }
        });

    }

    /**
     * Fetches del_list.json, a bare JSON array of positions, into delList. The array is saved
     * wrapped in an object as del_list next to the timestemp value, and the 304 and failure paths
     * read it from there. Unlike pageInfoData, failure falls back to the saved copy whether or not
     * a network is available. delList is replaced in full each time, on the OkHttp thread.
     */
    final void delListData(String requestUrl, final String filePath, final String fileName) {
        final String staticUrl = UrlUtil.getStaticUrl(getActivity());

        String newsData = (String) SPUtils.get(getActivity(), "minsheng_dellist", "");
        String timestamp = "1234567";
        if (!TextUtils.isEmpty(newsData)) {
            timestamp = JSON.parseObject(newsData).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(staticUrl + requestUrl)//请求接口。如果需要传参拼接到接口后面。
                .addHeader("If-Modified-Since", timestamp)
                .build();//构建请求

        client.newCall(request).enqueue(new Callback() {//都是在工作线程

            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                String newsData = (String) SPUtils.get(getActivity(), "minsheng_dellist", "");
                if (!TextUtils.isEmpty(newsData)) {
                    JSONArray jsonArray = JSON.parseObject(newsData).getJSONArray("del_list");
                    delList.clear();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each element goes through toString and Integer.parseInt, so numbers
                        // saved as strings parse too.
                        delList.add(Integer.parseInt(jsonArray.get(i).toString()));
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String timestamp = response.header("Last-Modified", "");
                    System.out.print(timestamp);
                    String jsonStringData = response.body().string();
                    // The 200 body is a top-level array, not an object, hence parseArray here and
                    // the wrapping below.
                    JSONArray jsonObject = JSON.parseArray(jsonStringData);
                    delList.clear();
                    for (int i = 0; i < jsonObject.size(); i++) {
                        delList.add(Integer.parseInt(jsonObject.get(i).toString()));
                    }

                    JSONObject newJsonObject = new JSONObject();
                    newJsonObject.put("timestemp", timestamp);
                    newJsonObject.put("del_list", jsonObject);
                    FileHelper.writeConfigToSDCard(filePath, fileName, newJsonObject.toJSONString());
                    SPUtils.put(getActivity(), "minsheng_dellist", newJsonObject.toJSONString());

                } else if (response.code() == 304) {
                    String newsData = (String) SPUtils.get(getActivity(), "minsheng_dellist", "");
                    if (!TextUtils.isEmpty(newsData)) {
                        JSONArray jsonArray = JSON.parseObject(newsData).getJSONArray("del_list");
                        delList.clear();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            delList.add(Integer.parseInt(jsonArray.get(i).toString()));
                        }
                    }
                }
            }
        });

    }

    /**
     * Turns the loading overlay into a retry prompt: the spinner is hidden, the refresh text
     * shown, and a tap starts the load again.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                // Without a network the tap puts the prompt back and shows the no_net string
                // instead of calling reLoad.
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
     * Reads the channel's list and banner paths from the subject table row for "min_sheng". The
     * query must return at least one row, because only the first is read.
     */
    private void getJsonData() {
        List<SQLiteSubjectBean> SQLiteSubjectBeens = subjectBeanManager.queryString("min_sheng");
        SQLiteSubjectBean subjectBean = SQLiteSubjectBeens.get(0);
        jsonUrl = subjectBean.getJsonUrl();
        focusUrl = subjectBean.getFocusUrl();
    }

    /**
     * Restarts the list from the first file. page and isAtBlock are reset before the requests go
     * out. The list, page_info, del_list and banner requests then run alongside each other, so
     * blockPage, pageTotal and delList are filled by their own responses independently of the
     * first page load. An empty jsonUrl or focusUrl skips that part.
     */
    final void reLoad() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                isAtBlock = false;
                page = 1;
                if (jsonUrl == null || jsonUrl.equals("")) {

                } else {
                    // isDown is true, so this first file clears tbList; its name is the last
                    // segment of jsonUrl, not a numbered page.
                    listIndexData(StringUrlUtil.checkSeparator(jsonUrl), StringUrlUtil.getFilePath(jsonUrl), StringUrlUtil.getFileName(jsonUrl), false, true, false);
                    pageInfoData(StringUrlUtil.getFilePath(jsonUrl) + "/" + "page_info.json", StringUrlUtil.getFilePath(jsonUrl), "page_info.json");
                    // del_list.json sits in the directory that StringUrlUtil.getUpFilePath returns
                    // for the page folder.
                    delListData(StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)) + "/del_list.json", StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)), "del_list.json");
                }
                if (focusUrl == null || focusUrl.equals("")) {

                } else {
                    getTouTiaoFocus(focusUrl);
                }
            }
        }, 1L);

    }

    /**
     * Starts the target activity with the URL under key1, the relative path as endJsonUrl, and the
     * item id; the other overloads leave out endJsonUrl or add sourceId.
     */
    final void Goto(String key1, String jsontUrl, String endJsonUrl, String id, Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra(key1, jsontUrl);
        intent.putExtra("endJsonUrl", endJsonUrl);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }

    final void Goto(String key1, String jsontUrl, String id, Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra(key1, jsontUrl);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }

    private void Goto(String key1, String jsontUrl, String endJsonUrl, String id, String sourceId, Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra(key1, jsontUrl);
        intent.putExtra("endJsonUrl", endJsonUrl);
        intent.putExtra("id", id);
        intent.putExtra("sourceId", sourceId);
        getActivity().startActivity(intent);
    }

    /**
     * Opens the tapped list item, read from tbList at the adapter's position, with the same
     * listType routing as the banner slides.
     */
    NewsRecycleAdapter.OnItemClickListener itemClickListener = new NewsRecycleAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            TouTiaoListBean tou = tbList.get(position);
            String listType = tou.getListType();
            String id = tou.getId();
            String title = "";
            // The short title is used only when it is not empty and StringUtils.isContainChinese
            // accepts it; otherwise the full title goes to the analytics event and the web screen.
            if (tou.getShortTitle() != null && !tou.getShortTitle().equals("") && StringUtils.isContainChinese(tou.getShortTitle())) {
                title = tou.getShortTitle();
            } else {
                title = tou.getTitle();
            }
            String staticUrl = UrlUtil.getStaticUrl(getActivity());
            String jsonUrl = StringUrlUtil.checkSeparator(tou.getUrl());
            String imgs = "";
            // The first image becomes the image passed to the web screen; with no images the
            // literal "1" is passed instead.
            if (tou.getImages().size() > 0) {
                imgs = staticUrl + StringUrlUtil.checkSeparator(tou.getImages().get(0));
            } else {
                imgs = "1";
            }

            if (listType.equals("1")) //新闻
            {
                // This startNews overload takes the bean and reports its id, the same value as id
                // above.
                startNews("open_story", tou);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                Goto(JSONURL, staticUrl + jsonUrl, jsonUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("2"))
            {

                startNews("open_story", tou);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                Goto(JSONURL, staticUrl + jsonUrl, jsonUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("3"))
            {
                startNews("open_story", tou);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                Goto(JSONURL, staticUrl + jsonUrl, jsonUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("4"))
            {
                startNews("open_story", tou);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                Goto(JSONURL, staticUrl + jsonUrl, jsonUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("5")) //专题
            {
                startNews("open_special", tou);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_SPECIAL, id);
                MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                Goto(ZHUANTI, jsonUrl, id, TYCoordinLayoutZhuanTiActivity.class);
            } else if (listType.equals("6"))
            {
                startNews("open_story", tou);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                Goto(JSONURL, staticUrl + jsonUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("7")) //图集
            {
                startNews("open_story", tou);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                Goto(IMG, staticUrl + jsonUrl, id, NewsPhotoDetailActivity.class);
            } else if (listType.equals("8"))
            {
            } else if (listType.equals("9")) //网页
            {
                startNews("open_story", tou);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(TYMSMSNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                WebActivity.openWebWindowByContent(getActivity(), jsonUrl, title, imgs);
            } else if (listType.equals("10"))
            {
            }
        }

        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };

    /**
     * Reports an open to the server through Commrequest.collectAction with count "1" and the
     * device id. A logged-in user is identified by token; otherwise by the stored user_id, or an
     * empty string when none is stored. Both callbacks are empty, so the result of the report has
     * no effect on navigation.
     */
    private void startNews(String action, TouTiaoListBean tflBean) {
        CollectAppActionModel appActionModel = new CollectAppActionModel();
        appActionModel.action = action;
        appActionModel.device_id = DeviceUtil.getDeviceId(getActivity());
        if (true == BaseApp.isLogin) {
            appActionModel.token = BaseApp.getToken();
        } else {
            String user_id = (String) SPUtils.get(getActivity(),
                    "user_id", "");
            if (null != user_id && !user_id.equals("")) {
                appActionModel.user_id = user_id;
            } else {
                appActionModel.user_id = "";
            }
        }
        appActionModel.data_id = tflBean.getId();
        appActionModel.count = "1";
        Commrequest.collectAction(getActivity(), appActionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int statusCode) {

            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String error) {

            }
        });
    }

    /**
     * Same report as the bean overload, for callers that hold only an id, such as banner slides.
     */
    private void startNews(String action, String id) {
        CollectAppActionModel appActionModel = new CollectAppActionModel();
        appActionModel.action = action;
        appActionModel.device_id = DeviceUtil.getDeviceId(getActivity());
        if (true == BaseApp.isLogin) {
            appActionModel.token = BaseApp.getToken();
        } else {
            String user_id = (String) SPUtils.get(getActivity(),
                    "user_id", "");
            if (null != user_id && !user_id.equals("")) {
                appActionModel.user_id = user_id;
            } else {
                appActionModel.user_id = "";
            }
        }
        appActionModel.data_id = id;
        appActionModel.count = "1";
        Commrequest.collectAction(getActivity(), appActionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int statusCode) {

            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String error) {

            }
        });
    }

    /**
     * Umeng page tracking: onPageStart here and onPageEnd in onPause use the same page name and
     * must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("*********民生onResume********");
        MobclickAgent.onPageStart("MinSheng");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MinSheng");
    }

}
