/*
 * Shows one news channel as a pull-to-refresh list under a rotating focus-picture banner. The data
 * comes from static JSON files fetched with conditional GETs, and copies are kept in SPUtils under
 * keys built from subjectCode and in files written by FileHelper. onCreateView reads the channel
 * code and builds the views; onActivityCreated shows any cached list and then starts a refresh,
 * whose reLoad fires the list-index, page-info, delete-list and focus requests together. Load-more
 * first walks numbered page files through page, then walks block files downward through blockPage
 * once the last page comes back full. Every load is merged into tbList, which the adapter shares,
 * and reaches the views through handler codes 4, 5 and 7; taps open a screen chosen by listType.
 */
package com.syrotro.mobile.news.homenews.fragment;

import android.content.Intent;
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

public class TYPublicNewsFragment extends BaseAppFragment{
    private View view;
    private LinearLayout bannerTextView_layout;
    /**
     * Argument-bundle keys that newInstance writes and onCreateView reads back. The code value
     * becomes subjectCode, which starts every cache key used by this fragment.
     */
    private static final String KEY="key";
    private static final String CODE="code";
    private View adview;
    private boolean isOnce = true;

    /**
     * last_position from the page info. Its only use is deriving blockPage.
     */
    int int_last_position;

    /**
     * Integer positions read from the delete list. An item loaded from a block file is dropped
     * when its computed position, blockPage*16 - i, appears here. Each delete-list response or
     * cache read clears the list and refills it completely.
     */
    ArrayList<Integer> delList=new ArrayList<>();
    /**
     * Number of the next block file to request. Page info sets it to ceil((last_position - 1) /
     * 16), each block load lowers it by one, and any loaded page with fewer than 10 items forces
     * it to 0. onLoadMore treats 0 or less as the end of the list.
     */
    int blockPage=0;
    /**
     * Next page-file number in paged mode. reLoad sets it to 1 and the successful index load
     * raises it to 2, so the first load-more asks for page 2.
     */
    int page=1;
    /**
     * temp_page_count from the page info, and 0 until a page-info response or cache sets it. A
     * value of 1 ends loading at once. When page equals it, the request is flagged so that a full
     * page switches to block mode.
     */
    int pageTotal=0;
    PageInfoBean pageInfoBean;

    private BannerView mBanner;
    /**
     * Relative path of the channel's index file, taken from the channel config. Page files, block
     * files and page_info.json sit in its folder, and del_list.json sits in the folder
     * getUpFilePath derives from that one.
     */
    String jsonUrl="";//新闻页
    /**
     * Relative path of the focus-picture JSON. When it is null or empty, reLoad skips the banner
     * request.
     */
    String focusUrl="";//焦点图
    private int firstBlockNo=1;
    private boolean canLoadMore=true;
    private int number=0;
    private boolean isRunning=true;
    private ArrayList<ExpressBean> expressList=new ArrayList<>();
    /**
     * Backing list of the adapter, passed to it by reference in initView. Loads change this list
     * in place and then send a handler message that calls notifyDataSetChanged; replacing the
     * reference would disconnect the adapter.
     */
    ArrayList<TouTiaoListBean> tbList=new ArrayList<>();
    /**
     * Banner items. The focus callbacks and removeFocusListSame hold the lock on this list while
     * they change or scan it.
     */
    ArrayList<ToutiaoFocusBean> focusList=new ArrayList<>();
    /**
     * One client serves every request in this fragment. Only the read timeout, ten seconds, is set
     * here.
     */
    OkHttpClient client=new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    private SubjectBeanManager subjectBeanManager;
    private AutoVerticalScrollTextView verticalScrollTV;
    XRecyclerView mRecyclerView;
    NewsRecycleAdapter newsAdapter;
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    private BannerModel bannerModel;
    String title="";
    String subjectCode="";
    /**
     * JSON copy of the whole tbList. It is rebuilt after each fresh 200 list response and saved
     * under the bare subjectCode, where onActivityCreated looks for it.
     */
    JSONArray total;
    /**
     * Key and code go into the arguments bundle rather than into fields, so they are still there
     * when the system recreates the fragment; onCreateView reads them back.
     */
    public static TYPublicNewsFragment newInstance(String key, String code) {

        Bundle args = new Bundle();
        args.putString(KEY,key);
        args.putString(CODE,code);
        TYPublicNewsFragment fragment = new TYPublicNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Built without a looper argument, so it is bound to the looper of the thread that creates the
     * fragment. dispatchMessage is overridden without calling super, so only the what codes below
     * have any effect and a Runnable posted to this handler would never run.
     */
    Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Code 2 rebuilds the banner and shows a failure toast. The toast text depends on
                // whether any network is available.
                case 2:
                    //图片加载失败
                    initBanner(focusList);
                    if(NetWorkUtil.isNetworkAvailable(getActivity())){
                        ToastUtils.showShort(getActivity(),"加载失败");
                    }else{
                        ToastUtils.showShort(getActivity(),"网络不给力");
                    }

                    break;
                // The focus callbacks send code 4 after focusList has been refilled with at least
                // one item.
                case 4:
                    //图片加载成功
                    initBanner(focusList);
                    break;
                // Code 5: isPullDown decides which XRecyclerView completion call stops the
                // spinner. listIndexData sets it when the load was started by reLoad, and it is
                // cleared here so the next load-more ends normally.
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
                // Code 6 marks the list as having no more items and redraws it.
                case 6:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                    break;
                // Code 7 stops the spinner the same way as code 5, but leaves the loading cover
                // visible and turns it into a tap-to-retry view through setLoadingStatus. The list
                // is still redrawn, because cached data may have been merged before this message.
                case 7:
                    if(isPullDown){
                        mRecyclerView.refreshComplete();
                        isPullDown=false;
                    }else{
                        mRecyclerView.loadMoreComplete();
                    }
                    newsAdapter.notifyDataSetChanged();
                    if(NetWorkUtil.isNetworkAvailable(getActivity())){
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                    setLoadingStatus();
                    break;

            }
        }
    };
    /**
     * Becomes true once a page load flagged with isGoToBlock returns at least 10 items; from then
     * on onLoadMore requests block files instead of page files. reLoad sets it back to false.
     */
    boolean isAtBlock=false;
    /**
     * Set while a load started by reLoad is being handled, so that the next code 5 or 7 ends a
     * pull-to-refresh rather than a load-more. Both handlers reset it.
     */
    boolean isPullDown=false;
    /**
     * Pull-to-refresh goes straight to reLoad. Load-more picks the next file from pageTotal,
     * blockPage, isAtBlock and page, all of which can change on network threads.
     */
    XRecyclerView.LoadingListener loadingListener=new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            reLoad();
        }

        @Override
        public void onLoadMore() {
            // A single page means the index load already brought everything, so load-more ends at
            // once.
            if(pageTotal==1){
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            }else{
                // blockPage is 0 or less when page info reported no blocks, when page info has not
                // arrived yet, or when a short page set it to 0. In every case the list is marked
                // as having no more items.
                if(blockPage<=0){
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                }else{
                    // Block files have nine-character names, and the zero prefix gets shorter as
                    // blockPage gains digits: blockPage 7 gives 000000007.json and blockPage 123
                    // gives 000000123.json. These calls set isBlock and leave isDown and
                    // isGoToBlock false.
                    if(isAtBlock){
                        if(blockPage>=1000){
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"00000"+String.valueOf(blockPage)+".json",StringUrlUtil.getFilePath(jsonUrl),"00000"+String.valueOf(blockPage)+".json",true,false,false);
                        }else if(blockPage>=100){
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"000000"+String.valueOf(blockPage)+".json",StringUrlUtil.getFilePath(jsonUrl),"000000"+String.valueOf(blockPage)+".json",true,false,false);
                        }else if(blockPage>=10){
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"0000000"+String.valueOf(blockPage)+".json",StringUrlUtil.getFilePath(jsonUrl),"0000000"+String.valueOf(blockPage)+".json",true,false,false);
                        }else{
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"00000000"+String.valueOf(blockPage)+".json",StringUrlUtil.getFilePath(jsonUrl),"00000000"+String.valueOf(blockPage)+".json",true,false,false);
                        }
                    }else{
                        // Page file names in paged mode get a prefix chosen by the width of page,
                        // not by pageTotal. For example, pageTotal 5 with page 3 requests
                        // 00000003.json, and pageTotal 12 with page 11 requests 00000011.json.
                        if(page>=10){
                            // On the last page, isGoToBlock lets a full page of 10 or more items
                            // switch to block mode. A shorter page instead sets blockPage to 0 and
                            // ends loading.
                            if(pageTotal==page){
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"000000"+String.valueOf(page)+".json",StringUrlUtil.getFilePath(jsonUrl),"000000"+String.valueOf(page)+".json",false,false,true);
                            }else{
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"000000"+String.valueOf(page)+".json",StringUrlUtil.getFilePath(jsonUrl),"000000"+String.valueOf(page)+".json",false,false,false);
                            }
                        }else{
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
    /**
     * position is used directly as an index into tbList, so it must match the order of the list
     * the adapter shows.
     */
    NewsRecycleAdapter.OnItemClickListener itemClickListener=new NewsRecycleAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            TouTiaoListBean tb= tbList.get(position);
            String listType= tb.getListType();
            String id=tb.getId();
            // The short title is used only when it is non-null, non-empty and passes
            // isContainChinese; otherwise the full title is used. It serves as part of the
            // analytics label and as the web window title.
            String shortTitle=(tb.getShortTitle()==null||tb.getShortTitle().equals("")||!StringUtils.isContainChinese(tb.getShortTitle()))?tb.getTitle():tb.getShortTitle();
            String staticUrl=UrlUtil.getStaticUrl(getActivity());
            String zhuantiUrl=StringUrlUtil.checkSeparator(tb.getUrl());
            // For the web window: the first image prefixed with the static host, or the literal
            // "1" when there are no images. getImages() must not be null, since size() is called
            // here for every list type.
            String tuji=tb.getImages().size()>0?staticUrl+StringUrlUtil.checkSeparator(tb.getImages().get(0)):"1";
            // Routing by listType: 1 to 4 open the detail activity with the full URL under
            // "jsonUrl" and the relative URL under "endJsonUrl"; 5 opens the special-topic
            // activity with only the relative URL; 6 opens the detail activity without endJsonUrl;
            // 7 opens the photo activity under "imgs"; 9 opens a web window. Types 8 and 10, and
            // any other value, do nothing at all, not even recording or analytics.
            if(listType.equals("1")){
                startNews("open_story",tb);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+shortTitle);
                Goto(JSONURL, staticUrl + zhuantiUrl, zhuantiUrl,id, TYNewsDetailActivity3.class);
            }else if(listType.equals("2")){
                startNews("open_story",tb);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + shortTitle);
                Goto(JSONURL,staticUrl+zhuantiUrl,zhuantiUrl,id, TYNewsDetailActivity3.class);
            }else if(listType.equals("3")){
                startNews("open_story",tb);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+shortTitle);
                Goto(JSONURL, staticUrl + zhuantiUrl,zhuantiUrl, id, TYNewsDetailActivity3.class);
            }else if(listType.equals("4")){
                startNews("open_story",tb);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + shortTitle);
                Goto(JSONURL, staticUrl + zhuantiUrl,zhuantiUrl, id, TYNewsDetailActivity3.class);
            }else if(listType.equals("5")){
                // Type 5 is the only one recorded as "open_special" and logged with the
                // special-topic event key.
                startNews("open_special",tb);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_SPECIAL,id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+shortTitle);
                Goto(JSONURL,zhuantiUrl,id, TYCoordinLayoutZhuanTiActivity.class);
            }else if(listType.equals("6")){
                startNews("open_story",tb);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+shortTitle);
                Goto(JSONURL,staticUrl+zhuantiUrl,id, TYNewsDetailActivity3.class);
            }else if(listType.equals("7")){
                startNews("open_story",tb);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+shortTitle);
                Goto(IMG,staticUrl+zhuantiUrl,id, NewsPhotoDetailActivity.class);
            }else if(listType.equals("8")){
            }else if(listType.equals("9")){
                startNews("open_story",tb);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+shortTitle);
                WebActivity.openWebWindowByContent(getActivity(),zhuantiUrl, shortTitle,tuji);
            }else if(listType.equals("10")){
            }
        }

        // Long presses are ignored.
        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };
    /**
     * Runs after onCreateView, so subjectCode and the views are already set. A cached list is
     * shown first. Then refresh() starts a pull-to-refresh, which the loading listener answers
     * with reLoad, and fresh data replaces the cached list when it arrives.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subjectBeanManager=SubjectBeanManager.getInstance(getActivity());
        // Must come before any refresh, because reLoad reads the jsonUrl and focusUrl set here.
        getJsonData();
        String local_time= (String) SPUtils.get(getActivity(),"subject_config","");
        String home_index_config= (String) SPUtils.get(getActivity(),"home_index_config","");
        // The list cache is saved by listIndexData under the bare subjectCode. The focus cache is
        // saved by getTouTiaoFocus under subjectCode plus "_express".
        String tbstr= (String) SPUtils.get(getActivity(),subjectCode,"");
        String tbtoutiao= (String) SPUtils.get(getActivity(),subjectCode+"_express","");
        if(tbstr!=null&&!tbstr.equals("")){
            // The banner is rebuilt from cache only inside this branch, so a focus cache without a
            // list cache is not shown at startup.
            if(tbtoutiao!=null&&!tbtoutiao.equals("")){
                setExpressData(tbtoutiao);
                initBanner(focusList);
            }
            // Local array that shadows the field total. Each element is re-serialized and parsed
            // into a TouTiaoListBean before being appended to tbList.
            JSONArray total = JSONArray. parseArray(tbstr);
            for (int i = 0; i < total.size(); i++) {
                JSONObject newsObject = (JSONObject) total.get(i);
                TouTiaoListBean tb = JSONObject.parseObject(newsObject.toJSONString(), TouTiaoListBean.class);
                tbList.add(tb);
            }
            // With cached items the loading cover is hidden at once, so the cached list stays
            // visible during the refresh. With none, the cover stays until a code 5 arrives.
            if(tbList.size()>0){
                loading.setVisibility(View.GONE);
                newsAdapter.notifyDataSetChanged();
                mRecyclerView.refresh();
            }else{
                mRecyclerView.refresh();
            }
        }else{
            // No cached list: only the spinner is hidden. The loading frame stays visible until
            // code 5 hides it or code 7 turns it into the retry view.
            loading_progress.setVisibility(View.GONE);
            mRecyclerView.refresh();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Arguments are read after inflation but before initView; onActivityCreated depends on the
        // subjectCode set here.
        view= inflater.inflate(R.layout.fragment_hot_news,null);
        Bundle args=getArguments();
        if(args!=null){
            title=args.getString(KEY);
            subjectCode=args.getString(CODE);
        }
        initView(view,inflater,container);
        return view;
    }



    /**
     * The banner header is inflated against container without being attached, then added to the
     * XRecyclerView as a header, so it scrolls with the list. The adapter receives tbList itself.
     */
    private void initView(View view, LayoutInflater inflater, ViewGroup container) {
        adview=inflater.inflate(R.layout.header_advertisement_view,container,false);
        mBanner = (BannerView) adview.findViewById(R.id.bannerView);
        bannerTextView_layout = (LinearLayout) adview.findViewById(R.id.bannerTextView_layout);
        // The text strip in the header is hidden here, and nothing else in this fragment shows it
        // again.
        bannerTextView_layout.setVisibility(View.GONE);
        loading=(FrameLayout)view.findViewById(R.id.loading);
        loading_progress=(ProgressBar) view.findViewById(R.id.loading_progress);
        refresh =(TextView) view.findViewById(R.id.refresh);
        mRecyclerView=(XRecyclerView)view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutmanager=new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        // Vertical, not reversed; this manager is the one the list actually uses.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        newsAdapter=new NewsRecycleAdapter(getActivity(),tbList);
        mRecyclerView.setAdapter(newsAdapter);
        mRecyclerView.addHeaderView(adview);
        // From here on, refresh() and scrolling to the end call into loadingListener.
        mRecyclerView.setLoadingListener(loadingListener);
        newsAdapter.setOnItemClickListener(itemClickListener);

    }

    /**
     *初始化头条数据
     */
    private void setExpressData(String tbtoutiao) {
        JSONObject toutiao= JSON.parseObject(tbtoutiao);
        JSONArray focusa=toutiao.getJSONArray("focusPic");
        if(focusa.size()>0){
            focusList.clear();
        }
        for (int i = 0; i < focusa.size(); i++) {
            JSONObject newsObject = focusa.getJSONObject(i);
            ToutiaoFocusBean tfb = JSONObject.parseObject(newsObject.toJSONString(), ToutiaoFocusBean.class);
            focusList.add(tfb);
        }
    }

    /**
     * 初始化头条轮播图2
     * 控件使用：com.syrotro.mobile.widget.bannerView
     */
    private void initBanner2(List<ToutiaoFocusBean> focusList) {
        List<BannerItem> data=new ArrayList<>();
        for (int i = 0; i < focusList.size(); i++) {
            ToutiaoFocusBean bean=focusList.get(i);
            BannerItem temp=new BannerItem();
            temp.image = bean.getImage();
            temp.title = bean.getTitle();
            temp.shortTitle = bean.getShortTitle();
            temp.id = bean.getId();
            temp.sourceId = bean.getSourceId();
            temp.listType = bean.getListType();
            temp.url = bean.getUrl();
            temp.imageList = bean.getImageList();
            temp.imageCount = bean.getImageCount();
            data.add(temp);
        }
        mBanner.setViewFactory(new BannerViewFactory());
        mBanner.setDataList(data);
        mBanner.start();
    }

    /**
     * Inner rather than static, so the views it builds can call the fragment's getActivity,
     * startNews and Goto.
     */
    public class BannerViewFactory implements BannerView.ViewFactory<BannerItem> {
        @Override
        public View create(BannerItem item, int position, ViewGroup container) {
            ImageView imageView = new ImageView(container.getContext());

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            final String url = item.url;
            final String staticUrl=UrlUtil.getStaticUrl(getActivity());
            final String zhuantiUrl=StringUrlUtil.checkSeparator(url);
            final String listType = item.listType;
            final String id = item.id;
            final String title = item.title;
            // The image URL is the static host followed by item.image. The same value is passed as
            // the image when a type-9 banner opens a web window.
            final String cover = staticUrl + item.image;
            // In no-picture reading mode no network load is made and the default banner drawable
            // is shown.
            if (ReadNoPicMode.isReadNoPicMode(getActivity())){
                imageView.setImageResource(R.mipmap.banner_default);
            }else {
                // Glide shows the default drawable while loading and again if the load fails.
                Glide.with(getActivity())
                        .load(cover)
                        .placeholder(R.mipmap.banner_default)
                        .error(R.mipmap.banner_default)
                        .centerCrop()
                        .dontAnimate().into(imageView);
            }

            //设置点击事件
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same routing as for list rows, with three differences: startNews gets only
                    // the id, the analytics label joins the id with the full title, and type 9
                    // passes the cover URL as the image.
                    if(listType.equals("1")){
                        startNews("open_story",id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        Goto(JSONURL, staticUrl + zhuantiUrl, zhuantiUrl,id, TYNewsDetailActivity3.class);
                    }else if(listType.equals("2")){
                        startNews("open_story",id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        Goto(JSONURL,staticUrl+zhuantiUrl,zhuantiUrl,id, TYNewsDetailActivity3.class);
                    }else if(listType.equals("3")){
                        startNews("open_story",id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        Goto(JSONURL, staticUrl + zhuantiUrl,zhuantiUrl, id, TYNewsDetailActivity3.class);
                    }else if(listType.equals("4")){
                        startNews("open_story",id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + zhuantiUrl,zhuantiUrl, id, TYNewsDetailActivity3.class);
                    }else if(listType.equals("5")){
                        startNews("open_special",id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_SPECIAL,id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        Goto(JSONURL,zhuantiUrl,id, TYCoordinLayoutZhuanTiActivity.class);
                    }else if(listType.equals("6")){
                        startNews("open_story",id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        Goto(JSONURL,staticUrl+zhuantiUrl,id, TYNewsDetailActivity3.class);
                    }else if(listType.equals("7")){
                        startNews("open_story",id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        Goto(IMG,staticUrl+zhuantiUrl,id, NewsPhotoDetailActivity.class);
                    }else if(listType.equals("8")){
                    }else if(listType.equals("9")){
                        startNews("open_story",id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS,id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE,id+title);
                        WebActivity.openWebWindowByContent(getActivity(),zhuantiUrl,title,cover);
                    }else if(listType.equals("10")){
                    }
                }
            });
            return imageView;
        }
    }
    /**
     * Plain holder for the fields copied from a focus bean. toString returns the title.
     */
    public static class BannerItem {
        public String image;
        public String title;
        public String shortTitle;
        public String id;
        public String sourceId;
        public String listType;
        public String url;
        public ArrayList<String> imageList;
        public String imageCount;

        @Override
        public String toString() {
            return title;
        }
    }
    /**
     * Every banner rebuild goes through here: cached data at startup, code 4, and code 2.
     */
    final void initBanner(List<ToutiaoFocusBean> focusList) {
        initBanner2(focusList);
    }

    /**
     * 请求头条焦点图数据
     */
    final void getTouTiaoFocus(String url){
        final String staticUrl=UrlUtil.getStaticUrl(getActivity());
        final String focusUrl=StringUrlUtil.checkSeparator(url);//焦点图
        // fileName and filePath are used only for the file copy written by FileHelper after a
        // fresh 200 response.
        final String fileName=StringUrlUtil.getFileName(url);
        final String filePath=StringUrlUtil.getFilePath(url);
        String localExpress= (String) SPUtils.get(getActivity(),subjectCode+"_express","");
        String time;
        if(!TextUtils.isEmpty(localExpress)){
            String localTime=JSON.parseObject(localExpress).getString("timestemp");
            time=localTime;
        }else{
            time="1234567";
        }
        // A null or empty path sends no request, and the banner keeps whatever it already shows.
        if(focusUrl!=null&&!focusUrl.equals("")){
            final Request request=new Request.Builder().url(staticUrl+focusUrl).addHeader("If-Modified-Since",time).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure the cached copy is used again. When there is no cache, or it has
                    // no items, no message is sent and the banner stays as it is.
                    call.cancel();
                    //图片加载失败
                    String tbtoutiao=(String)SPUtils.get(getActivity(),subjectCode+"_express","");
                    if(!TextUtils.isEmpty(tbtoutiao)){
                        JSONObject toutiao= JSON.parseObject(tbtoutiao);
                        JSONArray focusa=toutiao.getJSONArray("focusPic");
                        synchronized(focusList){
                            if(focusa.size()>0){
                                focusList.clear();
                            }
                            for (int i = 0; i < focusa.size(); i++) {
                                JSONObject newsObject = focusa.getJSONObject(i);
                                ToutiaoFocusBean tfb = JSONObject.parseObject(newsObject.toJSONString(), ToutiaoFocusBean.class);
                                focusList.add(tfb);
                            }
                        }
                        if(focusList.size()>0){
                            handler.sendEmptyMessage(4);
                        }
                    }

                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.code()==200){
                        System.out.print(response.code() + "");
                        // The Last-Modified header, or "" when it is absent, is stored in the
                        // saved JSON as "timestemp" and sent back on the next request.
                        String timestemp = response.header("Last-Modified", "");
                        System.out.print(timestemp);
                        String json=response.body().string();
                        //焦点图
                        boolean isJson= ParseIsJsonUtil.isJson(json);
                        if(isJson){
                            //判断是json，才更新数据
                            JSONObject tbtoutiao=JSON.parseObject(json);
                            tbtoutiao.put("timestemp",timestemp);
                            JSONArray focusa=tbtoutiao.getJSONArray("focusPic");
                            synchronized(focusList){
                                if(focusa.size()>0){
                                    focusList.clear();
                                }
                                for (int i = 0; i < focusa.size(); i++) {
                                    JSONObject newsObject = focusa.getJSONObject(i);
                                    ToutiaoFocusBean tfb = JSONObject.parseObject(newsObject.toJSONString(), ToutiaoFocusBean.class);
                                    focusList.add(tfb);
                                }
                            }
                            //焦点图
                            FileHelper.writeConfigToSDCard(filePath, fileName, tbtoutiao.toJSONString());
                            SPUtils.put(getActivity(),subjectCode+"_express",tbtoutiao.toJSONString());
                            if(focusList.size()>0){
                                handler.sendEmptyMessage(4);
                            }
                        }else{
                            //图片加载失败
                            String tbtoutiao=(String)SPUtils.get(getActivity(),subjectCode+"_express","");
                            if(!TextUtils.isEmpty(tbtoutiao)){
                                JSONObject toutiao= JSON.parseObject(tbtoutiao);
                                JSONArray focusa=toutiao.getJSONArray("focusPic");
                                synchronized(focusList){
                                    if(focusa.size()>0){
                                        focusList.clear();
                                    }
                                    for (int i = 0; i < focusa.size(); i++) {
                                        JSONObject newsObject = focusa.getJSONObject(i);
                                        ToutiaoFocusBean tfb = JSONObject.parseObject(newsObject.toJSONString(), ToutiaoFocusBean.class);
                                        focusList.add(tfb);
                                    }
                                }
                                if(focusList.size()>0){
                                    //图片加载成功
                                    handler.sendEmptyMessage(4);
                                }
                            }
                        }
                    }else if(response.code()==304){
                        //不更新数据，且读取缓存数据
                        String tbtoutiao=(String)SPUtils.get(getActivity(),subjectCode+"_express","");
                        if(!TextUtils.isEmpty(tbtoutiao)){
                            JSONObject toutiao= JSON.parseObject(tbtoutiao);
                            JSONArray focusa=toutiao.getJSONArray("focusPic");
                            synchronized(focusList){
                                if(focusa.size()>0){
                                    focusList.clear();
                                }
                                for (int i = 0; i < focusa.size(); i++) {
                                    JSONObject newsObject = focusa.getJSONObject(i);
                                    ToutiaoFocusBean tfb = JSONObject.parseObject(newsObject.toJSONString(), ToutiaoFocusBean.class);
                                    focusList.add(tfb);
                                }
                            }
                            if(focusList.size()>0){
                                //图片加载成功
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 详情列表
     * @param url 相对地址
     * @param filePath 本地保存的文件夹
     * @param fileName 内容文件名
     */
    final void listIndexData(String url,final String filePath,final String fileName,final boolean isBlock,final boolean isDown,final boolean isGoToBlock){
        final String staticUrl=UrlUtil.getStaticUrl(getActivity());
        String localExpress= (String) SPUtils.get(getActivity(),subjectCode+fileName,"");
        String time;
        if(!TextUtils.isEmpty(localExpress)){
            String localTime=JSON.parseObject(localExpress).getString("timestemp");
            time=localTime;
        }else{
            time="1234567";
        }
        // Same conditional-GET scheme as the focus request, with the timestamp taken from this
        // file's own cache entry.
        final Request listRequest=new Request.Builder().url(staticUrl+url).addHeader("If-Modified-Since",time).build();
        client.newCall(listRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the cached copy is merged exactly as on success, but code 7 is still
                // sent, so a failure toast appears over the cached data.
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                //图片加载失败
                String tbtoutiao=(String)SPUtils.get(getActivity(), subjectCode +fileName,"");
                if(!TextUtils.isEmpty(tbtoutiao)){
                    JSONObject object=JSON.parseObject(tbtoutiao);
                    JSONArray newss=object.getJSONArray("page_data");
                    // A reLoad clears the list only when a cached copy is there to replace it.
                    // Without one, the else branch keeps the current list.
                    if(isDown){
                        tbList.clear();
                        isPullDown=true;
                    }
                    // Fewer than 10 items marks the end: blockPage 0 makes the next onLoadMore
                    // report no more items. This also applies to page and index loads.
                    // pageInfoData writes blockPage too, and its response may arrive before or
                    // after this one.
                    if(newss.size()<10){
                        blockPage=0;
                    }else{
                        if(isGoToBlock){
                            isAtBlock=true;
                        }
                    }
                    if(isBlock){
                        List<TouTiaoListBean> temp=new ArrayList<>();
                        for (int i = 0; i < newss.size(); i++) {
                            JSONObject newsObject = newss.getJSONObject(i);
                            TouTiaoListBean tb = JSONObject.parseObject(newsObject.toJSONString(), TouTiaoListBean.class);
                            temp.add(tb);
                        }
                        // Reversed so that index i counts back from blockPage*16 in the position
                        // check below.
                        Collections.reverse(temp);
                        List<TouTiaoListBean> del=new ArrayList<TouTiaoListBean>();
                        for (int i = 0; i <temp.size(); i++) {
                            // Example: with blockPage 3, items i = 0, 1, 2 get positions 48, 47,
                            // 46. If delList holds 47, the second item after reversal is dropped.
                            // The position uses blockPage before the decrement below.
                            int tempIndex=(blockPage*16)-i;
                            for (int j = 0; j < delList.size(); j++) {
                                if(tempIndex==delList.get(j)){
                                    del.add(temp.get(i));
                                    break;
                                }
                            }
                        }
                        //去非
                        temp.removeAll(del);
                        //去重
                        int j=temp.size();
                        for (int i = 0; i <j-1; i++) {
                            TouTiaoListBean bean=temp.get(i);
                            for (int k = i+1; k <j; k++) {
                                if( temp.get(k).getId().equals(bean.getId())){
                                    temp.remove(k);
                                    k--;
                                    j--;
                                }
                            }
                        }
                        // The next block request uses a number one lower; reaching 0 ends loading.
                        blockPage--;
                        // Entries already in tbList that share an id with this batch are collected
                        // first. The batch is then appended and the collected entries removed with
                        // removeAll, which compares using the bean's equals.
                        List<TouTiaoListBean> deleteExist=new ArrayList<>();
                        for (int i = 0; i < tbList.size(); i++) {
                            TouTiaoListBean tempTouTiaoListBean=tbList.get(i);
                            for (int k = 0; k < temp.size(); k++) {
                                if(temp.get(k).getId().equals(tempTouTiaoListBean.getId())){
                                    deleteExist.add(tempTouTiaoListBean);
                                }
                            }
                        }
                        tbList.addAll(temp);
                        tbList.removeAll(deleteExist);
                        // After each merge, any story that also appears in the banner is removed
                        // from the list.
                        removeFocusListSame();
                    }else{
                        List<TouTiaoListBean> temp=new ArrayList<>();
                        for (int i = 0; i < newss.size(); i++) {
                            JSONObject newsObject = newss.getJSONObject(i);
                            TouTiaoListBean tb = JSONObject.parseObject(newsObject.toJSONString(), TouTiaoListBean.class);
                            temp.add(tb);
                        }
                        List<TouTiaoListBean> deleteExist=new ArrayList<>();
                        for (int i = 0; i < tbList.size(); i++) {
                            TouTiaoListBean tempTouTiaoListBean=tbList.get(i);
                            for (int k = 0; k < temp.size(); k++) {
                                if(temp.get(k).getId().equals(tempTouTiaoListBean.getId())){
                                    deleteExist.add(tempTouTiaoListBean);
                                }
                            }
                        }
                        tbList.addAll(temp);
                        tbList.removeAll(deleteExist);
                        // Only page and index loads advance page; block loads move blockPage
                        // instead.
                        page++;
                        removeFocusListSame();
                    }
                    // Code 7 even though cached data was merged, so the list is redrawn and the
                    // loading cover becomes the retry view.
                    handler.sendEmptyMessage(7);
                }else{
                    if(isDown){
                        isPullDown=true;
                    }
                    //图片加载失败
                    handler.sendEmptyMessage(7);
                }
                }
                },1);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, in OkHttp's callback and only for status 200, before the
                // work is handed to ThreadUtil.runInUIThread. The runnable uses only the status
                // code and headers, which are already in memory.
                final String json=response.code()==200?response.body().string():null;
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                if(response.code()==200){
                    System.out.print(response.code() + "");
                    String timestemp = response.header("Last-Modified", "");
                    System.out.print(timestemp);
                    boolean isJson= ParseIsJsonUtil.isJson(json);
                    // Only a body that ParseIsJsonUtil accepts counts as fresh data; anything else
                    // goes to the cached-copy branch below.
                    if(isJson){
                        JSONObject tbtoutiao=JSON.parseObject(json);
                        tbtoutiao.put("timestemp",timestemp);
                        JSONArray newss=tbtoutiao.getJSONArray("page_data");
                        if(isDown){
                            tbList.clear();
                            isPullDown=true;
                        }
                        if(newss.size()<10){
                            blockPage=0;
                        }else{
                            if(isGoToBlock){
                                isAtBlock=true;
                            }
                        }
                        if(isBlock){
                            List<TouTiaoListBean> temp=new ArrayList<>();
                            for (int i = 0; i < newss.size(); i++) {
                                JSONObject newsObject = newss.getJSONObject(i);
                                TouTiaoListBean tb = JSONObject.parseObject(newsObject.toJSONString(), TouTiaoListBean.class);
                                temp.add(tb);
                            }
                            Collections.reverse(temp);
                            List<TouTiaoListBean> del=new ArrayList<TouTiaoListBean>();
                            for (int i = 0; i <temp.size(); i++) {
                                int tempIndex=(blockPage*16)-i;
                                for (int j = 0; j < delList.size(); j++) {
                                    if(tempIndex==delList.get(j)){
                                        del.add(temp.get(i));
                                        break;
                                    }
                                }
                            }
                            //去非
                            temp.removeAll(del);
                            //去重
                            int j=temp.size();
                            for (int i = 0; i <j-1; i++) {
                                TouTiaoListBean bean=temp.get(i);
                                for (int k = i+1; k <j; k++) {
                                    if( temp.get(k).getId().equals(bean.getId())){
                                        temp.remove(k);
                                        k--;
                                        j--;
                                    }
                                }
                            }
                            blockPage--;
                            List<TouTiaoListBean> deleteExist=new ArrayList<>();
                            for (int i = 0; i < tbList.size(); i++) {
                                TouTiaoListBean tempTouTiaoListBean=tbList.get(i);
                                for (int k = 0; k < temp.size(); k++) {
                                    if(temp.get(k).getId().equals(tempTouTiaoListBean.getId())){
                                        deleteExist.add(tempTouTiaoListBean);
                                    }
                                }
                            }
                            tbList.addAll(temp);
                            tbList.removeAll(deleteExist);
                            removeFocusListSame();
                        }else{
                            List<TouTiaoListBean> temp=new ArrayList<>();
                            for (int i = 0; i < newss.size(); i++) {
                                JSONObject newsObject = newss.getJSONObject(i);
                                TouTiaoListBean tb = JSONObject.parseObject(newsObject.toJSONString(), TouTiaoListBean.class);
                                temp.add(tb);
                            }
                            List<TouTiaoListBean> deleteExist=new ArrayList<>();
                            for (int i = 0; i < tbList.size(); i++) {
                                TouTiaoListBean tempTouTiaoListBean=tbList.get(i);
                                for (int k = 0; k < temp.size(); k++) {
                                    if(temp.get(k).getId().equals(tempTouTiaoListBean.getId())){
                                        deleteExist.add(tempTouTiaoListBean);
                                    }
                                }
                            }
                            tbList.addAll(temp);
                            tbList.removeAll(deleteExist);
                            page++;
                            removeFocusListSame();
                        }
                        // Fresh data, with its timestamp, is saved to a file and under
                        // subjectCode+fileName, so the next request can be conditional.
                        FileHelper.writeConfigToSDCard(filePath, fileName, tbtoutiao.toJSONString());
                        SPUtils.put(getActivity(),subjectCode+fileName,tbtoutiao.toJSONString());
                        // The whole merged list is serialized again into total and saved under
                        // subjectCode, the cache onActivityCreated shows on the next start. Only
                        // this fresh-200 path rewrites that cache.
                        total=new JSONArray();
                        for (int i = 0; i < tbList.size(); i++) {
                            JSONObject newsObject = JSON.parseObject(JSON.toJSONString(tbList.get(i)));
                            total.add(newsObject);
                        }
                        //新闻列表
                        SPUtils.put(getActivity(), subjectCode, total.toJSONString());
                        // Message 5 ends the refresh or load-more state, hides the loading cover
                        // and redraws the list. Lists change on the main thread, and views are
                        // touched only through the handler.
                        handler.sendEmptyMessage(5);
                    }else{
                        // A 200 response whose body is not JSON is handled like a failure: the
                        // cached copy is merged and code 7 is sent.
                        String tbtoutiao=(String)SPUtils.get(getActivity(), subjectCode +fileName,"");
                        if(!TextUtils.isEmpty(tbtoutiao)){
                            JSONObject object=JSON.parseObject(tbtoutiao);
                            JSONArray newss=object.getJSONArray("page_data");
                            if(isDown){
                                tbList.clear();
                                isPullDown=true;
                            }
                            if(newss.size()<10){
                                blockPage=0;
                            }else{
                                if(isGoToBlock){
                                    isAtBlock=true;
                                }
                            }
                            if(isBlock){
                                List<TouTiaoListBean> temp=new ArrayList<>();
                                for (int i = 0; i < newss.size(); i++) {
                                    JSONObject newsObject = newss.getJSONObject(i);
                                    TouTiaoListBean tb = JSONObject.parseObject(newsObject.toJSONString(), TouTiaoListBean.class);
                                    temp.add(tb);
                                }
                                Collections.reverse(temp);
                                List<TouTiaoListBean> del=new ArrayList<TouTiaoListBean>();
                                for (int i = 0; i <temp.size(); i++) {
                                    int tempIndex=(blockPage*16)-i;
                                    for (int j = 0; j < delList.size(); j++) {
                                        if(tempIndex==delList.get(j)){
                                            del.add(temp.get(i));
                                            break;
                                        }
                                    }
                                }
                                //去非
                                temp.removeAll(del);
                                //去重
                                int j=temp.size();
                                for (int i = 0; i <j-1; i++) {
                                    TouTiaoListBean bean=temp.get(i);
                                    for (int k = i+1; k <j; k++) {
                                        if( temp.get(k).getId().equals(bean.getId())){
                                            temp.remove(k);
                                            k--;
                                            j--;
                                        }
                                    }
                                }
                                blockPage--;
                                List<TouTiaoListBean> deleteExist=new ArrayList<>();
                                for (int i = 0; i < tbList.size(); i++) {
                                    TouTiaoListBean tempTouTiaoListBean=tbList.get(i);
                                    for (int k = 0; k < temp.size(); k++) {
                                        if(temp.get(k).getId().equals(tempTouTiaoListBean.getId())){
                                            deleteExist.add(tempTouTiaoListBean);
                                        }
                                    }
                                }
                                tbList.addAll(temp);
                                tbList.removeAll(deleteExist);
                                removeFocusListSame();
                            }else{
                                List<TouTiaoListBean> temp=new ArrayList<>();
                                for (int i = 0; i < newss.size(); i++) {
                                    JSONObject newsObject = newss.getJSONObject(i);
                                    TouTiaoListBean tb = JSONObject.parseObject(newsObject.toJSONString(), TouTiaoListBean.class);
                                    temp.add(tb);
                                }
                                List<TouTiaoListBean> deleteExist=new ArrayList<>();
                                for (int i = 0; i < tbList.size(); i++) {
                                    TouTiaoListBean tempTouTiaoListBean=tbList.get(i);
                                    for (int k = 0; k < temp.size(); k++) {
                                        if(temp.get(k).getId().equals(tempTouTiaoListBean.getId())){
                                            deleteExist.add(tempTouTiaoListBean);
                                        }
                                    }
                                }
                                tbList.addAll(temp);
                                tbList.removeAll(deleteExist);
                                page++;
                                removeFocusListSame();
                            }
                            handler.sendEmptyMessage(7);
                        }else{
                            //图片加载失败
                            if(isDown){
                                isPullDown=true;
                            }
                            handler.sendEmptyMessage(7);
                        }
                    }
                }else if(response.code()==304){
                    String tbtoutiao=(String)SPUtils.get(getActivity(), subjectCode +fileName,"");
                    if(!TextUtils.isEmpty(tbtoutiao)){
                        JSONObject object=JSON.parseObject(tbtoutiao);
                        JSONArray newss=object.getJSONArray("page_data");
                        if(isDown){
                            tbList.clear();
                            isPullDown=true;
                        }
                        if(newss.size()<10){
                            blockPage=0;
                        }else{
                            if(isGoToBlock){
                                isAtBlock=true;
                            }
                        }
                        if(isBlock){
                            List<TouTiaoListBean> temp=new ArrayList<>();
                            for (int i = 0; i < newss.size(); i++) {
                                JSONObject newsObject = newss.getJSONObject(i);
                                TouTiaoListBean tb = JSONObject.parseObject(newsObject.toJSONString(), TouTiaoListBean.class);
                                temp.add(tb);
                            }
                            Collections.reverse(temp);
                            List<TouTiaoListBean> del=new ArrayList<TouTiaoListBean>();
                            for (int i = 0; i <temp.size(); i++) {
                                int tempIndex=(blockPage*16)-i;
                                for (int j = 0; j < delList.size(); j++) {
                                    if(tempIndex==delList.get(j)){
                                        del.add(temp.get(i));
                                        break;
                                    }
                                }
                            }
                            //去非
                            temp.removeAll(del);
                            //去重
                            int j=temp.size();
                            for (int i = 0; i <j-1; i++) {
                                TouTiaoListBean bean=temp.get(i);
                                for (int k = i+1; k <j; k++) {
                                    if( temp.get(k).getId().equals(bean.getId())){
                                        temp.remove(k);
                                        k--;
                                        j--;
                                    }
                                }
                            }
                            blockPage--;
                            List<TouTiaoListBean> deleteExist=new ArrayList<>();
                            for (int i = 0; i < tbList.size(); i++) {
                                TouTiaoListBean tempTouTiaoListBean=tbList.get(i);
                                for (int k = 0; k < temp.size(); k++) {
                                    if(temp.get(k).getId().equals(tempTouTiaoListBean.getId())){
                                        deleteExist.add(tempTouTiaoListBean);
                                    }
                                }
                            }
                            tbList.addAll(temp);
                            tbList.removeAll(deleteExist);
                            removeFocusListSame();
                        }else{
                            List<TouTiaoListBean> temp=new ArrayList<>();
                            for (int i = 0; i < newss.size(); i++) {
                                JSONObject newsObject = newss.getJSONObject(i);
                                TouTiaoListBean tb = JSONObject.parseObject(newsObject.toJSONString(), TouTiaoListBean.class);
                                temp.add(tb);
                            }
                            List<TouTiaoListBean> deleteExist=new ArrayList<>();
                            for (int i = 0; i < tbList.size(); i++) {
                                TouTiaoListBean tempTouTiaoListBean=tbList.get(i);
                                for (int k = 0; k < temp.size(); k++) {
                                    if(temp.get(k).getId().equals(tempTouTiaoListBean.getId())){
                                        deleteExist.add(tempTouTiaoListBean);
                                    }
                                }
                            }
                            tbList.addAll(temp);
                            tbList.removeAll(deleteExist);
                            page++;
                            removeFocusListSame();
                        }
                        handler.sendEmptyMessage(5);
                    }
                }else{
                    if(isDown){
                        isPullDown=true;
                    }
                    handler.sendEmptyMessage(7);
                }
                }
                },1);
            }
        });

    }
    /**
     * Removes every tbList entry whose id equals the id of some focus item, so a story in the
     * banner is not listed twice. It holds the focusList lock because the focus callbacks may
     * refill that list at the same time; an empty focusList leaves tbList unchanged.
     */
    final void removeFocusListSame(){
        List<TouTiaoListBean> dest=new ArrayList<TouTiaoListBean>();
        synchronized(focusList){
        if(focusList.size()>0){
            for (int j = 0; j < tbList.size(); j++) {
                TouTiaoListBean tb=tbList.get(j);
                for (int i = 0; i < focusList.size(); i++) {
                    //去除tbList中与焦点重复数据
                    ToutiaoFocusBean toutiaoFocus=focusList.get(i);
                    if(toutiaoFocus.getId().equals(tb.getId())){
                        dest.add(tb);
                    }
                }
            }
            tbList.removeAll(dest);
        }
        }
    }
    /*详情列表总页数*/
    final void pageInfoData(String url, final String filePath, final String fileName){
        final String staticUrl=UrlUtil.getStaticUrl(getActivity());
        String localExpress= (String) SPUtils.get(getActivity(),subjectCode+"_pageinfo","");
        String time;
        if(!TextUtils.isEmpty(localExpress)){
            String localTime=JSON.parseObject(localExpress).getString("timestemp");
            time=localTime;
        }else{
            time="1234567";
        }
        final Request wordPageInfoRequest=new Request.Builder().url(staticUrl+url).addHeader("If-Modified-Since",time).build();
        client.newCall(wordPageInfoRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                if(!NetWorkUtil.isNetworkAvailable(getActivity())){
                    String tbtoutiao=(String)SPUtils.get(getActivity(),subjectCode+"_pageinfo","");
                    if(!TextUtils.isEmpty(tbtoutiao)){
                        JSONObject toutiao= JSON.parseObject(tbtoutiao);
                        pageInfoBean= JSON.parseObject(toutiao.toJSONString(), PageInfoBean.class);
                        int_last_position= pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position-1)*1.0 /16);
                        pageTotal=toutiao.getInteger("temp_page_count");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code()==200){
                    System.out.print(response.code()+"");
                    String timestemp = response.header("Last-Modified","");
                    System.out.print(timestemp);
                    String json=response.body().string();
                    boolean isJson= ParseIsJsonUtil.isJson(json);
                    if(isJson){
                        JSONObject toutiao= JSON.parseObject(json);
                        // The timestamp is added before the copy is saved, so the next request can
                        // send it.
                        toutiao.put("timestemp",timestemp);
                        pageInfoBean= JSON.parseObject(toutiao.toJSONString(), PageInfoBean.class);
                        int_last_position= pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position-1)*1.0 /16);
                        pageTotal=toutiao.getInteger("temp_page_count");
                        FileHelper.writeConfigToSDCard(filePath, fileName, toutiao.toJSONString());
                        SPUtils.put(getActivity(),subjectCode+"_pageinfo",toutiao.toJSONString());
                    }else{
                        // A non-JSON 200 body uses the same fallback, which applies only when
                        // there is no network.
                        if(!NetWorkUtil.isNetworkAvailable(getActivity())){
                            String tbtoutiao=(String)SPUtils.get(getActivity(),subjectCode+"_pageinfo","");
                            if(!TextUtils.isEmpty(tbtoutiao)){
                                JSONObject toutiao= JSON.parseObject(tbtoutiao);
                                pageInfoBean= JSON.parseObject(toutiao.toJSONString(), PageInfoBean.class);
                                int_last_position= pageInfoBean.getLast_position();
                                blockPage = (int) Math.ceil((int_last_position-1)*1.0 /16);
                                pageTotal=toutiao.getInteger("temp_page_count");
                            }
                        }
                    }
                }else if(response.code()==304){
                    String tbtoutiao=(String)SPUtils.get(getActivity(),subjectCode+"_pageinfo","");
                    if(!TextUtils.isEmpty(tbtoutiao)){
                        JSONObject toutiao= JSON.parseObject(tbtoutiao);
                        pageInfoBean= JSON.parseObject(toutiao.toJSONString(), PageInfoBean.class);
                        int_last_position= pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position-1)*1.0 /16);
                        pageTotal=toutiao.getInteger("temp_page_count");
                    }
                }
            }
        });

    }
    /**
     * The server sends a bare JSON array of integers. It is saved wrapped in an object with
     * "timestemp" and "del_list", the shape the failure and 304 paths read back. Each entry goes
     * through Integer.parseInt on its text, so a non-integer entry throws NumberFormatException.
     * delList is cleared and refilled only when fresh or cached data is available.
     */
    final void delListData(String url, final String filePath, final String fileName){
        final String staticUrl=UrlUtil.getStaticUrl(getActivity());
        String localExpress= (String) SPUtils.get(getActivity(),subjectCode+"_dellist","");
        String time;
        if(!TextUtils.isEmpty(localExpress)){
            String localTime=JSON.parseObject(localExpress).getString("timestemp");
            time=localTime;
        }else{
            time="1234567";
        }
        final Request wordPageInfoRequest=new Request.Builder().url(staticUrl+url).addHeader("If-Modified-Since",time).build();
        client.newCall(wordPageInfoRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike pageInfoData, a failure here reads the cache whatever the network state.
                call.cancel();
                String tbtoutiao=(String)SPUtils.get(getActivity(),subjectCode+"_dellist","");
                if(!TextUtils.isEmpty(tbtoutiao)){
                    JSONObject toutiao= JSON.parseObject(tbtoutiao);
                    JSONArray array=toutiao.getJSONArray("del_list");
                    delList.clear();
                    for (int i = 0; i < array.size(); i++) {
                        delList.add(Integer.parseInt(array.get(i).toString()));
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code()==200){
                    System.out.print(response.code()+"");
                    String timestemp = response.header("Last-Modified","");
                    System.out.print(timestemp);
                    String json=response.body().string();
                    boolean isJson= ParseIsJsonUtil.isJson(json);
                    // The fresh array fills delList before it is saved, so block loads that follow
                    // can use it even if saving fails.
                    if(isJson){
                        JSONArray array= JSON.parseArray(json);
                        delList.clear();
                        for (int i = 0; i < array.size(); i++) {
                            delList.add(Integer.parseInt(array.get(i).toString()));
                        }
                        JSONObject object=new JSONObject();
                        object.put("timestemp",timestemp);
                        object.put("del_list",array);
                        FileHelper.writeConfigToSDCard(filePath,fileName, object.toJSONString());
                        SPUtils.put(getActivity(),subjectCode+"_dellist",object.toJSONString());
                    }else{
                        String tbtoutiao=(String)SPUtils.get(getActivity(),subjectCode+"_dellist","");
                        if(!TextUtils.isEmpty(tbtoutiao)){
                            JSONObject toutiao= JSON.parseObject(tbtoutiao);
                            JSONArray array=toutiao.getJSONArray("del_list");
                            delList.clear();
                            for (int i = 0; i < array.size(); i++) {
                                delList.add(Integer.parseInt(array.get(i).toString()));
                            }
                        }
                    }
                }else if(response.code()==304){
                    String tbtoutiao=(String)SPUtils.get(getActivity(),subjectCode+"_dellist","");
                    if(!TextUtils.isEmpty(tbtoutiao)){
                        JSONObject toutiao= JSON.parseObject(tbtoutiao);
                        JSONArray array=toutiao.getJSONArray("del_list");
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
     * Turns the loading cover into a retry control. A tap shows the spinner again; with a network
     * it calls reLoad, and without one it restores the retry text and shows the no_net toast. Each
     * call replaces the click listener.
     */
    final void setLoadingStatus(){
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if(NetWorkUtil.isNetworkAvailable(getActivity())){
                    reLoad();
                }else{
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(getActivity(),getResources().getString(R.string.no_net));
                }
            }
        });
    }

    /**
     * 读取栏目的新闻列表地址和焦点图地址
     */
    private void getJsonData() {
        SubjectMainListBean sml = SubjectCodeQueryUtil.getSubjectBean(getActivity(), subjectCode);
        jsonUrl=sml.jsonUrl;
        focusUrl=sml.focusUrl;
    }
    /**
     * Resets to the first page and paged mode, then fires the list-index, page-info, delete-list
     * and focus requests together; their responses may arrive in any order. The first list load
     * depends on none of the others, but onLoadMore needs pageTotal and blockPage, and block
     * filtering needs delList. blockPage is not reset here and keeps its last value until a
     * page-info response or cache sets it again.
     */
    final void reLoad() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                isAtBlock=false;
                page=1;
                if(jsonUrl!=null&&!jsonUrl.equals("")){
                    // Loads the index file itself with isBlock false, isDown true and isGoToBlock
                    // false, so success raises page to 2 and ends as a pull-to-refresh.
                    listIndexData(StringUrlUtil.checkSeparator(jsonUrl),StringUrlUtil.getFilePath(jsonUrl), StringUrlUtil.getFileName(jsonUrl),false,true,false);
                    pageInfoData(StringUrlUtil.getFilePath(jsonUrl) + "/page_info.json",StringUrlUtil.getFilePath(jsonUrl), "page_info.json");
                    // del_list.json is fetched from the folder that getUpFilePath derives from the
                    // index file's folder, and is saved there.
                    delListData(StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)) + "/del_list.json",StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)), "del_list.json");
                }
                if(focusUrl!=null&&!focusUrl.equals("")){
                    getTouTiaoFocus(focusUrl);
                }
            }
        },1);
    }
    /**
     * Sends an action record for a tapped list story. The device id is always included; the token
     * is added when logged in, and otherwise the stored user_id or an empty string. count is fixed
     * at "1". Response and failure are ignored, so the record neither blocks nor changes
     * navigation.
     */
    private void startNews(String action, TouTiaoListBean tb) {
        CollectAppActionModel actionModel=new CollectAppActionModel();
        actionModel.action=action;
        String deviceId = DeviceUtil.getDeviceId(getActivity());
        actionModel.device_id = deviceId;
        if(BaseApp.isLogin){
            String token = BaseApp.getToken();
            actionModel.token = token;
        }else{
            String user_id= (String) SPUtils.get(getActivity(),"user_id","");
            if(user_id!=null&&!user_id.equals("")){
                actionModel.user_id = user_id;
            }else{
                actionModel.user_id = "";
            }
        }
        actionModel.data_id = tb.getId();
        actionModel.count = "1";
        Commrequest.collectAction(getActivity(), actionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int tag) {
            }

            @Override
            public void onFailure(BaseJsonBean errorResponse, String errorMsg) {
            }
        });
    }
    /**
     * Same record built from a bare id, for banner taps, which have no list bean.
     */
    private void startNews(String action, String string) {
        CollectAppActionModel actionModel=new CollectAppActionModel();
        actionModel.action=action;
        String deviceId = DeviceUtil.getDeviceId(getActivity());
        actionModel.device_id = deviceId;
        if(BaseApp.isLogin){
            String token = BaseApp.getToken();
            actionModel.token = token;
        }else{
            String user_id= (String) SPUtils.get(getActivity(),"user_id","");
            if(user_id!=null&&!user_id.equals("")){
                actionModel.user_id = user_id;
            }else{
                actionModel.user_id = "";
            }
        }
        actionModel.data_id = string;
        actionModel.count = "1";
        Commrequest.collectAction(getActivity(), actionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int tag) {
            }

            @Override
            public void onFailure(BaseJsonBean errorResponse, String errorMsg) {
            }
        });
    }
    /**
     * 打开文章页跳转
     *
     */
    final void Goto(String type,String url,String id,Class cls){
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(type,url);
        intent.putExtra("id",id);
        getActivity().startActivity(intent);
    }
    /**
     * Adds "endJsonUrl". List types 1 to 4 pass the relative path there while the main key carries
     * the full URL.
     */
    final void Goto(String type,String url,String endUrl,String id,Class cls){
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(type,url);
        intent.putExtra("endJsonUrl",endUrl);
        intent.putExtra("id",id);
        getActivity().startActivity(intent);
    }
    /**
     * Adds "sourceId" on top of the five-argument form.
     */
    private void Goto(String type, String url, String endUrl, String id, String sourceId, Class cls) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(type,url);
        intent.putExtra("endJsonUrl",endUrl);
        intent.putExtra("id",id);
        intent.putExtra("sourceId",sourceId);
        getActivity().startActivity(intent);
    }
    /**
     * Intent extra keys. HUODONG, ZHUANTI and JSONURL hold the same string, so a receiving
     * activity cannot tell them apart by key. IMG is the key used for the photo activity.
     */
    public static final String HUODONG = "jsonUrl";
    public static final String ZHUANTI = "jsonUrl";
    public static final String IMG = "imgs";
    public static final String JSONURL = "jsonUrl";
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("*********时政onResume********");
        //设置统计
        MobclickAgent.onPageStart("MinSheng");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MinSheng");
    }

}
