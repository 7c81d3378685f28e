/*
 * Shows one news column as a pull-to-refresh list, fetching JSON list files over HTTP with
 * If-Modified-Since and falling back to copies kept in SPUtils. initData reads the column's
 * jsonUrl from the subject database and any cached index. reLoad then starts three requests: the
 * index page, page_info.json (page count and block count) and del_list.json (positions to hide).
 * Load-more walks numbered pages up to the page count, then, if the last page was full, counts
 * down through nine-digit block files. Each response is merged into tbList, the list the adapter
 * draws, with older entries of the same id removed, and is reported through handler messages 5 or
 * 7. Tapping an item opens a detail, topic, photo or web screen chosen by its list type.
 */
package com.syrotro.mobile.news.zwh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.activity.zhuanti.TYCoordinLayoutZhuanTiActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.activity.NewsPhotoDetailActivity;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.homenews.adapter.NewsRecycleAdapter;
import com.syrotro.mobile.news.homenews.model.PageInfoBean;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.ThreadUtil;
import com.syrotro.mobile.utils.ToastUtils;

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
 * @category 列表界面（根据栏目）
 */
public class GXListFragment extends BaseFragment {

    /**
     * Intent extra key for the address of photo items (type 7).
     */
    public static final String IMG = "imgs";
    /**
     * Intent extra key under which detail screens receive the absolute JSON address of an item.
     */
    public static final String JSONURL = "jsonUrl";
    /**
     * KEY and CODE are the argument keys written by newInstance and read back in initView.
     */
    private static final String KEY = "key";
    private static final String CODE = "code";
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    private View empty_view;
    XRecyclerView mRecyclerView;
    /**
     * One client serves all three request kinds. A read that exceeds 10 seconds lands in
     * onFailure, and each request kind handles that differently.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    /**
     * title and code come from the fragment arguments. Together they prefix every per-file cache
     * key, and code alone selects the subject record and keys the merged-list snapshot.
     */
    String title = "";
    String code = "";
    NewsRecycleAdapter newsAdapter;
    /**
     * Positions that block pages must hide, rebuilt by delListData. In the block merge, reversed
     * item i of block b has position b*16 - i and is dropped when that value is in this list.
     */
    ArrayList<Integer> delList = new ArrayList<>();
    /**
     * Number of the next block file to request. page_info sets it to ceil((last_position - 1) /
     * 16), each block merge lowers it by one, and any file with fewer than 10 items forces it to
     * 0.
     */
    int blockPage = 0;
    /**
     * Next numbered page. reLoad resets it to 1 and each non-block merge adds one, so after a
     * successful index load it is 2 and the first load-more asks for page 2.
     */
    int page = 1;
    /**
     * temp_page_count from page_info. It stays 0 until that response is applied; with page at
     * least 1 and blockPage 0, onLoadMore then treats the list as finished.
     */
    int pageTotal = 0;
    PageInfoBean pageInfoBean;
    private SubjectBeanManager subjectBeanManager;
    /**
     * Read from the subject record together with jsonUrl in getJsonData.
     */
    private String focusUrl = "";
    String jsonUrl = "";
    /**
     * last_position from page_info, kept only to derive blockPage.
     */
    int int_last_position;
    /**
     * Items the adapter is built over in initView. Refresh clears it, load-more appends to it, and
     * every change is followed by notifyDataSetChanged through the handler.
     */
    ArrayList<TouTiaoListBean> tbList = new ArrayList<>();
    /**
     * Switches onLoadMore from numbered pages to block files. It is set only when a load flagged
     * isGoToBlock returns 10 or more items, and reLoad clears it.
     */
    boolean isAtBlock = false;
    /**
     * JSON copy of the whole merged tbList, rebuilt after each 200 response and stored under the
     * bare code key.
     */
    JSONArray total;
    /**
     * HUODONG and ZHUANTI hold the same text as JSONURL, so the activity, topic and detail screens
     * all read the address from one extra key.
     */
    public static final String HUODONG = "jsonUrl";
    public static final String ZHUANTI = "jsonUrl";

    /**
     * Message 5 follows a merge of fresh or still-current (304) data. Message 7 follows a failure,
     * even when cached data was merged first. Messages 6 and 2 are handled below as well.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    // isPullDown decides which spinner to stop. It is set when the load was a
                    // refresh (isDown); otherwise a load-more is finishing.
                    if (isPullDown) {
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    // Fewer than 10 items in the whole list ends paging. A column whose index
                    // yields 7 items shows the no-more footer at once.
                    if (tbList.size() < 10) {
                        mRecyclerView.setNoMore(true);
                    }
                    // Hiding the overlay and showing the list replaces the first-load screen. This
                    // happens only on success.
                    loading.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    // Shows the list with no-more set, without stopping either spinner or hiding
                    // the overlay.
                    mRecyclerView.setVisibility(View.VISIBLE);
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
                    if (tbList.size() < 10) {
                        mRecyclerView.setNoMore(true);
                    }
                    newsAdapter.notifyDataSetChanged();
                    // Network availability only picks the toast text: "加载失败" (load failed) when
                    // connected, "网络不给力" (poor network) otherwise. Items merged from the cache
                    // before this message stay displayed.
                    if (NetWorkUtil.isNetworkAvailable(mActivity)) {
                        Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                    // Puts the overlay into tap-to-retry mode; see setLoadingStatus.
                    setLoadingStatus();
                    break;
                case 2:
                    // Message 2 shows the same toast pair through ToastUtils and does not touch
                    // the list or spinners.
                    if (NetWorkUtil.isNetworkAvailable(mActivity)) {
                        ToastUtils.showShort(mActivity, "加载失败");
                    } else {
                        ToastUtils.showShort(mActivity, "网络不给力");
                    }
                    break;
            }
        }
    };

    /**
     * Pull-down runs reLoad. Reaching the bottom chooses the next file from page, pageTotal,
     * blockPage and isAtBlock.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            reLoad();
        }

        @Override
        public void onLoadMore() {
            // A single-page column has nothing beyond its index, so load-more ends at once.
            if (pageTotal == 1) {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            } else if (page > pageTotal && blockPage <= 0) {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            } else {
                // Block files are padded to nine digits: blockPage 7 gives "000000007.json", 42
                // gives "000000042.json" and 1234 gives "000001234.json". The block flag makes the
                // merge reverse, filter and count blockPage down, and page is left unchanged.
                if (isAtBlock) {
                    if (blockPage >= 1000) {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/00000" + String.valueOf(blockPage) + ".json",
                                StringUrlUtil.getFilePath(jsonUrl), "00000" + String.valueOf(blockPage) + ".json", true, false, false);
                    } else if (blockPage >= 100) {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/000000" + String.valueOf(blockPage) + ".json",
                                StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(blockPage) + ".json", true, false, false);
                    } else if (blockPage >= 10) {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/0000000" + String.valueOf(blockPage) + ".json",
                                StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(blockPage) + ".json", true, false, false);
                    } else {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/00000000" + String.valueOf(blockPage) + ".json",
                                StringUrlUtil.getFilePath(jsonUrl), "00000000" + String.valueOf(blockPage) + ".json", true, false, false);
                    }
                } else {
                    // Numbered pages are the page number zero-padded to eight digits: page 3
                    // becomes "00000003.json" and page 12 becomes "00000012.json".
                    if (page >= 10) {
                        // The final numbered page is flagged isGoToBlock, so a full page switches
                        // later loads to blocks. Trace with pageTotal 3 and last_position 40
                        // (blockPage 3): the index (page 1 to 2), then 00000002.json (to 3), then
                        // 00000003.json flagged (to 4, isAtBlock set). Then come block files
                        // 000000003, 000000002 and 000000001. After that, page 4 exceeds 3 and
                        // blockPage is 0, so paging stops.
                        if (pageTotal == page) {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/000000" + String.valueOf(page) + ".json",
                                    StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(page) + ".json", false, false, true);
                        } else {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/000000" + String.valueOf(page) + ".json",
                                    StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(page) + ".json", false, false, false);
                        }
                    } else {
                        if (pageTotal == page) {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/0000000" + String.valueOf(page) + ".json",
                                    StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(page) + ".json", false, false, true);
                        } else {
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/0000000" + String.valueOf(page) + ".json",
                                    StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(page) + ".json", false, false, false);
                        }
                    }
                }
            }
        }
    };

    /**
     * Addresses are made absolute with the UrlUtil.getStaticUrl prefix. Topic (5) and web (9)
     * items are the exception and get the separator-checked url as stored.
     */
    NewsRecycleAdapter.OnItemClickListener itemClickListener = new NewsRecycleAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            TouTiaoListBean tb = tbList.get(position);
            String type = tb.getListType();
            String id = tb.getId();
            String shortTitle = "";
            // The short title is used only when it is non-empty and contains Chinese text;
            // otherwise the full title goes to the web screen.
            if (tb.getShortTitle() != null && !tb.getShortTitle().equals("")) {
                if (StringUtils.isContainChinese(tb.getShortTitle())) {
                    shortTitle = tb.getShortTitle();
                } else {
                    shortTitle = tb.getTitle();
                }
            } else {
                shortTitle = tb.getTitle();
            }
            String img = "";
            String staticPrePath = UrlUtil.getStaticUrl(mActivity);
            String url = StringUrlUtil.checkSeparator(tb.getUrl());
            // img is the absolute address of the first image, or the literal "1" when the item has
            // no images. Only the web screen (type 9) receives it.
            if (tb.getImages().size() > 0) {
                String imgPath = (String) tb.getImages().get(0);
                imgPath = StringUrlUtil.checkSeparator(imgPath);
                img = staticPrePath + imgPath;
            } else {
                img = "1";
            }
            // Types 1 to 4 open the same detail screen and also pass the relative url as
            // endJsonUrl. Type 6 passes only the absolute url and id. Types 8, 10 and any unlisted
            // value do nothing.
            if (type.equals("1")) {
                Goto(JSONURL, staticPrePath + url, url, id, TYNewsDetailActivity3.class);
            } else if (type.equals("2")) {
                Goto(JSONURL, staticPrePath + url, url, id, TYNewsDetailActivity3.class);
            } else if (type.equals("3")) {
                Goto(JSONURL, staticPrePath + url, url, id, TYNewsDetailActivity3.class);
            } else if (type.equals("4")) {
                Goto(JSONURL, staticPrePath + url, url, id, TYNewsDetailActivity3.class);
            } else if (type.equals("5")) {
                Goto(ZHUANTI, url, id, TYCoordinLayoutZhuanTiActivity.class);
            } else if (type.equals("6")) {
                Goto(HUODONG, staticPrePath + url, id, TYNewsDetailActivity3.class);
            } else if (type.equals("7")) {
                Goto(IMG, staticPrePath + url, id, NewsPhotoDetailActivity.class);
            } else if (type.equals("8")) {

            } else if (type.equals("9")) {     //网页
                // Web items open through WebActivity with the chosen title and cover image.
                WebActivity.openWebWindowByContent(mActivity, url, shortTitle, img);
            } else if (type.equals("10")) {

            }
        }

        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };

    boolean isPullDown = false;

    /**
     * Column key (the title used in cache keys) and code travel as fragment arguments, so a
     * recreated fragment gets them back.
     */
    public static GXListFragment newInstance(String key, String code) {
        GXListFragment fragment = new GXListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, key);
        bundle.putString(CODE, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Without arguments, title and code stay empty strings, and the cache keys and subject
        // lookup use those.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(KEY);
            code = args.getString(CODE);
        }
        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        refresh = (TextView) view.findViewById(R.id.refresh);
        empty_view = view.findViewById(R.id.empty_view);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        // Vertical list; setEmptyView shows empty_view while the adapter has no items.
        LinearLayoutManager mgr = new LinearLayoutManager(mActivity);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mgr);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setEmptyView(empty_view);
        // The adapter is built over tbList. The merge code mutates that same field and then calls
        // notifyDataSetChanged, so tbList is changed in place and never replaced.
        newsAdapter = new NewsRecycleAdapter(mActivity, tbList);
        mRecyclerView.setAdapter(newsAdapter);
        mRecyclerView.setLoadingListener(loadingListener);
        newsAdapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zwh_detail_news;
    }

    @Override
    public void initData() {
        // Order matters here. subjectBeanManager must exist before getJsonData, and jsonUrl must
        // be set before reLoad builds any request address.
        super.initData();
        subjectBeanManager = SubjectBeanManager.getInstance(mActivity);
        getJsonData();
        String subjectConfig = (String) SPUtils.get(mActivity, "subject_config", "");
        String homeIndexConfig = (String) SPUtils.get(mActivity, "home_index_config", "");
        // listIndexData caches each list file under code + title + file name. This key matches
        // when the file-name part of jsonUrl is index.json.
        String index = (String) SPUtils.get(mActivity, code + title + "index.json", "");
        // With no cached index, the progress bar is hidden and the fetch starts. The overlay stays
        // until message 5 or 7.
        if (index == null || index.equals("")) {
            loading_progress.setVisibility(View.GONE);
            reLoad();
        } else {
            // Cached items are shown at once and the overlay hidden. reLoad passes isDown, so the
            // list is cleared and refilled when its response is merged.
            JSONObject indexJSON = JSON.parseObject(index);
            JSONArray jsonArray = indexJSON.getJSONArray("page_data");
            tbList.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                String json = ((JSONObject) jsonArray.get(i)).toJSONString();
                TouTiaoListBean tb2 = JSON.parseObject(json, TouTiaoListBean.class);
                tbList.add(tb2);
            }
            // Both branches call reLoad; only the overlay depends on whether the cache held items.
            if (tbList.size() > 0) {
                loading.setVisibility(View.GONE);
                newsAdapter.notifyDataSetChanged();
                reLoad();
            } else {
                reLoad();
            }
        }
    }

    @Override
    public void fetchData() {

    }

    /**
     * 获得json值
     */
    private void getJsonData() {
        // Takes the first stored subject for code. An empty result throws
        // IndexOutOfBoundsException here, before any request is made.
        List<SQLiteSubjectBean> lists = subjectBeanManager.queryString(code);
        SQLiteSubjectBean subject = lists.get(0);
        // jsonUrl is the index file address relative to the static prefix. Numbered pages, block
        // files and page_info are looked up in its directory, and del_list one level above.
        jsonUrl = subject.getJsonUrl();
        focusUrl = subject.getFocusUrl();
    }

    /**
     * 网络数据方法
     */
    final void listIndexData(String urlString, String filePath, String fileName, boolean isBlock, boolean isDown, boolean isGoToBlock) {
        // Fetches one list file, merges its page_data into tbList and posts message 5 or 7.
        // isBlock selects the block merge, isDown clears the list first for a refresh, and
        // isGoToBlock lets a full page switch paging to block files. Parameters are copied to
        // finals for use inside the callbacks.
        final String fileName_final = fileName;
        final boolean isBlock_final = isBlock;
        final boolean isDown_final = isDown;
        final String filePath_final = filePath;
        final boolean isGoToBlock_final = isGoToBlock;
        String staticPrePath = UrlUtil.getStaticUrl(mActivity);
        String urlStringDecode = staticPrePath + urlString;
        // The cached copy of this file stores the Last-Modified value of its last 200 response as
        // "timestemp", which is sent back as If-Modified-Since. With nothing cached, the fixed
        // string below is sent instead.
        String last_modified = (String) SPUtils.get(mActivity, code + title + fileName_final, "");
        if (!TextUtils.isEmpty(last_modified)) {
            last_modified = JSON.parseObject(last_modified).getString("timestemp");
        } else {
            last_modified = "1234567";
        }
        final Request request = new Request.Builder()
                .url(urlStringDecode)
                .addHeader("If-Modified-Since", last_modified)
                .build();
        Call call = client.newCall(request);
        // Every outcome is merged on the UI thread, where tbList, the views and the handler are
        // used.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                // On a network error, the cached copy of this same file, if any, is merged exactly
                // as a fresh one would be. Message 7 is still posted, so the failure toast and
                // retry overlay appear over the restored items.
                String data = (String) SPUtils.get(mActivity, code + title + fileName_final, "");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject resultObj = JSON.parseObject(data);
                    JSONArray jsonArray = resultObj.getJSONArray("page_data");
                    // On refresh, the current items are dropped so this file replaces them, and
                    // the load is marked as a pull-down so message handling stops the refresh
                    // spinner.
                    if (isDown_final) {
                        tbList.clear();
                        isPullDown = true;
                    }
                    // A file with fewer than 10 items is treated as the last: blockPage 0 stops
                    // onLoadMore once page passes pageTotal. With 10 or more items, a load flagged
                    // isGoToBlock switches to block files.
                    if (jsonArray.size() < 10) {
                        blockPage = 0;
                    } else {
                        if (isGoToBlock_final)
                            isAtBlock = true;
                    }
                    // Block merge traced for blockPage 3 with 16 items. After reversing, item i
                    // has position 48 - i (48 down to 33). Any item whose position is in delList
                    // is dropped, repeated ids within the block keep their first copy, and
                    // blockPage becomes 2.
                    if (isBlock_final) {//block
                        List<TouTiaoListBean> cancleList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            String json = jsonArray.getJSONObject(i).toJSONString();
                            TouTiaoListBean tb = JSON.parseObject(json, TouTiaoListBean.class);
                            cancleList.add(tb);
                        }
                        // 第一次：逆序
                        Collections.reverse(cancleList);
                        List<TouTiaoListBean> delList2 = new ArrayList<>();
                        // 第二次：去重
                        for (int i = 0; i < cancleList.size(); i++) {
                            int index = blockPage * 16 - i;
                            for (int j = 0; j < delList.size(); j++) {
                                if (index == delList.get(j)) {
                                    delList2.add(cancleList.get(i));
                                    break;
                                }
                            }
                        }
                        cancleList.removeAll(delList2);
                        int cancleListSize = cancleList.size();
                        // Removing at j while lowering both j and the bound keeps the scan on the
                        // element that slid into slot j. This way, three or more equal ids all
                        // collapse to one.
                        for (int i = 0; i < cancleListSize - 1; i++) {
                            TouTiaoListBean bean = cancleList.get(i);
                            for (int j = i + 1; j < cancleListSize; j++) {
                                if (cancleList.get(j).getId().equals(bean.getId())) {
                                    cancleList.remove(j);
                                    cancleListSize--;
                                    j--;
                                }
                            }
                        }
                        // Counting down here makes the next load-more request the previous block
                        // file.
                        blockPage--;
                        List<TouTiaoListBean> cancle3 = new ArrayList<>();// 第三次：去重
                        // Entries already in tbList whose id appears in the new page are
                        // collected. After the page is appended, removeAll drops every element
                        // equal to one of them.
                        for (int d = 0; d < tbList.size(); d++) {
                            TouTiaoListBean tb1 = tbList.get(d);
                            for (int k = 0; k < cancleList.size(); k++) {
                                if (cancleList.get(k).getId().equals(tb1.getId())) {
                                    cancle3.add(tb1);
                                }
                            }
                        }
                        tbList.addAll(cancleList);
                        tbList.removeAll(cancle3);
                    } else {//non-block
                        // Non-block merge keeps file order and applies no delList filter. page
                        // advances by one, so the next load-more asks for the following numbered
                        // file.
                        List<TouTiaoListBean> cancleList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            String json = jsonArray.getJSONObject(i).toJSONString();
                            TouTiaoListBean tb = JSON.parseObject(json, TouTiaoListBean.class);
                            cancleList.add(tb);
                        }
                        List<TouTiaoListBean> cancle3 = new ArrayList<>();// 第三次：去重
                        for (int d = 0; d < tbList.size(); d++) {
                            TouTiaoListBean tb1 = tbList.get(d);
                            for (int k = 0; k < cancleList.size(); k++) {
                                if (cancleList.get(k).getId().equals(tb1.getId())) {
                                    cancle3.add(tb1);
                                }
                            }
                        }
                        tbList.addAll(cancleList);
                        tbList.removeAll(cancle3);
                        page++;
                    }
                    handler.sendEmptyMessage(7);
                } else {
                    // With no cache the list stays as it was, but message 7 must still stop the
                    // right spinner, so isPullDown is set for a refresh.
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
                // The body is read only once, here on the network thread. Everything below
                // parses this string on the main thread.
                final String string = response.code() == 200 ? response.body().string() : null;
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                // Any status other than 200 and 304 ends as a failure with message 7.
                int responseCode = response.code();
                // A 200 with a JSON body is the only path that caches new data. The Last-Modified
                // header is stored inside the object as timestemp, so the next request for this
                // file can send it back.
                if (responseCode == 200) {
                    String last_modified = response.header("Last-Modified", "");
                    if (ParseIsJsonUtil.isJson(string)) {
                        JSONObject resultObj = JSON.parseObject(string);
                        resultObj.put("timestemp", last_modified);
                        JSONArray jsonArray = resultObj.getJSONArray("page_data");
                        if (isDown_final) {
                            tbList.clear();
                            isPullDown = true;
                        }
                        if (jsonArray.size() < 10) {
                            blockPage = 0;
                        } else {
                            if (isGoToBlock_final)
                                isAtBlock = true;
                        }
                        // The block and non-block merges below follow the same steps as in
                        // onFailure; the 304 and non-JSON branches repeat them too.
                        if (isBlock_final) {//block
                            List<TouTiaoListBean> cancleList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                String json = jsonArray.getJSONObject(i).toJSONString();
                                TouTiaoListBean tb = JSON.parseObject(json, TouTiaoListBean.class);
                                cancleList.add(tb);
                            }
                            // 第一次：逆序
                            Collections.reverse(cancleList);
                            List<TouTiaoListBean> delList2 = new ArrayList<>();
                            // 第二次：去重
                            for (int i = 0; i < cancleList.size(); i++) {
                                int index = blockPage * 16 - i;
                                for (int j = 0; j < delList.size(); j++) {
                                    if (index == delList.get(j)) {
                                        delList2.add(cancleList.get(i));
                                        break;
                                    }
                                }
                            }
                            cancleList.removeAll(delList2);
                            int cancleListSize = cancleList.size();
                            for (int i = 0; i < cancleListSize - 1; i++) {
                                TouTiaoListBean bean = cancleList.get(i);
                                for (int j = i + 1; j < cancleListSize; j++) {
                                    if (cancleList.get(j).getId().equals(bean.getId())) {
                                        cancleList.remove(j);
                                        cancleListSize--;
                                        j--;
                                    }
                                }
                            }
                            blockPage--;
                            List<TouTiaoListBean> cancle3 = new ArrayList<>();// 第三次：去重
                            for (int d = 0; d < tbList.size(); d++) {
                                TouTiaoListBean tb1 = tbList.get(d);
                                for (int e = 0; e < cancleList.size(); e++) {
                                    if (cancleList.get(e).getId().equals(tb1.getId())) {
                                        cancle3.add(tb1);
                                    }
                                }
                            }
                            tbList.addAll(cancleList);
                            tbList.removeAll(cancle3);
                        } else {//non-block
                            List<TouTiaoListBean> cancleList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                String json = jsonArray.getJSONObject(i).toJSONString();
                                TouTiaoListBean tb = JSON.parseObject(json, TouTiaoListBean.class);
                                cancleList.add(tb);
                            }
                            List<TouTiaoListBean> cancle3 = new ArrayList<>();// 第三次：去重
                            for (int d = 0; d < tbList.size(); d++) {
                                TouTiaoListBean tb1 = tbList.get(d);
                                for (int e = 0; e < cancleList.size(); e++) {
                                    if (cancleList.get(e).getId().equals(tb1.getId())) {
                                        cancle3.add(tb1);
                                    }
                                }
                            }
                            tbList.addAll(cancleList);
                            tbList.removeAll(cancle3);
                            page++;
                        }
                        // The response plus timestemp is written to a file under filePath and to
                        // SPUtils under code + title + fileName. The SPUtils copy is what the 304
                        // and failure paths read.
                        FileHelper.writeConfigToSDCard(filePath_final, fileName_final, resultObj.toJSONString());
                        SPUtils.put(mActivity, code + title + fileName_final, resultObj.toJSONString());
                        // Each merged item is serialized back to JSON, and the whole list is
                        // stored under the bare code key as a snapshot of what is displayed.
                        total = new JSONArray();
                        for (int i = 0; i < tbList.size(); i++) {
                            String jstring = JSON.toJSONString(tbList.get(i));
                            JSONObject obj = JSON.parseObject(jstring);
                            total.add(obj);
                        }
                        SPUtils.put(mActivity, code, total.toJSONString());
                        handler.sendEmptyMessage(5);
                    } else {
                        // A 200 whose body is not JSON falls back to the cache like a network
                        // error and ends with message 7.
                        String dataString = (String) SPUtils.get(mActivity, code + title + fileName_final, "");
                        if (!TextUtils.isEmpty(dataString)) {
                            JSONObject resultObj = JSON.parseObject(dataString);
                            JSONArray jsonArray = resultObj.getJSONArray("page_data");
                            if (isDown_final) {
                                tbList.clear();
                                isPullDown = true;
                            }
                            if (jsonArray.size() < 10) {
                                blockPage = 0;
                            } else {
                                if (isGoToBlock_final)
                                    isAtBlock = true;
                            }
                            if (isBlock_final) {//block
                                List<TouTiaoListBean> cancleList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    String json = jsonArray.getJSONObject(i).toJSONString();
                                    TouTiaoListBean tb = JSON.parseObject(json, TouTiaoListBean.class);
                                    cancleList.add(tb);
                                }
                                // 第一次：逆序
                                Collections.reverse(cancleList);
                                List<TouTiaoListBean> delList2 = new ArrayList<>();
                                // 第二次：去重
                                for (int i = 0; i < cancleList.size(); i++) {
                                    int index = blockPage * 16 - i;
                                    for (int j = 0; j < delList.size(); j++) {
                                        if (index == delList.get(j)) {
                                            delList2.add(cancleList.get(i));
                                            break;
                                        }
                                    }
                                }
                                cancleList.removeAll(delList2);
                                int cancleListSize = cancleList.size();
                                for (int i = 0; i < cancleListSize - 1; i++) {
                                    TouTiaoListBean bean = cancleList.get(i);
                                    for (int j = i + 1; j < cancleListSize; j++) {
                                        if (cancleList.get(j).getId().equals(bean.getId())) {
                                            cancleList.remove(j);
                                            cancleListSize--;
                                            j--;
                                        }
                                    }
                                }
                                blockPage--;
                                List<TouTiaoListBean> cancle3 = new ArrayList<>();// 第三次：去重
                                for (int d = 0; d < tbList.size(); d++) {
                                    TouTiaoListBean tb1 = tbList.get(d);
                                    for (int e = 0; e < cancleList.size(); e++) {
                                        if (cancleList.get(e).getId().equals(tb1.getId())) {
                                            cancle3.add(tb1);
                                        }
                                    }
                                }
                                tbList.addAll(cancleList);
                                tbList.removeAll(cancle3);
                            } else {//non-block
                                List<TouTiaoListBean> cancleList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    String json = jsonArray.getJSONObject(i).toJSONString();
                                    TouTiaoListBean tb = JSON.parseObject(json, TouTiaoListBean.class);
                                    cancleList.add(tb);
                                }
                                List<TouTiaoListBean> cancle3 = new ArrayList<>();// 第三次：去重
                                for (int d = 0; d < tbList.size(); d++) {
                                    TouTiaoListBean tb1 = tbList.get(d);
                                    for (int e = 0; e < cancleList.size(); e++) {
                                        if (cancleList.get(e).getId().equals(tb1.getId())) {
                                            cancle3.add(tb1);
                                        }
                                    }
                                }
                                tbList.addAll(cancleList);
                                tbList.removeAll(cancle3);
                                page++;
                            }
                            handler.sendEmptyMessage(7);
                        } else {
                            if (isDown) {
                                isPullDown = true;
                            }
                            handler.sendEmptyMessage(7);
                        }
                    }
                } else if (responseCode == 304) {
                    // 304 means the cached copy is still current, so it is merged and message 5
                    // posted. With no cached copy, this branch posts no message.
                    String data = (String) SPUtils.get(mActivity, code + title + fileName_final, "");
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject resultObj = JSON.parseObject(data);
                        JSONArray jsonArray = resultObj.getJSONArray("page_data");
                        if (isDown_final) {
                            tbList.clear();
                            isPullDown = true;
                        }
                        if (jsonArray.size() < 10) {
                            blockPage = 0;
                        } else {
                            if (isGoToBlock_final)
                                isAtBlock = true;
                        }
                        if (isBlock_final) {//block
                            List<TouTiaoListBean> cancleList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                String json = jsonArray.getJSONObject(i).toJSONString();
                                TouTiaoListBean tb = JSON.parseObject(json, TouTiaoListBean.class);
                                cancleList.add(tb);
                            }
                            // 第一次：逆序
                            Collections.reverse(cancleList);
                            List<TouTiaoListBean> delList2 = new ArrayList<>();
                            // 第二次：去重
                            for (int i = 0; i < cancleList.size(); i++) {
                                int index = blockPage * 16 - i;
                                for (int j = 0; j < delList.size(); j++) {
                                    if (index == delList.get(j)) {
                                        delList2.add(cancleList.get(i));
                                        break;
                                    }
                                }
                            }
                            cancleList.removeAll(delList2);
                            int cancleListSize = cancleList.size();
                            for (int i = 0; i < cancleListSize - 1; i++) {
                                TouTiaoListBean bean = cancleList.get(i);
                                for (int j = i + 1; j < cancleListSize; j++) {
                                    if (cancleList.get(j).getId().equals(bean.getId())) {
                                        cancleList.remove(j);
                                        cancleListSize--;
                                        j--;
                                    }
                                }
                            }
                            blockPage--;
                            List<TouTiaoListBean> cancle3 = new ArrayList<>();// 第三次：去重
                            for (int d = 0; d < tbList.size(); d++) {
                                TouTiaoListBean tb1 = tbList.get(d);
                                for (int e = 0; e < cancleList.size(); e++) {
                                    if (cancleList.get(e).getId().equals(tb1.getId())) {
                                        cancle3.add(tb1);
                                    }
                                }
                            }
                            tbList.addAll(cancleList);
                            tbList.removeAll(cancle3);
                        } else {//non-block
                            List<TouTiaoListBean> cancleList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                String json = jsonArray.getJSONObject(i).toJSONString();
                                TouTiaoListBean tb = JSON.parseObject(json, TouTiaoListBean.class);
                                cancleList.add(tb);
                            }
                            List<TouTiaoListBean> cancle3 = new ArrayList<>();// 第三次：去重
                            for (int d = 0; d < tbList.size(); d++) {
                                TouTiaoListBean tb1 = tbList.get(d);
                                for (int e = 0; e < cancleList.size(); e++) {
                                    if (cancleList.get(e).getId().equals(tb1.getId())) {
                                        cancle3.add(tb1);
                                    }
                                }
                            }
                            tbList.addAll(cancleList);
                            tbList.removeAll(cancle3);
                            page++;
                        }
                        handler.sendEmptyMessage(5);
                    }
                } else {
                    // Any other status posts 7 with the list unchanged. isPullDown is set for a
                    // refresh so the refresh spinner stops.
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
     * 网络数据方法
     */
    final void pageInfoData(String urlString, String filePath, String fileName) {

        // Loads page_info.json and derives paging state: pageTotal from temp_page_count, and
        // blockPage as ceil((last_position - 1) / 16). With last_position 40: 39 / 16 = 2.44,
        // rounded up to 3; with 17 the result is 1, and with 1 it is 0. The callbacks run on the
        // client's callback thread and only set fields, with no views touched and no message
        // posted.
        final String fileName_final = fileName;
        String staticPrePath = UrlUtil.getStaticUrl(mActivity);
        String urlStringDecode = staticPrePath + urlString;
        // Cached under "zwhDetail" + code, without the title used by list files.
        String last_modified = (String) SPUtils.get(mActivity, "zwhDetail" + code, "");
        if (!TextUtils.isEmpty(last_modified)) {
            last_modified = JSON.parseObject(last_modified).getString("timestemp");
        } else {
            last_modified = "1234567";
        }
        final Request request = new Request.Builder()
                .url(urlStringDecode)
                .addHeader("If-Modified-Since", last_modified)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // A failed call restores from the cache only when the device reports no network.
                // Otherwise pageTotal and blockPage keep their previous values.
                if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
                    String data = (String) SPUtils.get(mActivity, "zwhDetail" + code, "");
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject resultObj = JSON.parseObject(data);
                        pageInfoBean = JSON.parseObject(resultObj.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                        pageTotal = resultObj.getInteger("temp_page_count");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                if (responseCode == 200) {
                    String last_modified = response.header("Last-Modified", "");
                    String string = response.body().string();
                    if (ParseIsJsonUtil.isJson(string)) {
                        JSONObject resultObj = JSON.parseObject(string);
                        resultObj.put("timestemp", last_modified);
                        pageInfoBean = JSON.parseObject(resultObj.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                        pageTotal = resultObj.getInteger("temp_page_count");
                        // Saved with its Last-Modified value so the next reLoad can send a
                        // conditional request.
                        FileHelper.writeConfigToSDCard(filePath, fileName_final, resultObj.toJSONString());
                        SPUtils.put(mActivity, "zwhDetail" + code, resultObj.toJSONString());
                    } else {
                        // A 200 whose body is not JSON also restores from the cache only when
                        // offline.
                        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {//无网络
                            String data = (String) SPUtils.get(mActivity, "zwhDetail" + code, "");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject resultObj = JSON.parseObject(data);
                                pageInfoBean = JSON.parseObject(resultObj.toJSONString(), PageInfoBean.class);
                                int_last_position = pageInfoBean.getLast_position();
                                blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                                pageTotal = resultObj.getInteger("temp_page_count");
                            }
                        }
                    }
                } else if (responseCode == 304) {
                    // 304 restores the same fields from the cached copy, if one exists.
                    String data = (String) SPUtils.get(mActivity, "zwhDetail" + code, "");
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject resultObj = JSON.parseObject(data);
                        pageInfoBean = JSON.parseObject(resultObj.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                        pageTotal = resultObj.getInteger("temp_page_count");
                    }
                }
            }
        });
    }

    /**
     * 网络数据方法
     */
    final void delListData(String urlString, String filePath, String fileName) {
        // Loads del_list.json from the folder above the column's directory. The body is a bare
        // JSON array whose elements must parse as ints, since Integer.parseInt throws otherwise.
        // Each path that finds data clears and rebuilds delList from the fresh or cached array.
        final String fileName_final = fileName;
        String staticPrePath = UrlUtil.getStaticUrl(mActivity);
        String urlStringDecode = staticPrePath + urlString;
        String last_modified = (String) SPUtils.get(mActivity, "zwhDetailDelist" + code, "");
        if (!TextUtils.isEmpty(last_modified)) {
            last_modified = JSON.parseObject(last_modified).getString("timestemp");
        } else {
            last_modified = "1234567";
        }
        final Request request = new Request.Builder()
                .url(urlStringDecode)
                .addHeader("If-Modified-Since", last_modified)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike pageInfoData, failure falls back to the cache whether or not the network
                // is reported up.
                call.cancel();
                String data = (String) SPUtils.get(mActivity, "zwhDetailDelist" + code, "");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject resultObj = JSON.parseObject(data);
                    JSONArray del_list = resultObj.getJSONArray("del_list");
                    delList.clear();
                    for (int i = 0; i < del_list.size(); i++) {
                        int delPage = Integer.parseInt(del_list.get(i).toString());
                        delList.add(delPage);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                if (responseCode == 200) {
                    String last_modified = response.header("Last-Modified", "");
                    String string = response.body().string();
                    if (ParseIsJsonUtil.isJson(string)) {
                        JSONArray resultObj = JSON.parseArray(string);
                        delList.clear();
                        for (int i = 0; i < resultObj.size(); i++) {
                            int delPage = Integer.parseInt(resultObj.get(i).toString());
                            delList.add(delPage);
                        }
                        // The array is wrapped in an object so the Last-Modified value can be
                        // stored beside it under timestemp.
                        JSONObject result = new JSONObject();
                        result.put("timestemp", last_modified);
                        result.put("del_list", resultObj);
                        FileHelper.writeConfigToSDCard(filePath, fileName_final, result.toJSONString());
                        SPUtils.put(mActivity, "zwhDetailDelist" + code, result.toJSONString());
                    } else {
                        String data = (String) SPUtils.get(mActivity, "zwhDetailDelist" + code, "");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject resultObj = JSON.parseObject(data);
                            JSONArray del_list = resultObj.getJSONArray("del_list");
                            delList.clear();
                            for (int i = 0; i < del_list.size(); i++) {
                                int delPage = Integer.parseInt(del_list.get(i).toString());
                                delList.add(delPage);
                            }
                        }
                    }
                } else if (responseCode == 304) {
                    // 304 rebuilds delList from the cached wrapper, if one exists.
                    String data = (String) SPUtils.get(mActivity, "zwhDetailDelist" + code, "");
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject resultObj = JSON.parseObject(data);
                        JSONArray del_list = resultObj.getJSONArray("del_list");
                        delList.clear();
                        for (int i = 0; i < del_list.size(); i++) {
                            int delPage = Integer.parseInt(del_list.get(i).toString());
                            delList.add(delPage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Makes the overlay a retry button: the progress bar gives way to the refresh text. Tapping
     * shows progress and runs reLoad when online; offline, it restores the refresh text and shows
     * the no_net toast.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if (NetWorkUtil.isNetworkAvailable(mActivity)) {
                    reLoad();
                } else {
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(mActivity, getResources().getString(R.string.no_net));
                }
            }
        });
    }

    /**
     * Resets paging and restarts all three requests on the UI thread; nothing is requested while
     * jsonUrl is empty. isAtBlock false and page 1 make load-more start again from numbered pages,
     * and blockPage is set afresh when page_info is applied.
     */
    final void reLoad() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                isAtBlock = false;
                page = 1;
                if (jsonUrl != null && !jsonUrl.equals("")) {
                    // The index load passes isDown true, so its merge replaces tbList. The three
                    // requests are not ordered against one another: paging fields and delList take
                    // new values whenever their own responses arrive.
                    listIndexData(StringUrlUtil.checkSeparator(jsonUrl),
                            StringUrlUtil.getFilePath(jsonUrl), StringUrlUtil.getFileName(jsonUrl), false, true, false);
                    pageInfoData(StringUrlUtil.getFilePath(
                            jsonUrl) + "/page_info.json",
                            StringUrlUtil.getFilePath(jsonUrl), "page_info.json");
                    delListData(StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)) + "/del_list.json",
                            StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)), "del_list.json");
                }
            }
        }, 1);
    }

    /**
     * Starts cls with the address under the given extra key and the item id under "id".
     */
    final void Goto(String lable, String url, String id, Class<?> cls) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtra(lable, url);
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }

    /**
     * Also passes endJsonUrl, which item types 1 to 4 set to the relative address.
     */
    final void Goto(String lable, String url, String endJsonUrl, String id, Class<?> cls) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtra(lable, url);
        intent.putExtra("endJsonUrl", endJsonUrl);
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }

    /**
     * Adds sourceId as a further extra beside the address, endJsonUrl and id.
     */
    private void Goto(String lable, String url, String endJsonUrl, String id, String sourceId, Class<?> cls) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtra(lable, url);
        intent.putExtra("endJsonUrl", endJsonUrl);
        intent.putExtra("id", id);
        intent.putExtra("sourceId", sourceId);
        mActivity.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same name, so each visible period is
        // reported to MobclickAgent as one page view.
        MobclickAgent.onPageStart("ZWHDetailNews");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZWHDetailNews");
    }
}
