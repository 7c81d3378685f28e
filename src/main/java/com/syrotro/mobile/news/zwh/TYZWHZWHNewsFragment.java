/*
 * Shows a news list page whose header holds a picture banner and two subscription buttons, filled
 * from two JSON feeds on a static server. At start the feed paths come from the subject database,
 * and any cached JSON from SPUtils is drawn at once. A pull-down refresh then calls reLoad, which
 * fetches the list through listIndexData and the banner entries through getTouTiaoFocus. Both
 * requests send the Last-Modified value saved from the previous answer as If-Modified-Since, and
 * fall back to the cached copy on failure, on 304 or on a non-JSON body. They hand their results
 * to the main thread, where tbList and focusList are changed and handler messages update the
 * views. Tapping a banner entry reports the action through startNews and analytics, then opens a
 * screen chosen by the entry's listType.
 */
package com.syrotro.mobile.news.zwh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.obsalor.JPushUtil;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.activity.UserLoginActivity;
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
import com.syrotro.mobile.news.homenews.fragment.LinelayoutManager.WrapContentLinearLayoutManager;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.homenews.model.ToutiaoFocusBean;
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.news.zwh.activity.MyZWHBookActivity;
import com.syrotro.mobile.news.zwh.activity.SearchMoreZWHActivity;
import com.syrotro.mobile.news.zwh.adapter.ZWHNewsRecycleAdapter1;
import com.syrotro.mobile.news.zwh.model.ZWHListBean;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ThreadUtil;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.widget.bannerView.BannerView;
import com.syrotro.mobile.xutilsmodel.BannerModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TYZWHZWHNewsFragment extends BaseAppFragment {

    /**
     * Rebuilt on every initBanner call from the same focus entries as the banner views, as
     * parallel lists of image addresses, captions, paths, list types and ids that match index by
     * index.
     */
    private BannerModel bannerModel;

    /**
     * Plain holder for one banner entry, copied field by field from a ToutiaoFocusBean in
     * initBanner2 and read back by BannerViewFactory.
     */
    public static class BannerItem {
        public String image;
        public String title;
        public String url;

        public String shortTitle;
        public String id;
        public String sourceId;
        public String listType;
        public ArrayList<String> imageList;
        public String imageCount;

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * Makes one ImageView per banner entry; every value the click handler needs is captured as a
     * final when the view is made, so later reassignments of the entry's fields do not reach a
     * view already built.
     */
    public class BannerViewFactory implements BannerView.ViewFactory<BannerItem> {
        @Override
        public View create(final BannerItem item, int position, ViewGroup container) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            final String url = item.url;
            // The static base is read once per view and used both for the picture address and, for
            // most list types, as the prefix of the address handed to the next screen.
            final String staticUrl = UrlUtil.getStaticUrl(getActivity());
            final String realUrl = StringUrlUtil.checkSeparator(url);

            final String listType = item.listType;
            final String id = item.id;
            final String title = item.title;
            // Unlike the image list built in initBanner, the picture path here is appended to the
            // base without checkSeparator.
            final String imgUrl = staticUrl + item.image;

            // In no-picture reading mode no network load starts and the default banner picture is
            // set; otherwise Glide shows the same default picture while loading and on error.
            if (ReadNoPicMode.isReadNoPicMode(getActivity())) {
                imageView.setImageResource(R.mipmap.banner_default);
            } else {
                Glide.with(getActivity()).load(imgUrl).
                        placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).centerCrop().dontAnimate().into(imageView);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listType picks the destination: 1 to 4 open TYNewsDetailActivity3 with the
                    // full address plus the relative path as endJsonUrl; 5 opens the topic screen
                    // with only the relative path; 6 opens the detail screen with the full address
                    // and no endJsonUrl; 7 opens the photo screen; 9 opens a web window on the
                    // relative path with title and picture; 8, 10 and any other value do nothing.
                    if (listType.equals("1")) {
                        // Each handled type first reports the open through startNews, then sends
                        // two analytics events, the second keyed by id and title joined together,
                        // so id 12 with title Budget gives 12Budget.
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(),UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + realUrl, realUrl,id, TYNewsDetailActivity3.class);
                    } else if(listType.equals("2")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(),UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + realUrl, realUrl, id,TYNewsDetailActivity3.class);
                    }else if(listType.equals("3")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(),UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + realUrl, realUrl, id,TYNewsDetailActivity3.class);
                    }else if(listType.equals("4")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(),UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + realUrl, realUrl, id,TYNewsDetailActivity3.class);
                    }else if(listType.equals("5")) {
                        // Type 5 is the only one reported as open_special and counted under
                        // TB_OPEN_SPECIAL.
                        startNews("open_special", id);
                        MobclickAgent.onEvent(getActivity(),UmengKeys.TB_OPEN_SPECIAL, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(ZHUANTI, realUrl, id, TYCoordinLayoutZhuanTiActivity.class);
                    }else if(listType.equals("6")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(),UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(HUODONG, staticUrl + realUrl, id, TYNewsDetailActivity3.class);
                    }else if(listType.equals("7")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(),UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        // The photo screen gets the full address under IMG, the one key that
                        // differs from the others.
                        Goto(IMG, staticUrl + realUrl, id,NewsPhotoDetailActivity.class);
                    }else if(listType.equals("8")) {
                    }else if(listType.equals("9")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(),UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        WebActivity.openWebWindowByContent(getActivity(), realUrl, title,imgUrl);
                    }else if(listType.equals("10")){

                    }
                }
            });
            return imageView;
        }
    }

    /**
     * Action that ZWHStatusBroadcastReceiver listens for; any broadcast with it makes the list
     * redraw.
     */
    public static final String STATUSOTICE="com.tbzwh.subscription.refresh";
    public static final String CODE="zwh";
    /**
     * Buttons inside the header view; both need a login token and send the user to the login
     * screen when it is null or empty.
     */
    private LinearLayout my_subscriptions,subscribe_more;
    /**
     * Runs after onCreateView, so the views and adapter already exist here. It loads the feed
     * paths and draws any cached list and banner at once. Every branch ends with
     * mRecyclerView.refresh(), which starts the pull-down refresh and so reaches reLoad through
     * loadingListener.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // subjectBeanManager must be set before getJsonData, which queries it for the feed paths.
        subjectBeanManager = SubjectBeanManager.getInstance(getActivity());
        getJsonData();
        String subjectConfig = (String) SPUtils.get(getActivity(),"subject_config","");
        String homeIndexConfig = (String) SPUtils.get(getActivity(),"home_index_config","");

        String tbzwhhomepage = (String)SPUtils.get(getActivity(),"zwhList","");
        String zwhFocusJson = (String) SPUtils.get(getActivity(),"zwh_focus","");
        // The cached banner is used only when a cached list exists too; otherwise the banner stays
        // empty until the network answer arrives.
        if (tbzwhhomepage != null && !tbzwhhomepage.equals("")) {
            if (zwhFocusJson != null && !zwhFocusJson.equals("")) {
                setExpressData(zwhFocusJson);
                initBanner(focusList);
            }
            // The cached entries are appended to tbList without clearing it first.
            JSONArray newsListArray = JSON.parseObject(tbzwhhomepage).getJSONArray("list");
            for (int i = 0; i < newsListArray.size(); i++) {
                String itemJson = ((JSONObject) newsListArray.get(i)).toJSONString();
                ZWHListBean bean = JSON.parseObject(itemJson, ZWHListBean.class);
                tbList.add(bean);
            }
            // With cached items the loading overlay is hidden at once, so the old list shows while
            // the refresh runs.
            if (tbList.size() > 0) {
                loading.setVisibility(View.GONE);
                newsAdapter.notifyDataSetChanged();
                mRecyclerView.refresh();
            } else {
                mRecyclerView.refresh();
            }
        } else {
            // Without a cached list only the spinner is hidden; the overlay itself stays until
            // message 5 hides it or message 7 turns it into a retry view.
            loading_progress.setVisibility(View.GONE);
            mRecyclerView.refresh();
        }
    }

    ZWHNewsRecycleAdapter1 newsAdapter;
    XRecyclerView mRecyclerView;
    /**
     * Relative path of the list feed, set by getJsonData; reLoad skips the list request while it
     * is null or empty.
     */
    String jsonUrl="";
    private View view;

    /**
     * Inflates the page without a parent, builds the views through initView and registers the
     * redraw receiver, which onDestroy unregisters from the same activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_hot_news, null);
        initView(view, inflater, container);
        zwhRefresh();
        return view;
    }

    private View adview;
    TextView refresh;
    private BannerView mBanner;
    /**
     * Full-page overlay holding loading_progress and the refresh text; setLoadingStatus turns it
     * into a tap-to-retry view.
     */
    FrameLayout loading;
    ProgressBar loading_progress;
    /**
     * The header view is inflated against the container for its layout parameters but not
     * attached, then added to the XRecyclerView as a header so the banner and buttons scroll with
     * the list.
     */
    private void initView(View view, LayoutInflater inflater, ViewGroup container) {

        adview = inflater.inflate(R.layout.zwh_header_view, container, false);
        mBanner= (BannerView) adview.findViewById(R.id.bannerView);
        loading= (FrameLayout) view.findViewById(R.id.loading);
        loading_progress= (ProgressBar) view.findViewById(R.id.loading_progress);
        refresh = (TextView) view.findViewById(R.id.refresh);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        WrapContentLinearLayoutManager ws=new WrapContentLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(ws);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter is handed tbList, and each change the fragment makes to tbList is followed
        // by notifyDataSetChanged, either directly or through a handler message.
        newsAdapter = new ZWHNewsRecycleAdapter1(getActivity(), tbList);
        mRecyclerView.setAdapter(newsAdapter);
        mRecyclerView.addHeaderView(adview);
        // Only onRefresh does work; load-more does nothing, and message 5 marks the list as having
        // no more items.
        mRecyclerView.setLoadingListener(loadingListener);
        my_subscriptions=(LinearLayout)adview.findViewById(R.id.my_subscriptions);
        subscribe_more=(LinearLayout)adview.findViewById(R.id.subscribe_more);

        my_subscriptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到我的订阅页面
                if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                    Intent intent=new Intent(getActivity(), MyZWHBookActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        subscribe_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到订阅号更多页面
                if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                    Intent intent=new Intent(getActivity(), SearchMoreZWHActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Parses cached banner JSON into focusList. The list is cleared only when the new focusPic
     * array has entries, so an empty array keeps the old entries: two old entries and an empty
     * array leave both in place.
     */
    private void setExpressData(String zwhFocusJson) {
        JSONArray newsFocusPic = JSON.parseObject(zwhFocusJson).getJSONArray("focusPic");
        if (newsFocusPic.size() > 0) {
            focusList.clear();
        }
        for (int i = 0; i < newsFocusPic.size(); i++) {
            ToutiaoFocusBean bean = JSON.parseObject(newsFocusPic.getJSONObject(i).toJSONString(), ToutiaoFocusBean.class);
            focusList.add(bean);
        }
    }

    /**
     * Converts the focus beans into BannerItems in the same order, then restarts the banner with a
     * new factory and data list; it runs on every initBanner call, so each banner update rebuilds
     * all banner views.
     */
    private void initBanner2(List<ToutiaoFocusBean> expressBanners) {
        List<BannerItem> bannerItems = new ArrayList<>();
        for (int i = 0; i < expressBanners.size(); i++) {
            ToutiaoFocusBean focus=expressBanners.get(i);
            BannerItem item = new BannerItem();
            item.image = focus.getImage();
            item.title = focus.getTitle();
            item.shortTitle=focus.getShortTitle();
            item.id=focus.getId();
            item.sourceId=focus.getSourceId();
            item.listType=focus.getListType();
            item.url=focus.getUrl();
            item.imageList=focus.getImageList();
            item.imageCount=focus.getImageCount();
            bannerItems.add(item);
        }


        mBanner.setViewFactory(new BannerViewFactory());
        mBanner.setDataList(bannerItems);
        mBanner.start();
    }

    /**
     * List entries given to the adapter; changed on the main thread by onActivityCreated and by
     * the listIndexData callbacks.
     */
    ArrayList<ZWHListBean> tbList = new ArrayList<>();
    /**
     * Banner entries; the getTouTiaoFocus callbacks fill it on the main thread, and message 4
     * turns it into banner views.
     */
    ArrayList<ToutiaoFocusBean> focusList = new ArrayList<>();

    /**
     * Builds the banner views first, then bannerModel from the same beans, so both describe the
     * same entries at the same indexes.
     */
    final void initBanner(List<ToutiaoFocusBean> expressBanners) {
        initBanner2(expressBanners);

        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        ArrayList<String> imgs = new ArrayList<>();
        ArrayList<String> tips = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> types=new ArrayList<>();
        ArrayList<String> ids=new ArrayList<>();
        for (int i = 0; i < expressBanners.size(); i++) {

            imgs.add(staticUrl + StringUrlUtil.checkSeparator(expressBanners.get(i).getImage()));
            // Captions prefer the short title; a null or empty short title falls back to the full
            // title, so an empty short title with title Budget gives the caption Budget.
            if (expressBanners.get(i).getShortTitle() != null && !expressBanners.get(i).getShortTitle().equals("")) {
                tips.add(expressBanners.get(i).getShortTitle());
            } else {
                tips.add(expressBanners.get(i).getTitle());
            }

            // Paths are stored without the static base, unlike the picture addresses above.
            urls.add(StringUrlUtil.checkSeparator(expressBanners.get(i).getUrl()));
            types.add(expressBanners.get(i).getListType());
            ids.add(expressBanners.get(i).getId());
        }
        bannerModel = new BannerModel();
        bannerModel.imgs = imgs;
        bannerModel.tips = tips;
        bannerModel.urls = urls;
        bannerModel.types=types;
        bannerModel.ids=ids;
    }

    //下拉刷新时重新加载
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        // Every pull-down refresh, including the one started by refresh() in onActivityCreated,
        // reloads both feeds through reLoad.
        @Override
        public void onRefresh() {
            reLoad();
        }

        @Override
        public void onLoadMore() {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("*************政务号onResume*********");
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * fragment; the network callbacks switch to the main thread before sending. Message 4 rebuilds
     * the banner, 5 ends a successful list load and 7 ends a failed one.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Rebuilds the banner from whatever focusList holds, then shows the
                    // load-failure toast, or the no-network toast when no network is available.
                    initBanner(focusList);
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtils.showShort(getActivity(), "加载失败");
                    } else {
                        ToastUtils.showShort(getActivity(), "网络不给力");
                    }
                    break;
                case 4:
                    initBanner(focusList);
                    break;
                case 5:
                    // Ends both the refresh and load-more indicators, marks that no more pages
                    // follow, hides the overlay, shows the list and redraws it from tbList.
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setNoMore(true);
                    loading.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    // Ends the indicators and redraws here as well, so a failed refresh does not
                    // leave the header spinning; the toast tells a failed load apart from a
                    // missing network.
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                    // Message 7 is sent when there is no cached list or the server answers with an
                    // error status; the retry view shows while nothing has been loaded yet.
                    setLoadingStatus();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Banner feed path read from the subject database in getJsonData; reLoad skips the banner
     * request while it is null or empty.
     */
    String focusUrl="";
    JSONArray total;

    private boolean isAtBlock = false;
    private boolean isPullDown = false;

    /**
     * One client per fragment serves both feeds, with a read timeout of ten seconds; a timeout
     * ends in onFailure and so in the cache fallback.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Fetches the banner feed conditionally. The If-Modified-Since value is the timestemp field
     * kept inside the cached zwh_focus JSON, which an earlier 200 answer copied from its
     * Last-Modified header; with no cache the fixed value below is sent.
     */
    final void getTouTiaoFocus(String focusUrl) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        // fileName and fileDir come from the unchecked feed path and are passed to
        // FileHelper.writeConfigToSDCard with the body of a 200 answer.
        String splitUrl = StringUrlUtil.checkSeparator(focusUrl);
        final String fileName = StringUrlUtil.getFileName(focusUrl);
        final String fileDir = StringUrlUtil.getFilePath(focusUrl);
        String ifModifiedSinceCache = (String) SPUtils.get(getActivity(), "zwh_focus", "");
        // 没有缓存时使用占位时间戳
        String localTime = "1234567";
        if (!TextUtils.isEmpty(ifModifiedSinceCache)) {
            JSONObject bodyData = JSON.parseObject(ifModifiedSinceCache);
            localTime = bodyData.getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(staticUrl + splitUrl)
                .addHeader("If-Modified-Since", localTime)
                .build();
        // The callback hands its work to the main thread, where focusList is filled and the banner
        // is rebuilt through handler message 4. Message 4 is sent only
        // when the list ends up non-empty, so an empty or missing cache leaves the current banner
        // as it is.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure falls back to the cached zwh_focus JSON, the same way a 304 answer
                // does.
                call.cancel();
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                // The posted task can run after the fragment has left its activity; SPUtils then
                // has no context to read from, so the task stops.
                if (getActivity() == null) {
                    return;
                }
                String zwhFocusJson = (String) SPUtils.get(getActivity(), "zwh_focus", "");
                if (!TextUtils.isEmpty(zwhFocusJson)) {
                    JSONArray newsFocusPic = JSON.parseObject(zwhFocusJson).getJSONArray("focusPic");
                    if (newsFocusPic.size() > 0) {
                        focusList.clear();
                    }
                    for (int i = 0; i < newsFocusPic.size(); i++) {
                        ToutiaoFocusBean bean = JSON.parseObject(newsFocusPic.getJSONObject(i).toJSONString(), ToutiaoFocusBean.class);
                        focusList.add(bean);
                    }
                    if(focusList.size()>0) {
                        handler.sendEmptyMessage(4);
                    }
                }
                }
                }, 1);

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the network thread and only for status 200; for 304 and
                // other codes dataJson stays null and the cache is used instead.
                final String dataJson = response.code() == 200 ? response.body().string() : null;
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (response.code() == 200) {
                    // A missing Last-Modified header stores an empty timestemp, which is then sent
                    // as If-Modified-Since on the next request.
                    String timestemp = response.header("Last-Modified", "");

                    if (ParseIsJsonUtil.isJson(dataJson)) {
                        JSONObject bodyData = JSON.parseObject(dataJson);
                        // The timestamp is stored inside the JSON itself, so the written file, the
                        // preference and the next request all share one value.
                        bodyData.put("timestemp", timestemp);

                        JSONArray newsFocusPic = bodyData.getJSONArray("focusPic");
                        if (newsFocusPic.size() > 0) {
                            focusList.clear();
                        }
                        for (int i = 0; i < newsFocusPic.size(); i++) {
                            ToutiaoFocusBean bean = JSON.parseObject(newsFocusPic.getJSONObject(i).toJSONString(), ToutiaoFocusBean.class);
                            focusList.add(bean);
                        }
                        // Both copies are written even when focusPic is empty, while focusList
                        // then keeps its old entries.
                        FileHelper.writeConfigToSDCard(fileDir, fileName, bodyData.toJSONString());
                        SPUtils.put(getActivity(), "zwh_focus", bodyData.toJSONString());
                        if(focusList.size()>0) {
                            handler.sendEmptyMessage(4);
                        }
                    } else {
                        // A 200 answer whose body is not JSON is handled like a 304 and served
                        // from the cache.
                        String zwhFocusJson = (String) SPUtils.get(getActivity(), "zwh_focus", "");
                        if (!TextUtils.isEmpty(zwhFocusJson)) {
                            JSONArray newsFocusPic = JSON.parseObject(zwhFocusJson).getJSONArray("focusPic");
                            if (newsFocusPic.size() > 0) {
                                focusList.clear();
                            }
                            for (int i = 0; i < newsFocusPic.size(); i++) {
                                ToutiaoFocusBean bean = JSON.parseObject(newsFocusPic.getJSONObject(i).toJSONString(), ToutiaoFocusBean.class);
                                focusList.add(bean);
                            }
                            if(focusList.size()>0) {
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }

                }else if(response.code() == 304){
                    String zwhFocusJson = (String) SPUtils.get(getActivity(), "zwh_focus", "");
                    if (!TextUtils.isEmpty(zwhFocusJson)) {
                        JSONArray newsFocusPic = JSON.parseObject(zwhFocusJson).getJSONArray("focusPic");
                        if (newsFocusPic.size() > 0) {
                            focusList.clear();
                        }
                        for (int i = 0; i < newsFocusPic.size(); i++) {
                            ToutiaoFocusBean bean = JSON.parseObject(newsFocusPic.getJSONObject(i).toJSONString(), ToutiaoFocusBean.class);
                            focusList.add(bean);
                        }
                        if(focusList.size()>0) {
                            handler.sendEmptyMessage(4);
                        }
                    }
                }
                }
                }, 1);
            }
        });
    }

    /**
     * Fetches the list feed from the static base plus jsonUrl, with the same If-Modified-Since
     * scheme as getTouTiaoFocus but reading the timestemp from the cached zwhList JSON. A fresh
     * JSON answer replaces tbList, is passed to FileHelper.writeConfigToSDCard with fileDir and
     * position, and is saved under zwhList. Failures, 304 and non-JSON bodies reload tbList from
     * zwhList instead. Each path ends in message 5 when a cached or fresh list was used, or in
     * message 7 when there is none. Of the parameters, only jsonUrl, fileDir and position are
     * read.
     */
    final void listIndexData(final String jsonUrl, final String fileDir, final String position, boolean isSaveCache, boolean isCheckCache, final boolean checkCache) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());

        String ifModifiedSinceCache = (String) SPUtils.get(getActivity(), "zwhList", "");
        // 没有缓存时使用占位时间戳
        String localTime = "1234567";
        if (!TextUtils.isEmpty(ifModifiedSinceCache)) {
            JSONObject bodyData = JSON.parseObject(ifModifiedSinceCache);
            localTime = bodyData.getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(staticUrl + jsonUrl)
                .addHeader("If-Modified-Since", localTime)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                if (getActivity() == null) {
                    return;
                }
                String tbzwhhomepage = (String) SPUtils.get(getActivity(), "zwhList", "");
                if (!TextUtils.isEmpty(tbzwhhomepage)) {
                    JSONArray newsListArray = JSON.parseObject(tbzwhhomepage).getJSONArray("list");
                    if (newsListArray.size() > 0) {
                        tbList.clear();
                    }
                    for (int i = 0; i < newsListArray.size(); i++) {
                        String itemJson = ((JSONObject) newsListArray.get(i)).toJSONString();
                        ZWHListBean bean = JSON.parseObject(itemJson, ZWHListBean.class);
                        tbList.add(bean);
                    }
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(7);
                }
                }
                }, 1);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the network thread; tbList is changed on the main
                // thread, and not at all once the page has left its activity.
                final String dataJson = response.code() == 200 ? response.body().string() : null;
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                if (getActivity() == null) {
                    return;
                }
                // Other statuses, and a 304 with nothing cached, end as a failure with message 7.
                if (response.code() == 200) {
                    String timestemp = response.header("Last-Modified", "");

                    if (ParseIsJsonUtil.isJson(dataJson)) {
                        JSONObject dataObject = JSON.parseObject(dataJson);
                        dataObject.put("timestemp", timestemp);
                        JSONArray newsListArray = dataObject.getJSONArray("list");
                        // tbList is cleared only for a non-empty array: an empty list from the
                        // server is still cached, but the screen keeps its previous items while
                        // message 5 ends the refresh.
                        if (newsListArray.size() > 0) {
                            tbList.clear();
                        }
                        for (int i = 0; i < newsListArray.size(); i++) {
                            String itemJson = ((JSONObject) newsListArray.get(i)).toJSONString();
                            ZWHListBean bean = JSON.parseObject(itemJson, ZWHListBean.class);
                            tbList.add(bean);
                        }

                        // position is the file name that reLoad derived from jsonUrl.
                        FileHelper.writeConfigToSDCard(fileDir, position, dataObject.toJSONString());
                        SPUtils.put(getActivity(), "zwhList", dataObject.toJSONString());
                        handler.sendEmptyMessage(5);
                    } else {
                        String tbzwhhomepage = (String) SPUtils.get(getActivity(), "zwhList", "");
                        if (!TextUtils.isEmpty(tbzwhhomepage)) {
                            JSONArray  newsListArray = JSON.parseObject(tbzwhhomepage).getJSONArray("list");
                            if (newsListArray.size() > 0) {
                                tbList.clear();
                            }
                            for (int i = 0; i < newsListArray.size(); i++) {
                                String itemJson = ((JSONObject) newsListArray.get(i)).toJSONString();
                                ZWHListBean bean = JSON.parseObject(itemJson, ZWHListBean.class);
                                tbList.add(bean);
                            }
                            handler.sendEmptyMessage(5);
                        } else {
                            handler.sendEmptyMessage(7);
                        }
                    }
                }else if(response.code() == 304){
                    String tbzwhhomepage = (String) SPUtils.get(getActivity(), "zwhList", "");
                    if (!TextUtils.isEmpty(tbzwhhomepage)) {
                        JSONArray newsListArray = JSON.parseObject(tbzwhhomepage).getJSONArray("list");
                        if (newsListArray.size() > 0) {
                            tbList.clear();
                        }
                        for (int i = 0; i < newsListArray.size(); i++) {
                            String itemJson = ((JSONObject) newsListArray.get(i)).toJSONString();
                            ZWHListBean bean = JSON.parseObject(itemJson, ZWHListBean.class);
                            tbList.add(bean);
                        }
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.sendEmptyMessage(7);
                    }
                } else {
                    handler.sendEmptyMessage(7);
                }
                }
                }, 1);
            }
        });
    }


    /**
     * Turns the loading overlay into a retry button by hiding the spinner and showing the refresh
     * text. A tap swaps them back and reloads when a network is available; without one it restores
     * the retry state and shows the no_net string. Each call sets a new click listener, which
     * replaces the previous one.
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

    private SubjectBeanManager subjectBeanManager;

    /**
     * Takes the first row the subject database returns for zwh, so at least one row must exist;
     * get(0) on an empty result throws IndexOutOfBoundsException. The list path is fixed, and only
     * the banner path comes from the row.
     */
    private void getJsonData() {
        SQLiteSubjectBean bean = (SQLiteSubjectBean) subjectBeanManager.queryString("zwh").get(0);
        jsonUrl = "zwh/home.json";
        focusUrl = bean.getFocusUrl();
    }

    /**
     * Posts the work to the main thread with 2000 as the delay argument, then starts each feed
     * whose path is set. The list path is used three ways: the checked path for the address, and
     * the directory and file name for the copy that writeConfigToSDCard receives.
     */
    final void reLoad() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if(jsonUrl!=null&&!jsonUrl.equals(""))
                listIndexData(StringUrlUtil.checkSeparator(jsonUrl), StringUrlUtil.getFilePath(jsonUrl), StringUrlUtil.getFileName(jsonUrl),false,true,false);
                if(focusUrl!=null&&!focusUrl.equals(""))
                getTouTiaoFocus(focusUrl);
            }
        },2000);
    }

    /**
     * Opens clz with info under key and the entry id under id; the other overloads add the
     * relative path as endJsonUrl and a sourceId.
     */
    final void Goto(String key, String info, String id, Class clz){
        Intent intent = new Intent(getActivity(),clz);
        intent.putExtra(key, info);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }

    /**
     * Used for banner types 1 to 4, where info is the full address and jsonUrl the relative path.
     */
    final void Goto(String key, String info,String jsonUrl, String id, Class clz){
        Intent intent = new Intent(getActivity(),clz);
        intent.putExtra(key, info);
        intent.putExtra("endJsonUrl",jsonUrl);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }

    private void Goto(String key, String info, String jsonUrl,
                                     String id, String sourceId, Class clz) {
        Intent intent = new Intent(getActivity(), clz);
        intent.putExtra(key, info);
        intent.putExtra("endJsonUrl", jsonUrl);
        intent.putExtra("id", id);
        intent.putExtra("sourceId", sourceId);
        getActivity().startActivity(intent);
    }

    /**
     * These three keys hold the same string, so an extra put under ZHUANTI, JSONURL or HUODONG
     * lands under one name in the opened screen; IMG is a separate key.
     */
    public static final String ZHUANTI = "jsonUrl";
    public static final String JSONURL = "jsonUrl";
    public static final String HUODONG = "jsonUrl";
    public static final String IMG = "imgs";

    /**
     * Registers the redraw receiver on the host activity for STATUSOTICE; the receiver is kept in
     * a field so that onDestroy can unregister the same object from the same activity.
     */
    private void zwhRefresh() {
        IntentFilter filter = new IntentFilter(STATUSOTICE);
        zwhStatusBroadcastReceiver =new ZWHStatusBroadcastReceiver();
        getActivity().registerReceiver(zwhStatusBroadcastReceiver, filter);
    }
    private ZWHStatusBroadcastReceiver zwhStatusBroadcastReceiver;

    /**
     * Calls getActivity, so it relies on the activity still being attached when the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(zwhStatusBroadcastReceiver);
    }

    /**
     * Both branches redraw the list the same way, so any STATUSOTICE broadcast refreshes every row
     * whether or not a token is present.
     */
    class ZWHStatusBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")){
                newsAdapter.notifyDataSetChanged();
            }else{
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the same report as the data_id overload, taking the id from a list bean.
     */
    private void startNews(String action, TouTiaoListBean bean) {
        CollectAppActionModel mode = new CollectAppActionModel();
        mode.action = action;
        mode.device_id = JPushUtil.getDeviceId(getActivity());
        if(BaseApp.isLogin){
            mode.token = BaseApp.getToken();
        } else {
            String user_id = (String)SPUtils.get(getActivity(), "user_id", "");
            if (user_id != null && !user_id.equals("")) {
                mode.user_id = user_id;
            } else {
                mode.user_id = "";
            }
        }
        mode.data_id = bean.getId();
        mode.count = "1";
        Commrequest.collectAction(getActivity(), mode, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int id) {

            }

            @Override
            public void onFailure(BaseJsonBean response, String error) {

            }
        });
    }

    /**
     * Reports one action for data_id through Commrequest.collectAction with a count of 1. A
     * logged-in user is identified by token; otherwise the stored user_id is sent, or an empty
     * string when none is stored, and the token is left unset. The answer and any failure are
     * ignored.
     */
    private void startNews(String action, String data_id) {
        CollectAppActionModel mode = new CollectAppActionModel();
        mode.action = action;
        mode.device_id = JPushUtil.getDeviceId(getActivity());
        // BaseApp.isLogin decides here, while the header buttons test the token itself.
        if(BaseApp.isLogin){
            mode.token = BaseApp.getToken();
        } else {
            String user_id = (String)SPUtils.get(getActivity(), "user_id", "");
            if (user_id != null && !user_id.equals("")) {
                mode.user_id = user_id;
            } else {
                mode.user_id = "";
            }
        }
        mode.data_id = data_id;
        mode.count = "1";
        Commrequest.collectAction(getActivity(), mode, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int id) {

            }

            @Override
            public void onFailure(BaseJsonBean response, String error) {

            }
        });
    }
}
