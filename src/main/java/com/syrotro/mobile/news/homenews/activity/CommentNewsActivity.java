/*
 * Shows the comment list for one story: a header holding hot comments above a pull-to-refresh
 * XRecyclerView of new comments that is backed by tbList. onCreate reads the story id and source
 * id from the intent, builds the views, registers a refresh broadcast receiver and then starts
 * loading. Every comment and page_info path is built from the source id. Comment pages are fetched
 * with OkHttp as conditional GETs, and the response's Last-Modified stamp is kept inside an
 * SD-card JSON cache that is used whenever the network gives nothing new. Network callbacks report
 * back only through the handler, which redraws the list and, for message 1, sets the two page
 * cursors that onLoadMore walks down.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.adapter.NewsCommentRecycleAdapter;
import com.syrotro.mobile.news.homenews.adapter.NewsDetailCommentRecycleAdapter;
import com.syrotro.mobile.news.homenews.model.CommDialogPresenter;
import com.syrotro.mobile.news.homenews.model.CommentNewsBean;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.view.HotCommentControl;
import com.syrotro.mobile.update.UpdateDialog;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.ThreadUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CommentNewsActivity extends BaseAppActivity implements View.OnClickListener {
    Context mContext;
    XRecyclerView mRecyclerView;
    NewsDetailCommentRecycleAdapter commentAdapter;
    /**
     * XRecyclerView shows this view instead of the rows while the adapter is empty.
     */
    private View empty_view;
    /**
     * Header view added to the recycler in initView; it holds hot_comment_container.
     */
    private View adview;
    private ArrayList<CommentNewsBean> newList = new ArrayList<>();
    /**
     * Story id from the "id" extra. It is passed to the adapter, the comment dialog presenter and
     * HotCommentControl, but no URL is built from it.
     */
    String id;
    ICommDialogView mCommDialogView = null;
    CommDialogPresenter mCommPresenter = null;
    private TextView mCommText = null;
    private ImageView nav_back;
    private CommentRefreshBroadcast commentRefreshBroadcast;
    /**
     * Action that CommentRefreshBroadcast listens for; a broadcast with it triggers a full reload
     * of the list.
     */
    public static final String COMMENTREFRSH = "com.tb.commentbroad.refresh";
    /**
     * Hot comments that handler message 7 draws into the header; that message rebuilds the header
     * from whatever this list holds at the time.
     */
    List<CommentNewsBean> hotList = new ArrayList<>();
    /**
     * New comments shown by commentAdapter, which receives this list in initView. isDown loads
     * replace its contents and load-more appends to it, and each change is followed by a handler
     * message that calls notifyDataSetChanged.
     */
    ArrayList<CommentNewsBean> tbList = new ArrayList<>();
    /**
     * One client serves every conditional GET here; a read that stalls for more than 10 seconds
     * ends in onFailure, which falls back to the cache.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    CommentPageInfoBean pageInfoBean;
    LinearLayout hot_comment_container;
    /**
     * Tag row titled with the hot-comment string. The same instance is added again on each message
     * 7.
     */
    View hotListCommHeader;
    /**
     * From the "sourceId" extra; every comment and page_info path is built from it.
     */
    String source;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The red status-bar setup applies only on API 21 and 22, where the LOLLIPOP check passes
        // and the version is below M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION_CODES.M > Build.VERSION.SDK_INT) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#cd020a"));
            }
        }
        // This runs on every version and replaces the whole visibility flag set, so the
        // LAYOUT_STABLE flag from the branch above is not kept. LIGHT_STATUS_BAR only takes effect
        // from API 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.comment_news_layout);
        InitSystemBar.initSystemBar(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mContext = this;
        // id and source stay null when the extras are absent.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            source = getIntent().getStringExtra("sourceId");

        }
        // Inflated against the content view so its layout params resolve, but not attached to it;
        // initView adds it as the recycler's header.
        adview = LayoutInflater.from(this).inflate(R.layout.comment_addheardview, (ViewGroup) findViewById(android.R.id.content), false);
        hot_comment_container = (LinearLayout) adview.findViewById(R.id.hot_comment_container);
        hotListCommHeader = LayoutInflater.from(this).inflate(R.layout.new_comment_type_tag, null);
        ((TextView) hotListCommHeader.findViewById(R.id.comment_tag)).setText(getResources().getString(R.string.hot_comment));
        // initView must run before the loads, because handler messages dereference commentAdapter
        // and mRecyclerView. It must also run before the receiver is registered, because onReceive
        // calls mRecyclerView.refresh().
        initView();
        registerCommentRefreshBroadcast();
        hotList(source);
        // Starts the first page of new comments and the page_info request; both answer
        // asynchronously through the handler.
        newList(source);
    }

    final void hotList(String id) {
        String hot_index_json = "";
        String cache_hot_index_json = "";
        hot_index_json = UrlUtil.getStaticUrl(this) + "comment/story/"
                + CommentPathUtil.getPath(id) + "/" + id + "/hot/index.json";
        cache_hot_index_json = "comment/story/"
                + CommentPathUtil.getPath(id) + "/" + id + "/hot/index.json";
    }

    /**
     * Builds the network URL and the cache path for the story's new/index.json and
     * new/page_info.json. Each cache path is the same text without the static base URL, and
     * StringUrlUtil splits it into a folder and a file name.
     */
    final void newList(String id) {
        String re_index_json = "";
        String cache_re_index_json = "";
        String page_info = "";
        String cache_page_info = "";
        String baseUrl = UrlUtil.getStaticUrl(this);
        cache_re_index_json = "comment/story/"
                + CommentPathUtil.getPath(id) + "/" + id + "/new/index.json";
        re_index_json = baseUrl + "comment/story/"
                + CommentPathUtil.getPath(id) + "/" + id + "/new/index.json";
        page_info = baseUrl + "comment/story/"
                + CommentPathUtil.getPath(id) + "/" + id + "/new/page_info.json";
        cache_page_info = "comment/story/"
                + CommentPathUtil.getPath(id) + "/" + id + "/new/page_info.json";
        // With isBlock false and isDown true, the result replaces tbList and arrives as message 7,
        // which also rebuilds the hot header.
        newIndexJson(re_index_json, StringUrlUtil.getFilePath(cache_re_index_json), StringUrlUtil.getFileName(cache_re_index_json), false, true);
        // The value handed to getPageInfo is the relative cache_page_info path, not page_info.
        getPageInfo(cache_page_info);
    }

    private void hotIndexJson(String url, final String filePath, final String fileName, final boolean init, final boolean isDown) {
        String baseUrl = UrlUtil.getStaticUrl(this);
        String timestamp = "";
        final String cache = FileHelper.readStringFromSDCard(filePath, fileName);
        if (!TextUtils.isEmpty(cache)) {
            JSONObject obj = JSON.parseObject(cache);
            timestamp = obj.getString("timestemp");
        } else {
            timestamp = "1234567";
        }
        Request request = new Request.Builder().url(url).addHeader("If-Modified-Since", timestamp).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String cache = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(cache)) {
                    JSONObject obj = JSON.parseObject(cache);
                    JSONArray array = obj.getJSONArray("page_data");
                    if (isDown) {
                        hotList.clear();
                    }
                    for (int i = 0; i < array.size(); i++) {
                        String s = array.getJSONObject(i).toJSONString();
                        CommentNewsBean commentNewsBean = JSON.parseObject(s, CommentNewsBean.class);
                        hotList.add(commentNewsBean);
                    }
                    if (isDown) {
                        handler.sendEmptyMessage(7);

                    } else {
                        handler.sendEmptyMessage(5);
                    }
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String lastModified = response.header("Last-Modified", "");
                    System.out.print(lastModified);
                    String myResponse = response.body().string();
                    boolean isJson = ParseIsJsonUtil.isJson(myResponse);
                    if (isJson) {
                        JSONObject obj = JSON.parseObject(myResponse);
                        obj.put("timestemp", lastModified);
                        JSONArray array = obj.getJSONArray("page_data");
                        if (isDown) {
                            hotList.clear();
                        }
                        for (int i = 0; i < array.size(); i++) {
                            String s = array.getJSONObject(i).toJSONString();
                            CommentNewsBean commentNewsBean = JSON.parseObject(s, CommentNewsBean.class);
                            hotList.add(commentNewsBean);
                        }
                        FileHelper.writeConfigToSDCard(filePath, fileName, obj.toJSONString());
                        if (isDown) {
                            handler.sendEmptyMessage(7);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    } else {
                        final String cache = FileHelper.readStringFromSDCard(filePath, fileName);
                        if (!TextUtils.isEmpty(cache)) {
                            JSONObject obj = JSON.parseObject(cache);
                            JSONArray array = obj.getJSONArray("page_data");
                            if (isDown) {
                                hotList.clear();
                            }
                            for (int i = 0; i < array.size(); i++) {
                                String s = array.getJSONObject(i).toJSONString();
                                CommentNewsBean commentNewsBean = JSON.parseObject(s, CommentNewsBean.class);
                                hotList.add(commentNewsBean);
                            }
                            if (isDown) {
                                handler.sendEmptyMessage(7);

                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }

                } else if (response.code() == 304) {
                    final String cache = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(cache)) {
                        JSONObject obj = JSON.parseObject(cache);
                        JSONArray array = obj.getJSONArray("page_data");
                        if (isDown) {
                            hotList.clear();
                        }
                        for (int i = 0; i < array.size(); i++) {
                            String s = array.getJSONObject(i).toJSONString();
                            CommentNewsBean commentNewsBean = JSON.parseObject(s, CommentNewsBean.class);
                            hotList.add(commentNewsBean);
                        }
                        if (isDown) {
                            handler.sendEmptyMessage(7);

                        } else {
                            handler.sendEmptyMessage(5);
                        }

                    }
                }
            }
        });

    }

    /**
     * Loads one page of new comments into tbList, with conditional-GET caching on the SD card.
     * isDown true replaces the list (first load or refresh); false appends (load more). isBlock
     * marks a fixed-page load, and when that page is loaded it moves fixed_page_count back by one.
     * Results go to the UI thread only through handler messages 7, 5 or 3.
     */
    final void newIndexJson(String url, final String filePath, final String fileName, final boolean isBlock, final boolean isDown) {
        // The cached copy carries the previous response's Last-Modified under the key "timestemp".
        // It is sent back as If-Modified-Since, so an unchanged page can answer 304.
        String timestamp = "";
        final String cache = FileHelper.readStringFromSDCard(filePath, fileName);
        if (!TextUtils.isEmpty(cache)) {
            JSONObject obj = JSON.parseObject(cache);
            timestamp = obj.getString("timestemp");
        } else {
            // With no cache, a fixed placeholder is sent in the header instead.
            timestamp = "1234567";
        }
        Request request = new Request.Builder().url(url).addHeader("If-Modified-Since", timestamp).build();
        // The callbacks run on an OkHttp worker thread. They fill tbList on the main thread, where
        // the adapter reads it, and then tell the UI to redraw through the handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network error or timeout the cached page, if there is one, is shown; with
                // no cache only message 3 is sent, which redraws the list and stops the load-more
                // footer.
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                final String cache = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(cache)) {
                    JSONObject obj = JSON.parseObject(cache);
                    JSONArray array = obj.getJSONArray("page_data");
                    // isDown clears the list first, so a refresh replaces the rows. For example,
                    // with 20 rows shown, a refresh page of 10 leaves 10 rows, while a load-more
                    // page of 10 leaves 30.
                    if (isDown) {
                        tbList.clear();
                    }
                    for (int i = 0; i < array.size(); i++) {
                        String s = array.getJSONObject(i).toJSONString();
                        CommentNewsBean commentNewsBean = JSON.parseObject(s, CommentNewsBean.class);
                        tbList.add(commentNewsBean);
                    }
                    // A fixed page counts as consumed only once its rows are in tbList, so the
                    // next load-more asks for the page below it.
                    if (isBlock) {
                        fixed_page_count--;
                    }
                    if (isDown) {
                        handler.sendEmptyMessage(7);

                    } else {
                        handler.sendEmptyMessage(5);
                    }
                } else {
                    handler.sendEmptyMessage(3);
                }
                }
                }, 1);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the OkHttp thread, because reading it is blocking I/O
                // and can be done only once. Non-200 answers leave the body unread and myResponse
                // null.
                final String myResponse = response.code() == 200 ? response.body().string() : null;
                ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String lastModified = response.header("Last-Modified", "");
                    System.out.print(lastModified);
                    boolean isJson = ParseIsJsonUtil.isJson(myResponse);
                    if (isJson) {
                        JSONObject obj = JSON.parseObject(myResponse);
                        // Last-Modified is stored in the object before it is cached, so the next
                        // request for this page sends it back.
                        obj.put("timestemp", lastModified);
                        JSONArray array = obj.getJSONArray("page_data");
                        if (isDown) {
                            tbList.clear();
                        }
                        for (int i = 0; i < array.size(); i++) {
                            String s = array.getJSONObject(i).toJSONString();
                            CommentNewsBean commentNewsBean = JSON.parseObject(s, CommentNewsBean.class);
                            tbList.add(commentNewsBean);
                        }
                        if (array.size() < 10) {
                            if (array.size() < 10) {
                            } else {
                            }
                        }
                        // The cache is written after the stamp is added; the rows in tbList came
                        // from the same object.
                        FileHelper.writeConfigToSDCard(filePath, fileName, obj.toJSONString());
                        if (isBlock) {
                            fixed_page_count--;
                        }
                        if (isDown) {
                            handler.sendEmptyMessage(7);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    } else {
                        // A 200 whose body is not JSON is treated like a failure: the cached copy
                        // is used, or message 3 is sent when there is none.
                        final String cache = FileHelper.readStringFromSDCard(filePath, fileName);
                        if (!TextUtils.isEmpty(cache)) {
                            JSONObject obj = JSON.parseObject(cache);
                            JSONArray array = obj.getJSONArray("page_data");
                            if (isDown) {
                                tbList.clear();
                            }
                            for (int i = 0; i < array.size(); i++) {
                                String s = array.getJSONObject(i).toJSONString();
                                CommentNewsBean commentNewsBean = JSON.parseObject(s, CommentNewsBean.class);
                                tbList.add(commentNewsBean);
                            }
                            if (isBlock) {
                                fixed_page_count--;
                            }
                            if (isDown) {
                                handler.sendEmptyMessage(7);

                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }

                } else if (response.code() == 304) {
                    // A 304 means the cached copy is current, so the rows come from it. With an
                    // empty cache this branch sends no message.
                    final String cache = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(cache)) {
                        JSONObject obj = JSON.parseObject(cache);
                        JSONArray array = obj.getJSONArray("page_data");
                        if (isDown) {
                            tbList.clear();
                        }
                        for (int i = 0; i < array.size(); i++) {
                            String s = array.getJSONObject(i).toJSONString();
                            CommentNewsBean commentNewsBean = JSON.parseObject(s, CommentNewsBean.class);
                            tbList.add(commentNewsBean);
                        }
                        if (array.size() < 10) {

                        }
                        if (isBlock) {
                            fixed_page_count--;
                        }
                        if (isDown) {
                            handler.sendEmptyMessage(7);

                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    }
                } else {
                    // Any other status code adds no rows and only sends message 3.
                    handler.sendEmptyMessage(3);
                }
                }
                }, 1);
            }
        });

    }
    /**
     * Asks Commrequest for the page_info JSON and hands the text to the handler as message 1,
     * where it sets the page cursors.
     */
    private void getPageInfo(String url){
            Commrequest.getCommonJson(this,url,new ResponseListener() {
                @Override
                public void onResponse(BaseJsonBean baseJsonBean, int code) {


                    System.out.println(baseJsonBean.object);
                    // A null or empty object sends nothing, so the cursors keep their previous
                    // values, which are 0 on the first load.
                    if(baseJsonBean.object != null && !baseJsonBean.object.equals("")){
                        Message msg = new Message();
                        msg.obj = baseJsonBean.object;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
                @Override
                public void onFailure(BaseJsonBean baseJsonBean, String errorMessage) {
                        Message msg = new Message();
                        if(baseJsonBean != null){
                            if(baseJsonBean.object != null){
                                msg.obj = baseJsonBean.object;
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        }else {
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }

                }
            });

    }
    private void newPageInfoJson(String url, final String filePath, final String fileName) {
        String baseUrl = UrlUtil.getStaticUrl(this);
        String timestamp = "";
        final String cache = FileHelper.readStringFromSDCard(filePath, fileName);
        if (!TextUtils.isEmpty(cache)) {
            JSONObject obj = JSON.parseObject(cache);
            timestamp = obj.getString("timestemp");
        } else {
            timestamp = "1234567";
        }
        Request request = new Request.Builder().url(url).addHeader("If-Modified-Since", timestamp).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                final String cache = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(cache)) {

                    JSONObject obj = JSON.parseObject(cache);
                    pageInfoBean = JSON.parseObject(obj.toJSONString(), CommentPageInfoBean.class);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String lastModified = response.header("Last-Modified", "");
                    System.out.print(lastModified);
                    String myResponse = response.body().string();
                    boolean isJson = ParseIsJsonUtil.isJson(myResponse);
                    if (isJson) {
                        JSONObject obj = JSON.parseObject(myResponse);
                        obj.put("timestemp", lastModified);
                        pageInfoBean = JSON.parseObject(obj.toJSONString(), CommentPageInfoBean.class);
                        FileHelper.writeConfigToSDCard(filePath, fileName, obj.toJSONString());
                    } else {
                        final String cache = FileHelper.readStringFromSDCard(filePath, fileName);
                        if (!TextUtils.isEmpty(cache)) {
                            JSONObject obj = JSON.parseObject(cache);
                            pageInfoBean = JSON.parseObject(obj.toJSONString(), CommentPageInfoBean.class);
                        }
                    }

                } else if (response.code() == 304) {
                    final String cache = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(cache)) {
                        JSONObject obj = JSON.parseObject(cache);
                        pageInfoBean = JSON.parseObject(obj.toJSONString(), CommentPageInfoBean.class);
                    }
                }
            }
        });

    }
    /**
     * Wires the recycler to tbList through commentAdapter, adds adview as the header and
     * empty_view as the empty state, and sets up the back button and the comment dialog.
     */
    private void initView() {
        empty_view = findViewById(R.id.empty_view);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        commentAdapter = new NewsDetailCommentRecycleAdapter(this, tbList, source, id);
        mRecyclerView.setAdapter(commentAdapter);
        // The header sits above the comment rows, so the hot comments scroll with the list.
        mRecyclerView.addHeaderView(adview);
        mRecyclerView.setEmptyView(empty_view);
        nav_back = (ImageView) findViewById(R.id.nav_back);
        nav_back.setOnClickListener(this);
        // mCommDialogView forwards to whatever mCommPresenter holds when it is called; this first
        // presenter is built for the story as a whole.
        mCommDialogView = new CommDialogClass();
        mCommPresenter = new CommDialogPresenter(mContext, mCommDialogView, id);
        mCommText = (TextView) findViewById(R.id.news_comment);
        mCommText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comment box opens the dialog through the view wrapper.
                if (mCommDialogView != null)
                    mCommDialogView.showCommDialog();
            }
        });
        mRecyclerView.setLoadingListener(loadingListener);
    }

    /**
     * Only the back arrow is registered with this listener; it closes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void showToastDialog() {

        final UpdateDialog dialog = new UpdateDialog(this);
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }

        });
        dialog.show();

    }

    /**
     * The handler is created during field initialisation on the main thread, so messages sent from
     * OkHttp callbacks are handled on the main thread, where views and the adapter may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                // msg.obj must be the page_info JSON text. Both cursors are overwritten, which
                // restarts load-more from the top page each time page_info arrives.
                case 1:
                    String res = (String) msg.obj;
                    pageInfoBean = JSON.parseObject(res, CommentPageInfoBean.class);
                    temp_page_count = pageInfoBean.temp_page_count;
                    fixed_page_count = pageInfoBean.fixed_page_count;
                    break;
                // Sent when nothing new could be loaded; it still redraws the list and stops the
                // load-more footer.
                case 3:
                    commentAdapter.notifyDataSetChanged();
                    mRecyclerView.loadMoreComplete();
                    break;
                case 5 ://loadmore
                    mRecyclerView.loadMoreComplete();
                    commentAdapter.notifyDataSetChanged();
                    break;
                // Marks the end of the list so the footer stops offering more.
                case 6 :
                    mRecyclerView.setNoMore(true);
                    commentAdapter.notifyDataSetChanged();
                    break;
                // Rebuilds the hot header from scratch. removeAllViews must come first, because
                // hotListCommHeader is one reused view, and a view that still has a parent cannot
                // be added again. A new HotCommentControl builds the hot view from hotList each
                // time.
                case 7:
                    hot_comment_container.removeAllViews();
                    hot_comment_container.addView(hotListCommHeader);
                    HotCommentControl control = new HotCommentControl(CommentNewsActivity.this,id);
                    View hotView = control.setView(hotList);
                    hot_comment_container.addView(hotView);
                    mRecyclerView.loadMoreComplete();
                    commentAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Cursors from page_info. Temp pages are requested from temp_page_count down to 2, then fixed
     * pages from fixed_page_count down to 1; both start at 0 until message 1 arrives.
     */
    int fixed_page_count = 0;
    int temp_page_count = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver lives only as long as
     * the activity.
     */
    private void registerCommentRefreshBroadcast() {
        IntentFilter filter = new IntentFilter(COMMENTREFRSH);
        commentRefreshBroadcast = new CommentRefreshBroadcast();
        this.registerReceiver(commentRefreshBroadcast, filter);
    }
    class CommentRefreshBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // refresh() puts the list into its pull-to-refresh state, which runs
            // loadingListener.onRefresh and reloads the first page.
            mRecyclerView.refresh();
        }
    }
    NewsCommentRecycleAdapter.OnItemClickListener onItemClickListener = new NewsCommentRecycleAdapter.OnItemClickListener() {

        @Override
        public void OnItemLongClick(View view, int position) {
        }

        @Override
        public void OnItemClick(View view, int position) {

            mCommPresenter = new CommDialogPresenter(mContext, mCommDialogView, id, tbList.get(position - 2).getId());
            if (mCommDialogView != null)
                mCommDialogView.showCommDialog();
        }
    };
    @Override
    public void onDestroy() {
        // Unregistering pairs with registerCommentRefreshBroadcast in onCreate; without it the
        // receiver would keep a reference to this activity after it is destroyed.
        super.onDestroy();
        // 解除注册
        unregisterReceiver(commentRefreshBroadcast);
    }

    /**
     * Passes the dialog calls on to mCommPresenter, reading the field on each call so that a
     * presenter swapped in later is used. A null presenter makes both calls do nothing.
     */
    public class CommDialogClass implements ICommDialogView {
        @Override
        public void showCommDialog() {
            if (mCommPresenter != null)
                mCommPresenter.showCommDialog();
        }
        @Override
        public void hideCommDialog() {
            if (mCommPresenter != null)
                mCommPresenter.dissmissCommDialog();

        }
    }
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            hotList(source);
            newList(source);
            // The loads are asynchronous, so this redraw and refreshComplete happen at once with
            // the old rows, and the fresh page replaces them later through message 7. newList also
            // fetches page_info again, and its message 1 resets both cursors.
            commentAdapter.notifyDataSetChanged();
            mRecyclerView.refreshComplete();

        }

        @Override
        public void onLoadMore() {
            // The paths are built the same way as in newList; only the folder part is kept, and
            // the file name is replaced by a page file.
            String baseUrl = UrlUtil.getStaticUrl(CommentNewsActivity.this);
            String cache_re_index_json = "";
            String re_index_json = "";
            cache_re_index_json = "comment/story/"
                    + CommentPathUtil.getPath(source) + "/" + source + "/new/index.json";
            re_index_json = baseUrl + "comment/story/"
                    + CommentPathUtil.getPath(source) + "/" + source + "/new/index.json";
            // The cursors come from page_info, which handler case 1 applies. Until that message
            // arrives both counts are 0, so a load-more only stops the footer spinner.
            if (temp_page_count == 1) {
                if (fixed_page_count > 0) {
                    // With temp_page_count 1, the fixed pages are read from the highest number
                    // down. For example, fixed_page_count 3 gives the file name "000000003.json":
                    // eight zeros, then the count. When a block load finishes,
                    // fixed_page_count is lowered by one, so the next load asks for page 2.
                    newIndexJson(re_index_json.substring(0, re_index_json.lastIndexOf("/")) + "/"  + "00000000" + String.valueOf(fixed_page_count) + ".json",
                            StringUrlUtil.getFilePath(cache_re_index_json), "00000000" + String.valueOf(fixed_page_count) + ".json", true, false);

                } else {
                    // All fixed pages are consumed, so the footer stops and the list is marked as
                    // having no more.
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setNoMore(true);
                    commentAdapter.notifyDataSetChanged();
                }
            } else if (temp_page_count > 1) {
                // Temp page names put seven zeros before the count, so temp_page_count 3 requests
                // 00000003.json into the same cache folder. isBlock false and isDown false append
                // the rows.
                newIndexJson(re_index_json.substring(0, re_index_json.lastIndexOf("/")) + "/" + "0000000" + String.valueOf(temp_page_count) + ".json",
                        StringUrlUtil.getFilePath(cache_re_index_json), "0000000" + String.valueOf(temp_page_count) + ".json", false, false);
                // Unlike a fixed page, the temp cursor moves as soon as the request is queued, not
                // when the page loads. For example, with page_info temp 3 and fixed 2, successive
                // load-mores ask for 00000003.json, 00000002.json, 000000002.json and
                // 000000001.json, and the fifth marks no more.
                temp_page_count--;
            } else {
                mRecyclerView.loadMoreComplete();
            }

        }

    };
}
