/*
 * Loads one news story from a JSON address and shows it: the title and byline, the HTML body in a
 * WebView, and an optional photo gallery, video, poll and hot-comment list. getNews hands the JSON
 * to the main-thread handler. Its case 1 parses newsDetailBean and calls setImageListData,
 * setVideoPlay, setTextData, getVoteInfo and hotList in turn, and hotIndexJson answers later
 * through case 2. newsDetailBean, voteList, myAdapter, mode, selectPosition and isShowResult are
 * shared between these steps, so any code that reads them must run after case 1. The bottom bar
 * handles like, favourite, comments and sharing, and closing or sharing a story is reported
 * through Commrequest.collectAction.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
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
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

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
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新闻详情
 */
public class TYNewsDetailActivity4 extends BaseAppActivity implements View.OnClickListener, MDPlayer.OnNetChangeListener {

    private String string = null;
    private List<ViewBean> vblist = new ArrayList<>();
    private String newsTitle = null; //标题
    private String description = null;
    private String sourceId = "";
    private FrameLayout image_list_layout; //图集
    FrameLayout video_screen;
    private ImageView image_cover;
    private TextView image_count; //图集数量
    private LinearLayout container; //图集容器
    TextView vote_status; //投票状态
    private TextView vote_time; //投票时间
    private TextView vote_title; //投票标题
    LinearLayout vote_layout; //投票布局
    TextView submit_vote;
    private MyListview vote_listview;
    private TextView news_comment;
    private WebView web;
    private View empty_view;
    private TextView title, source_time, report, photographers, editorInCharge; //标题，来源，
    ScrollView scrollView;

    String url, story_id = "", endJsonUrl = "";
    private String staticUrl;
    private String coverImageUrl;
    private TextView goto_comment_activity;
    ImageView video_cover, video_cover_play, like_good, collect, goto_comment;
    private ImageView share_news;
    boolean isCollect = false;
    MDPlayer player;
    private boolean isLive;
    private ImageView back_detailnews;
    ArrayList<CommentNewsBean> hotList = new ArrayList<>();
    /**
     * Used only by hotIndexJson. A read that takes longer than 10 seconds fails and lands in that
     * method's onFailure, which falls back to the comment file cached on storage.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Always the same object as this. It lets the anonymous JavaScript bridge and the listeners
     * start activities without qualifying the outer class.
     */
    Activity mActivity;
    private XRecyclerView mRecyclerView;
    /**
     * Both stay null until setTextData creates them. Until the story has been rendered, tapping
     * the comment entry or calling CommDialogClass does nothing.
     */
    ICommDialogView mCommDialogView = null;
    private CommDialogPresenter mCommPresenter = null;

    /**
     * Reads the story id and JSON address from the launch, builds the views, then starts the story
     * request. For a logged-in user it also starts the request for like and favourite state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on API 21 and 22, that is LOLLIPOP or later but below M. The translucent bars
        // are cleared and the status bar gets a solid colour, because light status-bar icons only
        // exist from M onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (Build.VERSION_CODES.M > Build.VERSION.SDK_INT) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#cd020a"));
            }
        }
        // setSystemUiVisibility replaces the whole flag set. On every version this call therefore
        // drops the LAYOUT_STABLE flag set above and keeps a full-screen layout with light
        // status-bar icons. Below M the light-icon flag has no effect.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.news_detail_rich_test2);
        mActivity = this;
        staticUrl = UrlUtil.getStaticUrl(mActivity);

        // A deep link gives the query parameters newsId and jsonUrl, and jsonUrl goes into
        // endJsonUrl. A normal launch gives the extras id and endJsonUrl, and its jsonUrl extra
        // goes into detailUrl. Either way getNews loads endJsonUrl, so a launch without it has
        // nothing to show.
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        System.out.println("scheme:" + scheme);
        System.out.println("dataString:" + intent.getDataString());
        if (uri != null) {
            story_id = uri.getQueryParameter("newsId");
            endJsonUrl= uri.getQueryParameter("jsonUrl");
            System.out.println("story_id:" + story_id);
            System.out.println("endJsonUrl:" + endJsonUrl);
        } else {
            if (getIntent() != null) {
                detailUrl = getIntent().getStringExtra("jsonUrl");
                endJsonUrl = getIntent().getStringExtra("endJsonUrl");
                story_id = getIntent().getStringExtra("id");

            }
        }
        // initView must come first, because the handler callbacks started by getNews write into
        // the views it looks up. The user-state request is made only when the login token is
        // non-empty.
        initView();
        getNews(endJsonUrl);
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            getNewsInfo(story_id);
        }

    }

    private String detailUrl = "";
    /**
     * Looks up the views, sets up the WebView, the comment list and the bottom bar, and prepares
     * the JZ player and the accelerometer listener. The scroll view is hidden here and handler
     * case 1 makes it visible, so a story that is only partly loaded is never shown.
     */
    private void initView() {

        vote_layout = findViewById(R.id.vote_layout);
        vote_listview = findViewById(R.id.vote_listview);
        vote_status = findViewById(R.id.vote_status);
        vote_time = findViewById(R.id.vote_time);
        vote_title = findViewById(R.id.vote_title);
        submit_vote = findViewById(R.id.submit_vote);
        empty_view = findViewById(R.id.empty_view);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setVisibility(View.GONE);
        image_list_layout = (FrameLayout) findViewById(R.id.image_list_layout);
        image_cover = (ImageView) findViewById(R.id.image_cover);
        image_count = (TextView) findViewById(R.id.image_count);
        container = (LinearLayout) findViewById(R.id.container);
        web = (WebView) findViewById(R.id.web);
        // Pages may open windows and use DOM storage. JavaScript itself is switched on later, in
        // setTextData, just before the page is loaded.
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebChromeClient(new MyWebChromeClient());
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        title = (TextView) findViewById(R.id.title);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        title.requestFocus();
        source_time = (TextView) findViewById(R.id.source_time);
        editorInCharge = (TextView) findViewById(R.id.editorInCharge);
        photographers = (TextView) findViewById(R.id.photographers);
        report = (TextView) findViewById(R.id.report);
        View typeCommentView = LayoutInflater.from(this).inflate(R.layout.new_comment_type_tag, null);
        LayoutInflater.from(this).inflate(R.layout.scan_more_conmment_layout, null);
        // The comment list sits inside the page's ScrollView, so its own scrolling,
        // pull-to-refresh and load-more are turned off. empty_view is shown while the adapter has
        // no rows.
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        //禁用RecycleView的滚动使用ScrollView；
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyView(empty_view);
        mRecyclerView.addHeaderView(typeCommentView);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        // The adapter wraps hotList itself, so handler case 2 only needs to append to that list
        // and notify. sourceId is still empty here, and case 2 passes the real value through
        // setSourceId.
        commentAdapter = new NewsDetailCommentRecycleAdapter(TYNewsDetailActivity4.this, hotList, sourceId, story_id);
        mRecyclerView.setAdapter(commentAdapter);

        back_detailnews = (ImageView) findViewById(R.id.back_detailnews);
        back_detailnews.setOnClickListener(this);
        goto_comment = (ImageView) findViewById(R.id.goto_comment);
        goto_comment.setOnClickListener(this);
        // goto_comment and share_news stay unclickable until handler case 1 has set
        // newsDetailBean, because their click branches read it.
        goto_comment.setClickable(false);
        news_comment = (TextView) findViewById(R.id.news_comment);
        like_good = (ImageView) findViewById(R.id.like_good);
        collect = (ImageView) findViewById(R.id.collect);
        share_news = (ImageView) findViewById(R.id.share_news);
        like_good.setOnClickListener(this);
        collect.setOnClickListener(this);
        share_news.setOnClickListener(this);
        share_news.setClickable(false);
        goto_comment_activity = (TextView)findViewById(R.id.goto_comment_activity);
        goto_comment_activity.setOnClickListener(this);
        player = (MDPlayer)findViewById(R.id.view_super_player);
        video_screen = (FrameLayout) findViewById(R.id.video_screen);
        video_cover= (ImageView)findViewById(R.id.video_cover);
        video_cover_play= (ImageView)findViewById(R.id.video_cover_play);

        //自定义组件
        mJzVideoPlayerStandard = (JZVideoPlayerStandard) findViewById(R.id.jz_video);

        LinkedHashMap map = new LinkedHashMap();
        map.put("高清", "http://jzvd.nathen.cn/22b4de0e2b1245959c5baa77fe0bf14e/896a137559084b7eb879f5441faff20d-5287d2089db37e62345123a1be272f8b.mp4");
        map.put("标清", "http://jzvd.nathen.cn/22b4de0e2b1245959c5baa77fe0bf14e/896a137559084b7eb879f5441faff20d-5287d2089db37e62345123a1be272f8b.mp4");
        map.put("普清", "http://jzvd.nathen.cn/22b4de0e2b1245959c5baa77fe0bf14e/896a137559084b7eb879f5441faff20d-5287d2089db37e62345123a1be272f8b.mp4");
        Object[] objects = new Object[]{map};
        mJzVideoPlayerStandard.setUp(objects, 2, 0, "");
        mJzVideoPlayerStandard.dataSourceObjects = new Object[]{map, false, new HashMap()};
        ((HashMap) mJzVideoPlayerStandard.dataSourceObjects[2]).put("key", "value");
        // The listener is created here but registered only in onResume and removed in onPause. The
        // JZ player therefore reacts to device tilt only while this screen is in the foreground.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new JZVideoPlayer.JZAutoFullscreenListener();
    }

    JZVideoPlayerStandard mJzVideoPlayerStandard;
    JZVideoPlayer.JZAutoFullscreenListener mSensorEventListener;
    SensorManager mSensorManager;

    /**
     * Uses only the first entry of videoList. Its address is kept in url for the play overlay and
     * the replay and switch clicks. The caller has already made sure the list is non-null and
     * non-empty.
     */
    final void setVideoPlay() {
        List<VideoBean> videoList = newsDetailBean.videoList;
        if(videoList.size() > 0) {
            url = videoList.get(0).getUrl();
            coverImageUrl = videoList.get(0).getCover_image();
            initPlayer(coverImageUrl, url);
        }
    }

    /**
     * 暂停播放器、网页和重力感应，并停止当前视频。
     */
    @Override
    protected void onPause() {
        // Pauses the MDPlayer, the analytics session and the WebView. It removes the sensor
        // listener that onResume registered and lets the JZ player pause its playback.
        super.onPause();
        if (player != null){
            player.onPause();
        }
        MobclickAgent.onPause(this);
        if (web != null){
            web.onPause();
        }
        mSensorManager.unregisterListener(mSensorEventListener);
        JZVideoPlayer.clearSavedProgress(this, null);
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        // Mirrors onPause step for step. Registering the accelerometer listener on every resume
        // matches its removal on every pause, so the listener is never registered twice.
        super.onResume();
        if (player != null){
            player.onResume();
        }
        MobclickAgent.onResume(this);
        if (web != null){
            web.onResume();
        }
        Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        JZVideoPlayer.goOnPlayOnResume();

    }

    @Override
    protected void onDestroy() {
        // Releases the player and the WebView. web must not be used after destroy, and nothing in
        // this class touches it afterwards.
        super.onDestroy();
        if (player != null){
            player.onDestroy();
        }
        if (web != null) {
            web.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // closeStory runs before either player is asked. A press that only leaves full screen is
        // therefore also reported as a close, and one visit can report more than once.
        closeStory();
        // MDPlayer gets the press first, then the JZ player. The activity finishes only when
        // neither of them reports that it handled the press.
        if (player != null && player.onBackPressed()) {
            return;
        }
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }

    }

    private MDPlayer.OnErrorListener errorListener = new MDPlayer.OnErrorListener() {
        @Override
        public void onError(int errorCode, int page) {
        }
    };
    /**
     * Returns at once when url is null or empty, before any listener is set. Otherwise it wires
     * the MDPlayer callbacks, sets the scale type and the story title, and starts the player.
     * Playback of url begins only when the play overlay is tapped.
     */
    private void initPlayer(final String coverImageUrl, final String url) {
        if (url == null || url.equals("")) {
            return;
        }
        final String staticUrl = UrlUtil.getStaticUrl(this);
        final String image_url = StringUrlUtil.checkSeparator(coverImageUrl);
        if (isLive) {
            player.setLive(true);
        }
        // When playback is prepared, the cover is loaded from staticUrl plus the separator-checked
        // relative image path, with black shown while it loads or if it fails. When playback
        // completes, the cover and play button come back, so the same overlay can start the video
        // again.
        player.setNetChangeListener(true).setOnNetChangeListener(this).onPrepared(new MDPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                com.bumptech.glide.Glide.with(TYNewsDetailActivity4.this)
                        .load(staticUrl + image_url)
                        .placeholder(R.color.black)
                        .error(R.color.black)
                        .into(video_cover);
            }
        }).onComplete(new Runnable() {
            @Override
            public void run() {
                //播放完毕
                video_cover.setVisibility(View.VISIBLE);
                video_cover_play.setVisibility(View.VISIBLE);
             }
        }).onInfo(new MDPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
            }
        }).onError(errorListener).setTitle("");
        player.setScaleType("fitXY");
        player.setTitle(newsDetailBean.title);
        player.setShowNavIcon(false);
        player.start();
        // The tap hides the overlay and plays the url captured when initPlayer was called, not the
        // current value of the url field.
        video_cover_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                video_cover.setVisibility(View.GONE);
                video_cover_play.setVisibility(View.GONE);
                player.play(url);
            }
        });
    }

    /**
     * Fetches the story JSON and replies only through handler messages. A what of 1 carries the
     * JSON string and is handled in case 1. A what of 3 means there was no response object at all
     * and shows the no-network toast. A what of 404 means a response arrived without a body, and
     * since the handler has no case for it, nothing changes.
     */
    private void getNews(String endJsonUrl) {
        Commrequest.getCommonJson(this, endJsonUrl, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int requestId) {

                System.out.println(baseJsonBean.object);
                // A null or empty body sends no message, so the content stays hidden behind the
                // scroll view.
                if (baseJsonBean.object != null && !baseJsonBean.object.equals("")) {
                    Message msg = new Message();
                    msg.obj = baseJsonBean.object;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String msg) {
                // A failure that still carries a body is drawn exactly like a success, because it
                // is sent with what 1.
                Message message = new Message();
                if (baseJsonBean != null) {
                    if (baseJsonBean.object != null) {
                        message.obj = baseJsonBean.object;
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        message.what = 404;
                        handler.sendMessage(message);
                    }
                } else {
                    message.what = 3;
                    handler.sendMessage(message);
                }

            }
        });

    }

    /**
     * Shows the gallery block only when imageList has entries. The cover is as wide as the screen
     * minus two medium paddings and two thirds as tall. For example, a 1080-pixel screen with
     * 30-pixel padding gives 1020 by 680. The count label reads, for example, 12图 for twelve
     * images.
     */
    final void setImageListData(NewsDetail newsDetail) {
        if (newsDetail.imageList.size() > 0) {
            image_list_layout.setVisibility(View.VISIBLE); //图集布局
            //自适应手机
            DeviceConfig.reinstallScreenSize(this);
            int imgWidth = DeviceConfig.getDeviceWidth() - (int) this.getResources().getDimension(R.dimen.padding_medium) * 2; //减去左右边距
            int h = (int) this.getResources().getDimension(R.dimen.height_all_img); //图集封面高度
            ViewGroup.LayoutParams pp = image_cover.getLayoutParams();
            pp.height = imgWidth * 2 / 3;
            pp.width = imgWidth;
            image_cover.setLayoutParams(pp);
            String imgUrl = newsDetail.headImage;
            String url = UrlUtil.getStaticUrl(this) + StringUrlUtil.checkSeparator(imgUrl);

            GildeImageLoader.getInstance(this).loadImageLoader(this, image_cover,
                    url,
                    "centerCrop",
                    R.mipmap.default_large_image);
            image_count.setText(newsDetail.imageList.size() + "图");
            final String staticUrl = UrlUtil.getStaticUrl(this);
            // Tapping the cover opens the photo-detail screen through Goto. It passes the key imgs
            // with the full JSON address (staticUrl plus endJsonUrl) and the story id.
            image_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Goto("imgs", staticUrl + endJsonUrl, story_id, NewsPhotoDetailActivity.class);
                }
            });
        } else {
            image_list_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the poll for a guest. The status fields are read from the data object inside the vote
     * response, while the title, end time, showResult and mode come from newsDetailBean.vote.
     * Status 0 (not started) and 2 (ended) show a read-only list with a grey, disabled submit
     * button. Status 1 builds an active list. Any other status keeps the earlier list but, like 1,
     * still gets the tap and submit listeners.
     */
    final void setVote(JSONObject jsonObject) {
        JSONObject imgnewsObject = jsonObject.getJSONObject("data");
        String status = imgnewsObject.getString("voteStatus");
        String statusDesc = imgnewsObject.getString("voteStatusDesc");
        // Every branch shows the server's description unchanged. A status outside 0 to 4 leaves
        // the earlier text in place.
        if (status.equals("0")) {
            vote_status.setText(statusDesc);
        } else if (status.equals("1")) {
            vote_status.setText(statusDesc);
        } else if (status.equals("2")) {
            vote_status.setText(statusDesc);
        } else if (status.equals("3")) {
            vote_status.setText(statusDesc);
        } else if (status.equals("4")) {
            vote_status.setText(statusDesc);
        }
        vote_title.setText(newsDetailBean.vote.title);
        vote_time.setText("截止时间:" + newsDetailBean.vote.endTime);
        showResult = newsDetailBean.vote.showResult;
        mode = newsDetailBean.vote.mode;
        if (status.equals("2")) {
            submit_vote.setEnabled(false);
            submit_vote.setText("已结束");
            submit_vote.setTextColor(Color.parseColor("#808080"));
            // voteList becomes the same object as newsDetailBean.vote.items, and the adapter keeps
            // that same list. A later in-place change to voteList therefore also changes the
            // parsed story and shows up after notifyDataSetChanged.
            voteList = newsDetailBean.vote.items;
            myAdapter = new MyAdapter(TYNewsDetailActivity4.this, voteList);
            vote_listview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else if (status.equals("0")) {
            submit_vote.setEnabled(false);
            submit_vote.setText("未开始");
            submit_vote.setTextColor(Color.parseColor("#808080"));
            voteList = newsDetailBean.vote.items;
            myAdapter = new MyAdapter(TYNewsDetailActivity4.this, voteList);
            vote_listview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else {
            if (status.equals("1")) {
                submit_vote.setEnabled(true);
                submit_vote.setText("提交投票");
                submit_vote.setTextColor(Color.parseColor("#3793ff"));
                voteList = newsDetailBean.vote.items;
                myAdapter = new MyAdapter(TYNewsDetailActivity4.this, voteList);
                vote_listview.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
            }

            // In single mode 0, a tap records selectPosition and redraws so that only this row's
            // radio button is checked. In multi mode 1, the row's checkbox is toggled and its
            // state is stored under the item id in the adapter's map, which submitVot reads.
            vote_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (mode.equals("0")) { //单选条目
                        selectPosition = position;
                        myAdapter.notifyDataSetChanged();
                        selectBrand = voteList.get(position);
                    } else if (mode.equals("1")) { //多选
                        holder.moreSelect.toggle();
                        myAdapter.getSubjectItemMap().put(voteList.get(position).id,
                                holder.moreSelect.isChecked());
                    }
                }
            });
            // Submitting needs a non-empty token. Without one the login screen opens, and without
            // a network only a toast is shown.
            submit_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                                 if (NetWorkUtil.isNetworkAvailable(TYNewsDetailActivity4.this)) {
                                     submitVot();
                                 } else {
                                     ToastUtils.showShort(TYNewsDetailActivity4.this, getResources().getString(R.string.no_net));
                                 }
                     }
                     else{
                         Intent intent = new Intent(TYNewsDetailActivity4.this, UserLoginActivity.class);
                         startActivity(intent);
                     }

                }
            });

        }
    }

    /**
     * Draws the poll for a logged-in user. Status fields and userStatus are read from the top
     * level of the response. For a poll that is neither 0 nor 2, userStatus 0 shows a selectable
     * list with submit enabled. userStatus 1 disables submit and switches to the results view.
     */
    final void setVote2(JSONObject jsonObject){
        String status = jsonObject.getString("voteStatus");
        String statusDesc = jsonObject.getString("voteStatusDesc");
        if (status.equals("0")) {
            vote_status.setText(statusDesc);
        } else if (status.equals("1")) {
            vote_status.setText(statusDesc);
        } else if (status.equals("2")) {
            vote_status.setText(statusDesc);
        } else if (status.equals("3")) {
            vote_status.setText(statusDesc);
        } else if (status.equals("4")) {
            vote_status.setText(statusDesc);
        }
        vote_title.setText(newsDetailBean.vote.title);
        vote_time.setText("截止时间:" + newsDetailBean.vote.endTime);
        showResult = newsDetailBean.vote.showResult;
        mode = newsDetailBean.vote.mode;
        if (status.equals("2")) {
            submit_vote.setEnabled(false);
            submit_vote.setText("已结束");
            submit_vote.setTextColor(Color.parseColor("#808080"));
            voteList = newsDetailBean.vote.items;
            myAdapter = new MyAdapter(TYNewsDetailActivity4.this, voteList);
            vote_listview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else if (status.equals("0")) {
            submit_vote.setEnabled(false);
            submit_vote.setText("未开始");
            submit_vote.setTextColor(Color.parseColor("#808080"));
            voteList = newsDetailBean.vote.items;
            myAdapter = new MyAdapter(TYNewsDetailActivity4.this, voteList);
            vote_listview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else {
            JSONArray votearray = null;
            // A null or empty userStatus leaves the list and button as they were. Only the tap and
            // submit listeners below are attached.
            String vote_status = jsonObject.getString("userStatus");
            if(vote_status != null && !vote_status.equals("")){
                if(vote_status.equals("0")){
                    voteList = newsDetailBean.vote.items;
                    myAdapter = new MyAdapter(TYNewsDetailActivity4.this, voteList);
                    vote_listview.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();

                    submit_vote.setEnabled(true);
                    submit_vote.setText("提交投票");
                    submit_vote.setTextColor(Color.parseColor("#3793ff"));

                }
                else if (vote_status.equals("1")) {
                    submit_vote.setEnabled(false);
                    submit_vote.setText("已参与过投票");
                    submit_vote.setTextColor(Color.parseColor("#808080"));
                    votearray = jsonObject.getJSONArray("items");
                    // A new list is built from the response's items rather than reusing
                    // newsDetailBean.vote.items, so the rows carry the server's percentages.
                    // Setting isShowResult makes the adapter show those percentages instead of
                    // selection controls.
                    voteList = new ArrayList<>();
                    isShowResult = true;
                    for (int i = 0; i < votearray.size(); i++) {
                        JSONObject voteobj = (JSONObject) votearray.get(i);
                        VoteItemBean voteItem = JSON.parseObject(voteobj.toJSONString(), VoteItemBean.class);
                        voteList.add(voteItem);
                    }
                    myAdapter = new MyAdapter(TYNewsDetailActivity4.this, voteList);
                    vote_listview.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                }

            }
            vote_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (mode.equals("0")) { //单选条目
                        selectPosition = position;
                        myAdapter.notifyDataSetChanged();
                        selectBrand = voteList.get(position);
                    } else if (mode.equals("1")) { //多选
                        holder.moreSelect.toggle();
                        myAdapter.getSubjectItemMap().put(voteList.get(position).id,
                                holder.moreSelect.isChecked());
                    }
                }
            });
            submit_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        if (NetWorkUtil.isNetworkAvailable(TYNewsDetailActivity4.this)) {
                            submitVot();
                        } else {
                            ToastUtils.showShort(TYNewsDetailActivity4.this, getResources().getString(R.string.no_net));
                        }
                    }
                    else{
                        Intent intent = new Intent(TYNewsDetailActivity4.this, UserLoginActivity.class);
                        startActivity(intent);
                    }

                }
            });

        }

    }

    /**
     * 提交投票
     */
    final void submitVot() {
        // In single mode, nothing is sent while selectPosition is still -1. In multi mode, the id
        // of each checked item is joined and followed by a comma: with items 7 and 9 checked, the
        // loop builds 7,9,. If nothing is checked, it returns without a request.
        SubmitVoteModel submitVoteModel = new SubmitVoteModel();
        if (mode.equals("0")) {
            if (selectPosition != -1) {
                submitVoteModel.vote_id = newsDetailBean.vote.id;
                submitVoteModel.item_id_str = voteList.get(selectPosition).id;
            } else {
                return;
            }
        } else {
            String item_id = "";
            for (int i = 0; i < voteList.size(); i++) {
                // The Boolean is unboxed, so every id in voteList must be a key in the adapter's
                // map. The adapter constructor adds each id with false, so this holds while
                // voteList is the list the adapter was built from.
                if (myAdapter.getSubjectItemMap().get(voteList.get(i).id)) {
                    item_id += voteList.get(i).id + ",";
                }
            }
            if (item_id.length() > 0) {
                item_id.substring(item_id.length() - 1, item_id.length());
            }
            if (item_id.equals("")) { //判断是否有参与
                return;
            }
            submitVoteModel.vote_id = newsDetailBean.vote.id;
            submitVoteModel.item_id_str = item_id;
        }
        // On success the results view is switched on and getVoteInfo redraws the poll from fresh
        // server data. A failure is ignored, and the choices stay on screen.
        Commrequest.submitVote(TYNewsDetailActivity4.this, submitVoteModel, new ResponseListener() {
                    @Override
                    public void onResponse(BaseJsonBean baseJsonBean, int requestId) {
                        isShowResult = true;
                        getVoteInfo(newsDetailBean);
                    }

                    @Override
                    public void onFailure(BaseJsonBean baseJsonBean, String msg) {

                    }
                }
        );
    }

    /**
     * 获取投票信息，缓存后刷新投票界面
     */
    final void getVoteInfo(NewsDetail detial) {
        // Fetches the poll state and caches the raw JSON in SPUtils under the vote id before
        // drawing anything. While isShowResult is false, it draws the full poll with setVote2 for
        // a logged-in user or setVote for a guest. After that it only updates the status text and
        // submit button, and swaps in the server's rows when showResult is 1. On failure the vote
        // layout is still made visible.
        Commrequest.getVoteInfo(TYNewsDetailActivity4.this, detial.vote.id,
                new ResponseListener() {
                    @Override
                    public void onResponse(BaseJsonBean baseJsonBean, int requestId) {
                        JSONObject jsonData = JSON.parseObject(baseJsonBean.object);
                        SPUtils.put(TYNewsDetailActivity4.this, detial.vote.id, jsonData.toJSONString());
                        if (!isShowResult) {

                            if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                                setVote2(jsonData);
                            }
                            else{
                                setVote(jsonData);
                            }


                        } else {
                                JSONArray votearray = jsonData.getJSONArray("items");
                                String status = jsonData.getString("voteStatus");
                                String statusDesc = jsonData.getString("voteStatusDesc");
                                if (status.equals("0")) {
                                    vote_status.setText(statusDesc);
                                } else if (status.equals("1")) {

                                    vote_status.setText(statusDesc);
                                } else if (status.equals("2")) {
                                    vote_status.setText(statusDesc);
                                } else if (status.equals("3")) {
                                    vote_status.setText(statusDesc);
                                } else if (status.equals("4")) {
                                    vote_status.setText(statusDesc);
                                }

                                String vote_status = jsonData.getString("userStatus");
                                if(vote_status.equals("0")){
                                    submit_vote.setEnabled(true);
                                    submit_vote.setText("提交投票");
                                    submit_vote.setTextColor(Color.parseColor("#3793ff"));
                                }
                                else if(vote_status.equals("1")){
                                    submit_vote.setEnabled(false);
                                    submit_vote.setText("已参与过投票");
                                    submit_vote.setTextColor(Color.parseColor("#808080"));
                                }

                            //显结果
                            if (showResult.equals("1")) {

                                // voteList is cleared and refilled in place rather than replaced,
                                // because myAdapter holds the same list object. When voteList is
                                // also newsDetailBean.vote.items, that list changes too. If
                                // showResult is not 1, the rows keep their earlier percentages.
                                voteList.clear();
                                for (int i = 0; i < votearray.size(); i++) {
                                    JSONObject json = (JSONObject) votearray.get(i);
                                    VoteItemBean voteItem = JSON.parseObject(json.toJSONString(), VoteItemBean.class);
                                    voteList.add(voteItem);
                                }
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaseJsonBean baseJsonBean, String msg) {

                        vote_layout.setVisibility(View.VISIBLE);
                    }

                }

        );
    }

    //goto and switch activity
    final void Goto(String key, String value, String news_id, Class target) {
        // Opens target with the given key and value, fromType set to imageList, and the story id
        // under id. In this class, only the gallery cover calls it.
        Intent mIntentPhotoNews = new Intent(this, target);
        mIntentPhotoNews.putExtra(key, value);
        mIntentPhotoNews.putExtra("fromType", "imageList");
        mIntentPhotoNews.putExtra("id", news_id);
        startActivity(mIntentPhotoNews);

    }

    /**
     * Fills the title and byline, hiding each reporter line that is null or empty. It creates the
     * comment-dialog presenter for news.id. It then builds one HTML page from the stored head
     * markup, the story body, a paragraph-label script and the stored footer, and loads it into
     * web.
     */
    final void setTextData(NewsDetail news) {
        title.setText(news.title);
        newsTitle = news.title;
        description = news.description;
        if (news.source != null && !news.source.equals("")) {
            source_time.setText("来源：" + news.source + " " + news.publishTime);
        } else {
            // Without a source, the line shows a fixed outlet label followed directly by the
            // publish time, with no space between them.
            source_time.setText("来源： 示例传媒" + news.publishTime);
        }
        if (news.report != null && !news.report.equals("")) {
            report.setText("记者：" + news.report);
        } else {
            report.setVisibility(View.GONE);
        }
        if (news.photographers != null && !news.photographers.equals("")) {
            photographers.setText("摄影记者：" + news.photographers);
        } else {
            photographers.setVisibility(View.GONE);
        }
        if (news.editorInCharge != null && !news.editorInCharge.equals("")) {
            editorInCharge.setText("责任编辑：" + news.editorInCharge);
        } else {
            editorInCharge.setVisibility(View.GONE);
        }
        mCommDialogView = new CommDialogClass();
        mCommPresenter = new CommDialogPresenter(TYNewsDetailActivity4.this, mCommDialogView,news.id);
        news_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCommDialogView != null){
                    mCommDialogView.showCommDialog();
                }
            }
        });
        //读取保存的网页头尾配置
        JSONObject onlineHead = JSON.parseObject((String) SPUtils.get(TYNewsDetailActivity4.this, "config", ""));
        JSONObject headObject = onlineHead.getJSONObject("contentHtmlHead");
        String headCss = headObject.getString("head");
        String footerJs = headObject.getString("footer");

        // Every /attachments/image/ in the body becomes staticUrl followed by attachments/image/.
        // For example, src /attachments/image/x.jpg becomes staticUrl plus
        // attachments/image/x.jpg. The rewrite is needed because the page is loaded without a base
        // URL.
        String htmls = news.text.replace("/attachments/image/", staticUrl + "attachments/image/");
        // The script puts a bold outlet label in front of the first suitable paragraph. It uses
        // the first p if that has no img child, otherwise the second unless its image_summary is
        // 1, otherwise the third. It gives up if any body element before the chosen index is not a
        // p, or if the choice is a centred first paragraph. When the first p has child elements
        // but no image, index stays unset and both checks are skipped.
        String jss = "<script type='text/javascript'>" +
                "(function(){" +
                "var span=\"<span style='font-weight:bold;font-size: 16px;margin-right: 2em;vertical-align: top;'>示例传媒</span>\";" +
                "var ps=document.getElementsByTagName(\"p\");" +
                "if(ps&&ps.length>0){" +
                "var p;" +
                "var index;" +
                "var p1=ps[0];" +
                "var p2=ps[1];" +
                "var p3=ps[2];" +
                "if(p1){" +
                "var children=p1.children;" +
                "if(children&&children.length>0){" +
                "var existsImg=false;" +
                "for(var i=0;i<children.length;i++){" +
                "var chile=children[i];" +
                "if(chile.tagName.toLocaleLowerCase()==\"img\".toLocaleLowerCase()){" +
                "existsImg=true;" +
                "break" +
                "}" +
                "}" +
                "if(!existsImg){" +
                "p=p1" +
                "}" +
                "}else{" +
                "p=p1;" +
                "index=1" +
                "}" +
                "}" +
                "if(!p&&p2){" +
                "var summary=p2.getAttribute(\"image_summary\");" +
                "if(summary!=\"1\"){" +
                "p=p2;index=2" +
                "}" +
                "}" +
                "if(!p&&p3){" +
                "p=p3;index=3" +
                "}" +
                "if(p){" +
                "var list=document.body.children;" +
                "var pHtml=span+p.innerHTML;" +
                "if(list&&list.length>index){" +
                "for(var i=0;i<index;i++){" +
                "var elem=list[i];" +
                "if(elem.tagName.toLocaleLowerCase()!=\"p\".toLocaleLowerCase()){return}" +
                "}" +
                "}" +
                "if(index==1){" +
                "if(p.style.textAlign==\"center\"){" +
                "return" +
                "}" +
                "}" +
                "p.innerHTML=pHtml" +
                "}" +
                "}" +
                "})();</script>";
        // The remote font stylesheet reference in the head markup is replaced with the bundled
        // asset copy, so the body renders with the local font.
        String htmlText = headCss.replace("https://news.example/public_resource/public/css/font.css", "file:///android_asset/css/font.css")
                + htmls + jss + footerJs;
        web.getSettings().setJavaScriptEnabled(true);//开启JS支持
        // Exposes the bridge to the page as window.jsCallJavaObj, and each method needs
        // @JavascriptInterface to be callable from script on API 17 and later. showBigImg opens
        // the photo viewer with the image source. showLink opens the address in WebActivity, and
        // showHtml only logs.
        web.addJavascriptInterface(new JsCallJavaObj() {
            @Override
            @JavascriptInterface
            public void showBigImg(String src) {
                Intent intent = new Intent(mActivity, NewsPhotoViewActvity.class);
                intent.putExtra("PHOTO_URL", src);
                startActivity(intent);
            }

            @Override
            @JavascriptInterface
            public void showLink(String url) {
                WebActivity.openWebWindowByContent(mActivity, url, "", "");
            }

            @Override
            @JavascriptInterface
            public void showHtml(String html) {
                Log.d("HTML", html);
                System.out.print(html);
            }
        }, "jsCallJavaObj");
        // setWebImageClick has to wait for onPageFinished, because the anchors and images it
        // rewires exist only once the page has loaded.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setWebImageClick(view);
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String requestUrl = request.getUrl().toString();
                WebResourceResponse contentType = super.shouldInterceptRequest(view, request);

                if (null != requestUrl && requestUrl.contains("**injection**/")) {

                    String assetsFileName = requestUrl.substring(
                            requestUrl.indexOf("**injection**/") + "**injection**/".length(), requestUrl.length());

                    try {

                        contentType = new WebResourceResponse("application/x-font-ttf", "UTF8",
                                TYNewsDetailActivity4.this.getAssets().open(assetsFileName));

                    } catch (IOException e) {

                        e.printStackTrace();

                    }

                }

                return contentType;

            }
        });

        // With a null base URL the page has no origin of its own, which is why image paths were
        // made absolute above.
        web.loadDataWithBaseURL(null, htmlText.toString(), "text/html", "utf-8", null);

    }

    /**
     * Runs script in the loaded page through web. Each anchor moves its href into data-href, and a
     * tap then calls showLink and cancels navigation. Images inside links are marked is-link and
     * also go to showLink. Every other image keeps its src in data-src and opens in showBigImg.
     * Anchors must be handled first, otherwise linked images would open the viewer instead of the
     * link.
     */
    final void setWebImageClick(WebView webView) {
        String jsCode = "javascript:" +
                "\t\t\t\tvar aElement = document.getElementsByTagName('a');" +
                "\t\t\t\t\t\t\t\tif (aElement.length > 0) {" +
                "\t\t\t\t\t\t\t\t\tfor (var i = 0; i < aElement.length; i++) {" +
                "\t\t\t\t\t\t\t\t\t\tvar a = aElement[i];" +
                "\t\t\t\t\t\t\t\t\t\tvar href = a.getAttribute('href');" +
                "\t\t\t\t\t\t\t\t\t\ta.removeAttribute('href');" +
                "\t\t\t\t\t\t\t\t\t\ta.setAttribute('data-href',href);" +
                "\t\t\t\t\t\t\t\t\t\ta.onclick = function () {" +
                "\t\t\t\t\t\t\t\t\t\t\twindow.jsCallJavaObj.showLink(this.getAttribute('data-href'));" +
                "\treturn false;" +
                "\t\t\t\t\t\t\t\t\t};" +
                "\t\t\t\t\t\t\t\t\t\t\t\tvar imgs = a.getElementsByTagName('img');" +
                "\t\t\t\t\t\tfor (var x = 0; x < imgs.length; x++) {" +
                "\t\t\t\t\t\t\tvar img = imgs[x];" +
                "\t\t\t\t\t\t\t\t\timg.setAttribute('is-link','1');" +
                "\t\t\t\t\t\t\timg.setAttribute('data-href',href);" +
                "\t\t\t\t\t\t\timg.onclick = function () {" +
                "\t\t\t\t\t\t\t\t\t\t\t\twindow.jsCallJavaObj.showLink(this.getAttribute('data-href'));" +
                "\treturn false;" +
                "\t\t\t\t\t\t\t\t\t\t};" +
                "\t\t\t\t\t\t}" +
                "\t\t\t\t\t}" +
                " \t\t\t\t}" +
                "  " +
                "\t\t\t\t\t\t\t\tvar imgElement = document.getElementsByTagName('img');" +
                "\t\t\t\t\t\t\t\tif (imgElement.length > 0) {" +
                "\t\t\t\t\t\t\t\t\tfor (var i = 0; i < imgElement.length; i++) {" +
                "\t\t\t\t\t\t\t\t\t\tvar img = imgElement[i];" +
                "\t\t\t\t\t\tif (!img.hasAttribute('is-link')){" +
                "\t\t\t\t\t\t\t\t\t\t\tvar src = img.getAttribute('src');" +
                "\t\t\t\t\t\t\t\t\t\t\timg.setAttribute('data-src',src);" +
                "\t\t\t\t\t\t\t\t\t\t\timg.onclick = function () {" +
                "\t\t\t\t\t\t\t\t\t\t\t\twindow.jsCallJavaObj.showBigImg(this.getAttribute('data-src'));" +
                "\treturn false;" +
                "\t\t\t\t\t\t\t\t\t\t};" +
                "\t\t\t\t\t\t}" +
                "\t\t\t\t\t}" +
                "\t\t\t\t}";
        System.err.println("jsCode : " + jsCode);
        web.loadUrl(jsCode);
    }

    private void setWebTextClick(WebView webView) {
        String jsCode = "javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"a\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].onclick=function(){" +
                "window.jsCallJavaObj.showLink(this.href);" +
                "}" +
                "}" +
                "})()";
        web.loadUrl(jsCode);

    }

    /**
     * For sourceId 123 the relative path is comment/story/, then CommentPathUtil.getPath of 123,
     * then /123/hot/index.json. The same path, prefixed with staticUrl, is the remote address, and
     * it is also split into the local cache directory and file name.
     */
    final void hotList(String sourceId) {
        //获取图文详情热门评论
        String staticUrl = UrlUtil.getStaticUrl(this);

        String  relativePath = "comment/story/" + CommentPathUtil.getPath(sourceId)+ "/" + sourceId + "/hot/index.json";
        String hotJsonUrl = staticUrl + "comment/story/" + CommentPathUtil.getPath(sourceId)+ "/" + sourceId + "/hot/index.json";
        hotIndexJson(hotJsonUrl, StringUrlUtil.getFilePath(relativePath),StringUrlUtil.getFileName(relativePath));
    }



    /**
     * Makes a conditional GET. The cached file's timestemp value goes out as If-Modified-Since so
     * the server can answer 304, and with no cached file the fixed default in timestemp is sent
     * instead. The callbacks run on an OkHttp thread, so results reach hotList and the views only
     * through what-2 messages to handler on the main thread.
     */
    private void hotIndexJson(String hotJsonUrl, final String filePath, final String fileName){
        UrlUtil.getStaticUrl(this);
        String jsonStringContext = FileHelper.readStringFromSDCard(filePath, fileName);
        String timestemp = "1234567";
        if(!TextUtils.isEmpty(jsonStringContext)){
            JSONObject response_data = JSON.parseObject(jsonStringContext);
            timestemp = response_data.getString("timestemp");
        }
        Request request = new Request.Builder()
                .url(hotJsonUrl)
                .addHeader("If-Modified-Since",timestemp)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the cached page_data rows are used. With no cache an empty
                // list is posted, so the comment section still hides itself.
                ArrayList<CommentNewsBean> loaded = new ArrayList<>();
                //使用本地数据
                String jsonStringContext = FileHelper.readStringFromSDCard(filePath, fileName);
                if(!TextUtils.isEmpty(jsonStringContext)){
                    JSONObject response_data = JSON.parseObject(jsonStringContext);
                    JSONArray rows = response_data.getJSONArray("page_data");
                    for (int i = 0; i < rows.size(); i++){
                        JSONObject json = rows.getJSONObject(i);
                        CommentNewsBean bean = JSON.parseObject(json.toJSONString(), CommentNewsBean.class);
                        loaded.add(bean);
                    }
                }
                handler.obtainMessage(2, loaded).sendToTarget();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On 200, the server's Last-Modified header is stored in the JSON as timestemp, or
                // an empty string if the header is missing, before the file is written. The next
                // request then validates against it.
                if(response.code() == 200){
                    System.out.print(String.valueOf(response.code()));
                    String timestemp = response.header("Last-Modified","");
                    System.out.print(timestemp);
                    JSONObject json = JSON.parseObject(response.body().string());
                    json.put("timestemp",timestemp);
                    JSONArray rows = json.getJSONArray("page_data");
                    ArrayList<CommentNewsBean> loaded = new ArrayList<>();
                    for (int i = 0; i < rows.size(); i++){
                        JSONObject row = rows.getJSONObject(i);
                        CommentNewsBean bean = JSON.parseObject(row.toJSONString(), CommentNewsBean.class);
                        loaded.add(bean);
                    }
                    // The file is written before the message is posted, so a later 304 finds rows
                    // that match what is on screen.
                    FileHelper.writeConfigToSDCard(filePath, fileName, json.toJSONString());
                    handler.obtainMessage(2, loaded).sendToTarget();
                }
                else if (response.code() == 304){
                    // On 304 the cache is still current and its rows are posted again. If the file
                    // is empty, no message is sent and the list stays as it was.
                    String jsonStringContext = FileHelper.readStringFromSDCard(filePath, fileName);
                    if(!TextUtils.isEmpty(jsonStringContext)){
                        JSONObject response_data = JSON.parseObject(jsonStringContext);
                        JSONArray rows = response_data.getJSONArray("page_data");
                        ArrayList<CommentNewsBean> loaded = new ArrayList<>();
                        for (int i = 0; i < rows.size(); i++){
                            JSONObject json = rows.getJSONObject(i);
                            CommentNewsBean bean = JSON.parseObject(json.toJSONString(), CommentNewsBean.class);
                            loaded.add(bean);
                        }
                        handler.obtainMessage(2, loaded).sendToTarget();
                    }
                }else{
                    // Any other status posts what 2 with a null obj. The handler adds nothing but
                    // still updates the comment section's visibility.
                    handler.sendEmptyMessage(2);
                }

            }
        });
    }


    NewsDetailCommentRecycleAdapter commentAdapter;
    /**
     * Created when the activity is constructed on the main thread, so messages are handled on that
     * thread. It overrides dispatchMessage, so every message goes straight to this switch.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    // Parses the story first, because every step below reads newsDetailBean. The
                    // poll is drawn only when it has items, the video only when videoList is
                    // non-empty, and hot comments are requested last. The bottom-bar buttons
                    // become clickable only after parsing.
                    newsDetailBean = JSON.parseObject(result, NewsDetail.class);
                    if(newsDetailBean.vote != null &&  newsDetailBean.vote.items.size() >0){
                        vote_layout.setVisibility(View.VISIBLE);
                        getVoteInfo(newsDetailBean);
                    }
                    //加载图集数据
                    setImageListData(newsDetailBean);
                    //加载视频
                    if(newsDetailBean.videoList != null && !newsDetailBean.videoList.equals("") && newsDetailBean.videoList.size() > 0 ){

                        video_screen.setVisibility(View.VISIBLE);
                        setVideoPlay();

                    }
                    //加载新闻文本
                    setTextData(newsDetailBean);
                    //加载热门评论
                    hotList(newsDetailBean.sourceId);
                    goto_comment.setClickable(true);
                    share_news.setClickable(true);
                    //显示内容
                    scrollView.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    //添加到列表，更新数据
                    if (msg.obj != null) {
                        // Rows are appended to hotList without clearing it, so each delivery adds
                        // its rows. newsDetailBean.sourceId is already set, because hotList is
                        // only started from case 1 after parsing.
                        hotList.addAll((List<CommentNewsBean>) msg.obj);
                    }
                    if(hotList.size() > 0){
                        findViewById(R.id.rv_go_comment_view).setVisibility(View.VISIBLE);
                    }
                    else
                        findViewById(R.id.rv_go_comment_view).setVisibility(View.GONE);
                    commentAdapter.setSourceId(newsDetailBean.sourceId,story_id);
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    ToastUtils.showShort(TYNewsDetailActivity4.this, getResources().getString(R.string.no_net));
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View view) {
        // Handles every view that registered this activity as its click listener, switching on the
        // view id.
        switch (view.getId()) {
            case R.id.back_detailnews:
                //上报关闭事件
                closeStory();
                finish();
                break;
            case R.id.collect: //收藏
                // Needs a network and then a login token, and opens the login screen if there is
                // no token. isCollect chooses between removing and adding the favourite. The flag
                // only changes when the server call succeeds, so the icon and flag follow the
                // server's answer.
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    //收藏操作
                    if(BaseApp.getToken() == null || BaseApp.getToken().equals("")){
                        Intent loginIntent = new Intent(this, UserLoginActivity.class);
                        startActivity(loginIntent);
                        return;
                    }
                    if (isCollect) {
                        cancelcCollectNews();

                    } else {
                        collectNews();
                    }
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                }
                break;
            case R.id.goto_comment: //跳转评论
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    // Opens the full comment screen with the story id and sourceId. An empty or
                    // null id does nothing.
                    if (newsDetailBean.id != null && !newsDetailBean.id.equals("")){
                    Intent mIntentPhotoNews = new Intent(this, RecycleCommentNewsActivity3.class);
                    mIntentPhotoNews.putExtra("id", newsDetailBean.id);
                    mIntentPhotoNews.putExtra("sourceId", newsDetailBean.sourceId);
                    startActivity(mIntentPhotoNews);
                    }
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                }
                break;
            case R.id.goto_comment_activity: //跳转评论
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    if (newsDetailBean.id != null && !newsDetailBean.id.equals("")) {
                        Intent mIntentPhotoNews1 = new Intent(this, RecycleCommentNewsActivity3.class);
                        mIntentPhotoNews1.putExtra("id", newsDetailBean.id);
                        mIntentPhotoNews1.putExtra("sourceId", newsDetailBean.sourceId);
                        startActivity(mIntentPhotoNews1);
                    }
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                }
                break;

            case R.id.like_good: //点赞
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    addGoodNews();
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                }

                break;
            case R.id.share_news: { //分享
                if (!NetWorkUtil.isNetworkAvailable(this)) {
                    ToastUtils.showShort(this, "网络不给力");
                    return;
                }
                // The share card points at the share page for story_id. Its thumbnail is the
                // story's head image, or the launcher icon if there is none. The description keeps
                // at most 50 characters: an 80-character description is cut to its first 50, while
                // a 30-character one is kept whole. shareStory reports the share right after the
                // board opens, whether or not the user completes it.
                String url = "https://news.example/mobile/view/share_show?source_type=news_detail&source_id=" + story_id;
                UMWeb web = new UMWeb(url);
                UMImage thumb = null;
                if (newsDetailBean.headImage != null && !newsDetailBean.headImage.equals("")) {
                    String headImage = UrlUtil.getStaticUrl(this) + StringUrlUtil.checkSeparator(newsDetailBean.headImage);
                    thumb = new UMImage(this, headImage);
                } else {
                    thumb = new UMImage(this, R.mipmap.tb_launcher);
                }
                web.setThumb(thumb);
                if (description != null && !description.equals("")){
                    if (description.length() >= 50){
                        web.setDescription(description.substring(0,50));
                    }
                    else{
                        web.setDescription(description);
                    }
                }
                web.setTitle(newsTitle);
                share(web);
                shareStory();
                break;
            }
            case R.id.playBtn:
                // Shows a toast when no video address has been stored yet.
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(this, "URL地址不正确，请重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                player.start();
                break;
            case R.id.tv_play_location:
                if (isLive) {
                    Toast.makeText(this, "直播不支持指定播放", Toast.LENGTH_SHORT).show();
                } else {
                    if (player!= null) {
                        player.play(url, 89528);
                    }
                }
                break;
            case R.id.tv_replay:
                if (player != null){
                    player.play(url);
                }
                break;
            case R.id.tv_play_switch:
                if (isLive) {
                    player.playSwitch(url);
                } else {
                    player.playSwitch("http://baobab.wandoujia.com/api/v1/playUrl?vid=2614&editionType=high");
                }
                break;

        }

    }


    /**
     * Sends a like with the token and story id, and returns while the story has not loaded.
     * Success switches the icon, and failure leaves it unchanged. Nothing here disables the
     * button; getNewsInfo disables it when the story was already liked.
     */
    private void addGoodNews() {
        if(newsDetailBean == null){
            return;
        }
        GoodNewsModel goodNewsModel = new GoodNewsModel();
        goodNewsModel.token = BaseApp.getToken();
        goodNewsModel.story_id = newsDetailBean.id;
        Commrequest.addGoodNews(this, goodNewsModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int requestId) {
                like_good.setImageResource(R.mipmap.good_like);
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String msg) {
            }
        });

    }


    /**
     * Returns while the story has not loaded. Success shows the selected icon and sets isCollect,
     * so the next tap removes the favourite.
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
            public void onResponse(BaseJsonBean baseJsonBean, int requestId) {
                collect.setImageResource(R.mipmap.favorite_selected);
                isCollect = true;
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String msg) {
            }
        });
    }

    /**
     * Returns while the story has not loaded. Success restores the regular icon and clears
     * isCollect, so the next tap adds the favourite again.
     */
    private void cancelcCollectNews() {
        if(newsDetailBean == null){
            return;
        }
        CancelCollectionedStoryModel cancelCollectionedStoryModel = new CancelCollectionedStoryModel();
        cancelCollectionedStoryModel.story_id = newsDetailBean.id;
        Commrequest.cancelSingeCollection(this, cancelCollectionedStoryModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int requestId) {
                collect.setImageResource(R.mipmap.favorite_regular);
                isCollect = false;
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String msg) {

            }
        });
    }

    /**
     * The token is checked before the request and again when the reply arrives. With a token,
     * goodStatus and collectionStatus are read from the top level. If the token has been cleared
     * in the meantime, they are read from a nested data object. Status 1 means liked, which also
     * disables the like button, or favourited; any other value shows the default icon, and for the
     * favourite also clears isCollect.
     */
    private void getNewsInfo(String story_id) {
        if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            Commrequest.getNewsUserState(this, story_id, new ResponseListener() {
                @Override
                public void onResponse(BaseJsonBean baseJsonBean, int requestId) {
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        JSONObject json = JSON.parseObject(baseJsonBean.object);
                        String goodString = json.getString("goodStatus");
                        String collectString = json.getString("collectionStatus");
                        if (goodString.equals("1")) { //点过赞
                            like_good.setImageResource(R.mipmap.good_like);
                            like_good.setClickable(false);
                        } else { //未点赞
                            like_good.setImageResource(R.mipmap.news_detail_bottom_good);
                        }
                        if (collectString.equals("1")) { //收藏过
                            collect.setImageResource(R.mipmap.favorite_selected);
                            isCollect = true;
                        } else { //未收藏
                            collect.setImageResource(R.mipmap.favorite_regular);
                            isCollect = false;
                        }
                    }
                    else{
                        JSONObject jsondata = JSON.parseObject(baseJsonBean.object);
                        JSONObject data = jsondata.getJSONObject("data");
                        String goodString = data.getString("goodStatus");
                        String collectString = data.getString("collectionStatus");
                        if (goodString.equals("1")) { //点过赞
                            like_good.setImageResource(R.mipmap.good_like);
                            like_good.setClickable(false);
                        } else { //未点赞
                            like_good.setImageResource(R.mipmap.news_detail_bottom_good);
                        }
                        if (collectString.equals("1")) { //收藏过
                            collect.setImageResource(R.mipmap.favorite_selected);
                            isCollect = true;
                        } else { //未收藏
                            collect.setImageResource(R.mipmap.favorite_regular);
                            isCollect = false;
                        }
                    }
                }

                @Override
                public void onFailure(BaseJsonBean baseJsonBean, String msg) {

                }
            });
        }
    }

    /**
     * Opens a centred share board with no item background shapes, no indicator and a cancel
     * button. It offers WeChat, WeChat Moments, Sina Weibo and QQ, and outcomes go to
     * umShareListener.
     */
    private void share(UMWeb web){
        ShareBoardConfig shareBoard = new ShareBoardConfig();
        shareBoard.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        shareBoard.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        shareBoard.setCancelButtonVisibility(true);
        shareBoard.setIndicatorVisibility(false);
        new ShareAction(this).withMedia(web)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
                        com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .open(shareBoard);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            //分享开始的回调

        }

        // Both success and error record the same Forward analytics event and show a toast naming
        // the platform. A cancel records nothing.
        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            MobclickAgent.onEvent(TYNewsDetailActivity4.this, "Forward"); //添加事件
            Toast.makeText(TYNewsDetailActivity4.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(TYNewsDetailActivity4.this, "Forward");
            Toast.makeText(TYNewsDetailActivity4.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result on to UMShareAPI, so the share SDK can finish the callbacks
        // from the platform screens it opened.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * showResult comes from the poll, and 1 means getVoteInfo replaces the rows with server
     * results. isShowResult becomes true once the user has voted or just submitted, and the
     * adapter then shows percentages. mode is 0 for single choice and 1 for multiple choice, and
     * it is set before any adapter is attached because getView reads it.
     */
    String showResult = "";
    boolean isShowResult = false; //是否显示投票结果
    String mode;

    /**
     * Stored as each row's tag. getView reuses it for recycled rows, and the item-click listeners
     * read it to toggle the row's checkbox.
     */
    public class ViewHolder {
        TextView result, name;
        RadioButton select;
        CheckBox moreSelect;
    }

    /**
     * Draws poll rows from the list it is given and shares selection state with the activity:
     * selectPosition for single choice, and its own subjectItemMap for multiple choice. A new
     * adapter is built for every full redraw, so multiple-choice picks start again from false.
     */
    public class MyAdapter extends BaseAdapter {

        LayoutInflater mInflater;
        Context context;
        List<VoteItemBean> brandsList;


        public MyAdapter(Context context, List<VoteItemBean> brandsList) {
            this.context = context;
            this.brandsList = brandsList;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every item id starts unchecked. Items with the same id share one map entry.
            subjectItemMap = new HashMap<>();
            for (int i = 0; i < brandsList.size(); i++) {
                subjectItemMap.put(brandsList.get(i).id, false);
            }
        }

        @Override
        public int getCount() {
            return brandsList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vote_adapter_item, parent, false);
                holder = new ViewHolder();
                holder.name = convertView.findViewById(R.id.id_name);
                holder.result = convertView.findViewById(R.id.result);
                holder.select = convertView.findViewById(R.id.id_select);
                holder.moreSelect = convertView.findViewById(R.id.moreSelect);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //设置数值
            String itemName = position + 1 + "、";
            holder.name.setText(itemName + brandsList.get(position).name);
            holder.result.setText(brandsList.get(position).percent + "%");
            // The radio button's checked state comes from selectPosition, not from the reused
            // view, so recycled rows redraw correctly. Multiple-choice mode shows only the
            // checkbox.
            if (mode.equals("0")) {//单选
                if (selectPosition == position) {
                    holder.select.setChecked(true);
                } else {
                    holder.select.setChecked(false);
                }
                holder.select.setVisibility(View.VISIBLE);
                holder.result.setVisibility(View.GONE);
                holder.moreSelect.setVisibility(View.GONE);
            } else { //多选
                holder.select.setVisibility(View.GONE);
                holder.result.setVisibility(View.GONE);
                holder.moreSelect.setVisibility(View.VISIBLE);
            }
            // The results view overrides both modes, hiding every control and showing only the
            // percentage.
            if (isShowResult) {
                holder.select.setVisibility(View.GONE);
                holder.result.setVisibility(View.VISIBLE);
                holder.moreSelect.setVisibility(View.GONE);
            }
            return convertView;
        }

        private HashMap<String, Boolean> subjectItemMap;

        public HashMap<String, Boolean> getSubjectItemMap() {
            return subjectItemMap;
        }
    }

    /**
     * -1 means nothing is chosen yet, and submitVot returns without a request while it stays -1.
     */
    int selectPosition = -1;
    VoteItemBean selectBrand;
    List<VoteItemBean> voteList;
    MyAdapter myAdapter;

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /* **************************
     * 网络状态回调;
     * ***************************/
    @Override
    public void onWifi() {
        // MDPlayer calls these network-change methods because initPlayer registered this activity
        // as its listener. Each one only shows a toast.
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
     * 上报关闭新闻事件
     */
    private void closeStory() {
        // Reports a close_story action. A logged-in user is identified by token; otherwise the
        // stored user_id is sent, or an empty string if there is none. data_id is story_id and
        // count is 1. Both reply callbacks are empty, so the report is never retried.
        CollectAppActionModel model = new CollectAppActionModel();
        model.action = "close_story";
        model.device_id = DeviceUtil.getDeviceId(this);
        if(BaseApp.isLogin)
            model.token = BaseApp.getToken();
        else{
            String user_id = (String)SPUtils.get(this,"user_id","");
            if( user_id!= null && !user_id.equals("")) {
                model.user_id = user_id;
            }
            else
                model.user_id = "";
        }
        model.data_id = story_id;
        model.count = "1";
        Commrequest.collectAction(this, model,
                new ResponseListener() {
                    @Override
                    public void onResponse(BaseJsonBean baseJsonBean, int requestId) {

                    }

                    @Override
                    public void onFailure(BaseJsonBean baseJsonBean, String msg) {

                    }

                }
        );
    }

    private void shareStory() {
        CollectAppActionModel model = new CollectAppActionModel();
        // Uses the same identity rules as closeStory, with action share, share_type 0 and count 1.
        // It is called as soon as the share board opens.
        model.action = "share";
        model.device_id = DeviceUtil.getDeviceId(this);
        if(BaseApp.isLogin)
            model.token = BaseApp.getToken();
        else{
            String user_id = (String)SPUtils.get(this,"user_id","");
            if( user_id!= null && !user_id.equals("")) {
                model.user_id = user_id;
            }
            else
                model.user_id = "";
        }
        model.share_type = "0";
        model.data_id = story_id;
        model.count = "1";
        Commrequest.collectAction(this, model,
                new ResponseListener() {
                    @Override
                    public void onResponse(BaseJsonBean baseJsonBean, int requestId) {

                    }

                    @Override
                    public void onFailure(BaseJsonBean baseJsonBean, String msg) {

                    }

                }
        );
    }
    interface JsCallJavaObj{
        void showBigImg(String src);
        void showLink(String url);
        void showHtml(String html);
    }

    /**
     * Forwards show and hide calls to mCommPresenter. The null checks cover the time before
     * setTextData creates the presenter.
     */
    private class CommDialogClass implements ICommDialogView{

        @Override
        public void showCommDialog() {
            if (mCommPresenter != null){
                mCommPresenter.showCommDialog();
            }
        }

        @Override
        public void hideCommDialog() {
            if (mCommPresenter != null){
                mCommPresenter.dissmissCommDialog();
            }
        }
    }

    /**
     * Null until handler case 1 parses the story. addGoodNews, collectNews and cancelcCollectNews
     * return early while it is null, and goto_comment and share_news become clickable only after
     * it is set.
     */
    NewsDetail newsDetailBean;

}
