/*
 * Shows one news story. Its detail JSON is fetched, parsed into a NewsDetail on the main thread
 * through the handler, and spread over a title block, an image-gallery cover, an optional video
 * player, an optional poll and an HTML body rendered in a WebView. Requests for the reader's like
 * and collect state, the poll's live status and a cached hot-comment list run alongside, and each
 * reports back through its callback or a handler message. Much state is shared in fields: the
 * detail message must set newsDetailBean before the comment, share, vote and like paths read it,
 * and the vote-rendering methods set the poll's mode, voteList, myAdapter and isShowResult
 * together. Taps go through the single onClick switch, and closing or sharing a story posts an
 * action record to the server.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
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
import com.syrotro.mediaPlayer.mdplayer.MDPlayer;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.CancelCollectionedStoryModel;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.httpModel.CollectionStoryModel;
import com.syrotro.mobile.httpModel.GoodNewsModel;
import com.syrotro.mobile.httpModel.SubmitVoteModel;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.adapter.NewsDetailCommentRecycleAdapter;
import com.syrotro.mobile.news.homenews.model.CommDialogPresenter;
import com.syrotro.mobile.news.homenews.model.CommentNewsBean;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.model.NewsDetail;
import com.syrotro.mobile.news.homenews.model.VideoBean;
import com.syrotro.mobile.news.homenews.model.ViewBean;
import com.syrotro.mobile.news.homenews.util.CustomLinearLayoutManager;
import com.syrotro.mobile.news.homenews.view.VoteItemBean;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.MyListview;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TYNewsDetailActivity2 extends BaseAppActivity implements View.OnClickListener , MDPlayer.OnNetChangeListener {


    /**
     * Poll selection mode copied from the vote data. "0" drives single-choice radio buttons and
     * any other value drives multi-choice check boxes, both in the adapter rows and in the
     * item-click handlers.
     */
    String mode;
    ScrollView scrollView;
    TextView submit_vote;
    LinearLayout vote_layout;
    /**
     * Items currently shown in the poll list. The adapter holds this same list object, so
     * submitVot indexes it by row position and getVoteInfo can refill it in place.
     */
    List<VoteItemBean> voteList;


    MyAdapter myAdapter;
    /**
     * Item picked in single-choice mode; submitVot reads the choice through selectPosition
     * instead.
     */
    VoteItemBean selectBrand;

    /**
     * Row index chosen in single-choice mode, where -1 means nothing is chosen yet; submitVot
     * returns without sending while it is still -1.
     */
    int selectPosition = -1;

    private TextView title;
    private TextView source_time;
    private WebView web;
    private String string = null;
    private LinearLayout container;
    private List<ViewBean> vblist = new ArrayList<>();
    private String newsTitle = null;
    private String description = null;
    Activity mActivity;
    private TextView photographers;
    private TextView editorInCharge;
    private TextView report;

    private View empty_view;

    /**
     * Parsed story detail, null until the first detail message arrives. Click handlers for
     * comments, sharing, liking and collecting read its fields, which is why the comment and share
     * buttons start unclickable.
     */
    NewsDetail newsDetailBean;

    private ImageView back_detailnews;

    /**
     * Filled only from the "jsonUrl" extra when the activity is opened without a data URI.
     */
    private String detailUrl = "";
    /**
     * Story id sent with like, close and share records and passed to the comment adapter and the
     * gallery screen; it stays an empty string until onCreate reads it from the intent.
     */
    String story_id = "";
    /**
     * Path of the story's detail JSON, passed to getNews and, joined to the static base, to the
     * gallery screen. A deep-link value that fails isStaticJsonUrl is replaced by an empty string.
     */
    String endJsonUrl = "";

    ImageView collect;
    ImageView goto_comment;

    /**
     * Static resource base used to resolve relative image paths in the body text and to validate
     * deep-link JSON paths; onCreate sets it before isStaticJsonUrl runs.
     */
    private String staticUrl;

    ImageView like_good;

    private XRecyclerView mRecyclerView;
    NewsDetailCommentRecycleAdapter commentAdapter;

    private TextView goto_comment_activity;
    private TextView news_comment;

    FrameLayout loading;
    private ImageView share_news;

    ProgressBar loading_progress;
    private FrameLayout image_list_layout;

    TextView refresh;
    /**
     * Whether the story is in the reader's collection. The collect button uses it to choose
     * between adding and cancelling, and it changes only after the server confirms either request
     * or reports the state.
     */
    boolean isCollect = false;

    /**
     * Hot comments shown below the story. The same list object is handed to commentAdapter, so
     * handler message 2 appends to it and then only has to notify the adapter.
     */
    ArrayList<CommentNewsBean> hotList = new ArrayList<>();
    /**
     * Client used only for the conditional hot-comment request. Reads time out after 10 seconds,
     * which lands in that request's onFailure path and falls back to the cached copy.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(10L, TimeUnit.SECONDS).build();

    ICommDialogView mCommDialogView = null;
    private CommDialogPresenter mCommPresenter = null;

    /**
     * Still empty when initView builds the comment adapter; the real source id reaches the adapter
     * later through setSourceId, once the detail is parsed.
     */
    private String sourceId = "";


    /**
     * Bridges the comment-dialog view interface to the presenter. Both calls do nothing until
     * setTextData has created mCommPresenter.
     */
    private class CommDialogClass implements ICommDialogView{

        @Override
        public void showCommDialog() {
            if(mCommPresenter != null){
                mCommPresenter.showCommDialog();
            }
        }

        @Override
        public void hideCommDialog() {
            if(mCommPresenter != null){
                mCommPresenter.dissmissCommDialog();
            }
        }

    }


    /**
     * Main-thread handler that receives results from network callbacks. What 1 carries the detail
     * JSON string, 2 an optional list of hot comments, 3 a null failure result and 404 a failure
     * result with no payload. It is created as a field initializer while the activity is built on
     * the main thread, so results posted from OkHttp's background thread are handled on the UI
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    // Order matters below: the poll, gallery, video and text blocks all read
                    // newsDetailBean, and the comment and share buttons become clickable and the
                    // scroll view appears only after these are filled.
                    newsDetailBean = JSON.parseObject(data, NewsDetail.class);
                    // A poll appears only when the detail has a vote with at least one item. Its
                    // status is then fetched from the server, and the rest of the poll is drawn
                    // when that reply arrives.
                    if (newsDetailBean.vote != null && newsDetailBean.vote.items.size() > 0) {
                        vote_layout.setVisibility(View.VISIBLE);
                                getVoteInfo(newsDetailBean);
                    }
                    setImageListData(newsDetailBean);
                    if (newsDetailBean.videoList != null && !newsDetailBean.videoList.equals("") && newsDetailBean.videoList.size() > 0) {
                        video_screen.setVisibility(View.VISIBLE);
                        setVideoPlay();
                    }
                    setTextData(newsDetailBean);
                    // Starts the hot-comment load keyed by the story's source id; its result comes
                    // back later as message 2.
                    hotList(newsDetailBean.sourceId);
                    goto_comment.setClickable(true);
                    share_news.setClickable(true);
                    loading.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    break;

                // Failure with a result but no payload turns the loading overlay into a
                // tap-to-retry panel.
                case 404:
                    setLoadingStatus();
                    break;
                // Failure with no result at all shows the same retry panel plus a no-network
                // toast.
                case 3:
                    setLoadingStatus();
                    ToastUtils.showShort(TYNewsDetailActivity2.this, getResources().getString(R.string.no_net));
                    break;

                case 2:
                    // msg.obj is null when the hot-comment server replied with neither 200 nor
                    // 304. Nothing is then appended, and the section's visibility follows whatever
                    // hotList already holds.
                    if (msg.obj != null) {
                        hotList.addAll((List<CommentNewsBean>) msg.obj);
                    }
                    if(hotList.size()>0){
                        findViewById(R.id.rv_go_comment_view).setVisibility(View.VISIBLE);
                    }else{
                        findViewById(R.id.rv_go_comment_view).setVisibility(View.GONE);
                    }
                    // The adapter was built before the source id was known, so the id is handed
                    // over here, along with the story id, before the refresh.
                    commentAdapter.setSourceId(newsDetailBean.sourceId,story_id);
                    commentAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    String showResult = "";
    /**
     * Poll list adapter whose row controls depend on the activity's mode, selectPosition and
     * isShowResult fields rather than on its own state. A change to any of those only shows after
     * notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        Context context;
        LayoutInflater mInflater;
        List<VoteItemBean> brandsList;
        /**
         * Checked state of each item in multi-choice mode, keyed by item id and seeded to false
         * for every item at construction. Item clicks update it, and submitVot reads it to build
         * the id list.
         */
        private HashMap<String,Boolean> subjectItemMap;

        public HashMap<String, Boolean> getSubjectItemMap() {
            return subjectItemMap;
        }


        /**
         * Keeps a reference to the given list, not a copy, so refilling that list and notifying
         * redraws the new items. Only item ids present at construction are seeded in the checked
         * map.
         */
        public MyAdapter(Context context, List<VoteItemBean> brandsList) {
            this.context=context;
            this.brandsList=brandsList;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            subjectItemMap = new HashMap<>();
            for(int i = 0;i<brandsList.size();i++){
                subjectItemMap.put(brandsList.get(i).id,false);
            }
        }

        @Override
        public int getCount() {
            return brandsList.size();
        }

        /**
         * Returns the position rather than the item; code in this file takes items from voteList
         * directly.
         */
        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // View-holder reuse: a fresh row is inflated, and its child views cached in the tag,
            // only when no recycled view is offered.
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vote_adapter_item, parent,false);
                holder = new ViewHolder();

                holder.name=(TextView) convertView.findViewById(R.id.id_name);
                holder.result = (TextView) convertView.findViewById(R.id.result);
                holder.select=(RadioButton) convertView.findViewById(R.id.id_select);
                holder.moreSelect = (CheckBox)convertView.findViewById(R.id.moreSelect);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows are numbered from one, e.g. position 0 with name "A" shows "1、A", and the
            // result column shows the item's percent followed by a percent sign.
            String i = position+1 + "、";
            holder.name.setText(i + brandsList.get(position).name);
            holder.result.setText(brandsList.get(position).percent+"%");
            // Single-choice rows show a radio button that is checked only on selectPosition;
            // multi-choice rows show a check box instead. The result column stays hidden in both
            // cases.
            if(mode.equals("0")){
                if(selectPosition == position){
                    holder.select.setChecked(true);
                }else{
                    holder.select.setChecked(false);
                }
                holder.select.setVisibility(View.VISIBLE);
                holder.result.setVisibility(View.GONE);
                holder.moreSelect.setVisibility(View.GONE);
            }else{
                holder.select.setVisibility(View.GONE);
                holder.result.setVisibility(View.GONE);
                holder.moreSelect.setVisibility(View.VISIBLE);
            }
            // Showing results overrides the mode branch above: both selection controls are hidden
            // and only the percent column is visible.
            if(isShowResult){
                holder.select.setVisibility(View.GONE);
                holder.result.setVisibility(View.VISIBLE);
                holder.moreSelect.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    public class ViewHolder{
        CheckBox moreSelect;
        TextView name;
        TextView result;
        RadioButton select;
    }


    /**
     * Set once the reader has voted or has just submitted. It switches the adapter to the results
     * layout and makes getVoteInfo update the existing poll rather than rebuild it.
     */
    boolean isShowResult = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API levels 21 and 22 the window draws the status bar itself and paints it a fixed
        // colour. The light-status-bar flag set next is applied on every version.
        if(Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        setContentView(R.layout.news_detail_rich_test);
        // The first child of the content frame is handed to InitSystemBar as the view to adjust
        // for the system bar.
        View statusBarView = ((ViewGroup) (findViewById(android.R.id.content))).getChildAt(0);
        InitSystemBar.initSystemBar(this,statusBarView);
        mActivity = this;
        staticUrl = UrlUtil.getStaticUrl(mActivity);

        Intent intent = getIntent();
        // There are two entry routes. A data URI supplies newsId and jsonUrl as query parameters,
        // while an in-app launch supplies the "jsonUrl", "endJsonUrl" and "id" extras. The scheme
        // and data string are only printed.
        String scheme = intent.getScheme();
        Uri data = intent.getData();
        System.out.println("scheme:"+ scheme);
        System.out.println("dataString:"+ intent.getDataString());
        if(data!=null){
            story_id = data.getQueryParameter("newsId");
            endJsonUrl =data.getQueryParameter("jsonUrl");
            // A deep-link jsonUrl that isStaticJsonUrl rejects is blanked, so getNews is then
            // called with an empty path.
            if (!isStaticJsonUrl(endJsonUrl)) {
                endJsonUrl = "";
            }
            System.out.println("story_id:"+ story_id);
            System.out.println("endJsonUrl:"+ endJsonUrl);
        }else{
            if (getIntent() != null) {
                detailUrl = getIntent().getStringExtra("jsonUrl");
                endJsonUrl = getIntent().getStringExtra("endJsonUrl");
                story_id = getIntent().getStringExtra("id");
            }
        }

        // Views must exist before getNews runs, because its callbacks post to the handler, which
        // writes into them. The like and collect state is requested only when a login token is
        // present.
        initView();
        getNews(endJsonUrl);
        if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){
            getNewsInfo(story_id);
        }
    }

    /**
     * Accepts a JSON path only when it is non-empty and, after any leading staticUrl is removed,
     * has no backslash, no "..", no URI scheme and no authority. If staticUrl lacks a trailing
     * slash, the remainder must begin with one. Example: with staticUrl "base/",
     * "base/news/1.json" becomes "news/1.json" and passes; with staticUrl "base", "basex/1.json"
     * leaves "x/1.json" and fails the slash check; a value that parses with a scheme such as
     * "http:" fails at the end.
     */
    private boolean isStaticJsonUrl(String jsonUrl) {
        if (TextUtils.isEmpty(jsonUrl)) {
            return false;
        }
        String path = jsonUrl;
        // The prefix is stripped only when it matches. A value that does not start with staticUrl
        // is checked whole, so a bare relative path like "news/1.json" also passes.
        if (!TextUtils.isEmpty(staticUrl) && jsonUrl.startsWith(staticUrl)) {
            path = jsonUrl.substring(staticUrl.length());
            if (!staticUrl.endsWith("/") && !path.isEmpty() && !path.startsWith("/")) {
                return false;
            }
        }
        // These checks apply to the stripped remainder, so parent-directory steps and backslashes
        // are refused anywhere in it.
        if (path.contains("\\") || path.contains("..")) {
            return false;
        }
        Uri uri = Uri.parse(path);
        return uri.getScheme() == null && uri.getAuthority() == null;
    }

    private void initView() {
        vote_layout = (LinearLayout) this.findViewById(R.id.vote_layout);
        vote_listview = (MyListview) findViewById(R.id.vote_listview);
        vote_status = (TextView) this.findViewById(R.id.vote_status);
        vote_time = (TextView) this.findViewById(R.id.vote_time);
        vote_title = (TextView) this.findViewById(R.id.vote_title);
        submit_vote = (TextView) this.findViewById(R.id.submit_vote);
        empty_view = this.findViewById(R.id.empty_view);
        scrollView = (ScrollView) this.findViewById(R.id.scrollView);
        scrollView.setVisibility(View.GONE);
        loading = (FrameLayout) this.findViewById(R.id.loading);
        loading_progress = (ProgressBar) this.findViewById(R.id.loading_progress);

        refresh = (TextView) this.findViewById(R.id.refresh);

        image_list_layout = (FrameLayout) this.findViewById(R.id.image_list_layout);

        image_cover = (ImageView) this.findViewById(R.id.image_cover);
        image_count = (TextView) this.findViewById(R.id.image_count);

        container = (LinearLayout) this.findViewById(R.id.container);
        web = (WebView) this.findViewById(R.id.web);
        // The body WebView gets DOM storage and automatic window opening here; setTextData
        // switches JavaScript on later, just before the page is loaded.
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebChromeClient(new MyWebChromeClient());
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        title = (TextView) this.findViewById(R.id.title);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        title.requestFocus();
        source_time = (TextView) this.findViewById(R.id.source_time);
        editorInCharge = (TextView) this.findViewById(R.id.editorInCharge);
        photographers = (TextView) this.findViewById(R.id.photographers);
        report = (TextView) this.findViewById(R.id.report);
        // The comment-type header is inflated once and added as the recycler's header view below.
        View head = LayoutInflater.from(this).inflate(R.layout.new_comment_type_tag,null);
        LayoutInflater.from(this).inflate(R.layout.scan_more_conmment_layout,null);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // The recycler sits inside the ScrollView, so its own scrolling, pull-to-refresh and
        // load-more are turned off. empty_view shows while hotList has no items.
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setEmptyView(empty_view);
        mRecyclerView.addHeaderView(head);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        // The adapter shares hotList, and sourceId is still empty here; handler message 2 supplies
        // the real source id later.
        commentAdapter = new NewsDetailCommentRecycleAdapter(this,hotList,sourceId,story_id);
        mRecyclerView.setAdapter(commentAdapter);

        back_detailnews = (ImageView) this.findViewById(R.id.back_detailnews);
        back_detailnews.setOnClickListener(this);
        goto_comment = (ImageView) this.findViewById(R.id.goto_comment);
        goto_comment.setOnClickListener(this);
        // Comment and share stay unclickable until the detail arrives, because their click
        // handlers dereference newsDetailBean.
        goto_comment.setClickable(false);
        news_comment = (TextView)this.findViewById(R.id.news_comment);
        like_good = (ImageView) this.findViewById(R.id.like_good);
        collect = (ImageView) this.findViewById(R.id.collect);
        share_news = (ImageView) this.findViewById(R.id.share_news);
        like_good.setOnClickListener(this);
        collect.setOnClickListener(this);
        share_news.setOnClickListener(this);
        share_news.setClickable(false);

        goto_comment_activity = (TextView) this.findViewById(R.id.goto_comment_activity);
        goto_comment_activity.setOnClickListener(this);
        player = (MDPlayer) findViewById(R.id.view_super_player);
        video_screen = (FrameLayout) this.findViewById(R.id.video_screen);
        video_cover = (ImageView) this.findViewById(R.id.video_cover);
        video_cover_play = (ImageView) this.findViewById(R.id.video_cover_play);
     }

    /**
     * Only the first video in the list is used. Its url and cover are kept in fields, so the
     * playback cases in onClick can reuse url.
     */
    final void setVideoPlay(){
        List<VideoBean> videoList = newsDetailBean.videoList;
        if(videoList.size()>0){
            url = videoList.get(0).getUrl();
            coverImageUrl =videoList.get(0).getCover_image();
            initPlayer(coverImageUrl,url);
        }
    }

    private boolean isLive;
    MDPlayer player;

    FrameLayout video_screen;
    ImageView video_cover;
    ImageView video_cover_play;
    String url;
    private String coverImageUrl;

    /**
     * The player, the analytics session and the WebView are paused and resumed together with the
     * activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(player != null){
            player.onPause();
        }

        MobclickAgent.onPause(this);

        if(web != null){
            web.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(player != null){
            player.onResume();
        }
        MobclickAgent.onResume(this);

        if(web != null){
            web.onResume();
        }
    }

    /**
     * Releases the player and destroys the WebView as the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(player != null){
            player.onDestroy();
        }

        if(web != null){
            web.destroy();
        }
    }

    /**
     * The close-story action is recorded on every back press, even when the player then consumes
     * the press and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        closeStory();
        if (player != null && player.onBackPressed()) return;
        super.onBackPressed();
    }


    /**
     * Returns at once when there is no video url. When the player reports it is prepared, the
     * cover image is loaded, resolved against the static base. Completion brings back the cover
     * and its play overlay, and tapping the overlay hides both and plays the same url again.
     */
    private void initPlayer(String coverImageUrl,String url) {
        if(url == null || url.equals("")){
            return;
        }
        final String staticUrl = UrlUtil.getStaticUrl(this);
        final String imgUrl = StringUrlUtil.checkSeparator(coverImageUrl);

        final String videoUrl = url;
        if(isLive){
            player.setLive(true);
        }
        // The builder calls set up controls, the network-change callbacks (this activity's onWifi,
        // onMobile, onDisConnect and onNoAvailable) and the lifecycle listeners. The info and
        // error listeners are empty, so playback errors produce no message here.
        player.setControlsEnabled(true)
                .setNetChangeListener(this)
                .setOnPreparedListener(new MDPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        com.bumptech.glide.Glide.with(TYNewsDetailActivity2.this).load(staticUrl + imgUrl).placeholder(R.color.black).error(R.color.black).into(video_cover);
                    }
                })
                .setOnCompleteListener(new Runnable() {
                    @Override
                    public void run() {
                        video_cover.setVisibility(View.VISIBLE);
                        video_cover_play.setVisibility(View.VISIBLE);
                    }
                })
                .setOnInfoListener(new MDPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {

                    }
                })
                .setOnErrorListener(new MDPlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {

                    }
                })
                .setTitle((CharSequence) "");
        // The title set at the end of the chain is replaced by the story title, but the top bar
        // that would show it is hidden.
        player.setScaleType("fitXY");
        player.setTitle((CharSequence) newsDetailBean.title);
        player.setTopBarVisible(false);
        player.start();

        video_cover_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_cover.setVisibility(View.GONE);
                video_cover_play.setVisibility(View.GONE);
                player.play(videoUrl);
            }
        });
    }

    /**
     * Fetches the detail JSON and turns every outcome into a handler message. A non-empty payload
     * becomes message 1, even when it arrives with a failure; a failure result without a payload
     * becomes 404; a null failure result becomes 3. A successful response with an empty payload
     * posts nothing, so the loading overlay stays as it is.
     */
    final void getNews(String url) {
        Commrequest.getCommonJson(TYNewsDetailActivity2.this, url, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean result, int status) {
                System.out.println(result.object);
                if (result.object != null && !result.object.equals("")) {
                    Message msg = new Message();
                    msg.obj = result.object;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(BaseJsonBean result, String errorMessage) {
                Message msg = new Message();
                if (result != null) {
                    if (result.object != null) {
                        msg.obj = result.object;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 404;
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
     * Turns the loading overlay into a retry control: the spinner gives way to the refresh text.
     * Tapping anywhere on the overlay retries the detail and user-state requests when the network
     * is up, or restores the refresh text with a toast when it is not.
     */
    final void setLoadingStatus() {
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                if (NetWorkUtil.isNetworkAvailable(TYNewsDetailActivity2.this)) {
                    getNews(endJsonUrl);
                    if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){
                        getNewsInfo(story_id);
                    }
                } else {
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(TYNewsDetailActivity2.this, TYNewsDetailActivity2.this.getResources().getString(R.string.no_net));
                }
            }
        });
    }

    private ImageView image_cover;
    private TextView image_count;


    /**
     * An empty image list hides the gallery block. Otherwise the cover fills the screen width less
     * two medium paddings, at a height of two thirds of that width: a 1080-pixel screen with
     * 32-pixel padding gives 1016 by 677. Tapping the cover opens the photo screen with the full
     * detail JSON url and the story id.
     */
    final void setImageListData(NewsDetail newsDetail) {
        if(newsDetail.imageList.size()>0){
            image_list_layout.setVisibility(View.VISIBLE);
            DeviceConfig.reinstallScreenSize(this);
            int w = DeviceConfig.getDeviceWidth();
            w = w-(int)this.getResources().getDimension(R.dimen.padding_medium)*2;
            int h = (int) this.getResources().getDimension(R.dimen.height_all_img);
            ViewGroup.LayoutParams layoutParams = image_cover.getLayoutParams();
            layoutParams.height = w*2/3;
            layoutParams.width = w;
            image_cover.setLayoutParams(layoutParams);

            String headImage = newsDetail.headImage;
            String staticUrl = UrlUtil.getStaticUrl(this);
            String url = staticUrl + StringUrlUtil.checkSeparator(headImage);
            GildeImageLoader.getInstance(this)
                    .loadImageLoader(TYNewsDetailActivity2.this, image_cover,
                            url, "centerCrop", R.mipmap.default_large_image);

            // The count label is the number of images followed by a fixed character, e.g. 12
            // images show "12图".
            image_count.setText(newsDetail.imageList.size()+"图");
            image_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // staticUrl here is the local value read above, not the field, and endJsonUrl
                    // is read at tap time, not when the listener is created.
                    Goto("imgs", staticUrl + endJsonUrl , story_id, NewsPhotoDetailActivity.class);
                }
            });
        }else{
            image_list_layout.setVisibility(View.GONE);
        }

    }

    private MyListview vote_listview;
    private TextView vote_time;
    private TextView vote_title;
    TextView vote_status;

    /**
     * Draws the poll for a reader without a login token, reading the status from the reply's
     * "data" object. Statuses 0 and 2 show a disabled button with the not-started or ended label
     * and a list with no click handling attached here. Status 1 shows an enabled submit button.
     * For other statuses the adapter is not rebuilt, but the item-click and submit listeners are
     * attached just as for status 1.
     */
    final void setVote(JSONObject result){
        JSONObject data = result.getJSONObject("data");
        String voteStatus = data.getString("voteStatus");
        String voteStatusDesc = data.getString("voteStatusDesc");
        // Every status from 0 to 4 shows the server's description text; any other value leaves the
        // previous text in place.
        if (voteStatus.equals("0")) {
            vote_status.setText(voteStatusDesc);
        } else if (voteStatus.equals("1")) {
            vote_status.setText(voteStatusDesc);
        } else if (voteStatus.equals("2")) {
            vote_status.setText(voteStatusDesc);
        } else if (voteStatus.equals("3")) {
            vote_status.setText(voteStatusDesc);
        } else if (voteStatus.equals("4")) {
            vote_status.setText(voteStatusDesc);
        }

        vote_title.setText(newsDetailBean.vote.title);

        vote_time.setText("截止时间:" + newsDetailBean.vote.endTime);

        // mode and showResult are copied before any adapter is built, because getView and the
        // click handlers read them.
        showResult = newsDetailBean.vote.showResult;
        mode = newsDetailBean.vote.mode;
        if (voteStatus.equals("2")) {
            submit_vote.setEnabled(false);
            submit_vote.setText("已结束");
            submit_vote.setTextColor(Color.parseColor("#808080"));
            voteList = newsDetailBean.vote.items;
            myAdapter = new MyAdapter(this, voteList);
            vote_listview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else if (voteStatus.equals("0")) {
            submit_vote.setEnabled(false);
            submit_vote.setText("未开始");
            submit_vote.setTextColor(Color.parseColor("#808080"));
            voteList = newsDetailBean.vote.items;
            myAdapter = new MyAdapter(this, voteList);
            vote_listview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else {
            if (voteStatus.equals("1")) {
                submit_vote.setEnabled(true);
                submit_vote.setText("提交投票");
                submit_vote.setTextColor(Color.parseColor("#3793ff"));
                voteList = newsDetailBean.vote.items;
                myAdapter = new MyAdapter(this, voteList);
                vote_listview.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
            }

            // A single-choice tap records the position and redraws, so only that radio button is
            // checked. A multi-choice tap flips the tapped row's check box and stores its new
            // state under the item id.
            vote_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    ViewHolder viewHolder=(ViewHolder) view.getTag();
                    if(mode.equals("0")){
                        selectPosition = position;
                        myAdapter.notifyDataSetChanged();
                        selectBrand = voteList.get(position);
                    }else if(mode.equals("1")){

                        viewHolder.moreSelect.toggle();
                        myAdapter.getSubjectItemMap().put(voteList.get(position).id,viewHolder.moreSelect.isChecked());
                    }

                }
            });

            submit_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Voting needs a login token and a network. Without a token the login screen
                    // opens and nothing is submitted.
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        if (NetWorkUtil.isNetworkAvailable(TYNewsDetailActivity2.this)) {
                            submitVot();
                        } else {
                            ToastUtils.showShort(TYNewsDetailActivity2.this, getResources().getString(R.string.no_net));
                        }
                    } else {
                        Intent toLoginIntent = new Intent(TYNewsDetailActivity2.this, UserLoginActivity.class);
                        startActivity(toLoginIntent);
                    }
                }
            });
        }
    }

    /**
     * Same layout as setVote, but for a logged-in reader: fields are read from the top level of
     * the reply, and userStatus is also checked. For an open poll, userStatus 0 builds a
     * selectable list with an enabled submit button. userStatus 1 disables the button and rebuilds
     * voteList from the reply's items with isShowResult set, so the rows show each item's percent.
     */
    final void setVote2(JSONObject result){
        String voteStatus = result.getString("voteStatus");
        String voteStatusDesc = result.getString("voteStatusDesc");
        if (voteStatus.equals("0")) {
            vote_status.setText(voteStatusDesc);
        } else if (voteStatus.equals("1")) {
            vote_status.setText(voteStatusDesc);
        } else if (voteStatus.equals("2")) {
            vote_status.setText(voteStatusDesc);
        } else if (voteStatus.equals("3")) {
            vote_status.setText(voteStatusDesc);
        } else if (voteStatus.equals("4")) {
            vote_status.setText(voteStatusDesc);
        }

        vote_title.setText(newsDetailBean.vote.title);

        vote_time.setText("截止时间:" + newsDetailBean.vote.endTime);

        showResult = newsDetailBean.vote.showResult;
        mode = newsDetailBean.vote.mode;
        if (voteStatus.equals("2")) {
            submit_vote.setEnabled(false);
            submit_vote.setText("已结束");
            submit_vote.setTextColor(Color.parseColor("#808080"));
            voteList = newsDetailBean.vote.items;
            myAdapter = new MyAdapter(this, voteList);
            vote_listview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else if (voteStatus.equals("0")) {
            submit_vote.setEnabled(false);
            submit_vote.setText("未开始");
            submit_vote.setTextColor(Color.parseColor("#808080"));
            voteList = newsDetailBean.vote.items;
            myAdapter = new MyAdapter(this, voteList);
            vote_listview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else {
            // userStatus is read only when the poll is neither ended nor not started; a null or
            // empty value leaves the list and the button unchanged.
            String userStatus = result.getString("userStatus");

            if (userStatus != null && !userStatus.equals("")) {
                if (userStatus.equals("0")) {
                    voteList = newsDetailBean.vote.items;
                    myAdapter = new MyAdapter(this, voteList);
                    vote_listview.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                    submit_vote.setEnabled(true);
                    submit_vote.setText("提交投票");
                    submit_vote.setTextColor(Color.parseColor("#3793ff"));
                } else if (userStatus.equals("1")) {
                    submit_vote.setEnabled(false);
                    submit_vote.setText("已参与过投票");
                    submit_vote.setTextColor(Color.parseColor("#808080"));
                      JSONArray items = result.getJSONArray("items");
                    voteList = new ArrayList<>();
                    // Set before the adapter is created, so its first getView already hides the
                    // selection controls and shows percentages.
                    isShowResult = true;
                    for(int i = 0 ;i<items.size();i++){
                        JSONObject object = (JSONObject)items.get(i);
                        VoteItemBean voteItemBean = JSON.parseObject(object.toJSONString(),VoteItemBean.class);
                        voteList.add(voteItemBean);
                    }
                    myAdapter = new MyAdapter(this, voteList);
                    vote_listview.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                }
            }

            vote_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    ViewHolder viewHolder=(ViewHolder) view.getTag();
                    if(mode.equals("0")){
                        selectPosition = position;
                        myAdapter.notifyDataSetChanged();
                        selectBrand = voteList.get(position);
                    }else if(mode.equals("1")){

                        viewHolder.moreSelect.toggle();
                        myAdapter.getSubjectItemMap().put(voteList.get(position).id,viewHolder.moreSelect.isChecked());
                    }

                }
            });

            submit_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        if (NetWorkUtil.isNetworkAvailable(TYNewsDetailActivity2.this)) {
                            submitVot();
                        } else {
                            ToastUtils.showShort(TYNewsDetailActivity2.this, getResources().getString(R.string.no_net));
                        }
                    } else {
                        Intent toLoginIntent = new Intent(TYNewsDetailActivity2.this, UserLoginActivity.class);
                        startActivity(toLoginIntent);
                    }
                }
            });
        }
    }
    /**
     * Builds the vote request from the current selection and returns without sending when nothing
     * is chosen. Single-choice sends the one item id at selectPosition. Multi-choice joins every
     * checked item id with a trailing comma: items a, b and c with a and c checked give "a,c,". On
     * success the results view is switched on and the poll is reloaded.
     */
    final void submitVot(){
        SubmitVoteModel submitVoteModel = new SubmitVoteModel();
        if(mode.equals("0")){
            if(selectPosition == -1){
                return;
            }
            submitVoteModel.vote_id = newsDetailBean.vote.id;
            submitVoteModel.item_id_str = voteList.get(selectPosition).id;
        }else{

            String id = "";

            for(int j = 0 ;j<voteList.size();j++){
                // Ids follow voteList order, not the order in which items were tapped.
                if(myAdapter.getSubjectItemMap().get(voteList.get(j).id)){
                    id +=voteList.get(j).id+",";
                }

            }

            if(id.equals("")){
                return ;
            }

            submitVoteModel.vote_id = newsDetailBean.vote.id;
            submitVoteModel.item_id_str = id;
        }



        // A failed submission is silent: no toast appears and the selection stays as it was.
        Commrequest.submitVote(TYNewsDetailActivity2.this,submitVoteModel,new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean result, int status) {
                isShowResult = true;
                getVoteInfo(newsDetailBean);
            }

            @Override
            public void onFailure(BaseJsonBean result, String error_msg) {
            }
        });
    }

    /**
     * Loads the poll's live status and saves the raw reply in SPUtils under the vote id. Before
     * results are shown, it hands the reply to setVote2 when a login token is present and to
     * setVote otherwise. Afterwards it only refreshes the status text and the button, and when
     * showResult is "1" it refills voteList in place from the reply's items and notifies the
     * existing adapter.
     */
    final void getVoteInfo(final NewsDetail newsDetailBean){
        Commrequest.getVoteInfo(TYNewsDetailActivity2.this, newsDetailBean.vote.id, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean result, int status) {
                JSONObject object = JSON.parseObject(result.object);
                SPUtils.put(TYNewsDetailActivity2.this,newsDetailBean.vote.id,object.toJSONString());
                if(!isShowResult){
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        setVote2(object);
                    }else{
                        setVote(object);
                    }
                }else{

                    JSONArray jsonArray = object.getJSONArray("items");

                    String voteStatus = object.getString("voteStatus");
                    String voteStatusDesc = object.getString("voteStatusDesc");
                    if(voteStatus.equals("0")){
                        vote_status.setText(voteStatusDesc);
                    }else if(voteStatus.equals("1")){
                        vote_status.setText(voteStatusDesc);
                    }else if(voteStatus.equals("2")){
                        vote_status.setText(voteStatusDesc);
                    }else if(voteStatus.equals("3")){
                        vote_status.setText(voteStatusDesc);
                    }else if(voteStatus.equals("4")){
                        vote_status.setText(voteStatusDesc);
                    }
                    // userStatus 0 re-enables the submit button and 1 disables it with the same
                    // labels setVote2 uses; any other value leaves the button as it is.
                    String userStatus = object.getString("userStatus");
                    if(userStatus.equals("0")){
                        submit_vote.setEnabled(true);
                        submit_vote.setText("提交投票");
                        submit_vote.setTextColor(Color.parseColor("#3793ff"));
                    }else if(userStatus.equals("1")){
                        submit_vote.setEnabled(false);
                        submit_vote.setText("已参与过投票");
                        submit_vote.setTextColor(Color.parseColor("#808080"));
                    }

                    // Filling the list object the adapter already holds lets a plain notify show
                    // the new percentages. When showResult is not "1", the old rows stay on
                    // screen.
                    if(showResult.equals("1")){
                        voteList.clear();
                        for(int i = 0 ;i<jsonArray.size();i++){
                            JSONObject object1 = (JSONObject)jsonArray.get(i);
                            VoteItemBean voteItemBean = JSON.parseObject(object1.toJSONString(),VoteItemBean.class);
                            voteList.add(voteItemBean);
                        }

                        myAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(BaseJsonBean result, String errorMessage) {
                vote_layout.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Opens the given activity with one string extra under the given key, the fixed "fromType"
     * value "imageList" and the story id under "id".
     */
    final void Goto(String key, String value, String id, Class activity) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key, value);
        intent.putExtra("fromType", "imageList");
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Fills the byline fields, hiding each optional line that is null or empty. It then creates
     * the comment-dialog presenter for this story, and finally assembles and loads the HTML body.
     * The title and description are kept in fields for the share card.
     */
    final void setTextData(final NewsDetail newsDetail) {

        title.setText(newsDetail.title);

        newsTitle = newsDetail.title;
        description = newsDetail.description;

        if(newsDetail.source != null && !newsDetail.source.equals("")){
            source_time.setText("来源：" + newsDetail.source + " " + newsDetail.publishTime);
        }else{
            source_time.setText("来源： 示例传媒" + newsDetail.publishTime);
        }

        if(newsDetail.report !=null && !newsDetail.report.equals("")){
            report.setText("记者：" + newsDetail.report);
        }else{
            report.setVisibility(View.GONE);
        }

        if(newsDetail.photographers !=null && !newsDetail.photographers.equals("")){
            photographers.setText("摄影记者：" + newsDetail.photographers);
        }else{
            photographers.setVisibility(View.GONE);
        }

        if(newsDetail.editorInCharge != null && !newsDetail.editorInCharge.equals("")){
            editorInCharge.setText("责任编辑：" + newsDetail.editorInCharge);
        }else{
            editorInCharge.setVisibility(View.GONE);
        }

        // The presenter exists only from here on, so the comment dialog cannot open before the
        // detail is shown.
        mCommDialogView = new CommDialogClass();
        mCommPresenter = new CommDialogPresenter(this, mCommDialogView, newsDetail.id);

        // The comment entry opens the dialog through the view interface, which forwards to the
        // presenter created just above.
        news_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCommDialogView!=null){
                    mCommDialogView.showCommDialog();
                }
            }
        });


        // The page head and footer come from the cached app config stored under "config". This
        // code expects that JSON to hold a "contentHtmlHead" object with "head" and "footer"
        // strings.
        String configJson = (String) SPUtils.get(this, "config", "");
        JSONObject config = JSON.parseObject(configJson);
        String head = config.getJSONObject("contentHtmlHead").getString("head");
        String footer = config.getJSONObject("contentHtmlHead").getString("footer");

        // Relative image paths in the body are made absolute against the static base, e.g.
        // "/attachments/image/a.jpg" becomes staticUrl followed by "attachments/image/a.jpg".
        String text=newsDetail.text.replace("/attachments/image/",staticUrl + "attachments/image/");
        // The head's remote font stylesheet reference is swapped for the copy bundled in the app's
        // assets.
        String headReplace=head.replace("https://news-app.example/public_resource/public/css/font.css","file:///android_asset/css/font.css");

        // Prefixes the first suitable text paragraph with a bold client label
        String js="<script type='text/javascript'>(function(){var span=\"<span style='font-weight:bold;font-size: 16px;margin-right: 2em;vertical-align: top;'>示例新闻App</span>\";var ps=document.getElementsByTagName(\"p\");if(ps&&ps.length>0){var p;var index;var p1=ps[0];var p2=ps[1];var p3=ps[2];if(p1){var children=p1.children;if(children&&children.length>0){var existsImg=false;for(var i=0;i<children.length;i++){var chile=children[i];if(chile.tagName.toLocaleLowerCase()==\"img\".toLocaleLowerCase()){existsImg=true;break}}if(!existsImg){p=p1}}else{p=p1;index=1}}if(!p&&p2){var summary=p2.getAttribute(\"image_summary\");if(summary!=\"1\"){p=p2;index=2}}if(!p&&p3){p=p3;index=3}if(p){var list=document.body.children;var pHtml=span+p.innerHTML;if(list&&list.length>index){for(var i=0;i<index;i++){var elem=list[i];if(elem.tagName.toLocaleLowerCase()!=\"p\".toLocaleLowerCase()){return}}}if(index==1){if(p.style.textAlign==\"center\"){return}}p.innerHTML=pHtml}}})();</script>";
        // The final page order is head, body, label script, then footer. The inline script
        // therefore runs after the body paragraphs it edits have been parsed.
        text= headReplace + text +js+footer;


        // JavaScript must be on for both the label script and the click handlers injected after
        // loading.
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        // This object is exposed to page scripts as window.jsCallJavaObj. The injected click
        // handlers call showBigImg for plain images and showLink for links. Each method carries
        // @JavascriptInterface because, from API 17 on, the WebView only exposes annotated
        // methods.
        web.addJavascriptInterface(new JsCallJavaObj(){

            @Override
            @JavascriptInterface
            public void showBigImg(String imageUrl) {
                Intent iPho = new Intent(mActivity, NewsPhotoViewActvity.class);
                iPho.putExtra("PHOTO_URL", imageUrl);
                startActivity(iPho);
            }

            @Override
            @JavascriptInterface
            public void showLink(String linkUrl) {
                WebActivity.openWebWindowByContent(mActivity,linkUrl,"","");
            }

            @Override
            @JavascriptInterface
            public void showHtml(String html) {
                Log.d("HTML",html);
                System.out.print(html);
            }
        }, "jsCallJavaObj");
        // Once the page finishes loading, the click handlers are injected; font requests are
        // answered from the app's assets.
        web.setWebViewClient(new WebViewClient() {
                                 @Override
                                 public void onPageFinished(WebView web, String url) {
                                     super.onPageFinished(web, url);
                                     setWebImageClick(web);
                                 }

                                 @Override
                                 public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                                     super.onReceivedClientCertRequest(view, request);
                                 }


                               @Override
                               public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                                   String requestUrl = request.getUrl().toString();
                                   WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
                                   if(requestUrl!=null && requestUrl.contains("**injection**/")) {
                                       String font = requestUrl.substring(requestUrl.indexOf("**injection**/")+"**injection**/".length(), requestUrl.length());
                                       try {
                                           webResourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open(font));
                                       } catch (IOException e) {
                                           e.printStackTrace();
                                       }
                                   }
                                   return webResourceResponse;
                               }
                           }
        );
        // The page is loaded with a null base URL, so it does not resolve against any server; this
        // is why image paths were rewritten above.
        web.loadDataWithBaseURL(null, text.toString(), "text/html", "utf-8", null);
    }

    /**
     * Runs after the page loads. Every link's href is moved into data-href, so the WebView no
     * longer follows it, and a click calls showLink instead; images inside links are marked
     * is-link and send the link target too. Every other image gets a click that passes its src to
     * showBigImg for the full-screen photo screen.
     */
    final void setWebImageClick(WebView webView){
        String jsCode = "javascript:"
                +"\t\t\t\tvar aElement = document.getElementsByTagName('a');"
                +"\t\t\t\t\t\t\t\tif (aElement.length > 0) {"
                +"\t\t\t\t\t\t\t\t\tfor (var i = 0; i < aElement.length; i++) {"
                +"\t\t\t\t\t\t\t\t\t\tvar a = aElement[i];"
                +"\t\t\t\t\t\t\t\t\t\tvar href = a.getAttribute('href');"
                +"\t\t\t\t\t\t\t\t\t\ta.removeAttribute('href');"
                +"\t\t\t\t\t\t\t\t\t\ta.setAttribute('data-href',href);"
                +"\t\t\t\t\t\t\t\t\t\ta.onclick = function () {"
                +"\t\t\t\t\t\t\t\t\t\t\twindow.jsCallJavaObj.showLink(this.getAttribute('data-href'));"
                +"\treturn false;"
                +"\t\t\t\t\t\t\t\t\t};"
                +"\t\t\t\t\t\t\t\t\t\t\t\tvar imgs = a.getElementsByTagName('img');"
                +"\t\t\t\t\t\tfor (var x = 0; x < imgs.length; x++) {"
                +"\t\t\t\t\t\t\tvar img = imgs[x];"
                +"\t\t\t\t\t\t\t\t\timg.setAttribute('is-link','1');"
                +"\t\t\t\t\t\t\timg.setAttribute('data-href',href);"
                +"\t\t\t\t\t\t\timg.onclick = function () {"
                +"\t\t\t\t\t\t\t\t\t\t\t\twindow.jsCallJavaObj.showLink(this.getAttribute('data-href'));"
                +"\treturn false;"
                +"\t\t\t\t\t\t\t\t\t\t};"
                +"\t\t\t\t\t\t}"
                +"\t\t\t\t\t} "
                +"\t\t\t\t}  "
                +"\t\t\t\t\t\t\t\tvar imgElement = document.getElementsByTagName('img');"
                +"\t\t\t\t\t\t\t\tif (imgElement.length > 0) {"
                +"\t\t\t\t\t\t\t\t\tfor (var i = 0; i < imgElement.length; i++) {"
                +"\t\t\t\t\t\t\t\t\t\tvar img = imgElement[i];"
                +"\t\t\t\t\t\tif (!img.hasAttribute('is-link')){"
                +"\t\t\t\t\t\t\t\t\t\t\tvar src = img.getAttribute('src');"
                +"\t\t\t\t\t\t\t\t\t\t\timg.setAttribute('data-src',src);"
                +"\t\t\t\t\t\t\t\t\t\t\timg.onclick = function () {"
                +"\t\t\t\t\t\t\t\t\t\t\t\twindow.jsCallJavaObj.showBigImg(this.getAttribute('data-src'));"
                +"\treturn false;"
                +"\t\t\t\t\t\t\t\t\t\t};"
                +"\t\t\t\t\t\t}"
                +"\t\t\t\t\t}"
                +"\t\t\t\t}"
                ;

        System.err.println("jsCode : "+jsCode);

        // Loading a "javascript:" URL runs the script against the page already shown.
        web.loadUrl(jsCode);
    }



    /**
     * Gives each link a click handler that passes its resolved href to showLink; unlike
     * setWebImageClick, it leaves href in place.
     */
    private void setWebTextClick(WebView webView){
        web.loadUrl("javascript:(function(){"
                +"var imgs=document.getElementsByTagName(\"a\");"
                +"for(var i=0;i<imgs.length;i++){"
                +"imgs[i].onclick=function(){"
                +"window.jsCallJavaObj.showLink(this.href);"
                +"}"
                +"}"
                +"})()");

    }

    /**
     * Calls the page can make through the jsCallJavaObj bridge: open an image full screen, open a
     * link in the in-app web screen, or log a page's HTML.
     */
    interface JsCallJavaObj{
        void showBigImg(String imageUrl);
        void showLink(String linkUrl);
        void showHtml(String html);
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Builds the hot-comment index path from the source id: source id "77" gives "comment/story/"
     * plus CommentPathUtil.getPath("77") plus "/77/hot/index.json". The same relative path also
     * names the local cache file.
     */
    final void hotList(String sourceId) {
        String url = UrlUtil.getStaticUrl(this);
        String endjsonUrl = "comment/story/"+ CommentPathUtil.getPath(sourceId) +"/"+sourceId+"/hot/index.json";
        String endUrl = url + endjsonUrl;
        String filePath = StringUrlUtil.getFilePath(endjsonUrl);
        String fileName = StringUrlUtil.getFileName( endjsonUrl);
        hotIndexJson(endUrl, filePath, fileName);
    }

    /**
     * Conditional fetch of the hot-comment index. A cached copy supplies its stored "timestemp" as
     * If-Modified-Since; a fixed default is sent when nothing is cached. A 200 reply is parsed,
     * stamped with its Last-Modified header, cached and posted; 304 posts the cached copy; any
     * other code posts an empty message; a network failure posts whatever the cache holds,
     * possibly an empty list. All results go to the handler as message 2, because these callbacks
     * run off the main thread.
     */
    private void hotIndexJson(String indexUrl, final String filePath, final String fileName) {
        UrlUtil.getStaticUrl(this);

        String readStr = FileHelper.readStringFromSDCard(filePath, fileName);
        String ifModifiedTime = "1234567" ;
        if (!TextUtils.isEmpty(readStr)) {
            JSONObject jsonObject = JSON.parseObject(readStr);
            ifModifiedTime = jsonObject.getString("timestemp");
        }

        Request request = new Request.Builder()
                .url(indexUrl)
                .addHeader("If-Modified-Since", ifModifiedTime)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ArrayList<CommentNewsBean> hotBeans = new ArrayList<>();
                String s = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(s)) {
                    JSONObject object = JSON.parseObject(s);
                    JSONArray page_data = object.getJSONArray("page_data");
                    for(int i = 0;i<page_data.size();i++){

                        JSONObject object1 = page_data.getJSONObject(i);
                        CommentNewsBean newsBean = JSON.parseObject(object1.toJSONString(),CommentNewsBean.class);
                        hotBeans.add(newsBean);
                    }
                }
                handler.obtainMessage(2, hotBeans).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    // The Last-Modified header, or an empty string when it is absent, is written
                    // into the cached JSON so the next request can send it back.
                    String timestemp = response.header("Last-Modified","");
                    System.out.print(timestemp);
                    String jsonStr = response.body().string();
                    // A 200 body that is not JSON is neither cached nor posted, so the comment
                    // section is left as it was.
                    if (ParseIsJsonUtil.isJson(jsonStr)) {
                        JSONObject object = JSON.parseObject(jsonStr);
                        object.put("timestemp", timestemp);
                        JSONArray page_data = object.getJSONArray("page_data");
                        ArrayList<CommentNewsBean> hotBeans = new ArrayList<>();
                        for(int i = 0;i<page_data.size();i++){

                            JSONObject object1 = page_data.getJSONObject(i);
                            CommentNewsBean newsBean = JSON.parseObject(object1.toJSONString(),CommentNewsBean.class);
                            hotBeans.add(newsBean);
                        }

                        FileHelper.writeConfigToSDCard(filePath, fileName, object.toJSONString());
                        handler.obtainMessage(2, hotBeans).sendToTarget();
                    }
                } else if (response.code() == 304) {


                    // 304 means the cached file is still current, so its page_data is posted; if
                    // the cache is empty, nothing is posted.
                    String s = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject object = JSON.parseObject(s);
                        JSONArray page_data = object.getJSONArray("page_data");
                        ArrayList<CommentNewsBean> hotBeans = new ArrayList<>();
                        for(int i = 0;i<page_data.size();i++){

                            JSONObject object1 = page_data.getJSONObject(i);
                            CommentNewsBean newsBean = JSON.parseObject(object1.toJSONString(),CommentNewsBean.class);
                            hotBeans.add(newsBean);
                        }
                        handler.obtainMessage(2, hotBeans).sendToTarget();
                    }
                }else{
                    // Posts message 2 with no list, which only re-evaluates the section's
                    // visibility.
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }



    /**
     * Single dispatcher for every view registered with this activity as its click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_detailnews:
                closeStory();
                finish();
                break;
            case R.id.collect:
                // Collecting needs a network and a login token. With a token, isCollect chooses
                // between cancelling and adding; without one, the login screen opens.
                if (NetWorkUtil.isNetworkAvailable(TYNewsDetailActivity2.this)) {
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        if(isCollect){
                            cancelcCollectNews();
                        }else{
                            collectNews();
                        }
                    } else {
                        startActivity(new Intent(TYNewsDetailActivity2.this,UserLoginActivity.class));
                    }
                } else {
                    ToastUtils.showShort(TYNewsDetailActivity2.this, getResources().getString(R.string.no_net));
                }
                break;
            case R.id.goto_comment:

                if (NetWorkUtil.isNetworkAvailable(this)) {
                    // A story without an id does nothing here; otherwise the comment list opens
                    // with the story id and the source id.
                    if(newsDetailBean.id == null || newsDetailBean.id.equals("")){

                    }else{
                        Intent intent = new Intent(TYNewsDetailActivity2.this, RecycleCommentNewsActivity3.class);
                        intent.putExtra("id",newsDetailBean.id);
                        intent.putExtra("sourceId",newsDetailBean.sourceId);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                }
                break;
            // Same behaviour as the goto_comment case, reached from the comment-section link.
            case R.id.goto_comment_activity:
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    if(newsDetailBean.id == null || newsDetailBean.id.equals("")){

                    }else{
                        Intent intent = new Intent(TYNewsDetailActivity2.this, RecycleCommentNewsActivity3.class);
                        intent.putExtra("id",newsDetailBean.id);
                        intent.putExtra("sourceId",newsDetailBean.sourceId);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                }
                break;
            // Liking checks only the network; the request carries whatever token is present.
            case R.id.like_good:
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    addGoodNews();
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                }
                break;
                // Starts the player only when setVideoPlay has stored a video url; otherwise it
                // shows a toast.
                case R.id.playBtn:
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(this, "URL地址不正确，请重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                player.start();
                break;
            // The shared page link carries story_id. The thumbnail is the head image resolved
            // against the static base, or the launcher icon when there is none. A description of
            // 50 or more characters is cut to its first 50: a 120-character description shares
            // characters 0 to 49.
            case R.id.share_news:
                if (NetWorkUtil.isNetworkAvailable(this)){
                    String web = "https://news-app.example/mobile/view/share_show?source_type=news_detail&source_id="+story_id;
                    UMWeb web1 = new UMWeb(web);
                    if(newsDetailBean.headImage == null || newsDetailBean.headImage.equals("")){
                        UMImage imgD = new UMImage(this,R.mipmap.tb_launcher);
                        web1.setThumb(imgD);
                    }else{
                        String url = UrlUtil.getStaticUrl(this) + StringUrlUtil.checkSeparator(newsDetailBean.headImage);
                        UMImage imgD = new UMImage(this,url);
                        web1.setThumb(imgD);
                    }
                    if(description == null || description.equals("")){
                    }else{
                        if(description.length()>=50){
                            web1.setDescription(description.substring(0,50));
                        }else{
                            web1.setDescription(description);
                        }
                    }
                    web1.setTitle(newsTitle);
                    share(web1);
                    // The share action record is posted as soon as the share board opens, whatever
                    // the reader then does.
                    shareStory();
                }else{
                    ToastUtils.showShort(this, "网络不给力");
                }

                break;
            case R.id.tv_play_location:
                if (isLive) {
                    Toast.makeText(this, "直播不支持指定播放", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (player != null) {
                    player.play(url, 89528);
                }
                break;
            case R.id.tv_play_switch:
                if (isLive) {
                    player.switchStream(url);
                    return;
                }
                player.switchStream("http://baobab.wandoujia.com/api/v1/playUrl?vid=2614&editionType=high");
                break;
            // Plays the stored video url again when a player exists.
            case R.id.tv_replay:
                if (player != null) {
                    player.play(url);
                }
                break;


        }
    }

    /**
     * Returns early when the detail has not loaded. On success only the icon changes; the button
     * stays clickable here, unlike when getNewsInfo reports an existing like.
     */
    private void addGoodNews() {
        if(newsDetailBean == null){
            return;
        }
        GoodNewsModel goodNewsModel = new GoodNewsModel();
        goodNewsModel.token = BaseApp.getToken();
        goodNewsModel.story_id = newsDetailBean.id;
        Commrequest.addGoodNews(this, goodNewsModel,
                new ResponseListener() {
                    @Override
                    public void onResponse(BaseJsonBean result, int status) {
                        like_good.setImageResource(R.mipmap.good_like);
                    }

                    @Override
                    public void onFailure(BaseJsonBean result, String error_msg) {

                    }
                });
    }

    /**
     * Adds the story to the collection. The icon and isCollect change only after the server
     * confirms; a failure changes nothing.
     */
    private void collectNews() {
        if(newsDetailBean == null){
            return;
        }
        CollectionStoryModel collectionStoryModel = new CollectionStoryModel();
        collectionStoryModel.token = BaseApp.getToken();
        collectionStoryModel.story_id = newsDetailBean.id;
        Commrequest.collectionStory(this, collectionStoryModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean result, int status) {
                collect.setImageResource(R.mipmap.favorite_selected);
                isCollect = true;
            }

            @Override
            public void onFailure(BaseJsonBean result, String error_msg) {

            }
        });
    }

    /**
     * Reverse of collectNews; this request carries only the story id.
     */
    private void cancelcCollectNews() {
        if(newsDetailBean == null){
            return;
        }
        CancelCollectionedStoryModel cancelCollectionedStoryModel = new CancelCollectionedStoryModel();
        cancelCollectionedStoryModel.story_id = newsDetailBean.id;
        Commrequest.cancelSingeCollection(this, cancelCollectionedStoryModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean result, int status) {
                collect.setImageResource(R.mipmap.favorite_regular);
                isCollect  = false;
            }

            @Override
            public void onFailure(BaseJsonBean result, String error_msg) {

            }
        });
    }

    /**
     * Fetches the reader's like and collect state. If a token is still present when the reply
     * arrives, the statuses are read from the top level; otherwise they are read from a nested
     * "data" object. A status of "1" marks the story liked, which also disables the like button,
     * or collected.
     */
    final void getNewsInfo(String storyId) {
        if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){

            Commrequest.getNewsUserState(this, storyId, new ResponseListener() {
                @Override
                public void onResponse(BaseJsonBean result, int status) {
                    if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){
                        JSONObject object = JSON.parseObject(result.object);
                        String goodStatus = object.getString("goodStatus");
                        String collectionStatus  = object.getString("collectionStatus");

                        if(goodStatus.equals("1")){
                            like_good.setImageResource(R.mipmap.good_like);
                            like_good.setClickable(false);
                        }else{
                            like_good.setImageResource(R.mipmap.news_detail_bottom_good);
                        }
                        if(collectionStatus.equals("1")){
                            collect.setImageResource(R.mipmap.favorite_selected);
                            isCollect = true;
                        }else{
                            collect.setImageResource(R.mipmap.favorite_regular);
                            isCollect = false;
                        }
                    }else{
                        JSONObject object1 = JSON.parseObject(result.object);
                        JSONObject object = object1.getJSONObject("data");
                        String goodStatus = object.getString("goodStatus");
                        String collectionStatus  = object.getString("collectionStatus");
                        if(goodStatus.equals("1")){
                            like_good.setImageResource(R.mipmap.good_like);
                            like_good.setClickable(false);
                        }else{
                            like_good.setImageResource(R.mipmap.news_detail_bottom_good);
                        }
                        if(collectionStatus.equals("1")){
                            collect.setImageResource(R.mipmap.favorite_selected);
                            isCollect = true;
                        }else{
                            collect.setImageResource(R.mipmap.favorite_regular);
                            isCollect = false;
                        }
                    }

                }

                @Override
                public void onFailure(BaseJsonBean result, String error_msg) {

                }
            });
        }

    }

    /**
     * Share callbacks: success and error both log the "Forward" analytics event and show a toast
     * naming the platform; start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            MobclickAgent.onEvent(TYNewsDetailActivity2.this, "Forward");
            Toast.makeText(TYNewsDetailActivity2.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(TYNewsDetailActivity2.this, "Forward");
            Toast.makeText(TYNewsDetailActivity2.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw","throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }
    };


    /**
     * Opens a centred share board for the given web card, offering four platforms, with a cancel
     * button, no indicator and no item background shape, and reporting to umShareListener.
     */
    private void share(UMWeb web1){
        ShareBoardConfig shareBoard = new ShareBoardConfig();
        shareBoard.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        shareBoard.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        shareBoard.setCancelButtonVisibility(true);
        shareBoard.setIndicatorVisibility(false);
        new ShareAction(this).withMedia(web1)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open(shareBoard);

    }

    /**
     * Forwards activity results to the share SDK so it can complete shares that return from other
     * apps.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts a "close_story" action record for this story with the device id. A logged-in reader
     * adds the token; otherwise the stored user id, or an empty string, is sent. The reply is
     * ignored either way.
     */
    private void closeStory(){
        CollectAppActionModel collectAppActionModel = new CollectAppActionModel();
        collectAppActionModel.action="close_story";
        collectAppActionModel.device_id= DeviceUtil.getDeviceId(this);
        if (BaseApp.isLogin) {
            collectAppActionModel.token = BaseApp.getToken();
        } else {
            String user_id = (String) SPUtils.get(this, "user_id", "");
            if (user_id != null && !user_id.equals("")) {
                collectAppActionModel.user_id = user_id;
            } else {
                collectAppActionModel.user_id = "";
            }
        }
        collectAppActionModel.data_id=story_id;
        collectAppActionModel.count="1";
        Commrequest.collectAction(TYNewsDetailActivity2.this, collectAppActionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean result, int status) {

            }

            @Override
            public void onFailure(BaseJsonBean result, String error_msg) {
            }
        });
    }


    /**
     * Network-change callbacks registered through the player's builder; each one only shows a
     * toast.
     */
    @Override
    public void onWifi() {
        Toast.makeText(this, "当前网络环境是WIFI", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMobile() {
        Toast.makeText(this, "当前网络环境是手机网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisConnect() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same record as closeStory, but with action "share" and share_type "0".
     */
    private void shareStory(){
        CollectAppActionModel collectAppActionModel = new CollectAppActionModel();
        collectAppActionModel.action="share";
        collectAppActionModel.device_id= DeviceUtil.getDeviceId(this);
        if (BaseApp.isLogin) {
            collectAppActionModel.token = BaseApp.getToken();
        } else {
            String user_id = (String) SPUtils.get(this, "user_id", "");
            if (user_id != null && !user_id.equals("")) {
                collectAppActionModel.user_id = user_id;
            } else {
                collectAppActionModel.user_id = "";
            }
        }
        collectAppActionModel.share_type="0";
        collectAppActionModel.data_id=story_id;
        collectAppActionModel.count="1";
        Commrequest.collectAction(TYNewsDetailActivity2.this, collectAppActionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean result, int status) {

            }

            @Override
            public void onFailure(BaseJsonBean result, String error_msg) {
            }
        });
    }


}
