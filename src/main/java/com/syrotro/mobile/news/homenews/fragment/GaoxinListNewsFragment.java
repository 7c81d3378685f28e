/*
 * Shows a scrolling list of news items for one subject code, with a banner of focus pictures as
 * the list's header. At start it shows the list and banner cached in SPUtils, then starts a
 * pull-to-refresh whose handler, reLoad, enqueues four OkHttp requests: the first list page,
 * page_info.json, del_list.json and the focus banner file. Each request sends its cached
 * "timestemp" as If-Modified-Since, stores fresh JSON to the SD card and SPUtils, and in most
 * paths falls back to the cached copy on 304, non-JSON bodies or failures. Load-more walks
 * numbered page files via page, then numbered block files counted down by blockPage. Results reach
 * the UI through handler messages 4, 5 and 7, and clicks on rows or banner images dispatch by
 * listType to detail screens and report the action.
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
import com.obsalor.JPushUtil;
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
import com.syrotro.mobile.news.SubjectCodeQueryUtil;
import com.syrotro.mobile.news.UmengKeys;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.activity.NewsPhotoDetailActivity;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.homenews.adapter.NewsRecycleAdapter;
import com.syrotro.mobile.news.homenews.fragment.LinelayoutManager.WrapContentLinearLayoutManager;
import com.syrotro.mobile.news.homenews.model.ExpressBean;
import com.syrotro.mobile.news.homenews.model.PageInfoBean;
import com.syrotro.mobile.news.homenews.model.SubjectMainListBean;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.homenews.model.ToutiaoFocusBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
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
 * A fragment built through newInstance so the subject code arrives in its arguments; the lifecycle
 * order is onCreateView (views and adapter), then onActivityCreated (URLs, cache, first refresh).
 */
public class GaoxinListNewsFragment extends BaseAppFragment {
    private boolean isOnce = true;
    FrameLayout loading;
    private View adview;
    XRecyclerView mRecyclerView;
    NewsRecycleAdapter newsAdapter;
    ProgressBar loading_progress;
    TextView refresh;
    private BannerView mBanner;
    /**
     * JSONURL, ZHUANTI and HUODONG hold the same string "jsonUrl", so every Goto call made with
     * any of them writes the same intent extra key.
     */
    public final static String JSONURL = "jsonUrl";
    public final static String ZHUANTI = "jsonUrl";
    public final static String HUODONG = "jsonUrl";
    /**
     * Extra key used when opening the photo detail screen for listType "7".
     */
    public final static String IMG = "imgs";
    /**
     * Rebuilt after each successful list download from the whole of tbList and saved under
     * "gx_list", which onActivityCreated reads back on the next start.
     */
    JSONArray total;
    PageInfoBean pageInfoBean;
    /**
     * Block positions to drop, filled by delListData; a block item at position blockPage*16-j is
     * skipped when that number is in this list.
     */
    ArrayList<Integer> delList = new ArrayList<>();
    /**
     * last_position from page_info.json, the input to the blockPage calculation in pageInfoData.
     */
    int int_last_position;
    /**
     * Number of the next block file to fetch; set from page_info.json, decremented after each
     * block load and forced to 0 when any downloaded page holds fewer than 10 items, which ends
     * load-more.
     */
    int blockPage = 0;
    /**
     * Number of the next page file to fetch; reLoad resets it to 1 and each non-block load adds 1.
     */
    int page = 1;
    /**
     * Page count from temp_page_count in page_info.json; onLoadMore compares it with page to spot
     * the last page file.
     */
    int pageTotal = 0;
    /**
     * List file path for this subject, set by getJsonData; an empty value makes reLoad skip every
     * list request.
     */
    String jsonUrl = "";
    String focusUrl = "";
    private View view;
    private AutoVerticalScrollTextView verticalScrollTV;
    private int firstBlockNo = 1;
    private boolean canLoadMore = true;
    private int number = 0;
    private boolean isRunning = true;
    ArrayList<ExpressBean> expressList = new ArrayList<ExpressBean>();
    /**
     * The adapter holds this same list, so every merge into it must be followed by
     * notifyDataSetChanged, which handler messages 5 and 7 do.
     */
    ArrayList<TouTiaoListBean> tbList = new ArrayList<TouTiaoListBean>();
    /**
     * Focus pictures for the banner; removeFocusListSame also uses their ids to keep those stories
     * out of the list below.
     */
    ArrayList<ToutiaoFocusBean> focusList = new ArrayList<ToutiaoFocusBean>();
    /**
     * One client for all four request kinds, with a 10 second read timeout; its callbacks run on
     * OkHttp's own threads, not the main thread.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    private String subjectCode = "";
    ViewOutlineProvider mOutlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
        }
    };
    private SubjectBeanManager subjectBeanManager;
    /**
     * Stores the subject code under "code"; onCreateView reads it back, and getJsonData uses it to
     * look up this subject's list and focus URLs.
     */
    public static GaoxinListNewsFragment newInstance(String code) {
        GaoxinListNewsFragment f = new GaoxinListNewsFragment();
        Bundle args = new Bundle();
        args.putString("code", code);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subjectBeanManager = SubjectBeanManager.getInstance(getActivity());
        // Must run before refresh below, because reLoad needs jsonUrl and focusUrl to build its
        // requests.
        getJsonData();
        String subject_config = (String) SPUtils.get(getActivity(), "subject_config", "");
        String home_index_config=(String)SPUtils.get(getActivity(), "home_index_config", "");
        String gx_list = (String) SPUtils.get(getActivity(), "gx_list" , "");
        String gx_list_express = (String) SPUtils.get(getActivity(), "gx_list_express" , "");
        // A non-empty "gx_list" means an earlier successful load cached the merged list, so it can
        // be shown at once while fresh data loads.
        if (gx_list != null && !gx_list.equals("")) {
            // The banner is built from cache only when its own cache exists; otherwise it stays
            // empty until getTouTiaoFocus answers.
            if (gx_list_express != null && !gx_list_express.equals("")) {
                setExpressData(gx_list_express);
                initBanner(focusList, expressList);
            }
            // Each cached element is turned back into a bean by round-tripping it through JSON
            // text.
            JSONArray array = JSONArray.parseArray(gx_list);
            for (int i = 0; i < array.size(); i++) {
                String json = ((JSONObject)array.get(i)).toJSONString();
                TouTiaoListBean tb = JSON.parseObject(json, TouTiaoListBean.class);
                tbList.add(tb);
            }
            // With cached rows the full-screen loading overlay is hidden at once; in both branches
            // refresh still runs so the cache is replaced by current data.
            if (tbList.size() > 0) {
                loading.setVisibility(View.GONE);
                newsAdapter.notifyDataSetChanged();
                // Starts the XRecyclerView pull-to-refresh, whose listener calls reLoad.
                mRecyclerView.refresh();
            }else{
                mRecyclerView.refresh();
            }
        } else {
            // Nothing cached: the spinner is hidden before the first refresh starts.
            loading_progress.setVisibility(View.GONE);
            //首次进入，刷新数据
            mRecyclerView.refresh();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so layout params from a container are not applied to the root.
        view = inflater.inflate(R.layout.fragment_hot_news, null);
        Bundle arguments = getArguments();
        if (arguments!=null){
            // Stays "" when no arguments were set, and getJsonData then looks up that empty code.
            subjectCode = arguments.getString("code");
        }
        initView(view,inflater,container);
        return view;
    }
/**
 * Builds the header banner view and the list; runs before onActivityCreated, so adapter and views
 * exist before cached rows are shown.
 */
private void initView(View view ,LayoutInflater inflater ,ViewGroup container) {
    adview = inflater.inflate(R.layout.header_advertisement_view, container, false);
    mBanner = (BannerView) adview.findViewById(R.id.bannerView);
    // Assigned here although declared at the end of the class; the row of rotating headline text
    // is hidden so only the picture banner shows.
    bannerTextView_layout = (LinearLayout) adview.findViewById(R.id.bannerTextView_layout);
    //隐藏头条轮播TextView
    bannerTextView_layout.setVisibility(View.GONE);
    loading = (FrameLayout) view.findViewById(R.id.loading);
    loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
    refresh = (TextView) view.findViewById(R.id.refresh);
    mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    // A wrap-content linear manager is the one actually attached to the list.
    mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    mRecyclerView.setRefreshProgressStyle(22);
    mRecyclerView.setLoadingMoreProgressStyle(2);
    mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
    // The adapter gets the tbList object itself, so later changes to tbList show up after a
    // notify.
    newsAdapter = new NewsRecycleAdapter(getActivity(), tbList);
    mRecyclerView.setAdapter(newsAdapter);
    // The banner becomes the list's header, scrolling with the rows.
    mRecyclerView.addHeaderView(adview);
    // loadingListener and itemClickListener are field initializers, so they already exist when
    // this runs at view creation.
    mRecyclerView.setLoadingListener(loadingListener);
    newsAdapter.setOnItemClickListener(itemClickListener);
}


    /*************************上下拉加载更多*********************************/
    boolean isAtBlock = false;
    /**
     * Marks that the pending request came from pull-to-refresh, so handler messages 5 and 7 end
     * the refresh rather than the load-more.
     */
    boolean isPullDown = false;
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            //刷新数据--真实路径
            reLoad();
        }
        @Override
        public void onLoadMore() {
            //判断是否加载到block
            if(pageTotal ==1){
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            }else{
                // blockPage reaches 0 or below when the block count comes out to zero or a page returns
                // fewer than 10 items. Either way there is nothing further to page through.
                if(blockPage<=0){
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                }else{
                    // Block file names are blockPage zero-padded to nine digits while it stays
                    // below 10000; for example blockPage 5 gives "000000005.json" and blockPage
                    // 123 gives "000000123.json". isanim is true so the response is merged in
                    // block mode.
                    if(isAtBlock){
                        if (blockPage>=1000){
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"00000"+String.valueOf(blockPage)+".json", StringUrlUtil.getFilePath(jsonUrl),"00000"+String.valueOf(blockPage)+".json",true,false,false);
                        }else if(blockPage>=100){
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"000000"+String.valueOf(blockPage)+".json", StringUrlUtil.getFilePath(jsonUrl),"000000"+String.valueOf(blockPage)+".json",true,false,false);
                        }else if (blockPage>=10){
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"0000000"+String.valueOf(blockPage)+".json", StringUrlUtil.getFilePath(jsonUrl),"0000000"+String.valueOf(blockPage)+".json",true,false,false);
                        }else {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"00000000"+String.valueOf(blockPage)+".json", StringUrlUtil.getFilePath(jsonUrl),"00000000"+String.valueOf(blockPage)+".json",true,false,false);
                        }
                    }else{
                        // Page file names are the page number zero-padded to eight digits.
                        // Example: page 3 gives "00000003.json" and page 12 gives "00000012.json".
                        if (page>=10){
                            // isanim2 is true only on the last page file; if that page comes back
                            // with 10 or more items, isAtBlock is switched on and the next
                            // load-more fetches blocks.
                            if(pageTotal==page){
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"000000"+String.valueOf(page)+".json",StringUrlUtil.getFilePath(jsonUrl),"000000"+String.valueOf(page)+".json",false,false,true);
                            }else{
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"000000"+String.valueOf(page)+".json",StringUrlUtil.getFilePath(jsonUrl),"000000"+String.valueOf(page)+".json",false,false,false);
                            }
                        }else {
                            if(pageTotal==page){
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"0000000"+String.valueOf(page)+".json",StringUrlUtil.getFilePath(jsonUrl),"0000000"+String.valueOf(page)+".json",false,false,true);
                            }else{
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"0000000"+String.valueOf(page)+".json",StringUrlUtil.getFilePath(jsonUrl),"0000000"+String.valueOf(page)+".json",false,false,false);
                            }
                        }
                    }
                }
            }
        }
    };

    /**************************上下拉加载更多 end *********************************/
    private void setExpressData(String json) {
        // Parses the cached banner JSON into focusList; called only from onActivityCreated with
        // the "gx_list_express" cache.
        JSONObject express = JSON.parseObject(json);
        JSONArray focusPic = express.getJSONArray("focusPic");
        // The old list is cleared only if new pictures exist, so an empty focusPic array keeps the
        // banner's previous items.
        if (focusPic.size() > 0) {
            focusList.clear();
        }
        for (int i = 0; i < focusPic.size(); i++) {
            String jsonFocus = focusPic.getJSONObject(i).toJSONString();
            ToutiaoFocusBean focus = JSON.parseObject(jsonFocus, ToutiaoFocusBean.class);
            focusList.add(focus);
        }
    }
    /**
     * 初始化轮播图
     */
    private void initBanner2(List<ToutiaoFocusBean> focusList) {
        List<BannerItem> items = new ArrayList<>();
        for (int i = 0; i < focusList.size(); i++) {
            ToutiaoFocusBean netbean = focusList.get(i);
            BannerItem item = new BannerItem();
            item.image = netbean.getImage();
            item.title = netbean.getTitle();
            item.shortTitle = netbean.getShortTitle();
            item.id = netbean.getId();
            item.sourceId=netbean.getSourceId();
            item.listType = netbean.getListType();
            item.url = netbean.getUrl();
            item.imageList = netbean.getImageList();
            item.imageCount = netbean.getImageCount();
            items.add(item);
        }
        mBanner.setViewFactory(new BannerViewFactory());
        mBanner.setDataList(items);
        mBanner.start();
    }
    /**
     * Turns a BannerItem into a clickable ImageView; the click handler mirrors the list's item
     * click, routing by listType.
     */
    public class BannerViewFactory implements BannerView.ViewFactory<BannerItem> {

        @Override
        public View create(final BannerItem item, int position, ViewGroup container) {
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            final String url = item.url;
            // Item paths are relative; the static base URL is prefixed for the image and for most
            // detail screens.
            final String staticUrl = UrlUtil.getStaticUrl(getActivity());
            final String jsonUrl = StringUrlUtil.checkSeparator(url);
            final String listType = item.listType;
            final String id = item.id;
            final String title = item.title;

            final String imageUrl = staticUrl + item.image;
            // In no-picture mode no image is downloaded and the default banner picture is shown;
            // otherwise Glide loads it with that same picture as placeholder and error image.
            if (ReadNoPicMode.isReadNoPicMode(getActivity())){
                imageView.setImageResource(R.mipmap.banner_default);
            }else{
                Glide
                        .with(getActivity())
                        .load(imageUrl)
                        .placeholder(R.mipmap.banner_default)
                        .error(R.mipmap.banner_default)
                        .centerCrop()
                        .dontAnimate()
                        .into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Types 1 to 4 all open the news detail screen with both the full URL and the
                    // relative path; 8 and 10 do nothing.
                    if (listType.equals("1")) {
                        startNews("open_story",id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        Goto(JSONURL,staticUrl+jsonUrl,jsonUrl,id, TYNewsDetailActivity3.class);
                    }  else if (listType.equals("2")) {
                        startNews("open_story",id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        Goto(JSONURL,staticUrl+jsonUrl,jsonUrl,id,TYNewsDetailActivity3.class);
                    } else if (listType.equals("3")) {
                        startNews("open_story",id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        Goto(JSONURL,staticUrl+jsonUrl,jsonUrl,id,TYNewsDetailActivity3.class);
                    }else if (listType.equals("4")) {
                        startNews("open_story",id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        Goto(JSONURL,staticUrl+jsonUrl,jsonUrl,id, TYNewsDetailActivity3.class);
                    }else if (listType.equals("5")) {
                        //专题
                        startNews("open_special",id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_SPECIAL,id);
                        // Specials get the relative path without the static prefix and no
                        // endJsonUrl extra.
                        Goto(ZHUANTI,jsonUrl,id,TYCoordinLayoutZhuanTiActivity.class);
                    }else if (listType.equals("6")) {
                        //活动
                        startNews("open_story",id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        // Activities open the news detail screen with only the full URL and id,
                        // through the four-argument Goto.
                        Goto(HUODONG, staticUrl + jsonUrl,id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("7")) {
                        //组图
                        startNews("open_story",id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        Goto(IMG, staticUrl + jsonUrl,id, NewsPhotoDetailActivity.class);
                    } else if (listType.equals("8")) {
                        //视频

                    } else if (listType.equals("9")) {
                        //网址
                        startNews("open_story",id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        // Web links open the relative path in WebActivity with the title and the
                        // full image URL.
                        WebActivity.openWebWindowByContent(getActivity(), jsonUrl, title, imageUrl);
                    } else if (listType.equals("10")) {
                        //本地应用跳转

                    }
                }
            });
            return imageView;
        }

    }
    /**
     * Refreshes the visible banner through initBanner2, then fills a BannerModel with parallel
     * lists, where index i of images, tips, urls, types and ids all describe focus picture i.
     */
    final void initBanner(List<ToutiaoFocusBean> focusList, List<ExpressBean> mBannerlist) {
        initBanner2(focusList);
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        ArrayList images = new ArrayList();
        ArrayList<String> tips = new ArrayList<String>();
        ArrayList<String> urls = new ArrayList<String>();
        ArrayList<String> types = new ArrayList<String>();
        ArrayList<String> ids = new ArrayList<String>();
        for (int i=0;i<focusList.size();i++){
            images.add(staticUrl+ StringUrlUtil.checkSeparator(focusList.get(i).getImage()));
            // The tip is the short title when it is non-empty, else the full title.
            if (focusList.get(i).getShortTitle()!=null && !focusList.get(i).getShortTitle().equals("")) {
                tips.add(focusList.get(i).getShortTitle());
            } else {
                tips.add(focusList.get(i).getTitle());
            }
            urls.add(StringUrlUtil.checkSeparator(focusList.get(i).getUrl()));
            types.add(focusList.get(i).getListType());
            ids.add(focusList.get(i).getId());
        }
        bannerModel = new BannerModel();
        bannerModel.imgs = images;
        bannerModel.tips = tips;
        bannerModel.urls = urls;
        bannerModel.types = types;
        bannerModel.ids = ids;

    }
    /**
     * Plain holder for one banner slide, filled from a ToutiaoFocusBean in initBanner2.
     */
    public static class BannerItem {
        public String image;// 显示图片
        public String url;
        public String title;// 标签显示
        public String shortTitle;
        public String id;// 图片ID
        public String listType;// 超链接类型
        public String sourceId;
        public ArrayList<String> imageList;
        public String imageCount;

        @Override
        public String toString() {

            // BannerView may show an item's text through toString, so this returns the title.
            return title;
        }
    }

    private BannerModel bannerModel;
    /**
     * Fetches the banner's focus-picture JSON for RealUrl, keeps it under "gx_list_express" and on
     * the SD card, and posts message 4 so initBanner runs on the handler's thread.
     */
    final void getTouTiaoFocus(String RealUrl) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String jsonUrl = StringUrlUtil.checkSeparator(RealUrl);
        final String fileName=StringUrlUtil.getFileName(RealUrl);
        final String filePath=StringUrlUtil.getFilePath(RealUrl);
        String express = (String) SPUtils.get(getActivity(), "gx_list_express" , "");
        String get_if_modifoied_since="";
        // The Last-Modified value saved with the cache is sent back as If-Modified-Since so an
        // unchanged file can come back as 304.
        if (!TextUtils.isEmpty(express)){
            JSONObject object_express = JSON.parseObject(express);
            get_if_modifoied_since=object_express.getString("timestemp");
        }else{
            // With no cache a fixed literal is sent, so the first response is a normal 200 unless
            // the server decides otherwise.
            get_if_modifoied_since="1234567";
        }
        // An empty focus URL skips the request entirely, leaving the banner as it is.
        if (jsonUrl == null || jsonUrl.equals("")) {
            return;
        }
        final Request request = new Request.Builder()
                .url(staticUrl + jsonUrl).addHeader("If-Modified-Since",get_if_modifoied_since)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the cached banner is used, if any; an empty focusPic array leaves
                // focusList untouched and posts nothing.
                call.cancel();
                String express_cache = (String) SPUtils.get(getActivity(), "gx_list_express" , "");
                if (!TextUtils.isEmpty(express_cache)){
                    JSONObject object = JSON.parseObject(express_cache);
                    JSONArray focusPic = object.getJSONArray("focusPic");
                    if (focusPic.size() > 0) {
                        focusList.clear();
                    }
                    for (int i = 0; i < focusPic.size(); i++) {
                        String jsonFocus = focusPic.getJSONObject(i).toJSONString();
                        ToutiaoFocusBean focus = JSON.parseObject(jsonFocus, ToutiaoFocusBean.class);
                        focusList.add(focus);
                    }
                    if (focusList.size() > 0) {
                        handler.sendEmptyMessage(4);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 200 and 304 are handled; any other status changes nothing.
                if (response.code()==200) {
                    System.out.print(String.valueOf(response.code()));
                    // The Last-Modified header, or "" when absent, is kept inside the saved JSON
                    // as "timestemp" for the next request.
                    String timestemp=response.header("Last-Modified","");
                    System.out.print(timestemp);
                    String body = response.body().string();
                    if (ParseIsJsonUtil.isJson(body)) {
                        JSONObject object = JSON.parseObject(body);
                        object.put("timestemp",timestemp);
                        JSONArray focusPic = object.getJSONArray("focusPic");
                        if (focusPic.size() > 0) {
                            focusList.clear();
                        }
                        for (int i = 0; i < focusPic.size(); i++) {
                            String jsonFocus = focusPic.getJSONObject(i).toJSONString();
                            ToutiaoFocusBean focus = JSON.parseObject(jsonFocus, ToutiaoFocusBean.class);
                            focusList.add(focus);
                        }
                        // Saved to both the SD card and SPUtils; the SPUtils copy is what later
                        // requests and the fallbacks read.
                        FileHelper.writeConfigToSDCard(filePath, fileName, object.toJSONString());
                        SPUtils.put(getActivity(), "gx_list_express" , object.toJSONString());
                        if (focusList.size() > 0) {
                            // Message 4 is posted only when there are pictures, so the banner is
                            // not rebuilt with an empty list.
                            handler.sendEmptyMessage(4);
                        }
                    }else {
                        String express_cache = (String) SPUtils.get(getActivity(), "gx_list_express" , "");
                        if (!TextUtils.isEmpty(express_cache)){
                            JSONObject object = JSON.parseObject(express_cache);
                            JSONArray focusPic = object.getJSONArray("focusPic");
                            if (focusPic.size() > 0) {
                                focusList.clear();
                            }
                            for (int i = 0; i < focusPic.size(); i++) {
                                String jsonFocus = focusPic.getJSONObject(i).toJSONString();
                                ToutiaoFocusBean focus = JSON.parseObject(jsonFocus, ToutiaoFocusBean.class);
                                focusList.add(focus);
                            }
                            if (focusList.size() > 0) {
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }
                }else if(response.code()==304){
                    String express_cache = (String) SPUtils.get(getActivity(), "gx_list_express" , "");
                    if (!TextUtils.isEmpty(express_cache)){
                        JSONObject object = JSON.parseObject(express_cache);
                        JSONArray focusPic = object.getJSONArray("focusPic");
                        if (focusPic.size() > 0) {
                            focusList.clear();
                        }
                        for (int i = 0; i < focusPic.size(); i++) {
                            String jsonFocus = focusPic.getJSONObject(i).toJSONString();
                            ToutiaoFocusBean focus = JSON.parseObject(jsonFocus, ToutiaoFocusBean.class);
                            focusList.add(focus);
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
     * Fetches one list file and merges its page_data into tbList. isDown clears the list first
     * (pull-to-refresh); isanim selects block mode (reverse, drop delList positions, remove
     * repeats, decrement blockPage); isanim2 marks the last page file. The cache key is "gx_list"
     * plus fileName.
     */
    final void listIndexData(String url, final String filePath, final String fileName,final boolean isanim, final boolean isDown, final boolean isanim2) {

        String staticUrl = UrlUtil.getStaticUrl(getActivity());

        // Each list file has its own cache entry, so both If-Modified-Since and the fallbacks work
        // per page or per block.
        String gx_list = (String) SPUtils.get(getActivity(), "gx_list"+fileName, "");
        String get_if_modifoied_since="";
        if (!TextUtils.isEmpty(gx_list)){
            JSONObject object_last = JSON.parseObject(gx_list);
            get_if_modifoied_since=object_last.getString("timestemp");
        }else{
            get_if_modifoied_since="1234567";
        }
        final Request request = new Request.Builder()
                .url(staticUrl + url).addHeader("If-Modified-Since",get_if_modifoied_since)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure handling runs through ThreadUtil.runInUIThread because it changes tbList
                // and flags shared with the adapter and handler.
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                String gx_list = (String) SPUtils.get(getActivity(), "gx_list"+fileName, "");
                if (!TextUtils.isEmpty(gx_list)) {
                    JSONObject object = JSON.parseObject(gx_list);
                    JSONArray pageData = object.getJSONArray("page_data");
                    // A refresh replaces the list, so old rows are dropped before the cached page
                    // is merged.
                    if (isDown) {
                        tbList.clear();
                        isPullDown=true;
                    }
                    // A file with fewer than 10 items is treated as the end: blockPage becomes 0
                    // and onLoadMore then reports no more.
                    if (pageData.size() < 10) {
                        blockPage = 0;
                    } else {
                        if (isanim2) {
                            isAtBlock = true;
                        }
                    }
                    // Block mode: items are reversed, delList positions dropped, repeated ids
                    // removed, then merged into tbList.
                    if (isanim) {
                        List<TouTiaoListBean> tb2=new ArrayList<TouTiaoListBean>();
                        for (int i = 0; i < pageData.size(); i++) {
                            TouTiaoListBean itemBean = JSON.parseObject(pageData.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
                            tb2.add(itemBean);
                        }
                        // Reversal puts the items in the order that the position numbering below
                        // counts down.
                        Collections.reverse(tb2);
                        List<TouTiaoListBean> tbdellist2=new ArrayList<TouTiaoListBean>();
                        for (int j=0;j<tb2.size();j++){
                        // Item j of block blockPage has position blockPage*16-j; for blockPage 3,
                        // j 0 is position 48 and j 15 is 33, so a delList entry of 40 drops j 8.
                        int pos=blockPage*16-j;
                        for (int i=0;i<delList.size();i++){
                        if (pos==delList.get(i)){
                        tbdellist2.add(tb2.get(j));
                        break;
                        }
                        }
                    }
                    tb2.removeAll(tbdellist2);
                    int tblong=tb2.size();
                    // Keeps the first item of each id and removes later repeats, shrinking tblong
                    // so the loops stay in range; ids [a, b, a] become [a, b].
                    for (int m=0;m<tblong-1;m++){
                    String id=tb2.get(m).getId();
                    for (int y=m+1;y<tblong;y++){
                    if (tb2.get(y).getId().equals(id)){
                    tb2.remove(y);
                    y--;
                    tblong--;
                    }
                    }
                    }
                    // Decremented after the positions above are computed, so the next load-more
                    // asks for the block below this one.
                    blockPage--;
                    List<TouTiaoListBean> tbdellist=new ArrayList<TouTiaoListBean>();
                    // Existing rows whose id matches a new item are gathered before the append and
                    // passed to removeAll after it; with identity equality, tbList [x, y] and new
                    // [y', z] become [x, y', z].
                    for (int s=0;s<tbList.size();s++){
                        TouTiaoListBean bean=tbList.get(s);
                    for (int z=0;z<tb2.size();z++){
                        if (tb2.get(z).getId().equals(bean.getId())){
                            tbdellist.add(bean);
                            }
                        }
                    }
                    tbList.addAll(tb2);
                    tbList.removeAll(tbdellist);
                        // Rows whose story is also a banner picture are removed so they are not
                        // shown twice.
                        removeFocusListSame();
                } else {
                    List<TouTiaoListBean> tb2=new ArrayList<TouTiaoListBean>();
                    for (int i = 0; i < pageData.size(); i++) {
                        TouTiaoListBean itemBean = JSON.parseObject(pageData.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
                        tb2.add(itemBean);
                    }
                        List<TouTiaoListBean> tbdellist=new ArrayList<TouTiaoListBean>();
                        for (int s=0;s<tbList.size();s++){
                            TouTiaoListBean bean=tbList.get(s);
                            for (int z=0;z<tb2.size();z++){
                                if (tb2.get(z).getId().equals(bean.getId())){
                                    tbdellist.add(bean);
                                }
                            }
                        }
                        tbList.addAll(tb2);
                        tbList.removeAll(tbdellist);
                    // Only page mode advances page; block mode moves blockPage instead.
                    page = page + 1;
                    removeFocusListSame();
                }
                // Even with cached data shown, message 7 ends the spinner, shows a failure toast
                // and switches the overlay to tap-to-retry.
                handler.sendEmptyMessage(7);

            } else {
                if (isDown) {
                    isPullDown=true;
                }
                // No cache either: only the refresh flag is set so message 7 ends the
                // pull-to-refresh.
                handler.sendEmptyMessage(7);
            }
                }
                },1);
        }

        @Override
        public void onResponse (Call call, final Response response) throws IOException {
        // The body is read here on the OkHttp thread, before posting to the main thread, and only
        // for 200; other codes leave it null.
        final String body=response.code()==200?response.body().string():null;
        ThreadUtil.runInUIThread(new Runnable() {
        @Override
        public void run() {
        if (response.code()==200) {
            System.out.print(String.valueOf(response.code()));
            String timestemp=response.header("Last-Modified","");
            System.out.print(timestemp);
            if (ParseIsJsonUtil.isJson(body)) {
                JSONObject object = JSON.parseObject(body);
                // The Last-Modified value is stored inside the saved JSON as "timestemp" for the
                // next If-Modified-Since.
                object.put("timestemp",timestemp);
                JSONArray pageData = object.getJSONArray("page_data");
                if (isDown) {
                    tbList.clear();
                    isPullDown=true;
                }
                if (pageData.size() < 10) {
                    blockPage = 0;
                } else {
                    if (isanim2) {
                        isAtBlock = true;
                    }
                }
                // Same block merge as in the failure path, applied to the fresh download.
                if (isanim) {
                    List<TouTiaoListBean> tb2=new ArrayList<TouTiaoListBean>();
                    for (int i = 0; i < pageData.size(); i++) {
                        TouTiaoListBean itemBean = JSON.parseObject(pageData.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
                        tb2.add(itemBean);
                    }
                    Collections.reverse(tb2);
                    List<TouTiaoListBean> tbdellist2=new ArrayList<TouTiaoListBean>();
                    for (int j=0;j<tb2.size();j++){
                    int pos=blockPage*16-j;
                    for (int i=0;i<delList.size();i++){
                    if (pos==delList.get(i)){
                    tbdellist2.add(tb2.get(j));
                    break;
                    }
                }
            }
            tb2.removeAll(tbdellist2);
            int tblong=tb2.size();
            for (int m=0;m<tblong-1;m++){
            String id=tb2.get(m).getId();
            for (int y=m+1;y<tblong;y++){
            if (tb2.get(y).getId().equals(id)){
            tb2.remove(y);
            y--;
            tblong--;
            }
            }
            }
            blockPage--;
            List<TouTiaoListBean> tbdellist=new ArrayList<TouTiaoListBean>();
            for (int s=0;s<tbList.size();s++){
                TouTiaoListBean bean=tbList.get(s);
            for (int z=0;z<tb2.size();z++){
                if (tb2.get(z).getId().equals(bean.getId())){
                    tbdellist.add(bean);
                    }
                }
            }
            tbList.addAll(tb2);
            tbList.removeAll(tbdellist);
                removeFocusListSame();
        }else {
            List<TouTiaoListBean> tb2=new ArrayList<TouTiaoListBean>();
            for (int i = 0; i < pageData.size(); i++) {
                TouTiaoListBean itemBean = JSON.parseObject(pageData.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
                tb2.add(itemBean);
            }

                List<TouTiaoListBean> tbdellist=new ArrayList<TouTiaoListBean>();
                for (int s=0;s<tbList.size();s++){
                    TouTiaoListBean bean=tbList.get(s);
                    for (int z=0;z<tb2.size();z++){
                        if (tb2.get(z).getId().equals(bean.getId())){
                            tbdellist.add(bean);
                        }
                    }
                }
                tbList.addAll(tb2);
                tbList.removeAll(tbdellist);
            page = page + 1;
            removeFocusListSame();
                }
                // The raw file is saved under its own name, so this page or block can be served
                // from cache later.
                FileHelper.writeConfigToSDCard(filePath, fileName, object.toJSONString());
                SPUtils.put(getActivity(), "gx_list"+fileName, object.toJSONString());
                // The whole merged list, not just this page, is serialised to "gx_list" for the
                // next start-up.
                total=new JSONArray();
                for (int i=0;i<tbList.size();i++){
                    JSONObject dataJson=JSON.parseObject(JSON.toJSONString(tbList.get(i)));
                    total.add(dataJson);
                }
                SPUtils.put(getActivity(), "gx_list",total.toJSONString());
                // Message 5 ends the refresh or load-more, hides the loading overlay and redraws
                // the list.
                handler.sendEmptyMessage(5);
            } else {
                // A 200 with a non-JSON body is handled like a failure: the cached copy is merged
                // if present and message 7 reports failure.
                String gx_list = (String) SPUtils.get(getActivity(), "gx_list"+fileName, "");
                if (!TextUtils.isEmpty(gx_list)) {
                    JSONObject object = JSON.parseObject(gx_list);
                    JSONArray pageData = object.getJSONArray("page_data");
                    if (isDown) {
                        tbList.clear();
                        isPullDown=true;
                    }
                    if (pageData.size() < 10) {
                        blockPage = 0;
                    } else {
                        if (isanim2) {
                            isAtBlock = true;
                        }
                    }
                    if (isanim) {
                        List<TouTiaoListBean> tb2=new ArrayList<TouTiaoListBean>();
                        for (int i = 0; i < pageData.size(); i++) {
                            TouTiaoListBean itemBean = JSON.parseObject(pageData.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
                            tb2.add(itemBean);
                        }
                        Collections.reverse(tb2);
                        List<TouTiaoListBean> tbdellist2=new ArrayList<TouTiaoListBean>();
                        for (int j=0;j<tb2.size();j++){
                            int pos=blockPage*16-j;
                            for (int i=0;i<delList.size();i++){
                                if (pos==delList.get(i)){
                                    tbdellist2.add(tb2.get(j));
                                    break;
                                }
                            }
                        }
                        tb2.removeAll(tbdellist2);
                        int tblong=tb2.size();
                        for (int m=0;m<tblong-1;m++){
                            String id=tb2.get(m).getId();
                            for (int y=m+1;y<tblong;y++){
                                if (tb2.get(y).getId().equals(id)){
                                    tb2.remove(y);
                                    y--;
                                    tblong--;
                                }
                            }
                        }
                        blockPage--;
                        List<TouTiaoListBean> tbdellist=new ArrayList<TouTiaoListBean>();
                        for (int s=0;s<tbList.size();s++){
                            TouTiaoListBean bean=tbList.get(s);
                            for (int z=0;z<tb2.size();z++){
                                if (tb2.get(z).getId().equals(bean.getId())){
                                    tbdellist.add(bean);
                                }
                            }
                        }
                        tbList.addAll(tb2);
                        tbList.removeAll(tbdellist);
                        removeFocusListSame();
                    } else {
                        List<TouTiaoListBean> tb2=new ArrayList<TouTiaoListBean>();
                        for (int i = 0; i < pageData.size(); i++) {
                            TouTiaoListBean itemBean = JSON.parseObject(pageData.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
                            tb2.add(itemBean);
                        }
                        List<TouTiaoListBean> tbdellist=new ArrayList<TouTiaoListBean>();
                        for (int s=0;s<tbList.size();s++){
                            TouTiaoListBean bean=tbList.get(s);
                            for (int z=0;z<tb2.size();z++){
                                if (tb2.get(z).getId().equals(bean.getId())){
                                    tbdellist.add(bean);
                                }
                            }
                        }
                        tbList.addAll(tb2);
                        tbList.removeAll(tbdellist);
                        page = page + 1;
                        removeFocusListSame();
                    }
                    handler.sendEmptyMessage(7);
                } else {
                    if (isDown) {
                        isPullDown=true;
                    }
                    handler.sendEmptyMessage(7);
                }
            }
        }else if (response.code()==304){
            // 304: the cached copy is current, so it is merged exactly as a fresh download would
            // be.
            String gx_list = (String) SPUtils.get(getActivity(), "gx_list"+fileName, "");
            if (!TextUtils.isEmpty(gx_list)) {
                JSONObject object = JSON.parseObject(gx_list);
                JSONArray pageData = object.getJSONArray("page_data");
                if (isDown) {
                    tbList.clear();
                    isPullDown=true;
                }
                if (pageData.size() < 10) {
                    blockPage = 0;
                } else {
                    if (isanim2) {
                        isAtBlock = true;
                    }
                }
                if (isanim) {
                    List<TouTiaoListBean> tb2=new ArrayList<TouTiaoListBean>();
                    for (int i = 0; i < pageData.size(); i++) {
                        TouTiaoListBean itemBean = JSON.parseObject(pageData.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
                        tb2.add(itemBean);
                    }
                    Collections.reverse(tb2);
                    List<TouTiaoListBean> tbdellist2=new ArrayList<TouTiaoListBean>();
                    for (int j=0;j<tb2.size();j++){
                        int pos=blockPage*16-j;
                        for (int i=0;i<delList.size();i++){
                            if (pos==delList.get(i)){
                                tbdellist2.add(tb2.get(j));
                                break;
                            }
                        }
                    }
                    tb2.removeAll(tbdellist2);
                    int tblong=tb2.size();
                    for (int m=0;m<tblong-1;m++){
                        String id=tb2.get(m).getId();
                        for (int y=m+1;y<tblong;y++){
                            if (tb2.get(y).getId().equals(id)){
                                tb2.remove(y);
                                y--;
                                tblong--;
                            }
                        }
                    }
                    blockPage--;
                    List<TouTiaoListBean> tbdellist=new ArrayList<TouTiaoListBean>();
                    for (int s=0;s<tbList.size();s++){
                        TouTiaoListBean bean=tbList.get(s);
                        for (int z=0;z<tb2.size();z++){
                            if (tb2.get(z).getId().equals(bean.getId())){
                                tbdellist.add(bean);
                            }
                        }
                    }
                    tbList.addAll(tb2);
                    tbList.removeAll(tbdellist);
                    removeFocusListSame();
                } else {
                    List<TouTiaoListBean> tb2=new ArrayList<TouTiaoListBean>();
                    for (int i = 0; i < pageData.size(); i++) {
                        TouTiaoListBean itemBean = JSON.parseObject(pageData.getJSONObject(i).toJSONString(), TouTiaoListBean.class);
                        tb2.add(itemBean);
                    }
                    List<TouTiaoListBean> tbdellist=new ArrayList<TouTiaoListBean>();
                    for (int s=0;s<tbList.size();s++){
                        TouTiaoListBean bean=tbList.get(s);
                        for (int z=0;z<tb2.size();z++){
                            if (tb2.get(z).getId().equals(bean.getId())){
                                tbdellist.add(bean);
                            }
                        }
                    }
                    tbList.addAll(tb2);
                    tbList.removeAll(tbdellist);
                    page = page + 1;
                    removeFocusListSame();
                }
                // Message 5 is sent only when a cached copy exists; a 304 without cache posts
                // nothing, so the spinner is not ended here.
                handler.sendEmptyMessage(5);
            }
        }
        }
        },1);
        }
        });
    }

    /**
     * Removes every list row whose id equals the id of any banner picture; does nothing when the
     * banner is empty.
     */
    final void removeFocusListSame() {
        List<TouTiaoListBean> focusdellist=new ArrayList<TouTiaoListBean>();
        if (focusList.size()>0){
            for (int s=0;s<tbList.size();s++){
                TouTiaoListBean bean=tbList.get(s);
                for (int z=0;z<focusList.size();z++){
                    if (focusList.get(z).getId().equals(bean.getId())){
                        focusdellist.add(bean);
                    }
                }
            }
            tbList.removeAll(focusdellist);
        }
    }

    /**
     * Fetches page_info.json, cached under the one key "gx_list_pageinfo", and derives blockPage
     * and pageTotal from it; the fields are set on the OkHttp callback thread.
     */
    final void pageInfoData(String url, final String filePath, final String fileName) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String get_if_modifoied_since="";
        String gx_list_pageinfo = (String) SPUtils.get(getActivity(), "gx_list_pageinfo", "");
        if (!TextUtils.isEmpty(gx_list_pageinfo)){
            JSONObject object_page = JSON.parseObject(gx_list_pageinfo);
            get_if_modifoied_since=object_page.getString("timestemp");
        }else{
            get_if_modifoied_since="1234567";
        }
        final Request request = new Request.Builder()
                .url(staticUrl + url).addHeader("If-Modified-Since",get_if_modifoied_since)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // On failure the cached page info is used only when the device is offline;
                // otherwise the values stay as they were.
                if (!NetWorkUtil.isNetworkAvailable(getActivity())){
                    String gx_list = (String) SPUtils.get(getActivity(), "gx_list_pageinfo" , "");
                    if (!TextUtils.isEmpty(gx_list)) {
                        JSONObject object = JSON.parseObject(gx_list);
                        pageInfoBean = JSON.parseObject(object.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        // blockPage is ceil((last_position - 1) / 16); last_position 40 gives
                        // ceil(39 / 16) = 3 and last_position 1 gives 0, which means no blocks.
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                        // temp_page_count becomes pageTotal, which onLoadMore compares with page.
                        pageTotal = object.getInteger("temp_page_count");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
        if (response.code()==200) {
            System.out.print(String.valueOf(response.code()));
            String timestemp=response.header("Last-Modified","");
            System.out.print(timestemp);
            String body = response.body().string();
            if (ParseIsJsonUtil.isJson(body)) {
                JSONObject object = JSON.parseObject(body);
                object.put("timestemp",timestemp);
                pageInfoBean = JSON.parseObject(object.toJSONString(), PageInfoBean.class);
                int_last_position = pageInfoBean.getLast_position();
                blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                pageTotal = object.getInteger("temp_page_count");
                FileHelper.writeConfigToSDCard(filePath, fileName, object.toJSONString());
                SPUtils.put(getActivity(), "gx_list_pageinfo" , object.toJSONString());
            }else{
                // A non-JSON 200 also falls back to cache only when offline.
                if (!NetWorkUtil.isNetworkAvailable(getActivity())){
                    String gx_list = (String) SPUtils.get(getActivity(), "gx_list_pageinfo" , "");
                    if (!TextUtils.isEmpty(gx_list)) {
                        JSONObject object = JSON.parseObject(gx_list);
                        pageInfoBean = JSON.parseObject(object.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                        pageTotal = object.getInteger("temp_page_count");
                    }
                }
            }
        }else if (response.code()==304){
            // 304: the stored page info is reused to rebuild the same values.
            String gx_list = (String) SPUtils.get(getActivity(), "gx_list_pageinfo" , "");
            if (!TextUtils.isEmpty(gx_list)) {
                JSONObject object = JSON.parseObject(gx_list);
                pageInfoBean = JSON.parseObject(object.toJSONString(), PageInfoBean.class);
                int_last_position = pageInfoBean.getLast_position();
                blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                pageTotal = object.getInteger("temp_page_count");
            }
        }
        }
        });
    }

    /**
     * Fetches del_list.json, a JSON array of block positions, into delList; the cache stores the
     * array wrapped with its "timestemp" under "gx_list_dellist".
     */
    final void delListData(String url, final String filePath, final String fileName) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String get_if_modifoied_since="";
        String gx_list_pageinfo = (String) SPUtils.get(getActivity(), "gx_list_dellist", "");
        if (!TextUtils.isEmpty(gx_list_pageinfo)){
            JSONObject object_del = JSON.parseObject(gx_list_pageinfo);
            get_if_modifoied_since=object_del.getString("timestemp");
        }else{
            get_if_modifoied_since="1234567";
        }
        final Request request = new Request.Builder()
                .url(staticUrl + url).addHeader("If-Modified-Since",get_if_modifoied_since)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                String gx_list = (String) SPUtils.get(getActivity(), "gx_list_dellist" , "");
                if (!TextUtils.isEmpty(gx_list)) {
                    JSONObject object_last = JSON.parseObject(gx_list);
                    JSONArray del_list = object_last.getJSONArray("del_list");
                    // delList is cleared only when a cached copy exists, so without one the
                    // previous positions remain.
                    delList.clear();
                    for (int i = 0; i < del_list.size(); i++) {
                        // Each entry is parsed as an int from its text form; a non-number makes
                        // Integer.parseInt throw.
                        delList.add(Integer.parseInt(del_list.get(i).toString()));
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code()==200) {
                    System.out.print(String.valueOf(response.code()));
                    String timestemp=response.header("Last-Modified","");
                    System.out.print(timestemp);
                    String body = response.body().string();
                    if (ParseIsJsonUtil.isJson(body)) {
                        // The server sends a bare array, so the object saved below is built here
                        // to carry the timestamp with it.
                        JSONArray del_list = JSON.parseArray(body);
                        delList.clear();
                        for (int i = 0; i < del_list.size(); i++) {
                            delList.add(Integer.parseInt(del_list.get(i).toString()));
                        }
                        // Wrapping lets the same {"timestemp", "del_list"} shape serve both the
                        // If-Modified-Since header and the fallbacks.
                        JSONObject object = new JSONObject();
                        object.put("timestemp",timestemp);
                        object.put("del_list",del_list);
                        FileHelper.writeConfigToSDCard(filePath, fileName, object.toJSONString());
                        SPUtils.put(getActivity(), "gx_list_dellist" , object.toJSONString());
                    }else{
                        String gx_list = (String) SPUtils.get(getActivity(), "gx_list_dellist" , "");
                        if (!TextUtils.isEmpty(gx_list)) {
                            JSONObject object_last = JSON.parseObject(gx_list);
                            JSONArray del_list = object_last.getJSONArray("del_list");
                            delList.clear();
                            for (int i = 0; i < del_list.size(); i++) {
                                delList.add(Integer.parseInt(del_list.get(i).toString()));
                            }
                        }
                    }
                }else if (response.code()==304){
                    String gx_list = (String) SPUtils.get(getActivity(), "gx_list_dellist" , "");
                    if (!TextUtils.isEmpty(gx_list)) {
                        JSONObject object_last = JSON.parseObject(gx_list);
                        JSONArray del_list = object_last.getJSONArray("del_list");
                        delList.clear();
                        for (int i=0;i<del_list.size();i++){
                            delList.add(Integer.parseInt(del_list.get(i).toString()));
                        }
                    }
                }
            }
        });
    }
    /**
     * Shows the retry text in the loading overlay and makes the overlay clickable; called from
     * message 7 after a failed load.
     */
    final void setLoadingStatus(){
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                // A tap brings the spinner back and reloads only when a network is available;
                // offline it returns to the retry text and shows a toast.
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
     * Looks up this subject's list and focus URLs by the code from the arguments; a missing entry
     * would make the field reads throw.
     */
    private void getJsonData() {
        SubjectMainListBean dbSubjectMainListBean = SubjectCodeQueryUtil.getSubjectBean (getActivity(),subjectCode);
        jsonUrl = dbSubjectMainListBean.jsonUrl;
        focusUrl = dbSubjectMainListBean.focusUrl;

    }
    /**
     * Starts a full reload: resets paging, fetches page 1 in refresh mode plus page info, the
     * delete list and the banner. The four requests are enqueued together and may answer in any
     * order.
     */
    final void reLoad() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Paging starts again from page files; blockPage is left for pageInfoData and
                // listIndexData to set.
                isAtBlock = false;
                page = 1;
                if (jsonUrl == null || jsonUrl.equals("")) {

                } else {
                    // isDown true clears tbList when the answer arrives, so the first page
                    // replaces rather than extends the list.
                    listIndexData(StringUrlUtil.checkSeparator(jsonUrl), StringUrlUtil.getFilePath(jsonUrl), StringUrlUtil.getFileName(jsonUrl),false,true,false);
                    // page_info.json sits in the same directory as the list file.
                    pageInfoData(StringUrlUtil.getFilePath(jsonUrl)+"/page_info.json", StringUrlUtil.getFilePath(jsonUrl),"page_info.json");
                    // del_list.json sits one directory above the list file's directory.
                    delListData(StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl))+"/del_list.json", StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)),"del_list.json");
                }
                if (focusUrl == null || focusUrl.equals("")) {

                } else {
                    getTouTiaoFocus(focusUrl);
                }
            }
        }, 1);
    }

    /**
     * Reports a user action on a story; a logged-in user is identified by token, otherwise by the
     * saved user_id or "" if none, and the reply is ignored.
     */
    private void startNews(String action,TouTiaoListBean bean){
        CollectAppActionModel model = new CollectAppActionModel();
        model.action = action;
        model.device_id = JPushUtil.getDeviceId(getActivity());
        if (BaseApp.isLogin){
            model.token = BaseApp.getToken();
        }else{
            String user_id = (String) SPUtils.get(getActivity(), "user_id", "");
            if (user_id == null || user_id.equals("")) {
                model.user_id="";
            }else {
                model.user_id=user_id;
            }
        }
        model.data_id = bean.getId();
        model.count = "1";
        Commrequest.collectAction(getActivity(),model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean bean, int code) {

            }

            @Override
            public void onFailure(BaseJsonBean bean, String errorInfo) {

            }
        });
    }
    /**
     * Same report as the bean version, for banner clicks that only have an id.
     */
    private void startNews(String action,String id){
        CollectAppActionModel model = new CollectAppActionModel();
        model.action = action;
        model.device_id = JPushUtil.getDeviceId(getActivity());
        if (BaseApp.isLogin){
            model.token = BaseApp.getToken();
        }else{
            String user_id = (String) SPUtils.get(getActivity(), "user_id", "");
            if (user_id == null || user_id.equals("")) {
                model.user_id="";
            }else {
                model.user_id=user_id;
            }
        }
        model.data_id = id;
        model.count = "1";
        Commrequest.collectAction(getActivity(),model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean bean, int code) {

            }

            @Override
            public void onFailure(BaseJsonBean bean, String errorInfo) {

            }
        });
    }
    /**
     * Handles row taps: picks a title and image, reports the action and analytics, then opens the
     * screen for the row's listType.
     */
    NewsRecycleAdapter.OnItemClickListener itemClickListener = new NewsRecycleAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            // The tapped position is used directly as an index into tbList.
            TouTiaoListBean listBean = tbList.get(position);
            String listType = listBean.getListType();
            final String id = listBean.getId();
            String title = "";
            // The short title is used only when it is non-empty and contains Chinese; otherwise
            // the full title.
            if (listBean.getShortTitle() != null
                    && !listBean.getShortTitle().equals("")
                    && (StringUtils.isContainChinese(listBean.getShortTitle()))
                    ) {
                title = listBean.getShortTitle();
            } else {
                title = listBean.getTitle();
            }
            String staticUrl = UrlUtil.getStaticUrl(getActivity());
            String jsonUrl = StringUrlUtil.checkSeparator(listBean.getUrl());
            String image = "";
            // The first image becomes the full share image; with no images the literal "1" is
            // passed on.
            if (listBean.getImages().size() > 0) {
                image = staticUrl + StringUrlUtil.checkSeparator(listBean.getImages().get(0));
            } else {
                image = "1";
            }
            if (listType.equals("1")) {
                startNews("open_story",listBean);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(), UmengKeys.TB_OPEN_NEWS,id);
                // Analytics joins the id with getShortTitle, not with the title chosen above, so
                // it may append "null".
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+listBean.getShortTitle());
                Goto(JSONURL,staticUrl+jsonUrl,jsonUrl,id, TYNewsDetailActivity3.class);
            } else if (listType.equals("2")) {
                startNews("open_story",listBean);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+listBean.getShortTitle());
                Goto(JSONURL,staticUrl+jsonUrl,jsonUrl,id,TYNewsDetailActivity3.class);
            } else if (listType.equals("3")) {
                startNews("open_story",listBean);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+listBean.getShortTitle());
                Goto(JSONURL,staticUrl+jsonUrl,jsonUrl,id,TYNewsDetailActivity3.class);
            }else if (listType.equals("4")) {
                startNews("open_story",listBean);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+listBean.getShortTitle());
                Goto(JSONURL,staticUrl+jsonUrl,jsonUrl,id, TYNewsDetailActivity3.class);
            }else if (listType.equals("5")) {
                //专题
                startNews("open_special",listBean);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_SPECIAL,id);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+listBean.getShortTitle());
                Goto(ZHUANTI,jsonUrl,id,TYCoordinLayoutZhuanTiActivity.class);
            }else if (listType.equals("6")) {
                //活动
                startNews("open_story",listBean);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+listBean.getShortTitle());
                Goto(HUODONG, staticUrl + jsonUrl,id, TYNewsDetailActivity3.class);
            } else if (listType.equals("7")) {
                //组图
                startNews("open_story",listBean);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+listBean.getShortTitle());
                Goto(IMG, staticUrl + jsonUrl,id, NewsPhotoDetailActivity.class);
            } else if (listType.equals("8")) {
                //视频

            } else if (listType.equals("9")) {
                //网址
                startNews("open_story",listBean);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(GaoxinListNewsFragment.this.getContext(),UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+listBean.getShortTitle());
                WebActivity.openWebWindowByContent(getActivity(), jsonUrl, title, image);
            } else if (listType.equals("10")) {

            }
        }

        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };
    /**
     * Opens the given screen with urls under the extra key passed as JSONURL, plus the relative
     * path as "endJsonUrl" and the id.
     */
    final void Goto(String JSONURL, String urls,final String url,final String id, final Class activity) {
        Intent intent = new Intent(getActivity(),
                activity);
        intent.putExtra(JSONURL, urls);
        intent.putExtra("endJsonUrl", url);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }
    /**
     * Same as the five-argument Goto but without "endJsonUrl"; used for specials, activities and
     * photo sets.
     */
    final void Goto(String JSONURL, String urls,final String id, final Class activity) {
        Intent intent = new Intent(getActivity(),
                activity);
        intent.putExtra(JSONURL, urls);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }
    /**
     * Adds a "sourceId" extra to the fields the five-argument Goto sends.
     */
    private void Goto(String url, String jSONURL,
                            String endJsonUrl,String id,
                            String sourceType,
                            Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra(url, jSONURL);
        intent.putExtra("endJsonUrl", endJsonUrl);
        intent.putExtra("id", id);
        intent.putExtra("sourceId",sourceType);
        getActivity().startActivity(intent);
    }
    /**
     * Routes results back from the network callbacks: 4 rebuilds the banner, 5 finishes a
     * successful load, 7 finishes a failed one.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Rebuilds the banner and shows a toast whose text depends on whether a network is
                // available.
                case 2:
                    initBanner(focusList, expressList);
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtils.showShort(getActivity(), "加载失败");
                    } else {
                        ToastUtils.showShort(getActivity(), "网络不给力");
                    }
                    break;
                case 4:
                    initBanner(focusList, expressList);
                    break;
                // isPullDown chooses which XRecyclerView animation to end; it is reset so the next
                // load-more ends the right one.
                case 5:
                    if(isPullDown){
                        mRecyclerView.refreshComplete();
                        isPullDown=false;
                    }else{
                        mRecyclerView.loadMoreComplete();
                    }
                    loading.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    break;
                // Shows the list and marks it as having no more items.
                case 6:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                    break;
                // Ends the refresh or load-more like 5 but keeps the loading overlay and turns it
                // into a retry button through setLoadingStatus.
                case 7: //加载失败
                    if(isPullDown){
                        mRecyclerView.refreshComplete();
                        isPullDown=false;
                    }else{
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
                default:
                    break;
            }
        }

    };
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("*********玩乐onResume********");
        // Page timing for analytics is reported under the name "wanle", ended in onPause.
        MobclickAgent.onPageStart("wanle");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("wanle");
    }

    /**
     * The header's rotating headline row, hidden in initView.
     */
    private LinearLayout bannerTextView_layout;
}
