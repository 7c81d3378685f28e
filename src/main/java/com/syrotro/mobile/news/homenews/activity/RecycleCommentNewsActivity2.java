/*
 * Shows the comment list for one news story: a header row, up to five hot comments, a second
 * header row, then the newest comments, with pull-to-refresh and load-more. Startup reads the news
 * and source ids and fetches page_info.json for the source. Message 1 of handler turns its page
 * counts into a loading mode, dataStatus 1 to 4, which picks the JSON pages fetched for the first
 * screen and how load-more walks through dynamic pages and then fixed pages. The new-comment pages
 * and the deleted-id list are fetched with OkHttp as conditional GETs, sending a Last-Modified
 * value kept in a cached copy on external storage and reading that copy back on a 304 or a network
 * failure. Those callbacks fill the shared lists tbList, staticList, moreList and delList off the
 * main thread, then post numbered messages to handler, which rebuilds or extends allList, the list
 * the adapter shows.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.entrys.BasePageJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.https.ResponsePageListener;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.adapter.NewsCommentRecycleAdapter;
import com.syrotro.mobile.news.homenews.adapter.RecycleNewsCommentAdapter;
import com.syrotro.mobile.news.homenews.model.CommDialogPresenter;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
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
 * 评论列表界面
 */
public class RecycleCommentNewsActivity2 extends BaseAppActivity implements
        OnClickListener {
    Context mContext;
    /**
     * News id, passed to the adapter and to every CommDialogPresenter built here. It starts empty
     * and onCreate overwrites it from the launch URI or the intent extras.
     */
    String id = "";
    /**
     * Comment source id. Every request path is built from it as comment/story/ plus
     * CommentPathUtil.getPath(source) plus /source/, and onCreate finishes the screen when it is
     * not a single path segment.
     */
    String source = "";
    ICommDialogView mCommDialogView = null;
    CommDialogPresenter mCommPresenter = null;
    private View empty_view;
    ProgressBar loading_progress;
    TextView refresh;
    FrameLayout loading;
    private CommentRefreshBroadcast commentRefreshBroadcast;
    NewsCommentRecycleAdapter commentAdapter;
    XRecyclerView mRecyclerView;
    private ImageView nav_back;
    private TextView mCommText = null;
    /**
     * Hot comments from hot/index.json. getHotComment points this field at the response's
     * page_data, and messages 7 and 8 show at most its first five items.
     */
    List<RecycleCommentNewsBean> hotList = new ArrayList<RecycleCommentNewsBean>();
    /**
     * Comments for the first screen: index.json, plus dynamic page 2 in mode 2 or the last fixed
     * page in modes 3 and 4. newIndexJson also clears and refills it with whichever page a
     * load-more fetched.
     */
    List<RecycleCommentNewsBean> tbList = new ArrayList<RecycleCommentNewsBean>();

    /**
     * Rows the adapter displays, header rows included. The adapter receives this instance in
     * initView, so the code only clears and refills it and never assigns a new list to the field.
     */
    List<RecycleCommentNewsBean> allList = new ArrayList<RecycleCommentNewsBean>();
    /**
     * One client is shared by every conditional GET in this screen. A read that takes longer than
     * 10 seconds ends in onFailure, which falls back to the cached copy of that file.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
            .build();
    /**
     * Broadcast action that makes this screen reload its list after a delay; the receiver is
     * registered in onCreate and removed in onDestroy.
     */
    public static final String COMMENTREFRSH = "com.tb.commentbroad.refresh";
    /**
     * Parsed page_info.json; message 1 copies its counts into the fields below.
     */
    CommentPageInfoBean pageInfoBean;
    /**
     * Number of fixed page files. Message 1 sets it from page info, and each fixed page that
     * newIndexJson reads with isStatic true lowers it by one, so it tracks the next lower fixed
     * page to fetch.
     */
    int fixed_page_count= 0;
    int fix_total_count= 0;
    /**
     * Number of dynamic pages, with index.json counted as page 1. Load-more keeps fetching dynamic
     * pages while page is at most this value.
     */
    int temp_page_count = 0;
    /**
     * temp_page_count plus fixed_page_count as they were when message 1 ran. Load-more in every
     * mode requires page to be at most this before it fetches a fixed page.
     */
    int total_page_count= 0;
    /**
     * Number of dynamic comments from page info; message 1 uses it only to choose the loading
     * mode.
     */
    int temp_count = 0;
    /**
     * Next dynamic page number. It starts at 1, every dynamic page read raises it by one, and
     * fixed-page reads leave it alone. After index.json it is 2, so load-more asks for
     * 00000002.json.
     */
    int page = 1;

    /**
     * 需要删除的列表
     */
    ArrayList<Integer> delList = new ArrayList<Integer>();

    /**
     * 固定文件的集合
     */
    List<RecycleCommentNewsBean> staticList = new ArrayList<RecycleCommentNewsBean>();

    /**
     * Sets up the window, reads the ids, builds the views and the refresh receiver, and then
     * starts loading through newList unless source fails the path check.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and 22 only, the app draws the status bar itself with a fixed red color.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            if (23 > android.os.Build.VERSION.SDK_INT) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(Color.parseColor("#cd020a"));
            }
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons; the platform honors that
        // flag from API 23 on.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.comment_news_layout);
        InitSystemBar.initSystemBar(this, ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));

        // Set before initView, because the CommDialogPresenter built there takes mContext.
        mContext = this;
        Intent intent = getIntent();
        String way = intent.getScheme();
        Uri uri = intent.getData();
        System.out.println("scheme:" + way);
        // Launch by URI carries newsId and sourceId as query parameters. A missing parameter
        // yields null, which TextUtils.isEmpty below treats as empty.
        if (uri != null) {
            id = uri.getQueryParameter("newsId");
            source = uri.getQueryParameter("sourceId");
        }

        // Extras are read only when the URI supplied neither value. If the URI set just one of
        // them, the other keeps whatever the URI gave.
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(source)) {
            if (getIntent() != null) {
                id = getIntent().getStringExtra("id");
                source = getIntent().getStringExtra("sourceId");
            }
        }
        // Views and the receiver are created before the path check, so the finish() branch still
        // leaves a registered receiver for onDestroy to remove. Unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        initView();
        registerCommentRefreshBroadcast();
        // source becomes part of both request URLs and cache file paths, so a value with a
        // separator or a dot segment ends the screen before any request is made.
        if (!isPathSegment(source)) {
            finish();
            return;
        }
        newList(source);
    }

    /**
     * 判断评论源 id 是否为单一路径段（用于网络路径及本地缓存路径）
     */
    private static boolean isPathSegment(String value) {
        // A null value passes. Otherwise a forward slash or a backslash anywhere fails, and so
        // does a value equal to a single dot or two dots. For example abc passes, while a/b and ..
        // fail.
        return value == null || (value.indexOf('/') < 0 && value.indexOf('\\') < 0
                && !value.equals(".") && !value.equals(".."));
    }

    /**
     * 获取分页头部评论
     *
     * @param url
     */
    @SuppressWarnings("unchecked")
    private void getHotComment(String url, final String sourceId, final int status) {
        // The url is relative and goes through Commrequest.getCommonPageJson. status is the
        // dataStatus chosen in message 1: modes 1 to 3 continue with index.json, and mode 4, which
        // has no dynamic pages, goes straight to the last fixed page.
        Commrequest.getCommonPageJson(this, url, new ResponsePageListener() {

            @SuppressWarnings("rawtypes")
            @Override
            public void onResponse(BasePageJsonBean response, int reqid) {
                System.out.println(response.page_data);
                // clear() empties the list object the field held until now, and then the field
                // takes the response's list as it is.
                hotList.clear();
                hotList = response.page_data;
                if (status == 1) {
                    getNewListNormal(sourceId);
                } else if (status == 2) {
                    getNewListNormal(sourceId);
                } else if (status == 3) {
                    getNewListNormal(sourceId);
                } else if (status == 4) {
                    getNewList1PageStatic(sourceId);
                }
            }

            @SuppressWarnings("rawtypes")
            @Override
            public void onFailure(BasePageJsonBean response, String error) {
                // A failure that still carries a response is handled the same way as a success.
                // With a null response nothing follows, so no list request is made.
                if (response != null) {

                    hotList.clear();
                    hotList = response.page_data;
                    if (status == 1) {
                        getNewListNormal(sourceId);
                    } else if (status == 2) {
                        getNewListNormal(sourceId);
                    } else if (status == 3) {
                        getNewListNormal(sourceId);
                    } else if (status == 4) {
                        getNewList1PageStatic(sourceId);
                    }
                }
            }
        });
    }

    /**
     * 获取最新评论文件 index.json
     *
     * @param sourceId {@link String}
     */
    final void getNewListNormal(String sourceId) {
        String static_url = UrlUtil.getStaticUrl(RecycleCommentNewsActivity2.this);
        // json_url is the relative path and names the cache location, while url adds the static
        // host for the request. The same pair is built the same way in the other page loaders.
        String json_url = "comment/story/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/index.json";
        String url = static_url + "comment/story/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/index.json";
        String fileName = json_url;
        String filePath = StringUrlUtil.getFilePath(fileName);
        String fileName1 = StringUrlUtil.getFileName(fileName);

        // First-screen load of the newest dynamic page: isStatic false, so page advances, and
        // isDown true, so the result goes to message 7, message 8, or the page-2 fetch in mode 2.
        newIndexJson(url, filePath, fileName1, false, true);

    }

    /**
     * 获取动态文件的第二页
     *
     * @param sourceId {@link String}
     */
    final void getNewList2PageTemp(String sourceId) {
        String static_url = UrlUtil.getStaticUrl(RecycleCommentNewsActivity2.this);
        // Called only from newIndexJson, in mode 2 after index.json, so that the first screen also
        // holds dynamic page 2.
        String json_url = "comment/story/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/00000002.json";
        String url = static_url + "comment/story/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/00000002.json";
        String fileName = json_url;
        String filePath = StringUrlUtil.getFilePath(fileName);
        String fileName1 = StringUrlUtil.getFileName(fileName);
        newTemp2Json(url, filePath, fileName1, false, true);
    }


    /**
     * 直接取最后一页固定文件的数据
     *
     * @param sourceId {@link String}
     */
    final void getNewList1PageStatic(String sourceId) {
        String static_url = UrlUtil.getStaticUrl(RecycleCommentNewsActivity2.this);
        // Fixed page names put eight zeros before the count, so fixed_page_count 3 gives
        // 000000003.json, the last fixed page. Dynamic page names put seven zeros before the page
        // number, as in 00000002.json.
        String json_url = "comment/story/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/00000000" + fixed_page_count + ".json";
        String jsonSs = static_url + "comment/story/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/index.json";
        String url = static_url + "comment/story/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/00000000" + fixed_page_count + ".json";

        String fileName = json_url;
        String filePath = StringUrlUtil.getFilePath(fileName);
        String fileName1 = StringUrlUtil.getFileName(fileName);

        // Reached in mode 4 from getHotComment, and in mode 3 from message 8 when fixed pages
        // exist. Only this loader fills staticList.
        newStaticJson(url, filePath, fileName1, false, true);
    }


    /**
     * 获取最后一页固定文件
     *
     * @param url       文件路径
     * @param filePath  文件本地保存路径
     * @param fileName  文件本地保存名称
     */
    private void newStaticJson(final String url, final String filePath, final String fileName, final boolean isStatic, final boolean isDown) {
        // Conditional GET of one fixed page. The cached copy's timestemp is sent as
        // If-Modified-Since. A 200 with a JSON body is parsed and cached together with the new
        // Last-Modified value, and a 304 or a network failure reuses the cached copy. Each path
        // that finds data posts message 7.
        String abault_url = UrlUtil.getStaticUrl(RecycleCommentNewsActivity2.this);
        String cache_data = FileHelper.readStringFromSDCard(filePath, fileName);
        String last_time = "1234567";
        if (!TextUtils.isEmpty(cache_data)) {
            JSONObject obj = JSON.parseObject(cache_data);
            String timeStemp = obj.getString("timestemp");
            last_time = timeStemp;
        }

        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", last_time)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, which is why the views are only
        // touched later from handler messages.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                String cache_data = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(cache_data)) {
                    JSONObject obj = JSON.parseObject(cache_data);
                    JSONArray array = obj.getJSONArray("page_data");
                    staticList.clear();
                    for (int kk = 0; kk < array.size(); kk++) {
                        JSONObject tb_obj = array.getJSONObject(kk);
                        RecycleCommentNewsBean newsBean = JSON.parseObject(tb_obj.toJSONString(), RecycleCommentNewsBean.class);
                        staticList.add(newsBean);
                    }
                    //固定文件数据按照 最新评论 由上而下 倒序排列
                    Collections.reverse(staticList);
                    // In mode 4 no dynamic page was loaded, so tbList is cleared and holds only
                    // this page. In mode 3 the page is appended after the index.json comments
                    // already in tbList.
                    if (dataStatus == 4) {
                        tbList.clear();
                    }
                    tbList.addAll(staticList);
                    handler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(response.code() + "");
                    // Last-Modified is stored in the cache under timestemp so the next request can
                    // send it back; a missing header stores an empty string.
                    String last_Modified = response.header("Last-Modified", "");
                    System.out.print(last_Modified);
                    // body().string() reads the whole body and closes it, so the body can be read
                    // only once.
                    String res = response.body().string();
                    // A 200 whose body is not JSON writes no cache and posts no message.
                    if (ParseIsJsonUtil.isJson(res)) {
                        JSONObject object = JSON.parseObject(res);
                        object.put("timestemp", last_Modified);
                        JSONArray array = object.getJSONArray("page_data");
                        staticList.clear();
                        for (int kk = 0; kk < array.size(); kk++) {
                            JSONObject tb_obj = array.getJSONObject(kk);
                            RecycleCommentNewsBean newsBean = JSON.parseObject(tb_obj.toJSONString(), RecycleCommentNewsBean.class);
                            staticList.add(newsBean);
                        }
                        //固定文件数据按照 最新评论 由上而下 倒序排列
                        Collections.reverse(staticList);
                        if (dataStatus == 4) {
                            tbList.clear();
                        }
                        tbList.addAll(staticList);

                        // The cache is written only after the body parsed as JSON, so a bad
                        // response leaves the previous copy in place.
                        FileHelper.writeConfigToSDCard(filePath, fileName, object.toJSONString());
                        handler.sendEmptyMessage(7);
                    }

                } else if (response.code() == 304) {
                    // A 304 means the server copy has not changed since timestemp, so the cached
                    // page is parsed exactly as onFailure does.
                    String cache_data = FileHelper.readStringFromSDCard(
                            filePath, fileName);
                    if (!TextUtils.isEmpty(cache_data)) {
                        JSONObject obj = JSON.parseObject(cache_data);
                        JSONArray array = obj.getJSONArray("page_data");
                        staticList.clear();
                        for (int kk = 0; kk < array.size(); kk++) {
                            JSONObject tb_obj = array.getJSONObject(kk);
                            RecycleCommentNewsBean newsBean = JSON.parseObject(tb_obj.toJSONString(), RecycleCommentNewsBean.class);
                            staticList.add(newsBean);
                        }
                        //固定文件数据按照 最新评论 由上而下 倒序排列
                        Collections.reverse(staticList);
                        if (dataStatus == 4) {
                            tbList.clear();
                        }
                        tbList.addAll(staticList);
                        handler.sendEmptyMessage(7);
                    }
                }
            }
        });
    }

    /**
     * 获取最新的评论数据
     *
     * @param source {@link String}
     */
    final void newList(String source) {
        // Entry point for the first load, for pull-to-refresh and for the retry tap. Page info
        // decides everything that follows, and the deleted-id list is fetched alongside it. Unlike
        // the page files, page_info.json goes through Commrequest with a relative url.
        String url = "comment/story/" + CommentPathUtil.getPath(source) + "/" + source + "/new/page_info.json";
        getPageInfo(url);
        getDelListData(source);
    }


    private void getDelListData(String sourceId) {
        String static_url = UrlUtil.getStaticUrl(RecycleCommentNewsActivity2.this);
        // Same folder as the page files; only the file name differs.
        String url_pageinfo = "comment/story/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/del_list.json";
        String url = static_url + "comment/story/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/del_list.json";
        String del_path = StringUrlUtil.getFilePath(url_pageinfo);
        String del_name = StringUrlUtil.getFileName(url_pageinfo);
        delListData(url, del_path, del_name);
    }

    /**
     * 获取页面信息 接口
     *
     * @param url {@link String}
     */
    private void getPageInfo(String url) {
        // Results map to handler messages. Message 1 carries the page-info JSON string when one is
        // present. Message 2 is sent when a failure response has no object. Message 3 is sent when
        // there is no response at all, and it shows the no-network retry state.
        Commrequest.getCommonJson(this, url, new ResponseListener() {

            @Override
            public void onResponse(BaseJsonBean response, int reqid) {
                System.out.println(response.object);
                // A success with a null or empty object posts no message.
                if (response.object != null && !response.object.equals("")) {
                    Message msg = new Message();
                    msg.obj = response.object;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(BaseJsonBean response, String error) {
                Message msg = new Message();
                if (response != null) {
                    if (response.object != null) {
                        msg.obj = response.object;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }

                } else {
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 获取最新评论文件
     *
     * @param url       {@link String}
     * @param filePath  {@link String}
     * @param fileName1 {@link String}
     */
    final void newIndexJson(final String url, final String filePath,
                            final String fileName1, final boolean isStatic, final boolean isDown) {
        // Loads one comment page through the same conditional-GET cache as newStaticJson, and
        // every path that finds data replaces tbList with that page's items. isStatic marks a
        // fixed page, which is reversed and lowers fixed_page_count; otherwise page advances.
        // isDown true means first-screen loading, and false means load-more, which ends in message
        // 5.
        String abault_url = UrlUtil.getStaticUrl(RecycleCommentNewsActivity2.this);
        String cache_data = FileHelper.readStringFromSDCard(filePath, fileName1);
        String last_time = "1234567";
        if (!TextUtils.isEmpty(cache_data)) {
            JSONObject obj = JSON.parseObject(cache_data);
            String timeStemp = obj.getString("timestemp");
            last_time = timeStemp;
        }
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", last_time)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String cache_data = FileHelper.readStringFromSDCard(filePath, fileName1);
                if (!TextUtils.isEmpty(cache_data)) {
                    JSONObject obj = JSON.parseObject(cache_data);
                    JSONArray array = obj.getJSONArray("page_data");
                    // Both branches clear tbList and refill it the same way.
                    if (isDown) {
                        tbList.clear();
                        for (int kk = 0; kk < array.size(); kk++) {
                            JSONObject tb_obj = array.getJSONObject(kk);
                            RecycleCommentNewsBean newsBean = JSON.parseObject(tb_obj.toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(newsBean);
                        }
                    } else {
                        tbList.clear();
                        for (int kk = 0; kk < array.size(); kk++) {
                            JSONObject tb_obj = array.getJSONObject(kk);
                            RecycleCommentNewsBean newsBean = JSON.parseObject(tb_obj.toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(newsBean);
                        }

                    }
                    //  分页数加1
                    if (isStatic) {
                        // Fixed pages are walked downward. In modes 1 and 2 the page just read was
                        // number fixed_page_count, and in mode 3 the one below it, so after this
                        // decrement the next load-more asks for the page below the one just read.
                        fixed_page_count--;
                        moreList.clear();
                        List<RecycleCommentNewsBean> tempList = new ArrayList<RecycleCommentNewsBean>();
                        tempList.clear();
                        for (int jj = 0; jj < array.size(); jj++) {
                            JSONObject tb_obj = array.getJSONObject(jj);
                            String ss = tb_obj.toJSONString();
                            RecycleCommentNewsBean commentList = JSON.parseObject(ss, RecycleCommentNewsBean.class);
                            tempList.add(commentList);
                        }
                        //固定文件数据按照 更多评论 由上而下 正序排列
                        Collections.reverse(tempList);
                        // Collects every tempList bean whose id equals the id of some bean in
                        // tbList; TextUtils.equals also treats two null ids as equal.
                        List<RecycleCommentNewsBean> clearBean = new ArrayList<RecycleCommentNewsBean>();
                        clearBean.clear();
                        for (int mm = 0; mm < tempList.size(); mm++) {
                            RecycleCommentNewsBean bean = tempList.get(mm);
                            for (int mmm = 0; mmm < tbList.size(); mmm++) {
                                if (TextUtils.equals(tbList.get(mmm).id, bean.id)) {
                                    clearBean.add(bean);
                                    break;
                                }
                            }
                        }
                        tempList.removeAll(clearBean);
                        // moreList is what handler case 5 appends to allList. It is refilled here
                        // for fixed pages, and below for dynamic pages.
                        moreList.addAll(tempList);
                    } else {
                        // For a dynamic page, moreList gets the same items as tbList, and message
                        // 5 appends them after the rows already shown.
                        page++;
                        moreList.clear();
                        moreList.addAll(tbList);
                    }
                    // First-screen chain: mode 2 fetches page 2 before anything is shown, mode 3
                    // hands over to message 8, which decides about the last fixed page, and other
                    // modes show at once through message 7. Load-more calls have isDown false and
                    // end in message 5.
                    if (dataStatus == 2 && isDown) {
                        getNewList2PageTemp(source);
                    } else if (dataStatus == 3 && isDown) {
                        handler.sendEmptyMessage(8);
                    } else {
                        if (isDown) {
                            handler.sendEmptyMessage(7);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    }
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 200 and 304 load the page. Any other status code leaves the list untouched
                // and posts message 2, which ends the loading.
                if (response.code() == 200) {
                    System.out.print(response.code() + "");
                    String last_Modified = response.header("Last-Modified", "");
                    System.out.print(last_Modified);
                    String res = response.body().string();
                    if (ParseIsJsonUtil.isJson(res)) {
                        JSONObject object = JSON.parseObject(res);
                        object.put("timestemp", last_Modified);
                        JSONArray array = object.getJSONArray("page_data");
                        if (isDown) {
                            tbList.clear();
                            for (int kk = 0; kk < array.size(); kk++) {
                                JSONObject tb_obj = array.getJSONObject(kk);
                                RecycleCommentNewsBean newsBean = JSON.parseObject(tb_obj.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(newsBean);
                            }
                        } else {
                            tbList.clear();
                            for (int kk = 0; kk < array.size(); kk++) {
                                JSONObject tb_obj = array.getJSONObject(kk);
                                RecycleCommentNewsBean newsBean = JSON.parseObject(tb_obj.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(newsBean);
                            }

                        }
                        // The cache is written after tbList is filled, using the server object
                        // with the timestemp field added.
                        FileHelper.writeConfigToSDCard(filePath, fileName1, object.toJSONString());
                        if (isStatic) {
                            fixed_page_count--;
                            moreList.clear();
                            List<RecycleCommentNewsBean> tempList = new ArrayList<RecycleCommentNewsBean>();
                            tempList.clear();
                            for (int jj = 0; jj < array.size(); jj++) {
                                JSONObject tb_obj = array.getJSONObject(jj);
                                String ss = tb_obj.toJSONString();
                                RecycleCommentNewsBean commentList = JSON.parseObject(ss, RecycleCommentNewsBean.class);
                                tempList.add(commentList);
                            }
                            //固定文件数据按照 更多评论 由上而下 正序排列
                            Collections.reverse(tempList);
                            List<RecycleCommentNewsBean> clearBean = new ArrayList<RecycleCommentNewsBean>();
                            clearBean.clear();
                            for (int mm = 0; mm < tempList.size(); mm++) {
                                RecycleCommentNewsBean bean = tempList.get(mm);
                                for (int mmm = 0; mmm < tbList.size(); mmm++) {
                                    if (TextUtils.equals(tbList.get(mmm).id, bean.id)) {
                                        clearBean.add(bean);
                                        break;
                                    }
                                }
                            }
                            tempList.removeAll(clearBean);
                            moreList.addAll(tempList);

                        } else {
                            page++;
                            moreList.clear();
                            moreList.addAll(tbList);
                        }
                        if (dataStatus == 2 && isDown) {
                            getNewList2PageTemp(source);
                        } else if (dataStatus == 3 && isDown) {
                            handler.sendEmptyMessage(8);
                        } else {
                            if (isDown) {
                                handler.sendEmptyMessage(7);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }

                } else if (response.code() == 304) {
                    // Same handling as onFailure, working from the cached copy.
                    String cache_data = FileHelper.readStringFromSDCard(filePath, fileName1);
                    if (!TextUtils.isEmpty(cache_data)) {
                        JSONObject obj = JSON.parseObject(cache_data);
                        JSONArray array = obj.getJSONArray("page_data");
                        if (isDown) {
                            tbList.clear();
                            for (int kk = 0; kk < array.size(); kk++) {
                                JSONObject tb_obj = array.getJSONObject(kk);
                                RecycleCommentNewsBean newsBean = JSON.parseObject(tb_obj.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(newsBean);
                            }
                        } else {
                            tbList.clear();
                            for (int kk = 0; kk < array.size(); kk++) {
                                JSONObject tb_obj = array.getJSONObject(kk);
                                RecycleCommentNewsBean newsBean = JSON.parseObject(tb_obj.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(newsBean);
                            }

                        }
                        if (isStatic) {
                            fixed_page_count--;
                            moreList.clear();
                            List<RecycleCommentNewsBean> tempList = new ArrayList<RecycleCommentNewsBean>();
                            tempList.clear();
                            for (int jj = 0; jj < array.size(); jj++) {
                                JSONObject tb_obj = array.getJSONObject(jj);
                                String ss = tb_obj.toJSONString();
                                RecycleCommentNewsBean commentList = JSON.parseObject(ss, RecycleCommentNewsBean.class);
                                tempList.add(commentList);
                            }
                            //固定文件数据按照 更多评论 由上而下 正序排列
                            Collections.reverse(tempList);
                            List<RecycleCommentNewsBean> clearBean = new ArrayList<RecycleCommentNewsBean>();
                            clearBean.clear();
                            for (int mm = 0; mm < tempList.size(); mm++) {
                                RecycleCommentNewsBean bean = tempList.get(mm);
                                for (int mmm = 0; mmm < tbList.size(); mmm++) {
                                    if (TextUtils.equals(tbList.get(mmm).id, bean.id)) {
                                        clearBean.add(bean);
                                        break;
                                    }
                                }
                            }
                            tempList.removeAll(clearBean);
                            moreList.addAll(tempList);
                        } else {
                            page++;
                            moreList.clear();
                            moreList.addAll(tbList);
                        }
                        if (dataStatus == 2 && isDown) {
                            getNewList2PageTemp(source);
                        } else if (dataStatus == 3 && isDown) {
                            handler.sendEmptyMessage(8);
                        } else {
                            if (isDown) {
                                handler.sendEmptyMessage(7);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }

                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Loads dynamic page 2 in mode 2. It is only appended to tbList when isDown is true. page advances
     * on every successful read.
     */
    private void newTemp2Json(final String url, final String filePath,
                              final String fileName1, final boolean isStatic, final boolean isDown) {
        String abault_url = UrlUtil.getStaticUrl(RecycleCommentNewsActivity2.this);
        String cache_data = FileHelper.readStringFromSDCard(filePath, fileName1);
        String last_time = "1234567";
        if (!TextUtils.isEmpty(cache_data)) {
            JSONObject obj = JSON.parseObject(cache_data);
            String timeStemp = obj.getString("timestemp");
            last_time = timeStemp;
        }
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", last_time)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String cache_data = FileHelper.readStringFromSDCard(filePath, fileName1);
                if (!TextUtils.isEmpty(cache_data)) {
                    JSONObject obj = JSON.parseObject(cache_data);
                    JSONArray array = obj.getJSONArray("page_data");
                    // Appends after the index.json items already in tbList rather than replacing
                    // them.
                    if (isDown) {
                        for (int kk = 0; kk < array.size(); kk++) {
                            JSONObject tb_obj = array.getJSONObject(kk);
                            RecycleCommentNewsBean newsBean = JSON.parseObject(tb_obj.toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(newsBean);
                        }
                    }
                    // In mode 2 this moves page from 2 to 3, so the first load-more asks for
                    // 00000003.json.
                    page++;
                    if (isDown) {
                        handler.sendEmptyMessage(7);
                    } else {
                        handler.sendEmptyMessage(5);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(response.code() + "");
                    String last_Modified = response.header("Last-Modified", "");
                    System.out.print(last_Modified);
                    String res = response.body().string();
                    if (ParseIsJsonUtil.isJson(res)) {
                        JSONObject object = JSON.parseObject(res);
                        object.put("timestemp", last_Modified);
                        JSONArray array = object.getJSONArray("page_data");
                        if (isDown) {
                            for (int kk = 0; kk < array.size(); kk++) {
                                JSONObject tb_obj = array.getJSONObject(kk);
                                RecycleCommentNewsBean newsBean = JSON.parseObject(tb_obj.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(newsBean);
                            }
                        }
                        FileHelper.writeConfigToSDCard(filePath, fileName1, object.toJSONString());
                        page++;
                        if (isDown) {
                            handler.sendEmptyMessage(7);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    }

                } else if (response.code() == 304) {
                    String cache_data = FileHelper.readStringFromSDCard(filePath, fileName1);
                    if (!TextUtils.isEmpty(cache_data)) {
                        JSONObject obj = JSON.parseObject(cache_data);
                        JSONArray array = obj.getJSONArray("page_data");
                        if (isDown) {
                            for (int kk = 0; kk < array.size(); kk++) {
                                JSONObject tb_obj = array.getJSONObject(kk);
                                RecycleCommentNewsBean newsBean = JSON.parseObject(tb_obj.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(newsBean);
                            }
                        }
                        page++;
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
     * 获取删除的评论数据
     *
     * @param url      {@link String}
     * @param filePath {@link String}
     * @param fileName {@link String}
     */
    private void delListData(final String url, final String filePath,
                             final String fileName) {
        // Same conditional GET as the page files, but the server body is a bare JSON array of ids.
        // The cache stores it wrapped in an object with timestemp and del_list.
        String abault_url = UrlUtil.getStaticUrl(RecycleCommentNewsActivity2.this);
        String cache_data = FileHelper.readStringFromSDCard(filePath, fileName);
        String last_time = "1234567";
        if (!TextUtils.isEmpty(cache_data)) {
            JSONObject obj = JSON.parseObject(cache_data);
            String timeStemp = obj.getString("timestemp");
            last_time = timeStemp;
        }

        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", last_time)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                String cache_data = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(cache_data)) {
                    JSONObject obj = JSON.parseObject(cache_data);
                    JSONArray array = obj.getJSONArray("del_list");
                    delList.clear();
                    for (int i = 0; i < array.size(); i++) {
                        // Each entry is parsed with Integer.parseInt, so delList holds ints that
                        // makeListData compares with comment ids parsed the same way; an entry
                        // that is not an integer throws NumberFormatException.
                        delList.add(Integer.parseInt(array.get(i).toString()));
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(response.code() + "");
                    String last_Modified = response.header("Last-Modified", "");
                    System.out.print(last_Modified);
                    String res = response.body().string();
                    if (ParseIsJsonUtil.isJson(res)) {
                        // The top level must be an array here, unlike the page files, which are
                        // objects holding page_data.
                        JSONArray array = JSON.parseArray(res);
                        delList.clear();
                        for (int i = 0; i < array.size(); i++) {
                            delList.add(Integer.parseInt(array.get(i).toString()));
                        }
                        JSONObject object = new JSONObject();
                        object.put("timestemp", last_Modified);
                        object.put("del_list", array);
                        FileHelper.writeConfigToSDCard(filePath, fileName, object.toJSONString());
                    }
                } else if (response.code() == 304) {
                    String cache_data = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(cache_data)) {
                        JSONObject obj = JSON.parseObject(cache_data);
                        JSONArray array = obj.getJSONArray("del_list");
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
     * 获取pageInfo配置
     *
     * @param url      {@link String}
     * @param filePath {@link String}
     * @param fileName {@link String}
     */
    private void newPageInfoJson(final String url, final String filePath,
                                 final String fileName) {
        // Fills pageInfoBean from page_info.json through the same conditional-GET cache. Unlike
        // getPageInfo it posts no handler message, so the counts and dataStatus are not touched.
        String abault_url = UrlUtil.getStaticUrl(RecycleCommentNewsActivity2.this);
        String cache_data = FileHelper.readStringFromSDCard(filePath, fileName);
        String last_time = "1234567";
        if (!TextUtils.isEmpty(cache_data)) {
            JSONObject obj = JSON.parseObject(cache_data);
            String timeStemp = obj.getString("timestemp");
            last_time = timeStemp;
        }
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", last_time)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                String cache_data = FileHelper.readStringFromSDCard(filePath,
                        fileName);
                if (!TextUtils.isEmpty(cache_data)) {
                    JSONObject obj = JSON.parseObject(cache_data);
                    pageInfoBean = JSON.parseObject(obj.toJSONString(), CommentPageInfoBean.class);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(response.code() + "");
                    String last_Modified = response.header("Last-Modified", "");
                    System.out.print(last_Modified);
                    String res = response.body().string();
                    if (ParseIsJsonUtil.isJson(res)) {
                        JSONObject object = JSON.parseObject(res);
                        object.put("timestemp", last_Modified);
                        pageInfoBean = JSON.parseObject(object.toJSONString(), CommentPageInfoBean.class);
                        FileHelper.writeConfigToSDCard(filePath, fileName, object.toJSONString());
                    }
                } else if (response.code() == 304) {
                    String cache_data = FileHelper.readStringFromSDCard(filePath,
                            fileName);
                    if (!TextUtils.isEmpty(cache_data)) {
                        JSONObject obj = JSON.parseObject(cache_data);
                        pageInfoBean = JSON.parseObject(obj.toJSONString(), CommentPageInfoBean.class);
                    }
                }
            }
        });
    }


    private void initView() {
        empty_view = findViewById(R.id.empty_view);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager lay = new LinearLayoutManager(this);
        lay.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lay);
        mRecyclerView.setRefreshProgressStyle(22);//设置刷新样式
        mRecyclerView.setLoadingMoreProgressStyle(2);//设置上拉样式
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter keeps allList, so the rows change on screen only when handler edits allList
        // and then calls notifyDataSetChanged.
        commentAdapter = new NewsCommentRecycleAdapter(this, allList, id);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.setEmptyView(empty_view);
        nav_back = (ImageView) findViewById(R.id.nav_back);
        nav_back.setOnClickListener(this);
        loading = (FrameLayout) findViewById(R.id.loading);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
        refresh = (TextView) findViewById(R.id.refresh);
        // mCommDialogView forwards to whatever mCommPresenter holds when it is called, so
        // replacing the presenter changes what the next dialog is bound to.
        mCommDialogView = new RecycleCommentNewsActivity2.CommDialogClass();
        mCommPresenter = new CommDialogPresenter(mContext, mCommDialogView, id);
        mCommText = (TextView) findViewById(R.id.news_comment);
        // The comment bar opens the dialog with the presenter created above, which is bound only
        // to the news id.
        mCommText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommDialogView != null) {
                    mCommDialogView.showCommDialog();
                }
            }
        });
        // loadingListener drives pull-to-refresh and load-more for the list.
        mRecyclerView.setLoadingListener(loadingListener);
    }


    RecycleNewsCommentAdapter.OnItemClickListener onItemClickListener = new RecycleNewsCommentAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int postion) {
            // Replaces the presenter with one that also receives the id of an item taken from
            // tbList, then opens the dialog through mCommDialogView.
            mCommPresenter = new CommDialogPresenter(mContext, mCommDialogView, id, tbList.get(postion - 2).id);
            if (mCommDialogView != null) {
                mCommDialogView.showCommDialog();
            }
        }

        @Override
        public void OnItemLongClick(View view, int postion) {

        }
    };

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // page and dataStatus are reset before newList. fixed_page_count and the other counts
            // are set again when the new page info reaches message 1; until then dataStatus is 0,
            // and load-more does nothing.
            page = 1;
            dataStatus = 0;
            newList(source);
        }

        @Override
        public void onLoadMore() {


            // url here includes the host, and both the next page's URL and its cache directory are
            // derived from it through StringUrlUtil.getFilePath.
            String json_url = "comment/story/" + CommentPathUtil.getPath(source) + "/" + source + "/new/index.json";
            String url = UrlUtil.getStaticUrl(RecycleCommentNewsActivity2.this) + json_url;

            // Mode 1 fetches dynamic pages first: with temp_page_count 3, load-more asks for
            // 00000002.json and then 00000003.json. After that it fetches fixed pages one per
            // call, starting at fixed_page_count, until the count reaches 0 and setNoMore ends
            // loading.
            if (dataStatus == 1) {
                if (page <= temp_page_count) {
                    String url_temp = StringUrlUtil.getFilePath(url) + "/0000000" + String.valueOf(page) + ".json";
                    String filePath = StringUrlUtil.getFilePath(url);
                    String fileNameT = "0000000" + String.valueOf(page) + ".json";
                    newIndexJson(url_temp, filePath, fileNameT, false, false);

                } else {
                    if (fixed_page_count <= 0) {

                        mRecyclerView.setNoMore(true);
                        commentAdapter.notifyDataSetChanged();
                    } else {

                        if (fixed_page_count > 0) {

                            // Fixed-page loads do not advance page, so once this bound holds it
                            // keeps holding for the remaining fixed pages.
                            if (page <= total_page_count) {
                                String fileNameT = "00000000" + String.valueOf(fixed_page_count) + ".json";
                                String url_temp = StringUrlUtil.getFilePath(url) + "/" + fileNameT;

                                String filePath = StringUrlUtil.getFilePath(url);
                                newIndexJson(url_temp, filePath, fileNameT, true, false);
                            } else {
                                mRecyclerView.setNoMore(true);
                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            } else if (dataStatus == 2) {

                // Same walk as mode 1, except that page already stands at 3 because page 2 was
                // loaded for the first screen.
                if (page <= temp_page_count) {
                    String url_temp = StringUrlUtil.getFilePath(url) + "/0000000" + String.valueOf(page) + ".json";
                    String filePath = StringUrlUtil.getFilePath(url);
                    String fileNameT = "0000000" + String.valueOf(page) + ".json";
                    newIndexJson(url_temp, filePath, fileNameT, false, false);

                } else {
                    if (fixed_page_count <= 0) {

                        mRecyclerView.setNoMore(true);
                        commentAdapter.notifyDataSetChanged();
                    } else {

                        if (fixed_page_count > 0) {

                            if (page <= total_page_count) {
                                String fileNameT = "00000000" + String.valueOf(fixed_page_count) + ".json";
                                String url_temp = StringUrlUtil.getFilePath(url) + "/" + fileNameT;

                                String filePath = StringUrlUtil.getFilePath(url);
                                newIndexJson(url_temp, filePath, fileNameT, true, false);
                            }
                        }
                    }
                }

            } else if (dataStatus == 3) {
                // Mode 3 skips dynamic pages and goes straight to fixed pages. With
                // fixed_page_count 3, message 8 shows 000000003.json, then load-more asks for
                // 000000002.json and the count drops to 2, then for 000000001.json and the count
                // drops to 1, and the next call marks the list complete.
                if (fixed_page_count > 0) {

                    if (page <= total_page_count) {
                        // In mode 3, the last fixed page is already shown, so load-more fetches the
                        // next lower fixed page while one is left. Otherwise the list is marked complete.
                        if (fixed_page_count >= 2) {
                            String fileNameT = "00000000" + String.valueOf(fixed_page_count - 1) + ".json";
                            String url_temp = StringUrlUtil.getFilePath(url) + "/" + fileNameT;

                            String filePath = StringUrlUtil.getFilePath(url);
                            newIndexJson(url_temp, filePath, fileNameT, true, false);
                        } else {
                            mRecyclerView.setNoMore(true);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (dataStatus == 4) {
            }
        }

    };

    @Override
    public void onClick(View v) {

        // Only the back arrow is registered with this listener.
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 封装数据
     *
     * @param list  源数据
     * @param isHot true：热门评论，最多取前5条；false：去掉已删除的评论
     * @return 标记好类型的列表
     */
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> list, boolean isHot) {
        // This local moreList shadows the field of the same name; the field is not touched here.
        List<RecycleCommentNewsBean> moreList = new ArrayList<RecycleCommentNewsBean>();
        // Hot mode keeps at most the first five items, so eight hot comments give rows for items 0
        // to 4. Each kept bean gets type 4 when relJson is non-empty and type 3 otherwise, and the
        // caller's bean objects are changed in place.
        if (isHot) {
            if (list.size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    RecycleCommentNewsBean bean = list.get(i);
                    if (bean.relJson != null && !bean.relJson.equals("")) {
                        bean.type = "4";
                    } else {
                        bean.type = "3";
                    }
                    moreList.add(bean);
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    RecycleCommentNewsBean bean = list.get(i);
                    if (bean.relJson != null && !bean.relJson.equals("")) {
                        bean.type = "4";
                    } else {
                        bean.type = "3";
                    }
                    moreList.add(bean);
                }
            }
            return moreList;
        } else {
            // Removes deleted ids from the passed list itself, so tbList or moreList loses them
            // too, and then types the rest. With list ids 5, 7, 9 and delList holding 7, the list
            // becomes 5, 9 and both are returned. Every id must parse as an int, or
            // NumberFormatException is thrown.
            RecycleCommentNewsBean head_bean;
            List<RecycleCommentNewsBean> returnList = new ArrayList<RecycleCommentNewsBean>();
            List<RecycleCommentNewsBean> clearBean = new ArrayList<RecycleCommentNewsBean>();
            for (int i = 0; i < list.size(); i++) {
                head_bean = list.get(i);
                int ii = Integer.parseInt(head_bean.id);
                for (int j = 0; j < delList.size(); j++) {
                    if (ii == delList.get(j)) {
                        clearBean.add(head_bean);
                        break;
                    }
                }
            }
            list.removeAll(clearBean);
            for (int i = 0; i < list.size(); i++) {
                RecycleCommentNewsBean bean = list.get(i);
                if (bean.relJson != null && !bean.relJson.equals("")) {
                    bean.type = "4";
                } else {
                    bean.type = "3";
                }
                returnList.add(bean);
            }
            return returnList;
        }
    }

    /**
     * Switches the loading overlay to its tap-to-retry state. A tap restarts newList only when
     * NetWorkUtil reports a network; otherwise the retry text and the no-network toast come back.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if (NetWorkUtil.isNetworkAvailable(RecycleCommentNewsActivity2.this)) {
                    newList(source);
                    commentAdapter.notifyDataSetChanged();
                    mRecyclerView.refreshComplete();
                } else {
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(RecycleCommentNewsActivity2.this, getResources().getString(R.string.no_net));
                }
            }
        });
    }


    /**
     * It is 0 again after pull-to-refresh until page info arrives. Load-more acts only for modes 1
     * to 3.
     */
    int dataStatus = 0;//列表数据状态，0：刚加载列表；1~4：由页面信息决定的加载方式


    /**
     * 注册评论刷新广播
     */
    private void registerCommentRefreshBroadcast() {
        IntentFilter filter = new IntentFilter(COMMENTREFRSH);
        commentRefreshBroadcast = new CommentRefreshBroadcast();
        registerReceiver(commentRefreshBroadcast, filter);
    }

    /**
     * 收到评论刷新广播后延时刷新列表
     */
    class CommentRefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // The list refresh is run on the UI thread through ThreadUtil with a delay argument of
            // 2500.
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.refresh();
                }
            }, 2500L);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, which runs on every launch path, the finish()
        // branch included.
        unregisterReceiver(commentRefreshBroadcast);
    }


    /**
     * Created as a field while the activity is constructed on the main thread, so its messages run
     * on the main looper. dispatchMessage is overridden, so every message is handled here
     * directly.
     */
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj must be the page-info JSON string posted by getPageInfo.
                    pageInfoBean = JSON.parseObject((String) msg.obj, CommentPageInfoBean.class);
                    temp_page_count = pageInfoBean.temp_page_count;
                    // fix_total_count takes the dynamic page count, not the fixed one. Load-more
                    // in mode 3 is steered by fixed_page_count instead.
                    fix_total_count = pageInfoBean.temp_page_count;
                    fixed_page_count = pageInfoBean.fixed_page_count;
                    temp_count = pageInfoBean.temp_count;
                    // Worked choice: temp_page_count 3 with temp_count 15 gives 15 - 10 = 5, which
                    // is at least 4, so mode 1; temp_count 12 gives 2, so mode 2. One dynamic page
                    // holding 3 comments gives mode 3, and one holding 6 gives mode 1. No dynamic
                    // page but some fixed pages gives mode 4; with neither, no list request
                    // follows.
                    total_page_count = temp_page_count + fixed_page_count;
                    //如果动态文件分页大于0
                    if (temp_page_count > 0) {
                        //如果动态文件分页大于1
                        if (temp_page_count > 1) {
                            if (temp_count - 10 >= 4) {
                                dataStatus = 1;
                                getPageData(dataStatus);
                            } else {
                                dataStatus = 2;
                                getPageData(dataStatus);
                            }
                        } else {
                            //动态文件在一页的时候
                            if (temp_count <= 4) {
                                //动态文件一页的时候，并且小于等于4条
                                dataStatus = 3;
                                getPageData(dataStatus);
                            } else {
                                dataStatus = 1;
                                getPageData(dataStatus);
                            }
                        }
                    } else {
                        //动态文件不存在，但固定文件存在
                        if (fixed_page_count > 0) {
                            dataStatus = 4;
                            getPageData(dataStatus);
                        }
                    }
                    break;
                // Ends a load by hiding the overlay and the load-more footer without changing the
                // rows.
                case 2:
                    loading.setVisibility(View.GONE);
                    mRecyclerView.loadMoreComplete();
                    commentAdapter.notifyDataSetChanged();
                    break;
                // No response reached getPageInfo: the overlay is hidden, the retry handler is set
                // up, and a no-network toast is shown.
                case 3:
                    loading.setVisibility(View.GONE);
                    setLoadingStatus();
                    ToastUtils.showShort(RecycleCommentNewsActivity2.this, getResources().getString(R.string.no_net));
                    break;
                // Load-more result: moreList, minus deleted ids, is appended after the existing
                // rows. When noData is true the list is also marked complete.
                case 5:
                    loading.setVisibility(View.GONE);
                    allList.addAll(makeListData(moreList, false));
                    mRecyclerView.loadMoreComplete();
                    if (noData) {
                        mRecyclerView.setNoMore(true);
                    }
                    commentAdapter.notifyDataSetChanged();
                    break;
                // Rebuilds every row: header type 1, up to five hot comments, header type 2, then
                // tbList without deleted ids. With 2 hot and 10 new comments that makes 14 rows,
                // with the second header at index 3.
                case 7:
                    allList.clear();
                    RecycleCommentNewsBean head1 = new RecycleCommentNewsBean();
                    head1.type = "1";
                    allList.add(head1);
                    allList.addAll(makeListData(hotList, true));
                    RecycleCommentNewsBean head_bean = new RecycleCommentNewsBean();
                    head_bean.type = "2";
                    allList.add(head_bean);
                    allList.addAll(makeListData(tbList, false));
                    mRecyclerView.refreshComplete();
                    commentAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                    break;
                case 8:
                    // Mode 3 after index.json: with no fixed pages the first screen is complete,
                    // so it gets the same rows as message 7 plus setNoMore. Otherwise the last
                    // fixed page is fetched first, and its message 7 shows both pages.
                    if (fixed_page_count == 0) {
                        allList.clear();
                        RecycleCommentNewsBean head11 = new RecycleCommentNewsBean();
                        head11.type = "1";
                        allList.add(head11);
                        allList.addAll(makeListData(hotList, true));
                        RecycleCommentNewsBean head_bean1 = new RecycleCommentNewsBean();
                        head_bean1.type = "2";
                        allList.add(head_bean1);
                        allList.addAll(makeListData(tbList, false));
                        mRecyclerView.refreshComplete();
                        mRecyclerView.setNoMore(true);
                        commentAdapter.notifyDataSetChanged();
                        loading.setVisibility(View.GONE);
                    } else {
                        getNewList1PageStatic(source);
                    }
                    break;
            }
        }
    };
    /**
     * Items that a load-more appends. newIndexJson fills it and message 5 reads it.
     */
    List<RecycleCommentNewsBean> moreList = new ArrayList<RecycleCommentNewsBean>();
    boolean goToBlock = false;
    /**
     * When true, message 5 marks the list complete after appending.
     */
    boolean noData = false;


    /**
     * Every mode starts with hot/index.json; the mode is passed along so that the hot-comment
     * callback knows which page to load next.
     */
    final void getPageData(final int status) {
        String url = "comment/story/" + CommentPathUtil.getPath(source) + "/" + source + "/hot/index.json";
        getHotComment(url, source, status);
    }


    /**
     * Implements ICommDialogView by forwarding to the current mCommPresenter, and does nothing
     * while it is null.
     */
    public class CommDialogClass implements ICommDialogView {

        @Override
        public void showCommDialog() {
            if (mCommPresenter != null) {
                mCommPresenter.showCommDialog();
            }
        }

        @Override
        public void hideCommDialog() {
            if (mCommPresenter != null) {
                mCommPresenter.dissmissCommDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking is paired, with onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
