/*
 * Shows a pull-to-refresh list of the hottest disclose items, first from a JSON response cached in
 * shared preferences and then from the network. onActivityCreated reads the feed path from the
 * subject database, fills tbList from the cache, and starts a refresh. The refresh listener calls
 * reLoad, which waits two seconds and then calls listIndexData with a conditional GET. Network
 * callbacks run off the main thread, so their results are posted to the main looper, where tbList
 * is replaced or extended and handler receives message 5 or 7 to end the refresh animation and
 * redraw. tbList is shared by the adapter and the item click handler, and isPullDown tells the
 * handler which XRecyclerView completion to call.
 */
package com.syrotro.mobile.news.baoliao.fragment.newVersion;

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
import com.obsalor.DeviceIdUtil;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.news.DiscloseBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.activity.BaoliaoRecycleCommentDetailActivity2;
import com.syrotro.mobile.news.baoliao.adapter.DiscloseRecycleAdapter1;
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ThreadUtil;
import com.syrotro.mobile.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TYBaoliaoHotestFragment extends BaseAppFragment {
    /**
     * Key used to look up this list's row in the subject database; getJsonData takes its hot URL
     * from the first matching row.
     */
    public static final String CODE = "baoliao";
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    XRecyclerView mRecyclerView;
    DiscloseRecycleAdapter1 newsAdapter;
    private SubjectBeanManager subjectBeanManager;
    private View view;
    /**
     * Relative feed path set by getJsonData; reLoad starts no request while it is null or empty.
     */
    String hotUrl = "";
    /**
     * Backing list shared with the adapter; it is changed only on the main thread, in
     * onActivityCreated or in posted runnables, and each change is followed by a handler message
     * that calls notifyDataSetChanged.
     */
    ArrayList<DiscloseBean> tbList = new ArrayList<>();
    /**
     * Set just before message 5 or 7 when a load replaced the list, so the handler ends the
     * pull-down animation instead of the load-more one; the handler then clears it.
     */
    boolean isPullDown = false;
    /**
     * Shared client; a read that stalls for more than ten seconds ends in onFailure.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Rebuilt from tbList after each successful 200 load and saved under baoliao_h.
     */
    JSONArray total;
    // 5: data loaded, 7: request failed (list falls back to the cached data)
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Both cases end whichever animation is running and mark the list as having no more
            // pages. Only a success hides the loading overlay; a failure shows a toast whose text
            // depends on connectivity and turns the overlay into a tap-to-retry state.
            switch (msg.what) {
                case 5:
                    if (isPullDown) {
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    mRecyclerView.setNoMore(true);
                    loading.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    if (isPullDown) {
                        mRecyclerView.refreshComplete();
                        isPullDown = false;
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    mRecyclerView.setNoMore(true);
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
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            reLoad();
        }

        @Override
        public void onLoadMore() {

        }
    };
    DiscloseRecycleAdapter1.OnItemClickListener itemClickListener = new DiscloseRecycleAdapter1.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            // The position is offset by one from tbList because the XRecyclerView refresh header
            // takes row 0; for example, tapping the first item gives position 1 and reads
            // tbList.get(0).
            DiscloseBean discloseBean = tbList.get(position - 1);
            Intent intent = new Intent(getActivity(), BaoliaoRecycleCommentDetailActivity2.class);
            intent.putExtra("disclose", discloseBean);
            // Reports an open_story action before the detail screen opens; the result of the
            // report is ignored.
            startBaoliao(discloseBean);
            getActivity().startActivity(intent);
        }

        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager must be set before getJsonData runs, and hotUrl must be ready before any
        // refresh can call reLoad.
        subjectBeanManager = SubjectBeanManager.getInstance(getActivity());
        getJsonData();
        String configCache = (String) SPUtils.get(getActivity(), "subject_config", "");
        String homeCache = (String) SPUtils.get(getActivity(), "home_index_config", "");
        String baoliaoHotest = (String) SPUtils.get(getActivity(), "baoliao_hotest", "");
        // When a cached response exists, its page_data items are shown at once and the overlay is
        // hidden if any were found. In every branch, refresh() then starts a pull-down that
        // fetches fresh data through reLoad.
        if (baoliaoHotest != null && !baoliaoHotest.equals("")) {
            JSONObject jsonObject = JSON.parseObject(baoliaoHotest);
            JSONArray jsonArray = jsonObject.getJSONArray("page_data");
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject data = (JSONObject) jsonArray.get(i);
                DiscloseBean news = JSON.parseObject(data.toJSONString(), DiscloseBean.class);
                tbList.add(news);
            }
            if (tbList.size() > 0) {
                loading.setVisibility(View.GONE);
                newsAdapter.notifyDataSetChanged();
                mRecyclerView.refresh();
            } else {
                mRecyclerView.refresh();
            }
        } else {
            // With no cache, only the spinner inside the overlay is hidden before the refresh
            // starts.
            loading_progress.setVisibility(View.GONE);
            mRecyclerView.refresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; initView must run here, before onActivityCreated uses the
        // views and the adapter.
        view = inflater.inflate(R.layout.fragment_video_news, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        loading = (FrameLayout) view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        refresh = (TextView) view.findViewById(R.id.refresh);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter holds tbList itself, so later changes to that list need only
        // notifyDataSetChanged.
        newsAdapter = new DiscloseRecycleAdapter1(getActivity(), tbList);
        mRecyclerView.setAdapter(newsAdapter);
        mRecyclerView.setLoadingListener(loadingListener);
        newsAdapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * pullDown decides whether the results replace tbList or are appended to it; filePath and
     * fileName name the on-disk copy written after a 200 JSON response.
     */
    final void listIndexData(String url, final String filePath, final String fileName,
                             final boolean usedCache, final boolean pullDown, final boolean loadMore) {
        String staticUrl = UrlUtil.getStaticUrl(getActivity());
        String published = "";
        String baoliaoHotest = (String) SPUtils.get(getActivity(), "baoliao_hotest", "");
        // The cached response keeps the server's Last-Modified value under "timestemp"
        if (!TextUtils.isEmpty(baoliaoHotest)) {
            JSONObject jsonObject = JSON.parseObject(baoliaoHotest);
            published = jsonObject.getString("timestemp");
        } else {
            published = "1234567";
        }
        // The conditional request lets the server answer 304 when the cached copy is current; the
        // full URL is the static host plus the relative path.
        Request request = new Request.Builder()
                .url(staticUrl + url)
                .addHeader("If-Modified-Since", published)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fragment may detach while the request runs; without an activity there are no
                // preferences to read, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // On a network error the cached page_data is shown again, but it is still reported
                // as message 7, so the failure toast appears.
                String baoliaoHotest = (String) SPUtils.get(getActivity(), "baoliao_hotest", "");
                if (!TextUtils.isEmpty(baoliaoHotest)) {
                    JSONObject jsonObject = JSON.parseObject(baoliaoHotest);
                    JSONArray jsonArray = jsonObject.getJSONArray("page_data");
                    List<DiscloseBean> items = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        DiscloseBean news = JSON.parseObject(data.toJSONString(), DiscloseBean.class);
                        items.add(news);
                    }
                    applyItems(items, pullDown, 7);
                } else {
                    // Nothing is cached, so the flag is set here on the callback thread before the
                    // message is sent, and the handler still ends the pull-down animation.
                    if (pullDown) {
                        isPullDown = true;
                    }
                    handler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (getActivity() == null) {
                    return;
                }
                // A 200 response carries new data, a 304 means the cache is current, and any other
                // status is treated as a failure.
                if (response.code() == 200) {
                    System.out.print(response.code());
                    String published = response.header("Last-Modified", "");
                    System.out.print(published);
                    // string() reads the whole body and can be called only once per response.
                    String responseStr = response.body().string();
                    boolean isJson = ParseIsJsonUtil.isJson(responseStr);
                    if (isJson) {
                        JSONObject jsonObject = JSON.parseObject(responseStr);
                        // The Last-Modified stamp is stored in the object that gets cached, so the
                        // next listIndexData call sends it as If-Modified-Since.
                        jsonObject.put("timestemp", published);
                        JSONArray jsonArray = jsonObject.getJSONArray("page_data");
                        final List<DiscloseBean> items = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            DiscloseBean news = JSON.parseObject(data.toJSONString(), DiscloseBean.class);
                            items.add(news);
                        }
                        // Both the file copy and the preference hold the stamped JSON with every
                        // field of the response, not only page_data.
                        FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                        SPUtils.put(getActivity(), "baoliao_hotest", jsonObject.toJSONString());
                        // tbList and the views may be touched only on the main thread, so the
                        // merge is posted there.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (pullDown) {
                                    tbList.clear();
                                    isPullDown = true;
                                }
                                tbList.addAll(items);
                                // total mirrors the whole list after the merge; for example,
                                // appending 10 items to 5 existing ones without a pull-down gives
                                // 15 entries, each a bean re-serialised to JSON.
                                total = new JSONArray();
                                for (int i = 0; i < tbList.size(); i++) {
                                    DiscloseBean subjectIndex = tbList.get(i);
                                    JSONObject jsonObject1 = JSON.parseObject(JSON.toJSONString(subjectIndex));
                                    total.add(jsonObject1);
                                }
                                SPUtils.put(getActivity(), "baoliao_h", total.toJSONString());
                                handler.sendEmptyMessage(5);
                            }
                        });
                    } else {
                        // A 200 response whose body is not JSON is handled like a failure: the
                        // cached items are shown and message 7 is sent.
                        String baoliaoHotest = (String) SPUtils.get(getActivity(), "baoliao_hotest", "");
                        if (!TextUtils.isEmpty(baoliaoHotest)) {
                            JSONObject jsonObject = JSON.parseObject(baoliaoHotest);
                            JSONArray jsonArray = jsonObject.getJSONArray("page_data");
                            List<DiscloseBean> items = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject data = jsonArray.getJSONObject(i);
                                DiscloseBean news = JSON.parseObject(data.toJSONString(), DiscloseBean.class);
                                items.add(news);
                            }
                            applyItems(items, pullDown, 7);
                        } else {
                            if (pullDown) {
                                isPullDown = true;
                            }
                            handler.sendEmptyMessage(7);
                        }
                    }
                } else if (response.code() == 304) {
                    // On a 304 the cached items are reloaded and reported as a success with
                    // message 5, so no toast is shown.
                    String baoliaoHotest = (String) SPUtils.get(getActivity(), "baoliao_hotest", "");
                    if (!TextUtils.isEmpty(baoliaoHotest)) {
                        JSONObject jsonObject = JSON.parseObject(baoliaoHotest);
                        JSONArray jsonArray = jsonObject.getJSONArray("page_data");
                        List<DiscloseBean> items = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            DiscloseBean news = JSON.parseObject(data.toJSONString(), DiscloseBean.class);
                            items.add(news);
                        }
                        applyItems(items, pullDown, 5);
                    } else {
                        if (pullDown) {
                            isPullDown = true;
                        }
                        handler.sendEmptyMessage(7);
                    }
                } else {
                    // Any other status, such as 500, shows the failure state without touching
                    // tbList.
                    if (pullDown) {
                        isPullDown = true;
                    }
                    handler.sendEmptyMessage(7);
                }
            }
        });
    }

    /**
     * Turns the loading overlay into a retry button. A tap retries through reLoad only when the
     * network is up; otherwise it shows the no-network text and stays in the retry state.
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
     * Main-thread helper shared by the cache fallbacks. It replaces or appends items as the 200
     * path does, but does not rebuild baoliao_h, and then sends what (5 or 7) to the handler.
     */
    private void applyItems(final List<DiscloseBean> items, final boolean pullDown, final int what) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pullDown) {
                    tbList.clear();
                    isPullDown = true;
                }
                tbList.addAll(items);
                handler.sendEmptyMessage(what);
            }
        });
    }

    /**
     * Requires at least one row for CODE in the subject database, because the first row is read
     * unconditionally; that row's hot URL becomes hotUrl.
     */
    private void getJsonData() {
        List<SQLiteSubjectBean> sqLiteSubjectBeen = subjectBeanManager.queryString(CODE);
        SQLiteSubjectBean sqLiteSubjectBean = sqLiteSubjectBeen.get(0);
        String newLatest = sqLiteSubjectBean.getHotUrl();
        hotUrl = newLatest;
    }

    /**
     * Waits 2000 ms on the UI thread before starting the request. StringUrlUtil splits hotUrl into
     * the request path and the location of the on-disk copy. pullDown is true, so every reload
     * replaces tbList.
     */
    final void reLoad() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (hotUrl != null && !hotUrl.equals("")) {
                    listIndexData(StringUrlUtil.checkSeparator(hotUrl), StringUrlUtil.getFilePath(hotUrl),
                            StringUrlUtil.getFileName(hotUrl), false, true, false);
                }
            }
        }, 2000);
    }


    final void startBaoliao(DiscloseBean discloseBean) {
        CollectAppActionModel collectAppActionModel = new CollectAppActionModel();
        collectAppActionModel.action = "open_story";
        collectAppActionModel.device_id = DeviceIdUtil.getDeviceId(getActivity());
        // A logged-in user is identified by token; otherwise the stored user_id is sent, or an
        // empty one if none is saved. The device id is sent in either case.
        if (BaseApp.isLogin) {
            collectAppActionModel.token = BaseApp.getToken();
        } else {
            String userId = (String) SPUtils.get(getActivity(), "user_id", "");
            if (userId != null && !userId.equals("")) {
                collectAppActionModel.user_id = userId;
            } else {
                collectAppActionModel.user_id = "";
            }
        }
        collectAppActionModel.data_id = discloseBean.getId();
        // Each click counts as one open.
        collectAppActionModel.count = "1";
        Commrequest.collectAction(getActivity(), collectAppActionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int what) {

            }

            @Override
            public void onFailure(BaseJsonBean bean, String message) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start and page-end analytics events are paired by the same page name in onResume
        // and onPause.
        MobclickAgent.onPageStart("BaoliaoHottestFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaoliaoHottestFragment");
    }
}
