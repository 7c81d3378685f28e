/*
 * Shows one disclosure item with its comment thread: a header built from the item's attachments,
 * then a list of hot comments and newest comments, with like, share and comment-dialog actions.
 * Loading starts in newList, which fetches page info and the deleted-id list in parallel. The
 * page-info message picks a dataStatus, then hot comments are fetched, then the index page, and
 * for dataStatus 2 one fixed page is appended before the list is built. Each comment file is
 * cached on storage with the server's Last-Modified value, which is sent back as If-Modified-Since
 * so a 304 reuses the cache. OkHttp callbacks and the Handler share the comment lists and page
 * counters, locking on the activity instance; only the Handler rebuilds allList, which backs the
 * adapter.
 */
package com.syrotro.mobile.news.baoliao.activity;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obsalor.DeviceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.entrys.BasePageJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.https.ResponsePageListener;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.httpModel.GoodBaoliaoModel;
import com.syrotro.mobile.news.AttachListBean;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.DiscloseBean;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.adapter.BaoliaoCommentRecycleAdapter;
import com.syrotro.mobile.news.baoliao.comment.BaoliaoCommDialogPresenter;
import com.syrotro.mobile.news.homenews.adapter.RecycleNewsCommentAdapter;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.homenews.view.BaoliaoDetailTopviewContro2;
import com.syrotro.mobile.news.homenews.view.BaoliaoDetailTopviewControl;
import com.syrotro.mobile.news.homenews.view.BaoliaoDetailTopviewControl3;
import com.syrotro.mobile.news.homenews.view.BaoliaoDetailTopviewControl4;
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
 * Implements OnClickListener for the back, like and share buttons only. The comment button, the
 * list's pull-to-refresh and load-more use their own listeners, set in initView.
 */
public class BaoliaoRecycleCommentDetailActivity2 extends BaseAppActivity implements View.OnClickListener{

    /**
     * Action string for the receiver registered in onCreate. Receiving it schedules a list refresh
     * through CommentRefreshBroadcast, which reruns the whole loading chain.
     */
    public static final String COMMENTREFRSH = "com.tb.commentbroad.refresh";
    XRecyclerView mRecyclerView;
    BaoliaoCommentRecycleAdapter commentAdapter;
    private View headerView;
    private ImageView nav_back,like_good,share;
    /**
     * source is the comment source id used in every comment file path. id is the item id used for
     * likes, the adapter, the comment presenter, sharing and analytics. Both are read from the
     * DiscloseBean in onCreate and never change afterwards.
     */
    String source,id;
    private LinearLayout hot_comment_container;
    private DiscloseBean discloseBean;
    private View empty_view;
    Context mContext;
    //提取公共类
    ICommDialogView mCommDialogView = null;
    /**
     * The dialog view delegates to whatever presenter this field holds when it is called.
     * Replacing the field, as the item click listener does, changes which presenter opens the next
     * dialog.
     */
    BaoliaoCommDialogPresenter mCommPresenter = null;
    private TextView mCommText = null;
    private CommentRefreshBroadcast commentRefreshBroadcast;
    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    /**
     * Hot comments from hot/index.json. The callbacks reassign this field to the response list
     * rather than filling it, and only the first five entries are ever shown.
     */
    List<RecycleCommentNewsBean> hotList = new ArrayList<RecycleCommentNewsBean>();
    /**
     * Newest comments from the index page, plus one reversed fixed page when dataStatus is 2.
     * Messages 4 and 7 turn it into rows of allList. makeListData also removes deleted entries
     * from it in place.
     */
    List<RecycleCommentNewsBean> tbList = new ArrayList<>();
    /**
     * Backing list handed to the adapter in initView. It is only changed inside the Handler, in
     * place, and each change is followed by notifyDataSetChanged.
     */
    List<RecycleCommentNewsBean> allList = new ArrayList<>();
    /**
     * Shared client for the cached comment files, with a 10 second read timeout. enqueue runs
     * callbacks on OkHttp worker threads, so list changes there are made under the activity lock,
     * and UI work is posted to the Handler.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Besides holding the page-info value, this counter is the load cursor: it names the next
     * fixed page file to fetch and is decremented after each fixed page loads. For example, 3
     * means page file 000000003.json is requested next.
     */
    int fixed_page_count = 0;
    private int fix_total_count = 0;
    int temp_page_count = 0;
    /**
     * Set in message 1 as temp_page_count plus fixed_page_count. onLoadMore keeps fetching while
     * page does not exceed it.
     */
    int total_page_count = 0;
    int temp_count = 0;
    /**
     * Count of pages consumed so far, starting at 1. It is incremented after every page load and
     * reset to 1 by onRefresh.
     */
    int page = 1;
    /**
     * Deleted comment ids parsed from del_list.json. makeListData drops newest-comment beans whose
     * id matches one of them. The list is filled by its own request running alongside the page
     * loads, so each rebuild uses whatever ids have arrived by then.
     */
    ArrayList<Integer> delList = new ArrayList<Integer>();
    /**
     * Scratch list for firstStaticJson. It holds one fixed page before that page is reversed and
     * appended to tbList.
     */
    List<RecycleCommentNewsBean> staticList = new ArrayList<RecycleCommentNewsBean>();
    CommentPageInfoBean pageInfoBean;
    /**
     * The latest load-more batch. Its entries are reversed, and ids already present in tbList are
     * removed. Message 5 appends it to allList.
     */
    List<RecycleCommentNewsBean> moreList = new ArrayList<RecycleCommentNewsBean>();
    private boolean isSpecial = false;
    boolean noData = false;
    /**
     * Loading mode. 0 after a refresh. 1 when temp_count is at least 10, or once a fixed page has
     * been appended. 2 when there are fixed pages but fewer than ten temp comments. 3 when there
     * are no fixed pages, in which case message 7 also marks the list as having no more.
     */
    int dataStatus = 0;
    UMImage thumb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API 21 and 22 (from LOLLIPOP up to, but not including, M). There the translucent
        // bars are cleared and the window draws its own status bar background in the given colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&Build.VERSION_CODES.M>Build.VERSION.SDK_INT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        // Applied on every version. The light-status-bar flag is only honoured from API 23, which
        // is exactly the range the previous block excludes.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.baoliao_detail_layout);
        InitSystemBar.initSystemBar(this, ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
        mContext = this;
        // The activity requires a serializable "disclose" extra. Without it getSerializableExtra
        // returns null and the next line throws.
        discloseBean = (DiscloseBean) getIntent().getSerializableExtra("disclose");
        id = discloseBean.getId();
        source = discloseBean.getSourceId();
        // Order matters here. initView creates hot_comment_container, the list, the adapter and
        // the loading overlay, which setHeaderView and the Handler messages triggered by newList
        // use.
        initView();
        setHeaderView();
        registerCommentRefreshBroadcast();
        newList(source);
        // Like state is only fetched with a non-empty token. getBLGoodInfo repeats the same check.
        if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")){
            getBLGoodInfo(id, like_good);
        }
    }


    private void setHeaderView() {
        // The header view is chosen by attachment count: 1 uses one view class, 0 another, 2 to 8
        // a third and exactly 9 a fourth. With 10 or more attachments no view is added, so the
        // header stays empty.
        if (discloseBean.getAttachList().size() == 1) {
            BaoliaoDetailTopviewControl baoliaoDetailTopviewControl = new BaoliaoDetailTopviewControl(this);
            hot_comment_container.addView(baoliaoDetailTopviewControl.setView(discloseBean));
        }else if(discloseBean.getAttachList().size() == 0){
            BaoliaoDetailTopviewContro2 control = new BaoliaoDetailTopviewContro2(this);
            hot_comment_container.addView(control.setView(discloseBean));
        }else if(discloseBean.getAttachList().size()>=2&&discloseBean.getAttachList().size()<9){
            BaoliaoDetailTopviewControl3 baoliaoDetailTopviewControl3 = new BaoliaoDetailTopviewControl3(this);
            hot_comment_container.addView(baoliaoDetailTopviewControl3.setView(discloseBean));
        }else if(discloseBean.getAttachList().size() == 9){
            BaoliaoDetailTopviewControl4 control = new BaoliaoDetailTopviewControl4(this);
            hot_comment_container.addView(control.setView(discloseBean));
        }
    }
    
    //新的评论系统
    final void newList(String sourceId) {
        // Starts two independent requests. The page-info result drives the rest of the chain
        // through message 1, while the delete list only fills delList for later rebuilds.
        getPageInfo("comment/bl/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/page_info.json");
        getDelListData(sourceId);
    }

    final void getPageData(int dataStatus) {
            // Starts the hot-comment request for source. Its callbacks continue the chain into
            // getIndexData with the same source.
            getHotComment("comment/bl/" + CommentPathUtil.getPath(source) + "/" + source + "/hot/index.json", source,dataStatus);
    }
    //获得删除列表
    private void getDelListData(String sourceId) {
        // The full URL points at the static host. configUrl keeps only the relative path, which
        // StringUrlUtil turns into the local cache directory and file name for this source's
        // delete list.
        String static_url = UrlUtil.getStaticUrl(BaoliaoRecycleCommentDetailActivity2.this);
        String delListUrl = static_url + "comment/bl/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/del_list.json";
        String configUrl = "comment/bl/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/del_list.json";
        String filePath = StringUrlUtil.getFilePath(configUrl);
        String fileName = StringUrlUtil.getFileName(configUrl);
        delListData(delListUrl,filePath,fileName);
    }

    private void delListData(String url, final String filePath, final String fileName) {
        // Reads the cached copy, stored as an object holding "timestemp" (the last Last-Modified
        // value) and "del_list".
        String strJson = FileHelper.readStringFromSDCard(filePath, fileName);
        // When nothing is cached, this fixed default string is what goes out as If-Modified-Since.
        String timestemp = "1234567";
        if(!TextUtils.isEmpty(strJson)){
            JSONObject jsonObject = JSON.parseObject(strJson);
            String timestemp2 = jsonObject.getString("timestemp");
            timestemp = timestemp2;
        }
        // Conditional request: the cached Last-Modified value goes back to the server, so an
        // unchanged file can come back as 304 with no body.
        Request request = new Request.Builder().url(url).addHeader("If-Modified-Since", timestemp).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the cached ids are used. delList is only cleared when a
                // cache exists, so with no cache the ids from an earlier load stay in place.
                call.cancel();
                synchronized (BaoliaoRecycleCommentDetailActivity2.this) {
                String strJson = FileHelper.readStringFromSDCard(filePath,fileName);
                if (!TextUtils.isEmpty(strJson)){
                    JSONObject jsonObject = JSON.parseObject(strJson);
                    JSONArray del_list = jsonObject.getJSONArray("del_list");
                    delList.clear();
                    for (int i = 0; i < del_list.size(); i++) {
                        delList.add(Integer.parseInt(del_list.get(i).toString()));
                    }
                }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 200 body is a bare JSON array of ids. A missing Last-Modified header is stored
                // as an empty string.
                if(response.code()==200){
                    System.out.print(String.valueOf(response.code()));
                    String Last_Modified = response.header("Last-Modified", "");
                    System.out.print(Last_Modified);
                    String strJson = response.body().string();
                    // When the body is not valid JSON, the cached list is used instead, the same
                    // as on failure.
                    boolean isJson = ParseIsJsonUtil.isJson(strJson);
                    synchronized (BaoliaoRecycleCommentDetailActivity2.this) {
                    if (isJson){
                        JSONArray del_list = JSON.parseArray(strJson);
                        delList.clear();
                        for (int i = 0; i < del_list.size(); i++) {
                            // Each element goes through toString and parseInt, so both [15,27] and
                            // ["15","27"] give 15 and 27. A non-numeric element throws here.
                            delList.add(Integer.parseInt(del_list.get(i).toString()));
                        }
                        // Wraps the array and its Last-Modified value into the cache format that
                        // the start of this method and the other branches read back.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("timestemp",Last_Modified);
                        jsonObject.put("del_list",del_list);
                        FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                    }else {
                        String strJson1 = FileHelper.readStringFromSDCard(filePath,fileName);
                        if (!TextUtils.isEmpty(strJson1)){
                            JSONObject jsonObject = JSON.parseObject(strJson1);
                            JSONArray del_list = jsonObject.getJSONArray("del_list");
                            delList.clear();
                            for (int i = 0; i < del_list.size(); i++) {
                                delList.add(Integer.parseInt(del_list.get(i).toString()));
                            }
                        }
                    }
                    }
                }else if(response.code()==304) {
                    // 304 means the server copy is unchanged, so the ids come from the cached
                    // file.
                    synchronized (BaoliaoRecycleCommentDetailActivity2.this) {
                    String strJson = FileHelper.readStringFromSDCard(filePath,fileName);
                    if (!TextUtils.isEmpty(strJson)){
                        JSONObject jsonObject = JSON.parseObject(strJson);
                        JSONArray del_list = jsonObject.getJSONArray("del_list");
                        delList.clear();
                        for (int i = 0; i < del_list.size(); i++) {
                            delList.add(Integer.parseInt(del_list.get(i).toString()));
                        }
                    }
                    }
                }
            }
        });
    }

    //获取热门评论
    private void getHotComment(String url,final String sourceId, final int dataStatus){
        /**
         * 通用返回数据格式请求
         * */
        Commrequest.getCommonPageJson(this, url, new ResponsePageListener() {
            @Override
            public void onResponse(BasePageJsonBean data, int count) {
                // Success path. The hot list becomes the response's page_data, and the index page
                // is loaded next.
                System.out.println(data.page_data);
                // Clearing empties the previous list object before the field is pointed at the new
                // response list.
                hotList.clear();
                hotList = data.page_data;
                getIndexData(sourceId);
            }

            @Override
            public void onFailure(BasePageJsonBean data, String msg) {
                // A failure that still carries data is treated like success. With null data the
                // chain stops here: getIndexData is not called and no Handler message is sent.
                if (data != null){
                    hotList.clear();
                    hotList = data.page_data;
                    getIndexData(sourceId);
                }
            }
        });
    }


    final void getIndexData(String sourceId) {
        // Loads the newest-comment index page for sourceId. It passes isStatic false and isDown
        // true, so newIndexJson replaces tbList and then posts message 7, or first loads one fixed
        // page when dataStatus is 2.
        String static_url = UrlUtil.getStaticUrl(BaoliaoRecycleCommentDetailActivity2.this);
        String indexUrl = static_url + "comment/bl/"+CommentPathUtil.getPath(sourceId)+"/"+sourceId+"/new/index.json";
        String configUrl = "comment/bl/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/index.json";
        String filePath = StringUrlUtil.getFilePath(configUrl);
        String fileName =StringUrlUtil.getFileName(configUrl);
        newIndexJson(indexUrl,filePath,fileName,false,true);
    }

    //获得第二页
    private void getNewList2PageTemp(String sourceId) {
        // Fetches the second temp page, 00000002.json. With isDown false, newTemp2Json leaves
        // tbList alone and posts message 5 after bumping page.
        String static_url = UrlUtil.getStaticUrl(BaoliaoRecycleCommentDetailActivity2.this);
        String indexUrl = static_url + "comment/bl/"+CommentPathUtil.getPath(sourceId)+"/"+sourceId+"/new/00000002.json";
        String configUrl = "comment/bl/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/index.json";
        String filePath = StringUrlUtil.getFilePath(configUrl);
        String fileName =StringUrlUtil.getFileName(configUrl);
        newTemp2Json(indexUrl,filePath,fileName,false,false);
    }

    final void getNewList1PageStatic(String sourceId) {
        // Loads the fixed page numbered by the current fixed_page_count through firstStaticJson.
        // That method appends the page to tbList and posts message 4.
        String static_url = UrlUtil.getStaticUrl(BaoliaoRecycleCommentDetailActivity2.this);
        // Only used for its directory. The cache directory comes from this relative path, while
        // the file name comes from staticUrl below.
        String configUrl = "comment/bl/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/00000000"+fixed_page_count+".json";
        String indexUrl = static_url + "comment/bl/"+CommentPathUtil.getPath(sourceId)+"/"+sourceId+"/new/index.json";
        String filePath = StringUrlUtil.getFilePath(configUrl);
        String staticUrl;
        // Pads the page number to nine characters. For example, 7 becomes 000000007.json, 42
        // becomes 000000042.json, 123 becomes 000000123.json and 1234 becomes 000001234.json.
        if(fixed_page_count>=1000){
            staticUrl = static_url + "comment/bl/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/00000"+fixed_page_count+".json";
        }else if(fixed_page_count>=100){
            staticUrl = static_url + "comment/bl/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/000000"+fixed_page_count+".json";
        }else if(fixed_page_count>=10){
            staticUrl = static_url + "comment/bl/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/0000000"+fixed_page_count+".json";
        }else {
            staticUrl = static_url + "comment/bl/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/new/00000000"+fixed_page_count+".json";
        }
        // The file name is taken from the padded URL, so each fixed page gets its own cache file.
        String fileName =StringUrlUtil.getFileName(staticUrl);
        firstStaticJson(staticUrl,filePath,fileName,false,true);
    }

    /**
     * Loads a temp page with the same cache scheme as the other loaders. When isDown is true it
     * replaces tbList and posts 7; otherwise it leaves tbList unchanged and posts 5. isStatic is
     * accepted but not read. page is only incremented when some data, fresh or cached, was
     * available.
     */
    private void newTemp2Json(String indexUrl, final String filePath, final String fileName, final boolean isStatic, final boolean isDown) {
        String static_url = UrlUtil.getStaticUrl(BaoliaoRecycleCommentDetailActivity2.this);
        String strJson = FileHelper.readStringFromSDCard(filePath, fileName);
        // Default If-Modified-Since used when no cached copy exists yet.
        String timestemp = "1234567";
        if(!TextUtils.isEmpty(strJson)){
            JSONObject jsonObject = JSON.parseObject(strJson);
            String timestemp2 = jsonObject.getString("timestemp");
            timestemp = timestemp2;
        }
        Request request = new Request.Builder().url(indexUrl).addHeader("If-Modified-Since", timestemp).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: falls back to the cached page. With no cache, nothing is posted
                // and page stays unchanged.
                String strJson = FileHelper.readStringFromSDCard(filePath,fileName);
                if(!TextUtils.isEmpty(strJson)){
                    JSONObject jsonObject = JSON.parseObject(strJson);
                    JSONArray page_data = jsonObject.getJSONArray("page_data");
                    if(isDown){
                        tbList.clear();
                        for (int i = 0; i < page_data.size(); i++) {
                            JSONObject jsonObject1 = page_data.getJSONObject(i);
                            RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                            tbList.add(recycleFavAndCommentBean);
                        }
                    }
                    page++;
                    if(isDown){
                        handler.sendEmptyMessage(7);
                    }else{
                        handler.sendEmptyMessage(5);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code()==200){
                    System.out.print(String.valueOf(response.code()));
                    String Last_Modified = response.header("Last-Modified", "");
                    System.out.print(Last_Modified);
                    String strJson = response.body().string();
                    boolean isJson = ParseIsJsonUtil.isJson(strJson);
                    if (isJson){
                        JSONObject jsonObject = JSON.parseObject(strJson);
                        // Stores the server's Last-Modified inside the page object before the
                        // whole object is cached. The next request can then send it back.
                        jsonObject.put("timestemp",Last_Modified);
                        JSONArray page_data = jsonObject.getJSONArray("page_data");
                        if(isDown){
                            tbList.clear();
                            for (int i = 0; i < page_data.size(); i++) {
                                JSONObject jsonObject1 = page_data.getJSONObject(i);
                                RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                tbList.add(recycleFavAndCommentBean);
                            }
                        }
                        FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                        page++;
                        if(isDown){
                            handler.sendEmptyMessage(7);
                        }else{
                            handler.sendEmptyMessage(5);
                        }
                    }else {
                        // A 200 response whose body is not JSON falls back to the cached file,
                        // exactly like the 304 branch.
                        String strJson1 = FileHelper.readStringFromSDCard(filePath,fileName);
                        if(!TextUtils.isEmpty(strJson1)){
                            JSONObject jsonObject = JSON.parseObject(strJson1);
                            JSONArray page_data = jsonObject.getJSONArray("page_data");
                            if(isDown){
                                tbList.clear();
                                for (int i = 0; i < page_data.size(); i++) {
                                    JSONObject jsonObject1 = page_data.getJSONObject(i);
                                    RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                    tbList.add(recycleFavAndCommentBean);
                                }
                            }
                            page++;
                            if(isDown){
                                handler.sendEmptyMessage(7);
                            }else{
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }

                }else if(response.code()==304){
                    // Unchanged on the server, so the cached page_data is used.
                    String strJson = FileHelper.readStringFromSDCard(filePath,fileName);
                    if(!TextUtils.isEmpty(strJson)){
                        JSONObject jsonObject = JSON.parseObject(strJson);
                        JSONArray page_data = jsonObject.getJSONArray("page_data");
                        if(isDown){
                            tbList.clear();
                            for (int i = 0; i < page_data.size(); i++) {
                                JSONObject jsonObject1 = page_data.getJSONObject(i);
                                RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                tbList.add(recycleFavAndCommentBean);
                            }
                        }
                        page++;
                        if(isDown){
                            handler.sendEmptyMessage(7);
                        }else{
                            handler.sendEmptyMessage(5);
                        }
                    }
                }
            }
        });
    }


    /**
     * Appends one fixed page to tbList after the index comments. It reads the cache, sends a
     * conditional request, parses page_data, reverses the entries and appends them. It then sets
     * dataStatus to 1, bumps page and posts message 4, which rebuilds allList. isStatic and isDown
     * are not read here.
     */
    private void firstStaticJson(String url, final String filePath, final String fileName, final boolean isStatic, final boolean isDown) {
        // Default header value sent when this page has never been cached.
        String timestemp = "1234567";
        String strJson = FileHelper.readStringFromSDCard(filePath, fileName);

        if(!TextUtils.isEmpty(strJson)){
            JSONObject jsonObject = JSON.parseObject(strJson);
            String timestemp2 = jsonObject.getString("timestemp");
            timestemp = timestemp2;
        }
        Request request = new Request.Builder().url(url).addHeader("If-Modified-Since", timestemp).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: the cached page is appended under the activity lock.
                // fixed_page_count is not decremented on this path.
                synchronized (BaoliaoRecycleCommentDetailActivity2.this) {
                String strJson = FileHelper.readStringFromSDCard(filePath,fileName);
                if(!TextUtils.isEmpty(strJson)){
                    JSONObject jsonObject = JSON.parseObject(strJson);
                    JSONArray page_data = jsonObject.getJSONArray("page_data");
                    // staticList is reused across calls, so it is cleared before each page is
                    // parsed.
                    staticList.clear();
                    for (int i = 0; i < page_data.size(); i++) {
                        JSONObject jsonObject1 = page_data.getJSONObject(i);
                        RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                        staticList.add(recycleFavAndCommentBean);
                    }
                    // Reverses the page before appending. For example, entries [a, b, c] are added
                    // to tbList as c, b, a.
                    Collections.reverse(staticList);
                    tbList.addAll(staticList);
                    // Setting dataStatus to 1 ends the dataStatus-2 path. Later newIndexJson calls
                    // from load-more then post message 5 instead of loading a first fixed page
                    // again.
                    dataStatus = 1;
                    page++;
                    handler.sendEmptyMessage(4);
                }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code()==200){
                    System.out.print(String.valueOf(response.code()));
                    String Last_Modified = response.header("Last-Modified", "");
                    System.out.print(Last_Modified);
                    String strJson = response.body().string();
                    boolean isJson = ParseIsJsonUtil.isJson(strJson);
                    synchronized (BaoliaoRecycleCommentDetailActivity2.this) {
                    if (isJson){
                        JSONObject jsonObject = JSON.parseObject(strJson);
                        jsonObject.put("timestemp",Last_Modified);
                        JSONArray page_data = jsonObject.getJSONArray("page_data");
                        staticList.clear();
                        for (int i = 0; i < page_data.size(); i++) {
                            JSONObject jsonObject1 = page_data.getJSONObject(i);
                            RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                            staticList.add(recycleFavAndCommentBean);
                        }
                        Collections.reverse(staticList);
                        tbList.addAll(staticList);
                        FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                        dataStatus = 1;
                        // Moves the cursor to the previous fixed page file, so the next load-more
                        // asks for fixed_page_count minus one.
                        fixed_page_count--;
                        page++;
                        handler.sendEmptyMessage(4);
                    }else {
                        // A non-JSON body uses the cached page. Unlike the JSON and 304 branches,
                        // the cursor is not decremented here.
                        String strJson1 = FileHelper.readStringFromSDCard(filePath,fileName);
                        if(!TextUtils.isEmpty(strJson1)){
                            JSONObject jsonObject = JSON.parseObject(strJson1);
                            JSONArray page_data = jsonObject.getJSONArray("page_data");
                            staticList.clear();
                            for (int i = 0; i < page_data.size(); i++) {
                                JSONObject jsonObject1 = page_data.getJSONObject(i);
                                RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                staticList.add(recycleFavAndCommentBean);
                            }
                            Collections.reverse(staticList);
                            tbList.addAll(staticList);
                            dataStatus = 1;
                            page++;
                            handler.sendEmptyMessage(4);
                        }
                    }
                    }

                }else if(response.code()==304){
                    // Unchanged on the server: the cached page is appended and the cursor
                    // decremented, as in the fresh-JSON branch.
                    synchronized (BaoliaoRecycleCommentDetailActivity2.this) {
                    String strJson = FileHelper.readStringFromSDCard(filePath,fileName);
                    if(!TextUtils.isEmpty(strJson)){
                        JSONObject jsonObject = JSON.parseObject(strJson);
                        JSONArray page_data = jsonObject.getJSONArray("page_data");
                        staticList.clear();
                        for (int i = 0; i < page_data.size(); i++) {
                            JSONObject jsonObject1 = page_data.getJSONObject(i);
                            RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                            staticList.add(recycleFavAndCommentBean);
                        }
                        Collections.reverse(staticList);
                        tbList.addAll(staticList);
                        dataStatus = 1;
                        fixed_page_count--;
                        page++;
                        handler.sendEmptyMessage(4);
                    }
                    }
                }else{
                    // Any other status still posts message 4, which rebuilds allList from the
                    // current hotList and tbList without this page.
                    handler.sendEmptyMessage(4);
                }
            }
        });
    }

    /**
     * Shared loader for the index page and for load-more fixed pages. isDown true replaces tbList
     * with the page. isStatic true leaves tbList and fills moreList instead, minus entries already
     * in tbList, and decrements the fixed-page cursor. With both false it also replaces tbList.
     * Afterwards page is incremented, and either one fixed page is loaded (dataStatus 2) or
     * message 7 (isDown) or message 5 is posted.
     */
    final void newIndexJson(final String url, final String filePath, final String fileName, final boolean isStatic, final boolean isDown) {
        // Sent as If-Modified-Since when the file has no cached copy.
        String timestemp = "1234567";
        String strJson = FileHelper.readStringFromSDCard(filePath, fileName);
        if(!TextUtils.isEmpty(strJson)){
            JSONObject jsonObject = JSON.parseObject(strJson);
            String timestemp2 = jsonObject.getString("timestemp");
            timestemp = timestemp2;
        }
        Request request = new Request.Builder().url(url).addHeader("If-Modified-Since", timestemp).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: every branch below runs on the cached copy. With no cache
                // nothing is posted, so the list's spinners are not stopped by this call.
                synchronized (BaoliaoRecycleCommentDetailActivity2.this) {
                String strJson = FileHelper.readStringFromSDCard(filePath,fileName);
                if(!TextUtils.isEmpty(strJson)){
                    JSONObject jsonObject = JSON.parseObject(strJson);
                    JSONArray page_data = jsonObject.getJSONArray("page_data");
                    if(isDown){
                        tbList.clear();
                        for (int i = 0; i < page_data.size(); i++) {
                            JSONObject jsonObject1 = page_data.getJSONObject(i);
                            RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                            tbList.add(recycleFavAndCommentBean);
                        }
                    }else if (!isStatic){
                        tbList.clear();
                        for (int i = 0; i < page_data.size(); i++) {
                            JSONObject jsonObject1 = page_data.getJSONObject(i);
                            RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                            tbList.add(recycleFavAndCommentBean);
                        }
                    }
                    if (isStatic){
                        // Advances the fixed-page cursor even though this page came from cache, so
                        // the next load-more asks for the page numbered one lower.
                        fixed_page_count--;
                        moreList.clear();
                        List<RecycleCommentNewsBean> tempList = new ArrayList<>();
                        tempList.clear();
                        for (int i = 0; i < page_data.size(); i++) {
                            JSONObject jsonObject1 = page_data.getJSONObject(i);
                            RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                            tempList.add(recycleFavAndCommentBean);
                        }
                        // Reverses the page before comparing, matching the ordering
                        // firstStaticJson uses for fixed pages.
                        Collections.reverse(tempList);
                        List<RecycleCommentNewsBean> interStaticlist = new ArrayList<>();
                        interStaticlist.clear();
                        // Drops entries whose id already appears in tbList. For example, page ids
                        // [12, 11, 10] reverse to [10, 11, 12]; with 10 and 11 already in tbList,
                        // moreList becomes [12]. Ids are compared as strings, and the nested loop
                        // costs page size times tbList size.
                        for (int i = 0; i < tempList.size(); i++) {
                            RecycleCommentNewsBean staticItem = tempList.get(i);
                            for (int a = 0; a < tbList.size(); a++) {
                                RecycleCommentNewsBean indexItem = tbList.get(a);
                                if (TextUtils.equals(indexItem.id, staticItem.id)){
                                    interStaticlist.add(staticItem);
                                    break;
                                }
                            }
                        }
                        tempList.removeAll(interStaticlist);
                        moreList.addAll(tempList);
                    }
                    page++;
                    // dataStatus 2 means fewer than ten temp comments. Instead of posting, the
                    // first fixed page is fetched, and that fetch posts message 4 once it is
                    // appended.
                    if (dataStatus==2){
                        getNewList1PageStatic(source);
                    }else {
                        if(isDown){
                            handler.sendEmptyMessage(7);
                        }else{
                            handler.sendEmptyMessage(5);
                        }
                    }
                }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code()==200){
                    System.out.print(String.valueOf(response.code()));
                    String Last_Modified = response.header("Last-Modified", "");
                    System.out.print(Last_Modified);
                    String strJson = response.body().string();
                    boolean isJson = ParseIsJsonUtil.isJson(strJson);
                    synchronized (BaoliaoRecycleCommentDetailActivity2.this) {
                    if (isJson){
                        JSONObject jsonObject = JSON.parseObject(strJson);
                        // Keeps Last-Modified inside the cached object so the next request can
                        // send it as If-Modified-Since.
                        jsonObject.put("timestemp",Last_Modified);
                        JSONArray page_data = jsonObject.getJSONArray("page_data");
                        if(isDown){
                            tbList.clear();
                            for (int i = 0; i < page_data.size(); i++) {
                                JSONObject jsonObject1 = page_data.getJSONObject(i);
                                RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                tbList.add(recycleFavAndCommentBean);
                            }
                        }else if(!isStatic){
                            tbList.clear();
                            for (int i = 0; i < page_data.size(); i++) {
                                JSONObject jsonObject1 = page_data.getJSONObject(i);
                                RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                tbList.add(recycleFavAndCommentBean);
                            }
                        }
                        // The cache is written after tbList is filled, still inside the lock, with
                        // the timestamp added above.
                        FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                        if (isStatic){
                            fixed_page_count--;
                            moreList.clear();
                            List<RecycleCommentNewsBean> tempList = new ArrayList<>();
                            tempList.clear();
                            for (int i = 0; i < page_data.size(); i++) {
                                JSONObject jsonObject1 = page_data.getJSONObject(i);
                                RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                tempList.add(recycleFavAndCommentBean);
                            }
                            Collections.reverse(tempList);
                            List<RecycleCommentNewsBean> interStaticlist = new ArrayList<>();
                            interStaticlist.clear();
                            for (int i = 0; i < tempList.size(); i++) {
                                RecycleCommentNewsBean staticItem = tempList.get(i);
                                for (int a = 0; a < tbList.size(); a++) {
                                    RecycleCommentNewsBean indexItem = tbList.get(a);
                                    if (TextUtils.equals(indexItem.id, staticItem.id)){
                                        interStaticlist.add(staticItem);
                                        break;
                                    }
                                }
                            }
                            tempList.removeAll(interStaticlist);
                            moreList.addAll(tempList);
                        }
                        page++;
                        if (dataStatus==2){
                            getNewList1PageStatic(source);
                        }else {
                            if(isDown){
                                handler.sendEmptyMessage(7);
                            }else{
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }else {
                        // A non-JSON 200 body is handled like a 304: the previously cached page
                        // drives the same list updates and messages.
                        String strJson1 = FileHelper.readStringFromSDCard(filePath,fileName);
                        if(!TextUtils.isEmpty(strJson1)){
                            JSONObject jsonObject = JSON.parseObject(strJson1);
                            JSONArray page_data = jsonObject.getJSONArray("page_data");
                            if(isDown){
                                tbList.clear();
                                for (int i = 0; i < page_data.size(); i++) {
                                    JSONObject jsonObject1 = page_data.getJSONObject(i);
                                    RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                    tbList.add(recycleFavAndCommentBean);
                                }
                            }else if(!isStatic){
                                tbList.clear();
                                for (int i = 0; i < page_data.size(); i++) {
                                    JSONObject jsonObject1 = page_data.getJSONObject(i);
                                    RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                    tbList.add(recycleFavAndCommentBean);
                                }
                            }
                            if (isStatic){
                                fixed_page_count--;
                                moreList.clear();
                                List<RecycleCommentNewsBean> tempList = new ArrayList<>();
                                tempList.clear();
                                for (int i = 0; i < page_data.size(); i++) {
                                    JSONObject jsonObject1 = page_data.getJSONObject(i);
                                    RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                    tempList.add(recycleFavAndCommentBean);
                                }
                                Collections.reverse(tempList);
                                List<RecycleCommentNewsBean> interStaticlist = new ArrayList<>();
                                interStaticlist.clear();
                                for (int i = 0; i < tempList.size(); i++) {
                                    RecycleCommentNewsBean staticItem = tempList.get(i);
                                    for (int a = 0; a < tbList.size(); a++) {
                                        RecycleCommentNewsBean indexItem = tbList.get(a);
                                        if (TextUtils.equals(indexItem.id, staticItem.id)){
                                            interStaticlist.add(staticItem);
                                            break;
                                        }
                                    }
                                }
                                tempList.removeAll(interStaticlist);
                                moreList.addAll(tempList);
                            }
                            page++;
                            if (dataStatus==2){
                                getNewList1PageStatic(source);
                            }else {
                                if(isDown){
                                    handler.sendEmptyMessage(7);
                                }else{
                                    handler.sendEmptyMessage(5);
                                }
                            }
                        }
                    }
                    }

                }else if(response.code()==304){
                    synchronized (BaoliaoRecycleCommentDetailActivity2.this) {
                    // 304: the server copy is unchanged, so the cached page is used with the same
                    // branching as a fresh response.
                    String strJson = FileHelper.readStringFromSDCard(filePath,fileName);
                    if(!TextUtils.isEmpty(strJson)){
                        JSONObject jsonObject = JSON.parseObject(strJson);
                        JSONArray page_data = jsonObject.getJSONArray("page_data");
                        if(isDown){
                            tbList.clear();
                            for (int i = 0; i < page_data.size(); i++) {
                                JSONObject jsonObject1 = page_data.getJSONObject(i);
                                RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                tbList.add(recycleFavAndCommentBean);
                            }
                        }else if(!isStatic){
                            tbList.clear();
                            for (int i = 0; i < page_data.size(); i++) {
                                JSONObject jsonObject1 = page_data.getJSONObject(i);
                                RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                tbList.add(recycleFavAndCommentBean);
                            }
                        }
                        if (isStatic){
                            fixed_page_count--;
                            moreList.clear();
                            List<RecycleCommentNewsBean> tempList = new ArrayList<>();
                            tempList.clear();
                            for (int i = 0; i < page_data.size(); i++) {
                                JSONObject jsonObject1 = page_data.getJSONObject(i);
                                RecycleCommentNewsBean recycleFavAndCommentBean = JSON.parseObject(jsonObject1.toJSONString(),RecycleCommentNewsBean.class);
                                tempList.add(recycleFavAndCommentBean);
                            }
                            Collections.reverse(tempList);
                            List<RecycleCommentNewsBean> interStaticlist = new ArrayList<>();
                            interStaticlist.clear();
                            for (int i = 0; i < tempList.size(); i++) {
                                RecycleCommentNewsBean staticItem = tempList.get(i);
                                for (int a = 0; a < tbList.size(); a++) {
                                    RecycleCommentNewsBean indexItem = tbList.get(a);
                                    if (TextUtils.equals(indexItem.id, staticItem.id)){
                                        interStaticlist.add(staticItem);
                                        break;
                                    }
                                }
                            }
                            tempList.removeAll(interStaticlist);
                            moreList.addAll(tempList);
                        }
                        page++;
                        if (dataStatus==2){
                            getNewList1PageStatic(source);
                        }else {
                            if(isDown){
                                handler.sendEmptyMessage(7);
                            }else{
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }
                    }
                }else{
                    // Any other status posts message 2. That stops the refresh and load-more
                    // spinners and hides the loading overlay without changing any list.
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Requests page_info.json through the app's common request helper and converts the result into
     * Handler messages. 1 carries the JSON text, 2 means a response without data and 3 means no
     * data object at all, which message 3 reports as having no network.
     */
    private void getPageInfo(String url){
        /**
         * 通用请求
         * */
        Commrequest.getCommonJson(this,url, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean data, int count) {
                System.out.println(data.object);
                // An empty or missing object on success sends nothing, so the chain stops and the
                // overlay stays up.
                if (data.object!=null&&!data.object.equals("")){
                    Message message = new Message();
                    message.obj = data.object;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
            @Override
            public void onFailure(BaseJsonBean data, String msg) {
                Message message = new Message();
                if (data!=null){
                    if (data.object!=null){
                        message.obj = data.object;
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
     * Created during field initialisation, so it uses the activity thread's looper and every case
     * runs on the UI thread. dispatchMessage is overridden and holds the activity lock, so
     * rebuilds never interleave with the worker-thread list updates.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            synchronized (BaoliaoRecycleCommentDetailActivity2.this) {
            switch (msg.what){
                case 1:
                    String object = (String) msg.obj;
                    // For example, temp_page_count 2, fixed_page_count 5 and temp_count 4 give
                    // total_page_count 7. With fixed pages present and fewer than ten temp
                    // comments, dataStatus becomes 2.
                    pageInfoBean = JSON.parseObject(object,CommentPageInfoBean.class);
                    temp_page_count = pageInfoBean.temp_page_count;
                    fixed_page_count = pageInfoBean.fixed_page_count;
                    temp_count = pageInfoBean.temp_count;
                    total_page_count = temp_page_count + fixed_page_count;
                    // With no temp pages nothing further is requested, so no list is loaded from
                    // this message.
                    if (temp_page_count>0){
                        if (temp_page_count>=1){
                            if (fixed_page_count>=1){
                                // Ten temp comments is the threshold: at least ten shows the index
                                // page alone first, fewer also appends the first fixed page.
                                if (temp_count>=10){
                                    dataStatus = 1;
                                    getPageData(dataStatus);
                                }else {
                                    dataStatus =2;
                                    getPageData(dataStatus);
                                }
                            }else {
                                dataStatus =3;
                                getPageData(dataStatus);
                            }
                        }
                    }
                    break;
                case 2:
                    // Ends both spinners and hides the overlay, leaving the current rows as they
                    // are.
                    loading.setVisibility(View.GONE);
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 3://没网
                    loading.setVisibility(View.GONE);
                    // Swaps the overlay's progress bar for a retry control before the no-network
                    // toast.
                    setLoadingStatus();
                    ToastUtils.showShort(BaoliaoRecycleCommentDetailActivity2.this,getResources().getString(R.string.no_net));
                case 4:
                    // Rebuilds the whole list. The order is a type "1" marker bean, up to five hot
                    // rows, a type "2" marker bean, then the newest rows with deleted ids removed.
                    allList.clear();
                    RecycleCommentNewsBean tab1Bean = new RecycleCommentNewsBean();
                    tab1Bean.type = "1";
                    allList.add(tab1Bean);
                    // The hot list is capped at five rows by makeListData. For example, eight hot
                    // comments give five rows and three give three.
                    List<RecycleCommentNewsBean> hotMakeList = makeListData(hotList, true);
                    allList.addAll(hotMakeList);
                    RecycleCommentNewsBean tab4Bean = new RecycleCommentNewsBean();
                    tab4Bean.type = "2";
                    allList.add(tab4Bean);
                    // Deleted comments are also removed from tbList itself, because makeListData
                    // edits its argument.
                    List<RecycleCommentNewsBean> tbMakeList = makeListData(tbList, false);
                    allList.addAll(tbMakeList);
                    mRecyclerView.refreshComplete();
                    commentAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                    break;
                case 5:
                    loading.setVisibility(View.GONE);
                    // Load-more result: moreList rows are appended to the end of allList rather
                    // than replacing the list.
                    List<RecycleCommentNewsBean> moreMakeList = makeListData(moreList, false);
                    allList.addAll(moreMakeList);
                    mRecyclerView.loadMoreComplete();
                    // noData is only read here. When it is true, the list stops offering
                    // load-more.
                    if(noData){
                        mRecyclerView.setNoMore(true);
                    }
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    // Same rebuild as message 4, sent after the index page loads. The difference
                    // is that dataStatus 3, meaning no fixed pages, also turns off load-more.
                    allList.clear();
                    RecycleCommentNewsBean newTab1Bean = new RecycleCommentNewsBean();
                    newTab1Bean.type = "1";
                    allList.add(newTab1Bean);
                    List<RecycleCommentNewsBean> newHotMakeList = makeListData(hotList, true);
                    allList.addAll(newHotMakeList);
                    RecycleCommentNewsBean newTab4Bean = new RecycleCommentNewsBean();
                    newTab4Bean.type = "2";
                    allList.add(newTab4Bean);
                    List<RecycleCommentNewsBean> newTbMakeList = makeListData(tbList, false);
                    allList.addAll(newTbMakeList);
                    mRecyclerView.refreshComplete();
                    if(dataStatus==3){
                        mRecyclerView.setNoMore(true);
                    }
                    commentAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                    break;
                case 8:
                    // Loads the fixed page at the current cursor, which then posts message 4.
                    getNewList1PageStatic(source);
                    break;
            }
            }
        }
    };

    private void initView(){
        // The header is inflated with the content view as parent for layout parameters but not
        // attached to it. It is added to the list as a header below, and setHeaderView later fills
        // its container.
        headerView = LayoutInflater.from(this).inflate(R.layout.comment_addheardview, (ViewGroup) this.findViewById(android.R.id.content), false);
        hot_comment_container = (LinearLayout) headerView.findViewById(R.id.hot_comment_container);
        empty_view = findViewById(R.id.empty_view);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter receives allList itself, so the Handler's in-place edits plus
        // notifyDataSetChanged are what update the screen.
        commentAdapter = new BaoliaoCommentRecycleAdapter(BaoliaoRecycleCommentDetailActivity2.this,allList,id);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.addHeaderView(headerView);
        // The list shows empty_view when the adapter has no rows.
        mRecyclerView.setEmptyView(empty_view);

        nav_back = (ImageView) findViewById(R.id.nav_back);
        nav_back.setOnClickListener(this);
        like_good = (ImageView) findViewById(R.id.like_good);
        share = (ImageView) findViewById(R.id.share);
        like_good.setOnClickListener(this);
        share.setOnClickListener(this);

        loading = (FrameLayout)findViewById(R.id.loading);
        loading_progress = (ProgressBar)findViewById(R.id.loading_progress);
        refresh = (TextView)findViewById(R.id.refresh);

        mCommDialogView = new CommDialogClass();
        // This presenter is built with the item id only. A reply presenter is created by the item
        // click listener.
        mCommPresenter = new BaoliaoCommDialogPresenter(mContext,mCommDialogView,id);

        mCommText = (TextView) findViewById(R.id.news_comment);
        // Opens the comment dialog through the view object, which forwards to whatever presenter
        // is current.
        mCommText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCommDialogView != null) {
                    mCommDialogView.showCommDialog();
                }
            }
        });

        // Wires pull-to-refresh and load-more to the listener defined below.
        mRecyclerView.setLoadingListener(loadingListener);
    }

    /**
     * Builds a reply presenter for the tapped comment. The adapter position is shifted by two to
     * index tbList, and the new presenter replaces the field, so the dialog opened next targets
     * that comment. Long clicks do nothing.
     */
    RecycleNewsCommentAdapter.OnItemClickListener onItemClickListener = new RecycleNewsCommentAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            mCommPresenter = new BaoliaoCommDialogPresenter(mContext,mCommDialogView,id, tbList.get(position - 2).id);
            if (mCommDialogView != null) {
                mCommDialogView.showCommDialog();
            }
        }

        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };
    /**
     * 评论回调对象
     * */
    public class CommDialogClass implements ICommDialogView {
        /**
         * Implements the dialog view by forwarding to mCommPresenter. Each call is a no-op while
         * the field is null.
         */
        @Override
        public void showCommDialog() {
            if (mCommPresenter !=null){
                mCommPresenter.showCommDialog();
            }
        }
        @Override
        public void hideCommDialog() {
            if (mCommPresenter !=null){
                mCommPresenter.dissmissCommDialog();
            }

        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.nav_back:
                // Records the close action before finishing. The system back button does the same
                // through onBackPressed.
                closeBaoliaoStory();
                finish();
                break;
            case R.id.share:
                // Opens the share board, then records a share action immediately, without waiting
                // for the share result.
                share();
                shareStory();
                break;
            case R.id.like_good:
                // Sends a like for the item. A successful response fills the icon and disables
                // further taps.
                addGoodBaoliao(id,like_good);
                break;
        }
    }

    /**
     * 加载数据
     * */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        // Resets paging under the activity lock before restarting the chain. Page info then resets
        // the remaining counters in message 1.
        @Override
        public void onRefresh() {
            synchronized (BaoliaoRecycleCommentDetailActivity2.this) {
                page = 1;
                dataStatus = 0;
            }
            newList(source);
        }

        @Override
        public void onLoadMore() {
            // Loads the next fixed page while page has not passed total_page_count. For example, 1
            // temp page and 3 fixed pages give a total of 4. The index load moves page to 2,
            // load-mores fetch fixed pages 3, 2 and 1 (page 3, 4, 5), and the next call finds 5
            // greater than 4 and stops.
            String static_url = UrlUtil.getStaticUrl(BaoliaoRecycleCommentDetailActivity2.this);
            String indexUrl = static_url + "comment/bl/"+CommentPathUtil.getPath(source)+"/"+source+"/new/index.json";
            if (page<=total_page_count){
                String staticUrl;
                // Same nine-character padding as getNewList1PageStatic. For example, 15 becomes
                // 000000015.json.
                if(fixed_page_count>=1000){
                    staticUrl = static_url + "comment/bl/"+CommentPathUtil.getPath(source)+"/"+source+"/new/00000"+fixed_page_count+".json";
                }else if(fixed_page_count>=100){
                    staticUrl = static_url + "comment/bl/"+CommentPathUtil.getPath(source)+"/"+source+"/new/000000"+fixed_page_count+".json";
                }else if(fixed_page_count>=10){
                    staticUrl = static_url + "comment/bl/"+CommentPathUtil.getPath(source)+"/"+source+"/new/0000000"+fixed_page_count+".json";
                }else {
                    staticUrl = static_url + "comment/bl/"+CommentPathUtil.getPath(source)+"/"+source+"/new/00000000"+fixed_page_count+".json";
                }
                // The cache directory comes from the full index URL, and the file name from the
                // fixed-page URL.
                String filePath = StringUrlUtil.getFilePath(indexUrl);
                String fileName =StringUrlUtil.getFileName(staticUrl);
                // isStatic true and isDown false leave tbList intact, fill moreList, decrement the
                // cursor and normally post message 5.
                newIndexJson(staticUrl,filePath,fileName,true,false);
            }else {
                // Past the last page: load-more is switched off and the adapter is refreshed.
                mRecyclerView.setNoMore(true);
                commentAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Turns the loading overlay into a retry button. A tap with network restarts newList. Without
     * network the retry state stays, and the no-network toast is shown again.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if (NetWorkUtil.isNetworkAvailable(BaoliaoRecycleCommentDetailActivity2.this)) {
                    newList(source);
                    commentAdapter.notifyDataSetChanged();
                    mRecyclerView.refreshComplete();
                }else {
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(BaoliaoRecycleCommentDetailActivity2.this,getResources().getString(R.string.no_net));
                }
            }
        });
    }

    private void registerCommentRefreshBroadcast() {
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives for the
        // activity's whole lifetime.
        IntentFilter intentFilter = new IntentFilter(COMMENTREFRSH);
        commentRefreshBroadcast = new CommentRefreshBroadcast();
        registerReceiver(commentRefreshBroadcast, intentFilter);
    }

    /**
     * 接收广播评论刷新
     */
    class CommentRefreshBroadcast extends BroadcastReceiver{
        /**
         * Each broadcast schedules one delayed refresh on the UI thread. The refresh goes through
         * the list's loading listener, which calls onRefresh and reloads from page info.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes 2500 as the delay argument to ThreadUtil.
                        mRecyclerView.refresh();
                    }
                }, 2500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        unregisterReceiver(commentRefreshBroadcast);
    }

    /**
     * Turns comment beans into display rows by setting type "4" when relJson is non-empty and "3"
     * otherwise. The beans are the same objects, so the type is written onto them. For hot lists
     * it caps the result at five; for other lists it first removes deleted ids from the argument
     * list itself.
     */
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> list, boolean isHot){
        List<RecycleCommentNewsBean> tempList = new ArrayList<RecycleCommentNewsBean>();
        if (isHot){
            // Five is the hot-row cap. Lists shorter than that are used whole.
            if (list.size()>=5){
                for (int i = 0; i < 5; i++) {
                    RecycleCommentNewsBean bean = list.get(i);
                    if(bean.relJson!=null&&!bean.relJson.equals("")){
                        bean.type = "4";
                    }else {
                        bean.type = "3";
                    }
                    tempList.add(bean);
                }
            }else {
                for (int i = 0; i < list.size(); i++) {
                    RecycleCommentNewsBean bean = list.get(i);
                    if(bean.relJson!=null&&!bean.relJson.equals("")){
                        bean.type = "4";
                    }else {
                        bean.type = "3";
                    }
                    tempList.add(bean);
                }
            }
        }else {
            // Collects the beans to delete first, then removes them all in one step. Removing
            // inside the index loop would shift positions and skip entries.
            List<RecycleCommentNewsBean> interlist = new ArrayList<>();
            if (delList.size()>0){
                for (int i = 0; i < list.size(); i++) {
                    RecycleCommentNewsBean bean = list.get(i);
                    // Comment ids must be decimal integer strings; any other id makes parseInt
                    // throw.
                    int beanId = Integer.parseInt(bean.id);
                    for (int a = 0; a < delList.size(); a++) {
                        int delId = delList.get(a);
                        if (beanId==delId){
                            interlist.add(bean);
                            break;
                        }
                    }
                }
                // Removes the deleted beans from the caller's list, so tbList or moreList stays
                // without them after the call.
                list.removeAll(interlist);
            }
            for (int i = 0; i < list.size(); i++) {
                RecycleCommentNewsBean bean = list.get(i);
                // An empty relJson counts the same as a null one, giving type "3".
                if(bean.relJson!=null&&!bean.relJson.equals("")){
                    bean.type = "4";
                }else {
                    bean.type = "3";
                }
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * 获取点赞状态
     * */
    private void getBLGoodInfo(final String blId, final ImageView likeView){
        // Only asks for like state with a non-empty token. Failures are ignored and leave the
        // default icon.
        if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")){
            Commrequest.getBaoliaoGoodInfo(this, blId, new ResponseListener() {
                @Override
                public void onResponse(BaseJsonBean data, int count) {
                    System.out.println(data.object);
                    // The response object is keyed by the item id, and each entry holds a
                    // goodStatus string.
                    JSONObject jsonObject = JSON.parseObject(data.object);
                    JSONObject jsonObject1 = jsonObject.getJSONObject(blId);
                    String goodStatus = jsonObject1.getString("goodStatus");
                    // "1" means already liked: the filled icon is shown and the button stops
                    // accepting taps. Any other value shows the outline icon.
                    if(goodStatus.equals("1")){
                        likeView.setImageResource(R.mipmap.good_like);
                        likeView.setClickable(false);
                    }else{
                        likeView.setImageResource(R.mipmap.good_unlike);
                    }
                }

                @Override
                public void onFailure(BaseJsonBean data, String msg) {

                }
            });
        }
    }
    /**
     * 宝料点赞
     * */
    private void addGoodBaoliao(String bl_id, final ImageView likeView){
        // Sends the current token with the item id. Only a successful response changes the icon; a
        // failure leaves it as it was.
        GoodBaoliaoModel model = new GoodBaoliaoModel();
        model.token = BaseApp.getToken();
        model.bl_id = bl_id;
        Commrequest.addGoodBaoliao(this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean data, int count) {
                likeView.setImageResource(R.mipmap.good_like);
                likeView.setClickable(false);
            }

            @Override
            public void onFailure(BaseJsonBean data, String msg) {

            }
        });
    }
    /**
     * 分享逻辑
     * */
    private UMShareListener umShareListener = new UMShareListener() {
        // Receives the share SDK's callbacks. Start and cancel are ignored.
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

        }
        @Override
        public void onResult( com.umeng.socialize.bean.SHARE_MEDIA share_media) {
            // Counts a "Forward" event and shows a success toast naming the platform.
            MobclickAgent.onEvent(BaoliaoRecycleCommentDetailActivity2.this, "Forward");
            Log.d("plat","platform"+share_media);
            Toast.makeText(BaoliaoRecycleCommentDetailActivity2.this, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError( com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {
            // The same "Forward" event is also counted on error, alongside the failure toast and a
            // log of the error message.
            MobclickAgent.onEvent(BaoliaoRecycleCommentDetailActivity2.this, "Forward");
            Toast.makeText(BaoliaoRecycleCommentDetailActivity2.this, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if(throwable!=null){
                Log.d("throw","throw:"+throwable.getMessage());
            }
        }
        @Override
        public void onCancel( com.umeng.socialize.bean.SHARE_MEDIA share_media) {

        }
    };
    /**
     * Builds the share card: a link carrying the item id, a thumbnail, and the content used as
     * both title and description.
     */
    private void share() {
        UMWeb web = new UMWeb("https://app.example/mobile/view/share_show?source_type=news_detail&source_id="+id);
        // The first attachment's thumbnail URL, resolved against the static host, becomes the
        // thumbnail. With no attachments the launcher icon is used.
        if (discloseBean.getAttachList().size()>0){
            String img_thumburl = UrlUtil.getStaticUrl(BaoliaoRecycleCommentDetailActivity2.this)+((AttachListBean) discloseBean.getAttachList().get(0)).getThumbnailUrl();
            thumb = new UMImage(this,img_thumburl);
        }else {
            int img_res = R.mipmap.tb_launcher;
            thumb = new UMImage(this,img_res);
        }

        web.setThumb(thumb);
        String desc = "";
        String content = discloseBean.getContent();
        if (content!=null&&!content.equals("")){
            // Content of 50 characters or more is cut to its first 50. For example, 120 characters
            // give a 50-character title, while 30 characters are used whole. Null or empty content
            // gives empty strings.
            if (content.length()>=50){
                desc = content.substring(0, 50);
                web.setDescription(desc);
                web.setTitle(desc);
            }else {
                web.setDescription(content);
                web.setTitle(content);
            }
        }else {
            web.setDescription("");
            web.setTitle("");
        }
        // Passes the card to the overload below, which opens the board.
        share(web);
    }

    private void share(UMWeb web) {
        // A centred share board with plain item backgrounds, a cancel button and no indicator.
        // Results go to umShareListener.
        ShareBoardConfig boardConfig = new ShareBoardConfig();
        boardConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        boardConfig.setCancelButtonVisibility(true);
        boardConfig.setIndicatorVisibility(false);
        new ShareAction(this).withMedia(web)
                .setDisplayList(
                        com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
                        com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open(boardConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, so results from the platform apps it
        // launches can reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause to report this screen's session to the analytics SDK.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records the close action after the default back handling, mirroring the back button's
        // path in onClick.
        closeBaoliaoStory();
    }
    //退出
    private void closeBaoliaoStory() {
        // Reports a "close_story" action for this item with the device id and a count of one. The
        // response is ignored.
        CollectAppActionModel collectAppActionModel = new CollectAppActionModel();
        collectAppActionModel.action = "close_story";
        collectAppActionModel.device_id = DeviceUtil.getDeviceId(this);
        // A logged-in user is identified by token. Otherwise the stored user_id is used, or an
        // empty string when none is saved.
        if(BaseApp.isLogin){
            collectAppActionModel.token = BaseApp.getToken();
        }else{
            String user_id = (String) SPUtils.get(this,"user_id","");
            if(user_id!=null&&!user_id.equals("")){
                collectAppActionModel.user_id = user_id;
            }else {
                collectAppActionModel.user_id = "";
            }
        }
        collectAppActionModel.data_id = id;
        collectAppActionModel.count = "1";
        Commrequest.collectAction(this, collectAppActionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean data, int count) {

            }
            @Override
            public void onFailure(BaseJsonBean data, String msg) {
            }
        });
    }
    //分享
    private void shareStory() {
        // Reports a "share" action with share_type "0". Users are identified the same way as in
        // closeBaoliaoStory, and the response is ignored.
        CollectAppActionModel collectAppActionModel = new CollectAppActionModel();
        collectAppActionModel.action = "share";
        collectAppActionModel.device_id = DeviceUtil.getDeviceId(this);
        if(BaseApp.isLogin){
            collectAppActionModel.token = BaseApp.getToken();
        }else{
            String user_id = (String) SPUtils.get(this,"user_id","");
            if(user_id!=null&&!user_id.equals("")){
                collectAppActionModel.user_id = user_id;
            }else {
                collectAppActionModel.user_id = "";
            }
        }
        collectAppActionModel.share_type = "0";
        collectAppActionModel.data_id = id;
        collectAppActionModel.count = "1";
        Commrequest.collectAction(this, collectAppActionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean data, int count) {
            }
            @Override
            public void onFailure(BaseJsonBean data, String msg) {
            }
        });
    }
}
