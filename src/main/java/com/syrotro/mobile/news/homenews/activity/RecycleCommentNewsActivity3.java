/*
 * Shows the comments of one story in a pull-to-refresh list: a block of hot comments followed by
 * the newest comments, with further pages added on load-more. The story id comes from a URI query
 * or from intent extras. A page-info request decides how many pages exist and which of three
 * loading paths to take. Hot comments, the index page and numbered pages are then fetched one
 * after another, the OkHttp ones as conditional GETs backed by an SD-card cache. All results go to
 * a main-thread Handler, which rebuilds or extends the adapter's list. Loaded lists, page counters
 * and dataStatus are shared fields, written in network callbacks and read by the Handler.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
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
import okhttp3.Request;
import okhttp3.Response;

/**
 * Activity that wires XRecyclerView pull-to-refresh and load-more to the chained static-JSON
 * requests below, and opens a comment dialog from the bottom text view.
 */
public class RecycleCommentNewsActivity3 extends BaseAppActivity implements View.OnClickListener{
    XRecyclerView mRecyclerView;
    NewsCommentRecycleAdapter commentAdapter;
    /**
     * News id passed to the adapter and the comment presenter; source is the story id that every
     * comment path and URL below is built from.
     */
    String id = "";
    String source = "";
//    定义广播CommentRefreshBroadcast的Action
    public static final String COMMENTREFRSH = "com.tb.commentbroad.refresh";
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private CommentRefreshBroadcast commentRefreshBroadcast ;
    /**
     * The view forwards show and hide to whatever mCommPresenter holds at call time, so replacing
     * the presenter redirects the dialog.
     */
    ICommDialogView mCommDialogView = null;
    CommDialogPresenter mCommPresenter = null;
    private TextView mCommText = null;
    //帖圈热评列表
    List<RecycleCommentNewsBean> hotList = new ArrayList<RecycleCommentNewsBean>();
    //帖圈新评论列表
    List<RecycleCommentNewsBean> tbList = new ArrayList<RecycleCommentNewsBean>();
    //帖圈评论和热评列表
    List<RecycleCommentNewsBean> allList = new ArrayList<RecycleCommentNewsBean>();
    //    定义okhttp
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10L, TimeUnit.SECONDS).build();
    //    定义定固定页数和新评页数以及总页数
    int fixed_page_count = 0;//存储固定页数
    int temp_page_count = 0;//新评页数
    int total_page_count = 0;//总页数
    int temp_count = 0;//新评评论数
    /**
     * Starts at 1 and goes up once per loaded page; onLoadMore stops once it exceeds
     * total_page_count.
     */
    int page = 1;//当前页数
    //    存储删除评论id的数组
    ArrayList<Integer> delList = new ArrayList<Integer>();
    //    最新评论临时静态数据
    List<RecycleCommentNewsBean> staticList = new ArrayList<RecycleCommentNewsBean>();
    //    上拉加载获取到的更多帖圈评论数据
    List<RecycleCommentNewsBean> moreList = new ArrayList<RecycleCommentNewsBean>();
    //    定义一个标识表明已经无评论数据需要加载
    boolean noData = false;
    //    定义的状态,0为默认值,1为10条以上评论,2为当前页评论数<10,3为固定页数为0
    int dataStatus = 0;
    /**
     * Parsed by Handler message 1 from the page_info.json text.
     */
    CommentPageInfoBean pageInfoBean;
    /**
     * Full-screen loading overlay; messages 2, 3, 4 and 7 hide it, and setLoadingStatus turns it
     * into a retry button.
     */
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    Context mContext;
    private ImageView nav_back;
    private View empty_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API 21 and 22 take this branch; the light-status-bar flag set below has effect only
        // from API 23, so on these versions the bar is painted solid instead.
        if (Build.VERSION.SDK_INT >= 21 && 23 > Build.VERSION.SDK_INT) {
            Window window = getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        // setSystemUiVisibility replaces the whole flag set, so on API 21–22 this drops the
        // LAYOUT_STABLE flag set above and keeps only these two.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.comment_news_layout);
        InitSystemBar.initSystemBar(this,((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
        mContext = this;
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri data = intent.getData();
        System.out.println("scheme:"+scheme);
        // URI query parameters win; a missing parameter becomes "" so the equals checks below do
        // not throw.
        if (data != null) {//不为空表示是浏览器,否则是应用

            id = data.getQueryParameter("newsId");
            if (id == null) id = "";
            source = data.getQueryParameter("sourceId");
            if (source == null) source = "";
        }
        // Extras are read only when both URI values are empty; getStringExtra can return null, and
        // the null check on source below allows for that.
        if (id.equals("") && source.equals("") && getIntent() != null) {
            id = getIntent().getStringExtra("id");
            source =  getIntent().getStringExtra("sourceId");
        }
        // source is later joined into URLs and SD-card paths. Only a single path segment is kept:
        // "123" passes, while "..", "a/b" or "a\\b" become "".
        if (source != null && !isPathSegment(source)) {
            source = "";
        }
        // Views must exist before the first request, because the Handler touches loading, the
        // adapter and the recycler view.
        initView();
        registerCommentRefreshBroadcast();
        newList(source);
    }

    /**
     * True unless the name is "." or "..", or contains a forward or backward slash.
     */
    private static boolean isPathSegment(String name) {
        return !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /**
     * Fetches the hot-comment index through Commrequest and, once hotList is set, chains into
     * getIndexData for the newest comments. A failure with no response object ends the chain
     * without posting a message, so the loading overlay stays up.
     */
    private void getHotComment(String url,final String source, final int dataStatus) {
            Commrequest.getCommonPageJson(this, url, new ResponsePageListener() {
                @Override
                public void onResponse(BasePageJsonBean object, int totalPage) {
                    System.out.println(object.page_data);
                    hotList.clear();
                    // clear() empties the previous list object before the field is pointed at the
                    // new page_data list.
                    hotList = object.page_data;
                    //拼接帖圈的评论
                    getIndexData(source);
                }

                @Override
                public void onFailure(BasePageJsonBean object, String errMsg) {
                    if (object != null) {
                        hotList.clear();
                        hotList = object.page_data;
                        //拼接帖圈的评论
                        getIndexData(source);
                    }
                }
            });
    }
    //请求第一页的帖圈评论数据
    final void  getIndexData(final String id) {
        // Loads the newest-comment index with isDown true, which replaces tbList and finishes with
        // message 7. When dataStatus is 2 it goes on to the first numbered page instead. The cache
        // directory comes from the relative path and the file name from the full URL.
        String url = UrlUtil.getStaticUrl(this);
        String path = "comment/story/"+CommentPathUtil.getPath(id)+"/"+id+"/new/index.json";
        url = url +"comment/story/"+CommentPathUtil.getPath(id)+"/"+id+"/new/index.json";
        final String staticUrl = url;
        final String filePath = StringUrlUtil.getFilePath(path);
        final String fileName= StringUrlUtil.getFileName(staticUrl);
        newIndexJson( url,filePath,fileName,  false, true);
    };


    /**
     * Builds the URL of the highest-numbered static page and loads it with firstStaticJson, which
     * appends it to tbList and posts message 4.
     */
    final void getNewList1PageStatic(final String id) {
        String url = UrlUtil.getStaticUrl(this);
        String path = "comment/story/"+CommentPathUtil.getPath(id)+"/"+id+"/new/00000000"+fixed_page_count+".json";
        String pageUrl = null;
        String indexUrl = url +"comment/story/"+CommentPathUtil.getPath(id)+"/"+id+"/new/index.json";
        // Pads the page number to nine digits: 7 gives 000000007.json, 42 gives 000000042.json and
        // 1234 gives 000001234.json. The branches must stay in step with the identical ones in
        // onLoadMore.
        if(fixed_page_count>=1000){
            pageUrl =url +"comment/story/"+CommentPathUtil.getPath(id)+"/"+id+"/new/00000"+fixed_page_count+".json";
        }
        else if(fixed_page_count>=100){
            pageUrl =url +"comment/story/"+CommentPathUtil.getPath(id)+"/"+id+"/new/000000"+fixed_page_count+".json";
        }
        else if(fixed_page_count>=10){
            pageUrl = url +"comment/story/"+CommentPathUtil.getPath(id)+"/"+id+"/new/0000000"+fixed_page_count+".json";
        }else{
            pageUrl =url +"comment/story/"+CommentPathUtil.getPath(id)+"/"+id+"/new/00000000"+fixed_page_count+".json";
        }
        String pageFilePath = StringUrlUtil.getFilePath(path);
        // The file name comes from the page URL, so each numbered page has its own cache file.
        final String pageFileName = StringUrlUtil.getFileName(pageUrl);
            firstStaticJson(pageUrl, pageFilePath, pageFileName,  false,  true);
    }

    /**
     * Conditional GET for one numbered page. On 200 it reverses the page, appends it to tbList,
     * saves it with its Last-Modified value, decrements fixed_page_count, advances page and posts
     * message 4. A 304 reuses the cached copy in the same way. A network failure also uses the
     * cache but leaves fixed_page_count unchanged.
     */
    private void firstStaticJson(String staticUrl, final String filePath, final String fileName,  final boolean isStatic, boolean isDown) {
        // Sent as If-Modified-Since when no cached copy exists; otherwise the timestemp saved with
        // the cached page is sent.
        String timestemp = "1234567";
        String readStringFromSDCard = FileHelper.readStringFromSDCard(filePath, fileName);
        if(!TextUtils.isEmpty(readStringFromSDCard)){
            JSONObject jsonObject = JSON.parseObject(readStringFromSDCard);
            timestemp = jsonObject.getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(staticUrl)
                .addHeader("If-Modified-Since", timestemp)
                .build();
        // enqueue runs these callbacks off the main thread; the lists they change are read by the
        // Handler after the posted message.
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                String readStringFromSDCard = FileHelper.readStringFromSDCard(filePath, fileName);
                if(!TextUtils.isEmpty(readStringFromSDCard)){
                    JSONObject jsonObject = JSON.parseObject(readStringFromSDCard);
                    JSONArray jA = jsonObject.getJSONArray("page_data");
                    staticList.clear();
                    for (int i = 0; i < jA.size(); i++) {
                        RecycleCommentNewsBean bean = JSON.parseObject(jA.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                        staticList.add(bean);
                    }
                    // Reverses the page before appending it after existing items; for example, [a,
                    // b, c] is added as c, b, a.
                    Collections.reverse(staticList);
                    tbList.addAll(staticList);
                    dataStatus = 1;
                    page++;
                    handler.sendEmptyMessage(4);
                }
            }
            public void onResponse(Call call, final Response response) throws IOException {
                // Only 200 and 304 are handled; any other status posts nothing.
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String header = response.header("Last-Modified", "");
                    System.out.print(header);
                    String json = response.body().string();
                    if (ParseIsJsonUtil.isJson(json)) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        // Saves the server's Last-Modified value in the cached JSON, so the next
                        // request sends it back as If-Modified-Since.
                        jsonObject.put("timestemp", header);
                        JSONArray jA = jsonObject.getJSONArray("page_data");
                        staticList.clear();
                        for (int i = 0; i < jA.size(); i++) {
                            RecycleCommentNewsBean bean = JSON.parseObject(jA.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            staticList.add(bean);
                        }
                        Collections.reverse(staticList);
                        tbList.addAll(staticList);
                        FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                        dataStatus = 1;
                        // The next load-more then asks for the page numbered one lower.
                        fixed_page_count--;
                        page++;
                        handler.sendEmptyMessage(4);
                    }
                }else if (response.code() == 304) {
                    // With 304 and an empty cache, nothing is posted.
                    String readStringFromSDCard = FileHelper.readStringFromSDCard(filePath, fileName);
                    if(!TextUtils.isEmpty(readStringFromSDCard)){
                        JSONObject jsonObject = JSON.parseObject(readStringFromSDCard);
                        JSONArray jA = jsonObject.getJSONArray("page_data");
                        staticList.clear();
                        for (int i = 0; i < jA.size(); i++) {
                            RecycleCommentNewsBean bean = JSON.parseObject(jA.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            staticList.add(bean);
                        }
                        Collections.reverse(staticList);
                        tbList.addAll(staticList);
                        dataStatus = 1;
                        fixed_page_count--;
                        page++;
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }

    /**
     * Starts the page-info request and the deleted-list request side by side; neither waits for
     * the other, so deletions are filtered only if del_list.json arrived before the list is built.
     */
    final void newList(final String id) {
        // Passed to Commrequest as a relative path, while the OkHttp requests prepend
        // UrlUtil.getStaticUrl themselves.
        String path = "comment/story/"+CommentPathUtil.getPath(id)+"/"+id+"/new/page_info.json";
        getPageInfo(path);
        getDelListData(id);
    }

    private void getDelListData(String id) {
        String staticUrl = UrlUtil.getStaticUrl(this);
        String path = "comment/story/"+CommentPathUtil.getPath(id)+"/"+id+"/new/del_list.json";
        String url = staticUrl+"comment/story/"+CommentPathUtil.getPath(id)+"/"+id+"/new/del_list.json";
        String filePath = StringUrlUtil.getFilePath(path);
        // Unlike the page fetchers, the file name here comes from the relative path rather than
        // the full URL.
        final String fileName = StringUrlUtil.getFileName(path);
        delListData(url,filePath,fileName);
    }

    /**
     * Turns the page-info outcome into a Handler message. Text in the response gives 1, a failure
     * whose bean has no object gives 2, and a failure with no bean at all gives 3, which shows the
     * no-network retry state.
     */
    private void getPageInfo(String staticUrl) {
            Commrequest.getCommonJson(this, staticUrl, new ResponseListener() {
                @Override
                public void onResponse(BaseJsonBean object, int totalPage) {
                    System.out.println(object.object);
                    // A successful but null or empty object posts nothing, so the overlay stays
                    // visible.
                    if (object.object != null && !object.object.equals("")) {
                        Message message = new Message();
                        message.obj = object.object;
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                }

                @Override
                public void onFailure(BaseJsonBean object, String errMsg) {
                    Message message = new Message();
                    if (object != null) {
                        if (object.object != null) {
                            message.obj = object.object;
                            message.what = 1;
                            handler.sendMessage(message);

                        }else{
                            message.what = 2;
                            handler.sendMessage(message);

                        }
                    }else{
                        message.what = 3;
                        handler.sendMessage(message);
                    }

                }
            });
    }

    /**
     * Shared loader for index.json and numbered pages. With isDown set (first load or refresh) the
     * page replaces tbList and message 7 follows. With isStatic set and isDown clear (load-more)
     * tbList is kept, new items go into moreList, fixed_page_count drops and message 5 follows. In
     * both modes, dataStatus 2 chains to getNewList1PageStatic instead.
     */
    final void newIndexJson(String staticUrl, final String filePath, final String fileName,
                            final boolean isStatic, final boolean isDown) {
        String timestemp = "1234567";
        String readStringFromSDCard = FileHelper.readStringFromSDCard(filePath, fileName);
        if(!TextUtils.isEmpty(readStringFromSDCard)){
            JSONObject jsonObject = JSON.parseObject(readStringFromSDCard);
            timestemp = jsonObject.getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(staticUrl)
                .addHeader("If-Modified-Since", timestemp)
                .build();
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                // A network failure falls back to the cached copy; with no cache nothing is posted
                // and the spinner keeps running.
                String readStringFromSDCard = FileHelper.readStringFromSDCard(filePath, fileName);
                if(!TextUtils.isEmpty(readStringFromSDCard)){
                    JSONObject jsonObject = JSON.parseObject(readStringFromSDCard);
                    JSONArray jA = jsonObject.getJSONArray("page_data");
                    // Refresh mode throws away the previous newest list entirely.
                    if(isDown){
                        tbList.clear();
                        for (int i = 0; i < jA.size(); i++) {
                            RecycleCommentNewsBean bean = JSON.parseObject(jA.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(bean);
                        }
                    }else if(!isStatic){
                        tbList.clear();
                        for (int i = 0; i < jA.size(); i++) {
                            RecycleCommentNewsBean bean = JSON.parseObject(jA.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(bean);
                        }
                    }
                    // Load-more keeps only items not already in tbList, compared by id string. For
                    // example, page ids [7, 8, 9] are reversed to [9, 8, 7], and if tbList already
                    // holds 8, moreList becomes [9, 7].
                    if(isStatic){
                        fixed_page_count--;
                        moreList.clear();
                        List<RecycleCommentNewsBean> addList = new ArrayList<RecycleCommentNewsBean>();
                        addList.clear();
                        for (int i=0;i<jA.size();i++){
                            RecycleCommentNewsBean bean = JSON.parseObject(jA.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            addList.add(bean);
                        }
                        Collections.reverse(addList);
                        List<RecycleCommentNewsBean> beanList = new ArrayList<RecycleCommentNewsBean>();
                        beanList.clear();
                        for (int i = 0; i < addList.size(); i++) {
                            RecycleCommentNewsBean news = addList.get(i);
                            for (int j = 0; j < tbList.size(); j++) {
                                RecycleCommentNewsBean comment = tbList.get(j);
                                if (TextUtils.equals(news.id, comment.id)) {
                                    beanList.add(news);
                                    break;
                                }
                            }
                        }
                        addList.removeAll(beanList);
                        moreList.addAll(addList);
                    }
                    // page advances in both modes, keeping it in step with the pages consumed.
                    page++;
                    // With dataStatus 2 the index page holds fewer than ten comments, so the first
                    // numbered page is appended, and that call posts message 4 instead of 7.
                    if(dataStatus==2){
                        getNewList1PageStatic(source);
                    }else{
                        if(isDown){
                            handler.sendEmptyMessage(7);
                        }else{
                            handler.sendEmptyMessage(5);
                        }
                    }
                }
            }
            public void onResponse(Call call, final Response response)throws IOException {
                // Same handling as the cache fallback, except that the fresh JSON is also written
                // back with its Last-Modified value.
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    final String header = response.header("Last-Modified", "");
                    System.out.print(header);
                    String json = response.body().string();
                    if (ParseIsJsonUtil.isJson(json)) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        jsonObject.put("timestemp", header);
                        JSONArray jA = jsonObject.getJSONArray("page_data");
                        if(isDown){
                            tbList.clear();
                            for (int i = 0; i < jA.size(); i++) {
                                RecycleCommentNewsBean bean = JSON.parseObject(jA.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        }else if(!isStatic){
                            tbList.clear();
                            for (int i = 0; i < jA.size(); i++) {
                                RecycleCommentNewsBean bean = JSON.parseObject(jA.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        }
                        // The cache is written in both modes, before the load-more filtering
                        // below.
                        FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                        if(isStatic){
                        fixed_page_count--;
                        moreList.clear();
                        List<RecycleCommentNewsBean> addList = new ArrayList<RecycleCommentNewsBean>();
                        addList.clear();
                            for (int i=0;i<jA.size();i++){
                                RecycleCommentNewsBean bean = JSON.parseObject(jA.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                addList.add(bean);
                            }
                            Collections.reverse(addList);
                            List<RecycleCommentNewsBean> beanList = new ArrayList<RecycleCommentNewsBean>();
                            beanList.clear();
                            for (int i = 0; i < addList.size(); i++) {
                                RecycleCommentNewsBean news = addList.get(i);
                                for (int j = 0; j < tbList.size(); j++) {
                                    RecycleCommentNewsBean comment = tbList.get(j);
                                    if (TextUtils.equals(news.id, comment.id)) {
                                        beanList.add(news);
                              break;
                                    }
                                }
                            }
                            addList.removeAll(beanList);
                            moreList.addAll(addList);
                    }
                    page++;
                    if(dataStatus==2){
                        getNewList1PageStatic(source);
                    }else{
                        if(isDown){
                            handler.sendEmptyMessage(7);
                        }else{
                            handler.sendEmptyMessage(5);
                        }

                    }
                 }
                }else if (response.code() == 304) {
                    // 304 means the cached copy is current; it is processed exactly as a fresh 200
                    // body would be.
                    String readStringFromSDCard = FileHelper.readStringFromSDCard(filePath, fileName);
                    if(!TextUtils.isEmpty(readStringFromSDCard)){
                        JSONObject jsonObject = JSON.parseObject(readStringFromSDCard);
                        JSONArray jA = jsonObject.getJSONArray("page_data");
                        if(isDown){
                            tbList.clear();
                            for (int i = 0; i < jA.size(); i++) {
                                RecycleCommentNewsBean bean = JSON.parseObject(jA.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        }else if(!isStatic){
                            tbList.clear();
                            for (int i = 0; i < jA.size(); i++) {
                                RecycleCommentNewsBean bean = JSON.parseObject(jA.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        }
                        if(isStatic){
                            fixed_page_count--;
                            moreList.clear();
                            List<RecycleCommentNewsBean> addList = new ArrayList<RecycleCommentNewsBean>();
                            addList.clear();
                            for (int i=0;i<jA.size();i++){
                                RecycleCommentNewsBean bean = JSON.parseObject(jA.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                                addList.add(bean);
                            }
                            Collections.reverse(addList);
                            List<RecycleCommentNewsBean> beanList = new ArrayList<RecycleCommentNewsBean>();
                            beanList.clear();
                        for (int i = 0; i < addList.size(); i++) {
                            RecycleCommentNewsBean news = addList.get(i);
                            for (int j = 0; j < tbList.size(); j++) {
                                RecycleCommentNewsBean comment = tbList.get(j);
                                if (TextUtils.equals(news.id, comment.id)) {
                                    beanList.add(news);
                                           break;
        }
    }
}
                            addList.removeAll(beanList);
                            moreList.addAll(addList);
}
                        page++;
                        if(dataStatus==2){
                            getNewList1PageStatic(source);
                        }else{
                            if(isDown){
                                handler.sendEmptyMessage(7);
                            }else{
                                handler.sendEmptyMessage(5);
                            }

                        }
                    }

                } else {
                    // Any other status posts message 2, which hides the overlay and stops the
                    // load-more spinner without changing the list.
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Conditional GET for the deleted-comment ids. The server sends a bare JSON array, but the
     * cache stores an object with a timestemp and a del_list field, so the cache paths read
     * del_list while the 200 path parses an array. Each element goes through Integer.parseInt,
     * which throws on a non-integer.
     */
    private void delListData(final String staticUrl, final String filePath, final String fileName) {
        String timestemp = "1234567";
        String readStringFromSDCard = FileHelper.readStringFromSDCard(filePath, fileName);
        if(!TextUtils.isEmpty(readStringFromSDCard)){
            JSONObject jsonObject = JSON.parseObject(readStringFromSDCard);
            timestemp = jsonObject.getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(staticUrl)
                .addHeader("If-Modified-Since", timestemp)
                .build();
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // On network failure the previously cached ids are used; with no cache delList
                // keeps its old contents.
                String readStringFromSDCard = FileHelper.readStringFromSDCard(filePath, fileName);
                if(!TextUtils.isEmpty(readStringFromSDCard)){
                    JSONObject jsonObject = JSON.parseObject(readStringFromSDCard);
                    JSONArray jA = jsonObject.getJSONArray("del_list");
                    delList.clear();
                    for (int i=0;i<jA.size();i++){
                        delList.add(Integer.parseInt(jA.get(i).toString()));
                    }
                }
            }
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    String header = response.header("Last-Modified", "");
                    System.out.print(header);
                    String json = response.body().string();
                    if (ParseIsJsonUtil.isJson(json)) {
                        JSONArray jA = JSON.parseArray(json);
                        delList.clear();
                        for (int i = 0; i < jA.size(); i++) {
                            delList.add(Integer.parseInt(jA.get(i).toString()));
                        }
                        // Wraps the array with the Last-Modified value into the cache format that
                        // the other two paths read back.
                        JSONObject jo = new JSONObject();
                        jo.put("timestemp",header);
                        jo.put("del_list",jA);
                        FileHelper.writeConfigToSDCard(filePath, fileName, jo.toJSONString());
                    }

                }else if (response.code() == 304) {
                    String readStringFromSDCard = FileHelper.readStringFromSDCard(filePath, fileName);
                    if(!TextUtils.isEmpty(readStringFromSDCard)){
                        JSONObject jsonObject = JSON.parseObject(readStringFromSDCard);
                        JSONArray jA = jsonObject.getJSONArray("del_list");
                        delList.clear();
                        for (int i=0;i<jA.size();i++){
                            delList.add(Integer.parseInt(jA.get(i).toString()));
                        }
                    }
                }
            }
        });
    }


    /**
     * Builds the vertical comment list and the comment entry point. The adapter is bound to
     * allList, and the empty view shows while that list is empty.
     */
    private void initView() {
        empty_view = findViewById(R.id.empty_view);
        mRecyclerView =(XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // allList is handed over here and is afterwards only cleared, refilled or appended to,
        // never reassigned.
        commentAdapter = new NewsCommentRecycleAdapter(this,allList,id);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.setEmptyView(empty_view);
        nav_back =  (ImageView) findViewById(R.id.nav_back);
        nav_back.setOnClickListener(this);
        loading = (FrameLayout) findViewById(R.id.loading);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
        refresh = (TextView) findViewById(R.id.refresh);
        // The presenter starts with only the news id; a reply click replaces it with one that also
        // carries the comment id.
        mCommDialogView = new CommDialogClass();
        mCommPresenter = new CommDialogPresenter(mContext, mCommDialogView, id);
        mCommText = (TextView)findViewById(R.id.news_comment);
        mCommText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommDialogView != null) {
                    mCommDialogView.showCommDialog();
                }
            }
        });
        mRecyclerView.setLoadingListener(loadingListener);
    }

    @Override
    public void onClick(View v) {
       // Only the back arrow is handled; it closes the activity.
       switch (v.getId()){
           case R.id.nav_back:
               finish();
               break;
       }
    }

    /**
     * Starts the load chain for the hot-comment index; the request path is relative, as
     * Commrequest expects here.
     */
    final void getPageData(int dataStatus) {
            //请求评论的第一页--热评
            String url = "comment/story/"+CommentPathUtil.getPath(source)+"/"+source+"/hot/index.json";
            //拼接新评论
            getHotComment(url,source,dataStatus);

    }

    /**
     * Turns the overlay into a retry button. A tap restarts newList when the network is available;
     * otherwise it returns to the retry text and shows the no-network toast.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if (NetWorkUtil.isNetworkAvailable(RecycleCommentNewsActivity3.this)) {
                    newList(source);
                    // These run right after the requests start, before any response arrives; the
                    // new data shows up later through the Handler.
                    commentAdapter.notifyDataSetChanged();
                    mRecyclerView.refreshComplete();
                } else {
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(RecycleCommentNewsActivity3.this,getResources().getString(R.string.no_net));
                }
            }
        });
    }


    /**
     * Uses the COMMENTREFRSH action; the receiver is kept in a field so onDestroy can unregister
     * it.
     */
    private void registerCommentRefreshBroadcast() {
        IntentFilter intentFilter = new IntentFilter(COMMENTREFRSH);
        commentRefreshBroadcast = new CommentRefreshBroadcast();
        registerReceiver(commentRefreshBroadcast, intentFilter);
    }

    /**
     * When a comment-refresh broadcast arrives, it triggers the list's refresh after a 2.5-second
     * delay on the UI thread.
     */
    class CommentRefreshBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
         ThreadUtil.runInUIThread(new Runnable() {
             @Override
             public void run() {
                 mRecyclerView.refresh();
             }
         },2500L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerCommentRefreshBroadcast; it is unregistered after super.onDestroy.
        unregisterReceiver(commentRefreshBroadcast);
    }

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Resets the counters before reloading; fixed_page_count and total_page_count are set
            // again when page info arrives as message 1.
            page = 1;
            dataStatus=0;
            newList(source);
        }

        @Override
        public void onLoadMore() {
            // Loads the next numbered page, or marks the list finished. For example, page info
            // with temp 1 and fixed 2 gives a total of 3. The index load makes page 2, load-more
            // fetches 000000002 (page 3, fixed 1), then 000000001 (page 4, fixed 0), and the next
            // call finds 4 greater than 3 and sets no-more.
            String staticUrl = UrlUtil.getStaticUrl(RecycleCommentNewsActivity3.this);
            String st = staticUrl+"comment/story/"+CommentPathUtil.getPath(source)+"/"+source+"/new/index.json";
            if(page> total_page_count){
                mRecyclerView.setNoMore(true);
                commentAdapter.notifyDataSetChanged();
            }else{
                String pageUrl = null;
                if(fixed_page_count>=1000){
                    pageUrl = staticUrl+"comment/story/"+CommentPathUtil.getPath(source)+"/"+source+"/new/00000"+fixed_page_count+".json";
                }
                else if(fixed_page_count>=100){
                    pageUrl = staticUrl+"comment/story/"+CommentPathUtil.getPath(source)+"/"+source+"/new/000000"+fixed_page_count+".json";
                }
                else if(fixed_page_count>=10){
                    pageUrl = staticUrl+"comment/story/"+CommentPathUtil.getPath(source)+"/"+source+"/new/0000000"+fixed_page_count+".json";
                }else{
                    pageUrl = staticUrl+"comment/story/"+CommentPathUtil.getPath(source)+"/"+source+"/new/00000000"+fixed_page_count+".json";
                }
                // The cache directory is taken from the index URL and the file name from the page
                // URL.
                String pageFilePath = StringUrlUtil.getFilePath(st);
                String pageFileName= StringUrlUtil.getFileName(pageUrl);
                    // isStatic true and isDown false select append mode, which fills moreList and
                    // ends with message 5.
                    newIndexJson(pageUrl,pageFilePath,pageFileName, true,  false);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Created on the main thread, so every message is handled there. 1 parses page info and starts
     * loading, 2 stops spinners, 3 shows the retry state, 4 and 7 rebuild allList, 5 appends
     * load-more results, and 8 loads the first numbered page.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the raw page_info.json text posted by getPageInfo.
                    pageInfoBean = JSON.parseObject((String) msg.obj, CommentPageInfoBean.class);
                    temp_page_count = pageInfoBean.temp_page_count;
                    fixed_page_count = pageInfoBean.fixed_page_count;
                    temp_count = pageInfoBean.temp_count;
                    // For example, temp 1 and fixed 2 give a total of 3, the bound checked in
                    // onLoadMore.
                    total_page_count = temp_page_count+fixed_page_count;
                    // With no temporary pages nothing is requested and the overlay stays.
                    // Otherwise the mode is 1 if numbered pages exist and the index holds at least
                    // ten comments, 2 if numbered pages exist but it holds fewer (temp_count 4 and
                    // fixed 5 give 2), and 3 if there are no numbered pages.
                    if (temp_page_count>0&&temp_page_count>=1) {
                        if (fixed_page_count>=1) {
                            if(temp_count>=10){
                                dataStatus = 1;
                                getPageData(dataStatus);
                            }else{
                                dataStatus=2;
                                getPageData(dataStatus);
                            }

                        } else {
                            dataStatus = 3;
                            getPageData(dataStatus);
                        }
                    }
                    break;
                case 2:
                    loading.setVisibility(View.GONE);
                    mRecyclerView.loadMoreComplete();
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    loading.setVisibility(View.GONE);
                    setLoadingStatus();
                    ToastUtils.showShort(RecycleCommentNewsActivity3.this,getResources().getString(R.string.no_net));
                    break;
                case 4:
                    // Layout is a type "1" separator, up to five hot comments, a type "2"
                    // separator, then the newest comments with deleted ones removed.
                    allList.clear();
                    RecycleCommentNewsBean be = new RecycleCommentNewsBean();
                    be.type="1";
                    allList.add(be);
                    List<RecycleCommentNewsBean> hotL = makeListData(hotList, true);
                    allList.addAll(hotL);
                    RecycleCommentNewsBean b = new RecycleCommentNewsBean();
                    b.type="2";
                    allList.add(b);
                    List<RecycleCommentNewsBean> tbL = makeListData(tbList, false);
                    allList.addAll(tbL);
                    mRecyclerView.refreshComplete();
                    commentAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                    break;
                case 5:
                // Appends only the load-more page, already filtered for duplicates, leaving
                // earlier rows untouched.
                List<RecycleCommentNewsBean> moreL = makeListData(moreList, false);
                allList.addAll(moreL);
                mRecyclerView.loadMoreComplete();
                if(noData){
                    mRecyclerView.setNoMore(true);
                }
                commentAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    allList.clear();
                    RecycleCommentNewsBean bea = new RecycleCommentNewsBean();
                    bea.type="1";
                    allList.add(bea);
                    List<RecycleCommentNewsBean> hot = makeListData(hotList, true);
                    allList.addAll(hot);
                    RecycleCommentNewsBean b7 = new RecycleCommentNewsBean();
                    b7.type="2";
                    allList.add(b7);
                    List<RecycleCommentNewsBean> tbL7 = makeListData(tbList, false);
                    allList.addAll(tbL7);
                    mRecyclerView.refreshComplete();
                    // Mode 3 has no numbered pages, so the index page is the whole list and
                    // load-more is switched off at once.
                    if(dataStatus==3){
                        mRecyclerView.setNoMore(true);
                    }
                    commentAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                    break;
                case 8:
                    getNewList1PageStatic( source);
                    break;
                default:
                    break;
            }
        }
    };
    //将原始/热帖/更多评论数据库重新拼接为新的带类型集合数据
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> list,boolean isHot) {
        List<RecycleCommentNewsBean> rawList = new ArrayList<RecycleCommentNewsBean>();
        if (isHot) {
            if(list.size()>=5){
                for (int i = 0; i < 5; i++) {
                    RecycleCommentNewsBean b = list.get(i);
                    if(b.relJson!=null&&!b.relJson.equals("")){
                        // type 1为其他分隔,2为最新分隔
                        b.type = "4";
                    }else{
                        b.type = "3";
                    }
                    rawList.add(b);
                }
            }else {
                for (int i = 0; i < list.size(); i++) {
                    RecycleCommentNewsBean b = list.get(i);
                    if(b.relJson!=null&&!b.relJson.equals("")){
                        // type 1为其他分隔,2为最新分隔
                        b.type = "4";
                    }else{
                        b.type = "3";
                    }
                    rawList.add(b);
                }
            }
        }else {
            List<RecycleCommentNewsBean> delBeanList = new ArrayList<RecycleCommentNewsBean>();
            if(delList.size()>0){
                for (int i =0;i<list.size();i++){
                    RecycleCommentNewsBean ben = list.get(i);
                   int cid =  Integer.parseInt(ben.id);
                    for(int j=0;j<delList.size();j++){
                        int did = delList.get(j);
                        if(cid==did){
                            delBeanList.add(ben);
                            break;

                        }
                    }
                }
                // This removes from the caller's list, such as tbList or moreList, not from a
                // copy.
                list.removeAll(delBeanList);
            }
                for (int i = 0; i< list.size(); i++) {
                   RecycleCommentNewsBean b = list.get(i);
                   if(b.relJson!=null&&!b.relJson.equals("")){
                       // type 1为其他分隔,2为最新分隔
                       b.type = "4";
                   }else{
                       b.type = "3";
                   }
                   rawList.add(b);
               }
            }
        return rawList;
    }


    /**
     * Reads mCommPresenter at each call, so a presenter swapped in by a reply click is the one
     * that opens the dialog.
     */
    public class CommDialogClass implements ICommDialogView{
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
//    评论的回复点击事件
    RecycleNewsCommentAdapter.OnItemClickListener onItemClickListener = new RecycleNewsCommentAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            // Subtracts 2 from the adapter position before indexing tbList, so position 5 replies
            // to tbList[3]. The new presenter keeps that comment id for the dialog shown next.
            mCommPresenter = new CommDialogPresenter(mContext, mCommDialogView, id, tbList.get(position-2).id);
            if (mCommDialogView != null) {
                mCommDialogView.showCommDialog();
            }
        }
        @Override
        public void OnItemLongClick(View view, int postion) {
        }
    };
}
