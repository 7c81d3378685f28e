/*
 * Shows one reader-submitted story with its comment thread. The story body goes into a list header
 * that is chosen by attachment count. Comments come from static JSON files, most fetched over
 * OkHttp with If-Modified-Since and cached on the SD card. Loading runs as a chain: page_info sets
 * the page counts and dataStatus, then the hot index loads, then new/index.json, and, when the
 * temporary pages hold fewer than ten comments, the newest fixed page. Background callbacks fill
 * hotList, tbList, moreList and delList under the activity's lock, then post codes to a
 * main-thread Handler that rebuilds allList, the list the adapter shows. Pull-to-refresh, a
 * comment broadcast and the retry frame restart the chain; load-more walks fixed pages downwards.
 */
package com.syrotro.mobile.news.baoliao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaoliaoBean;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.entrys.BasePageJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.https.ResponsePageListener;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.httpModel.GoodBaoliaoModel;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.adapter.MineBaoliaoCommentRecycleAdapter;
import com.syrotro.mobile.news.baoliao.comment.MineBaoliaoCommDialogPresenter;
import com.syrotro.mobile.news.homenews.adapter.RecycleNewsCommentAdapter;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.homenews.view.MineBaoliaoDetailTopviewContro2;
import com.syrotro.mobile.news.homenews.view.MineBaoliaoDetailTopviewControl;
import com.syrotro.mobile.news.homenews.view.MineBaoliaoDetailTopviewControl3;
import com.syrotro.mobile.news.homenews.view.MineBaoliaoDetailTopviewControl4;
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
 * 爆料评论详情Activity
 */
public class MineBaoliaoRecycleCommentDetailActivity extends BaseAppActivity implements View.OnClickListener {
    /**评论更新广播*/
    public static final String COMMENTREFRSH = "com.tb.commentbroad.refresh";
    /**
     * Created and registered by registerCommentRefreshBroadcast during onCreate and unregistered
     * in onDestroy; it listens only for the COMMENTREFRSH action.
     */
    private CommentRefreshBroadcast commentRefreshBroadcast;

    /**
     * 添加热门评论view(包括爆料)
     */
    private View headerView;

    /**
     * 热门评论的container
     */
    private LinearLayout hot_comment_container;

    /**
     * 爆料id
     */
    String id;

    /**
     * 爆料数据
     */
    BaoliaoBean discloseBean;

    /**
     * Taken from the story's sourceId. Every comment file path in this class is built from this
     * value, while likes, comment dialogs and statistics use id instead.
     */
    String source;

    /**评论显示控制
     * */
    ICommDialogView mCommDialogView = null;

    /**评论加载
     * */
    MineBaoliaoCommDialogPresenter mCommPresenter = null;

    /**
     * Comment entry text; its click opens the comment dialog only when the story's shStatus is 1,
     * otherwise it shows a toast.
     */
    private TextView mCommText = null;

    /**
     * 无数据时显示的view
     */
    private View empty_view;

    /**上下文*/
    Context mContext;

    /**recycleView*/
    XRecyclerView mRecyclerView;

    /**热门评论数据*/
    List<RecycleCommentNewsBean> hotList = new ArrayList<RecycleCommentNewsBean>();
    /**最新评论数据*/
    List<RecycleCommentNewsBean> tbList = new ArrayList<RecycleCommentNewsBean>();
    /**全部评论*/
    List<RecycleCommentNewsBean> allList = new ArrayList<RecycleCommentNewsBean>();

    /**recycleView适配器*/
    MineBaoliaoCommentRecycleAdapter commentAdapter;

    /**OKHttp*/
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();;

    /**
     * 返回imageView
     */
    private ImageView nav_back;

    /**
     * 点赞imageView
     */
    private ImageView like_good;

    /**
     * 分享imageView
     */
    private ImageView share;

    /**
     * 固定页数
     */
    int fixed_page_count = 0;

    private int fix_total_count = 0;

    /**临时页数*/
    int temp_page_count = 0;

    /**总页数*/
    int total_page_count = 0;

    /**当前页新评论条数*/
    int temp_count = 0;

    /**
     * 页码
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup happens before setContentView. On API 21 and 22 only, the translucent bar
        // flags are cleared and the status bar gets a fixed solid color;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, set below for every version, only takes effect from API
        // 23.
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                && android.os.Build.VERSION.SDK_INT <
                android.os.Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        // setSystemUiVisibility replaces the whole mask, so on API 21 and 22 this call supersedes
        // the flags set inside the branch above, leaving layout-fullscreen plus the
        // light-status-bar flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.baoliao_detail_layout);
        InitSystemBar.initSystemBar(this, ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
        mContext = this;
        // The caller must pass a BaoliaoBean under the extra key mineBaoliao. id and source are
        // read from it before initView runs, because the adapter and the default comment presenter
        // built there both receive id.
        discloseBean = (BaoliaoBean) getIntent().getSerializableExtra("mineBaoliao");
        this.id = discloseBean.contentId;
        source = discloseBean.sourceId;
        // initView must run before setHeaderView, which adds the story view into
        // hot_comment_container, the layout inflated inside initView.
        initView();
        setHeaderView();
        //注册广播
        registerCommentRefreshBroadcast();
        //评论
        newList(source);
        //登录情况下判断该爆料的点赞状态
        if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals(""))
            getBLGoodInfo(id,like_good);
    }


    /**
     * 根据图片数量设置爆料内容的头部view
     */
    private void setHeaderView(){
        //有1个图片的爆料
        if(discloseBean.attachList.size()==1){
            // The attachment count picks one of four header builders: exactly 1, exactly 0, 2
            // through 8, or exactly 9. With any other count none of the branches match and no
            // story view is added to the header.
            MineBaoliaoDetailTopviewControl topviewControl=new MineBaoliaoDetailTopviewControl(this);
            View view=topviewControl.setView(discloseBean);
            hot_comment_container.addView(view);
        }
        //没有图片的爆料
        else if(discloseBean.attachList.size()==0){
            MineBaoliaoDetailTopviewContro2 topviewControl=new MineBaoliaoDetailTopviewContro2(this);
            View view=topviewControl.setView(discloseBean);
            hot_comment_container.addView(view);
        }
        //有2~8个图片的爆料
        else if(discloseBean.attachList.size()>=2&&discloseBean.attachList.size()<9){
            // Covers counts 2 to 8 inclusive; for example, a story with five images is laid out by
            // this builder.
            MineBaoliaoDetailTopviewControl3 topviewControl=new MineBaoliaoDetailTopviewControl3(this);
            View view=topviewControl.setView(discloseBean);
            hot_comment_container.addView(view);
        }
        //有9个图片的爆料
        else if(discloseBean.attachList.size()==9){
            MineBaoliaoDetailTopviewControl4 topviewControl=new MineBaoliaoDetailTopviewControl4(this);
            View view=topviewControl.setView(discloseBean);
            hot_comment_container.addView(view);
        }
    }


    /**
     * 添加热门评论
     * @param id
     */
    private void hotList(String id){
        // Builds the relative path comment/bl/<CommentPathUtil path>/<id>/hot/index.json and hands
        // it to the one-argument getHotComment, which stores the result without posting anything
        // to the handler.
        String staUrl = UrlUtil.getStaticUrl(this);
        String staticUrl =  "comment/bl/"+ CommentPathUtil.getPath(id)+"/"+id+"/hot/index.json";
        String totalStaticUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(id)+"/"+id+"/hot/index.json";
        getHotComment(staticUrl);
    }

    /**
     * 获取热门评论
     * @param url
     */
    private void getHotComment(String url){
        // Commrequest delivers the parsed page. On success, and on failure when a fallback bean is
        // supplied, hotList is cleared and then pointed at page_data. No handler message is sent,
        // so the new hot comments only appear after a later case 4 or 7 rebuild.
        Commrequest.getCommonPageJson(this, url, new ResponsePageListener() {
            @Override
            public void onResponse(BasePageJsonBean jsonObject, int page_count) {
                System.out.println(jsonObject.page_data);
                hotList.clear();
                hotList = jsonObject.page_data;
            }

            @Override
            public void onFailure(BasePageJsonBean jsonObject, String error) {
                if (jsonObject != null) {
                    hotList.clear();
                    hotList = jsonObject.page_data;
                }
            }
        });
    }


    final void newList(String id){
        // Both requests start together and finish independently. page_info drives the comment
        // chain through handler case 1, while the del_list result only updates delList.
        // makeListData filters with whatever delList holds when the handler runs, so a late
        // del_list reply only affects later redraws.
        String pageUrl =  "comment/bl/"+ CommentPathUtil.getPath(id)+"/"+id+"/new/page_info.json";
        //先获取page_info数据
        getPageInfo(pageUrl);
        //获取锁表的数据
        getDelListData(id);
    }

    /**
     * 获取锁表数据
     * @param id
     */
    private void getDelListData(final String id){
        // The relative path supplies the cache folder and file name through StringUrlUtil. The
        // static base URL prefix supplies the address that is actually requested.
        String staUrl = UrlUtil.getStaticUrl(this);
        String staticUrl =  "comment/bl/"+ CommentPathUtil.getPath(id)+"/"+id+"/new/del_list.json";
        String totalStaticUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(id)+"/"+id+"/new/del_list.json";
        delListData(totalStaticUrl,StringUrlUtil.getFilePath(staticUrl), StringUrlUtil.getFileName(staticUrl));
    }

    /**删除id列表*/
    ArrayList<Integer> delList = new ArrayList<Integer>();

    /**
     * 缓存锁表数据逻辑
     * @param url
     * @param path
     * @param fileName
     */
    private void delListData(final String url,final String path,final String fileName){
        // This is a conditional GET. The cached JSON's timestemp field becomes If-Modified-Since;
        // without a cache the literal default is sent. A 200 with a JSON body replaces delList and
        // rewrites the cache. A 200 without JSON, a 304 or a network failure reloads delList from
        // the cache. Any other status leaves delList unchanged.
        String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
        String oldTime = "1234567";
        if(!TextUtils.isEmpty(cacheStr)){
            oldTime = JSON.parseObject(cacheStr).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since",oldTime)
                .build();
        Call call = client.newCall(request);
        // Callbacks run on an OkHttp worker thread. Each delList update therefore holds the
        // activity monitor, the same lock that the Handler's dispatchMessage takes before it
        // filters comments.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failed call is cancelled before the cached del_list is used as the fallback.
                call.cancel();
                synchronized (MineBaoliaoRecycleCommentDetailActivity.this) {
                String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
                if(!TextUtils.isEmpty(cacheStr)){
                    JSONObject object = JSON.parseObject(cacheStr);
                    JSONArray array = object.getJSONArray("del_list");
                    delList.clear();
                    for(int i = 0;i<array.size();i++){
                        // Each entry goes through Integer.parseInt, so the file must hold numeric
                        // ids. makeListData compares these ints against each comment's parsed id.
                        delList.add(Integer.parseInt(array.get(i).toString()));
                    }
                }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code()==200){
                    System.out.print(String.valueOf(response.code()));
                    // The server's Last-Modified value is stored as timestemp and sent back as
                    // If-Modified-Since on the next request for this file.
                    String time = response.header("Last-Modified","");
                    System.out.print(time);
                    // The body is read once, before the lock is taken, so the network read does
                    // not block the Handler while it waits.
                    String result = response.body().string();
                    synchronized (MineBaoliaoRecycleCommentDetailActivity.this) {
                    if(ParseIsJsonUtil.isJson(result)) {
                        JSONArray array = JSON.parseArray(result);
                        delList.clear();
                        for(int i = 0;i<array.size();i++){
                            delList.add(Integer.parseInt(array.get(i).toString()));
                        }
                        JSONObject jsonObject = new JSONObject();
                        // The cache layout differs from the server payload: the bare array is
                        // wrapped in an object together with the timestamp. This is why the
                        // fallback branches read getJSONArray("del_list") rather than parsing an
                        // array.
                        jsonObject.put("timestemp", time);
                        jsonObject.put("del_list",array);
                        FileHelper.writeConfigToSDCard(path, fileName, jsonObject.toJSONString());
                    }else{
                        String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
                        if(!TextUtils.isEmpty(cacheStr)){
                            JSONObject object = JSON.parseObject(cacheStr);
                            JSONArray array = object.getJSONArray("del_list");
                            delList.clear();
                            for(int i = 0;i<array.size();i++){
                                delList.add(Integer.parseInt(array.get(i).toString()));
                            }
                        }
                    }
                    }
                }else if(response.code()==304){
                    // A 304 means the server copy has not changed since the cached timestamp, so
                    // delList is rebuilt from the cached del_list array.
                    synchronized (MineBaoliaoRecycleCommentDetailActivity.this) {
                    String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
                    if(!TextUtils.isEmpty(cacheStr)){
                        JSONObject object = JSON.parseObject(cacheStr);
                        JSONArray array = object.getJSONArray("del_list");
                        delList.clear();
                        for(int i = 0;i<array.size();i++){
                            delList.add(Integer.parseInt(array.get(i).toString()));
                        }
                    }
                    }
                }
            }
        });
    }

    /**数据加载状态*/
    int dataStatus = 0;

    /**
     * 获取评论首行数据
     * @param dataStatus
     */
    final void getPageData(int dataStatus){
            // Hot comments are fetched first. Their callback then starts getIndexData, so hotList
            // is already in place when case 7 or case 4 rebuilds the list. The chain is steered by
            // the dataStatus field that handler case 1 sets.
            String pageUrl =  "comment/bl/"+ CommentPathUtil.getPath(source)+"/"+source+"/hot/index.json";
                getHotComment(pageUrl,source,dataStatus);
    }

    /**
     * 获取热门评论，之后获取index数据
     * @param url
     * @param source_id
     */
    private void getHotComment(String url, final String source_id, final int dataStatus){
        // hotList is replaced just as in the one-argument form, but each path then continues to
        // getIndexData with source_id. A failure without a fallback bean ends the chain: no index
        // request and no handler message follow.
        Commrequest.getCommonPageJson(this, url, new ResponsePageListener() {
            @Override
            public void onResponse(BasePageJsonBean jsonObject, int page_count) {
                System.out.println(jsonObject.page_data);
                hotList.clear();
                hotList = jsonObject.page_data;
                MineBaoliaoRecycleCommentDetailActivity.this.getIndexData(source_id);
            }

            @Override
            public void onFailure(BasePageJsonBean jsonObject, String error) {
                if (jsonObject != null) {
                    hotList.clear();
                    hotList = jsonObject.page_data;
                    MineBaoliaoRecycleCommentDetailActivity.this.getIndexData(source_id);
                }
            }
        });
    }

    /**
     * 获取index.json文件
     * @param id
     */
    final void getIndexData(String id){
        // Requests new/index.json with isStatic false and dataDown true. newIndexJson therefore
        // replaces tbList with this page and then either posts 7 or, when dataStatus is 2, moves
        // on to the first fixed page.
        String staUrl = UrlUtil.getStaticUrl(this);
        String staticUrl =  "comment/bl/"+ CommentPathUtil.getPath(id)+"/"+id+"/new/index.json";
        String totalStaticUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(id)+"/"+id+"/new/index.json";
        newIndexJson(totalStaticUrl,StringUrlUtil.getFilePath(staticUrl), StringUrlUtil.getFileName(staticUrl), false, true);
    }

    /**
     * 获取00000002.json里的数据
     * @param id
     */
    private void getNewList2PageTemp(String id){
        // The request targets new/00000002.json, but the cache folder and file name come from the
        // index.json path, so this page reads and writes the same cache file as index.json. With
        // dataDown false, newTemp2Json leaves tbList alone and posts 5.
        String staUrl = UrlUtil.getStaticUrl(this);
        String staticUrl =  "comment/bl/"+ CommentPathUtil.getPath(id)+"/"+id+"/new/index.json";
        String totalStaticUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(id)+"/"+id+"/new/00000002.json";
        newTemp2Json(totalStaticUrl,StringUrlUtil.getFilePath(staticUrl), StringUrlUtil.getFileName(staticUrl), false, false);
    }

    /**
     * 获取第一页固定新闻评论
     * @param id
     */
    final void getNewList1PageStatic(String id){
        String staUrl = UrlUtil.getStaticUrl(this);
        // staticUrl is used only for the cache folder. The cache file name comes from newUrl, so
        // each fixed page is cached under its own name.
        String staticUrl =  "comment/bl/"+ CommentPathUtil.getPath(id)+"/"+id+"/new/00000000"+fixed_page_count+".json";
        //index.json
        String indexUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(id)+"/"+id+"/new/index.json";
        // Page files have nine-digit names, and the zero prefix shrinks as fixed_page_count grows.
        // For example, 7 gives 000000007.json, 42 gives 000000042.json, 512 gives 000000512.json
        // and 1024 gives 000001024.json.
        String newUrl;
        //大于1000的页数
        if(fixed_page_count>=1000) {
            newUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(id)+"/"+id+"/new/00000"+fixed_page_count+".json";
        }else if(fixed_page_count>=100&&fixed_page_count<1000){
            newUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(id)+"/"+id+"/new/000000"+fixed_page_count+".json";
        }
        else if(fixed_page_count>=10&&fixed_page_count<100){
            newUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(id)+"/"+id+"/new/0000000"+fixed_page_count+".json";
        }else{
            newUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(id)+"/"+id+"/new/00000000"+fixed_page_count+".json";
        }
        // firstStaticJson appends this page after the temporary comments already in tbList instead
        // of replacing them.
        firstStaticJson(newUrl,StringUrlUtil.getFilePath(staticUrl), StringUrlUtil.getFileName(newUrl), false, true);
    }

    /**是否到最后一页*/
    boolean noData = false;

    private void newTemp2Json(final String newUrl,final String path,final String fileName,final boolean isStatic,final boolean dataDown){
        // Uses the same conditional GET and cache fallback as the other loaders. With dataDown
        // true, tbList is replaced and 7 is posted. With dataDown false, tbList is kept and 5 is
        // posted. page grows by one on every path that posts; other status codes, or a failure
        // with no cache, post nothing.
        String mUrl = UrlUtil.getStaticUrl(this);
        String cacheStr = FileHelper.readStringFromSDCard(path, fileName);
        String oldTime= "1234567";
        if(!TextUtils.isEmpty(cacheStr)){
            oldTime = JSON.parseObject(cacheStr).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(newUrl)
                .addHeader("If-Modified-Since",oldTime)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
                if(!TextUtils.isEmpty(cacheStr)){
                    JSONObject jsonObject = JSON.parseObject(cacheStr);
                    JSONArray array = jsonObject.getJSONArray("page_data");
                    if(dataDown){
                        tbList.clear();
                        for(int i = 0;i<array.size();i++){
                            JSONObject entry = array.getJSONObject(i);
                            RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(bean);
                        }
                    }
                    // page only advances when cached data exists. A failure with an empty cache
                    // returns without posting, so the list keeps its current rows.
                    page++;
                    if(dataDown){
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
                    String time = response.header("Last-Modified","");
                    System.out.print(time);
                    String result = response.body().string();
                    // A 200 body that is not JSON falls back to the cached copy, exactly like a
                    // 304.
                    if(ParseIsJsonUtil.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // Stamping Last-Modified into the payload before caching lets the next
                        // call send the value back as If-Modified-Since.
                        jsonObject.put("timestemp",time);
                        JSONArray array = jsonObject.getJSONArray("page_data");
                        if(dataDown){
                            tbList.clear();
                            for(int i = 0;i<array.size();i++){
                                JSONObject entry = array.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        }

                        FileHelper.writeConfigToSDCard(path, fileName, jsonObject.toJSONString());
                        page++;
                        if(dataDown){
                            handler.sendEmptyMessage(7);
                        }else{
                            handler.sendEmptyMessage(5);
                        }

                    }else{
                        String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
                        if(!TextUtils.isEmpty(cacheStr)){
                            JSONObject jsonObject = JSON.parseObject(cacheStr);
                            JSONArray array = jsonObject.getJSONArray("page_data");
                            if(dataDown){
                                tbList.clear();
                                for(int i = 0;i<array.size();i++){
                                    JSONObject entry = array.getJSONObject(i);
                                    RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                    tbList.add(bean);
                                }
                            }

                            page++;
                            if(dataDown){
                                handler.sendEmptyMessage(7);
                            }else{
                                handler.sendEmptyMessage(5);
                            }

                        }
                    }
                }else if(response.code()==304){
                    String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
                    if(!TextUtils.isEmpty(cacheStr)){
                        JSONObject jsonObject = JSON.parseObject(cacheStr);
                        JSONArray array = jsonObject.getJSONArray("page_data");
                        if(dataDown){
                            tbList.clear();
                            for(int i = 0;i<array.size();i++){
                                JSONObject entry = array.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        }

                        page++;
                        if(dataDown){
                            handler.sendEmptyMessage(7);
                        }else{
                            handler.sendEmptyMessage(5);
                        }

                    }
                }
            }
        });
    }

    /**固定数据*/
    List<RecycleCommentNewsBean> staticList = new ArrayList<RecycleCommentNewsBean>();

    /**
     * 处理第一页固定评论数据
     * @param newUrl
     * @param path
     * @param fileName
     */
    private void firstStaticJson(final String newUrl,final String path,final String fileName,final boolean isStatic,final boolean dataDown){
        // Loads one fixed page into staticList, reverses its stored order and appends it to tbList
        // behind the temporary comments. It then sets dataStatus to 1, advances page and posts 4.
        // Only a fresh 200 JSON page or a 304 lowers fixed_page_count, which points load-more at
        // the next lower page. The cache fallbacks after a failure or a non-JSON body keep the
        // count.
        String cacheStr = FileHelper.readStringFromSDCard(path, fileName);
        String oldTime= "1234567";
        if(!TextUtils.isEmpty(cacheStr)){
            oldTime = JSON.parseObject(cacheStr).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(newUrl)
                .addHeader("If-Modified-Since",oldTime)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure falls back to the cached page. Without a cache nothing is
                // posted and the loading frame stays up.
                synchronized (MineBaoliaoRecycleCommentDetailActivity.this) {
                String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
                if(!TextUtils.isEmpty(cacheStr)){
                    JSONObject jsonObject = JSON.parseObject(cacheStr);
                    JSONArray array = jsonObject.getJSONArray("page_data");
                    staticList.clear();
                    for(int i = 0;i<array.size();i++){
                        JSONObject entry = array.getJSONObject(i);
                        RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                        staticList.add(bean);
                    }
                    // Reversing the page before appending flips its stored order, so the page's
                    // last stored entry is the first one to follow the temporary comments.
                    Collections.reverse(staticList);
                    tbList.addAll(staticList);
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
                    String time = response.header("Last-Modified","");
                    System.out.print(time);
                    String result = response.body().string();
                    synchronized (MineBaoliaoRecycleCommentDetailActivity.this) {
                    if(ParseIsJsonUtil.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        jsonObject.put("timestemp",time);
                        JSONArray array = jsonObject.getJSONArray("page_data");
                        staticList.clear();
                        for(int i = 0;i<array.size();i++){
                            JSONObject entry = array.getJSONObject(i);
                            RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                            staticList.add(bean);
                        }
                        Collections.reverse(staticList);
                        tbList.addAll(staticList);
                        FileHelper.writeConfigToSDCard(path, fileName, jsonObject.toJSONString());
                        dataStatus = 1;
                        // Example: page_info with temp_page_count 1, fixed_page_count 3 and
                        // temp_count 4 sets dataStatus to 2. index.json fills tbList with 4
                        // comments and page becomes 2. This call then loads 000000003.json,
                        // appends it reversed, lowers fixed_page_count to 2 and makes page 3
                        // before case 4 draws the list.
                        fixed_page_count--;
                        page++;
                        handler.sendEmptyMessage(4);
                    }else{
                        String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
                        if(!TextUtils.isEmpty(cacheStr)){
                            JSONObject jsonObject = JSON.parseObject(cacheStr);
                            JSONArray array = jsonObject.getJSONArray("page_data");
                            staticList.clear();
                            for(int i = 0;i<array.size();i++){
                                JSONObject entry = array.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                staticList.add(bean);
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
                    synchronized (MineBaoliaoRecycleCommentDetailActivity.this) {
                    String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
                    if(!TextUtils.isEmpty(cacheStr)){
                        JSONObject jsonObject = JSON.parseObject(cacheStr);
                        JSONArray array = jsonObject.getJSONArray("page_data");
                        staticList.clear();
                        for(int i = 0;i<array.size();i++){
                            JSONObject entry = array.getJSONObject(i);
                            RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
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
                }else{
                    // Any other status still posts 4, so the list is drawn from whatever hotList
                    // and tbList already hold.
                    handler.sendEmptyMessage(4);
                }
            }
        });
    }

    /**最底部多出来的数据*/
    List<RecycleCommentNewsBean> moreList = new ArrayList<RecycleCommentNewsBean>();

    /**
     * 处理index.json数据
     * @param newUrl
     * @param path
     * @param fileName
     */
    final void newIndexJson(final String newUrl,final String path,final String fileName,final boolean isStatic,
                            final boolean dataDown){
        // Serves two roles. With dataDown true, used on the first load, the page replaces tbList.
        // With isStatic true, used by load-more, tbList is kept and the page goes into moreList
        // after fixed_page_count is lowered. With both flags false the page also replaces tbList.
        // Each path that reads data advances page, then chains to getNewList1PageStatic while
        // dataStatus is 2, or else posts 7 when dataDown is set and 5 otherwise.
        String cacheStr = FileHelper.readStringFromSDCard(path, fileName);
        String oldTime= "1234567";
        if(!TextUtils.isEmpty(cacheStr)){
            oldTime = JSON.parseObject(cacheStr).getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(newUrl)
                .addHeader("If-Modified-Since",oldTime)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the cached copy is used. With no cache nothing is posted, so a
                // pending refresh or load-more indicator is not completed here.
                synchronized (MineBaoliaoRecycleCommentDetailActivity.this) {
                String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
                if(!TextUtils.isEmpty(cacheStr)){
                    JSONObject jsonObject = JSON.parseObject(cacheStr);
                    JSONArray array = jsonObject.getJSONArray("page_data");
                    if(dataDown){
                        tbList.clear();
                        for(int i = 0;i<array.size();i++){
                            JSONObject entry = array.getJSONObject(i);
                            RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(bean);
                        }
                    }else if(!isStatic){
                        tbList.clear();
                        for(int i = 0;i<array.size();i++){
                            JSONObject entry = array.getJSONObject(i);
                            RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                            tbList.add(bean);
                        }
                    }
                    if(isStatic){
                        // In load-more mode the counter drops before parsing, so the next
                        // onLoadMore builds the name of the next lower fixed page.
                        fixed_page_count--;
                        moreList.clear();
                        List<RecycleCommentNewsBean> temp_list = new ArrayList<RecycleCommentNewsBean>();
                        temp_list.clear();
                        for(int i = 0;i<array.size();i++){
                            JSONObject entry = array.getJSONObject(i);
                            RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                            temp_list.add(bean);
                        }
                        // Load-more de-duplication: the page order is reversed, then each entry
                        // whose id already appears in tbList is dropped. Only tbList is checked,
                        // not earlier moreList pages. Example: stored ids 7, 8, 9 become 9, 8, 7,
                        // and with 9 already in tbList, moreList ends up holding 8 and 7.
                        Collections.reverse(temp_list);
                        List<RecycleCommentNewsBean> result_list = new ArrayList<RecycleCommentNewsBean>();
                        result_list.clear();
                        for(int i = 0;i<temp_list.size();i++){
                            RecycleCommentNewsBean newsBean = temp_list.get(i);
                            for(int j = 0;j<tbList.size();j++){
                                RecycleCommentNewsBean temp_tb = tbList.get(j);
                                if(TextUtils.equals(temp_tb.id, newsBean.id)){
                                    result_list.add(newsBean);
                                    break;
                                }
                            }
                        }
                        temp_list.removeAll(result_list);
                        moreList.addAll(temp_list);
                    }
                    page++;
                    // dataStatus 2 means the temporary pages held fewer than ten comments. The
                    // newest fixed page is therefore fetched and appended before anything is
                    // drawn, and firstStaticJson then posts 4 instead of this method posting 7.
                    if(dataStatus==2){
                        getNewList1PageStatic(source);
                    }else{
                        if(dataDown){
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
                    String time = response.header("Last-Modified","");
                    System.out.print(time);
                    String result = response.body().string();
                    synchronized (MineBaoliaoRecycleCommentDetailActivity.this) {
                    if(ParseIsJsonUtil.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        jsonObject.put("timestemp",time);
                        JSONArray array = jsonObject.getJSONArray("page_data");
                        if(dataDown){
                            tbList.clear();
                            for(int i = 0;i<array.size();i++){
                                JSONObject entry = array.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        }else if(!isStatic){
                            tbList.clear();
                            for(int i = 0;i<array.size();i++){
                                JSONObject entry = array.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        }
                        // The cache is rewritten only after a 200 JSON body. The 304 and fallback
                        // branches read this stored copy back.
                        FileHelper.writeConfigToSDCard(path, fileName, jsonObject.toJSONString());
                        if(isStatic){
                            fixed_page_count--;
                            moreList.clear();
                            List<RecycleCommentNewsBean> temp_list = new ArrayList<RecycleCommentNewsBean>();
                            temp_list.clear();
                            for(int i = 0;i<array.size();i++){
                                JSONObject entry = array.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                temp_list.add(bean);
                            }
                            Collections.reverse(temp_list);
                            List<RecycleCommentNewsBean> result_list = new ArrayList<RecycleCommentNewsBean>();
                            result_list.clear();
                            for(int i = 0;i<temp_list.size();i++){
                                RecycleCommentNewsBean newsBean = temp_list.get(i);
                                for(int j = 0;j<tbList.size();j++){
                                    RecycleCommentNewsBean temp_tb = tbList.get(j);
                                    if(TextUtils.equals(temp_tb.id, newsBean.id)){
                                        result_list.add(newsBean);
                                        break;
                                    }
                                }
                            }
                            temp_list.removeAll(result_list);
                            moreList.addAll(temp_list);
                        }
                        page++;
                        if(dataStatus==2){
                            getNewList1PageStatic(source);
                        }else{
                            if(dataDown){
                                handler.sendEmptyMessage(7);
                            }else{
                                handler.sendEmptyMessage(5);
                            }
                        }

                    }else{
                        // A non-JSON 200 body is treated like a 304 and served from the cache. The
                        // tbList, moreList and page handling then matches the failure branch.
                        String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
                        if(!TextUtils.isEmpty(cacheStr)){
                            JSONObject jsonObject = JSON.parseObject(cacheStr);
                            JSONArray array = jsonObject.getJSONArray("page_data");
                            if(dataDown){
                                tbList.clear();
                                for(int i = 0;i<array.size();i++){
                                    JSONObject entry = array.getJSONObject(i);
                                    RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                    tbList.add(bean);
                                }
                            }else if(!isStatic){
                                tbList.clear();
                                for(int i = 0;i<array.size();i++){
                                    JSONObject entry = array.getJSONObject(i);
                                    RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                    tbList.add(bean);
                                }
                            }
                            if(isStatic){
                                fixed_page_count--;
                                moreList.clear();
                                List<RecycleCommentNewsBean> temp_list = new ArrayList<RecycleCommentNewsBean>();
                                temp_list.clear();
                                for(int i = 0;i<array.size();i++){
                                    JSONObject entry = array.getJSONObject(i);
                                    RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                    temp_list.add(bean);
                                }
                                Collections.reverse(temp_list);
                                List<RecycleCommentNewsBean> result_list = new ArrayList<RecycleCommentNewsBean>();
                                result_list.clear();
                                for(int i = 0;i<temp_list.size();i++){
                                    RecycleCommentNewsBean newsBean = temp_list.get(i);
                                    for(int j = 0;j<tbList.size();j++){
                                        RecycleCommentNewsBean temp_tb = tbList.get(j);
                                        if(TextUtils.equals(temp_tb.id, newsBean.id)){
                                            result_list.add(newsBean);
                                            break;
                                        }
                                    }
                                }
                                temp_list.removeAll(result_list);
                                moreList.addAll(temp_list);
                            }
                            page++;
                            if(dataStatus==2){
                                getNewList1PageStatic(source);
                            }else{
                                if(dataDown){
                                    handler.sendEmptyMessage(7);
                                }else{
                                    handler.sendEmptyMessage(5);
                                }
                            }

                        }
                    }
                    }
                }else if(response.code()==304){
                    // 304 means the cached page is current. It is parsed with the same rules as a
                    // fresh body, including the fixed-page countdown when isStatic is true.
                    synchronized (MineBaoliaoRecycleCommentDetailActivity.this) {
                    String cacheStr = FileHelper.readStringFromSDCard(path,fileName);
                    if(!TextUtils.isEmpty(cacheStr)){
                        JSONObject jsonObject = JSON.parseObject(cacheStr);
                        JSONArray array = jsonObject.getJSONArray("page_data");
                        if(dataDown){
                            tbList.clear();
                            for(int i = 0;i<array.size();i++){
                                JSONObject entry = array.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        }else if(!isStatic){
                            tbList.clear();
                            for(int i = 0;i<array.size();i++){
                                JSONObject entry = array.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                tbList.add(bean);
                            }
                        }
                        if(isStatic){
                            fixed_page_count--;
                            moreList.clear();
                            List<RecycleCommentNewsBean> temp_list = new ArrayList<RecycleCommentNewsBean>();
                            temp_list.clear();
                            for(int i = 0;i<array.size();i++){
                                JSONObject entry = array.getJSONObject(i);
                                RecycleCommentNewsBean bean = JSON.parseObject(entry.toJSONString(), RecycleCommentNewsBean.class);
                                temp_list.add(bean);
                            }
                            Collections.reverse(temp_list);
                            List<RecycleCommentNewsBean> result_list = new ArrayList<RecycleCommentNewsBean>();
                            result_list.clear();
                            for(int i = 0;i<temp_list.size();i++){
                                RecycleCommentNewsBean newsBean = temp_list.get(i);
                                for(int j = 0;j<tbList.size();j++){
                                    RecycleCommentNewsBean temp_tb = tbList.get(j);
                                    if(TextUtils.equals(temp_tb.id, newsBean.id)){
                                        result_list.add(newsBean);
                                        break;
                                    }
                                }
                            }
                            temp_list.removeAll(result_list);
                            moreList.addAll(temp_list);
                        }
                        page++;
                        if(dataStatus==2){
                            getNewList1PageStatic(source);
                        }else{
                            if(dataDown){
                                handler.sendEmptyMessage(7);
                            }else{
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }
                    }
                }else{
                    // Any status other than 200 or 304 posts 2. That ends the refresh and
                    // load-more animations and redraws without changing any list.
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * 获取评论列表的page_info信息
     * @param url
     */
    private void getPageInfo(String url){
       // Message mapping works like this. A non-empty object on success, or any object on failure,
       // goes to case 1 as a JSON string. A failure bean without an object goes to case 2. A
       // failure with no bean at all goes to case 3, the offline path. A successful reply with an
       // empty object posts nothing.
       Commrequest.getCommonJson(this, url, new ResponseListener() {
           @Override
           public void onResponse(BaseJsonBean jsonObject, int error_code) {
               System.out.println(jsonObject.object);
               if(jsonObject.object!=null&&!jsonObject.object.equals("")){
                   Message msg = new Message();
                   msg.obj = jsonObject.object;
                   msg.what = 1;
                   handler.sendMessage(msg);
               }
           }

           @Override
           public void onFailure(BaseJsonBean jsonObject, String msg) {
               Message message = new Message();
               if(jsonObject!=null){
                   if(jsonObject.object!=null){
                       message.obj = jsonObject.object;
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
     * 页面刷新提示
     */
    TextView refresh;
    /**
     * 页面刷新progressbar
     */
    ProgressBar loading_progress;

    /**
     * 是否是特殊新闻
     */
    private boolean isSpecial = false;

    /**加载数据progressbar*/
    FrameLayout loading;

    /**
     * 数据处理handle
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            // Overriding dispatchMessage runs every message under the activity monitor, the same
            // lock the OkHttp callbacks hold while they change the lists and counters. The Handler
            // is constructed with the activity on the main thread, so every view update here runs
            // on the UI thread.
            synchronized (MineBaoliaoRecycleCommentDetailActivity.this) {
            switch (msg.what){
                //获取page_info
                case 1:
                    String data = (String) msg.obj;
                        pageInfoBean = JSON.parseObject(data, CommentPageInfoBean.class);
                        temp_page_count = pageInfoBean.temp_page_count;
                        fixed_page_count = pageInfoBean.fixed_page_count;
                        temp_count = pageInfoBean.temp_count;
                        // total_page_count bounds load-more: onLoadMore keeps fetching while page
                        // does not exceed it. For example, 2 temporary pages and 5 fixed pages
                        // give 7.
                        total_page_count = temp_page_count+fixed_page_count;
                        // dataStatus is chosen as follows. Fixed pages plus at least ten temporary
                        // comments give 1. Fixed pages with fewer than ten temporary comments give
                        // 2, which appends the newest fixed page during the first load. No fixed
                        // pages give 3, which makes case 7 turn off load-more. With no temporary
                        // pages, nothing further is requested from here.
                        if(temp_page_count>0&&temp_page_count>=1){
                            if(fixed_page_count>=1){
                                if(temp_count>=10){
                                    dataStatus = 1;
                                    getPageData(dataStatus);
                                }else{
                                    dataStatus = 2;
                                    getPageData(dataStatus);
                                }
                            }else{
                                dataStatus =3;
                                getPageData(dataStatus);
                            }
                        }
                    break;
                //获取page_info失败
                case 2:
                    // page_info or index data came back without usable content. The spinners are
                    // stopped and the list is redrawn with its current rows.
                    loading.setVisibility(View.GONE);
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    // There is no break: after showing the retry frame and a no-network toast,
                    // control falls into case 4 to draw whatever lists are already loaded.
                    loading.setVisibility(View.GONE);
                    setLoadingStatus();
                    ToastUtils.showShort(MineBaoliaoRecycleCommentDetailActivity.this,getResources().getString(R.string.no_net));
                    //继续执行case 4的列表刷新
                case 4:
                    // allList, the list passed to the adapter, is rebuilt in display order. It
                    // holds a type 1 marker row, at most five hot comments, a type 2 marker row,
                    // and then tbList after del_list filtering. makeListData removes the filtered
                    // comments from tbList itself.
                    allList.clear();
                    RecycleCommentNewsBean bean = new RecycleCommentNewsBean();
                    bean.type = "1";
                    allList.add(bean);
                    List<RecycleCommentNewsBean> list_hot = makeListData(hotList, true);
                    allList.addAll(list_hot);
                    RecycleCommentNewsBean bean2 = new RecycleCommentNewsBean();
                    bean2.type = "2";
                    allList.add(bean2);
                    List<RecycleCommentNewsBean> list = makeListData(tbList, false);
                    allList.addAll(list);
                    mRecyclerView.refreshComplete();
                    //刷新列表
                    commentAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                    break;
                case 5:
                    loading.setVisibility(View.GONE);
                    // Load-more only appends the filtered moreList to the end of allList. Existing
                    // rows stay where they are.
                    List<RecycleCommentNewsBean> list_more = makeListData(moreList, false);
                    allList.addAll(list_more);
                    mRecyclerView.loadMoreComplete();
                    if(noData){
                        mRecyclerView.setNoMore(true);
                    }
                    //刷新列表
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    allList.clear();
                    RecycleCommentNewsBean bean_7 = new RecycleCommentNewsBean();
                    bean_7.type = "1";
                    allList.add(bean_7);
                    List<RecycleCommentNewsBean> list_hot_7 = makeListData(hotList, true);
                    allList.addAll(list_hot_7);
                    RecycleCommentNewsBean bean2_7 = new RecycleCommentNewsBean();
                    bean2_7.type = "2";
                    allList.add(bean2_7);
                    List<RecycleCommentNewsBean> list_7 = makeListData(tbList, false);
                    allList.addAll(list_7);
                    mRecyclerView.refreshComplete();
                    // Same rebuild as case 4. In addition, dataStatus 3, meaning there are no
                    // fixed pages, switches load-more off.
                    if(dataStatus==3){
                        mRecyclerView.setNoMore(true);
                    }
                    //刷新列表
                    commentAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                    break;
                case 8:
                    // Starts the fixed-page load from the UI thread; the request itself runs on
                    // OkHttp's threads and reports back through case 4.
                    getNewList1PageStatic(source);
                    break;
                default:
                    break;
            }
            }
        }
    };

    /**page_info数据*/
    CommentPageInfoBean pageInfoBean;

    /**
     * 列表item的click事件
     */
    RecycleNewsCommentAdapter.OnItemClickListener onItemClickListener = new RecycleNewsCommentAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            // position minus 2 is used as the tbList index. The new presenter carries the story id
            // and the clicked comment id. It must be stored before showCommDialog is called,
            // because CommDialogClass forwards to whatever mCommPresenter holds at that moment.
            RecycleCommentNewsBean data = tbList.get(position-2);
            mCommPresenter = new MineBaoliaoCommDialogPresenter(mContext,mCommDialogView,id,data.id);
            if (mCommDialogView != null)
                mCommDialogView.showCommDialog();
        }

        @Override
        public void OnItemLongClick(View view, int position) {

        }
    };

    /**
     * 初始化控件
     */
    private void initView(){
        // The header is inflated with the content view as parent only for its layout params,
        // without attaching. It is then added to the list as a header, so the story body scrolls
        // together with the comments.
        headerView = LayoutInflater.from(this).inflate(R.layout.comment_addheardview,
                (ViewGroup) findViewById(android.R.id.content), false);
        hot_comment_container = (LinearLayout) headerView.findViewById(R.id.hot_comment_container);
        empty_view = findViewById(R.id.empty_view);
        //初始化RecycleView
        mRecyclerView = (XRecyclerView) this.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        //初始化adapter
        commentAdapter = new MineBaoliaoCommentRecycleAdapter(this, allList, id);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setEmptyView(empty_view);
        nav_back = (ImageView) this.findViewById(R.id.nav_back);
        nav_back.setOnClickListener(this);
        like_good = (ImageView) findViewById(R.id.like_good);
        share = (ImageView) findViewById(R.id.share);
        like_good.setOnClickListener(this);
        share.setOnClickListener(this);
        //加载逻辑
        loading = (FrameLayout) findViewById(R.id.loading);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
        refresh = (TextView) findViewById(R.id.refresh);
        // The dialog view and the presenter are connected through fields: CommDialogClass calls
        // mCommPresenter. This default presenter is built with the story id and no comment id, so
        // it is used when commenting on the story itself.
        mCommDialogView = new CommDialogClass();
        mCommPresenter = new MineBaoliaoCommDialogPresenter(mContext,mCommDialogView,id);
        mCommText = (TextView) this.findViewById(R.id.news_comment);
        mCommText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断爆料状态
                if(discloseBean.shStatus!=1){
                    // Only stories with shStatus 1 accept comments; any other status shows a toast
                    // and no dialog.
                    ToastUtils.showLong(MineBaoliaoRecycleCommentDetailActivity.this, "未审核成功无法进行操作");
                }else{
                    if (mCommDialogView != null)
                        mCommDialogView.showCommDialog();
                }
            }
        });
        mRecyclerView.setLoadingListener(loadingListener);
    }


    /**
     * 上下拉事件接口
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // page and dataStatus are reset under the activity lock, so the reset cannot
            // interleave with a callback body. newList then runs the whole load chain again.
            synchronized (MineBaoliaoRecycleCommentDetailActivity.this) {
            page = 1;
            dataStatus = 0;
            }
            newList(source);
        }

        @Override
        public void onLoadMore() {
            //正常逻辑
            String staUrl = UrlUtil.getStaticUrl(MineBaoliaoRecycleCommentDetailActivity.this);
            // Loads the current fixed page. The cache folder comes from the index.json path and
            // the file name from the page URL, using the same nine-digit naming as
            // getNewList1PageStatic. Example: total_page_count 4, page 3 and fixed_page_count 2
            // request 000000002.json; newIndexJson lowers the count to 1 and posts 5.
            String newUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(source)+"/"+source+"/new/index.json";
            if(page<=total_page_count){
                String staticUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(source)+"/"+source+"/new/00000000"+fixed_page_count+".json";
                //大于1000的页数
                if(fixed_page_count>=1000) {
                    staticUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(source)+"/"+source+"/new/00000"+fixed_page_count+".json";
                }else if(fixed_page_count>=100&&fixed_page_count<1000){
                    staticUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(source)+"/"+source+"/new/000000"+fixed_page_count+".json";
                }
                else if(fixed_page_count>=10&&fixed_page_count<100){
                    staticUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(source)+"/"+source+"/new/0000000"+fixed_page_count+".json";
                }else if(fixed_page_count>0&&fixed_page_count<10){
                    staticUrl = staUrl+"comment/bl/"+CommentPathUtil.getPath(source)+"/"+source+"/new/00000000"+fixed_page_count+".json";
                }
                // isStatic true with dataDown false keeps tbList and routes the new, de-duplicated
                // entries into moreList for case 5.
                newIndexJson(staticUrl,StringUrlUtil.getFilePath(newUrl), StringUrlUtil.getFileName(staticUrl), true, false);
            }else{
                // Once page exceeds total_page_count no request is made, and the list is marked as
                // having no more items.
                mRecyclerView.setNoMore(true);
                commentAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Like and share are both refused unless shStatus is 1. Back sends the close statistic
        // before finishing the activity.
        switch (v.getId()){
            case R.id.like_good:
                //判断爆料状态
                if(discloseBean.shStatus!=1){
                    ToastUtils.showLong(this, "未审核成功无法进行操作");
                }else{
                    addGoodBaoliao(id,like_good);
                }
                break;
            case R.id.nav_back:
                closeBaoliaoStory();
                this.finish();
                break;
            case R.id.share:
                //判断爆料状态
                if(discloseBean.shStatus!=1){
                    ToastUtils.showLong(this, "未审核成功无法进行分享");
                }else {
                    // Opens the share board and posts the share statistic at once, before the user
                    // picks a target.
                    share();
                    shareStory();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 网络状态异常时刷新逻辑
     */
    final void setLoadingStatus() {
        // Switches the loading frame to its retry text and sets a click listener; each call
        // replaces the previous listener. A tap retries newList only when NetWorkUtil reports a
        // network. Otherwise the retry text and the toast come back.
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if(NetWorkUtil.isNetworkAvailable(MineBaoliaoRecycleCommentDetailActivity.this)){
                    newList(source);
                    commentAdapter.notifyDataSetChanged();
                    mRecyclerView.refreshComplete();
                }else{
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(MineBaoliaoRecycleCommentDetailActivity.this,getResources().getString(R.string.no_net));
                }
            }
        });
    }


    /**
     * 注册评论更新成功的广播
     */
    private void registerCommentRefreshBroadcast() {
        // Registers for COMMENTREFRSH. It is paired with the unregisterReceiver call in onDestroy,
        // so it runs once per activity instance from onCreate.
        IntentFilter intentFilter = new IntentFilter(COMMENTREFRSH);
        commentRefreshBroadcast = new CommentRefreshBroadcast();
        registerReceiver(commentRefreshBroadcast, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the single registration made in onCreate.
        unregisterReceiver(commentRefreshBroadcast);
    }

    /**
     * 评论更新成功的广播
     */
    class CommentRefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread through ThreadUtil with a delay value of 2500. The
                    // list's own refresh then drives the reload.
                    mRecyclerView.refresh();
                }
            }, 2500);
        }
    }

    /**
     * 生成分类后的列表数据
     */
    final List<RecycleCommentNewsBean> makeListData(List<RecycleCommentNewsBean> data_list,boolean isHot){
        // Hot mode takes at most the first five items; for example, seven hot comments give five
        // rows. Other mode first removes from data_list each comment whose numeric id is in
        // delList, which changes the caller's list, then keeps the rest. In both modes each bean's
        // type is set in place: 4 when relJson is non-empty, otherwise 3. The handler's marker
        // rows use types 1 and 2.
        List<RecycleCommentNewsBean> list = new ArrayList<RecycleCommentNewsBean>();
        if(isHot){
            if(data_list.size()>=5){
                for(int i = 0;i<5;i++){
                    RecycleCommentNewsBean bean = data_list.get(i);
                    if(bean.relJson!=null&&!bean.relJson.equals("")){
                        bean.type = "4";
                    }else{
                        bean.type = "3";
                    }
                    list.add(bean);
                }
            }else{
                for(int i = 0;i<data_list.size();i++){
                    RecycleCommentNewsBean bean = data_list.get(i);
                    if(bean.relJson!=null&&!bean.relJson.equals("")){
                        bean.type = "4";
                    }else{
                        bean.type = "3";
                    }
                    list.add(bean);
                }
            }
        }else{
            //去掉锁表里面的数据
            List<RecycleCommentNewsBean> delNewsList = new ArrayList<RecycleCommentNewsBean>();
            if(delList.size()>0){
                for(int i = 0;i<data_list.size();i++){
                    RecycleCommentNewsBean bean = data_list.get(i);
                    // Comment ids must parse as integers. The check against delList compares int
                    // values.
                    int id = Integer.parseInt(bean.id);
                    for(int j = 0;j<delList.size();j++){
                        if(id==delList.get(j)){
                            delNewsList.add(bean);
                            break;
                        }
                    }
                }
                data_list.removeAll(delNewsList);
            }

            for(int i = 0;i<data_list.size();i++){
                RecycleCommentNewsBean bean = data_list.get(i);
                if(bean.relJson!=null&&!bean.relJson.equals("")){
                    bean.type = "4";
                }else{
                    bean.type = "3";
                }
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 查询爆料点赞状态
     * @param id
     * @param good
     */
    private void getBLGoodInfo(final String id,final ImageView good){
            // The response object is JSON keyed by the story id. goodStatus "1" shows the liked
            // icon and disables further taps; any other value shows the unliked icon. A failure
            // leaves the icon untouched.
            if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")){
                Commrequest.getBaoliaoGoodInfo(this, id, new ResponseListener() {
                    @Override
                    public void onResponse(BaseJsonBean jsonObject, int error_code) {
                        System.out.println(jsonObject.object);
                        JSONObject json = JSON.parseObject(jsonObject.object);
                        String goodStatus = json.getJSONObject(id).getString("goodStatus");
                        if(goodStatus.equals("1")){
                            good.setImageResource(R.mipmap.good_like);
                            good.setClickable(false);
                        }else{
                            good.setImageResource(R.mipmap.good_unlike);
                        }
                    }

                    @Override
                    public void onFailure(BaseJsonBean jsonObject, String msg) {

                    }
                });
            }
    }

    /**
     * 点赞爆料
     */
    private void addGoodBaoliao(String bl_id,final ImageView good){
        // Sends the current token and story id. Any successful response switches to the liked icon
        // and disables the button, matching the state getBLGoodInfo shows. A failure changes
        // nothing.
        GoodBaoliaoModel model = new GoodBaoliaoModel();
        model.token = BaseApp.getToken();
        model.bl_id = bl_id;
        Commrequest.addGoodBaoliao(this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean jsonObject, int error_code) {
               good.setImageResource(R.mipmap.good_like);
                good.setClickable(false);
            }

            @Override
            public void onFailure(BaseJsonBean jsonObject, String msg) {

            }
        });
    }

    /**
     * 分享
     */
    private void share(){
        // The share page address carries the story id as its source_id parameter.
        String shareUrl =  "https://app.news.example/mobile/view/share_show?source_type=news_detail&source_id="+id;
        UMWeb web = new UMWeb(shareUrl);
        //没有图片的爆料不设置缩略图
        if(discloseBean.attachList.size()>0){
            String thumbUrl = UrlUtil.getStaticUrl(this)+discloseBean.attachList.get(0).thumbnailUrl;
            UMImage thumb =  new UMImage(this, thumbUrl);
            web.setThumb(thumb);
        }
        String title = discloseBean.content;
        if(title!=null&&!title.equals("")){
            // Title and description get the first 50 characters when the content has 50 or more;
            // for example, an 80-character text gives its first 50. Shorter content is used whole,
            // and null or empty content gives empty strings.
            if(title.length()>=50){
                web.setDescription(title.substring(0,50));
                web.setTitle(title.substring(0,50));
            }else{
                web.setDescription(title);
                web.setTitle(title);
            }
        }else{
            web.setDescription("");
            web.setTitle("");
        }
        share(web);
    }

    /**
     * UMShow
     */
    private void share(UMWeb web){
        // Opens a centered share board with no item background, a cancel button and no page
        // indicator, offering four targets. Results go to umShareListener.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA
                        .QQ)
                .setCallback(umShareListener)
                .open(config);
    }

    /**分享回调*/
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success and error both record the same Forward analytics event before showing their
            // toast.
            MobclickAgent.onEvent(MineBaoliaoRecycleCommentDetailActivity.this, "Forward");
            Log.d("plat", "platform" + platform);
            Toast.makeText(MineBaoliaoRecycleCommentDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(MineBaoliaoRecycleCommentDetailActivity.this, "Forward");
            Toast.makeText(MineBaoliaoRecycleCommentDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, so share callbacks can be delivered after the
        // user returns from a target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause pair up to bound this screen's analytics session.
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
        // Pressing back sends the same close statistic as the back icon does.
        closeBaoliaoStory();
    }

    /**
     * Reads mCommPresenter on each call, so whichever presenter was stored last, by initView or by
     * an item click, handles the dialog.
     */
    public class CommDialogClass implements ICommDialogView{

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

    /**
     * 关闭爆料时的行为统计
     */
    private void closeBaoliaoStory(){
        // Logged-in users are identified by their token; everyone else by the stored user_id, or
        // an empty string if none is stored. data_id is the story id and count is always 1. The
        // reply is ignored.
        CollectAppActionModel model = new CollectAppActionModel();
        model.action = "close_story";
        model.device_id = DeviceUtil.getDeviceId(this);
        if (BaseApp.isLogin)
            model.token = BaseApp.getToken();
        else {
            String uid = (String) SPUtils.get(this, "user_id", "");
            if (uid != null && !uid.equals(""))
                model.user_id = uid;
            else
                model.user_id = "";
        }
        model.data_id = id;
        model.count = "1";

        Commrequest.collectAction(this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean jsonObject, int error_code) {

            }

            @Override
            public void onFailure(BaseJsonBean jsonObject, String msg) {

            }
        });
    }

    /**
     * 分享统计
     */
    private void shareStory(){
        CollectAppActionModel model = new CollectAppActionModel();
        model.action = "share";
        model.device_id = DeviceUtil.getDeviceId(this);
        if (BaseApp.isLogin)
            model.token = BaseApp.getToken();
        else {
            String uid = (String) SPUtils.get(this, "user_id", "");
            if (uid != null && !uid.equals(""))
                model.user_id = uid;
            else
                model.user_id = "";
        }
        // Uses the same identity rules as closeBaoliaoStory, with the action set to share and
        // share_type "0" added.
        model.share_type = "0";
        model.data_id = id;
        model.count = "1";

        Commrequest.collectAction(this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean jsonObject, int error_code) {

            }

            @Override
            public void onFailure(BaseJsonBean jsonObject, String msg) {

            }
        });
    }
}
