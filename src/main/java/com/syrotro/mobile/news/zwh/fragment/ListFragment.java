/*
 * Shows a scrolling news list for one subject, picked by the title and code arguments, and fills
 * it from JSON files on a static server, with locally cached copies as the fallback. A reload
 * fires three independent requests: the first list file, a page-info file that sets how many
 * numbered pages and block files exist, and a delete list of positions to drop from block files.
 * Each request sends If-Modified-Since with the timestamp saved beside its cached copy, and a 304,
 * a failure or an unparseable body falls back to that copy. List results are merged into tbList on
 * the main thread and then reported to the handler, which ends the refresh or load-more animation
 * and redraws. Load-more fetches numbered pages in rising order and then, once the last page holds
 * 10 or more entries, block files with falling numbers.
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

public class ListFragment extends BaseFragment {
    /**
     * Argument keys under which newInstance stores the title and code that initView reads back.
     */
    private static final String KEY = "key";
    private static final String CODE = "code";
    /**
     * Handed to the recycler view as its empty view in initView.
     */
    private View empty_view;

    /**
     * Loading overlay with its spinner and a retry text; setLoadingStatus swaps the spinner for
     * the text and makes the overlay clickable.
     */
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    XRecyclerView mRecyclerView;
    NewsRecycleAdapter newsAdapter;

    /**
     * Network callbacks run on OkHttp worker threads. The list callbacks change tbList on the main
     * thread, and all of them signal the UI through the handler, which does all view updates.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    /**
     * Filled from the fragment arguments. code + title prefixes the cache keys of list files, and
     * code alone keys the subject lookup, the page-info and delete-list caches and the saved list
     * snapshot.
     */
    String title = "";
    String code = "";
    /**
     * Last page-info result, set by pageInfoData on the OkHttp thread; its last position gives
     * blockPage.
     */
    PageInfoBean pageInfoBean;
    int int_last_position;
    /**
     * Snapshot of the whole current tbList as JSON, rebuilt after each 200 list response with
     * valid JSON and saved under the code key.
     */
    JSONArray total;

    /**
     * Positions to drop from block files, replaced as a whole each time delListData gets a list
     * from the server or the cache. It is compared against blockPage * 16 - k for the k-th entry
     * of a reversed block.
     */
    ArrayList<Integer> delList = new ArrayList<>();
    /**
     * Number of the next block file to load. pageInfoData sets it from the last position, each
     * block load lowers it by one, and a list file with fewer than 10 entries resets it to 0,
     * which together with page > pageTotal ends load-more.
     */
    int blockPage = 0;
    /**
     * Number of the next numbered page file; reLoad sets it to 1 and each non-block list merge
     * raises it by one, including merges served from the cache.
     */
    int page = 1;
    /**
     * Count of numbered page files, from temp_page_count in the page info. While it is still 0,
     * onLoadMore sees page 1 > 0 and, with blockPage 0, reports that there are no more items.
     */
    int pageTotal = 0;
    /**
     * Intent extra keys for item clicks; HUODONG, JSONURL and ZHUANTI all hold "jsonUrl", so those
     * targets receive their URL under the same key.
     */
    public static final String HUODONG = "jsonUrl";
    public static final String IMG = "imgs";
    public static final String JSONURL = "jsonUrl";
    public static final String ZHUANTI = "jsonUrl";
    /**
     * Read from the subject row in getJsonData. jsonUrl locates the list files, and page_info.json
     * and del_list.json are resolved from its folder.
     */
    private String focusUrl = "";
    String jsonUrl = "";
    /**
     * Items shown in the list, in display order; initData fills it from the cache and
     * listIndexData merges each loaded file into it.
     */
    ArrayList<TouTiaoListBean> tbList = new ArrayList<>();

    /**
     * Turns true when the last numbered page comes back with 10 or more entries; onLoadMore then
     * requests block files instead of page files. reLoad turns it off again.
     */
    boolean isAtBlock = false;
    /**
     * Tells the handler whether to end the pull-down refresh or the load-more; set by results of
     * calls made with isDown and cleared by the handler.
     */
    boolean isPullDown = false;

    /**
     * Looks up the subject row for code; set in initData before getJsonData queries it.
     */
    private SubjectBeanManager subjectBeanManager;

    /**
     * Message codes: 5 ends a load with data, 7 ends it as a failure, 6 marks the end of the list,
     * and 2 only shows an error toast.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // The toast text depends on whether the device has a network: one text for a
                // failed load, another for no connection.
                case 2:
                    if (NetWorkUtil.isNetworkAvailable(mActivity)) {
                        ToastUtils.showShort(mActivity, "加载失败");
                    } else {
                        ToastUtils.showShort(mActivity, "网络不给力");
                    }
                    break;
                // Successful load, sent after a 200 with valid JSON or after a 304 served from the
                // cache.
                case 5:
                    // isPullDown picks which of the two XRecyclerView animations to end, and is
                    // cleared so the next load-more ends the right one.
                    if (isPullDown) {
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }

                    // Fewer than 10 items in total turns load-more off; for example 7 items after
                    // a refresh mark the list as having no more items at once.
                    if (tbList.size() < 10) {
                        mRecyclerView.setNoMore(true);
                    }
                    // Only a success hides the overlay; a failure leaves it in place for
                    // setLoadingStatus.
                    loading.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    break;
                // Marks the end of the list without touching the refresh state or the loading
                // overlay.
                case 6:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                    break;
                // Failed load. Any cached data has already been merged into tbList, so the list is
                // still redrawn before the toast.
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

                    if (NetWorkUtil.isNetworkAvailable(mActivity)) {
                        Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                    // Turns the loading overlay into a tap-to-retry control.
                    setLoadingStatus();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores title and code in the arguments, which the framework keeps when it re-creates the
     * fragment; initView reads them back.
     */
    public static ListFragment newInstance(String title, String code) {
        ListFragment fragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, title);
        bundle.putString(CODE, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments and wires the recycler view, its adapter over tbList and the two
     * listeners. Without arguments, title and code stay empty strings.
     */
    @Override
    protected void initView(View inflate) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(KEY);
            code = bundle.getString(CODE);
        }

        loading = (FrameLayout) inflate.findViewById(R.id.loading);
        loading_progress = (ProgressBar) inflate.findViewById(R.id.loading_progress);
        refresh = (TextView) inflate.findViewById(R.id.refresh);
        empty_view = inflate.findViewById(R.id.empty_view);
        mRecyclerView = (XRecyclerView) inflate.findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setEmptyView(empty_view);
        // The adapter is built over tbList; the handler calls notifyDataSetChanged after each
        // merge into that list.
        newsAdapter = new NewsRecycleAdapter(mActivity, tbList);
        mRecyclerView.setAdapter(newsAdapter);
        mRecyclerView.setLoadingListener(loadingListener);
        newsAdapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void initData() {
        super.initData();
        // Must be set before getJsonData, which queries it.
        subjectBeanManager = SubjectBeanManager.getInstance(mActivity);
        getJsonData();

        String subject_config = (String) SPUtils.get(mActivity, "subject_config", "");
        String home_index_config = (String) SPUtils.get(mActivity, "home_index_config", "");
        // Cached copy of the first list file, read from the key listIndexData writes, code + title
        // + file name.
        String config = (String) SPUtils.get(mActivity, code + title + "index.json", "");
        if (config != null && !config.equals("")) {
            JSONObject jobj = JSON.parseObject(config);
            JSONArray page_data = jobj.getJSONArray("page_data");
            // Replaces whatever tbList holds with the cached entries, in file order.
            tbList.clear();
            for (int i = 0; i < page_data.size(); i++) {
                String json = ((JSONObject) page_data.get(i)).toJSONString();
                TouTiaoListBean toTiao = JSON.parseObject(json, TouTiaoListBean.class);
                tbList.add(toTiao);
            }

            // With cached items the overlay is hidden right away, so the old list shows while the
            // reload runs; both branches reload.
            if (tbList.size() > 0) {
                loading.setVisibility(View.GONE);
                newsAdapter.notifyDataSetChanged();
                reLoad();
            } else {
                reLoad();
            }

        } else {
            // Nothing cached: only the spinner is hidden, and the overlay stays until the first
            // result reaches the handler.
            loading_progress.setVisibility(View.GONE);
            reLoad();
        }
    }

    /**
     * Left empty; loading starts from initData.
     */
    @Override
    public void fetchData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.zwh_detail_news;
    }

    /**
     * Takes jsonUrl and focusUrl from the first row stored for code.
     */
    private void getJsonData() {
        List<SQLiteSubjectBean> sList = subjectBeanManager.queryString(code);
        // get(0) on an empty result throws IndexOutOfBoundsException, so at least one row must
        // exist for code.
        SQLiteSubjectBean bean = sList.get(0);
        jsonUrl = bean.getJsonUrl();
        focusUrl = bean.getFocusUrl();
    }

    /**
     * Loads one list file, merges its entries into tbList and then reports to the handler with 5
     * or 7. isDown empties tbList first and marks the load as a pull-down. isBlock treats the file
     * as a block to reverse and filter by delList and lowers blockPage; otherwise page goes up by
     * one. isGoToBlock switches onLoadMore to block files when this file holds 10 or more entries.
     */
    final void listIndexData(String url, final String path, final String fileName, final boolean isBlock, final boolean isDown, final boolean isGoToBlock) {
        String revert = UrlUtil.getStaticUrl(mActivity);
        String jsonStr = (String) SPUtils.get(mActivity, code + title + fileName, "");
        // Sent as If-Modified-Since when nothing is cached for this file; otherwise the
        // Last-Modified value saved with the cached copy is sent back, so an unchanged file comes
        // back as 304.
        String timestemp = "1234567";
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            timestemp = jsonObject.getString("timestemp");
        }
        // revert is the static server base from UrlUtil; url is relative to it.
        Request request = new Request.Builder().url(revert + url).addHeader("If-Modified-Since", timestemp).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request still shows the cached copy of this file if there is one, but
                // both branches report failure with message 7.
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                String jsonStr = (String) SPUtils.get(mActivity, code + title + fileName, "");
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject jsonObject = JSON.parseObject(jsonStr);
                    JSONArray page_data = jsonObject.getJSONArray("page_data");
                    // A pull-down starts over: the list is emptied before the file's entries go
                    // in.
                    if (isDown) {
                        tbList.clear();
                        isPullDown = true;
                    }

                    // A file with fewer than 10 entries is taken as the end of the data, so block
                    // loading stops; for example 6 entries set blockPage to 0.
                    if (page_data.size() < 10) {
                        blockPage = 0;
                    } else {
                        if (isGoToBlock) {
                            isAtBlock = true;
                        }

                    }
                    // Block files: entries are reversed, filtered by delList and deduplicated by
                    // id before they are merged.
                    if (isBlock) {
                        List<TouTiaoListBean> temBList = new ArrayList<>();
                        for (int j = 0; j < page_data.size(); j++) {
                            String json = page_data.getJSONObject(j).toJSONString();
                            TouTiaoListBean toTiao = JSON.parseObject(json, TouTiaoListBean.class);
                            temBList.add(toTiao);
                        }
                        Collections.reverse(temBList);
                        List<TouTiaoListBean> delBList = new ArrayList<>();
                        for (int k = 0; k < temBList.size(); k++) {
                            // The k-th reversed entry of block blockPage stands for position
                            // blockPage * 16 - k. For example in block 3, k 0 is position 48 and k
                            // 1 is 47, so a delList holding 47 drops the second entry.
                            int temK = blockPage * 16 - k;
                            for (int m = 0; m < delList.size(); m++) {
                                if (temK == delList.get(m)) {
                                    delBList.add(temBList.get(k));
                                    break;
                                }
                            }
                        }
                        // Removed only after the scan, so the indexes k stay stable while the loop
                        // runs.
                        temBList.removeAll(delBList);
                        int count = temBList.size();
                        // Removes later entries whose id equals an earlier one's. j advances only
                        // when nothing was removed, because remove(j) shifts the next entry into
                        // j, and count shrinks with the list. For ids A, B, A, C the list becomes
                        // A, B, C.
                        for (int i = 0; i < count - 1; i++) {
                            TouTiaoListBean temToTiao = temBList.get(i);
                            for (int j = i + 1; j < count; ) {
                                TouTiaoListBean jToTiao = temBList.get(j);
                                if (jToTiao.getId().equals(temToTiao.getId())) {
                                    temBList.remove(j);
                                    count--;
                                } else {
                                    j++;
                                }
                            }
                        }
                        // Lowered after the filter, which needs this block's own number; the next
                        // block load asks for the block below.
                        blockPage--;

                        // Existing entries whose id also appears in the new block are collected
                        // first, then the block is appended, then the collected entries are
                        // removed from tbList.
                        List<TouTiaoListBean> delTBList = new ArrayList<>();
                        for (int k = 0; k < tbList.size(); k++) {
                            TouTiaoListBean tToTiao = tbList.get(k);
                            for (int n = 0; n < temBList.size(); n++) {
                                TouTiaoListBean nToTiao = temBList.get(n);
                                if (nToTiao.getId().equals(tToTiao.getId())) {
                                    delTBList.add(tToTiao);
                                    break;
                                }
                            }
                        }
                        tbList.addAll(temBList);
                        tbList.removeAll(delTBList);

                    } else {
                        // Numbered page files keep their order, are not filtered by delList, and
                        // raise page by one once merged.
                        List<TouTiaoListBean> temBList = new ArrayList<>();
                        for (int j = 0; j < page_data.size(); j++) {
                            String json = page_data.getJSONObject(j).toJSONString();
                            TouTiaoListBean toTiao = JSON.parseObject(json, TouTiaoListBean.class);
                            temBList.add(toTiao);
                        }
                        List<TouTiaoListBean> delBList = new ArrayList<>();
                        for (int k = 0; k < tbList.size(); k++) {
                            TouTiaoListBean tToTiao = tbList.get(k);
                            for (int n = 0; n < temBList.size(); n++) {
                                TouTiaoListBean nToTiao = temBList.get(n);
                                if (nToTiao.getId().equals(tToTiao.getId())) {
                                    delBList.add(tToTiao);
                                    break;
                                }
                            }
                        }
                        tbList.addAll(temBList);
                        tbList.removeAll(delBList);
                        page++;
                    }
                    // Failure even when cached data was merged; the handler redraws and offers a
                    // retry.
                    handler.sendEmptyMessage(7);
                } else {
                    // No cache: tbList stays as it was, but isDown still marks the load as a
                    // pull-down so the handler ends the refresh animation.
                    if (isDown) {
                        isPullDown = true;
                    }
                    handler.sendEmptyMessage(7);
                }
                }
                }, 1);
            }

            @Override
            public void onResponse(Call call, final Response response) throws java.io.IOException {
                // The body is read here on the OkHttp thread, and only for 200; reading it inside
                // the runnable would do network I/O on the main thread, which Android forbids.
                final String string_jsonobj = response.code() == 200 ? response.body().string() : null;
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                // Any status other than 200 and 304, or a 304 with nothing cached, leaves tbList
                // unchanged and ends as a failure with message 7.
                if (response.code() == 200) {
                    // Kept with the cached copy and sent as If-Modified-Since next time; empty
                    // when the header is missing.
                    String timestemp = response.header("Last-Modified", "");
                    if (ParseIsJsonUtil.isJson(string_jsonobj)) {
                        JSONObject jsonObject = JSON.parseObject(string_jsonobj);
                        // Stored inside the file's own JSON, so the cache entry carries its
                        // timestamp.
                        jsonObject.put("timestemp", timestemp);
                        JSONArray page_data = jsonObject.getJSONArray("page_data");
                        // Same merge rules as the failure path: empty on pull-down, end-of-data
                        // check, then block or page merge.
                        if (isDown) {
                            tbList.clear();
                            isPullDown = true;
                        }

                        if (page_data.size() < 10) {
                            blockPage = 0;
                        } else {
                            if (isGoToBlock) {
                                isAtBlock = true;
                            }

                        }
                        // Block merge as in onFailure, with the same position filter and id dedup.
                        if (isBlock) {
                            List<TouTiaoListBean> temBList = new ArrayList<>();
                            for (int j = 0; j < page_data.size(); j++) {
                                String json = page_data.getJSONObject(j).toJSONString();
                                TouTiaoListBean toTiao = JSON.parseObject(json, TouTiaoListBean.class);
                                temBList.add(toTiao);
                            }
                            Collections.reverse(temBList);
                            List<TouTiaoListBean> delBList = new ArrayList<>();
                            for (int k = 0; k < temBList.size(); k++) {
                                int temK = blockPage * 16 - k;
                                for (int m = 0; m < delList.size(); m++) {
                                    if (temK == delList.get(m)) {
                                        delBList.add(temBList.get(k));
                                        break;
                                    }
                                }
                            }
                            temBList.removeAll(delBList);

                            int count = temBList.size();
                            for (int i = 0; i < count - 1; i++) {
                                TouTiaoListBean temToTiao = temBList.get(i);
                                for (int j = i + 1; j < count; ) {
                                    TouTiaoListBean jToTiao = temBList.get(j);
                                    if (jToTiao.getId().equals(temToTiao.getId())) {
                                        temBList.remove(j);
                                        count--;
                                    } else {
                                        j++;
                                    }
                                }
                            }
                            blockPage--;

                            List<TouTiaoListBean> delTBList = new ArrayList<>();
                            for (int k = 0; k < tbList.size(); k++) {
                                TouTiaoListBean tToTiao = tbList.get(k);
                                for (int n = 0; n < temBList.size(); n++) {
                                    TouTiaoListBean nToTiao = temBList.get(n);
                                    if (nToTiao.getId().equals(tToTiao.getId())) {
                                        delTBList.add(tToTiao);
                                        break;
                                    }
                                }
                            }
                            tbList.addAll(temBList);
                            tbList.removeAll(delTBList);

                        } else {

                            List<TouTiaoListBean> temBList = new ArrayList<>();
                            for (int j = 0; j < page_data.size(); j++) {
                                String json = page_data.getJSONObject(j).toJSONString();
                                TouTiaoListBean toTiao = JSON.parseObject(json, TouTiaoListBean.class);
                                temBList.add(toTiao);
                            }
                            List<TouTiaoListBean> delBList = new ArrayList<>();
                            for (int k = 0; k < tbList.size(); k++) {
                                TouTiaoListBean tToTiao = tbList.get(k);
                                for (int n = 0; n < temBList.size(); n++) {
                                    TouTiaoListBean nToTiao = temBList.get(n);
                                    if (nToTiao.getId().equals(tToTiao.getId())) {
                                        delBList.add(tToTiao);
                                        break;
                                    }
                                }
                            }
                            tbList.addAll(temBList);
                            tbList.removeAll(delBList);
                            page++;
                        }

                        // Only a 200 with valid JSON writes the cache, both to a file under path
                        // and to preferences under code + title + fileName.
                        FileHelper.writeConfigToSDCard(path, fileName, jsonObject.toJSONString());
                        SPUtils.put(mActivity, code + title + fileName, jsonObject.toJSONString());

                        // The whole merged list, not just this file, is serialized again item by
                        // item and saved under code.
                        total = new JSONArray();
                        for (int i = 0; i < tbList.size(); i++) {
                            JSONObject jobj = JSON.parseObject(JSON.toJSONString(tbList.get(i)));
                            total.add(jobj);
                        }
                        SPUtils.put(mActivity, code, total.toJSONString());

                        // Reported only after the caches are written.
                        handler.sendEmptyMessage(5);
                    } else {//非法的json解析
                        // An unparseable 200 body is handled like a network failure: the cached
                        // copy is merged if present and the load ends with 7.
                        String jsonStr = (String) SPUtils.get(mActivity, code + title + fileName, "");
                        if (!TextUtils.isEmpty(jsonStr)) {
                            JSONObject jsonObject = JSON.parseObject(jsonStr);
                            JSONArray page_data = jsonObject.getJSONArray("page_data");
                            if (isDown) {
                                tbList.clear();
                                isPullDown = true;
                            }

                            if (page_data.size() < 10) {
                                blockPage = 0;
                            } else {
                                if (isGoToBlock) {
                                    isAtBlock = true;
                                }

                            }
                            if (isBlock) {
                                List<TouTiaoListBean> temBList = new ArrayList<>();
                                for (int j = 0; j < page_data.size(); j++) {
                                    String json = page_data.getJSONObject(j).toJSONString();
                                    TouTiaoListBean toTiao = JSON.parseObject(json, TouTiaoListBean.class);
                                    temBList.add(toTiao);
                                }
                                Collections.reverse(temBList);
                                List<TouTiaoListBean> delBList = new ArrayList<>();
                                for (int k = 0; k < temBList.size(); k++) {
                                    int temK = blockPage * 16 - k;
                                    for (int m = 0; m < delList.size(); m++) {
                                        if (temK == delList.get(m)) {
                                            delBList.add(temBList.get(k));
                                            break;
                                        }
                                    }
                                }
                                temBList.removeAll(delBList);
                                int count = temBList.size();
                                for (int i = 0; i < count - 1; i++) {
                                    TouTiaoListBean temToTiao = temBList.get(i);
                                    for (int j = i + 1; j < count; ) {
                                        TouTiaoListBean jToTiao = temBList.get(j);
                                        if (jToTiao.getId().equals(temToTiao.getId())) {
                                            temBList.remove(j);
                                            count--;
                                        } else {
                                            j++;
                                        }
                                    }
                                }
                                blockPage--;

                                List<TouTiaoListBean> delTBList = new ArrayList<>();
                                for (int k = 0; k < tbList.size(); k++) {
                                    TouTiaoListBean tToTiao = tbList.get(k);
                                    for (int n = 0; n < temBList.size(); n++) {
                                        TouTiaoListBean nToTiao = temBList.get(n);
                                        if (nToTiao.getId().equals(tToTiao.getId())) {
                                            delTBList.add(tToTiao);
                                            break;
                                        }
                                    }
                                }
                                tbList.addAll(temBList);
                                tbList.removeAll(delTBList);

                            } else {
                                List<TouTiaoListBean> temBList = new ArrayList<>();
                                for (int j = 0; j < page_data.size(); j++) {
                                    String json = page_data.getJSONObject(j).toJSONString();
                                    TouTiaoListBean toTiao = JSON.parseObject(json, TouTiaoListBean.class);
                                    temBList.add(toTiao);
                                }
                                List<TouTiaoListBean> delBList = new ArrayList<>();
                                for (int k = 0; k < tbList.size(); k++) {
                                    TouTiaoListBean tToTiao = tbList.get(k);
                                    for (int n = 0; n < temBList.size(); n++) {
                                        TouTiaoListBean nToTiao = temBList.get(n);
                                        if (nToTiao.getId().equals(tToTiao.getId())) {
                                            delBList.add(tToTiao);
                                            break;
                                        }
                                    }
                                }
                                tbList.addAll(temBList);
                                tbList.removeAll(delBList);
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
                } else if (response.code() == 304) {
                    // 304 means the server file is unchanged, so the cached copy is merged and the
                    // load counts as a success with message 5.
                    String jsonStr = (String) SPUtils.get(mActivity, code + title + fileName, "");
                    if (!TextUtils.isEmpty(jsonStr)) {
                        JSONObject jsonObject = JSON.parseObject(jsonStr);
                        JSONArray page_data = jsonObject.getJSONArray("page_data");
                        if (isDown) {
                            tbList.clear();
                            isPullDown = true;
                        }

                        if (page_data.size() < 10) {
                            blockPage = 0;
                        } else {
                            if (isGoToBlock) {
                                isAtBlock = true;
                            }

                        }
                        // Same block merge as the 200 path, fed from the cached copy.
                        if (isBlock) {
                            List<TouTiaoListBean> temBList = new ArrayList<>();
                            for (int j = 0; j < page_data.size(); j++) {
                                String json = page_data.getJSONObject(j).toJSONString();
                                TouTiaoListBean toTiao = JSON.parseObject(json, TouTiaoListBean.class);
                                temBList.add(toTiao);
                            }
                            Collections.reverse(temBList);
                            List<TouTiaoListBean> delBList = new ArrayList<>();
                            for (int k = 0; k < temBList.size(); k++) {
                                int temK = blockPage * 16 - k;
                                for (int m = 0; m < delList.size(); m++) {
                                    if (temK == delList.get(m)) {
                                        delBList.add(temBList.get(k));
                                        break;
                                    }
                                }
                            }
                            temBList.removeAll(delBList);
                            int count = temBList.size();
                            for (int i = 0; i < count - 1; i++) {
                                TouTiaoListBean temToTiao = temBList.get(i);
                                for (int j = i + 1; j < count; ) {
                                    TouTiaoListBean jToTiao = temBList.get(j);
                                    if (jToTiao.getId().equals(temToTiao.getId())) {
                                        temBList.remove(j);
                                        count--;
                                    } else {
                                        j++;
                                    }
                                }
                            }
                            blockPage--;

                            List<TouTiaoListBean> delTBList = new ArrayList<>();
                            for (int k = 0; k < tbList.size(); k++) {
                                TouTiaoListBean tToTiao = tbList.get(k);
                                for (int n = 0; n < temBList.size(); n++) {
                                    TouTiaoListBean nToTiao = temBList.get(n);
                                    if (nToTiao.getId().equals(tToTiao.getId())) {
                                        delTBList.add(tToTiao);
                                        break;
                                    }
                                }
                            }
                            tbList.addAll(temBList);
                            tbList.removeAll(delTBList);

                        } else {
                            List<TouTiaoListBean> temBList = new ArrayList<>();
                            for (int j = 0; j < page_data.size(); j++) {
                                String json = page_data.getJSONObject(j).toJSONString();
                                TouTiaoListBean toTiao = JSON.parseObject(json, TouTiaoListBean.class);
                                temBList.add(toTiao);
                            }
                            List<TouTiaoListBean> delBList = new ArrayList<>();
                            for (int k = 0; k < tbList.size(); k++) {
                                TouTiaoListBean tToTiao = tbList.get(k);
                                for (int n = 0; n < temBList.size(); n++) {
                                    TouTiaoListBean nToTiao = temBList.get(n);
                                    if (nToTiao.getId().equals(tToTiao.getId())) {
                                        delBList.add(tToTiao);
                                        break;
                                    }
                                }
                            }
                            tbList.addAll(temBList);
                            tbList.removeAll(delBList);
                            page++;
                        }
                        handler.sendEmptyMessage(5);
                    } else {
                        // A 304 without a cached copy has nothing to show and ends as a failure.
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
                }, 1);
            }
        });
    }

    /**
     * Fetches page_info.json and sets pageInfoBean, int_last_position, blockPage and pageTotal
     * from it. Its callbacks do not post to the main thread, so these fields are set on the OkHttp
     * thread, and nothing is sent to the handler; onLoadMore reads whatever values are set by the
     * time it runs.
     */
    final void pageInfoData(String url, final String path, final String fileName) {
        String revert = UrlUtil.getStaticUrl(mActivity);
        // Cached under "zwhDetail" + code together with its timestamp, as in listIndexData.
        String jsonStr = (String) SPUtils.get(mActivity, "zwhDetail" + code, "");
        String timestemp = "1234567";
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            timestemp = jsonObject.getString("timestemp");
        }
        Request request = new Request.Builder().url(revert + url).addHeader("If-Modified-Since", timestemp).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // On failure the cache is used only when the device has no network; with a network
                // the fields keep their previous values.
                if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
                    String jsonStr = (String) SPUtils.get(mActivity, "zwhDetail" + code, "");
                    if (!TextUtils.isEmpty(jsonStr)) {
                        JSONObject jsonObject = JSON.parseObject(jsonStr);
                        String pageInfoStr = jsonObject.toJSONString();
                        pageInfoBean = JSON.parseObject(pageInfoStr, PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        // Each block covers 16 positions, so this is the block holding position
                        // last_position - 1. The * 1.0 makes the division floating point;
                        // last_position 40 gives ceil(39 / 16) = 3, 17 gives 1 and 1 gives 0.
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                        pageTotal = jsonObject.getInteger("temp_page_count");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws java.io.IOException {
                // Any status other than 200 or 304 leaves the fields unchanged.
                if (response.code() == 200) {
                    String timestemp = response.header("Last-Modified", "");
                    String string_jsonobj = response.body().string();
                    if (ParseIsJsonUtil.isJson(string_jsonobj)) {
                        JSONObject jsonObject = JSON.parseObject(string_jsonobj);
                        jsonObject.put("timestemp", timestemp);
                        String pageInfoStr = jsonObject.toJSONString();
                        pageInfoBean = JSON.parseObject(pageInfoStr, PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                        pageTotal = jsonObject.getInteger("temp_page_count");

                        // Written only for a 200 with valid JSON.
                        FileHelper.writeConfigToSDCard(path, fileName, jsonObject.toJSONString());
                        SPUtils.put(mActivity, "zwhDetail" + code, jsonObject.toJSONString());
                    } else {
                        // An unparseable body falls back to the cache only when offline, as in
                        // onFailure.
                        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
                            String jsonStr = (String) SPUtils.get(mActivity, "zwhDetail" + code, "");
                            if (!TextUtils.isEmpty(jsonStr)) {
                                JSONObject jsonObject = JSON.parseObject(jsonStr);
                                String pageInfoStr = jsonObject.toJSONString();
                                pageInfoBean = JSON.parseObject(pageInfoStr, PageInfoBean.class);
                                int_last_position = pageInfoBean.getLast_position();
                                blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                                pageTotal = jsonObject.getInteger("temp_page_count");
                            }
                        }
                    }
                } else if (response.code() == 304) {
                    // Unchanged on the server: the fields are rebuilt from the cached copy.
                    String jsonStr = (String) SPUtils.get(mActivity, "zwhDetail" + code, "");
                    if (!TextUtils.isEmpty(jsonStr)) {
                        JSONObject jsonObject = JSON.parseObject(jsonStr);
                        String pageInfoStr = jsonObject.toJSONString();
                        pageInfoBean = JSON.parseObject(pageInfoStr, PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16);
                        pageTotal = jsonObject.getInteger("temp_page_count");
                    }
                }
            }
        });
    }

    /**
     * Fetches del_list.json, a JSON array of integer positions, into delList, with the same
     * If-Modified-Since caching as the other loaders. Like pageInfoData, it runs its callbacks on
     * the OkHttp thread and sends nothing to the handler.
     */
    final void delListData(String url, final String path, final String fileName) {
        String revert = UrlUtil.getStaticUrl(mActivity);
        // The cache holds an object with timestemp and del_list, not the bare array the server
        // sends.
        String jsonStr = (String) SPUtils.get(mActivity, "zwhDetailDelist" + code, "");
        String timestemp = "1234567";
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            timestemp = jsonObject.getString("timestemp");
        }
        Request request = new Request.Builder().url(revert + url).addHeader("If-Modified-Since", timestemp).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // A failure falls back to the cache whether or not a network is available.
                String jsonStr = (String) SPUtils.get(mActivity, "zwhDetailDelist" + code, "");
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject jsonObject = JSON.parseObject(jsonStr);
                    JSONArray del_list = jsonObject.getJSONArray("del_list");
                    delList.clear();
                    for (int i = 0; i < del_list.size(); i++) {
                        // Each element goes through toString and Integer.parseInt, so a
                        // non-integer element throws NumberFormatException.
                        delList.add(Integer.parseInt(del_list.get(i).toString()));
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws java.io.IOException {
                if (response.code() == 200) {
                    String timestemp = response.header("Last-Modified", "");
                    String string_jsonobj = response.body().string();
                    if (ParseIsJsonUtil.isJson(string_jsonobj)) {
                        // The server body is a bare array; it replaces delList completely.
                        JSONArray jsonObject = JSON.parseArray(string_jsonobj);
                        delList.clear();
                        for (int i = 0; i < jsonObject.size(); i++) {
                            delList.add(Integer.parseInt(jsonObject.get(i).toString()));
                        }
                        // Wrapped with the Last-Modified value so the cached copy can supply
                        // If-Modified-Since next time.
                        JSONObject temJSONObject = new JSONObject();
                        temJSONObject.put("timestemp", timestemp);
                        temJSONObject.put("del_list", jsonObject);
                        FileHelper.writeConfigToSDCard(path, fileName, temJSONObject.toJSONString());
                        SPUtils.put(mActivity, "zwhDetailDelist" + code, temJSONObject.toJSONString());
                    } else {
                        String jsonStr = (String) SPUtils.get(mActivity, "zwhDetailDelist" + code, "");
                        if (!TextUtils.isEmpty(jsonStr)) {
                            JSONObject jsonObject = JSON.parseObject(jsonStr);
                            JSONArray del_list = jsonObject.getJSONArray("del_list");
                            delList.clear();
                            for (int i = 0; i < del_list.size(); i++) {
                                delList.add(Integer.parseInt(del_list.get(i).toString()));
                            }
                        }
                    }

                } else if (response.code() == 304) {
                    // 304: delList is rebuilt from the cached wrapper.
                    String jsonStr = (String) SPUtils.get(mActivity, "zwhDetailDelist" + code, "");
                    if (!TextUtils.isEmpty(jsonStr)) {
                        JSONObject jsonObject = JSON.parseObject(jsonStr);
                        JSONArray del_list = jsonObject.getJSONArray("del_list");
                        delList.clear();
                        for (int i = 0; i < del_list.size(); i++) {
                            delList.add(Integer.parseInt(del_list.get(i).toString()));
                        }
                    }
                }

            }
        });
    }

    /**
     * Turns the loading overlay into a retry control: the spinner gives way to the refresh text,
     * and a tap calls reLoad when online, or restores the text and shows the no-network message
     * when offline.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before the network check, so the tap gets feedback at once.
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
     * Pull-down calls reLoad; load-more chooses the next file from page, pageTotal, blockPage and
     * isAtBlock.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            reLoad();
        }

        @Override
        public void onLoadMore() {//上拉加载更多

            // A single numbered page means there is nothing beyond the first file loaded by
            // reLoad.
            if (pageTotal == 1) {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            } else {
                // All numbered pages are loaded and no block is left. For example with pageTotal
                // 3, page becomes 4 after page 3 merges, so this holds once blockPage is 0 or
                // less.
                if (page > pageTotal && blockPage <= 0) {
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                } else {
                    // Block file names are nine digits, zero-padded by hand for numbers below
                    // 10000; for example block 3 is 000000003.json and block 125 is
                    // 000000125.json. Each call passes isBlock true.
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
                        // Page file names use six leading zeros when page is 10 or more, and
                        // seven otherwise. For example, page 12 gives "00000012.json" and page 3
                        // gives "00000003.json".
                        if (page >= 10) {
                            // Loading the last numbered page passes isGoToBlock, so if it holds 10
                            // or more entries isAtBlock turns on and the next load-more moves to
                            // block files.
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
        }
    };

    /**
     * Starts over from the first list file; the reset and the three calls go through
     * ThreadUtil.runInUIThread.
     */
    final void reLoad() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Load-more goes back to numbered pages from 1. blockPage is not reset here; it is
                // set again when page info arrives or when a short file sets it to 0.
                isAtBlock = false;
                page = 1;
                // Without a jsonUrl nothing is requested.
                if (jsonUrl != null && !jsonUrl.equals("")) {
                    // The first list file is the jsonUrl file itself, loaded with isDown so the
                    // list is replaced rather than appended to.
                    listIndexData(StringUrlUtil.checkSeparator(jsonUrl),
                            StringUrlUtil.getFilePath(jsonUrl), StringUrlUtil.getFileName(jsonUrl), false, true, false);

                    // page_info.json sits in the same folder as the first list file.
                    pageInfoData(StringUrlUtil.getFilePath(jsonUrl) + "/page_info.json",
                            StringUrlUtil.getFilePath(jsonUrl), "page_info.json");

                    // del_list.json is read from the folder that getUpFilePath returns. The three
                    // requests run independently, so the list result may arrive before or after
                    // page info and delList.
                    delListData(StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)) + "/del_list.json",
                            StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)), "del_list.json");
                }
            }
        }, 1);
    }


    /**
     * Opens cls with the URL under key and the item id under "id".
     */
    final void Goto(String key, String json, String id, Class<?> cls) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtra(key, json);
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }

    /**
     * Also passes a second URL as endJsonUrl.
     */
    final void Goto(String key, String json, String json1, String id, Class<?> cls) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtra(key, json);
        intent.putExtra("endJsonUrl", json1);
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }

    /**
     * Passes sourceId as well, next to endJsonUrl and id.
     */
    private void Goto(String key, String json, String json1, String id, String sourceId, Class<?> cls) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtra(key, json);
        intent.putExtra("endJsonUrl", json1);
        intent.putExtra("id", id);
        intent.putExtra("sourceId", sourceId);
        mActivity.startActivity(intent);
    }

    /**
     * Opens the clicked item by its listType: 1 to 4 and 6 go to the news detail screen, 5 to the
     * topic screen, 7 to the photo screen and 9 to a web window; 8, 10 and any other value do
     * nothing.
     */
    NewsRecycleAdapter.OnItemClickListener itemClickListener = new NewsRecycleAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            // position indexes tbList directly.
            TouTiaoListBean touTiaoListBean = tbList.get(position);
            String listType = touTiaoListBean.getListType();
            String id = touTiaoListBean.getId();
            // Prefers the short title when it is non-empty and contains Chinese characters;
            // otherwise the full title is used.
            String title = touTiaoListBean.getShortTitle() == null || touTiaoListBean.getShortTitle().equals("") || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()) ? touTiaoListBean.getTitle() : touTiaoListBean.getShortTitle();
            String revert = UrlUtil.getStaticUrl(mActivity);
            String url = StringUrlUtil.checkSeparator(touTiaoListBean.getUrl());
            // First image as an absolute URL, or a fixed value when the item has no images.
            String imgUrl = touTiaoListBean.getImages().size() > 0 ? revert + StringUrlUtil.checkSeparator((String) touTiaoListBean.getImages().get(0)) : "1";
            if (listType.equals("1")) {
                // Types 1 to 4 pass the absolute URL, with the relative one as endJsonUrl.
                Goto(JSONURL, revert + url, url, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("2")) {
                Goto(JSONURL, revert + url, url, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("3")) {
                Goto(JSONURL, revert + url, url, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("4")) {
                Goto(JSONURL, revert + url, url, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("5")) {
                // The topic screen gets the relative URL without the server base.
                Goto(ZHUANTI, url, id, TYCoordinLayoutZhuanTiActivity.class);
            } else if (listType.equals("6")) {
                Goto(HUODONG, revert + url, id, TYNewsDetailActivity3.class);
            } else if (listType.equals("7")) {
                Goto(IMG, revert + url, id, NewsPhotoDetailActivity.class);
            } else if (listType.equals("8")) {
            } else if (listType.equals("9")) {
                // The web window gets the relative URL, the chosen title and the image URL.
                WebActivity.openWebWindowByContent(mActivity, url, title, imgUrl);
            } else if (listType.equals("10")) {
            }
        }

        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };

    /**
     * Reports the page start to the analytics SDK; onPause reports the end under the same name, so
     * the pair brackets the time the page is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZWHDetailNews");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZWHDetailNews");
    }
}
