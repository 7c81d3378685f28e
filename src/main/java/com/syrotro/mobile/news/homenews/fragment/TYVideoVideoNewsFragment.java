/*
 * Shows a pull-to-refresh, load-more list of video news items that are fetched as numbered JSON
 * files from a static server and cached in SharedPreferences and through FileHelper. reLoad fires
 * three requests at once: the first list page, which clears and refills tbList; a page-info file,
 * which sets pageTotal, blockPage and noBlockData; and a list of positions, kept in delList, to
 * drop from block pages. After the first page, onLoadMore walks the temp pages upward to
 * pageTotal, then the block pages downward from blockPage, and listIndexData merges each page into
 * tbList by id. Each request sends a stored timestamp as If-Modified-Since and falls back to the
 * cached copy on 304, on failure or on a non-JSON body. List results reach the UI through handler
 * messages 5 and 7, and a tap opens one of four detail activities chosen by videoType.
 */
package com.syrotro.mobile.news.homenews.fragment;

import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UmengKeys;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.fragment.LinelayoutManager.WrapContentLinearLayoutManager;
import com.syrotro.mobile.news.homenews.model.PageInfoBean;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.news.video.activity.ImageTextPlayerDetailsActivity;
import com.syrotro.mobile.news.video.activity.MDPlayerDetailsActivity;
import com.syrotro.mobile.news.video.activity.ReviewPlayerDetailsActivity;
import com.syrotro.mobile.news.video.activity.VideoMDPlayerDetailsActivity;
import com.syrotro.mobile.news.video.adapter.VideoRecycleAdapter;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.SPUtils;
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
import okhttp3.Response;

/**
 * The lifecycle order matters here: onCreateView builds the views and the adapter, and
 * onActivityCreated then uses them to show the cached list and start the first refresh.
 */
public class TYVideoVideoNewsFragment extends BaseAppFragment {

    /**
     * Built in initView over tbList itself, so each change to tbList needs a notify call before
     * the list redraws.
     */
    VideoRecycleAdapter newsAdapter;
    private View view;
    /**
     * The last_position value from the page-info file. When it is 1, blockPage is taken directly
     * from fixed_page_count. Any other value derives blockPage from the position.
     */
    int int_last_position;

    /**
     * Parsed from the page-info JSON whenever that file is read, from the network or from the
     * cache. Only its last_position is used.
     */
    PageInfoBean pageInfoBean;
    private SubjectBeanManager subjectBeanManager;
    /**
     * The key passed to subjectBeanManager.queryString to find the row holding jsonUrl. The same
     * text appears literally as the SharedPreferences key, and as the prefix of every key, used
     * below.
     */
    public static final String CODE = "zhibo";
    public static final String JSONURL = "jsonUrl";
    /**
     * ZHUANTI and HUODONG hold the same string as JSONURL.
     */
    public static final String ZHUANTI = "jsonUrl";
    public static final String HUODONG = "jsonUrl";
    public static final String IMG = "imgs";

    /**
     * Positions to drop from block pages. An item at index i of a reversed block page is dropped
     * when blockPage * 16 - i equals an entry. delListData clears it and refills it from the
     * server or from the cache.
     */
    ArrayList<Integer> delList = new ArrayList<>();
    /**
     * Number of block pages still to load. pageInfoData sets it, each block merge decrements it,
     * and any page with fewer than 10 items forces it to 0. onLoadMore stops when it is 0 or below
     * and noBlockData is false.
     */
    int blockPage = 0;
    /**
     * Number of the next temp page to request. reLoad resets it to 1 and each non-block merge adds
     * one, so after the first page it is 2.
     */
    int page = 1;
    /**
     * temp_page_count from the page-info file. A value of 1 ends load-more at once. When page
     * reaches it, that request asks to switch to block pages.
     */
    int pageTotal = 0;
    /**
     * Read from the subject row in getJsonData. While it is empty, reLoad sends no request.
     */
    String jsonUrl = "";
    private String focusUrl = "";
    /**
     * Full-screen overlay over the list. A successful merge hides it. After a failure,
     * setLoadingStatus turns it into a retry button.
     */
    FrameLayout loading;
    TextView refresh;
    ProgressBar loading_progress;
    XRecyclerView mRecyclerView;
    /**
     * Backing list shared with newsAdapter. It is changed on the main thread, where each OkHttp
     * callback posts its work, and the adapter is only notified through handler.
     */
    ArrayList<ZhiBoBean> tbList = new ArrayList<>();
    /**
     * One client is shared by all three requests, so the list, page-info and deletion calls run
     * concurrently on its dispatcher. Each read times out after 10 seconds.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Set to true only when the page info has last_position 1 and fixed_page_count 0. In that case
     * onLoadMore ends on isOver and not on blockPage.
     */
    Boolean noBlockData = false;//无固定资讯的标志
    /**
     * Set once the last temp page (page equal to pageTotal) comes back with at least 10 items.
     * From then on onLoadMore requests block pages. reLoad clears it.
     */
    boolean isAtBlock = false;
    /**
     * Set when a refresh's first page is merged, or when it finds nothing. The handler then
     * finishes the pull-down spinner and not the load-more footer, and clears the flag.
     */
    boolean isPullDown = false;
    /**
     * Set when any merged page has fewer than 10 items. reLoad clears it.
     */
    boolean isOver = false;

    /**
     * A JSON snapshot of the whole tbList. It is rebuilt after each fresh 200 merge and saved
     * under the "zhibo" key, which onActivityCreated reads back on the next start.
     */
    JSONArray total;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before getJsonData, which queries through subjectBeanManager.
        this.subjectBeanManager = subjectBeanManager.getInstance(getActivity());
        // Must run before any refresh, because reLoad only sends requests when jsonUrl is
        // non-empty.
        getJsonData();
        String subject_config = (String) SPUtils.get(getActivity(), "subject_config", "");
        String home_index_config = (String) SPUtils.get(getActivity(), "home_index_config", "");
        String zhibo_config = (String) SPUtils.get(getActivity(), "zhibo", "");
        String zhibo_express_config = (String) SPUtils.get(getActivity(), "zhibo_express", "");
        // The cached list under "zhibo" is the snapshot that listIndexData writes from tbList.
        // Each element is parsed back into a ZhiBoBean and appended, so the cached items show
        // before the network answers.
        if (zhibo_config != null && !zhibo_config.equals("")) {
            JSONArray jsonArray = JSONArray.parseArray(zhibo_config);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                ZhiBoBean zhiBoBean = JSON.parseObject(jsonObject.toJSONString(), ZhiBoBean.class);
                tbList.add(zhiBoBean);
            }
            // A non-empty cache hides the overlay so the old items are visible during the refresh.
            // mRecyclerView.refresh() starts a pull-down refresh, and the refresh reaches reLoad
            // through loadingListener.onRefresh.
            if (tbList.size() > 0) {
                loading.setVisibility(View.GONE);
                newsAdapter.notifyDataSetChanged();
                mRecyclerView.refresh();
            } else {
                mRecyclerView.refresh();
            }
        } else {
            // With no cached list the spinner is hidden but the overlay stays until a merge
            // succeeds.
            loading_progress.setVisibility(View.GONE);
            mRecyclerView.refresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The parent is null, so the layout's root view gets no layout parameters from a
        // container.
        view = inflater.inflate(R.layout.fragment_video_news, null);
        initView(view);
        return view;
    }

    /**
     * Binds the overlay, spinner, retry text and list. It sets a vertical
     * WrapContentLinearLayoutManager on the list and wires the adapter, the refresh and load-more
     * listener, and the tap listener.
     */
    private void initView(View view) {
        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        refresh = (TextView) view.findViewById(R.id.refresh);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter holds tbList itself, so merges in listIndexData change what it shows once it
        // is notified.
        newsAdapter = new VideoRecycleAdapter(getActivity(), tbList);
        mRecyclerView.setAdapter(newsAdapter);
        mRecyclerView.setLoadingListener(loadingListener);
        newsAdapter.setOnItemClickListener(itemClickListener);

    }

    /**
     * Connects the XRecyclerView gestures to the loaders: pull-down calls reLoad, and reaching the
     * end calls onLoadMore.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            reLoad();
        }

        // Chooses which file to fetch next. Only one page of news ends the list. Without block
        // data, the list ends once isOver is set. With block data, it ends once blockPage reaches
        // 0 or below. Otherwise it fetches either the next block page or the next temp page.
        @Override
        public void onLoadMore() {
            if (pageTotal == 1) {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();//只有一页资讯
            } else {
                if (noBlockData) {
                    if (isOver) {
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.setNoMore(true);
                        newsAdapter.notifyDataSetChanged();//无固定资讯，自动加载完temp最后一页
                        return;
                    }
                } else {
                    if (blockPage <= 0) {
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.setNoMore(true);
                        newsAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Block file names have nine digits. blockPage 5 gives "000000005.json", 42 gives
                // "000000042.json" and 1234 gives "000001234.json". The request path is
                // getFilePath(checkSeparator(jsonUrl)) plus "/" plus that name. The bare name is
                // also the fileName that keys the page's cache entry. isBlock is true, so the
                // merge applies delList and decrements blockPage.
                if (isAtBlock) {
                    if (blockPage == 0) {
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.setNoMore(true);
                        newsAdapter.notifyDataSetChanged();
                    }
                    if (blockPage >= 1000) {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "00000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "00000" + String.valueOf(blockPage) + ".json", true, false, false);
                    } else if (blockPage >= 100) {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(blockPage) + ".json", true, false, false);
                    } else if (blockPage >= 10) {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "0000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(blockPage) + ".json", true, false, false);
                    } else {
                        listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl)) + "/" + "00000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "00000000" + String.valueOf(blockPage) + ".json", true, false, false);
                    }
                } else {
                    // Temp page names are zero-padded to eight digits before ".json". For
                    // example, page 3 gives "00000003.json" and page 12 gives "00000012.json".
                    if (page >= 10) {
                        // When page equals pageTotal the call passes isGoToBlock true. For
                        // example, with pageTotal 3, pages 2 and 3 are fetched in turn. If page 3
                        // holds at least 10 items it sets isAtBlock, and the next load-more asks
                        // for block page blockPage.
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
    };


    /**
     * Fetches one list page and merges it into tbList. url is relative to the static base URL, and
     * imgUrl with fileName locate the copy written on a 200. fileName also forms the cache key
     * "zhibo" + fileName. isBlock selects the block merge, isDown clears the list first as in a
     * refresh, and isGoToBlock lets a full page switch onLoadMore to block pages. getActivity()
     * must be non-null when this is called.
     */
    final void listIndexData(final String url, final String imgUrl, final String fileName, final boolean isBlock, final boolean isDown, final boolean isGoToBlock) {
        // The application context is captured here because the callbacks read preferences after
        // the request returns.
        final Context appContext = getActivity().getApplicationContext();
        String ip = UrlUtil.getStaticUrl(getActivity());
        // The timestemp stored with the cached copy of this page (the Last-Modified of an earlier
        // 200) is sent as If-Modified-Since. When nothing is cached, a fixed fallback string is
        // sent instead.
        String news_config = (String) SPUtils.get(getActivity(), "zhibo" + fileName, "");
        String last_modified;
        if (!TextUtils.isEmpty(news_config)) {
            JSONObject jsonObject = JSON.parseObject(news_config);
            last_modified = jsonObject.getString("timestemp");
        } else {
            last_modified = "1234567";
        }
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(ip + url)
                .addHeader("If-Modified-Since", last_modified)
                .build();
        // OkHttp runs these callbacks on its own thread. Both of them post their work to the main
        // looper before touching tbList or the page counters.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The merge runs on the main thread, where the adapter reads tbList.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                // On a network failure the cached copy of this page, if any, is merged exactly as
                // in the fallback paths of onResponse. Message 7 is still sent, so the user sees
                // the failure toast even when cached items were added.
                String news_config = (String) SPUtils.get(appContext, "zhibo" + fileName, "");
                if (!TextUtils.isEmpty(news_config)) {
                    JSONArray jsonArray;
                    jsonArray = JSON.parseObject(news_config).getJSONArray("page_data");
                    // Clearing happens only after cached data is found. A failed refresh with no
                    // cache therefore keeps the list on screen.
                    if (isDown) {
                        tbList.clear();
                        isPullDown = true;
                    }
                    // A short page marks the end of the data. For example, a page of 7 items sets
                    // blockPage to 0 and isOver to true, so the next load-more stops. A page of 10
                    // or more items keeps going and, if isGoToBlock is set, switches to block
                    // pages.
                    if (jsonArray.size() < 10) {
                        blockPage = 0;
                        isOver = true;
                    } else {
                        if (isGoToBlock) {
                            isAtBlock = true;
                        }
                    }
                    if (isBlock) {
                        List<ZhiBoBean> list_temp = new ArrayList<ZhiBoBean>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ZhiBoBean newsBean = JSON.parseObject(jsonObject.toJSONString(), ZhiBoBean.class);
                            list_temp.add(newsBean);
                        }
                        // Reversing lets index i count positions downward from blockPage * 16. For
                        // example, with blockPage 3 the reversed items sit at positions 48, 47, 46
                        // and so on, so a delList entry of 47 drops the second reversed item. Each
                        // block page spans 16 positions.
                        Collections.reverse(list_temp);
                        List<ZhiBoBean> list_del = new ArrayList<ZhiBoBean>();
                        for (int i = 0; i < list_temp.size(); i++) {
                            int r_pos = blockPage * 16 - i;
                            for (int j = 0; j < delList.size(); j++) {
                                if (r_pos == delList.get(j)) {
                                    list_del.add(list_temp.get(i));
                                    break;
                                }
                            }
                        }
                        list_temp.removeAll(list_del);
                        int list_temp_size = list_temp.size();
                        // Removes repeated ids inside the new page and keeps the first occurrence.
                        // After a removal, n and the size step back so the element that shifted
                        // into slot n is checked too. For example, [X, Y, X, X] becomes [X, Y].
                        for (int m = 0; m < list_temp_size - 1; m++) {
                            ZhiBoBean Temp = list_temp.get(m);
                            for (int n = m + 1; n < list_temp_size; n++) {
                                ZhiBoBean zhiBoBean = list_temp.get(n);
                                if (zhiBoBean.id.equals(Temp.id)) {
                                    list_temp.remove(n);
                                    n--;
                                    list_temp_size--;
                                }
                            }
                        }
                        // The decrement comes after the merge, so the next onLoadMore requests the
                        // block page below this one. Reaching 0 ends loading.
                        blockPage--;
                        // Collects the entries already in tbList whose id appears in the new page.
                        // After the append they are removed through removeAll, which matches by
                        // ZhiBoBean.equals. With Object equality, tbList [A, B] and new page [B2,
                        // C] end as [A, B2, C], so a repeated id moves to the end with the new
                        // data.
                        List<ZhiBoBean> listTemp = new ArrayList<>();
                        for (int n = 0; n < tbList.size(); n++) {
                            ZhiBoBean zhiBoBean = tbList.get(n);
                            for (int k = 0; k < list_temp.size(); k++) {
                                ZhiBoBean temp = list_temp.get(k);
                                if (temp.id.equals(zhiBoBean.id)) {
                                    listTemp.add(zhiBoBean);
                                }
                            }
                        }
                        tbList.addAll(list_temp);
                        tbList.removeAll(listTemp);
                    } else {
                        // Temp pages are merged in server order. They are neither reversed,
                        // filtered by delList nor deduplicated within the page, but ids already
                        // shown are still replaced by the new entries.
                        List<ZhiBoBean> list_temp = new ArrayList<ZhiBoBean>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ZhiBoBean newsBean = JSON.parseObject(jsonObject.toJSONString(), ZhiBoBean.class);
                            list_temp.add(newsBean);
                        }
                        List<ZhiBoBean> listTemp = new ArrayList<>();
                        for (int n = 0; n < tbList.size(); n++) {
                            ZhiBoBean zhiBoBean = tbList.get(n);
                            for (int k = 0; k < list_temp.size(); k++) {
                                ZhiBoBean temp = list_temp.get(k);
                                if (temp.id.equals(zhiBoBean.id)) {
                                    listTemp.add(zhiBoBean);
                                }
                            }
                        }
                        tbList.addAll(list_temp);
                        tbList.removeAll(listTemp);
                        // Counts only pages actually merged. A failure with no cache leaves page
                        // unchanged, so the next load-more retries the same page.
                        page++;
                    }
                    handler.sendEmptyMessage(7);
                } else {
                    // With no cache only the flag is set, so the handler still closes the refresh
                    // spinner.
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
                // The body is read on this thread. The merge runs on the main thread, where the
                // adapter reads tbList.
                final String json = response.code() == 200 ? response.body().string() : null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    // The Last-Modified header, or an empty string when the server omits it, is
                    // saved with the page so the next request for this file can be conditional.
                    String Last_Modified = response.header("Last-Modified", "");
                    System.out.print(Last_Modified);
                    // Any 200 body that ParseIsJsonUtil rejects falls through to the cached copy
                    // and reports message 7.
                    if (ParseIsJsonUtil.isJson(json)) {
                        //txt转json
                        JSONObject jsonObject = JSON.parseObject(json);
                        // The timestamp is added into the page JSON itself, which is where the
                        // next call reads "timestemp" from.
                        jsonObject.put("timestemp", Last_Modified);
                        JSONArray jsonArray;
                        jsonArray = jsonObject.getJSONArray("page_data");
                        if (isDown) {
                            tbList.clear();
                            isPullDown = true;
                        }
                        if (jsonArray.size() < 10) {
                            blockPage = 0;
                            isOver = true;
                        } else {
                            if (isGoToBlock) {
                                isAtBlock = true;
                            }
                        }
                        if (isBlock) {
                            List<ZhiBoBean> list_temp = new ArrayList<ZhiBoBean>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                ZhiBoBean newsBean = JSON.parseObject(jo.toJSONString(), ZhiBoBean.class);
                                list_temp.add(newsBean);
                            }
                            Collections.reverse(list_temp);
                            List<ZhiBoBean> list_del = new ArrayList<ZhiBoBean>();
                            for (int i = 0; i < list_temp.size(); i++) {
                                int r_pos = blockPage * 16 - i;
                                for (int j = 0; j < delList.size(); j++) {
                                    if (r_pos == delList.get(j)) {
                                        list_del.add(list_temp.get(i));
                                        break;
                                    }
                                }
                            }
                            list_temp.removeAll(list_del);
                            list_temp.removeAll(list_del);
                            int list_temp_size = list_temp.size();
                            for (int m = 0; m < list_temp_size - 1; m++) {
                                ZhiBoBean Temp = list_temp.get(m);
                                for (int n = m + 1; n < list_temp_size; n++) {
                                    ZhiBoBean zhiBoBean = list_temp.get(n);
                                    if (zhiBoBean.id.equals(Temp.id)) {
                                        list_temp.remove(n);
                                        n--;
                                        list_temp_size--;
                                    }
                                }
                            }
                            blockPage--;
                            List<ZhiBoBean> listTemp = new ArrayList<>();
                            for (int n = 0; n < tbList.size(); n++) {
                                ZhiBoBean zhiBoBean = tbList.get(n);
                                for (int k = 0; k < list_temp.size(); k++) {
                                    ZhiBoBean temp = list_temp.get(k);
                                    if (temp.id.equals(zhiBoBean.id)) {
                                        listTemp.add(zhiBoBean);
                                    }
                                }
                            }
                            tbList.addAll(list_temp);
                            tbList.removeAll(listTemp);
                        } else {
                            List<ZhiBoBean> list_temp = new ArrayList<ZhiBoBean>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                ZhiBoBean newsBean = JSON.parseObject(jo.toJSONString(), ZhiBoBean.class);
                                list_temp.add(newsBean);
                            }
                            List<ZhiBoBean> listTemp = new ArrayList<>();
                            for (int n = 0; n < tbList.size(); n++) {
                                ZhiBoBean zhiBoBean = tbList.get(n);
                                for (int k = 0; k < list_temp.size(); k++) {
                                    ZhiBoBean temp = list_temp.get(k);
                                    if (temp.id.equals(zhiBoBean.id)) {
                                        listTemp.add(zhiBoBean);
                                    }
                                }
                            }
                            tbList.addAll(list_temp);
                            tbList.removeAll(listTemp);
                            page++;
                        }
                        // The page is stored with its timestamp both through FileHelper and under
                        // "zhibo" + fileName. The stored copy is what the 304 path and the failure
                        // path merge later.
                        FileHelper.writeConfigToSDCard(imgUrl, fileName, jsonObject.toJSONString());
                        SPUtils.put(appContext, "zhibo" + fileName, jsonObject.toJSONString());
                        // Rebuilt from the whole tbList after the merge, with each bean serialized
                        // by fastjson, so the saved "zhibo" snapshot matches what the adapter
                        // shows.
                        total = new JSONArray();
                        //指定存JsonArray
                        for (int i = 0; i < tbList.size(); i++) {
                            JSONObject jo = JSON.parseObject(JSON.toJSONString(tbList.get(i)));
                            total.add(jo);
                        }
                        SPUtils.put(appContext, "zhibo", total.toJSONString());
                        // Message 5 is sent only after a fresh JSON merge here and after a cached
                        // 304 merge.
                        handler.sendEmptyMessage(5);
                    } else {
                        // A 200 whose body is not JSON is treated like a failure: the cached page
                        // is merged if present, and message 7 follows.
                        String news_config = (String) SPUtils.get(appContext, "zhibo" + fileName, "");
                        if (!TextUtils.isEmpty(news_config)) {
                            JSONArray jsonArray;
                            jsonArray = JSON.parseObject(news_config).getJSONArray("page_data");
                            if (isDown) {
                                tbList.clear();
                                isPullDown = true;
                            }
                            if (jsonArray.size() < 10) {
                                blockPage = 0;
                                isOver = true;
                            } else {
                                if (isGoToBlock) {
                                    isAtBlock = true;
                                }
                            }
                            if (isBlock) {
                                List<ZhiBoBean> list_temp = new ArrayList<ZhiBoBean>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ZhiBoBean newsBean = JSON.parseObject(jsonObject.toJSONString(), ZhiBoBean.class);
                                    list_temp.add(newsBean);
                                }
                                Collections.reverse(list_temp);
                                List<ZhiBoBean> list_del = new ArrayList<ZhiBoBean>();
                                for (int i = 0; i < list_temp.size(); i++) {
                                    int r_pos = blockPage * 16 - i;
                                    for (int j = 0; j < delList.size(); j++) {
                                        if (r_pos == delList.get(j)) {
                                            list_del.add(list_temp.get(i));
                                            break;
                                        }
                                    }
                                }
                                list_temp.removeAll(list_del);
                                int list_temp_size = list_temp.size();
                                for (int m = 0; m < list_temp_size - 1; m++) {
                                    ZhiBoBean Temp = list_temp.get(m);
                                    for (int n = m + 1; n < list_temp_size; n++) {
                                        ZhiBoBean zhiBoBean = list_temp.get(n);
                                        if (zhiBoBean.id.equals(Temp.id)) {
                                            list_temp.remove(n);
                                            n--;
                                            list_temp_size--;
                                        }
                                    }
                                }
                                blockPage--;
                                List<ZhiBoBean> listTemp = new ArrayList<>();
                                for (int n = 0; n < tbList.size(); n++) {
                                    ZhiBoBean zhiBoBean = tbList.get(n);
                                    for (int k = 0; k < list_temp.size(); k++) {
                                        ZhiBoBean temp = list_temp.get(k);
                                        if (temp.id.equals(zhiBoBean.id)) {
                                            listTemp.add(zhiBoBean);
                                        }
                                    }
                                }
                                tbList.addAll(list_temp);
                                tbList.removeAll(listTemp);
                            } else {
                                List<ZhiBoBean> list_temp = new ArrayList<ZhiBoBean>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ZhiBoBean newsBean = JSON.parseObject(jsonObject.toJSONString(), ZhiBoBean.class);
                                    list_temp.add(newsBean);
                                }
                                List<ZhiBoBean> listTemp = new ArrayList<>();
                                for (int n = 0; n < tbList.size(); n++) {
                                    ZhiBoBean zhiBoBean = tbList.get(n);
                                    for (int k = 0; k < list_temp.size(); k++) {
                                        ZhiBoBean temp = list_temp.get(k);
                                        if (temp.id.equals(zhiBoBean.id)) {
                                            listTemp.add(zhiBoBean);
                                        }
                                    }
                                }
                                tbList.addAll(list_temp);
                                tbList.removeAll(listTemp);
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
                    // 304 means the cached page is still current, so it is merged from
                    // SharedPreferences. A failure is reported when the cache is empty.
                    String news_config = (String) SPUtils.get(appContext, "zhibo" + fileName, "");

                    // The merge steps below repeat the 200 path on the cached page JSON. Nothing
                    // is written back, because the stored copy is unchanged.
                    if (!TextUtils.isEmpty(news_config)) {
                        JSONArray jsonArray;
                        jsonArray = JSON.parseObject(news_config).getJSONArray("page_data");
                        if (isDown) {
                            tbList.clear();
                            isPullDown = true;
                        }
                        if (jsonArray.size() < 10) {
                            blockPage = 0;
                            isOver = true;
                        } else {
                            if (isGoToBlock) {
                                isAtBlock = true;
                            }
                        }
                        if (isBlock) {
                            List<ZhiBoBean> listtemp = new ArrayList<ZhiBoBean>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ZhiBoBean newsBean = JSON.parseObject(jsonObject.toJSONString(), ZhiBoBean.class);
                                listtemp.add(newsBean);
                            }
                            Collections.reverse(listtemp);
                            List<ZhiBoBean> listdel = new ArrayList<ZhiBoBean>();
                            for (int i = 0; i < listtemp.size(); i++) {
                                int r_pos = blockPage * 16 - i;
                                for (int j = 0; j < delList.size(); j++) {
                                    if (r_pos == delList.get(j)) {
                                        listdel.add(listtemp.get(i));
                                        break;
                                    }
                                }
                            }
                            listtemp.removeAll(listdel);
                            listtemp.removeAll(listdel);
                            int listtemp_size = listtemp.size();
                            for (int m = 0; m < listtemp_size - 1; m++) {
                                ZhiBoBean Temp = listtemp.get(m);
                                for (int n = m + 1; n < listtemp_size; n++) {
                                    ZhiBoBean zhiBoBean = listtemp.get(n);
                                    if (zhiBoBean.id.equals(Temp.id)) {
                                        listtemp.remove(n);
                                        n--;
                                        listtemp_size--;
                                    }
                                }
                            }
                            blockPage--;
                            List<ZhiBoBean> lt = new ArrayList<>();
                            for (int n = 0; n < tbList.size(); n++) {
                                ZhiBoBean zhiBoBean = tbList.get(n);
                                for (int k = 0; k < listtemp.size(); k++) {
                                    ZhiBoBean temp = listtemp.get(k);
                                    if (temp.id.equals(zhiBoBean.id)) {
                                        lt.add(zhiBoBean);
                                    }
                                }
                            }
                            tbList.addAll(listtemp);
                            tbList.removeAll(lt);
                        } else {
                            List<ZhiBoBean> listtemp = new ArrayList<ZhiBoBean>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ZhiBoBean newsBean = JSON.parseObject(jsonObject.toJSONString(), ZhiBoBean.class);
                                listtemp.add(newsBean);
                            }
                            List<ZhiBoBean> lt = new ArrayList<>();
                            for (int n = 0; n < tbList.size(); n++) {
                                ZhiBoBean zhiBoBean = tbList.get(n);
                                for (int k = 0; k < listtemp.size(); k++) {
                                    ZhiBoBean temp = listtemp.get(k);
                                    if (temp.id.equals(zhiBoBean.id)) {
                                        lt.add(zhiBoBean);
                                    }
                                }
                            }
                            tbList.addAll(listtemp);
                            tbList.removeAll(lt);
                            page++;
                        }
                        // A 304 with a cached page counts as success and sends message 5, unlike
                        // the failure fallback, which sends 7.
                        handler.sendEmptyMessage(5);
                    } else {
                        if (isDown) {
                            isPullDown = true;
                        }
                        handler.sendEmptyMessage(7);
                    }
                } else {
                    // Any status other than 200 or 304 merges nothing and only reports failure.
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
     * Loads page_info.json from the folder of the list file and derives int_last_position,
     * blockPage, noBlockData and pageTotal from it. These callbacks run on OkHttp's thread, set
     * the fields directly and send no handler message, so the list is not redrawn. The new counts
     * only affect later onLoadMore calls.
     */
    final void pageInfoData(final String url, final String imgUrl, final String fileName) {
        final Context appContext = getActivity().getApplicationContext();
        String ip = UrlUtil.getStaticUrl(getActivity());
        // Uses its own preference key, "zhibo_pageinfo", for both the stored timestamp and the
        // cached copy.
        String news_config = (String) SPUtils.get(getActivity(), "zhibo_pageinfo", "");
        String last_modified;
        if (!TextUtils.isEmpty(news_config)) {
            JSONObject jsonObject = JSON.parseObject(news_config);
            last_modified = jsonObject.getString("timestemp");
        } else {
            last_modified = "1234567";
        }
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(ip + url)
                .addHeader("If-Modified-Since", last_modified)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the cached page info is used only when NetWorkUtil reports no
                // network. Otherwise the counters keep their previous values.
                call.cancel();
                if (!NetWorkUtil.isNetworkAvailable(appContext)) {
                    String news_config = (String) SPUtils.get(appContext, "zhibo_pageinfo", "");
                    if (!TextUtils.isEmpty(news_config)) {
                        JSONObject jsonObject = JSON.parseObject(news_config);
                        pageInfoBean = JSON.parseObject(jsonObject.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        // When last_position is 1, blockPage is fixed_page_count and noBlockData
                        // records whether that is 0. Otherwise blockPage is ceil((last_position -
                        // 1) / 16): 33 gives 2, 34 gives 3 and 2 gives 1. On that path noBlockData
                        // is left as it was.
                        if (int_last_position == 1) {
                            blockPage = jsonObject.getInteger("fixed_page_count");
                            if (blockPage == 0) {
                                noBlockData = true;
                            } else {
                                noBlockData = false;
                            }
                        } else {
                            int size_pos = int_last_position - 1;
                            int blockPageTemp = (int) Math.ceil(size_pos * 1.0 / 16);
                            blockPage = blockPageTemp;
                        }
                        pageTotal = jsonObject.getInteger("temp_page_count");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String Last_Modified = response.header("Last-Modified", "");
                    System.out.print(Last_Modified);
                    // The body is read on the callback thread, before any of the fields are
                    // touched.
                    String json = response.body().string();
                    if (ParseIsJsonUtil.isJson(json)) {
                        //txt转json
                        JSONObject jsonObject = JSON.parseObject(json);
                        jsonObject.put("timestemp", Last_Modified);
                        pageInfoBean = JSON.parseObject(jsonObject.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        if (int_last_position == 1) {
                            blockPage = jsonObject.getInteger("fixed_page_count");
                            if (blockPage == 0) {
                                noBlockData = true;
                            } else {
                                noBlockData = false;
                            }
                        } else {
                            int size_pos = int_last_position - 1;
                            int blockPageTemp = (int) Math.ceil(size_pos * 1.0 / 16);
                            blockPage = blockPageTemp;
                        }
                        pageTotal = jsonObject.getInteger("temp_page_count");
                        // The page info is stored with its Last-Modified through FileHelper and
                        // under "zhibo_pageinfo", ready for the next conditional request and for
                        // the fallback paths.
                        FileHelper.writeConfigToSDCard(imgUrl, fileName, jsonObject.toJSONString());
                        SPUtils.put(getActivity(), "zhibo_pageinfo", jsonObject.toJSONString());
                    } else {
                        // As in onFailure, a non-JSON 200 uses the cache only when the network is
                        // reported unavailable.
                        if (!NetWorkUtil.isNetworkAvailable(appContext)) {
                            String news_config = (String) SPUtils.get(appContext, "zhibo_pageinfo", "");
                            if (!TextUtils.isEmpty(news_config)) {
                                JSONObject jsonObject = JSON.parseObject(news_config);
                                pageInfoBean = JSON.parseObject(jsonObject.toJSONString(), PageInfoBean.class);
                                int_last_position = pageInfoBean.getLast_position();
                                if (int_last_position == 1) {
                                    blockPage = jsonObject.getInteger("fixed_page_count");
                                    if (blockPage == 0) {
                                        noBlockData = true;
                                    } else {
                                        noBlockData = false;
                                    }
                                } else {
                                    int size_pos = int_last_position - 1;
                                    int blockPageTemp = (int) Math.ceil(size_pos * 1.0 / 16);
                                    blockPage = blockPageTemp;
                                }
                                pageTotal = jsonObject.getInteger("temp_page_count");
                            }
                        }
                    }
                } else if (response.code() == 304) {
                    // 304 reuses the cached page info with the same rules. Here pageTotal is read
                    // before blockPage, which does not change the result. Any other status leaves
                    // the fields unchanged.
                    String news_config = (String) SPUtils.get(appContext, "zhibo_pageinfo", "");
                    if (!TextUtils.isEmpty(news_config)) {
                        JSONObject jsonObject = JSON.parseObject(news_config);
                        pageInfoBean = JSON.parseObject(jsonObject.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        pageTotal = jsonObject.getInteger("temp_page_count");
                        if (int_last_position == 1) {
                            blockPage = jsonObject.getInteger("fixed_page_count");
                            if (blockPage == 0) {
                                noBlockData = true;
                            } else {
                                noBlockData = false;
                            }
                        } else {
                            int size_pos = int_last_position - 1;
                            int blockPageTemp = (int) Math.ceil(size_pos * 1.0 / 16);
                            blockPage = blockPageTemp;
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads del_list.json from the folder above the list folder (getUpFilePath of
     * getFilePath(jsonUrl)) into delList. The body is expected to be a JSON array of integers, and
     * each element goes through Integer.parseInt, so a non-integer element throws
     * NumberFormatException. The callbacks run on OkHttp's thread and fill delList directly.
     */
    final void delListData(final String url, final String imgUrl, final String fileName) {
        final Context appContext = getActivity().getApplicationContext();
        String ip = UrlUtil.getStaticUrl(getActivity());
        String news_config = (String) SPUtils.get(getActivity(), "zhibo_dellist", "");
        String last_modified;
        if (!TextUtils.isEmpty(news_config)) {
            JSONObject jsonObject = JSON.parseObject(news_config);
            last_modified = jsonObject.getString("timestemp");
        } else {
            last_modified = "1234567";
        }
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(ip + url)
                .addHeader("If-Modified-Since", last_modified)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike pageInfoData, a failure here falls back to the cached list whatever the
                // network state.
                call.cancel();
                String news_config = (String) SPUtils.get(appContext, "zhibo_dellist", "");
                if (!TextUtils.isEmpty(news_config)) {
                    JSONArray jsonArray;
                    jsonArray = JSON.parseObject(news_config).getJSONArray("del_list");
                    // Cleared before refilling, so delList holds only the latest source and never
                    // accumulates repeats across reloads.
                    delList.clear();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        delList.add(Integer.parseInt(jsonArray.get(i).toString()));
                    }

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String Last_Modified = response.header("Last-Modified", "");
                    System.out.print(Last_Modified);
                    String json = response.body().string();
                    if (ParseIsJsonUtil.isJson(json)) {
                        JSONArray js = JSON.parseArray(json);
                        delList.clear();
                        for (int i = 0; i < js.size(); i++) {
                            delList.add(Integer.parseInt(js.get(i).toString()));
                        }
                        // The raw array is wrapped in an object with "timestemp" and "del_list",
                        // so the cache can be read with the same timestamp lookup as the other
                        // files.
                        JSONObject object = new JSONObject();
                        object.put("timestemp", Last_Modified);
                        object.put("del_list", js);

                        FileHelper.writeConfigToSDCard(imgUrl, fileName, object.toJSONString());
                        SPUtils.put(getActivity(), "zhibo_dellist", object.toJSONString());
                    } else {
                        String news_config = (String) SPUtils.get(appContext, "zhibo_dellist", "");

                        if (!TextUtils.isEmpty(news_config)) {
                            JSONArray jsonArray;
                            jsonArray = JSON.parseObject(news_config).getJSONArray("del_list");
                            delList.clear();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                delList.add(Integer.parseInt(jsonArray.get(i).toString()));
                            }

                        }
                    }
                } else if (response.code() == 304) {
                    // 304 refills delList from the cached wrapper. A non-JSON 200 does the same
                    // above, and any other status leaves delList unchanged.
                    String news_config = (String) SPUtils.get(appContext, "zhibo_dellist", "");

                    if (!TextUtils.isEmpty(news_config)) {
                        JSONArray jsonArray;
                        jsonArray = JSON.parseObject(news_config).getJSONArray("del_list");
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
     * The no-argument constructor binds to the looper of the thread that constructs the fragment.
     * Overriding dispatchMessage handles each message as it is dispatched, and messages arriving
     * after the fragment has left its activity (getActivity() is null) are dropped before any view
     * is touched.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 5://视频资讯列表更新成功
                    // isPullDown decides which XRecyclerView spinner to close: the pull-down
                    // header after a refresh, and the load-more footer otherwise.
                    if (isPullDown) {//下拉刷新
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    // Success hides the overlay and shows the list, then notifies the adapter of
                    // the merged tbList.
                    loading.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    break;
                case 6://加载完成
                    // Marks the list as complete so the footer stops asking for more.
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                    break;
                case 7://失败
                    if (isPullDown) {//下拉刷新
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }

                    // The adapter is notified even on failure, because a cached page may have been
                    // merged into tbList before message 7 was sent.
                    newsAdapter.notifyDataSetChanged();
                    // The toast text depends on whether NetWorkUtil reports a connection, which
                    // separates a server-side failure from a missing network.
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                    // Turns the overlay into a retry button. It is visible only while no earlier
                    // success has hidden it.
                    setLoadingStatus();
                    break;
            }
        }
    };

    /**
     * Each call replaces the overlay's click listener. A tap shows the spinner and calls reLoad
     * when the network is available. Otherwise it restores the retry text and shows the no-network
     * string.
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
     * Takes the first subject row stored under CODE. get(0) throws IndexOutOfBoundsException on an
     * empty result, so that row must exist before onActivityCreated runs.
     */
    private void getJsonData() {
        List<SQLiteSubjectBean> list_subject = subjectBeanManager.queryString(CODE);
        SQLiteSubjectBean subject_code = list_subject.get(0);
        jsonUrl = subject_code.getJsonUrl();
        focusUrl = subject_code.getFocusUrl();

    }

    /**
     * Runs through ThreadUtil.runInUIThread. It resets only isAtBlock, isOver and page: blockPage,
     * noBlockData and pageTotal come from the page-info response. The three requests complete in
     * any order, so the first page can merge before the new page info or delList arrive. The first
     * page is a temp page, so delList does not filter it.
     */
    final void reLoad() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                isAtBlock = false;
                isOver = false;
                page = 1;
                if (jsonUrl != null && !jsonUrl.equals("")) {
                    // The first page is jsonUrl itself, with the file name taken from jsonUrl.
                    // isDown is true, so the merge clears tbList and closes the pull-down spinner.
                    listIndexData(StringUrlUtil.checkSeparator(jsonUrl), StringUrlUtil.getFilePath(jsonUrl), StringUrlUtil.getFileName(jsonUrl), false, true, false); //刷新第一页
                    // page_info.json sits in the same folder as the list file and is cached under
                    // its own key.
                    pageInfoData(StringUrlUtil.getFilePath(jsonUrl) + "/" + "page_info.json", StringUrlUtil.getFilePath(jsonUrl), "page_info.json");
                    // del_list.json sits one folder above the list file.
                    delListData(StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)) + "/" + "del_list.json", StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)), "del_list.json");
                }
            }
        }, 1);

    }

    /**
     * The position is one greater than the tbList index: position 1 opens tbList.get(0). videoType
     * is compared with "0" to "3" through equals on the field, so it must be non-null. Any other
     * value opens nothing and records nothing.
     */
    VideoRecycleAdapter.OnItemClickListener itemClickListener = new VideoRecycleAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            ZhiBoBean zhiBoBean = tbList.get(position - 1);
            // Each branch passes the bean as the "video" extra, records an "open_story" action
            // through startNews and two analytics events (the id, then the id joined to
            // shortTitle), then starts the detail activity. Only the target class differs: "2",
            // "0", "1" and "3" each select a different one.
            if (zhiBoBean.videoType.equals("2")) {
                Intent intent = new Intent(getActivity(), VideoMDPlayerDetailsActivity.class);
                intent.putExtra("video", zhiBoBean);
                startNews("open_story", zhiBoBean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, zhiBoBean.id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, zhiBoBean.id + zhiBoBean.shortTitle);
                getActivity().startActivity(intent);
            } else if (zhiBoBean.videoType.equals("0")) {
                Intent intent = new Intent(getActivity(), MDPlayerDetailsActivity.class);
                intent.putExtra("video", zhiBoBean);
                startNews("open_story", zhiBoBean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, zhiBoBean.id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, zhiBoBean.id + zhiBoBean.shortTitle);
                getActivity().startActivity(intent);
            } else if (zhiBoBean.videoType.equals("1")) {
                Intent intent = new Intent(getActivity(), ReviewPlayerDetailsActivity.class);
                intent.putExtra("video", zhiBoBean);
                startNews("open_story", zhiBoBean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, zhiBoBean.id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, zhiBoBean.id + zhiBoBean.shortTitle);
                getActivity().startActivity(intent);
            } else if (zhiBoBean.videoType.equals("3")) {//图文
                Intent intent = new Intent(getActivity(), ImageTextPlayerDetailsActivity.class);
                intent.putExtra("video", zhiBoBean);
                startNews("open_story", zhiBoBean);
                MobclickAgent.onEvent(getActivity(), UmengKeys.TB_OPEN_NEWS, zhiBoBean.id);
                MobclickAgent.onEvent(getContext(), UmengKeys.TB_OPEN_NEWS_WITH_TITLE, zhiBoBean.id + zhiBoBean.shortTitle);
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };

    /**
     * Reports one user action on an item to the server. A logged-in user is identified by token,
     * and anyone else by the stored user_id or an empty string. The device id, the item id and a
     * count of "1" are always set. Both listener methods are empty, so the outcome is ignored and
     * never blocks opening the item.
     */
    final void startNews(String action, ZhiBoBean zhiBoBean) {
        CollectAppActionModel model = new CollectAppActionModel();
        model.action = action;
        model.device_id = DeviceUtil.getDeviceId(getActivity());
        if (BaseApp.isLogin) {
            String token = BaseApp.getToken();
            model.token = token;
        } else {
            String user_id = (String) SPUtils.get(getActivity(), "user_id", "");
            if (user_id != null && !user_id.equals("")) {
                model.user_id = user_id;
            } else {
                model.user_id = "";
            }

        }
        model.data_id = zhiBoBean.id;
        model.count = "1";
        Commrequest.collectAction(getActivity(), model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean datas, int timestemp) {

            }

            @Override
            public void onFailure(BaseJsonBean datas, String parsError) {

            }
        });
    }


    @Override
    public void onResume() {
        // onPageStart here and onPageEnd in onPause use the same "video" name, so the analytics
        // library can pair them and time the page's visible period.
        super.onResume();
        System.out.println("*********视频onResume********");
        MobclickAgent.onPageStart("video");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with onPageStart("video") in onResume.
        MobclickAgent.onPageEnd("video");
    }
}
