/*
 * Shows a column's news as a pull-to-refresh, load-more list with a banner of focus items as its
 * header, and opens a detail screen when an item or banner image is tapped. On start it fills the
 * list and banner from the copies cached in SharedPreferences, then starts a refresh. The refresh
 * fetches the first list page, page_info.json, del_list.json and the focus JSON over one OkHttp
 * client, sending the stored Last-Modified value as If-Modified-Since. On 200 each response is
 * cached; on 304 the cached copy is used instead. List results are merged into tbList on the main
 * thread, and the Handler is then told, by a what-code, to finish the refresh or load-more and
 * redraw. Load-more first walks numbered page files and can then switch to block files that count
 * blockPage down to zero.
 */
package com.syrotro.mobile.news.homenews.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.syrotro.mobile.news.homenews.adapter.NewsRecycleAdapter;
import com.syrotro.mobile.news.homenews.activity.NewsPhotoDetailActivity;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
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
 * 玩乐新闻列表
 */
public class TYWLWLNewsFragment extends BaseAppFragment {

    /**
     * view is the inflated root layout; adview is the banner header, which initView adds to the
     * recycler as its header view.
     */
    private View view, adview;
    private SubjectBeanManager subjectBeanManager;
    /**
     * Overlay that covers the list until the first successful load (case 5) hides it; after a
     * failure setLoadingStatus turns it into a tap-to-retry area.
     */
    FrameLayout loading;
    ProgressBar loading_progress;
    /**
     * Retry text, shown only by setLoadingStatus in place of the spinner.
     */
    TextView refresh;
    private BannerView mBanner;
    private LinearLayout bannerTextView_layout;
    private AutoVerticalScrollTextView verticalScrollTV; //自动滚动
    /**
     * JSONURL, ZHUANTI and HUODONG all hold the same extra key, so whichever constant a branch
     * passes to Goto, the target activity finds the URL under that one key.
     */
    public static final String JSONURL = "jsonUrl";
    public static final String ZHUANTI = "jsonUrl";
    /**
     * Extra key under which the photo-detail screen receives its URL.
     */
    public static final String IMG = "imgs";
    public static final String HUODONG = "jsonUrl";
    /**
     * Column code. It is the key of the subject row read by getJsonData and the prefix of every
     * SharedPreferences key used here: CODE alone holds the whole merged list, CODE+"_express" the
     * focus JSON, CODE+"_pageinfo" and CODE+"_dellist" the other two files, and CODE+fileName each
     * list file.
     */
    public static final String CODE = "le_huo";
    /**
     * Filled by initBanner with parallel lists, so index i of imgs, tips, urls, types and ids all
     * describe the same focus item.
     */
    private BannerModel bannerModel;
    XRecyclerView mRecyclerView;
    NewsRecycleAdapter newsAdapter;
    /**
     * Parsed page_info.json, set from an OkHttp callback thread in pageInfoData.
     */
    PageInfoBean pageInfoBean;
    /**
     * last_position read from page_info.json; its only use is to derive blockPage.
     */
    int int_last_position;
    /**
     * Next block file to request once isAtBlock is set. It starts as ceil((last_position - 1) /
     * 16), drops by one after each block merge, and is forced to 0 when any list response holds
     * fewer than 10 entries. At 0 or below, onLoadMore stops loading.
     */
    int blockPage = 0;
    /**
     * Next numbered page file. reLoad resets it to 1, and it rises by one after each non-block
     * merge, so after the first page loads the next request is for page 2.
     */
    int page = 1;
    /**
     * temp_page_count from page_info.json. A value of 1 disables load-more. When page reaches it,
     * that page request asks to switch to block loading.
     */
    int pageTotal = 0;
    /**
     * Both URLs come from the subject row for CODE; an empty jsonUrl or focusUrl makes reLoad skip
     * the matching requests.
     */
    String jsonUrl = "";
    String focusUrl = "";
    private int firstBlockNo = 1;
    private boolean canLoadMore = true;
    private int number = 0;
    private boolean isRunning = true;

    /**
     * getJsonData must run before the cache restore and the refresh, because reLoad needs jsonUrl
     * and focusUrl. The views and the adapter used below already exist, since onCreateView runs
     * before this callback.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getJsonData takes row 0 of the query result, so at least one subject row for CODE must
        // exist.
        subjectBeanManager = SubjectBeanManager.getInstance(getActivity());
        getJsonData();
        String subject_str = (String) SPUtils.get(getActivity(), "subject_config", "");
        String home_index_str = (String) SPUtils.get(getActivity(), "home_index_config", "");
        // The whole merged list as written by the 200 branch of listIndexData; empty on first
        // launch.
        String heads_str = (String) SPUtils.get(getActivity(), CODE, "");
        String express_str = (String) SPUtils.get(getActivity(), CODE + "_express", "");
        // The cached banner is restored only when a cached list also exists.
        if (heads_str != null && !heads_str.equals("")) {
            if (express_str != null && !express_str.equals("")) {
                setExpressData(express_str);
                // Fills the banner with the cached focusPic items before any network call returns.
                initBanner(focusList, expressList);
            }
            // Each cached element is re-parsed into a bean and appended to tbList, the same list
            // the adapter draws, so notifyDataSetChanged shows the cached items at once.
            JSONArray tb = JSONArray.parseArray(heads_str);
            for (int i = 0; i < tb.size(); i++) {
                JSONObject jo = (JSONObject) tb.get(i);
                String tbJson = jo.toJSONString();
                TouTiaoListBean segment = JSON.parseObject(tbJson, TouTiaoListBean.class);
                tbList.add(segment);
            }
            // With cached items the overlay is hidden so the old list stays visible while
            // refresh() runs. In either branch refresh() starts the pull-to-refresh, which reaches
            // reLoad through loadingListener.onRefresh.
            if (tbList.size() > 0) {
                loading.setVisibility(View.GONE);
                newsAdapter.notifyDataSetChanged();
                mRecyclerView.refresh();
            } else {
                mRecyclerView.refresh();
            }
        } else {
            // Nothing cached: only the spinner is hidden; the overlay stays until a load succeeds
            // (case 5) or fails (case 7, which shows the retry text).
            loading_progress.setVisibility(View.GONE);
            mRecyclerView.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent; the fragment framework attaches the returned
        // view.
        view = inflater.inflate(R.layout.fragment_hot_news, null);
        initView(view, inflater, container);
        return view;
    }

    private void initView(View view, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the recycler owns this view once addHeaderView adds it.
        adview = inflater.inflate(R.layout.header_advertisement_view, container, false);
        mBanner = (BannerView) adview.findViewById(R.id.bannerView);
        bannerTextView_layout = (LinearLayout) adview.findViewById(R.id.bannerTextView_layout);
        // The text strip under the banner stays hidden; only the image pager is shown.
        bannerTextView_layout.setVisibility(View.GONE);
        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        refresh = (TextView) view.findViewById(R.id.refresh);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        //布局管理器
        new LinearLayoutManager(getActivity()).setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //设置刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        //设置adapter
        newsAdapter = new NewsRecycleAdapter(getActivity(), tbList);
        mRecyclerView.setAdapter(newsAdapter);
        mRecyclerView.addHeaderView(adview);
        //设置下拉刷新的监听
        mRecyclerView.setLoadingListener(loadingListener);
        //设置item的点击监听
        newsAdapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Integer positions from del_list.json. While a block loads, an entry whose computed position
     * (blockPage * 16 - j) is in this list is dropped. The non-block merge paths declare a local
     * list with the same name and leave this field untouched.
     */
    ArrayList<Integer> delList = new ArrayList<Integer>();

    /**
     * Parses a cached focus JSON into focusList. The old items are cleared only when the new
     * focusPic array is non-empty, so an empty array keeps the current banner: 3 cached items plus
     * a response with 0 leaves all 3.
     */
    private void setExpressData(String express_str) {
        JSONObject jParse = JSON.parseObject(express_str);
        JSONArray express_string = jParse.getJSONArray("focusPic");
        if (express_string.size() > 0) {
            focusList.clear();
        }
        for (int i = 0; i < express_string.size(); i++) {
            JSONObject jo = express_string.getJSONObject(i);
            ToutiaoFocusBean ToutiaoFocusBean = JSON.parseObject(jo.toJSONString(), ToutiaoFocusBean.class);
            focusList.add(ToutiaoFocusBean);
        }
    }

    /**
     * Flat copy of one focus bean's fields in the form the banner consumes; toString yields the
     * title.
     */
    public static class BannerItem {
        public String image;
        public String url;
        public String title;
        public String shortTitle;
        public String id;
        public String sourceId;
        public String listType;
        public String imageCount;
        public ArrayList<String> imageList;

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * Builds one ImageView per banner item and routes its tap by listType, like the list item
     * click but driven by the banner item's own fields.
     */
    public class BannerViewFactory implements BannerView.ViewFactory<BannerItem> {

        @Override
        public View create(BannerItem item, int position, ViewGroup container) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String urlString = item.url;
            // Relative paths from the data are joined to this static base. The image path is used
            // as given here, while the click target goes through checkSeparator.
            final String staticUrl = UrlUtil.getStaticUrl(getActivity());
            final String checkUrl = StringUrlUtil.checkSeparator(urlString);
            final String type = item.listType;
            final String id = item.id;
            final String title = item.title;
            String img = item.image;
            final String imgUrl = staticUrl + img;
            // In no-picture mode the default drawable is set and no image request is made.
            if (ReadNoPicMode.isReadNoPicMode(getActivity())) {
                imageView.setImageResource(R.mipmap.banner_default);
            } else {
                Glide.with(getActivity()).load(staticUrl + img).placeholder(R.mipmap.banner_default)
                        .error(R.mipmap.banner_default).centerCrop().dontAnimate().into(imageView);
            }

            // The click values are captured as finals when the view is built, so a tap uses the
            // item's data at build time.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // listType must be non-null. Types 1 to 4 open the news detail with the full
                    // URL plus the relative path as endJsonUrl; 5 opens the special-topic screen
                    // with only the relative path; 6 opens the news detail without endJsonUrl; 7
                    // opens the photo detail; 9 opens a web window. 8, 10 and any other value do
                    // nothing.
                    if (type.equals("1")) {
                        // Each branch that opens a screen first sends the action record and then
                        // two statistics events, one keyed by id and one by id followed by title.
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                        Goto(JSONURL, staticUrl + checkUrl, checkUrl, id, TYNewsDetailActivity3.class);
                    } else if (type.equals("2")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                        Goto(JSONURL, staticUrl + checkUrl, checkUrl, id, TYNewsDetailActivity3.class);
                    } else if (type.equals("3")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                        Goto(JSONURL, staticUrl + checkUrl, checkUrl, id, TYNewsDetailActivity3.class);
                    } else if (type.equals("4")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                        Goto(JSONURL, staticUrl + checkUrl, checkUrl, id, TYNewsDetailActivity3.class);
                    } else if (type.equals("5")) {
                        startNews("open_special", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_SPECIAL, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                        // The special-topic screen gets the path without the static prefix, unlike
                        // types 1 to 4.
                        Goto(ZHUANTI, checkUrl, id, TYCoordinLayoutZhuanTiActivity.class);
                    } else if (type.equals("6")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                        Goto(JSONURL, staticUrl + checkUrl, id, TYNewsDetailActivity3.class);
                    } else if (type.equals("7")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                        Goto(IMG, staticUrl + checkUrl, id, NewsPhotoDetailActivity.class);
                    } else if (type.equals("8")) {
                    } else if (type.equals("9")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                        // Only this branch uses imgUrl, passing the banner image URL along with
                        // the title to the web window.
                        WebActivity.openWebWindowByContent(getActivity(), checkUrl, title, imgUrl);
                    } else if (type.equals("10")) {
                    }
                }
            });

            // BannerView places the returned view in its pager; the factory keeps no reference to
            // it.
            return imageView;
        }

    }

    ArrayList<ExpressBean> expressList = new ArrayList<ExpressBean>();

    /**
     * Converts the beans into BannerItems in the same order, then installs a fresh factory and
     * data list and restarts the banner, so each call rebuilds the banner from the current
     * focusList.
     */
    private void initBanner2(List<ToutiaoFocusBean> imgList) {
        List<BannerItem> bannerBeanList = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            ToutiaoFocusBean ToutiaoFocusBean = imgList.get(i);
            BannerItem item = new BannerItem();
            item.image = ToutiaoFocusBean.getImage();
            item.title = ToutiaoFocusBean.getTitle();
            item.shortTitle = ToutiaoFocusBean.getShortTitle();
            item.id = ToutiaoFocusBean.getId();
            item.sourceId = ToutiaoFocusBean.getSourceId();
            item.listType = ToutiaoFocusBean.getListType();
            item.url = ToutiaoFocusBean.getUrl();
            item.imageList = ToutiaoFocusBean.getImageList();
            item.imageCount = ToutiaoFocusBean.getImageCount();
            bannerBeanList.add(item);
        }
        // The factory is an inner class and reads getActivity() when it builds each view, so this
        // fragment must still be attached at that time.
        mBanner.setViewFactory(new BannerViewFactory());
        mBanner.setDataList(bannerBeanList);
        mBanner.start();
    }

    /**
     * Refreshes the banner view first, then fills bannerModel. For each focus item the tip is
     * shortTitle when it is non-null and non-empty, else title: shortTitle "" with title "Park
     * opens" gives the tip "Park opens".
     */
    final void initBanner(List<ToutiaoFocusBean> imgList, List<ExpressBean> express_list) {
        initBanner2(imgList);
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        ArrayList<String> imgUrls = new ArrayList<>();
        ArrayList<String> tips = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            // Unlike the banner factory, image paths here go through checkSeparator before the
            // static base is prepended.
            imgUrls.add(staticUrl + StringUrlUtil.checkSeparator(imgList.get(i).getImage()));
            if (imgList.get(i).getShortTitle() != null && !imgList.get(i).getShortTitle().equals("")) {
                tips.add(imgList.get(i).getShortTitle());
            } else {
                tips.add(imgList.get(i).getTitle());
            }
            urls.add(StringUrlUtil.checkSeparator(imgList.get(i).getUrl()));
            types.add(imgList.get(i).getListType());
            ids.add(imgList.get(i).getId());
        }
        bannerModel = new BannerModel();
        bannerModel.imgs = imgUrls;
        bannerModel.tips = tips;
        bannerModel.urls = urls;
        bannerModel.types = types;
        bannerModel.ids = ids;
    }

    /**
     * Displayed list and adapter data, changed only inside runnables posted to the main looper.
     * focusList, in contrast, is refilled on OkHttp callback threads in getTouTiaoFocus and read
     * by initBanner once message 4 reaches the main thread.
     */
    ArrayList<TouTiaoListBean> tbList = new ArrayList<TouTiaoListBean>();
    ArrayList<ToutiaoFocusBean> focusList = new ArrayList<ToutiaoFocusBean>();
    /**
     * One client serves all four fetches; a read that stalls for 10 seconds ends in onFailure.
     */
    OkHttpClient client = new OkHttpClient.Builder().
            readTimeout(10, TimeUnit.SECONDS).build();

    /**
     * Conditional GET of the focus JSON. 200 parses and caches the new body; 304 and network
     * failure both rebuild focusList from the cached copy. Whenever focusList ends up non-empty,
     * message 4 makes the handler rebuild the banner on the main thread.
     */
    final void getTouTiaoFocus(String focus_url) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        final String checkUrl = StringUrlUtil.checkSeparator(focus_url);
        // File name and directory of the focus URL, used only when a 200 body is written to
        // storage.
        final String fileName = StringUrlUtil.getFileName(focus_url);
        final String filePath = StringUrlUtil.getFilePath(focus_url);
        String express_str = (String) SPUtils.get(getActivity(), CODE + "_express", "");
        // Header value sent when no cached copy exists, so the first request carries no stored
        // time.
        String timestamp = "1234567";
        if (!TextUtils.isEmpty(express_str)) {
            JSONObject jsonObj = JSON.parseObject(express_str);
            // The stored time is read back from the "timestemp" field; every write path in this
            // class uses that same spelling, so it must not be changed in one place only.
            timestamp = jsonObj.getString("timestemp");
        }
        // An empty URL sends no request and leaves the banner as it is.
        if (checkUrl == null || checkUrl.equals("")) {
        } else {
            Request request1 = new Request.Builder()
                    .url(staticUrl + checkUrl).addHeader("If-Modified-Since", timestamp)
                    .build();
            client.newCall(request1).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The call has already failed; cancel only marks it as done.
                    call.cancel();
                    // Fallback to the cached focus copy: the same parse as setExpressData, then
                    // message 4.
                    String express_str = (String) SPUtils.get(getActivity(), CODE + "_express", "");
                    if (!TextUtils.isEmpty(express_str)) {
                        JSONObject jParse = JSON.parseObject(express_str);
                        JSONArray express_string = jParse.getJSONArray("focusPic");
                        if (express_string.size() > 0) {
                            focusList.clear();
                        }
                        for (int i = 0; i < express_string.size(); i++) {
                            JSONObject jo = express_string.getJSONObject(i);
                            ToutiaoFocusBean ToutiaoFocusBean = JSON.parseObject(jo.toJSONString(), ToutiaoFocusBean.class);
                            focusList.add(ToutiaoFocusBean);
                        }
                        if (focusList.size() > 0) {
                            handler.sendEmptyMessage(4);
                        }
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Status codes other than 200 and 304 fall through with no action, leaving the
                    // banner unchanged.
                    if (response.code() == 200) {
                        System.out.print(String.valueOf(response.code()));
                        // Last-Modified, or "" when the header is missing, becomes the next
                        // request's If-Modified-Since.
                        String timestamp = response.header("Last-Modified", "");
                        System.out.print(timestamp);
                        JSONObject jsonObj = JSON.parseObject(response.body().string());
                        // The time is stored inside the cached JSON itself, so the body and its
                        // timestamp are always saved together.
                        jsonObj.put("timestemp", timestamp);
                        JSONArray jsonArray = jsonObj.getJSONArray("focusPic");
                        if (jsonArray.size() > 0) {
                            focusList.clear();
                        }
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            ToutiaoFocusBean ToutiaoFocusBean = JSON.parseObject(jo.toJSONString(), ToutiaoFocusBean.class);
                            focusList.add(ToutiaoFocusBean);
                        }
                        // The body is saved to a file and to SharedPreferences; every later read
                        // in this class uses the SharedPreferences copy.
                        FileHelper.writeConfigToSDCard(filePath, fileName, jsonObj.toJSONString());
                        SPUtils.put(getActivity(), CODE + "_express", jsonObj.toJSONString());
                        if (focusList.size() > 0) {
                            handler.sendEmptyMessage(4);
                        }
                    } else if (response.code() == 304) {
                        // Not modified: the cached copy is reparsed so focusList matches what was
                        // last saved.
                        String express_str = (String) SPUtils.get(getActivity(), CODE + "_express", "");
                        if (!TextUtils.isEmpty(express_str)) {
                            JSONObject jParse = JSON.parseObject(express_str);
                            JSONArray express_string = jParse.getJSONArray("focusPic");
                            if (express_string.size() > 0) {
                                focusList.clear();
                            }
                            for (int i = 0; i < express_string.size(); i++) {
                                JSONObject jo = express_string.getJSONObject(i);
                                ToutiaoFocusBean ToutiaoFocusBean = JSON.parseObject(jo.toJSONString(), ToutiaoFocusBean.class);
                                focusList.add(ToutiaoFocusBean);
                            }
                            if (focusList.size() > 0) {
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }

                }
            });
        }
    }

    private boolean isOnce = true;//记录是否第一次加载

    /**
     * Loads one list file and merges it into tbList. isBlock picks the block merge (reverse, drop
     * delList positions, dedupe, then blockPage--) over the page merge (page++). isDown clears
     * tbList first and marks a pull-down. isGoToBlock lets a response of 10 or more entries set
     * isAtBlock. Each file has its own cache entry, CODE+fileName, holding the body and its
     * timestamp.
     */
    final void listIndexData(String index_url, final String filePath, final String fileName, final boolean isBlock, final boolean isDown, final boolean isGoToBlock) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        // Each list file has its own cached copy, so the If-Modified-Since time is per file.
        String list_str = (String) SPUtils.get(getActivity(), CODE + fileName, "");
        String timestamp = "1234567";
        if (!TextUtils.isEmpty(list_str)) {
            JSONObject jsonObj = JSON.parseObject(list_str);
            timestamp = jsonObj.getString("timestemp");
        }
        //OKhttp3请求
        Request request = new Request.Builder()
                .url(staticUrl + index_url).addHeader("If-Modified-Since", timestamp)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Work is posted to the main looper because it changes tbList, which the adapter
                // reads while drawing.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                // On failure the cached copy of this file is merged exactly as a 304 would be, but
                // message 7 still reports a failure, so the user sees the cached items and a
                // toast.
                String list_str = (String) SPUtils.get(getActivity(), CODE + fileName, "");
                if (!TextUtils.isEmpty(list_str)) {
                    JSONObject jsonObj = JSON.parseObject(list_str);
                    JSONArray result = jsonObj.getJSONArray("page_data");
                    // A pull-down replaces the list, so tbList is emptied before the merge and
                    // isPullDown tells the handler to end the refresh rather than load-more.
                    if (isDown) {
                        tbList.clear();
                        isPullDown = true;
                    }
                    // A file with fewer than 10 entries ends block loading: 7 entries set
                    // blockPage to 0, so the next onLoadMore shows "no more".
                    if (result.size() < 10) {
                        blockPage = 0;
                    } else {
                        if (isGoToBlock) {
                            isAtBlock = true;
                        }
                    }
                    if (isBlock) {
                        List<TouTiaoListBean> blockList = new ArrayList<TouTiaoListBean>();
                        for (int i = 0; i < result.size(); i++) {
                            JSONObject jsObject = result.getJSONObject(i);
                            String tbJson = jsObject.toJSONString();
                            TouTiaoListBean list = JSON.parseObject(tbJson, TouTiaoListBean.class);
                            blockList.add(list);
                        }
                        // After reversing, entry j is matched with position blockPage * 16 - j.
                        // With blockPage 3, entry 0 is 48 and entry 1 is 47; if delList holds 47,
                        // entry 1 is dropped.
                        Collections.reverse(blockList);
                        List<TouTiaoListBean> demoList = new ArrayList<>();
                        for (int j = 0; j < blockList.size(); j++) {
                            int index_str = blockPage * 16 - j;
                            for (int a = 0; a < delList.size(); a++) {
                                if (index_str == delList.get(a)) {
                                    demoList.add(blockList.get(j));
                                    break;
                                }
                            }
                        }
                        // Entries are dropped by equals, so the list removes every entry equal to
                        // a collected one, not only the one at that position.
                        blockList.removeAll(demoList);
                        int size = blockList.size();
                        // Keeps the first entry of each id within the block. After a removal, j
                        // and size both step back so the entry that shifted into slot j is checked
                        // too: ids A,B,A,A become A,B.
                        for (int i = 0; i < size - 1; i++) {
                            TouTiaoListBean tbListBean1 = blockList.get(i);
                            for (int j = i + 1; j < size; j++) {
                                TouTiaoListBean tbListBean2 = blockList.get(j);
                                if (tbListBean2.getId().equals(tbListBean1.getId())) {
                                    blockList.remove(j);
                                    j -= 1;
                                    size -= 1;
                                }
                            }
                        }
                        // The next load-more asks for the block before this one; reaching 0 stops
                        // loading.
                        blockPage--;
                        List<TouTiaoListBean> demoList1 = new ArrayList<TouTiaoListBean>();
                        // Existing entries whose id also appears in the block are collected, the
                        // block is appended, then those old entries are removed, so a repeated id
                        // keeps only its new copy at the end. tbList A,B plus block B,C gives
                        // A,B,C with the new B.
                        for (int j = 0; j < tbList.size(); j++) {
                            TouTiaoListBean tbList3 = tbList.get(j);
                            for (int s = 0; s < blockList.size(); s++) {
                                TouTiaoListBean tbList32 = blockList.get(s);
                                if (tbList32.getId().equals(tbList3.getId())) {
                                    demoList1.add(tbList3);
                                }
                            }
                        }
                        tbList.addAll(blockList);
                        tbList.removeAll(demoList1);
                        // Items already shown in the banner are then taken out of the list.
                        removeFocusListSame();
                    } else {
                        List<TouTiaoListBean> blockList = new ArrayList<TouTiaoListBean>();
                        for (int i = 0; i < result.size(); i++) {
                            JSONObject jo = result.getJSONObject(i);
                            String tbJson = jo.toJSONString();
                            TouTiaoListBean list = JSON.parseObject(tbJson, TouTiaoListBean.class);
                            blockList.add(list);
                        }
                        // This local list hides the delList field; it holds tbList entries that
                        // the new page replaces.
                        List<TouTiaoListBean> delList = new ArrayList<>();
                        for (int j = 0; j < tbList.size(); j++) {
                            TouTiaoListBean null_news = tbList.get(j);
                            for (int i = 0; i < blockList.size(); i++) {
                                TouTiaoListBean null_news1 = blockList.get(i);
                                if (null_news1.getId().equals(null_news.getId())) {
                                    delList.add(null_news);
                                }

                            }
                        }
                        tbList.addAll(blockList);
                        tbList.removeAll(delList);
                        // Only the page path moves page forward; the block path counts blockPage
                        // down instead.
                        page++;
                        removeFocusListSame();
                    }
                    // Failure path: message 7 ends the spinner and shows the failure toast,
                    // whether or not cached data was merged.
                    handler.sendEmptyMessage(7);
                } else {
                    if (isDown) {
                        isPullDown = true;
                    }
                    handler.sendEmptyMessage(7);
                }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp thread, because reading it inside the posted
                // runnable would perform network I/O on the main thread. Only a 200 body is read;
                // for other codes bodyObj is null.
                final JSONObject bodyObj = response.code() == 200 ? JSON.parseObject(response.body().string()) : null;
                if (bodyObj != null) {
                    // The timestamp is added before the file write, so the file copy carries it as
                    // well.
                    bodyObj.put("timestemp", response.header("Last-Modified", ""));
                    FileHelper.writeConfigToSDCard(filePath, fileName, bodyObj.toJSONString());
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                // Main thread. The branches mirror the failure path: 200 merges the fresh body,
                // 304 merges the cached copy, and anything else only ends the spinner with message
                // 7.
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String timestamp = response.header("Last-Modified", "");
                    System.out.print(timestamp);
                    JSONObject jsonObj = bodyObj;
                    jsonObj.put("timestemp", timestamp);
                    JSONArray result = jsonObj.getJSONArray("page_data");
                    if (isDown) {
                        tbList.clear();
                        isPullDown = true;
                    }
                    if (result.size() < 10) {
                        blockPage = 0;
                    } else {
                        if (isGoToBlock) {
                            isAtBlock = true;
                        }
                    }
                    if (isBlock) {
                        List<TouTiaoListBean> blockList = new ArrayList<TouTiaoListBean>();
                        for (int i = 0; i < result.size(); i++) {
                            JSONObject jsObject = result.getJSONObject(i);
                            String tbJson = jsObject.toJSONString();
                            TouTiaoListBean list = JSON.parseObject(tbJson, TouTiaoListBean.class);
                            blockList.add(list);
                        }
                        Collections.reverse(blockList);
                        List<TouTiaoListBean> demoList = new ArrayList<>();
                        for (int j = 0; j < blockList.size(); j++) {
                            int index_str = blockPage * 16 - j;
                            for (int a = 0; a < delList.size(); a++) {
                                if (index_str == delList.get(a)) {
                                    demoList.add(blockList.get(j));
                                    break;
                                }
                            }
                        }
                        blockList.removeAll(demoList);
                        int size = blockList.size();
                        for (int i = 0; i < size - 1; i++) {
                            TouTiaoListBean tbListBean1 = blockList.get(i);
                            for (int j = i + 1; j < size; j++) {
                                TouTiaoListBean tbListBean2 = blockList.get(j);
                                if (tbListBean2.getId().equals(tbListBean1.getId())) {
                                    blockList.remove(j);
                                    j -= 1;
                                    size -= 1;
                                }
                            }
                        }
                        blockPage--;
                        List<TouTiaoListBean> demoList1 = new ArrayList<TouTiaoListBean>();
                        for (int j = 0; j < tbList.size(); j++) {
                            TouTiaoListBean tbList3 = tbList.get(j);
                            for (int s = 0; s < blockList.size(); s++) {
                                TouTiaoListBean tbList32 = blockList.get(s);
                                if (tbList32.getId().equals(tbList3.getId())) {
                                    demoList1.add(tbList3);
                                }
                            }
                        }
                        tbList.addAll(blockList);
                        tbList.removeAll(demoList1);
                        removeFocusListSame();
                    } else {
                        List<TouTiaoListBean> blockList = new ArrayList<TouTiaoListBean>();
                        for (int i = 0; i < result.size(); i++) {
                            JSONObject jo = result.getJSONObject(i);
                            String tbJson = jo.toJSONString();
                            TouTiaoListBean list = JSON.parseObject(tbJson, TouTiaoListBean.class);
                            blockList.add(list);
                        }
                        List<TouTiaoListBean> delList = new ArrayList<>();
                        for (int j = 0; j < tbList.size(); j++) {
                            TouTiaoListBean null_news = tbList.get(j);
                            for (int i = 0; i < blockList.size(); i++) {
                                TouTiaoListBean null_news1 = blockList.get(i);
                                if (null_news1.getId().equals(null_news.getId())) {
                                    delList.add(null_news);
                                }

                            }
                        }
                        tbList.addAll(blockList);
                        tbList.removeAll(delList);
                        page++;
                        removeFocusListSame();
                    }
                    //读写数据存储
                    SPUtils.put(getActivity(), CODE + fileName, jsonObj.toJSONString());
                    // The whole merged list is serialized under CODE; onActivityCreated restores
                    // exactly this on the next start. Only the 200 path rewrites it.
                    total = new JSONArray();
                    for (int i = 0; i < tbList.size(); i++) {
                        JSONObject jo = JSON.parseObject(JSON.toJSONString(tbList.get(i)));
                        total.add(jo);
                    }
                    SPUtils.put(getActivity(), CODE, total.toJSONString());
                    // Success: message 5 ends the refresh or load-more, hides the overlay and
                    // redraws.
                    handler.sendEmptyMessage(5);
                } else if (response.code() == 304) {
                    String list_str = (String) SPUtils.get(getActivity(), CODE + fileName, "");
                    if (!TextUtils.isEmpty(list_str)) {
                        JSONObject jsonObj = JSON.parseObject(list_str);
                        JSONArray result = jsonObj.getJSONArray("page_data");
                        if (isDown) {
                            tbList.clear();
                            isPullDown = true;
                        }
                        if (result.size() < 10) {
                            blockPage = 0;
                        } else {
                            if (isGoToBlock) {
                                isAtBlock = true;
                            }
                        }
                        if (isBlock) {
                            List<TouTiaoListBean> blockList = new ArrayList<TouTiaoListBean>();
                            for (int i = 0; i < result.size(); i++) {
                                JSONObject jsObject = result.getJSONObject(i);
                                String tbJson = jsObject.toJSONString();
                                TouTiaoListBean list = JSON.parseObject(tbJson, TouTiaoListBean.class);
                                blockList.add(list);
                            }
                            Collections.reverse(blockList);
                            List<TouTiaoListBean> demoList = new ArrayList<>();
                            for (int j = 0; j < blockList.size(); j++) {
                                int index_str = blockPage * 16 - j;
                                for (int a = 0; a < delList.size(); a++) {
                                    if (index_str == delList.get(a)) {
                                        demoList.add(blockList.get(j));
                                        break;
                                    }
                                }
                            }
                            blockList.removeAll(demoList);
                            int size = blockList.size();
                            for (int i = 0; i < size - 1; i++) {
                                TouTiaoListBean tbListBean1 = blockList.get(i);
                                for (int j = i + 1; j < size; j++) {
                                    TouTiaoListBean tbListBean2 = blockList.get(j);
                                    if (tbListBean2.getId().equals(tbListBean1.getId())) {
                                        blockList.remove(j);
                                        j -= 1;
                                        size -= 1;
                                    }
                                }
                            }
                            blockPage--;
                            List<TouTiaoListBean> demoList1 = new ArrayList<TouTiaoListBean>();
                            for (int j = 0; j < tbList.size(); j++) {
                                TouTiaoListBean tbList3 = tbList.get(j);
                                for (int s = 0; s < blockList.size(); s++) {
                                    TouTiaoListBean tbList32 = blockList.get(s);
                                    if (tbList32.getId().equals(tbList3.getId())) {
                                        demoList1.add(tbList3);
                                    }
                                }
                            }
                            tbList.addAll(blockList);
                            tbList.removeAll(demoList1);
                            removeFocusListSame();
                        } else {
                            List<TouTiaoListBean> blockList = new ArrayList<TouTiaoListBean>();
                            for (int i = 0; i < result.size(); i++) {
                                JSONObject jo = result.getJSONObject(i);
                                String tbJson = jo.toJSONString();
                                TouTiaoListBean list = JSON.parseObject(tbJson, TouTiaoListBean.class);
                                blockList.add(list);
                            }
                            List<TouTiaoListBean> delList = new ArrayList<>();
                            for (int j = 0; j < tbList.size(); j++) {
                                TouTiaoListBean null_news = tbList.get(j);
                                for (int i = 0; i < blockList.size(); i++) {
                                    TouTiaoListBean null_news1 = blockList.get(i);
                                    if (null_news1.getId().equals(null_news.getId())) {
                                        delList.add(null_news);
                                    }

                                }
                            }
                            tbList.addAll(blockList);
                            tbList.removeAll(delList);
                            page++;
                            removeFocusListSame();
                        }
                        handler.sendEmptyMessage(5);
                    } else {
                        if (isDown) {
                            isPullDown = true;
                        }
                        handler.sendEmptyMessage(7);
                    }
                } else {
                    if (isDown) {
                        isPullDown = true;
                    }
                    handler.sendEmptyMessage(7);
                }
                    }
                });
            }
        });
    }

    /**
     * 去除焦点图中相同的新闻
     */
    final void removeFocusListSame() {
        // Removes every list item whose id matches any banner item's id, comparing each pair. It
        // does nothing while focusList is empty, and it needs non-null ids in focusList. Because
        // focusList may load later than the list, a matching item can stay visible until the next
        // merge calls this again.
        List<TouTiaoListBean> delList = new ArrayList<>();
        if (focusList.size() > 0) {
            for (int j = 0; j < tbList.size(); j++) {
                TouTiaoListBean null_news = tbList.get(j);
                for (int i = 0; i < focusList.size(); i++) {
                    ToutiaoFocusBean null_news1 = focusList.get(i);
                    if (null_news1.getId().equals(null_news.getId())) {
                        delList.add(null_news);
                    }
                }
            }
            tbList.removeAll(delList);
        }

    }

    /**
     * Set by loads made with isDown; the handler reads it to choose refreshComplete or
     * loadMoreComplete and then clears it.
     */
    boolean isPullDown = false;

    /**
     * Created when the fragment is constructed, so messages sent from OkHttp threads run on that
     * thread's looper. what-codes: 2 rebuilds the banner and shows a failure toast, 4 rebuilds the
     * banner, 5 ends a successful load, 6 marks no more data, 7 ends a failed load.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    initBanner(focusList, expressList);
                    // The toast depends on connectivity: online means "load failed", offline means
                    // "poor network".
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtils.showShort(getActivity(), "加载失败");
                    } else {
                        ToastUtils.showShort(getActivity(), "网络不给力");
                    }
                    break;
                case 4:
                    initBanner(focusList, expressList);
                    break;
                case 5:
                    // The pull-down flag decides which spinner to end, since both kinds of load
                    // finish through this message.
                    if (isPullDown) {
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    // The first success hides the overlay for good; nothing in this class shows it
                    // again.
                    loading.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Shows the end-of-list footer so further load-more is no longer offered.
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    if (isPullDown) {
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    // The list is redrawn even on failure because the failure path may have merged
                    // cached items.
                    newsAdapter.notifyDataSetChanged();
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                    // Turns the overlay into a retry button; it has an effect only while the
                    // overlay is still visible.
                    setLoadingStatus();
                    break;
            }
        }
    };

    /**
     * Fetches page_info.json and sets int_last_position, blockPage and pageTotal directly from the
     * OkHttp thread; no handler message is sent. blockPage is ceil((last_position - 1) / 16): 33
     * gives 2, 17 gives 1, 1 gives 0. The values take effect on the next onLoadMore.
     */
    final void pageInfoData(String index_url, final String filePath, final String fileName) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String pageInfo_str = (String) SPUtils.get(getActivity(), CODE + "_pageinfo", "");
        String timestamp = "1234567";
        if (!TextUtils.isEmpty(pageInfo_str)) {
            JSONObject jsonObj = JSON.parseObject(pageInfo_str);
            timestamp = jsonObj.getString("timestemp");
        }
        //OKhttp3请求
        Request request = new Request.Builder()
                .url(staticUrl + index_url).addHeader("If-Modified-Since", timestamp)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the cached copy is used only when the device is offline; while online
                // the earlier values are kept.
                call.cancel();
                if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
                    String pageInfo_str = (String) SPUtils.get(getActivity(), CODE + "_pageinfo", "");
                    if (!TextUtils.isEmpty(pageInfo_str)) {
                        JSONObject jsonObj = JSON.parseObject(pageInfo_str);
                        pageInfoBean = JSON.parseObject(jsonObj.toJSONString(), PageInfoBean.class);
                        //存储两个字段里的值

                        int_last_position = pageInfoBean.getLast_position();
                        //求出在那一页
                        blockPage = (int) Math.ceil(((double)(int_last_position - 1) * 1.0) / 16.0);
                        // temp_page_count must be present in the cached JSON; getInteger returns
                        // an Integer that is unboxed here.
                        pageTotal = jsonObj.getInteger("temp_page_count");

                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 200 stores the body with its Last-Modified value in a file and in
                // SharedPreferences, after updating the fields.
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String timestamp = response.header("Last-Modified", "");
                    System.out.print(timestamp);
                    JSONObject jsonObj = JSON.parseObject(response.body().string());
                    jsonObj.put("timestemp", timestamp);
                    pageInfoBean = JSON.parseObject(jsonObj.toJSONString(), PageInfoBean.class);
                    //存储两个字段里的值
                    int_last_position = pageInfoBean.getLast_position();
                    //求出在那一页
                    blockPage = (int) Math.ceil(((double)(int_last_position - 1) * 1.0) / 16.0);
                    pageTotal = jsonObj.getInteger("temp_page_count");
                    //读写数据存储
                    FileHelper.writeConfigToSDCard(filePath, fileName, jsonObj.toJSONString());
                    SPUtils.put(getActivity(), CODE + "_pageinfo", jsonObj.toJSONString());
                } else if (response.code() == 304) {
                    // Not modified: the same fields are recomputed from the cached copy.
                    String pageInfo_str = (String) SPUtils.get(getActivity(), CODE + "_pageinfo", "");
                    if (!TextUtils.isEmpty(pageInfo_str)) {
                        JSONObject jsonObj = JSON.parseObject(pageInfo_str);
                        pageInfoBean = JSON.parseObject(jsonObj.toJSONString(), PageInfoBean.class);
                        //存储两个字段里的值
                        int_last_position = pageInfoBean.getLast_position();
                        //求出在那一页
                        blockPage = (int) Math.ceil(((double)(int_last_position - 1) * 1.0) / 16.0);
                        pageTotal = jsonObj.getInteger("temp_page_count");
                    }
                }
            }
        });
    }

    /**
     * Fetches del_list.json, whose body is a bare JSON array of integers, and replaces the delList
     * field with it. Because the array has no room for a timestamp, a 200 body is wrapped as
     * {timestemp, del_list} before caching, and the cache paths read the del_list field back.
     */
    final void delListData(String index_url, final String filePath, final String fileName) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String delList_str = (String) SPUtils.get(getActivity(), CODE + "_dellist", "");
        String timestamp = "1234567";
        if (!TextUtils.isEmpty(delList_str)) {
            JSONObject jsonObj = JSON.parseObject(delList_str);
            timestamp = jsonObj.getString("timestemp");
        }
        //OKhttp3请求
        Request request = new Request.Builder()
                .url(staticUrl + index_url).addHeader("If-Modified-Since", timestamp)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike pageInfoData, a failure falls back to the cached copy whether or not the
                // device is online.
                call.cancel();
                String delList_str = (String) SPUtils.get(getActivity(), CODE + "_dellist", "");
                if (!TextUtils.isEmpty(delList_str)) {
                    JSONObject jsonObj = JSON.parseObject(delList_str);
                    JSONArray result = jsonObj.getJSONArray("del_list");
                    delList.clear();
                    for (int i = 0; i < result.size(); i++) {
                        // Each element is turned into text and parsed as an int, so the elements
                        // must be whole numbers, written as numbers or as strings.
                        delList.add(Integer.parseInt(result.get(i).toString()));
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String timestamp = response.header("Last-Modified", "");
                    System.out.print(timestamp);
                    // delList is replaced on this OkHttp thread, while the block merge reads it on
                    // the main thread.
                    JSONArray result = JSON.parseArray(response.body().string());
                    delList.clear();
                    for (int i = 0; i < result.size(); i++) {
                        delList.add(Integer.parseInt(result.get(i).toString()));
                    }
                    // Wrapping the array lets the same "timestemp" field carry the time, as in the
                    // other cached files.
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("timestemp", timestamp);
                    jsonObj.put("del_list", result);
                    //读写数据存储
                    FileHelper.writeConfigToSDCard(filePath, fileName, jsonObj.toJSONString());
                    SPUtils.put(getActivity(), CODE + "_dellist", jsonObj.toJSONString());
                } else if (response.code() == 304) {
                    String delList_str = (String) SPUtils.get(getActivity(), CODE + "_dellist", "");
                    if (!TextUtils.isEmpty(delList_str)) {
                        JSONObject jsonObj = JSON.parseObject(delList_str);
                        JSONArray result = jsonObj.getJSONArray("del_list");
                        delList.clear();
                        for (int i = 0; i < result.size(); i++) {
                            delList.add(Integer.parseInt(result.get(i).toString()));
                        }
                    }
                }
            }
        });
    }


    /**
     * Swaps the spinner for the retry text and makes the overlay clickable. A tap shows the
     * spinner again and calls reLoad when online; when offline it restores the retry text and
     * shows the no-network message.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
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

    private void getJsonData() {
        // Only the first row for CODE is read; its URLs stay fixed for the fragment's lifetime.
        SQLiteSubjectBean subject = (SQLiteSubjectBean) subjectBeanManager.queryString(CODE).get(0);
        jsonUrl = subject.getJsonUrl();
        focusUrl = subject.getFocusUrl();
    }

    /**
     * Full reload run through ThreadUtil on the UI thread. It resets isAtBlock and page, then
     * starts the first page (isDown true, so the list is replaced), page_info.json from the same
     * directory, del_list.json from its parent directory, and the focus JSON. The four requests
     * complete in any order.
     */
    final void reLoad() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                isAtBlock = false;
                page = 1;
                if (jsonUrl == null || jsonUrl.equals("")) {
                } else {
                    // The first page is requested with isBlock false and isGoToBlock false, so it
                    // is always merged as a numbered page.
                    listIndexData(StringUrlUtil.checkSeparator(jsonUrl), StringUrlUtil.getFilePath(jsonUrl), StringUrlUtil.getFileName(jsonUrl), false, true, false);
                    //加载page_info.json
                    pageInfoData(StringUrlUtil.getFilePath(jsonUrl) + "/page_info.json", StringUrlUtil.getFilePath(jsonUrl), "page_info.json");
                    // del_list.json sits one directory above the list files, so a single deletion
                    // file can serve the block files below it.
                    delListData(StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)) + "/del_list.json", StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)), "del_list.json");
                }
                if (focusUrl == null || focusUrl.equals("")) {
                } else {
                    getTouTiaoFocus(focusUrl);
                }
            }
        }, 1);
    }

    /**
     * Last serialized copy of tbList, rebuilt after each 200 list response.
     */
    JSONArray total;
    /**
     * Set once a page loaded with isGoToBlock holds 10 or more entries; from then on onLoadMore
     * fetches block files until reLoad clears it.
     */
    boolean isAtBlock = false;
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            reLoad();
        }

        // Checks run in order: pageTotal 1 stops; blockPage 0 or below stops; isAtBlock fetches
        // block blockPage; otherwise numbered page page. Both stops end the spinner and show the
        // no-more footer.
        @Override
        public void onLoadMore() {
            if (pageTotal == 1) {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            } else if (blockPage <= 0) {
                //首先判断页数块blockPage是否等于0，等于就说明这个栏目只有一个pageInfo数据，没有必要刷新。所以取消这个动画，noMore为true
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            } else {
                if (isAtBlock) {
                    //分块加载
                    if (blockPage >= 1000) {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/00000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "00000" + String.valueOf(blockPage) + ".json", true, false, false);
                    } else if (blockPage >= 100) {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(blockPage) + ".json", true, false, false);
                    } else if (blockPage >= 10) {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/0000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(blockPage) + ".json", true, false, false);
                    } else {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/00000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "00000000" + String.valueOf(blockPage) + ".json", true, false, false);
                    }
                } else {
                    //只分页加载
                    if (page >= 10) {
                        // On the last numbered page isGoToBlock is true. With pageTotal 3 and page
                        // 3, a response of 10 or more entries sets isAtBlock, so the next
                        // load-more reads block blockPage.
                        if (pageTotal == page) {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/000000" + String.valueOf(page) + ".json", StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(page) + ".json", false, false, true);
                        } else {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/000000" + String.valueOf(page) + ".json", StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(page) + ".json", false, false, false);
                        }
                    } else {
                        if (pageTotal == page) {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/0000000" + String.valueOf(page) + ".json", StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(page) + ".json", false, false, true);
                        } else {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/0000000" + String.valueOf(page) + ".json", StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(page) + ".json", false, false, false);
                        }
                    }
                }
            }
        }
    };

    NewsRecycleAdapter.OnItemClickListener itemClickListener = new NewsRecycleAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            // position indexes tbList directly, so it must be in range for the current list.
            TouTiaoListBean tbListBean = tbList.get(position);
            String listType = tbListBean.getListType();
            final String id = tbListBean.getId();
            String titleString = "";
            // shortTitle is used only when it is non-empty and contains Chinese text; otherwise
            // title is used. This title is sent in the statistics event and, for type 9, to the
            // web window.
            if (tbListBean.getShortTitle() == null || tbListBean.getShortTitle().equals("") || !StringUtils.isContainChinese(tbListBean.getShortTitle())) {
                titleString = tbListBean.getTitle();
            } else {//tip
                titleString = tbListBean.getShortTitle();
            }
            final String title = titleString;
            String staticUrl = UrlUtil.getStaticUrl(getActivity());
            final String checkUrl = StringUrlUtil.checkSeparator(tbListBean.getUrl());
            // Stays "1" when the item has no images; otherwise it is the first image joined to the
            // static base. getImages must not return null. Only type 9 uses this value.
            String imgUrl = "1";
            if (tbListBean.getImages().size() > 0) {
                imgUrl = staticUrl + StringUrlUtil.checkSeparator(tbListBean.getImages().get(0));
            }
            // Same routing as the banner click. In this list, type 4 sends the TB_OPEN_SPECIAL
            // event while still opening the news detail, and type 5 sends TB_OPEN_NEWS while
            // opening the special-topic screen.
            if (listType.equals("1")) {
                startNews("open_story", tbListBean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                Goto(JSONURL, staticUrl + checkUrl, checkUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("2")) {
                startNews("open_story", tbListBean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                Goto(JSONURL, staticUrl + checkUrl, checkUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("3")) {
                startNews("open_story", tbListBean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                Goto(JSONURL, staticUrl + checkUrl, checkUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("4")) {
                startNews("open_story", tbListBean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_SPECIAL, id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                Goto(JSONURL, staticUrl + checkUrl, checkUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("5")) {
                startNews("open_special", tbListBean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                Goto(ZHUANTI, checkUrl, id, TYCoordinLayoutZhuanTiActivity.class);
            } else if (listType.equals("6")) {
                startNews("open_story", tbListBean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                Goto(JSONURL, staticUrl + checkUrl, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("7")) {
                startNews("open_story", tbListBean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                Goto(IMG, staticUrl + checkUrl, id, NewsPhotoDetailActivity.class);
            } else if (listType.equals("8")) {
            } else if (listType.equals("9")) {
                startNews("open_story", tbListBean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id+title);
                WebActivity.openWebWindowByContent(getActivity(), checkUrl, title, imgUrl);
            } else if (listType.equals("10")) {
            }
        }

        // Long press has no action.
        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };

    /**
     * Sends an "open" action record for an item: action name, device id, then the login token when
     * logged in or else the stored user_id, plus the item id and a count of "1". Both listener
     * callbacks are empty, so the result of the report has no effect on the screen.
     */
    private void startNews(String action, TouTiaoListBean data) {
        CollectAppActionModel caa = new CollectAppActionModel();
        caa.action = action;
        caa.device_id = DeviceUtil.getDeviceId(getActivity());
        if (BaseApp.isLogin) {
            caa.token = BaseApp.getToken();
        } else {
            String user_id = (String) SPUtils.get(getActivity(), "user_id", "");
            // A missing user_id (null) and an empty one both become "".
            if (user_id == null || user_id.equals("")) {
                caa.user_id = "";
            } else {
                caa.user_id = user_id;
            }
        }
        caa.data_id = data.getId();
        caa.count = "1";
        Commrequest.collectAction(getActivity(), caa, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseInfo, int type) {
            }

            @Override
            public void onFailure(BaseJsonBean baseInfo, String errorMsg) {
            }
        });
    }

    /**
     * Same record as the overload above, but takes a raw id so banner items, which are not list
     * beans, can be reported.
     */
    private void startNews(String action, String data_id) {
        CollectAppActionModel caa = new CollectAppActionModel();
        caa.action = action;
        caa.device_id = DeviceUtil.getDeviceId(getActivity());
        if (BaseApp.isLogin) {
            caa.token = BaseApp.getToken();
        } else {
            String user_id = (String) SPUtils.get(getActivity(), "user_id", "");
            if (user_id == null || user_id.equals("")) {
                caa.user_id = "";
            } else {
                caa.user_id = user_id;
            }
        }
        caa.data_id = data_id;
        caa.count = "1";
        Commrequest.collectAction(getActivity(), caa, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseInfo, int type) {
            }

            @Override
            public void onFailure(BaseJsonBean baseInfo, String errorMsg) {

            }
        });
    }

    /**
     * Like the five-argument version but also passes sourceId as an extra.
     */
    private void Goto(String pulltype, String url, String endJsonUrl, String id, String sourceId, Class classname) {
        Intent intent = new Intent(getActivity(), classname);
        intent.putExtra(pulltype, url);
        intent.putExtra("endJsonUrl", endJsonUrl);
        intent.putExtra("id", id);
        intent.putExtra("sourceId", sourceId);
        getActivity().startActivity(intent);
    }

    /**
     * Opens classname with only the URL under pulltype and the id; the targets get no endJsonUrl.
     */
    final void Goto(String pulltype, String url, String id, Class classname) {
        Intent intent = new Intent(getActivity(), classname);
        intent.putExtra(pulltype, url);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }

    /**
     * Opens classname with the URL under pulltype, the relative path as endJsonUrl and the id. It
     * needs an attached activity, since getActivity() is used directly.
     */
    final void Goto(String pulltype, String url, String endJsonUrl, String id, Class classname) {
        Intent intent = new Intent(getActivity(), classname);
        intent.putExtra(pulltype, url);
        intent.putExtra("endJsonUrl", endJsonUrl);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }

    //友盟统计（曝光率）
    @Override
    public void onResume() {
        // Starts the "wanle" page-view period for statistics; onPause ends it, so the two calls
        // must stay paired.
        super.onResume();
        System.out.println("*********玩乐onResume********");
        MobclickAgent.onPageStart("wanle");
    }

    //友盟统计（曝光率）
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-view period started in onResume.
        MobclickAgent.onPageEnd("wanle");
    }
}
