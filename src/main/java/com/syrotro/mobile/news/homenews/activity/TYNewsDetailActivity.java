/*
 * Shows one news story whose JSON is fetched from a path relative to the static resource host,
 * then builds the page from it: an optional gallery cover, an optional video player, the headline
 * and byline, body paragraphs and inline images parsed from HTML, an optional poll, and a short
 * list of hot comments. Network callbacks post Messages to the handler field, which runs on the
 * main thread. Only there is the story bean assigned, and only there are the page sections filled,
 * in a fixed order. Logged-in users also get their like, collect and poll state from the server.
 * The poll code shares mode, selectPosition, voteList, myAdapter and isShowResult among the row
 * click listeners, the vote submission and the adapter's getView.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;
import com.syrotro.mediaPlayer.mdplayer.MDPlayer;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.CancelCollectionedStoryModel;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/**
 * Besides being the click listener for the fixed buttons wired in initView, the activity receives
 * the MDPlayer network-change callbacks, which it turns into short toasts.
 */
public class TYNewsDetailActivity extends BaseAppActivity implements View.OnClickListener, MDPlayer.OnNetChangeListener {

    FrameLayout loading;
    ProgressBar loading_progress;
    TextView refresh;
    private View empty_view;
    private String textHtml = null;
    /**
     * Ordered text and image entries built by createNewsView and then turned into views in the
     * same order; nothing in this class clears it, so each call appends to what is already there.
     */
    private List<ViewBean> vblist = new ArrayList<>();
    private String coverImageUrl;
    private boolean isLive;
    private ImageView back_detailnews;
    ImageView like_good;
    ImageView collect;
    private ImageView share_news;
    private LinearLayout container;
    private FrameLayout image_list_layout;
    private ImageView image_cover;
    private TextView image_count;
    private TextView goto_comment_activity;
    private XRecyclerView mRecyclerView;
    /**
     * Shows the hot comments; it holds the same hotList instance, so handler case 2 only has to
     * change that list and call notifyDataSetChanged.
     */
    NewsDetailCommentRecycleAdapter commentAdapter;
    ImageView goto_comment;

    ICommDialogView mCommDialogView = null;
    private CommDialogPresenter mCommPresenter = null;
    /**
     * Still empty when the comment adapter is constructed; the real source id from the story
     * reaches the adapter later through setSourceId in handler case 2.
     */
    private String sourceId = "";
    /**
     * Set from the newsId query parameter or from the "id" extra; used for the share link, the
     * gallery extra and the per-user state request.
     */
    String story_id = "";
    /**
     * Appended to in handler case 2 and never replaced, because the comment adapter keeps a
     * reference to this exact list.
     */
    ArrayList<CommentNewsBean> hotList = new ArrayList<>();
    ScrollView scrollView;

    private TextView title, source_time, editorInCharge, photographers, report;

    /**
     * Relative JSON path of the story; getNews uses it alone, while the gallery click joins it to
     * the static URL.
     */
    String endJsonUrl = "";
    /**
     * Mirrors the server's collection state; the collect button reads it to choose between adding
     * and removing, and it changes only after a request succeeds or the user state arrives.
     */
    boolean isCollect = false;
    /**
     * Used only for the conditional hot-comment request in hotIndexJson; reads time out after 10
     * seconds, and all other requests go through Commrequest.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    FrameLayout video_screen;
    private String url;
    MDPlayer player;
    private String detailUrl = "";
    private TextView news_comment;
    private String newsTitle = null;
    private String description = null;
    LinearLayout vote_layout;
    private MyListview vote_listview;
    TextView vote_status, submit_vote;
    private TextView vote_time, vote_title;
    ImageView video_cover, video_cover_play;

    /*radio  选中项*/
    int selectPosition = -1;
    /**
     * The list that myAdapter displays; the result refresh in getVoteInfo clears and refills this
     * same instance so the existing adapter sees the new items.
     */
    List<VoteItemBean> voteList;
    VoteItemBean   selectBrand;

    /**
     * Rebuilt each time a poll state is applied; its subjectItemMap holds the checkbox state for
     * multiple-choice polls.
     */
    MyAdapter myAdapter;
    /*是否显示投票结果*/
    String showResult = "";
    /*投票类型   0  单选投票  1  多选投票*/
    String mode;
    /**
     * Null until handler case 1 parses the story; the comment and share buttons stay unclickable
     * until then because their click code dereferences it, while like and collect check for null
     * themselves.
     */
    NewsDetail newsDetailBean;
    /**
     * Once true, every poll row shows its percentage instead of a radio button or checkbox; it is
     * set after a successful vote or when the logged-in user has already voted.
     */
    boolean isShowResult = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and 22 the status bar colour is set directly, which requires clearing the
        // translucent flags and asking the window to draw the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            Window window = getWindow();
            // Colored status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }

        // setSystemUiVisibility replaces the whole flag value, so this call overrides the flags
        // set above on every version; the light status bar flag only has an effect from API 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.news_detail3);

        Intent  intent = getIntent();
        String  scheme = intent.getScheme();
        Uri     data = intent.getData();
        System.out.println("scheme:" + scheme);
        System.out.println("dataString:" + intent.getDataString());


        // There are two ways in: a deep-link URI carrying newsId and jsonUrl query parameters, or
        // extras named "jsonUrl", "endJsonUrl" and "id". Only the URI's jsonUrl goes through
        // relativeJsonPath; the extras are used as given.
        if (data != null) {
            story_id = data.getQueryParameter("newsId");
            endJsonUrl = relativeJsonPath(data.getQueryParameter("jsonUrl"));
            System.out.println("story_id:" + story_id);
            System.out.println("endJsonUrl:" + endJsonUrl);
        } else {
            if (getIntent() != null) {
                detailUrl = getIntent().getStringExtra("jsonUrl");
                endJsonUrl = getIntent().getStringExtra("endJsonUrl");
                story_id = getIntent().getStringExtra("id");
            }
        }

        // initView must run before getNews, because the handler writes into the views that
        // initView looks up.
        initView();
        getNews(endJsonUrl);

        // Like and collect state is requested only when a non-empty token exists; without one, the
        // bottom icons keep their layout defaults.
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            getNewsInfo(story_id);
        }
    }

    /*json路径须为静态资源地址下的相对路径*/
    private static String relativeJsonPath(String value) {
        // A missing parameter stays null and is passed to getNews as is.
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        Uri uri = Uri.parse(trimmed);
        if (uri.getScheme() != null || uri.getAuthority() != null
                || trimmed.startsWith("//") || trimmed.startsWith("\\")) {
            return "";
        }
        // Accepted values come back untrimmed, so "news/12/detail.json" is returned exactly as
        // received.
        return value;
    }

    /*handler   处理json数据*/
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The Handler is created in a field initializer, so it binds to the looper of the
            // thread constructing the activity, the main thread. The codes are: 1 for story JSON,
            // 2 for hot comments, 404 for a failure with no payload, and 3 for a failure with no
            // response bean.
            switch (msg.what) {

                // 404  http error
                case 404: {
                    // Turns the loading overlay into a tap-to-retry control instead of showing the
                    // page.
                    setLoadingStatus();
                }

                break;

                // setValue
                case 1: {
                    String result = (String) msg.obj;
                    // The payload is the raw JSON string from getNews; from here on, the other
                    // handler cases and click handlers rely on newsDetailBean being non-null.
                    newsDetailBean = JSON.parseObject(result, NewsDetail.class);

                    // The poll block appears only when the vote has at least one item; getVoteInfo
                    // then fills it asynchronously, and the rest of this case does not wait for
                    // it.
                    if (newsDetailBean.vote != null && newsDetailBean.vote.items.size() > 0) {

                        vote_layout.setVisibility(View.VISIBLE);
                        getVoteInfo(newsDetailBean);
                    }
                    setImageListData(newsDetailBean);
                    if (newsDetailBean.videoList != null && !newsDetailBean.videoList.equals("")) {
                        // Only a non-empty video list makes the player area visible; setVideoPlay
                        // uses just its first entry.
                        if (newsDetailBean.videoList.size() > 0) {
                            video_screen.setVisibility(View.VISIBLE);
                            setVideoPlay();
                        }
                    }
                    // setTextData must come before the body and comments because it sets newsTitle
                    // and description for sharing and builds the comment dialog presenter.
                    setTextData(newsDetailBean);
                    createNewsView(newsDetailBean);
                    // Starts the hot-comment request; its result comes back as message 2, which
                    // reads newsDetailBean.sourceId, so the story bean is already set at that
                    // point.
                    hotList(newsDetailBean.sourceId);
                    // These two buttons were disabled in initView and become usable only now that
                    // newsDetailBean exists.
                    goto_comment.setClickable(true);
                    share_news.setClickable(true);

                    loading.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }

                break;

                case 2: {
                    if (msg.obj != null) {
                        // obj is null when hotIndexJson sends an empty message for an unexpected
                        // status code, so nothing is added in that case; otherwise the loaded
                        // comments are appended to the shared list.
                        hotList.addAll((List<CommentNewsBean>) msg.obj);
                    }
                    if (hotList.size() > 0) {
                        // The "more comments" area is shown only when at least one hot comment is
                        // held, whichever path delivered the message.
                        findViewById(R.id.rv_go_comment_view).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rv_go_comment_view).setVisibility(View.GONE);
                    }

                    // The adapter was built with an empty source id; it only receives the real one
                    // here, together with the story id.
                    commentAdapter.setSourceId(newsDetailBean.sourceId, story_id);
                    commentAdapter.notifyDataSetChanged();
                }

                break;

                case 3: {
                    // Code 3 comes from a getNews failure with no response bean; after the retry
                    // overlay and toast, control falls through to default, which only breaks.
                    setLoadingStatus();
                    ToastUtils.showShort(TYNewsDetailActivity.this, getResources().getString(R.string.no_net));
                }

                default:
                    break;
            }
        }
    };

    private void initView() {

        vote_layout = (LinearLayout) findViewById(R.id.vote_layout);
        vote_listview = (MyListview) findViewById(R.id.vote_listview);
        vote_status = (TextView) findViewById(R.id.vote_status);
        vote_time = (TextView) findViewById(R.id.vote_time);
        vote_title = (TextView) findViewById(R.id.vote_title);
        submit_vote = (TextView) findViewById(R.id.submit_vote);


        empty_view = findViewById(R.id.empty_view);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The content stays hidden behind the loading overlay until handler case 1 shows it.
        scrollView.setVisibility(View.GONE);

        // loading status
        loading = (FrameLayout) findViewById(R.id.loading);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
        refresh = (TextView) findViewById(R.id.refresh);

        // imageList
        image_list_layout = (FrameLayout) findViewById(R.id.image_list_layout);
        image_cover = (ImageView) findViewById(R.id.image_cover);
        image_count = (TextView) findViewById(R.id.image_count);

        // newsView
        container = (LinearLayout) findViewById(R.id.container);

        title = (TextView) findViewById(R.id.title);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        title.requestFocus();

        source_time = (TextView) findViewById(R.id.source_time);
        editorInCharge = (TextView) findViewById(R.id.editorInCharge);
        photographers = (TextView) findViewById(R.id.photographers);
        report = (TextView) findViewById(R.id.report);
        View header = LayoutInflater.from(this).inflate(R.layout.new_comment_type_tag, null);
        View view = LayoutInflater.from(this).inflate(R.layout.scan_more_conmment_layout, null);

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // The comment list has scrolling, pull-to-refresh and load-more all turned off, so it only
        // shows the fixed hot-comment list under the inflated header.
        CustomLinearLayoutManager CustomLinearLayoutManager = new CustomLinearLayoutManager(this);
        CustomLinearLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(CustomLinearLayoutManager);
        mRecyclerView.setEmptyView(empty_view);
        mRecyclerView.addHeaderView(header);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        // The adapter shares hotList by reference and starts with the empty sourceId field value.
        commentAdapter = new NewsDetailCommentRecycleAdapter(this, hotList, sourceId, story_id);
        mRecyclerView.setAdapter(commentAdapter);

        back_detailnews = (ImageView) findViewById(R.id.back_detailnews);
        back_detailnews.setOnClickListener(this);

        goto_comment = (ImageView) findViewById(R.id.goto_comment);
        goto_comment.setOnClickListener(this);
        // Disabled until the story arrives; handler case 1 makes it clickable again, together with
        // share_news.
        goto_comment.setClickable(false);

        news_comment = (TextView) findViewById(R.id.news_comment);
        // bottom clickItems
        like_good = (ImageView) findViewById(R.id.like_good);
        collect = (ImageView) findViewById(R.id.collect);
        share_news = (ImageView) findViewById(R.id.share_news);
        like_good.setOnClickListener(this);
        collect.setOnClickListener(this);
        share_news.setOnClickListener(this);
        share_news.setClickable(false);

        goto_comment_activity = (TextView) findViewById(R.id.goto_comment_activity);
        goto_comment_activity.setOnClickListener(this);


        player = (MDPlayer) findViewById(R.id.view_super_player);
        video_screen = (FrameLayout) findViewById(R.id.video_screen);

        video_cover = (ImageView) findViewById(R.id.video_cover);
        video_cover_play = (ImageView) findViewById(R.id.video_cover_play);

    }

    /* video Player*/
    final void setVideoPlay() {
        // Takes the first video only; its cover image path and play URL are passed to initPlayer
        // in that order.
        List<VideoBean> videoBean = newsDetailBean.videoList;
        if (videoBean.size() > 0) {
            url = videoBean.get(0).getUrl();
            coverImageUrl = videoBean.get(0).getCover_image();
            initPlayer(coverImageUrl, url);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /*初始化播放器*/
    private void initPlayer(String url, final String key) {
        // Parameter url is the cover image path and key is the video address. When the address is
        // empty, the player is left unconfigured and the cover's play button gets no listener.
        if (key == null || key.equals("")) {
            return;
        }
        final String staticUrl = UrlUtil.getStaticUrl(this);

        // The cover path is normalised with checkSeparator and then joined to the static host URL,
        // the same way as the other relative image paths in this class.
        final String mpImg = StringUrlUtil.checkSeparator(url);

        if (isLive) {
            player.setLive(true);
        }

        // Turning on network-change tracking with this activity as listener is what routes onWifi,
        // onMobile, onDisConnect and onNoAvailable back here.
        player.setNetChangeListener(true)
                .setOnNetChangeListener(this)
                .onPrepared(new MDPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        // The cover image is loaded only once the player reports it is prepared;
                        // black is shown while loading and on error.
                        Glide.with(TYNewsDetailActivity.this).load(staticUrl + mpImg)
                                .placeholder(R.color.black)
                                .error(R.color.black).into(video_cover);
                    }
                })
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                        // When playback finishes, the cover and its play button return, so the
                        // next tap starts playback again through play(key).
                        video_cover.setVisibility(View.VISIBLE);
                        video_cover_play.setVisibility(View.VISIBLE);
                    }
                })
                //播放信息监听
                .onInfo(new MDPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                    }
                })

                //播放出错监听
                .onError(new MDPlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                    }
                })
                .setTitle("");
        player.setScaleType("fitXY");
        player.setTitle(newsDetailBean.title);
        player.setFullScreenOnly(false);
        player.start();

        //封面播放按钮，点击后隐藏封面并播放
        video_cover_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the play button hides the cover overlay and starts the stored video
                // address.
                video_cover.setVisibility(View.GONE);
                video_cover_play.setVisibility(View.GONE);
                player.play(key);
            }
        });

    }

    /*获取新闻详情*/
    final void getNews(String url) {
        Commrequest.getCommonJson(TYNewsDetailActivity.this, url, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean bean, int nTotal) {
                System.out.println(bean.object);
                // A success with an empty payload posts nothing, so the loading spinner stays up
                // and no retry control appears.
                if (bean.object == null || bean.object.equals("")) {
                    return;
                }

                Message msg = new Message();
                msg.obj = bean.object;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(BaseJsonBean bean, String strError) {
                // A failure that still carries a payload is handled like a success (code 1). A
                // bean without a payload becomes code 404, and a missing bean becomes code 3; both
                // end in the retry overlay.
                Message msg = new Message();
                if (bean != null) {
                    if (bean.object != null) {
                        msg.obj = bean.object;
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

    /*loading刷新重试*/
    final void setLoadingStatus() {
        // Swaps the spinner for the refresh text and turns the whole overlay into a retry button;
        // a later failure simply replaces this listener.
        loading_progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);

        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progress.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);

                // A retry re-checks connectivity first. If there is a network, it repeats the
                // story request and, for logged-in users, the user-state request. If not, it
                // restores the refresh text and shows the no-network toast.
                if (NetWorkUtil.isNetworkAvailable(TYNewsDetailActivity.this)) {
                    getNews(endJsonUrl);
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        getNewsInfo(story_id);
                    }
                } else {
                    loading_progress.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(TYNewsDetailActivity.this, getResources().getString(R.string.no_net));
                }

            }
        });

    }

    /*图集数据处理*/
    final void setImageListData(NewsDetail newsBean) {
        // The gallery block appears only when the story has at least one image; imageList is
        // expected to be non-null.
        if (newsBean.imageList.size() > 0) {
            image_list_layout.setVisibility(View.VISIBLE);

            DeviceConfig.reinstallScreenSize(this);
            int deviceWidth = DeviceConfig.getDeviceWidth();
            int padding = (int) getResources().getDimension(R.dimen.padding_medium);
            int allheight = (int) getResources().getDimension(R.dimen.height_all_img);
            // The cover fills the content width at a 3:2 ratio. For example, a 1080 px screen with
            // 30 px padding gives a width of 1080 - 60 = 1020 and a height of 1020 * 2 / 3 = 680.
            int contentWidth = (deviceWidth - (padding * 2));
            ViewGroup.LayoutParams layoutParams = image_cover.getLayoutParams();
            layoutParams.height = contentWidth * 2 / 3;
            layoutParams.width = contentWidth;
            image_cover.setLayoutParams(layoutParams);

            String image = newsBean.headImage;
            // The cover shows the story's head image, not the first gallery image, loaded with
            // centre crop and a default large placeholder.
            String imageUrl = UrlUtil.getStaticUrl(this) + StringUrlUtil.checkSeparator(image);

            GildeImageLoader.getInstance(this).loadImageLoader(this, image_cover, imageUrl, "centerCrop", R.mipmap.default_large_image);

            // The label is the image count followed by the 图 suffix, for example "5图" for five
            // images.
            image_count.setText(newsBean.imageList.size() + "图");

            final String staticUrl = UrlUtil.getStaticUrl(this);

            image_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the photo gallery with the full story JSON URL under "imgs", the story
                    // id under "id", and fromType "imageList" (added inside Goto).
                    Goto("imgs", staticUrl + endJsonUrl, story_id, NewsPhotoDetailActivity.class);
                }
            });
        } else {
            image_list_layout.setVisibility(View.GONE);
        }
    }


    /*投票*/
    final void setVote(JSONObject jsonbean) {
        // Used when no user is logged in; this response nests the poll state under a "data"
        // object.
        JSONObject vote = jsonbean.getJSONObject("data");
        String voteStatus = vote.getString("voteStatus");
        String voteStatusDesc = vote.getString("voteStatusDesc");

        // Each of the five known status codes only copies the server's description into
        // vote_status; any other code leaves the text unchanged.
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

        // For status "2" and status "0", the poll items are listed but the submit button is
        // disabled and greyed out with a fixed label. No row-click or submit listener is attached
        // in these two cases.
        if (voteStatus.equals("2")) {
            submit_vote.setEnabled(false);
            submit_vote.setText("已结束");
            submit_vote.setTextColor(Color.parseColor("#808080"));
            voteList = newsDetailBean.vote.items;
            myAdapter = new MyAdapter(TYNewsDetailActivity.this, voteList);
            vote_listview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else if (voteStatus.equals("0")) {
            submit_vote.setEnabled(false);
            submit_vote.setText("未开始");
            submit_vote.setTextColor(Color.parseColor("#808080"));
            voteList = newsDetailBean.vote.items;
            myAdapter = new MyAdapter(TYNewsDetailActivity.this, voteList);
            vote_listview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else {
            // Only status "1" builds the list and enables submission here. The listeners below are
            // still attached for every status other than "0" and "2".
            if (voteStatus.equals("1")) {
                submit_vote.setEnabled(true);
                submit_vote.setText("提交投票");
                submit_vote.setTextColor(Color.parseColor("#3793ff"));
                voteList = newsDetailBean.vote.items;
                myAdapter = new MyAdapter(TYNewsDetailActivity.this, voteList);
                vote_listview.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
            }


            vote_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The row's ViewHolder comes back from the view tag set in MyAdapter.getView;
                    // the multiple-choice branch needs it to toggle that row's checkbox.
                    ViewHolder viewHolder = (ViewHolder) view.getTag();

                    // Mode "0" is single choice: it records the clicked index and redraws, so
                    // getView checks only that row's radio button. Mode "1" is multiple choice: it
                    // toggles the checkbox and stores the new state under the item id.
                    if (mode.equals("0")) {
                        selectPosition = i;
                        myAdapter.notifyDataSetChanged();
                        selectBrand = voteList.get(i);
                    } else if (mode.equals("1")) {
                        viewHolder.moreSelect.toggle();
                        VoteItemBean brands = voteList.get(i);
                        myAdapter.getSubjectItemMap().put(brands.id, viewHolder.moreSelect
                                .isChecked());
                    }
                }
            });

            submit_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submitting needs a non-empty token; without one, the login screen opens
                    // instead. A missing network shows the no-network toast.
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        if (NetWorkUtil.isNetworkAvailable(TYNewsDetailActivity.this)) {
                            submitVot();
                        } else {
                            ToastUtils.showShort(TYNewsDetailActivity.this, getResources().getString(R.string.no_net));
                        }
                    } else {
                        Intent intent = new Intent(TYNewsDetailActivity.this, UserLoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }


    /*投票2*/
    final void setVote2(JSONObject jsonbean) {
        // Used for a logged-in user; here the status fields sit at the top level of the response,
        // next to userStatus and the items with their results.
        String voteStatus = jsonbean.getString("voteStatus");
        String voteStatusDesc = jsonbean.getString("voteStatusDesc");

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
            myAdapter = new MyAdapter(TYNewsDetailActivity.this, voteList);
            vote_listview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else if (voteStatus.equals("0")) {
            submit_vote.setEnabled(false);
            submit_vote.setText("未开始");
            submit_vote.setTextColor(Color.parseColor("#808080"));
            voteList = newsDetailBean.vote.items;
            myAdapter = new MyAdapter(TYNewsDetailActivity.this, voteList);
            vote_listview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        } else {
            // userStatus decides what the user sees: "0" means the user has not voted yet, so the
            // story's own items are listed and submission is enabled. "1" means the user has
            // already voted, so the server's items are shown as results.
            String useState = jsonbean.getString("userStatus");
            if (useState != null && !useState.equals("")) {
                if (useState.equals("0")) {
                    voteList = newsDetailBean.vote.items;
                    myAdapter = new MyAdapter(TYNewsDetailActivity.this, voteList);
                    vote_listview.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                    submit_vote.setEnabled(true);
                    submit_vote.setText("提交投票");
                    submit_vote.setTextColor(Color.parseColor("#3793ff"));
                } else if (useState.equals("1")) {
                    submit_vote.setEnabled(false);
                    submit_vote.setText("已参与过投票");
                    submit_vote.setTextColor(Color.parseColor("#808080"));

                    // The already-voted case replaces voteList with the server's items, which
                    // carry the percentages, and sets isShowResult so that every row shows its
                    // result.
                    JSONArray voteItems = jsonbean.getJSONArray("items");
                    voteList = new ArrayList<VoteItemBean>();
                    isShowResult = true;
                    for (int i = 0; i < voteItems.size(); i++) {
                        JSONObject itemObj = (JSONObject) voteItems.get(i);
                        VoteItemBean voteItem = JSON.parseObject(itemObj.toJSONString(), VoteItemBean.class);
                        voteList.add(voteItem);
                    }

                    myAdapter = new MyAdapter(TYNewsDetailActivity.this, voteList);
                    vote_listview.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                }
            }

            // Same selection rules as in setVote; the listeners are attached whatever userStatus
            // is, once the poll is neither ended nor not yet started.
            vote_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();

                    if (mode.equals("0")) {
                        selectPosition = i;
                        myAdapter.notifyDataSetChanged();
                        selectBrand = voteList.get(i);
                    } else if (mode.equals("1")) {
                        viewHolder.moreSelect.toggle();
                        VoteItemBean brands = voteList.get(i);
                        myAdapter.getSubjectItemMap().put(brands.id, viewHolder.moreSelect
                                .isChecked());
                    }
                }
            });

            submit_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        if (NetWorkUtil.isNetworkAvailable(TYNewsDetailActivity.this)) {
                            submitVot();
                        } else {
                            ToastUtils.showShort(TYNewsDetailActivity.this, getResources().getString(R.string.no_net));
                        }
                    } else {
                        Intent intent = new Intent(TYNewsDetailActivity.this, UserLoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

    }


    /*提交投票*/
    final void submitVot() {
        SubmitVoteModel model = new SubmitVoteModel();
        // Single choice sends the one selected item id and returns without a request while nothing
        // is selected, that is, while selectPosition is still -1.
        if (mode.equals("0")) {
            if (selectPosition == -1) {
                return;
            }
            model.vote_id = newsDetailBean.vote.id;
            model.item_id_str = voteList.get(selectPosition).id;
        } else {
            String voteItemsId = "";
            // Multiple choice joins every checked item id followed by a comma. With items "a", "b"
            // and "c" and only "a" and "c" checked, the string becomes "a,c,". Comparing the map
            // value with true unboxes it, which works because the adapter constructor seeds every
            // id with false.
            for (int i = 0; i < voteList.size(); i++) {
                if (myAdapter.getSubjectItemMap().get(voteList.get(i).id) == true) {
                    voteItemsId = voteItemsId + voteList.get(i).id + ",";
                }
            }

            // Returns with no request and no message when no box is checked.
            if (voteItemsId.equals("")) {
                return;
            }
            voteItemsId.substring(voteItemsId.length() - 1, voteItemsId.length());
            model.vote_id = newsDetailBean.vote.id;
            model.item_id_str = voteItemsId;
        }

        Commrequest.submitVote(this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean data, int nTotal) {
                // After a successful vote, the poll info is fetched again with isShowResult
                // already true, so getVoteInfo takes its result branch. Failures are ignored.
                isShowResult = true;
                getVoteInfo(newsDetailBean);
            }

            @Override
            public void onFailure(BaseJsonBean data, String strError) {
            }
        });
    }


    /*获取投票信息*/
    final void getVoteInfo(final NewsDetail newsDetailBean) {
        Commrequest.getVoteInfo(this, newsDetailBean.vote.id, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean data, int nTotal) {
                // The raw response is also saved in SPUtils under the vote id, replacing any
                // earlier copy for that vote.
                JSONObject jsonbean = JSON.parseObject(data.object);
                SPUtils.put(TYNewsDetailActivity.this, newsDetailBean.vote.id, jsonbean.toJSONString());

                // Until results are shown, the logged-in state picks the builder: setVote2 for a
                // token, setVote otherwise. Both rebuild the adapter and listeners from scratch.
                if (!isShowResult) {
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        setVote2(jsonbean);
                    } else {
                        setVote(jsonbean);
                    }
                } else {
                    // The result branch reads the status and items from the top level and updates
                    // the existing views in place instead of rebuilding the adapter.
                    JSONArray voteItems = jsonbean.getJSONArray("items");
                    String voteStatus = jsonbean.getString("voteStatus");
                    String voteStatusDesc = jsonbean.getString("voteStatusDesc");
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

                    String useState = jsonbean.getString("userStatus");
                    // userStatus here only switches the submit button between "submit" and
                    // "already voted"; a value other than "0" or "1" leaves the button as it is.
                    if (useState.equals("0")) {
                        submit_vote.setEnabled(true);
                        submit_vote.setText("提交投票");
                        submit_vote.setTextColor(Color.parseColor("#3793ff"));
                    } else if (useState.equals("1")) {
                        submit_vote.setEnabled(false);
                        submit_vote.setText("已参与过投票");
                        submit_vote.setTextColor(Color.parseColor("#808080"));
                    }

                    // Results replace the list contents only when the poll's showResult is "1".
                    // The list is cleared and refilled in place because myAdapter holds this same
                    // list instance.
                    if (showResult.equals("1")) {
                        voteList.clear();
                        for (int i = 0; i < voteItems.size(); i++) {
                            JSONObject itemObj = (JSONObject) voteItems.get(i);

                            VoteItemBean voteItem = JSON.parseObject(itemObj.toJSONString(), VoteItemBean.class);
                            voteList.add(voteItem);
                        }
                        myAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(BaseJsonBean data, String strError) {
                // A failed poll request keeps the poll block visible with whatever it already
                // shows.
                vote_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /*页面跳转*/
    final void Goto(String extra, String extraContent, String id, Class targetClass) {
        // Every target opened through here also gets fromType "imageList", whatever extra name is
        // passed in.
        Intent intent = new Intent(TYNewsDetailActivity.this, targetClass);
        intent.putExtra(extra, extraContent);
        intent.putExtra("fromType", "imageList");
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /*创建文本行及动态图片*/
    final void createNewsView(NewsDetail newsbean) {
        // Wrapping the body in an outer paragraph means a body with no tags at all still yields at
        // least one paragraph element for the loop below.
        textHtml = "<p>" + newsbean.text + "</p>";
        Elements ele = Jsoup.parse(textHtml).body().select("p");
        for (int i = 0; i < ele.size(); i++) {
            String textContent = ele.get(i).text();
            if (textContent != null && !textContent.equals("")) {
                // Each paragraph's plain text becomes one text entry; a paragraph that holds only
                // images adds no text entry.
                vblist.add(new ViewBean("TextView", textContent, "", ""));
            }

            if (ele.get(i).select("img") != null && ele.get(i).select("img").size() > 0) {
                Elements images = ele.get(i).select("img");
                String staticUrl = UrlUtil.getStaticUrl(this);

                for (int j = 0; j < images.size(); j++) {
                    // Inline image paths are normalised and joined to the static host URL. The
                    // media-width and media-height attributes are kept as strings and may be
                    // empty.
                    String media_url = StringUrlUtil.checkSeparator(images.get(j).attr("src"));
                    String media_width = images.get(j).attr("media-width");
                    String media_height = images.get(j).attr("media-height");
                    vblist.add(new ViewBean("ImageView", staticUrl + media_url, media_width, media_height));
                }
            }
        }

        DeviceConfig.reinstallScreenSize(this);
        int deviceWidth = DeviceConfig.getDeviceWidth();
        int padding = (int) getResources().getDimension(R.dimen.padding_medium);
        // Images take the full content width, which is the screen width minus the medium padding
        // on both sides, the same width the gallery cover uses.
        int contentWidth = (deviceWidth - (padding * 2));
        for (int i = 0; i < vblist.size(); i++) {
            String viewtype = vblist.get(i).getType();
            if (viewtype.equals("ImageView")) {
                final ViewBean bean = vblist.get(i);
                int viewheight = 0;

                // Without a width attribute, images get a 16:9 height: 1020 * 9 / 16 = 573. With
                // attributes 800 by 600, the height is 600 * 1020 / 800 = 765. The multiplication
                // comes before the integer division so precision is not lost early.
                if (bean.getWidth() == null || bean.getWidth().equals("")) {
                    viewheight = contentWidth * 9 / 16;
                } else {
                    int mediaWidth = Integer.parseInt(bean.getWidth());
                    int mediaHeight = Integer.parseInt(bean.getHeight());
                    viewheight = mediaHeight * contentWidth / mediaWidth;
                }

                ImageView img = new ImageView(TYNewsDetailActivity.this);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(contentWidth, viewheight);
                img.setLayoutParams(lparams);
                // The saved reading mode defaults to "1", which loads every image. Mode "2" always
                // shows the default picture. Mode "3" loads the image but adds it to the page only
                // on Wi-Fi. Any other value adds no image view at all.
                String readType = (String) SPUtils.get(TYNewsDetailActivity.this, "readType", "1");

                if (readType.equals("1")) {
                    Glide.with(TYNewsDetailActivity.this)
                            .load(bean.getContent())
                            .placeholder(R.mipmap.news_detail_default_big_img)
                            .error(R.mipmap.news_detail_default_big_img)
                            .centerCrop()
                            .into(img);
                    container.addView(img);
                } else if (readType.equals("2")) {
                    Glide.with(TYNewsDetailActivity.this).load(Integer.valueOf(R.mipmap.news_detail_default_big_img)).into(img);
                    container.addView(img);
                } else if (readType.equals("3")) {
                    Glide.with(TYNewsDetailActivity.this)
                            .load(bean.getContent())
                            .placeholder(R.mipmap.news_detail_default_big_img)
                            .error(R.mipmap.news_detail_default_big_img)
                            .centerCrop()
                            .into(img);
                    if (NetWorkUtil.isWifiConnected(this)) {
                        container.addView(img);
                    }
                }

                // Tapping an inline image opens the single-photo viewer with that image's full
                // URL.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TYNewsDetailActivity.this, NewsPhotoViewActvity.class);
                        intent.putExtra("PHOTO_URL", bean.getContent());
                        startActivity(intent);
                    }
                });

            } else if (viewtype.equals("TextView")) {
                TextView txt = new TextView(TYNewsDetailActivity.this);
                LinearLayout.LayoutParams textlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The vertical margins of 20 are raw pixels; the text size comes from the
                // "textSize" preference, read as an int in sp with a default of 17.
                textlayoutParams.setMargins(0, 20, 0, 20);
                txt.setLayoutParams(textlayoutParams);
                int textSize = (int) SPUtils.get(TYNewsDetailActivity.this, "textSize", 17);
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                txt.setTextColor(Color.parseColor("#333333"));
                txt.setLineSpacing(22f, 1f);
                txt.setFontFeatureSettings("sans-serif-light");
                // Only when the very first entry is text does it get the fixed client-name prefix.
                // Its first seven characters, the prefix itself, are made bold. If the body starts
                // with an image, no prefix is added.
                if (i == 0) {
                    String guidText = "东岸新闻客户端" + "  " + vblist.get(0).getContent();
                    SpannableStringBuilder builder = new SpannableStringBuilder(guidText);
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    builder.setSpan(span, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txt.setText(builder);
                } else {
                    txt.setText(vblist.get(i).getContent());
                }

                container.addView(txt);
            }
        }
    }


    /*处理直接获取的内容*/
    final void setTextData(NewsDetail newsBean) {
        this.title.setText(newsBean.title);
        this.newsTitle = newsBean.title;
        this.description = newsBean.description;

        if (newsBean.source != null && !newsBean.source.equals("")) {
            // With a source, the line shows the source, a space and the publish time. Without one,
            // a fixed default source label is followed directly by the time.
            source_time.setText("来源：" + newsBean.source + " " + newsBean.publishTime);
        } else {
            source_time.setText("来源： 东岸传媒" + newsBean.publishTime);
        }

        /*记者*/
        if (newsBean.report != null && !newsBean.report.equals("")) {
            report.setText("记者：" + newsBean.report);
        } else {
            // An empty or missing reporter hides the row instead of showing a bare label; the
            // photographer and editor rows below follow the same rule.
            report.setVisibility(View.GONE);
        }

        /*摄影记者*/
        if (newsBean.photographers != null && !newsBean.photographers.equals("")) {
            photographers.setText("摄影记者：" + newsBean.photographers);
        } else {
            photographers.setVisibility(View.GONE);
        }

        /*责任编辑*/
        if (newsBean.editorInCharge != null && !newsBean.editorInCharge.equals("")) {
            editorInCharge.setText("责任编辑：" + newsBean.editorInCharge);
        } else {
            editorInCharge.setVisibility(View.GONE);
        }

        // The dialog view is created before its presenter, so CommDialogClass checks
        // mCommPresenter for null; the presenter is bound to the story id.
        mCommDialogView = new CommDialogClass();
        mCommPresenter = new CommDialogPresenter(TYNewsDetailActivity.this, mCommDialogView, newsBean.id);
        news_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommDialogView != null) {
                    mCommDialogView.showCommDialog();
                }
            }
        });
    }

    /*获取热门评论的列表*/
    final void hotList(String sourceId) {
        String staticUrl = UrlUtil.getStaticUrl(TYNewsDetailActivity.this);
        // Builds the hot-comment path from the source id. For source id "123", it becomes
        // "comment/story/" + CommentPathUtil.getPath("123") + "/123/hot/index.json". The same
        // relative path also names the local cache file.
        String endpath = "comment/story/" + CommentPathUtil.getPath(sourceId) + "/" + sourceId + "/" + "hot/index.json";
        String indexJsonUrl = staticUrl + endpath;
        String filePath = StringUrlUtil.getFilePath(endpath);
        String fileName = StringUrlUtil.getFileName(endpath);
        hotIndexJson(indexJsonUrl, filePath, fileName);
    }

    private void hotIndexJson(String url, final String filePath, final String fileName) {
        String staticUrl = UrlUtil.getStaticUrl(TYNewsDetailActivity.this);
        // A cached copy of the last good response supplies the stored Last-Modified value under
        // "timestemp", which is sent as If-Modified-Since so the server can answer 304.
        String firstfileconfig = FileHelper.readStringFromSDCard(filePath, fileName);
        String timestemp;
        if (!TextUtils.isEmpty(firstfileconfig)) {
            timestemp = JSON.parseObject(firstfileconfig).getString("timestemp");
        } else {
            // A fixed header value is sent when there is no cache yet, so the request is always
            // conditional.
            timestemp = "1234567";
        }

        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", timestemp)
                .build();

        // OkHttp runs these callbacks on a background thread, so the results are only handed to
        // the handler, never applied to views here.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure, the cached list is posted if one exists; otherwise an
                // empty list is posted, and case 2 then hides the comments area.
                ArrayList<CommentNewsBean> loaded = new ArrayList<>();
                String fileconfig = FileHelper.readStringFromSDCard(filePath, fileName);
                if (!TextUtils.isEmpty(fileconfig)) {
                    JSONArray pagedata = JSON.parseObject(fileconfig).getJSONArray("page_data");

                    for (int i = 0; i < pagedata.size(); i++) {

                        JSONObject itemObj = pagedata.getJSONObject(i);
                        CommentNewsBean commentNewsBean = JSON.parseObject(itemObj.toJSONString(), CommentNewsBean.class);
                        loaded.add(commentNewsBean);
                    }
                }
                handler.obtainMessage(2, loaded).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    System.out.print(String.valueOf(response.code()));
                    // On 200, the Last-Modified header (empty if absent) is stored inside the JSON
                    // under "timestemp". The whole object is then written back as the cache for
                    // the next conditional request.
                    String date = response.header("Last-Modified", "");
                    System.out.print(date);
                    JSONObject hotListObj = JSON.parseObject(response.body().string());
                    hotListObj.put("timestemp",date);
                    JSONArray pagedata = hotListObj.getJSONArray("page_data");
                    ArrayList<CommentNewsBean> loaded = new ArrayList<>();
                    for (int i = 0; i < pagedata.size(); i++) {
                        JSONObject itemObj = pagedata.getJSONObject(i);
                        CommentNewsBean commentNewsBean = JSON.parseObject(itemObj.toJSONString(), CommentNewsBean.class);
                        loaded.add(commentNewsBean);
                    }
                    // save file
                    FileHelper.writeConfigToSDCard(filePath, fileName, hotListObj.toJSONString());

                    handler.obtainMessage(2, loaded).sendToTarget();
                } else if (response.code() == 304) {
                    // read from file
                    String fileconfig = FileHelper.readStringFromSDCard(filePath, fileName);
                    if (!TextUtils.isEmpty(fileconfig)) {
                        JSONArray pagedata = JSON.parseObject(fileconfig).getJSONArray("page_data");
                        ArrayList<CommentNewsBean> loaded = new ArrayList<>();

                        for (int i = 0; i < pagedata.size(); i++) {

                            JSONObject itemObj = pagedata.getJSONObject(i);
                            CommentNewsBean commentNewsBean = JSON.parseObject(itemObj.toJSONString(), CommentNewsBean.class);
                            loaded.add(commentNewsBean);
                        }
                        handler.obtainMessage(2, loaded).sendToTarget();
                    }
                } else {
                    // other status codes
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_detailnews: {
                finish();
                break;
            }

            case R.id.like_good: {
                // Liking only checks connectivity here; the request itself is sent with whatever
                // token BaseApp holds.
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    addGoodNews();
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                }
                break;
            }

            case R.id.collect: {
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    // Collecting requires a token and opens login otherwise; isCollect picks
                    // between removing and adding, so a second tap undoes the first once the
                    // request has succeeded.
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        if (isCollect == true) {
                            cancelcCollectNews();
                        } else {
                            collectNews();
                        }
                    } else {
                        Intent intent = new Intent(TYNewsDetailActivity.this, UserLoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                }

                break;
            }

            case R.id.share_news: {
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    // The share link carries the story id as source_id; the title and description
                    // come from the fields that setTextData filled.
                    com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb("https://news.example/mobile/view/share_show?source_type=news_detail&source_id=" + story_id);

                    UMImage umImage;
                    // The thumbnail is the head image on the static host when there is one,
                    // otherwise the launcher icon.
                    if (newsDetailBean.headImage != null && !newsDetailBean.headImage.equals("")) {
                        String imageurl = UrlUtil.getStaticUrl(this) + StringUrlUtil.checkSeparator(newsDetailBean.headImage);
                        umImage = new UMImage(TYNewsDetailActivity.this, imageurl);
                    } else {
                        umImage = new UMImage(TYNewsDetailActivity.this, R.mipmap.tb_launcher);
                    }
                    web.setThumb(umImage);

                    if (description != null && !description.equals("")) {
                        // Descriptions of 50 characters or more are cut to their first 50; for
                        // example, an 80-character description is shared as characters 0 to 49.
                        if (description.length() >= 50) {
                            web.setDescription(description.substring(0, 50));
                        } else {
                            web.setDescription(description);
                        }
                    }
                    web.setTitle(newsTitle);
                    share(web);
                } else {
                    ToastUtils.showShort(this, "网络不给力");
                }
                break;
            }

            case R.id.goto_comment: {
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    // A story without an id gives no navigation; the break leaves the switch
                    // without any message.
                    if (newsDetailBean.id == null || newsDetailBean.id.equals("")) {
                        break;
                    }

                    // The bottom comment icon and the "go to comments" text open two different
                    // comment screens, both given the story id and source id.
                    Intent intent = new Intent(TYNewsDetailActivity.this, RecycleCommentNewsActivity3.class);
                    intent.putExtra("id", newsDetailBean.id);
                    intent.putExtra("sourceId", newsDetailBean.sourceId);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                }
                break;
            }

            case R.id.goto_comment_activity: {
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    if (newsDetailBean.id == null || newsDetailBean.id.equals("")) {
                        break;
                    }
                    Intent intent = new Intent(TYNewsDetailActivity.this, RecycleCommentNewsActivity2.class);
                    intent.putExtra("id", newsDetailBean.id);
                    intent.putExtra("sourceId", newsDetailBean.sourceId);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                }
                break;
            }

            case R.id.playBtn: {
                if (!TextUtils.isEmpty(url)) {
                    player.start();
                } else {
                    Toast.makeText(this, "URL地址不正确，请重试！", Toast.LENGTH_SHORT).show();
                }
            }

            break;

            case R.id.tv_play_location: {
                if (isLive) {
                    Toast.makeText(this, "直播不支持指定播放", Toast.LENGTH_SHORT).show();
                } else {
                    if (player != null) {
                        player.play(url, 89528);
                    }
                }
                break;
            }

            case R.id.tv_replay: {
                if (player != null) {
                    player.play(url);
                }
            }
            break;
            case R.id.tv_play_switch: {
                if (isLive) {
                    player.playSwitch(url);
                } else {
                    player.playSwitch("http://baobab.wandoujia.com/api/v1/playUrl?vid=2614&editionType=high");
                }
            }
            break;
            default:
                break;
        }
    }

    /* 点个好*/
    private void addGoodNews() {
        // Ignored until the story has loaded, because the request needs the story id. On success
        // only the icon changes; failures are silent.
        if (newsDetailBean == null) {
            return;
        }
        GoodNewsModel model = new GoodNewsModel();
        model.token = BaseApp.getToken();
        model.story_id = newsDetailBean.id;

        Commrequest.addGoodNews(TYNewsDetailActivity.this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean data, int nTotal) {
                like_good.setImageResource(R.mipmap.good_like);
            }

            @Override
            public void onFailure(BaseJsonBean data, String strError) {
            }
        });
    }

    /* 收藏 */
    private void collectNews() {
        if (newsDetailBean == null) {
            return;
        }
        CollectionStoryModel model = new CollectionStoryModel();
        model.token = BaseApp.getToken();
        model.story_id = newsDetailBean.id;

        Commrequest.collectionStory(TYNewsDetailActivity.this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean data, int nTotal) {
                // The icon and isCollect change only when the server confirms, so a failed request
                // leaves the next tap doing the same action again.
                collect.setImageResource(R.mipmap.favorite_selected);
                isCollect = true;
            }

            @Override
            public void onFailure(BaseJsonBean data, String strError) {
            }
        });
    }

    /* 取消单条收藏*/
    private void cancelcCollectNews() {
        if (newsDetailBean == null) {
            return;
        }
        CancelCollectionedStoryModel model = new CancelCollectionedStoryModel();
        model.story_id = newsDetailBean.id;

        Commrequest.cancelSingeCollection(TYNewsDetailActivity.this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean data, int nTotal) {
                // Clears the collected state on success; unlike collecting, the request model is
                // given no token here.
                collect.setImageResource(R.mipmap.favorite_regular);
                isCollect = false;
            }

            @Override
            public void onFailure(BaseJsonBean data, String strError) {
            }
        });
    }



    /*获取是否收藏或点赞*/
    final void getNewsInfo(String newsId) {
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            Commrequest.getNewsUserState(TYNewsDetailActivity.this, newsId, new ResponseListener() {
                @Override
                public void onResponse(BaseJsonBean data, int nTotal) {
                    // The token is checked again when the response arrives. With a token, the
                    // statuses are read from the top level of the response. The else branch,
                    // reached only if the token was cleared while the request ran, reads them from
                    // a nested "data" object.
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        JSONObject newsInfo = JSON.parseObject(data.object);
                        String goodStatus = newsInfo.getString("goodStatus");
                        String collectionStatus = newsInfo.getString("collectionStatus");
                        if (goodStatus.equals("1")) {
                            like_good.setImageResource(R.mipmap.good_like);
                            // An already-liked story shows the liked icon and stops responding to
                            // taps, so the user cannot like it twice from this screen.
                            like_good.setClickable(false);
                        } else {
                            like_good.setImageResource(R.mipmap.news_detail_bottom_good);
                        }

                        if (collectionStatus.equals("1")) {
                            collect.setImageResource(R.mipmap.favorite_selected);
                            isCollect = true;
                        } else {
                            collect.setImageResource(R.mipmap.favorite_regular);
                            isCollect = false;
                        }
                    } else {
                        JSONObject newsNfo = JSON.parseObject(data.object).getJSONObject("data");
                        String goodStatus = newsNfo.getString("goodStatus");
                        String collectionStatus = newsNfo.getString("collectionStatus");
                        if (goodStatus.equals("1")) {
                            like_good.setImageResource(R.mipmap.good_like);
                            like_good.setClickable(false);
                        } else {
                            like_good.setImageResource(R.mipmap.news_detail_bottom_good);
                        }

                        if (collectionStatus.equals("1")) {
                            collect.setImageResource(R.mipmap.favorite_selected);
                            isCollect = true;
                        } else {
                            collect.setImageResource(R.mipmap.favorite_regular);
                            isCollect = false;
                        }
                    }
                }

                @Override
                public void onFailure(BaseJsonBean data, String strError) {

                }
            });
        }
    }


    private void share(com.umeng.socialize.media.UMWeb web) {

        // The share board opens centred, with a cancel button and without the indicator, listing
        // the four platforms in setDisplayList; the outcome comes back through umShareListener.
        com.umeng.socialize.shareboard.ShareBoardConfig config = new com.umeng.socialize.shareboard.ShareBoardConfig();
        config.setShareboardPostion(com.umeng.socialize.shareboard.ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open(config);

    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            // Success and error both record the same "Forward" analytics event before their toast;
            // start and cancel record nothing.
            MobclickAgent.onEvent(TYNewsDetailActivity.this, "Forward");
            Toast.makeText(TYNewsDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(TYNewsDetailActivity.this, "Forward");
            Toast.makeText(TYNewsDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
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
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can finish shares that return through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onWifi() {
        // The network-change callbacks only show a toast; playback is not changed here.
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


    /// 评论
    private class CommDialogClass implements ICommDialogView {

        @Override
        public void showCommDialog() {
            // Delegates to the presenter made in setTextData; before that, the guard turns a call
            // into a no-op.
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


    /**
     * Caches the views of one poll row in that row's tag; the item-click listeners read moreSelect
     * back through view.getTag().
     */
    public class ViewHolder {
        TextView name;
        TextView result;
        RadioButton select;
        CheckBox moreSelect;
    }

    /**
     * Renders poll rows from the outer activity's state: mode, selectPosition and isShowResult are
     * read on every getView call, so changing them and calling notifyDataSetChanged is enough to
     * redraw.
     */
    public class MyAdapter extends BaseAdapter {
        Context context;
        LayoutInflater mInflater;
        List<VoteItemBean> brandsList;

        private HashMap<String, Boolean> subjectItemMap;

        public MyAdapter(Context context, List<VoteItemBean> data) {
            this.context = context;
            this.brandsList = data;

            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every item id starts unchecked; submitVot relies on each id being present here.
            // Items that share an id would share one entry.
            subjectItemMap = new HashMap<String, Boolean>();

            for (int i = 0; i < data.size(); i++) {
                subjectItemMap.put(data.get(i).id, false);
            }
        }

        public HashMap<String, Boolean> getSubjectItemMap() {
            return subjectItemMap;
        }


        @Override
        public int getCount() {
            return brandsList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the item; the click listeners look items up in
            // voteList by index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup parent) {

            ViewHolder viewHolder = null;
            if (view == null) {
                view = mInflater
                        .inflate(R.layout.vote_adapter_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.id_name);
                viewHolder.result = (TextView) view.findViewById(R.id.result);
                viewHolder.select = (RadioButton) view.findViewById(R.id.id_select);
                viewHolder.moreSelect = (CheckBox) view.findViewById(R.id.moreSelect);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Rows are numbered from 1 with a 、 separator, so position 0 named "A" reads "1、A".
            // The percentage text is always set but shown only in result mode.
            String p = (pos + 1) + "、";
            viewHolder.name.setText(p + brandsList.get(pos).name);
            viewHolder.result.setText(brandsList.get(pos).percent + "%");
            // Single choice shows only the radio button, checked when this row is selectPosition.
            // Multiple choice shows only the checkbox, whose checked state is kept by the view and
            // by subjectItemMap, not set here.
            if (mode.equals("0")) {
                if (selectPosition == pos) {
                    viewHolder.select.setChecked(true);
                } else {
                    viewHolder.select.setChecked(false);
                }
                viewHolder.select.setVisibility(View.VISIBLE);
                viewHolder.result.setVisibility(View.GONE);
                viewHolder.moreSelect.setVisibility(View.GONE);
            } else {
                viewHolder.select.setVisibility(View.GONE);
                viewHolder.result.setVisibility(View.GONE);
                viewHolder.moreSelect.setVisibility(View.VISIBLE);
            }
            // Result mode overrides both choice modes, hiding the selectors and showing the
            // percentage.
            if (isShowResult) {
                viewHolder.select.setVisibility(View.GONE);
                viewHolder.result.setVisibility(View.VISIBLE);
                viewHolder.moreSelect.setVisibility(View.GONE);
            }
            return view;
        }
    }


}
