/*
 * Shows a list of disclosure stories loaded from static JSON files on a server, with
 * pull-to-refresh and load-more. A refresh resets paging and starts three conditional GETs: the
 * list index, a page-info file that sets blockPage and pageTotal, and a delete list of item
 * positions. Each fetch caches its JSON in SharedPreferences and on storage together with the
 * Last-Modified value, and falls back to that cached copy on 304 and in some failure cases.
 * Load-more first walks numbered page files, then may switch to numbered block files that count
 * blockPage down and skip positions on the delete list. Every network callback moves to the main
 * thread, changes tbList and the paging fields there, and sends message 5 or 7 to a handler that
 * stops the spinner and redraws; tapping an item logs an open action and starts a detail screen.
 */
package com.syrotro.mobile.news.baoliao.fragment.newVersion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.syrotro.mobile.news.DiscloseBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.activity.BaoliaoRecycleCommentDetailActivity2;
import com.syrotro.mobile.news.baoliao.adapter.DiscloseRecycleAdapter1;
import com.syrotro.mobile.news.homenews.model.PageInfoBean;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * All code that reads or writes the list and paging fields runs on the main thread: lifecycle
 * methods, the list listeners, the handler, and network callbacks that post to the main looper
 * first.
 */
public class TYBaoliaoLatestFragment extends BaseAppFragment {


    /**
     * Last item position read from page_info.json; blockPage is derived from it.
     */
    int int_last_position;
    XRecyclerView mRecyclerView;
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;

    private SubjectBeanManager subjectBeanManager;
    public static final String CODE = "baoliao";
    /**
     * Set once by getJsonData; reLoad does nothing while it is empty.
     */
    String jsonUrl = "";
    DiscloseRecycleAdapter1 newsAdapter;
    /**
     * Rebuilt from tbList after each 200 list response and stored under "baoliao_l".
     */
    JSONArray total;
    /**
     * Absolute item positions to hide in block mode. delListData clears it and fills it again on
     * each load.
     */
    ArrayList<Integer> delList = new ArrayList<Integer>();
    PageInfoBean pageInfoBean;
    /**
     * Number of the next block file to fetch. It counts down by one per block load, and any value
     * of 0 or below makes load-more report no more items.
     */
    int blockPage = 0;
    /**
     * Number of the next page file. reLoad sets it to 1, and each page-mode merge adds one.
     */
    int page = 1;
    /**
     * Page count from temp_page_count. A value of 1 stops load-more at once, and when page reaches
     * it the fetch is allowed to switch into block mode.
     */
    int pageTotal = 0;
    /**
     * Items shown by the adapter. Each merge changes this list, and the handler then calls
     * notifyDataSetChanged.
     */
    ArrayList<DiscloseBean> tbList = new ArrayList<DiscloseBean>();
    /**
     * One client serves all three fetches. A read that takes longer than ten seconds ends in
     * onFailure.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * When true, load-more fetches block files instead of page files. reLoad clears it.
     */
    boolean isAtBlock = false;
    /**
     * Set by merges that come from a refresh, so the handler ends the refresh indicator instead of
     * load-more. The handler clears it again.
     */
    boolean isPullDown = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getJsonData reads through this manager, so it must be set before that call.
        subjectBeanManager = SubjectBeanManager.getInstance(getActivity());
        getJsonData();

         String config = (String) SPUtils.get(getActivity(), "subject_config", "");
         String index = (String) SPUtils.get(getActivity(), "home_index_config", "");
         // This key matches the one listIndexData writes when the list file is named index.json.
         String strLatest = (String) SPUtils.get(getActivity(), "baoliao_latestindex.json", "");
        // A cached list is shown at once and the overlay is hidden, then a refresh is still
        // started so fresh data can replace it.
        if (strLatest!=null&&!strLatest.equals("")){
            JSONObject latest=JSON.parseObject(strLatest);
            JSONArray array = latest.getJSONArray("page_data");
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                DiscloseBean bean=JSON.parseObject(object.toJSONString(),DiscloseBean.class);
                tbList.add(bean);
            }
            if (tbList.size() > 0) {
                loading.setVisibility(View.GONE);
                newsAdapter.notifyDataSetChanged();
                // On the list, refresh starts the pull-down state and calls the listener's
                // onRefresh, which runs reLoad.
                mRecyclerView.refresh();

            } else {
                mRecyclerView.refresh();
            }
        }else{

            // With no cache, only the spinner is hidden here; the overlay stays up until message 5
            // hides it.
            loading_progress.setVisibility(View.GONE);
            mRecyclerView.refresh();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated without a parent and kept in the view field, which initView then
        // reads.
        view = inflater.inflate(R.layout.fragment_video_news, null);
        initView(view);
        return view;
    }

    private View view;

    private void initView(View view) {
        loading=(FrameLayout)view.findViewById(R.id.loading);
        loading_progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        refresh = (TextView) view.findViewById(R.id.refresh);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter is built over tbList. Later code changes tbList and then asks the adapter to
        // redraw.
        newsAdapter = new DiscloseRecycleAdapter1(getActivity(),tbList);
        mRecyclerView.setAdapter(newsAdapter);
        mRecyclerView.setLoadingListener(loadingListener);
        newsAdapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Created as a field, so it binds to the thread that builds the fragment. 5 means data merged,
     * 6 means no more items, and 7 means the fetch failed.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    // Which indicator to stop depends on whether the finished fetch was a refresh
                    // or a load-more.
                    if (isPullDown){
                        mRecyclerView.refreshComplete();
                        isPullDown=false;
                    }else{
                        mRecyclerView.loadMoreComplete();
                    }

                    newsAdapter.notifyDataSetChanged();
                    // The toast shows a load-failed message while the network is up, and a
                    // weak-network message when it is down.
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                    // Turns the overlay into a tap-to-retry control; it is visible only if no
                    // earlier success hid it.
                    setLoadingStatus();
                    break;
                case 6:
                    // Marks the end of the list.
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    if (isPullDown){
                        mRecyclerView.refreshComplete();
                        isPullDown=false;
                    }else{
                        mRecyclerView.loadMoreComplete();
                    }
                    // The overlay is hidden only on success, so a first load that keeps failing
                    // leaves the retry control visible.
                    loading.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Fetches one list file, merges it into tbList, and posts a message that the handler handles
     * on the main thread: 5 for success or a 304, 7 for failure. The callbacks pass their work to
     * the main thread, where it changes tbList, page, blockPage and isAtBlock. isBlock chooses between
     * block mode and page mode, isDown marks a pull-down refresh, and isGoToBlock allows the
     * switch into block mode.
     */
    final void listIndexData(final String filePath, final String oldPath, final String fileName, final boolean isBlock, final boolean isDown, final boolean isGoToBlock) {
        // Files are fetched from the static base URL joined with the relative filePath.
        final String url = UrlUtil.getStaticUrl(getActivity());
        // The cached copy of this same file carries the Last-Modified value from its last 200
        // response under "timestemp". That value is sent back so the server can answer 304.
        String config = (String) SPUtils.get(getActivity(), "baoliao_latest" + fileName, "");
        String lastModify = "";
        if (!TextUtils.isEmpty(config)) {
            JSONObject temConfig = JSON.parseObject(config);
            lastModify = temConfig.getString("timestemp");
        } else {
            // With no cached copy, a fixed fallback string is sent as the header.
            lastModify = "1234567";
        }
        Request request = new Request.Builder()
                .url(url + filePath)
                .addHeader("If-Modified-Since", lastModify)
                .build();
        // Both callbacks run on an OkHttp worker thread. Each one posts its work to the main
        // looper before it touches views or shared fields.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                // The fragment may have been detached while the request was in flight; without an
                // activity the SharedPreferences reads and view updates cannot run.
                if (getActivity() == null) {
                    return;
                }
                // A network failure replays the cached copy of this file through the same merge.
                // Message 7 is still sent, so the user sees the failure toast.
                String config = (String) SPUtils.get(getActivity(), "baoliao_latest" + fileName, "");
                if (!TextUtils.isEmpty(config)) {
                    JSONObject temConfig = JSON.parseObject(config);
                    JSONArray array = temConfig.getJSONArray("page_data");
                    // A refresh clears tbList first, so the merged result holds only this file.
                    if (isDown){
                        tbList.clear();
                        isPullDown=true;
                    }
                    // A file with fewer than 10 items sets blockPage to 0, which ends load-more. A
                    // fuller file switches into block mode only when the caller allowed it.
                    if (array.size()<10){
                        blockPage = 0;
                    }else {
                        if (isGoToBlock) {
                            isAtBlock=true;
                        }
                    }

                    if (isBlock) {
                        List<DiscloseBean> list = new ArrayList<>();

                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            list.add(JSON.parseObject(object.toJSONString(), DiscloseBean.class));

                        }
                        // After the reverse, item i sits at absolute position blockPage*16 - i.
                        // For example, with blockPage 5 the items map to 80, 79, 78, and so on; if
                        // delList holds 78, the third item is dropped.
                        Collections.reverse(list);

                        List<DiscloseBean> itemList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // absolute position of the item; positions listed in delList are dropped
                            int position = blockPage * 16 - i;
                            for (int j = 0; j < delList.size(); j++) {
                                if (position == delList.get(j)) {
                                    itemList.add(list.get(i));
                                    break;
                                }
                            }
                        }
                        list.removeAll(itemList);
                        // Moves to the next lower block file for the next load-more.
                        blockPage--;

                        // This local list shadows the delList field from here on. It collects the
                        // existing tbList entries whose id matches an incoming item.
                        List<DiscloseBean> delList = new ArrayList<>();
                        for (int i = 0; i < tbList.size(); i++) {
                            DiscloseBean temBean = tbList.get(i);
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).getId().equals(temBean.getId())) {
                                    delList.add(temBean);
                                }
                            }
                        }
                        // Appending first and then removing the collected older entries moves a
                        // repeated item to its new place at the end. For example, [A, B] merged
                        // with [B', C] becomes [A, B', C].
                        tbList.addAll(list);
                        tbList.removeAll(delList);
                    } else {
                        List<DiscloseBean> list = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            list.add(JSON.parseObject(object.toJSONString(), DiscloseBean.class));
                        }
                        List<DiscloseBean> delList = new ArrayList<>();
                        for (int i = 0; i < tbList.size(); i++) {
                            DiscloseBean temBean = tbList.get(i);
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).getId().equals(temBean.getId())) {
                                    delList.add(temBean);
                                }
                            }

                        }
                        tbList.addAll(list);
                        tbList.removeAll(delList);
                        // Page mode keeps the file order as it is and moves on to the next page
                        // number.
                        page++;
                    }
                    handler.sendEmptyMessage(7);
                } else {
                    // Without a cache there is nothing to merge; isPullDown is still set on a
                    // refresh so the handler closes the refresh indicator.
                    if (isDown){
                        isPullDown=true;
                    }
                    handler.sendEmptyMessage(7);
                }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread, and only for 200, because the posted
                // runnable runs later on the main thread.
                final String body = response.code() == 200 ? response.body().string() : null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                if (getActivity() == null) {
                    return;
                }
                // Only 200 and 304 are handled with data. Any other status, or a 304 without a
                // cached copy, is reported as a failure so the spinner stops.
                if (response.code() == 200) {

                    System.out.print(String.valueOf(response.code()));
                    String lastPagetime = response.header("Last-Modified", "");
                    System.out.print(lastPagetime);

                    // A 200 body that is not JSON is handled like a failure: the cached copy is
                    // merged and message 7 is sent.
                    if (ParseIsJsonUtil.isJson(body)) {
                        JSONObject jsonObject = JSON.parseObject(body);
                        // Storing Last-Modified with the file lets the next request for it send
                        // If-Modified-Since.
                        jsonObject.put("timestemp", lastPagetime);
                        JSONArray array = jsonObject.getJSONArray("page_data");

                        if (isDown){
                            tbList.clear();
                            isPullDown=true;
                        }
                        if (array.size()<10){
                            blockPage = 0;
                        }else {
                            if (isGoToBlock) {
                                isAtBlock=true;
                            }
                        }

                        if (isBlock) {
                            List<DiscloseBean> list = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject object = (JSONObject) array.get(i);
                                list.add(JSON.parseObject(object.toJSONString(), DiscloseBean.class));
                            }
                            Collections.reverse(list);

                            List<DiscloseBean> itemList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                // absolute position of the item; positions listed in delList are dropped
                                int position = blockPage * 16 - i;
                                for (int j = 0; j < delList.size(); j++) {
                                    if (position == delList.get(j)) {
                                        itemList.add(list.get(i));
                                        break;
                                    }
                                }
                            }
                            list.removeAll(itemList);
                            blockPage--;
                            List<DiscloseBean> delList = new ArrayList<>();
                            for (int i = 0; i < tbList.size(); i++) {
                                DiscloseBean temBean = tbList.get(i);
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).getId().equals(temBean.getId())) {
                                        delList.add(temBean);
                                    }
                                }
                            }
                            tbList.addAll(list);
                            tbList.removeAll(delList);
                        } else {
                            List<DiscloseBean> list = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject object = (JSONObject) array.get(i);
                                list.add(JSON.parseObject(object.toJSONString(), DiscloseBean.class));
                            }
                            List<DiscloseBean> delList = new ArrayList<>();
                            for (int i = 0; i < tbList.size(); i++) {
                                DiscloseBean temBean = tbList.get(i);
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).getId().equals(temBean.getId())) {
                                        delList.add(temBean);
                                    }
                                }
                            }
                            tbList.addAll(list);
                            tbList.removeAll(delList);
                            page++;
                        }
                        // The raw file plus its timestamp is kept on storage and in
                        // SharedPreferences; the SharedPreferences copy is what later 304 and
                        // failure paths read.
                        FileHelper.writeConfigToSDCard(oldPath, fileName, jsonObject.toJSONString());
                        SPUtils.put(getActivity(), "baoliao_latest" + fileName, jsonObject.toJSONString());
                        // The merged list is saved as well, after any refresh clear and
                        // deduplication.
                        total=new JSONArray();
                        for (int j = 0; j < tbList.size(); j++) {
                            JSONObject object=JSON.parseObject(JSON.toJSONString(tbList.get(j)));
                            total.add(object);
                        }
                        SPUtils.put(getActivity(), "baoliao_l",total.toJSONString());
                        handler.sendEmptyMessage(5);
                    } else {
                        String config = (String) SPUtils.get(getActivity(), "baoliao_latest" + fileName, "");
                        if (!TextUtils.isEmpty(config)) {
                            JSONObject temConfig = JSON.parseObject(config);
                            JSONArray array = temConfig.getJSONArray("page_data");
                            if (isDown){
                                tbList.clear();
                                isPullDown=true;
                            }
                            if (array.size()<10){
                                blockPage = 0;
                            }else {
                                if (isGoToBlock) {
                                    isAtBlock=true;
                                }
                            }

                            if (isBlock) {
                                List<DiscloseBean> list = new ArrayList<>();

                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    list.add(JSON.parseObject(object.toJSONString(), DiscloseBean.class));

                                }
                                Collections.reverse(list);

                                List<DiscloseBean> itemList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    // absolute position of the item; positions listed in delList are dropped
                                    int position = blockPage * 16 - i;
                                    for (int j = 0; j < delList.size(); j++) {
                                        if (position == delList.get(j)) {
                                            itemList.add(list.get(i));
                                            break;
                                        }
                                    }
                                }
                                list.removeAll(itemList);
                                blockPage--;

                                List<DiscloseBean> delList = new ArrayList<>();
                                for (int i = 0; i < tbList.size(); i++) {
                                    DiscloseBean temBean = tbList.get(i);
                                    for (int j = 0; j < list.size(); j++) {
                                        if (list.get(j).getId().equals(temBean.getId())) {
                                            delList.add(temBean);
                                        }
                                    }
                                }
                                tbList.addAll(list);
                                tbList.removeAll(delList);
                            } else {
                                List<DiscloseBean> list = new ArrayList<>();
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    list.add(JSON.parseObject(object.toJSONString(), DiscloseBean.class));
                                }
                                List<DiscloseBean> delList = new ArrayList<>();
                                for (int i = 0; i < tbList.size(); i++) {
                                    DiscloseBean temBean = tbList.get(i);
                                    for (int j = 0; j < list.size(); j++) {
                                        if (list.get(j).getId().equals(temBean.getId())) {
                                            delList.add(temBean);
                                        }
                                    }

                                }
                                tbList.addAll(list);
                                tbList.removeAll(delList);
                                page++;
                            }
                            handler.sendEmptyMessage(7);
                        } else {
                            if (isDown){
                                isPullDown=true;
                            }
                            handler.sendEmptyMessage(7);
                        }
                    }
                } else if (response.code() == 304) {
                    String config = (String) SPUtils.get(getActivity(), "baoliao_latest" + fileName, "");
                    if (!TextUtils.isEmpty(config)) {
                        JSONObject temConfig = JSON.parseObject(config);
                        JSONArray array = temConfig.getJSONArray("page_data");
                        if (isDown){
                            tbList.clear();
                            isPullDown=true;
                        }
                        if (array.size()<10){
                            blockPage = 0;
                        }else {
                            if (isGoToBlock) {
                                isAtBlock=true;
                            }
                        }

                        if (isBlock) {
                            List<DiscloseBean> list = new ArrayList<>();

                            for (int i = 0; i < array.size(); i++) {
                                JSONObject object = (JSONObject) array.get(i);
                                list.add(JSON.parseObject(object.toJSONString(), DiscloseBean.class));

                            }
                            Collections.reverse(list);

                            List<DiscloseBean> itemList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                // absolute position of the item; positions listed in delList are dropped
                                int position = blockPage * 16 - i;
                                for (int j = 0; j < delList.size(); j++) {
                                    if (position == delList.get(j)) {
                                        itemList.add(list.get(i));
                                        break;
                                    }
                                }
                            }
                            list.removeAll(itemList);
                            blockPage--;

                            List<DiscloseBean> delList = new ArrayList<>();
                            for (int i = 0; i < tbList.size(); i++) {
                                DiscloseBean temBean = tbList.get(i);
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).getId().equals(temBean.getId())) {
                                        delList.add(temBean);
                                    }
                                }
                            }
                            tbList.addAll(list);
                            tbList.removeAll(delList);
                        } else {
                            List<DiscloseBean> list = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject object = (JSONObject) array.get(i);
                                list.add(JSON.parseObject(object.toJSONString(), DiscloseBean.class));
                            }
                            List<DiscloseBean> delList = new ArrayList<>();
                            for (int i = 0; i < tbList.size(); i++) {
                                DiscloseBean temBean = tbList.get(i);
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).getId().equals(temBean.getId())) {
                                        delList.add(temBean);
                                    }
                                }

                            }
                            tbList.addAll(list);
                            tbList.removeAll(delList);
                            page++;
                        }

                        handler.sendEmptyMessage(5);
                    } else {
                        if (isDown){
                            isPullDown=true;
                        }
                        handler.sendEmptyMessage(7);
                    }
                } else {
                    if (isDown){
                        isPullDown=true;
                    }
                    handler.sendEmptyMessage(7);
                }
                    }
                });

            }
        });
    }


    /**
     * Pull-down runs reLoad. Load-more picks the next file from isAtBlock, blockPage, page and
     * pageTotal, and each fetch it starts passes isDown as false, so results are appended.
     */
    XRecyclerView.LoadingListener loadingListener=new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            reLoad();
        }

        @Override
        public void onLoadMore() {

            // With a single page there is nothing more to load, so the list is marked as complete.
            if (pageTotal==1){
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setNoMore(true);
                newsAdapter.notifyDataSetChanged();
            }else{
                // A blockPage of 0 or below comes either from page_info or from a fetched page
                // that held fewer than 10 items; in both cases load-more stops here.
                if (blockPage<=0){
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setNoMore(true);
                    newsAdapter.notifyDataSetChanged();
                }else{
                    // Block file names are padded to nine digits: for blockPage 37 the prefix is
                    // seven zeros, giving "000000037.json". Every block fetch passes isGoToBlock
                    // as false because block mode is already on.
                    if(isAtBlock){
                        if (blockPage>=1000){
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"00000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "00000" + String.valueOf(blockPage) + ".json", true, false,false);
                        }else if (blockPage>=100){
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(blockPage) + ".json", true, false,false);
                        }else if (blockPage>=10){
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"0000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(blockPage) + ".json", true, false,false);
                        }else{
                            listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"00000000" + String.valueOf(blockPage) + ".json", StringUrlUtil.getFilePath(jsonUrl), "00000000" + String.valueOf(blockPage) + ".json", true, false,false);
                        }

                    }else{
                        // Page files are padded by the page number: the six-zero prefix is used
                        // for pages 10 and up, and the seven-zero prefix below that.
                        if (page>=10){
                            // Only the fetch of the last page passes isGoToBlock true. If that
                            // page holds at least 10 items, later load-mores switch to block
                            // files. For example, page 3 loads "00000003.json".
                            if(pageTotal==page){
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"000000" + String.valueOf(page) + ".json", StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(page) + ".json", false, false,true);
                            }else{
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"000000" + String.valueOf(page) + ".json", StringUrlUtil.getFilePath(jsonUrl), "000000" + String.valueOf(page) + ".json", false, false,false);
                            }
                        }else{
                            if(pageTotal==page){
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"0000000" + String.valueOf(page) + ".json", StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(page) + ".json", false, false,true);
                            }else{
                                listIndexData(StringUrlUtil.getFilePath(StringUrlUtil.checkSeparator(jsonUrl))+"/"+"0000000" + String.valueOf(page) + ".json", StringUrlUtil.getFilePath(jsonUrl), "0000000" + String.valueOf(page) + ".json", false, false,false);
                            }
                        }
                    }
                }
            }

        }
    };

    /**
     * Fetches page_info.json with the same If-Modified-Since scheme and sets int_last_position,
     * blockPage and pageTotal. It sends no handler message, so its results only affect later
     * load-mores. Because reLoad starts it alongside listIndexData, the final blockPage depends on
     * which of the two callbacks runs last on the main thread.
     */
    final void pageInfoData(final String filePath, final String oldPath, final String fileName) {
        final String url = UrlUtil.getStaticUrl(getActivity());
        String config = (String) SPUtils.get(getActivity(), "baoliao_latest_pageinfo", "");
        String lastModify = "";
        if (!TextUtils.isEmpty(config)) {
            JSONObject temConfig = JSON.parseObject(config);
            lastModify = temConfig.getString("timestemp");
        } else {
            lastModify = "1234567";
        }

        Request request = new Request.Builder()
                .url(url + filePath)
                .addHeader("If-Modified-Since", lastModify)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The call has already failed; the cached page info is used below only when the
                // device is offline.
                call.cancel();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                if (getActivity() == null) {
                    return;
                }
                // When the network is up but the request still failed, the current values from the
                // previous load stay in place.
                if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
                    String config = (String) SPUtils.get(getActivity(), "baoliao_latest_pageinfo", "");
                    if (!TextUtils.isEmpty(config)) {
                        JSONObject temConfig = JSON.parseObject(config);
                        pageInfoBean = JSON.parseObject(temConfig.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        // Each block holds 16 positions. For example, last_position 33 gives
                        // ceil(32/16) = 2 and last_position 34 gives ceil(33/16) = 3. A
                        // last_position of 1 gives 0, which stops block loading at once.
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16.0);
                        // getInteger returns a boxed value, which is unboxed into the int field.
                        pageTotal = temConfig.getInteger("temp_page_count");
                    }
                }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // As in listIndexData, the body is read before the switch to the main thread and
                // only for status 200.
                final String body = response.code() == 200 ? response.body().string() : null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (response.code() == 200) {

                    System.out.print(String.valueOf(response.code()));
                    String lastPagetime = response.header("Last-Modified", "");
                    System.out.print(lastPagetime);

                    if (ParseIsJsonUtil.isJson(body)) {
                        JSONObject jsonObject = JSON.parseObject(body);
                        // The Last-Modified value is stored in the cached JSON so the next request
                        // can send it back.
                        jsonObject.put("timestemp", lastPagetime);
                        pageInfoBean = JSON.parseObject(jsonObject.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16.0);
                        pageTotal = jsonObject.getInteger("temp_page_count");

                        FileHelper.writeConfigToSDCard(oldPath, fileName, jsonObject.toJSONString());
                        SPUtils.put(getActivity(), "baoliao_latest_pageinfo", jsonObject.toJSONString());
                    } else {
                        // A non-JSON 200 falls back to the cache only when the device reports no
                        // network.
                        if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
                            String config = (String) SPUtils.get(getActivity(), "baoliao_latest_pageinfo", "");
                            if (!TextUtils.isEmpty(config)) {
                                JSONObject temConfig = JSON.parseObject(config);
                                pageInfoBean = JSON.parseObject(temConfig.toJSONString(), PageInfoBean.class);
                                int_last_position = pageInfoBean.getLast_position();
                                blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16.0);
                                pageTotal = temConfig.getInteger("temp_page_count");
                            }
                        }
                    }
                } else if (response.code() == 304) {
                    String config = (String) SPUtils.get(getActivity(), "baoliao_latest_pageinfo", "");
                    if (!TextUtils.isEmpty(config)) {
                        JSONObject temConfig = JSON.parseObject(config);
                        pageInfoBean = JSON.parseObject(temConfig.toJSONString(), PageInfoBean.class);
                        int_last_position = pageInfoBean.getLast_position();
                        blockPage = (int) Math.ceil((int_last_position - 1) * 1.0 / 16.0);
                        pageTotal = temConfig.getInteger("temp_page_count");
                    }
                }
                    }
                });

            }
        });
    }

    /**
     * Fetches del_list.json from the parent directory and replaces delList with its positions.
     * Like pageInfoData it sends no handler message, so the positions apply only to block merges
     * that run after it finishes.
     */
    final void delListData(final String filePath, final String oldPath, final String fileName) {
        final String url = UrlUtil.getStaticUrl(getActivity());
        String config = (String) SPUtils.get(getActivity(), "baoliao_latest_dellist", "");
        String lastModify = "";
        if (!TextUtils.isEmpty(config)) {
            JSONObject temConfig = JSON.parseObject(config);
            lastModify = temConfig.getString("timestemp");
        } else {
            lastModify = "1234567";
        }

        Request request = new Request.Builder()
                .url(url + filePath)
                .addHeader("If-Modified-Since", lastModify)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                if (getActivity() == null) {
                    return;
                }
                String config = (String) SPUtils.get(getActivity(), "baoliao_latest_dellist", "");
                if (!TextUtils.isEmpty(config)) {
                    JSONObject temConfig = JSON.parseObject(config);
                    // The cached form wraps the positions in an object with "timestemp" and
                    // "del_list". The 200 body itself is a bare JSON array.
                    JSONArray array = temConfig.getJSONArray("del_list");
                    delList.clear();
                    for (int i = 0; i < array.size(); i++) {
                        // Each element is turned into a string and parsed, so numeric and quoted
                        // numbers both give an Integer. A non-numeric entry throws
                        // NumberFormatException.
                        delList.add(Integer.parseInt(array.get(i).toString()));
                    }
                }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.code() == 200 ? response.body().string() : null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (response.code() == 200) {

                    System.out.print(String.valueOf(response.code()));
                    String lastPagetime = response.header("Last-Modified", "");
                    System.out.print(lastPagetime);

                    if (ParseIsJsonUtil.isJson(body)) {
                        // The whole delete list is replaced on each load, not merged with the
                        // previous one.
                        JSONArray jsonArray = JSON.parseArray(body);
                        delList.clear();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            delList.add(Integer.parseInt(jsonArray.get(i).toString()));
                        }
                        // Wraps the array with its Last-Modified value, which gives the cached
                        // form that the 304 and failure paths read.
                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("timestemp", lastPagetime);
                        jsonObject.put("del_list", jsonArray);
                        FileHelper.writeConfigToSDCard(oldPath, fileName, jsonObject.toJSONString());
                        SPUtils.put(getActivity(), "baoliao_latest_dellist", jsonObject.toJSONString());
                    } else {
                        String config = (String) SPUtils.get(getActivity(), "baoliao_latest_dellist", "");
                        if (!TextUtils.isEmpty(config)) {
                            JSONObject temConfig = JSON.parseObject(config);
                            JSONArray array = temConfig.getJSONArray("del_list");
                            delList.clear();
                            for (int i = 0; i < array.size(); i++) {
                                delList.add(Integer.parseInt(array.get(i).toString()));
                            }
                        }
                    }
                } else if (response.code() == 304) {
                    // On 304 the cached positions are loaded again. Any other status leaves
                    // delList as it was.
                    String config = (String) SPUtils.get(getActivity(), "baoliao_latest_dellist", "");
                    if (!TextUtils.isEmpty(config)) {
                        JSONObject temConfig = JSON.parseObject(config);
                        JSONArray array = temConfig.getJSONArray("del_list");
                        delList.clear();
                        for (int i = 0; i < array.size(); i++) {
                            delList.add(Integer.parseInt(array.get(i).toString()));
                        }
                    }
                }
                    }
                });

            }
        });
    }
    /**
     * Opens the tapped story and reports the open before the detail screen starts.
     */
    DiscloseRecycleAdapter1.OnItemClickListener itemClickListener=new DiscloseRecycleAdapter1.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int postion) {
            // The listener's position is one more than the index in tbList, hence the minus one.
            DiscloseBean bean = tbList.get(postion-1);
            Intent intent = new Intent(getActivity(), BaoliaoRecycleCommentDetailActivity2.class);
            intent.putExtra("disclose", bean);
            // Reports the open with the bean's id, then starts the detail activity with the bean
            // as the "disclose" extra.
            startBaoliao(bean);
            getActivity().startActivity(intent);
        }

        @Override
        public void OnItemLongClick(View view, int postion) {

        }
    };

    /**
     * Called after a failure. It swaps the spinner for the refresh text and makes a tap on the
     * overlay retry.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        // A tap shows the spinner again and runs reLoad when the network is up. When offline, it
        // restores the refresh text and shows the no-network toast.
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
     * Reads the list URL from the first subject row stored under CODE. The query must return at
     * least one row, or get(0) throws.
     */
    private void getJsonData() {
        List<SQLiteSubjectBean> list = subjectBeanManager.queryString(CODE);
        SQLiteSubjectBean homenews = list.get(0);
        jsonUrl = homenews.getJsonUrl();
    }

    /**
     * Resets paging to page 1 in page mode and starts the three fetches on the UI thread. Their
     * callbacks complete in any order.
     */
    final void reLoad(){
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                isAtBlock=false;
                page=1;
                // Without a list URL no fetch starts and no handler message is sent.
                if (jsonUrl != null && !jsonUrl.equals("")) {
                    // The first fetch passes isDown true, so its result replaces tbList instead of
                    // being appended. page_info.json is read from the same directory as the list
                    // file, and del_list.json from its parent.
                    listIndexData(StringUrlUtil.checkSeparator(jsonUrl), StringUrlUtil.getFilePath(jsonUrl), StringUrlUtil.getFileName(jsonUrl), false, true,false);
                    pageInfoData(StringUrlUtil.getFilePath(jsonUrl) + "/page_info.json", StringUrlUtil.getFilePath(jsonUrl), "page_info.json");
                    delListData(StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl))+"/del_list.json",StringUrlUtil.getUpFilePath(StringUrlUtil.getFilePath(jsonUrl)), "del_list.json");
                }
            }
        }, 1);
    }
    /**
     * Sends an "open_story" action for the story with a count of one. A logged-in user is
     * identified by token; otherwise the stored user_id is sent, or an empty string when none is
     * saved.
     */
    final void startBaoliao(final  DiscloseBean bean){
        CollectAppActionModel model = new CollectAppActionModel();
        model.action = "open_story";
        model.device_id = DeviceUtil.getDeviceId(getActivity());
        if (BaseApp.isLogin) {
            model.token = BaseApp.getToken();
        } else {
            String user_id = (String) SPUtils.get(getActivity(), "user_id", "");
            if (user_id != null && !user_id.equals("")){
                model.user_id = user_id;
            }else{
                model.user_id = "";
            }
        }
        model.data_id = bean.getId();
        model.count = "1";
        // The result is ignored: both callbacks are empty, so a failed report has no effect on the
        // screen.
        Commrequest.collectAction(getActivity(), model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int id) {

            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String errorMsg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page tracking; onPause ends it under the same page name, so the two
        // calls stay paired.
        MobclickAgent.onPageStart("BaoliaoLatestFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaoliaoLatestFragment");
    }

}
