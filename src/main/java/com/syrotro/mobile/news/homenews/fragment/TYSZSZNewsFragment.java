/*
 * Shows one news channel as a pull-to-refresh list with a banner header, fed by static JSON files
 * that are fetched with conditional GETs and cached through SPUtils and FileHelper. reLoad starts
 * up to four independent loads: the first list page, page_info (which sets blockPage and
 * pageTotal), del_list (positions to skip) and the banner feed. Load-more first walks numbered
 * page files, then, once the last numbered page returns at least 10 items, walks 16-item block
 * files downward by blockPage. OkHttp callbacks run off the main thread; list changes move to the
 * UI thread, and the Handler's message codes finish the refresh or report failure.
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
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.activity.zhuanti.TYCoordinLayoutZhuanTiActivity;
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

public class TYSZSZNewsFragment extends BaseAppFragment {
    /**
     * Intent extra key used when a click opens NewsPhotoDetailActivity, listType 7.
     */
    public final static String IMG = "imgs";
    /**
     * Intent extra key for the content URL; ZHUANTI and HUODONG hold the same string, so any of
     * the three sets the same extra.
     */
    public final static String JSONURL = "jsonUrl";
    public final static String ZHUANTI = "jsonUrl";
    public final static String HUODONG = "jsonUrl";
    /**
     * Key that getJsonData looks up in the subject database to find this channel's jsonUrl and
     * focusUrl.
     */
    public final static String CODE = "zheng_jing";

    private View view;
    /**
     * Banner header view, inflated in initView and added to the list as its header rather than as
     * a row of tbList.
     */
    private View adview;
    /**
     * Full-screen overlay shown until list data appears; message 5 hides it, and setLoadingStatus
     * turns it into a tap-to-retry area after a failure.
     */
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    XRecyclerView mRecyclerView;
    NewsRecycleAdapter newsAdapter;
    private BannerModel bannerModel;
    /**
     * Parsed page_info.json; int_last_position below is its last_position, the value blockPage is
     * derived from.
     */
    PageInfoBean pageInfoBean;
    int int_last_position;
    /**
     * Whole-list snapshot rebuilt from tbList after each 200 list response and saved under the
     * "zhengjing" key, which onActivityCreated reads to fill the screen before any request
     * answers.
     */
    JSONArray total;
    private BannerView mBanner;
    private LinearLayout bannerTextView_layout;

    private AutoVerticalScrollTextView verticalScrollTV;
    private boolean isOnce = true;
    /**
     * Item positions read from del_list.json; a block merge drops any item whose computed
     * position, blockPage * 16 minus its index in the reversed block, is in this list.
     */
    ArrayList<Integer> delList = new ArrayList<>();
    /**
     * Number of the next 16-item block file in block mode. Set from page_info as
     * ceil((last_position - 1) / 16), reset to 0 when a loaded file has fewer than 10 items, and
     * decremented after each block merge; at 0 or below, load-more ends.
     */
    int blockPage = 0;
    /**
     * Next numbered page file in page mode; reLoad resets it to 1, and each page-mode merge
     * increments it, so after the first successful load it is 2.
     */
    int page = 1;
    /**
     * Page count from page_info's temp_page_count; 1 stops load-more at once, and a page equal to
     * it is loaded with isAtBlock true so it can switch the list to block mode.
     */
    int pageTotal = 0;

    /**
     * Relative path of the channel's first page file; page_info.json sits in its directory and
     * del_list.json one directory above it.
     */
    String jsonUrl = "";
    /**
     * Relative path of the banner feed that getTouTiaoFocus requests.
     */
    String focusUrl = "";
    private int firstBlockNo = 1;
    private boolean canLoadMore = true;
    private int number = 0;
    private boolean isRunning = true;
    private SubjectBeanManager subjectBeanManager;


    /**
     * tbList holds the rows the adapter draws; focusList holds the banner items and is locked
     * while rewritten, because getTouTiaoFocus fills it on OkHttp threads while
     * removeFocusListSame reads it on the UI thread.
     */
    ArrayList<ExpressBean> expressList = new ArrayList<>();
    ArrayList<TouTiaoListBean> tbList = new ArrayList<>();
    ArrayList<ToutiaoFocusBean> focusList = new ArrayList<>();
    /**
     * One client with a 10-second read timeout serves every request this fragment makes.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    /**
     * getOutline sets nothing, so a view using this provider gets an empty outline.
     */
    ViewOutlineProvider mOutlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
        }
    };

    /**
     * True once load-more should fetch block files instead of page files; set only by
     * listIndexData when called with isAtBlock true and the file held at least 10 items, and
     * cleared by reLoad.
     */
    boolean isAtBlock = false;
    /**
     * Set when a refresh load (isUpDown) finishes, so messages 5 and 7 call refreshComplete
     * instead of loadMoreComplete; the handler clears it again.
     */
    boolean isPullDown = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager must be set before getJsonData, which reads jsonUrl and focusUrl through it;
        // every later load depends on those two paths.
        subjectBeanManager = SubjectBeanManager.getInstance(getActivity());
        getJsonData();
        String subject_config = (String) SPUtils.get(getActivity(), "subject_config", "");
        String home_index_config = (String) SPUtils.get(getActivity(), "home_index_config", "");

        // zhengjing holds the whole list saved after the last fresh load and zhengjing_express the
        // last banner feed, so the screen can be filled before the network answers.
        String zjcc = (String) SPUtils.get(getActivity(), "zhengjing", "");
        String zhengjing_express = (String) SPUtils.get(getActivity(), "zhengjing_express", "");

        // No cached list: hide the spinner and trigger the list's refresh, whose listener calls
        // reLoad to fetch everything.
        if (zjcc == null || zjcc.equals("")) {
            loading_progress.setVisibility(View.GONE);
            mRecyclerView.refresh();
        } else {
            // The cached banner is restored only when one exists; setExpressData fills focusList
            // and initBanner builds the header from it.
            if (!(zhengjing_express == null || zhengjing_express.equals(""))) {
                setExpressData(zhengjing_express);
                initBanner(focusList, expressList);
            }
            // Each cached row is re-parsed into a bean and appended to tbList, the list given to
            // the adapter in initView.
            JSONArray jsonArray = JSONArray.parseArray(zjcc);
            for (int i = 0; i < jsonArray.size(); i++) {
                TouTiaoListBean tbListBean = JSON.parseObject(((JSONObject) jsonArray.get(i)).toJSONString(), TouTiaoListBean.class);
                tbList.add(tbListBean);
            }
            // With cached rows the overlay is hidden and they show at once; in both branches
            // refresh() still runs so fresh data replaces the cached list.
            if (tbList.size() > 0) {
                loading.setVisibility(View.GONE);
                newsAdapter.notifyDataSetChanged();
                mRecyclerView.refresh();
            } else {
                mRecyclerView.refresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_hot_news, null);

        // initView wires the list, header and listeners on the inflated layout before the view is
        // returned.
        initView(view, inflater, container);
        return view;
    }

    private void initView(View view, LayoutInflater inflater, ViewGroup container) {
        // The header is inflated against the container for its layout parameters but not attached,
        // because addHeaderView below places it in the list.
        adview = inflater.inflate(R.layout.header_advertisement_view, container, false);
        mBanner = (BannerView) adview.findViewById(R.id.bannerView);
        bannerTextView_layout = (LinearLayout) adview.findViewById(R.id.bannerTextView_layout);
        // The header's text strip stays hidden; only the banner images are shown.
        bannerTextView_layout.setVisibility(View.GONE);

        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        refresh = (TextView) view.findViewById(R.id.refresh);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), WrapContentLinearLayoutManager.VERTICAL, false));

        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新样式
        mRecyclerView.setLoadingMoreProgressStyle(2);//设置上拉加载样式
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);//设置下拉刷新箭头

        // tbList is handed to the adapter here; the rest of the fragment changes tbList and then
        // calls notifyDataSetChanged to redraw.
        newsAdapter = new NewsRecycleAdapter(getActivity(), tbList);
        mRecyclerView.setAdapter(newsAdapter);//设置适配器
        mRecyclerView.addHeaderView(adview);//设置轮播头
        mRecyclerView.setLoadingListener(loadingListener);//设置刷新监听
        newsAdapter.setOnItemClickListener(itemClickListener);//监听
    }

    /**
     * Restores focusList from a cached banner feed string; old items are cleared only when
     * focusPic has at least one entry, so an empty array keeps the current banner items.
     */
    private void setExpressData(String express) {
        JSONObject jsonObject = JSON.parseObject(express);
        JSONArray focusPic = jsonObject.getJSONArray("focusPic");
        if (focusPic.size() > 0) {
            focusList.clear();
        }
        for (int i = 0; i < focusPic.size(); i++) {
            ToutiaoFocusBean bean = JSON.parseObject(JSON.toJSONString(focusPic.getJSONObject(i)), ToutiaoFocusBean.class);
            focusList.add(bean);
        }
    }

    /**
     * 创建Banner数据集合。
     */
    private void initBanner2(List<ToutiaoFocusBean> focusList) {
        // Copies each focus bean into a BannerItem, one per entry and in the same order, then
        // installs a BannerViewFactory, hands over the list and starts the banner.
        List<BannerItem> bannerItemList = new ArrayList<>();
        for (int i = 0; i < focusList.size(); i++) {
            ToutiaoFocusBean toutiaoFocusBean = focusList.get(i);
            BannerItem bannerItem = new BannerItem();
            bannerItem.image = toutiaoFocusBean.getImage();
            bannerItem.title = toutiaoFocusBean.getTitle();
            bannerItem.shortTitle = toutiaoFocusBean.getShortTitle();
            bannerItem.id = toutiaoFocusBean.getId();
            bannerItem.sourceId = toutiaoFocusBean.getSourceId();
            bannerItem.listType = toutiaoFocusBean.getListType();
            bannerItem.url = toutiaoFocusBean.getUrl();
            bannerItem.imageList = toutiaoFocusBean.getImageList();
            bannerItem.imageCount = toutiaoFocusBean.getImageCount();
            bannerItemList.add(bannerItem);
        }
        mBanner.setViewFactory(new BannerViewFactory());
        mBanner.setDataList(bannerItemList);
        mBanner.start();
    }


    /**
     * 初始化广告图片区域
     */
    final void initBanner(List<ToutiaoFocusBean> focusList, List<ExpressBean> list) {
        // The banner views come from initBanner2; the loop below fills BannerModel with parallel
        // lists, where index i of imgs, tips, urls, types and ids all describe focusList item i.
        initBanner2(focusList);
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        ArrayList<String> imgs = new ArrayList<String>();
        ArrayList<String> tips = new ArrayList<String>();
        ArrayList<String> urls = new ArrayList<String>();
        ArrayList<String> types = new ArrayList<String>();
        ArrayList<String> ids = new ArrayList<String>();
        for (int i = 0; i < focusList.size(); i++) {
            // Image URLs carry the static host prefix, while the urls list keeps relative paths.
            imgs.add(staticUrl + StringUrlUtil.checkSeparator(focusList.get(i).getImage()));
            // The tip is the short title, falling back to the full title when the short one is
            // null or empty.
            if (focusList.get(i).getShortTitle() == null || focusList.get(i).getShortTitle().equals("")) {
                tips.add(focusList.get(i).getTitle());
            } else {
                tips.add(focusList.get(i).getShortTitle());
            }
            urls.add(StringUrlUtil.checkSeparator(focusList.get(i).getUrl()));
            types.add(focusList.get(i).getListType());
            ids.add(focusList.get(i).getId());
        }
        bannerModel = new BannerModel();
        bannerModel.imgs = imgs;
        bannerModel.tips = tips;
        bannerModel.urls = urls;
        bannerModel.types = types;
        bannerModel.ids = ids;
    }


    /***
     * 获取主播图列表
     */
    final void getTouTiaoFocus(String filePath) {
        // Requests the banner feed with If-Modified-Since set to the Last-Modified value saved
        // with the previous copy, so the server can answer 304 and the cached copy is reused.
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String checkedPath = StringUrlUtil.checkSeparator(filePath);
        String url = StringUrlUtil.getFileName(filePath);
        String path = StringUrlUtil.getFilePath(filePath);
        String config = (String) SPUtils.get(getActivity(), "zhengjing_express", "");
        // With no cached feed, this fixed literal is sent as the header value instead.
        String timestemp = "1234567";
        if (!TextUtils.isEmpty(config)) {
            timestemp = JSONObject.parseObject(config).getString("timestemp");
        }
        // An empty path returns here, after the cache was already read; no request is made and
        // focusList stays as it was.
        if (checkedPath == null || checkedPath.equals("")) {
            return;
        }
        Request request = new Request.Builder()
                .url(staticUrl + checkedPath)
                .addHeader("If-Modified-Since", timestemp)
                .build();

        // Both callbacks run on an OkHttp thread, so focusList is rebuilt inside synchronized
        // blocks and the banner is redrawn through message 4 on the handler's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the banner falls back to the cached feed; with no cache nothing
                // changes and no message is sent.
                call.cancel();
                String cache = (String) SPUtils.get(getActivity(), "zhengjing_express", "");
                if (!TextUtils.isEmpty(cache)) {
                    JSONObject jsonObject = JSONObject.parseObject(cache);
                    JSONArray focusPic = jsonObject.getJSONArray("focusPic");
                    synchronized (focusList) {
                        if (focusPic.size() > 0) {
                            focusList.clear();
                        }
                        for (int i = 0; i < focusPic.size(); i++) {
                            ToutiaoFocusBean bean = JSON.parseObject(JSON.toJSONString(focusPic.getJSONObject(i)), ToutiaoFocusBean.class);
                            focusList.add(bean);
                        }
                    }
                    // Message 4 is sent only when there is something to show, so an empty feed
                    // leaves the existing banner in place.
                    if (focusList.size() > 0)
                        handler.sendEmptyMessage(4);
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    System.out.print(String.valueOf(code));
                    // The server's Last-Modified, or an empty string when absent, is stored inside
                    // the JSON as timestemp and becomes the next request's If-Modified-Since.
                    String timestemp = response.header("Last-Modified", "");
                    System.out.print(timestemp);

                    JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                    jsonObject.put("timestemp", timestemp);
                    JSONArray focusPic = jsonObject.getJSONArray("focusPic");
                    synchronized (focusList) {
                        if (focusPic.size() > 0) {
                            focusList.clear();
                        }
                        for (int i = 0; i < focusPic.size(); i++) {
                            ToutiaoFocusBean bean = JSON.parseObject(JSON.toJSONString(focusPic.getJSONObject(i)), ToutiaoFocusBean.class);
                            focusList.add(bean);
                        }
                    }

                    // The feed and its timestemp are saved both as a file, using the directory and
                    // file name split from filePath, and under zhengjing_express, the key read by
                    // the next request and by onActivityCreated.
                    FileHelper.writeConfigToSDCard(path, url, jsonObject.toJSONString());
                    SPUtils.put(getActivity(), "zhengjing_express", jsonObject.toJSONString());
                    if (focusList.size() > 0)
                        handler.sendEmptyMessage(4);
                } else if (code == 304) {
                    String cache = (String) SPUtils.get(getActivity(), "zhengjing_express", "");
                    if (!TextUtils.isEmpty(cache)) {
                        JSONObject jsonObject = JSONObject.parseObject(cache);
                        JSONArray focusPic = jsonObject.getJSONArray("focusPic");
                        synchronized (focusList) {
                            if (focusPic.size() > 0) {
                                focusList.clear();
                            }
                            for (int i = 0; i < focusPic.size(); i++) {
                                ToutiaoFocusBean bean = JSON.parseObject(JSON.toJSONString(focusPic.getJSONObject(i)), ToutiaoFocusBean.class);
                                focusList.add(bean);
                            }
                        }
                        if (focusList.size() > 0)
                            handler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }


    /**
     * 列表
     *
     * @param flag      为true时按块倒序加载，并剔除删除列表中的条目
     * @param isUpDown  为true时为下拉刷新，先清空列表
     * @param isAtBlock 数据不少于10条时切换到按块加载
     */
    final void listIndexData(String filePath, String fileName, String fileId, final boolean flag, final boolean isUpDown, final boolean isAtBlock) {
        // Each list file has its own cache entry under "zhengjing" + fileId, holding the file's
        // JSON and its Last-Modified value, which is sent back as If-Modified-Since. fileName and
        // fileId are also the directory and file name of the SD card copy.
        final String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String config = (String) SPUtils.get(getActivity(), "zhengjing" + fileId, "");
        String timestemp = "1234567";
        if (!TextUtils.isEmpty(config)) {
            timestemp = JSONObject.parseObject(config).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(staticUrl + filePath)
                .addHeader("If-Modified-Since", timestemp)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: the cached copy of this file is merged on the UI thread just as
                // a fresh one would be, but message 7 is still sent, so the user sees the failure
                // toast and the retry overlay along with the cached rows.
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                // The fragment may have been detached while the request ran; without an activity
                // there is nothing to read preferences from.
                if (getActivity() == null) {
                    return;
                }
                String cache = (String) SPUtils.get(getActivity(), "zhengjing" + fileId, "");
                if (!TextUtils.isEmpty(cache)) {
                    JSONObject jsonObject = JSONObject.parseObject(cache);
                    JSONArray page_data = jsonObject.getJSONArray("page_data");


                    // A refresh empties tbList before merging and sets isPullDown so the closing
                    // message ends the pull-to-refresh spinner.
                    if (isUpDown) {
                        tbList.clear();
                        isPullDown = true;
                    }
                    // A file with fewer than 10 items is taken as the last one: blockPage drops to
                    // 0, so the next onLoadMore reports no more. With 10 or more, a call made with
                    // isAtBlock true turns on block mode for later loads.
                    if (page_data.size() < 10) {
                        blockPage = 0;
                    } else {
                        if (isAtBlock) {
                            TYSZSZNewsFragment.this.isAtBlock = true;
                        }
                    }

                    if (flag) {
                        ArrayList<TouTiaoListBean> touTiaoListBeanList = new ArrayList<>();
                        for (int i = 0; i < page_data.size(); i++) {
                            TouTiaoListBean bean = JSON.parseObject(JSON.toJSONString(page_data.getJSONObject(i)), TouTiaoListBean.class);
                            touTiaoListBeanList.add(bean);
                        }
                        // The block is reversed before filtering, so index i below maps to
                        // position blockPage * 16 - i; with blockPage 4 the first item is position
                        // 64, the next 63, down to 49 for a full block of 16.
                        Collections.reverse(touTiaoListBeanList);
                        ArrayList<TouTiaoListBean> touTiaoListBeanCopy = new ArrayList<>();
                        ArrayList<TouTiaoListBean> touTiaoListBeanCopy2 = new ArrayList<>();
                        // Items at deleted positions are collected first and removed after the
                        // loop, because removing inside it would shift the indexes that the
                        // position formula relies on.
                        for (int i = 0; i < touTiaoListBeanList.size(); i++) {
                            int currentIndex = blockPage * 16 - i;
                            for (int j = 0; j < delList.size(); j++) {
                                if (currentIndex == delList.get(j)) {
                                    touTiaoListBeanCopy2.add(touTiaoListBeanList.get(i));
                                    break;
                                }
                            }
                        }
                        touTiaoListBeanList.removeAll(touTiaoListBeanCopy2);

                        // Items with repeated ids are dropped, keeping the first; j steps back
                        // after each removal so the item that slid into slot j is still checked.
                        // This runs after the delete pass, which needed every item at its original
                        // index.
                        for (int i = 0; i < touTiaoListBeanList.size() - 1; i++) {
                            TouTiaoListBean item = touTiaoListBeanList.get(i);
                            for (int j = i + 1; j < touTiaoListBeanList.size(); j++) {
                                if (touTiaoListBeanList.get(j).getId().equals(item.getId())) {
                                    touTiaoListBeanList.remove(j);
                                    j--;
                                }
                            }
                        }
                        // The next block load fetches the previous block number. If blockPage was
                        // reset to 0 above, it becomes -1 here and onLoadMore ends the list.
                        blockPage--;

                        // Rows already in tbList whose id appears in the new block are collected;
                        // the block is appended, then removeAll drops the collected rows.
                        for (int i = 0; i < tbList.size(); i++) {
                            TouTiaoListBean item = tbList.get(i);
                            for (int j = 0; j < touTiaoListBeanList.size(); j++) {
                                if (touTiaoListBeanList.get(j).getId().equals(item.getId())) {
                                    touTiaoListBeanCopy.add(item);
                                }
                            }

                        }
                        tbList.addAll(touTiaoListBeanList);
                        tbList.removeAll(touTiaoListBeanCopy);
                        // Rows that also appear in the banner are taken out after every merge.
                        removeFocusListSame();
                    } else {
                        // Page mode keeps the file's order and appends it after the existing rows.
                        ArrayList<TouTiaoListBean> touTiaoListBeanList = new ArrayList<>();
                        for (int i = 0; i < page_data.size(); i++) {
                            TouTiaoListBean bean = JSON.parseObject(JSON.toJSONString(page_data.getJSONObject(i)), TouTiaoListBean.class);
                            touTiaoListBeanList.add(bean);
                        }
                        //防止重复操作
                        ArrayList<TouTiaoListBean> touTiaoListBeanCopy2 = new ArrayList<>();
                        for (int i = 0; i < tbList.size(); i++) {
                            TouTiaoListBean item = tbList.get(i);
                            for (int j = 0; j < touTiaoListBeanList.size(); j++) {
                                if (touTiaoListBeanList.get(j).getId().equals(item.getId())) {
                                    touTiaoListBeanCopy2.add(item);
                                }
                            }
                        }
                        tbList.addAll(touTiaoListBeanList);
                        tbList.removeAll(touTiaoListBeanCopy2);
                        // page advances only after a merge, so a failed load with no cache asks
                        // for the same page file next time.
                        page++;
                        removeFocusListSame();
                    }
                    handler.sendEmptyMessage(7);


                } else {
                    // No cache either: message 7 still stops whichever spinner was running.
                    if (isUpDown)
                        isPullDown = true;
                    handler.sendEmptyMessage(7);
                }
                    }
                }, 1);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // OkHttp calls this on a background thread. tbList is changed on the main
                // thread, and the adapter is told through the handler.
                if (code == 200) {
                    System.out.print(String.valueOf(code));
                    // Last-Modified, or an empty string when absent, is stored in the page JSON as
                    // timestemp for the next If-Modified-Since.
                    String timestemp = response.header("Last-Modified", "");
                    System.out.print(timestemp);

                    // The body is read and parsed here on the OkHttp thread; the merge and the
                    // saves below run inside the UI-thread runnable.
                    JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                    jsonObject.put("timestemp", timestemp);
                    JSONArray page_data = jsonObject.getJSONArray("page_data");
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {


                    if (isUpDown) {
                        tbList.clear();
                        isPullDown = true;
                    }
                    if (page_data.size() < 10) {
                        blockPage = 0;
                    } else {
                        if (isAtBlock) {
                            TYSZSZNewsFragment.this.isAtBlock = true;
                        }
                    }

                    // Same block merge as in onFailure: reverse, skip delList positions, drop
                    // repeated ids, step blockPage down, then drop older rows with matching ids.
                    if (flag) {
                        ArrayList<TouTiaoListBean> touTiaoListBeanList = new ArrayList<>();
                        for (int i = 0; i < page_data.size(); i++) {
                            TouTiaoListBean bean = JSON.parseObject(JSON.toJSONString(page_data.getJSONObject(i)), TouTiaoListBean.class);
                            touTiaoListBeanList.add(bean);
                        }
                        Collections.reverse(touTiaoListBeanList);
                        ArrayList<TouTiaoListBean> touTiaoListBeanCopy = new ArrayList<>();
                        ArrayList<TouTiaoListBean> touTiaoListBeanCopy2 = new ArrayList<>();
                        for (int i = 0; i < touTiaoListBeanList.size(); i++) {
                            int currentIndex = blockPage * 16 - i;
                            for (int j = 0; j < delList.size(); j++) {
                                if (currentIndex == delList.get(j)) {
                                    touTiaoListBeanCopy2.add(touTiaoListBeanList.get(i));
                                    break;
                                }
                            }
                        }
                        touTiaoListBeanList.removeAll(touTiaoListBeanCopy2);

                        for (int i = 0; i < touTiaoListBeanList.size() - 1; i++) {
                            TouTiaoListBean item = touTiaoListBeanList.get(i);
                            for (int j = i + 1; j < touTiaoListBeanList.size(); j++) {
                                if (touTiaoListBeanList.get(j).getId().equals(item.getId())) {
                                    touTiaoListBeanList.remove(j);
                                    j--;
                                }
                            }
                        }
                        blockPage--;

                        for (int i = 0; i < tbList.size(); i++) {
                            TouTiaoListBean item = tbList.get(i);
                            for (int j = 0; j < touTiaoListBeanList.size(); j++) {
                                if (touTiaoListBeanList.get(j).getId().equals(item.getId())) {
                                    touTiaoListBeanCopy.add(item);
                                }
                            }

                        }
                        tbList.addAll(touTiaoListBeanList);
                        tbList.removeAll(touTiaoListBeanCopy);
                        removeFocusListSame();
                    } else {
                        ArrayList<TouTiaoListBean> touTiaoListBeanList = new ArrayList<>();
                        for (int i = 0; i < page_data.size(); i++) {
                            TouTiaoListBean bean = JSON.parseObject(JSON.toJSONString(page_data.getJSONObject(i)), TouTiaoListBean.class);
                            touTiaoListBeanList.add(bean);
                        }
                        //防止重复操作
                        ArrayList<TouTiaoListBean> touTiaoListBeanCopy2 = new ArrayList<>();
                        for (int i = 0; i < tbList.size(); i++) {
                            TouTiaoListBean item = tbList.get(i);
                            for (int j = 0; j < touTiaoListBeanList.size(); j++) {
                                if (touTiaoListBeanList.get(j).getId().equals(item.getId())) {
                                    touTiaoListBeanCopy2.add(item);
                                }
                            }
                        }
                        tbList.addAll(touTiaoListBeanList);
                        tbList.removeAll(touTiaoListBeanCopy2);
                        page++;
                        removeFocusListSame();
                    }


                    // The raw file is written to the SD card before the attachment check, so it is
                    // saved even when the fragment has gone.
                    FileHelper.writeConfigToSDCard(fileName, fileId, jsonObject.toJSONString());
                    if (getActivity() == null) {
                        return;
                    }
                    // Per-file cache with its timestemp, read by the next request for this file
                    // and by the failure and 304 paths.
                    SPUtils.put(getActivity(), "zhengjing" + fileId, jsonObject.toJSONString());
                    // The whole merged list, not only this file, is re-serialised under
                    // "zhengjing", so the next start shows every row loaded so far, including rows
                    // from earlier pages.
                    total = new JSONArray();
                    for (int i = 0; i < tbList.size(); i++) {
                        JSONObject jsonObjecttb = JSON.parseObject(JSON.toJSONString(tbList.get(i)));
                        total.add(jsonObjecttb);
                    }
                    SPUtils.put(getActivity(), "zhengjing", total.toJSONString());
                    // Message 5 stops the spinner, hides the loading overlay and redraws the list.
                    handler.sendEmptyMessage(5);
                        }
                    }, 1);
                } else if (code == 304) {
                    // On 304 the list is rebuilt from the cached page exactly as for a 200. If
                    // nothing is cached, it ends as a failure with message 7.
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    String cache = (String) SPUtils.get(getActivity(), "zhengjing" + fileId, "");
                    if (!TextUtils.isEmpty(cache)) {
                        JSONObject jsonObject = JSONObject.parseObject(cache);
                        JSONArray page_data = jsonObject.getJSONArray("page_data");


                        if (isUpDown) {
                            tbList.clear();
                            isPullDown = true;
                        }
                        if (page_data.size() < 10) {
                            blockPage = 0;
                        } else {
                            if (isAtBlock) {
                                TYSZSZNewsFragment.this.isAtBlock = true;
                            }
                        }
                        if (flag) {
                            ArrayList<TouTiaoListBean> touTiaoListBeanList = new ArrayList<>();
                            for (int i = 0; i < page_data.size(); i++) {
                                TouTiaoListBean bean = JSON.parseObject(JSON.toJSONString(page_data.getJSONObject(i)), TouTiaoListBean.class);
                                touTiaoListBeanList.add(bean);
                            }
                            Collections.reverse(touTiaoListBeanList);
                            ArrayList<TouTiaoListBean> touTiaoListBeanCopy = new ArrayList<>();
                            ArrayList<TouTiaoListBean> touTiaoListBeanCopy2 = new ArrayList<>();
                            for (int i = 0; i < touTiaoListBeanList.size(); i++) {
                                int currentIndex = blockPage * 16 - i;
                                for (int j = 0; j < delList.size(); j++) {
                                    if (currentIndex == delList.get(j)) {
                                        touTiaoListBeanCopy2.add(touTiaoListBeanList.get(i));
                                        break;
                                    }
                                }
                            }
                            touTiaoListBeanList.removeAll(touTiaoListBeanCopy2);

                            for (int i = 0; i < touTiaoListBeanList.size() - 1; i++) {
                                TouTiaoListBean item = touTiaoListBeanList.get(i);
                                for (int j = i + 1; j < touTiaoListBeanList.size(); j++) {
                                    if (touTiaoListBeanList.get(j).getId().equals(item.getId())) {
                                        touTiaoListBeanList.remove(j);
                                        j--;
                                    }
                                }
                            }
                            blockPage--;

                            for (int i = 0; i < tbList.size(); i++) {
                                TouTiaoListBean item = tbList.get(i);
                                for (int j = 0; j < touTiaoListBeanList.size(); j++) {
                                    if (touTiaoListBeanList.get(j).getId().equals(item.getId())) {
                                        touTiaoListBeanCopy.add(item);
                                    }
                                }

                            }
                            tbList.addAll(touTiaoListBeanList);
                            tbList.removeAll(touTiaoListBeanCopy);
                            removeFocusListSame();
                        } else {
                            ArrayList<TouTiaoListBean> touTiaoListBeanList = new ArrayList<>();
                            for (int i = 0; i < page_data.size(); i++) {
                                TouTiaoListBean bean = JSON.parseObject(JSON.toJSONString(page_data.getJSONObject(i)), TouTiaoListBean.class);
                                touTiaoListBeanList.add(bean);
                            }
                            //防止重复操作
                            ArrayList<TouTiaoListBean> touTiaoListBeanCopy2 = new ArrayList<>();
                            for (int i = 0; i < tbList.size(); i++) {
                                TouTiaoListBean item = tbList.get(i);
                                for (int j = 0; j < touTiaoListBeanList.size(); j++) {
                                    if (touTiaoListBeanList.get(j).getId().equals(item.getId())) {
                                        touTiaoListBeanCopy2.add(item);
                                    }
                                }
                            }
                            tbList.addAll(touTiaoListBeanList);
                            tbList.removeAll(touTiaoListBeanCopy2);
                            page++;
                            removeFocusListSame();
                        }

                        // Unlike the 200 path, nothing is saved here: the per-file cache is
                        // already current and the whole-list snapshot under "zhengjing" is left as
                        // it was.
                        handler.sendEmptyMessage(5);
                    } else {
                        if (isUpDown)
                            isPullDown = true;
                        handler.sendEmptyMessage(7);
                    }
                        }
                    }, 1);
                } else {
                    if (isUpDown)
                        isPullDown = true;
                    handler.sendEmptyMessage(7);
                }

            }
        });
    }

    /**
     * Removes from tbList every row whose id matches a banner item, so a story shown in the banner
     * is not listed again; with an empty focusList the list is left alone. Holding the focusList
     * lock stops getTouTiaoFocus from rewriting the banner items during the scan.
     */
    final void removeFocusListSame() {
        ArrayList<TouTiaoListBean> touTiaoListBeanCopy2 = new ArrayList<>();
        synchronized (focusList) {
        if (focusList.size() > 0) {
            for (int i = 0; i < tbList.size(); i++) {
                TouTiaoListBean item = tbList.get(i);
                for (int j = 0; j < focusList.size(); j++) {
                    if (focusList.get(j).getId().equals(item.getId())) {
                        touTiaoListBeanCopy2.add(item);
                    }
                }
            }
            tbList.removeAll(touTiaoListBeanCopy2);
        }
        }
    }

    /***
     * 页数信息
     */
    final void pageInfoData(String filePath, String fileName, String fileId) {
        // Fetches page_info.json with the same If-Modified-Since scheme and sets blockPage and
        // pageTotal; it changes no rows and sends no message, so list loads only see these values
        // once it has answered.
        final String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String config = (String) SPUtils.get(getActivity(), "zhengjing_pageinfo", "");
        String timestemp = "1234567";
        if (!TextUtils.isEmpty(config)) {
            timestemp = JSONObject.parseObject(config).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(staticUrl + filePath)
                .addHeader("If-Modified-Since", timestemp)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // On failure the cached page info is used only when the device reports no network;
                // a failure while online leaves the current values.
                if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
                    String cache = (String) SPUtils.get(getActivity(), "zhengjing_pageinfo", "");
                    if (!TextUtils.isEmpty(cache)) {
                        JSONObject jsonObject = JSONObject.parseObject(cache);
                        pageInfoBean = JSON.parseObject(jsonObject.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        // Worked example: last_position 50 gives ceil(49 / 16) = 4, so the first
                        // block file is 000000004.json; last_position 1 gives 0, which ends
                        // load-more at once.
                        double page = Math.ceil((int_last_position - 1) * 1.0 / 16);
                        blockPage = (int) page;
                        pageTotal = jsonObject.getInteger("temp_page_count");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    System.out.print(String.valueOf(code));
                    String timestemp = response.header("Last-Modified", "");
                    System.out.print(timestemp);

                    JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                    jsonObject.put("timestemp", timestemp);
                    pageInfoBean = JSON.parseObject(jsonObject.toJSONString(), PageInfoBean.class);
                    int_last_position = pageInfoBean.getLast_position();
                    // Same derivation as in onFailure; last_position 17 gives ceil(16 / 16) = 1, a
                    // single block to load.
                    double page = Math.ceil((int_last_position - 1) * 1.0 / 16);
                    blockPage = (int) (page);
                    // temp_page_count becomes pageTotal; a value of 1 makes onLoadMore stop
                    // without requesting anything.
                    pageTotal = jsonObject.getInteger("temp_page_count");

                    // Stored with its timestemp under zhengjing_pageinfo, the key the next request
                    // reads for If-Modified-Since.
                    FileHelper.writeConfigToSDCard(fileName, fileId, jsonObject.toJSONString());
                    SPUtils.put(getActivity(), "zhengjing_pageinfo", jsonObject.toJSONString());
                } else if (code == 304) {
                    String cache = (String) SPUtils.get(getActivity(), "zhengjing_pageinfo", "");
                    if (!TextUtils.isEmpty(cache)) {
                        JSONObject jsonObject = JSONObject.parseObject(cache);
                        pageInfoBean = JSON.parseObject(jsonObject.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        double page = Math.ceil((int_last_position - 1) * 1.0 / 16);
                        blockPage = (int) page;
                        pageTotal = jsonObject.getInteger("temp_page_count");
                    }
                }
            }
        });
    }

    /***
     * 删除列表
     */
    final void delListData(String filePath, String fileName, String fileId) {
        // Fetches del_list.json, a bare JSON array of positions, and refills delList from it;
        // block merges skip those positions.
        final String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String config = (String) SPUtils.get(getActivity(), "zhengjing_dellist", "");
        String timestemp = "1234567";
        if (!TextUtils.isEmpty(config)) {
            timestemp = JSONObject.parseObject(config).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(staticUrl + filePath)
                .addHeader("If-Modified-Since", timestemp)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // On failure the cached list is used whatever the network state, unlike
                // pageInfoData.
                String cache = (String) SPUtils.get(getActivity(), "zhengjing_dellist", "");
                if (!TextUtils.isEmpty(cache)) {
                    JSONObject jsonObject = JSONObject.parseObject(cache);
                    JSONArray page_data = jsonObject.getJSONArray("del_list");
                    delList.clear();
                    for (int i = 0; i < page_data.size(); i++) {
                        // Each element goes through toString and Integer.parseInt, so numbers and
                        // numeric strings are both accepted; anything else throws
                        // NumberFormatException.
                        int item = Integer.parseInt(page_data.get(i).toString());
                        delList.add(item);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    System.out.print(String.valueOf(code));
                    String timestemp = response.header("Last-Modified", "");
                    System.out.print(timestemp);
                    JSONArray del_list = JSON.parseArray(response.body().string());
                    delList.clear();
                    for (int i = 0; i < del_list.size(); i++) {
                        int item = Integer.parseInt(del_list.get(i).toString());
                        delList.add(item);
                    }
                    // The body is a bare array with no room for the timestamp, so a wrapper object
                    // holding timestemp and del_list is built for both caches.
                    JSONObject delJson = new JSONObject();
                    delJson.put("timestemp", timestemp);
                    delJson.put("del_list", del_list);
                    FileHelper.writeConfigToSDCard(fileName, fileId, delJson.toJSONString());
                    SPUtils.put(getActivity(), "zhengjing_dellist", delJson.toJSONString());
                } else if (code == 304) {
                    String cache = (String) SPUtils.get(getActivity(), "zhengjing_dellist", "");
                    if (!TextUtils.isEmpty(cache)) {
                        JSONObject jsonObject = JSONObject.parseObject(cache);
                        JSONArray page_data = jsonObject.getJSONArray("del_list");
                        delList.clear();
                        for (int i = 0; i < page_data.size(); i++) {
                            int item = Integer.parseInt(page_data.get(i).toString());
                            delList.add(item);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds one ImageView per banner item and routes its click by listType, mirroring the row
     * clicks in itemClickListener.
     */
    public class BannerViewFactory implements BannerView.ViewFactory<BannerItem> {

        @Override
        public View create(final BannerItem item, int position, ViewGroup container) {
            ImageView view = new ImageView(container.getContext());
            // FIT_XY is set on the view, while the Glide request below applies centerCrop to the
            // loaded image.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            final String urls = item.url;
            final String staticUrl = UrlUtil.getStaticUrl(getActivity());
            final String checkUrls = StringUrlUtil.checkSeparator(urls);
            final String listType = item.listType;
            final String id = item.id;
            final String title = item.title;
            final String path = staticUrl + item.image;
            // In no-picture reading mode only the bundled default image is set, so no image
            // request is made.
            if (ReadNoPicMode.isReadNoPicMode(getActivity())) {
                view.setImageResource(R.mipmap.banner_default);
            } else {
                // 加载图片
                Glide.with(getActivity())
                        .load(path)
                        .placeholder(R.mipmap.banner_default)
                        .error(R.mipmap.banner_default)
                        .centerCrop()
                        .dontAnimate()
                        .into(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // listType picks the target: 1 to 4 open TYNewsDetailActivity3 with the full
                    // URL plus the relative path as endJsonUrl; 5 opens the special topic screen
                    // with only the relative path; 6 opens the detail screen without endJsonUrl; 7
                    // opens the photo viewer under the IMG key; 9 opens a web window; 8, 10 and
                    // other values do nothing. Each handled type first reports the click and logs
                    // analytics events.
                    if (listType.equals("1")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + checkUrls, checkUrls, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("2")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + checkUrls, checkUrls, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("3")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + checkUrls, checkUrls, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("4")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + checkUrls, checkUrls, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("5")) {
                        // Type 5 is reported as open_special under its own analytics key; the
                        // id-plus-title event is shared with the other types.
                        startNews("open_special", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_SPECIAL, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, checkUrls, id, TYCoordinLayoutZhuanTiActivity.class);
                    } else if (listType.equals("6")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(JSONURL, staticUrl + checkUrls, id, TYNewsDetailActivity3.class);
                    } else if (listType.equals("7")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        Goto(IMG, staticUrl + checkUrls, id, NewsPhotoDetailActivity.class);
                    } else if (listType.equals("8")) {
                    } else if (listType.equals("9")) {
                        startNews("open_story", id);
                        MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, id);
                        MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, id + title);
                        WebActivity.openWebWindowByContent(getActivity(), checkUrls, title, path);
                    } else if (listType.equals("10")) {
                    }
                }
            });
            return view;
        }
    }

    /**
     * banner实体类
     */
    public static class BannerItem {
        /**
         * Holder filled from ToutiaoFocusBean by initBanner2; when a view is built, only image,
         * url, listType, id and title are read.
         */
        public String title;
        public String shortTitle;
        public String image;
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
     * Pull-to-refresh always restarts from the first page through reLoad; load-more picks the next
     * file from pageTotal, blockPage, isAtBlock and page.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            reLoad();
        }

        @Override
        public void onLoadMore() {
            // A single-page channel, or a block counter at 0 or below, ends load-more by setting
            // the no-more state without any request.
            if (pageTotal == 1) {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            } else if (blockPage <= 0) {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            } else {
                // Block mode: file names are zero-padded to nine digits in the directory of
                // jsonUrl, so block 4 is 000000004.json and block 37 is 000000037.json; these
                // calls pass flag true and never clear the list.
                if (isAtBlock) {
                    if (blockPage >= 1000) //4位数的区间文章，页面块编号 0000 - 9999
                    {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/00000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "00000" + String.valueOf(blockPage) + ".json", true, false, false);
                    } else if (blockPage >= 100) //3位数的区间文章，页面块编号 000 - 999
                    {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(blockPage) + ".json", true, false, false);
                    } else if (blockPage >= 10) //2位数的区间文章，页面块编号 00 - 99
                    {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/0000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(blockPage) + ".json", true, false, false);
                    } else //1位数的区间文章，页面块编号 0-9
                    {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/00000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "00000000" + String.valueOf(blockPage) + ".json", true, false, false);
                    }
                } else {
                    // Page files are padded to eight digits: page 3 becomes 00000003.json and
                    // page 12 becomes 00000012.json.
                    if (page >= 10) {
                        // When page equals pageTotal the last numbered page is loaded with
                        // isAtBlock true, so if it holds 10 or more items the following load-more
                        // switches to block files.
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

    /**
     * Runs on the UI thread, resets to page mode at page 1 and fires independent requests. The
     * first page uses page mode, so it does not depend on blockPage or delList, which the
     * page_info and del_list requests fill in whenever they answer.
     */
    final void reLoad() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                isAtBlock = false;
                page = 1;
                if (!(jsonUrl == null || jsonUrl.equals(""))) {
                    // isUpDown true clears tbList when this page arrives, and page becomes 2 after
                    // the merge.
                    listIndexData(StringUrlUtil.checkSeparator(jsonUrl), StringUrlUtil.getFilePath(jsonUrl), StringUrlUtil.getFileName(jsonUrl), false, true, false);
                }

                if (!(jsonUrl == null || jsonUrl.equals(""))) {
                    // page_info.json is looked up in the directory of jsonUrl; del_list.json below
                    // comes from the directory above it.
                    pageInfoData(StringUrlUtil.getFilePath(jsonUrl) + "/page_info.json", StringUrlUtil.getFilePath(jsonUrl), "page_info.json");
                }

                if (!(jsonUrl == null || jsonUrl.equals(""))) {
                    delListData(StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)) + "/del_list.json", StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)), "del_list.json");
                }


                // The banner feed does not depend on jsonUrl and is requested whenever focusUrl is
                // set.
                if (!(focusUrl == null || focusUrl.equals(""))) {
                    getTouTiaoFocus(focusUrl);
                }
            }
        }, 1);
    }

    /**
     * position indexes tbList directly; routing by listType matches BannerViewFactory, but the
     * click is reported with the bean and uses the row's own title and first image.
     */
    NewsRecycleAdapter.OnItemClickListener itemClickListener = new NewsRecycleAdapter.OnItemClickListener() {
        @Override
        public void OnItemLongClick(View view, int position) {
        }

        @Override
        public void OnItemClick(View view, int position) {
            TouTiaoListBean bean = tbList.get(position);
            String listType = bean.getListType();
            String value1 = bean.getId();

            String value2;
            // The short title is used for analytics and as the web window title only when it is
            // non-empty and StringUtils.isContainChinese accepts it; otherwise the full title is
            // used.
            if (!(bean.getShortTitle() == null || bean.getShortTitle().equals("")) && StringUtils.isContainChinese(bean.getShortTitle())) {
                value2 = bean.getShortTitle();
            } else {
                value2 = bean.getTitle();
            }

            String staticUrl = UrlUtil.getStaticUrl(getActivity());
            String value3 = StringUrlUtil.checkSeparator(bean.getUrl());

            // The first image, prefixed with the static host, goes to the web window for type 9; a
            // row with no images passes the literal "1" instead.
            String ad_url;
            if (bean.getImages().size() > 0) {
                ad_url = staticUrl + StringUrlUtil.checkSeparator(bean.getImages().get(0));
            } else {
                ad_url = "1";
            }

            if (listType.equals("1")) {
                startNews("open_story", bean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, value1);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, value1 + value2);
                Goto(JSONURL, staticUrl + value3, value3, value1, TYNewsDetailActivity3.class);
            } else if (listType.equals("2")) {
                startNews("open_story", bean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, value1);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, value1 + value2);
                Goto(JSONURL, staticUrl + value3, value3, value1, TYNewsDetailActivity3.class);
            } else if (listType.equals("3")) {
                startNews("open_story", bean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, value1);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, value1 + value2);
                Goto(JSONURL, staticUrl + value3, value3, value1, TYNewsDetailActivity3.class);
            } else if (listType.equals("4")) {
                startNews("open_story", bean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, value1);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, value1 + value2);
                Goto(JSONURL, staticUrl + value3, value3, value1, TYNewsDetailActivity3.class);
            } else if (listType.equals("5")) {
                startNews("open_special", bean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_SPECIAL, value1);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, value1 + value2);
                Goto(JSONURL, value3, value1, TYCoordinLayoutZhuanTiActivity.class);
            } else if (listType.equals("6")) {
                startNews("open_story", bean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, value1);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, value1 + value2);
                Goto(JSONURL, staticUrl + value3, value1, TYNewsDetailActivity3.class);
            } else if (listType.equals("7")) {
                startNews("open_story", bean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, value1);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, value1 + value2);
                Goto(IMG, staticUrl + value3, value1, NewsPhotoDetailActivity.class);
            } else if (listType.equals("8")) {
            } else if (listType.equals("9")) {
                startNews("open_story", bean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, value1);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, value1 + value2);
                WebActivity.openWebWindowByContent(getActivity(), value3, value2, ad_url);
            } else if (listType.equals("10")) {
            }
        }
    };

    /**
     * 上传点击
     */
    private void startNews(String action, TouTiaoListBean tb) {
        // Reports one click: the action and device id, plus either the login token or the stored
        // user_id, which is empty when none is saved. Both callbacks are empty, so the outcome of
        // the report is ignored.
        CollectAppActionModel model = new CollectAppActionModel();
        model.action = action;
        model.device_id = DeviceUtil.getDeviceId(getActivity());
        if (BaseApp.isLogin) {
            model.token = BaseApp.getToken();
        } else {
            String userId = (String) SPUtils.get(getActivity(), "user_id", "");
            if (userId == null || userId.equals("")) {
                model.user_id = "";
            } else {
                model.user_id = userId;
            }
        }

        model.data_id = tb.getId();

        model.count = "1";

        Commrequest.collectAction(getActivity(), model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean res, int responseCode) {

            }

            @Override
            public void onFailure(BaseJsonBean baseResponseObj, String resCode) {

            }

        });
    }

    /**
     * 上传点击
     */
    private void startNews(String action, String dataId) {

        // Same report as the bean version, for callers that only hold an id, such as banner
        // clicks.
        CollectAppActionModel model = new CollectAppActionModel();
        model.action = action;
        model.device_id = DeviceUtil.getDeviceId(getActivity());
        if (BaseApp.isLogin) {
            model.token = BaseApp.getToken();
        } else {
            String userId = (String) SPUtils.get(getActivity(), "user_id", "");
            if (userId == null || userId.equals("")) {
                model.user_id = "";
            } else {
                model.user_id = userId;
            }
        }

        model.data_id = dataId;

        model.count = "1";

        Commrequest.collectAction(getActivity(), model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean res, int responseCode) {

            }

            @Override
            public void onFailure(BaseJsonBean baseResponseObj, String resCode) {

            }

        });
    }

    /**
     * Puts the URL under key and the id under "id" and starts the activity; it calls
     * getActivity(), so the fragment must be attached.
     */
    final void Goto(String key, String value1, String value2, Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra(key, value1);
        intent.putExtra("id", value2);
        getActivity().startActivity(intent);
    }

    /**
     * Like the four-argument form, plus the relative path under endJsonUrl.
     */
    final void Goto(String key, String value1, String endJsonUrl, String value2, Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra(key, value1);
        intent.putExtra("endJsonUrl", endJsonUrl);
        intent.putExtra("id", value2);
        getActivity().startActivity(intent);
    }

    /**
     * Like the five-argument form, plus sourceId.
     */
    private void Goto(String key, String value1, String endJsonUrl, String value2, String value3, Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra(key, value1);
        intent.putExtra("endJsonUrl", endJsonUrl);
        intent.putExtra("id", value2);
        intent.putExtra("sourceId", value3);
        getActivity().startActivity(intent);
    }
    /**
     * Turns the loading overlay into a retry control: the spinner gives way to the refresh text,
     * and a tap reloads when there is a network or otherwise shows the no-network toast and
     * restores the text. Each call installs a new click listener, replacing the previous one.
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

    /**
     * Reads this channel's paths from the first subject row returned for CODE; each load in reLoad
     * is skipped while its path is empty.
     */
    private void getJsonData() {
        SQLiteSubjectBean bean = (SQLiteSubjectBean) subjectBeanManager.queryString(CODE)
                .get(0);

        jsonUrl = bean.getJsonUrl();
        focusUrl = bean.getFocusUrl();

    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("*********时政onResume********");
        // Page timing starts here and ends in onPause under the same page name, so the two names
        // must stay equal.
        MobclickAgent.onPageStart("MinSheng");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MinSheng");

    }

    /**
     * Created with the fragment, so it delivers on the looper of the thread that constructs the
     * fragment; OkHttp callbacks post here to touch views. dispatchMessage is overridden, so every
     * message goes through this switch.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Messages that arrive after the fragment is detached are dropped, since every case
            // needs the activity.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                // Rebuilds the banner and shows a failure toast whose text depends on whether the
                // network is up.
                case 2: {
                    initBanner(focusList, expressList);
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtils.showShort(getActivity(), "加载失败");
                    } else {
                        ToastUtils.showShort(getActivity(), "网络不给力");
                    }
                    break;
                }
                // Banner feed changed: rebuild the header from focusList.
                case 4: {
                    initBanner(focusList, expressList);
                    break;
                }
                // Successful list load: end whichever spinner ran, hide the overlay, show the list
                // and redraw it.
                case 5: {
                    if (isPullDown) {
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    loading.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    break;
                }
                // Shows the list and marks it as having no more items.
                case 6: {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                    break;
                }
                // Failed list load: stop whichever spinner ran, redraw any cached rows merged
                // before the message, show a toast that says whether the network is up, then turn
                // the overlay into the retry control.
                case 7: {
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
                default: {
                    break;
                }
            }
        }
    };

}
