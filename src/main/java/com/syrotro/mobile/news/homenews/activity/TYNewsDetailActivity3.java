/*
 * Shows one news story and the actions around it. onCreate takes a story id and a relative JSON
 * path, either from a deep-link URI's query parameters or from intent extras, binds the views in
 * initView, and asks Commrequest for the story JSON. setTextData, setImageListData, setVideoPlay
 * and setVote/setVote2 render a parsed NewsDetail into the page. The article HTML is wrapped in a
 * header and footer from the cached "config" preference and loaded into a WebView, where injected
 * scripts send link and image taps back through the "jsCallJavaObj" bridge. Toolbar taps like,
 * collect or share the story, or open its comments, and shares and closes are reported as app
 * actions. The audio player, the phone-call listener and the WebView are shared fields that
 * onDestroy tears down.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Picture;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebView.PictureListener;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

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
import com.syrotro.audio.AudioPlayer;
import com.syrotro.mediaPlayer.mdplayer.MDPlayer;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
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
import com.syrotro.mobile.news.homenews.model.ImageBean;
import com.syrotro.mobile.news.homenews.model.NewsDetail;
import com.syrotro.mobile.news.homenews.model.VideoBean;
import com.syrotro.mobile.news.homenews.model.ViewBean;
import com.syrotro.mobile.news.homenews.util.CustomLinearLayoutManager;
import com.syrotro.mobile.news.homenews.view.VoteItemBean;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.LogUtils;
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
 * Besides hosting the page, the activity handles clicks on the toolbar and the audio button. It
 * also receives the media player's network-change callbacks, which only show a toast.
 */
public class TYNewsDetailActivity3 extends BaseAppActivity implements OnClickListener, MDPlayer.OnNetChangeListener {
	JZVideoPlayer.JZAutoFullscreenListener mSensorEventListener;
	SensorManager mSensorManager;
	Activity mActivity;
	WebView web;
	private ScrollView scrollView;
	private TextView title;
	private TextView source_time;
	private TextView report;
	private TextView photographers;
	private TextView photoEdit;
	private TextView audioEdit;
	private TextView videoEdit;
	private TextView editorInCharge;
	private XRecyclerView mRecyclerView;
	NewsDetailCommentRecycleAdapter commentAdapter;
	FrameLayout loading_frame;
	ProgressBar loading_progress;
	TextView refresh;
	private MyListview vote_listview;
	TextView vote_status;
	private TextView vote_title;
	private TextView vote_time;
	private ImageView share_news;
	private TextView news_comment;
	ImageView goto_comment;
	private TextView goto_comment_activity;
	ImageView collect;
	ImageView like_good;
	private ImageView back_detailnews;
	/**
	 * Holds the title and description that setTextData copies from the story; the share case in
	 * onClick reads them for the share card.
	 */
	private String rawText = null;
	private List<ViewBean> vblist = new ArrayList<ViewBean>();
	private String newsTitle = null;
	private String description = null;
	private FrameLayout image_list_layout;
	private ImageView image_cover;
	private TextView image_count;
	/**
	 * Full JSON URL taken from the "jsonUrl" extra; it is used only to derive endJsonUrl when that
	 * extra is absent.
	 */
	private String detailUrl = "";
	private String staticUrl;
	/**
	 * Starts empty and is filled from the "newsId" query parameter or the "id" extra. It feeds the
	 * user-state request, the share link and both analytics actions.
	 */
	String story_id = "";
	/**
	 * Path relative to the static host; getNews passes it to Commrequest.
	 */
	String endJsonUrl = "";
	/**
	 * Chooses between collecting and cancelling the collection when the collect icon is tapped.
	 */
	boolean isCollect = false;
	ArrayList<CommentNewsBean> hotList = new ArrayList<CommentNewsBean>();
	/**
	 * In the code here this client serves only the hot-comments index request in hotIndexJson;
	 * reads time out after ten seconds.
	 */
	OkHttpClient client = new OkHttpClient.Builder()
			.readTimeout(10, TimeUnit.SECONDS)
			.build();
	ICommDialogView mCommDialogView = null;
	private CommDialogPresenter mCommPresenter = null;
	private String sourceId = "";
	/**
	 * Index of the chosen option in single-choice votes; -1 means nothing is chosen yet, and
	 * submitVot then returns without sending.
	 */
	int selectPosition = -1;
	private TextView richText;
	NewsDetail newsDetailBean;
	private View empty_view;
	private LinearLayout audioLayout;
	private SeekBar skbProgress;
	private ImageView btnPlayUrl;
	/**
	 * Null until setTextData runs, which is why onDestroy checks it; after setTextData it always
	 * holds an instance, even when the story has no audio.
	 */
	private AudioPlayer player;
	/**
	 * Kept so that a second setTextData call and onDestroy can unregister the same listener
	 * instance.
	 */
	private PhoneStateListener phoneListener;
	FrameLayout video_screen;
	private boolean isLive;
	String url;
	private String coverImageUrl;
	VoteItemBean selectBrand;
	/**
	 * Only the first WebViewClient; setTextData replaces it before loading the article.
	 */
	private WebViewClient mClient = new TYNewsDetailActivity3$2(this);

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 要在setcontentView前调用这两个方法，设置状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#cd020a"));
		}
		// This runs on every version, and setSystemUiVisibility replaces rather than merges flags,
		// so the block above keeps only its window flags and colour.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		setContentView(R.layout.news_detail_rich_test2);
		InitSystemBar.initSystemBar(this, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
		mActivity = this;
		// Must be read before the extras branch below, which strips this prefix from detailUrl.
		staticUrl = UrlUtil.getStaticUrl(mActivity);
		Intent intentData = getIntent();
		String scheme = intentData.getScheme();
		Uri uri = intentData.getData();
		System.out.println("scheme:" + scheme);
		System.out.println("dataString:" + intentData.getDataString());
		// Deep-link route. getQueryParameter returns null for a missing parameter, so a link
		// without newsId or jsonUrl leaves that field null, not empty.
		if (uri != null) {
			story_id = uri.getQueryParameter("newsId");
			endJsonUrl = uri.getQueryParameter("jsonUrl");
			System.out.println("story_id:" + story_id);
			System.out.println("endJsonUrl:" + endJsonUrl);
		} else {
			// In-app route, using the extras "jsonUrl", "endJsonUrl" and "id".
			if (getIntent() != null) {
				detailUrl = getIntent().getStringExtra("jsonUrl");
				endJsonUrl = getIntent().getStringExtra("endJsonUrl");
				// Example: with staticUrl "S/" and detailUrl "S/a/b.json", endJsonUrl becomes
				// "a/b.json".
				if (endJsonUrl == null && detailUrl != null) {
					// Routes that pass only the full jsonUrl: the relative path is that URL past the static host.
					endJsonUrl = detailUrl.replace(staticUrl, "");
				}
				story_id = getIntent().getStringExtra("id");
			}
		}
		// Views are bound before the request starts, so the view fields already exist when any
		// rendering method is called.
		initView();
		getNews(endJsonUrl);
		// The per-user state (likes, collection) is only fetched with a non-empty token;
		// getNewsInfo repeats the same check.
		if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
			getNewsInfo(story_id);
		}
	}

	private boolean isPlay = false;

	private void initView() {

		audioLayout = (LinearLayout) findViewById(R.id.audio_player_layout);

		btnPlayUrl = (ImageView)this.findViewById( R.id.btnPlayUrl);
		btnPlayUrl.setOnClickListener( this);

		skbProgress = (SeekBar)this.findViewById( R.id.skbProgress);
		skbProgress.setOnSeekBarChangeListener( new SeekBarChangeEvent());

		// The vote views are bound here, although their fields are declared further down the
		// class.
		vote_layout = (LinearLayout) findViewById(R.id.vote_layout);
		vote_listview = (MyListview) findViewById(R.id.vote_listview);
		vote_status = (TextView) findViewById(R.id.vote_status);
		vote_time = (TextView) findViewById(R.id.vote_time);
		vote_title = (TextView) findViewById(R.id.vote_title);
		submit_vote = (TextView) findViewById(R.id.submit_vote);

		empty_view = (View) findViewById(R.id.empty_view);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		loading_frame = (FrameLayout) findViewById(R.id.loading_frame);
		loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
		refresh = (TextView) findViewById(R.id.refresh);
		image_list_layout = (FrameLayout) findViewById(R.id.image_list_layout);
		image_cover = (ImageView) findViewById(R.id.image_cover);
		image_count = (TextView) findViewById(R.id.image_count);
		web = (WebView) findViewById(R.id.web);
		// JavaScript must stay enabled for the inline script in the article HTML and for the
		// bridge that setTextData adds.
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		web.getSettings().setDomStorageEnabled(true);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebChromeClient(new MyWebChromeClient());
		web.setWebViewClient(mClient);

		web.getSettings().setSupportZoom(true);
		web.getSettings().setBuiltInZoomControls(true);
		web.setVerticalScrollBarEnabled(false); // 隐藏竖向滚动条
		web.setHorizontalScrollBarEnabled(false); // 隐藏水平滚动条

		web.setVerticalScrollbarOverlay(false);
		web.setHorizontalScrollbarOverlay(false);
		// SINGLE_COLUMN reflows content to the view's width instead of laying it out for a desktop
		// page width.
		web.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		// Reading settings: text size 14/17/20 with 17 as 100%; no network images in text-only mode ("2"),
		// nor in Wi-Fi-only mode ("3") away from Wi-Fi.
		web.getSettings().setTextZoom((int) SPUtils.get(this, "textSize", 17) * 100 / 17);
		String readType = (String) SPUtils.get(this, "readType", "1");
		// The default readType "1" never blocks images.
		web.getSettings().setBlockNetworkImage(readType.equals("2") || (readType.equals("3") && !NetWorkUtil.isWifiConnected(this)));
		web.setPictureListener(new TYNewsDetailActivity3$1(this));

		title = (TextView) findViewById(R.id.title);
		title.setFocusable(true);
		title.setFocusableInTouchMode(true);
		title.requestFocus();
		source_time = (TextView) findViewById(R.id.source_time);
		editorInCharge = (TextView) findViewById(R.id.editorInCharge);
		photographers = (TextView) findViewById(R.id.photographers);
		report = (TextView) findViewById(R.id.report);
		photoEdit = (TextView) findViewById(R.id.photo_edit);
		audioEdit = (TextView) findViewById(R.id.audio_edit);
		videoEdit = (TextView) findViewById(R.id.video_edit);

		View headerViewMyArticle = LayoutInflater.from(this).inflate(
				R.layout.new_comment_type_tag, null);
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.scan_more_conmment_layout, null);
		mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
		// The comment list has both pull-to-refresh and load-more turned off, so it shows only
		// what is put into hotList.
		CustomLinearLayoutManager ll = new CustomLinearLayoutManager(this);
		ll.setScrollEnabled(false);
		mRecyclerView.setLayoutManager(ll);
		mRecyclerView.setEmptyView(empty_view);
		mRecyclerView.addHeaderView(headerViewMyArticle);
		mRecyclerView.setPullRefreshEnabled(false);
		mRecyclerView.setLoadingMoreEnabled(false);
		// sourceId is still its initial empty string at this point, and story_id holds whatever
		// onCreate set.
		commentAdapter = new NewsDetailCommentRecycleAdapter(this, hotList, sourceId, story_id);
		mRecyclerView.setAdapter(commentAdapter);
		back_detailnews = (ImageView) findViewById(R.id.back_detailnews);
		back_detailnews.setOnClickListener(this);
		goto_comment = (ImageView) findViewById(R.id.goto_comment);
		goto_comment.setClickable(false);
		goto_comment.setOnClickListener(this);
		news_comment = (TextView) findViewById(R.id.news_comment);
		like_good = (ImageView) findViewById(R.id.like_good);
		collect = (ImageView) findViewById(R.id.collect);
		share_news = (ImageView) findViewById(R.id.share_news);
		share_news.setClickable(false);
		like_good.setOnClickListener(this);
		collect.setOnClickListener(this);
		share_news.setOnClickListener(this);
		goto_comment_activity = (TextView) findViewById(R.id.goto_comment_activity);
		goto_comment_activity.setOnClickListener(this);

		video_screen = (FrameLayout) findViewById(R.id.video_screen);
		mJzVideoPlayerStandard = (JZVideoPlayerStandard) findViewById(R.id.jz_video);
		// Only the sensor manager and the auto-fullscreen listener are created here; nothing in
		// this class registers the listener.
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensorEventListener = new JZVideoPlayer.JZAutoFullscreenListener();
	}

	/**
	 * Needs newsDetailBean to be set and its videoList to be non-null. Only the first video is
	 * used, and initPlayer returns early when its URL is null or empty.
	 */
	final void setVideoPlay() {
		List<VideoBean> videoList = newsDetailBean.videoList;
		if (videoList.size() > 0) {
			url = videoList.get(0).getUrl();
			coverImageUrl = videoList.get(0).getCover_image();
			initPlayer(coverImageUrl,url);
		}

	}
	/**
	 * Releasing all videos on pause keeps playback from continuing behind other screens; the
	 * WebView is paused as well.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (web != null) {
			web.onPause();
		}
		JZVideoPlayer.releaseAllVideos();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (web != null) {
			web.onResume();
		}
	}

	/**
	 * The call-state listener is removed with LISTEN_NONE so the telephony service stops calling
	 * back into a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (web != null) {
			web.destroy();
		}

		if (phoneListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
		if (player != null){
			player.release();
		}
	}

	@Override
	public void onBackPressed() {
		closeStory();
		if (JZVideoPlayer.backPress()) {
			return;
		}

		super.onBackPressed();
	}

	JZVideoPlayerStandard mJzVideoPlayerStandard;

	/**
	 * The first parameter is the cover image path and the second is the video URL. Nothing is set
	 * up without a video URL.
	 */
	private void initPlayer(String url,String videoUrl){
		if(videoUrl == null || videoUrl.equals("")){
			return;
		}
		String startUrl = UrlUtil.getStaticUrl(this);
		String fileUrl = StringUrlUtil.checkSeparator(url);
		// All three quality labels map to the same URL, so picking another quality replays the
		// same source. LinkedHashMap keeps the labels in insertion order.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("高清", videoUrl);

		map.put("标清", videoUrl);

		map.put("普清", videoUrl);

		Object[] objects = new Object[1];
		objects[0] = map;

		mJzVideoPlayerStandard.setUp(objects, 2, 0, "");
		// The cover path is made absolute with the static host, and black is shown while it loads
		// or if it fails.
		Glide.with(this)
				.load((startUrl + fileUrl))
				.placeholder(R.color.black).error(R.color.black).into(mJzVideoPlayerStandard.thumbImageView);

		// Replaces the data source array that setUp built. It holds the quality map at index 0,
		// then false, then a header map with one entry.
		mJzVideoPlayerStandard.dataSourceObjects = new Object[]{map, false, new HashMap<String, String>()};
		((HashMap<String, String>) mJzVideoPlayerStandard.dataSourceObjects[2]).put("key", "value");
	}

	/**
	 * endJsonUrl may be null on routes that give no path; what happens then is decided inside
	 * Commrequest.
	 */
	final void getNews(String endJsonUrl) {
		Commrequest.getCommonJson(this, endJsonUrl, new TYNewsDetailActivity3$3(this));

	}

	/**
	 * Failure state: the spinner is hidden, the refresh text is shown, and the whole loading frame
	 * becomes a retry button.
	 */
	final void setLoadingStatus() {
		loading_progress.setVisibility(View.GONE);
		refresh.setVisibility(View.VISIBLE);
		loading_frame.setOnClickListener(new RefreshClickListener(this));

	}

	/**
	 * The cover is sized to the screen width minus medium padding on both sides, with a 3:2 ratio.
	 * Example: with a width of 1080 and padding of 30, it is 1020 wide and 680 high. The layout
	 * stays hidden when the story has no images.
	 */
	final void setImageListData(NewsDetail newsDetailBean) {

		if (newsDetailBean.imageList.size() > 0) {
			image_list_layout.setVisibility(View.VISIBLE);
			// Refreshes the stored screen size before it is read, so rotation or a size change is
			// taken into account.
			DeviceConfig.reinstallScreenSize(this);
			int width = DeviceConfig.getDeviceWidth()
					- (int) getResources().getDimension(R.dimen.padding_medium) * 2;
			int height = (int) getResources().getDimension(
					R.dimen.height_all_img);
			ViewGroup.LayoutParams layoutParams = image_cover.getLayoutParams();
			layoutParams.height = width * 2 / 3;
			layoutParams.width = width;
			image_cover.setLayoutParams(layoutParams);
			String headImageStr = newsDetailBean.headImage;
			String startUrl = UrlUtil.getStaticUrl(this);
			String fileUrl = StringUrlUtil.checkSeparator(headImageStr);
			String fileName = startUrl + fileUrl;
			GildeImageLoader.getInstance(this).loadImageLoader(this,
					image_cover, fileName, "centerCrop",
					R.mipmap.default_large_image);
			// Shows the image count with a suffix, for example "5图" for five images.
			image_count.setText(newsDetailBean.imageList.size() + "图");
			final String finalStartUrl = UrlUtil.getStaticUrl(this);
			image_cover.setOnClickListener(new PhotoClickListener(this, finalStartUrl));
		} else {
			image_list_layout.setVisibility(View.GONE);

		}
	}

	/**
	 * Reads the status from the "data" object of the response. Only statuses "0" to "4" update the
	 * status text, and all five show the server's voteStatusDesc. Status "2" (ended) and "0" (not
	 * started) fill the list with a disabled button. Every other status gets item and submit
	 * listeners, but only "1" builds the list and enables submitting.
	 */
	final void setVote(JSONObject jsonObject) {
		JSONObject jo = jsonObject.getJSONObject("data");
		String status = jo.getString("voteStatus");
		String statusDesc = jo.getString("voteStatusDesc");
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
		// mode decides single choice ("0", radio buttons) or multiple choice (anything else,
		// checkboxes) in both MyAdapter and submitVot.
		showResult = newsDetailBean.vote.showResult;
		mode = newsDetailBean.vote.mode;
		if (status.equals("2")) {
			submit_vote.setEnabled(false);
			submit_vote.setText("已结束");
			submit_vote.setTextColor(Color.parseColor("#808080"));

			voteList = newsDetailBean.vote.items;
			myAdapter = new MyAdapter(TYNewsDetailActivity3.this, voteList);
			vote_listview.setAdapter(myAdapter);
			myAdapter.notifyDataSetChanged();
		} else if (status.equals("0")) {
			submit_vote.setEnabled(false);
			submit_vote.setText("未开始");
			submit_vote.setTextColor(Color.parseColor("#808080"));

			voteList = newsDetailBean.vote.items;
			myAdapter = new MyAdapter(TYNewsDetailActivity3.this, voteList);
			vote_listview.setAdapter(myAdapter);
			myAdapter.notifyDataSetChanged();
		} else {
			if (status.equals("1")) {

				submit_vote.setEnabled(true);
				submit_vote.setText("提交投票");
				submit_vote.setTextColor(Color.parseColor("#3793ff"));

				voteList = newsDetailBean.vote.items;
				myAdapter = new MyAdapter(TYNewsDetailActivity3.this, voteList);
				vote_listview.setAdapter(myAdapter);
				myAdapter.notifyDataSetChanged();
			}
			vote_listview.setOnItemClickListener(new VoteItemClickListener(this));

			submit_vote.setOnClickListener(new SubmitVoteClickListener(this));
		}

	}

	/**
	 * Same as setVote, but it takes the vote object directly and also looks at userStatus for open
	 * votes. For userStatus "0" (not yet voted) the options are selectable. For "1" the button is
	 * disabled and the list is rebuilt from the response's own items with isShowResult set, so
	 * each row shows its percentage. An empty or missing userStatus leaves the list unset.
	 */
	final void setVote2(JSONObject jo) {
		String status = jo.getString("voteStatus");
		String statusDesc = jo.getString("voteStatusDesc");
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
			myAdapter = new MyAdapter(TYNewsDetailActivity3.this, voteList);
			vote_listview.setAdapter(myAdapter);
			myAdapter.notifyDataSetChanged();
		} else if (status.equals("0")) {
			submit_vote.setEnabled(false);
			submit_vote.setText("未开始");
			submit_vote.setTextColor(Color.parseColor("#808080"));

			voteList = newsDetailBean.vote.items;
			myAdapter = new MyAdapter(TYNewsDetailActivity3.this, voteList);
			vote_listview.setAdapter(myAdapter);
			myAdapter.notifyDataSetChanged();
		} else {
			String userStatus = jo.getString("userStatus");
			if (userStatus != null && !userStatus.equals("")) {
				if (userStatus.equals("0")) {
					voteList = newsDetailBean.vote.items;
					myAdapter = new MyAdapter(TYNewsDetailActivity3.this, voteList);
					vote_listview.setAdapter(myAdapter);
					myAdapter.notifyDataSetChanged();
					submit_vote.setEnabled(true);
					submit_vote.setText("提交投票");
					submit_vote.setTextColor(Color.parseColor("#3793ff"));
				} else if (userStatus.equals("1")) {
					submit_vote.setEnabled(false);
					submit_vote.setText("已参与过投票");
					submit_vote.setTextColor(Color.parseColor("#808080"));

					// Uses the response's items rather than the story's, since these carry the
					// current percent values for the result view.
					JSONArray items = jo.getJSONArray("items");
					voteList = new ArrayList<VoteItemBean>();
					isShowResult = true;
					for (int i = 0; i < items.size(); i++) {
						JSONObject jobj = (JSONObject) items.get(i);
						VoteItemBean voteItemBean = JSON.parseObject(
								jobj.toJSONString(), VoteItemBean.class);
						voteList.add(voteItemBean);
					}
					myAdapter = new MyAdapter(TYNewsDetailActivity3.this, voteList);
					vote_listview.setAdapter(myAdapter);
					myAdapter.notifyDataSetChanged();
				}
			}

			vote_listview.setOnItemClickListener(new VoteItemSelectListener(this));

			submit_vote.setOnClickListener(new TYNewsDetailActivity3$10(this));
		}
	}

	MyAdapter myAdapter;
	TextView submit_vote;
	LinearLayout vote_layout;
	List<VoteItemBean> voteList;
	String showResult = "";
	String mode;

	/**
	 * Single choice sends the item at selectPosition. Multiple choice joins the ids whose map
	 * entry is true, each followed by a comma. Example: with ids a, b, c and only a and c checked,
	 * item_id_str is "a,c," and keeps the trailing comma. With nothing chosen, no request is sent.
	 */
	final void submitVot() {
		SubmitVoteModel model = new SubmitVoteModel();
		if (mode.equals("0")) {
			if (selectPosition == -1) {
				return;
			}
			model.vote_id = newsDetailBean.vote.id;
			model.item_id_str = voteList.get(selectPosition).id;
		} else {
			String id = "";
			for (int i = 0; i < voteList.size(); i++) {
				// get is unboxed to boolean. It is never null as long as voteList is the same list
				// myAdapter was built from, because the adapter's constructor puts false for every
				// id.
				if (myAdapter.getSubjectItemMap().get(voteList.get(i).id)) {
					id = id + voteList.get(i).id + ",";
				}
			}
			if (id.equals("")) {
				return;
			}
			String lastStr = id.substring(id.length() - 1, id.length());
			model.vote_id = newsDetailBean.vote.id;
			model.item_id_str = id;
		}

		Commrequest.submitVote(this, model, new TYNewsDetailActivity3$11(this));
	}

	final void getVoteInfo(NewsDetail newsDetail) {
		Commrequest.getVoteInfo(this, newsDetail.vote.id, new TYNewsDetailActivity3$12(this, newsDetail));
	}

	/**
	 * Opens target with the given extra, the fixed "fromType" value "imageList" and the story id.
	 */
	final void Goto(String key, String value, String id, Class target) {
		Intent intent = new Intent(this, target);
		intent.putExtra(key, value);
		intent.putExtra("fromType", "imageList");
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/**
	 * Fills the title and the byline lines, hiding each credit line whose field is null or empty.
	 * It then sets up the comment dialog, the audio player and the call listener, and finally
	 * builds and loads the article HTML.
	 */
	final void setTextData(NewsDetail newsDetailBean) {

		title.setText(newsDetailBean.title);

		newsTitle = newsDetailBean.title;

		description = newsDetailBean.description;

		if (newsDetailBean.source != null
				&& !newsDetailBean.source.equals("")) {
			source_time.setText("来源：" + newsDetailBean.source + " "
					+ newsDetailBean.publishTime);
		} else {
			// Without a source, a fixed fallback label is shown before the publish time.
			source_time.setText("来源： 示例新闻" + newsDetailBean.publishTime);
		}
		if (newsDetailBean.report != null && !newsDetailBean.report.equals("")) {
			report.setText("文字：" + newsDetailBean.report);
		} else {
			report.setVisibility(View.GONE);
		}
		if (newsDetailBean.photographers != null
				&& !newsDetailBean.photographers.equals("")) {
			photographers.setText("图片：" + newsDetailBean.photographers);
		} else {
			photographers.setVisibility(View.GONE);
		}
		if (newsDetailBean.photoEdit != null
				&& !newsDetailBean.photoEdit.equals("")) {
			photoEdit.setText("制图：" + newsDetailBean.photoEdit);
		} else {
			photoEdit.setVisibility(View.GONE);
		}

		if (newsDetailBean.audioEdit != null
				&& !newsDetailBean.audioEdit.equals("")) {
			audioEdit.setText("音频：" + newsDetailBean.audioEdit);
		} else {
			audioEdit.setVisibility(View.GONE);
		}

		if (newsDetailBean.videoEdit != null
				&& !newsDetailBean.videoEdit.equals("")) {
			videoEdit.setText("视频：" + newsDetailBean.videoEdit);
		} else {
			videoEdit.setVisibility(View.GONE);
		}

		if (newsDetailBean.editorInCharge != null
				&& !newsDetailBean.editorInCharge.equals("")) {
			editorInCharge.setText("责任编辑："
					+ newsDetailBean.editorInCharge);
		} else {
			editorInCharge.setVisibility(View.GONE);
		}

		mCommDialogView = new CommDialogClass();
		mCommPresenter = new CommDialogPresenter(TYNewsDetailActivity3.this, mCommDialogView, newsDetailBean.id);

		news_comment.setOnClickListener(new TYNewsDetailActivity3$13(this));

		// An AudioPlayer with an empty URL is created first, so player is never null after this
		// method. It is replaced only when the first audio item has a non-empty URL.
		player = new AudioPlayer("",skbProgress,btnPlayUrl);
		if(newsDetailBean.audioList!=null && newsDetailBean.audioList.size()>0){
			ImageBean audioBean = newsDetailBean.audioList.get(0);
			if(!audioBean.getUrl().isEmpty()){
				audioLayout.setVisibility(View.VISIBLE);
				player = new AudioPlayer(audioBean.getUrl(),skbProgress,btnPlayUrl);
			}else{
				// The audio bar is shown for any non-empty audioList, even when the first item's
				// URL is empty.
				audioLayout.setVisibility(View.VISIBLE);
			}
		}

		// 开始监听电话状态
		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// Unregistering any earlier listener first stops a second call to this method from leaving
		// two listeners that both pause and resume the player.
		if (phoneListener != null) {
			tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		phoneListener = new MyPhoneListener();
		tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);


		// Expects the "config" preference to hold JSON with a contentHtmlHead object carrying
		// "head" and "footer" strings; these wrap the article body.
		String config = (String) SPUtils.get(this, "config", "");
		final JSONObject configObj = JSON.parseObject(config);
		String contentHtmlHeadStr = configObj.getJSONObject("contentHtmlHead").getString("head");
		String contentHtmlFooterStr = configObj.getJSONObject("contentHtmlHead").getString("footer");
		String json = newsDetailBean.text;
		// Relative image paths become absolute. Example: "/attachments/image/x.jpg" becomes
		// staticUrl + "attachments/image/x.jpg". This is needed because the page is loaded with a
		// null base URL.
		json = json.replace("/attachments/image/", staticUrl+"attachments/image/");
		// Points the header's remote font stylesheet at the copy bundled in the app's assets.
		contentHtmlHeadStr = contentHtmlHeadStr.replace("https://news.example/public_resource/public/css/font.css","file:///android_asset/css/font.css");
		// The inline script puts a bold label before the first suitable paragraph. That is the
		// first p when it has no img child, or else the second p unless it is marked
		// image_summary="1", or else the third. It stops without changes when any body element
		// before that paragraph is not a p. It also stops when the chosen first paragraph has no
		// children and is centred.
		contentHtmlHeadStr = contentHtmlHeadStr + json + "<script type='text/javascript'>(function(){var span=\"<span " +
				"style='font-weight:bold;font-size: 16px;margin-right: 2em;vertical-align:" +
				" top;'>示例新闻App</span>\";var ps=document.getElementsByTagName(\"p\");if(ps&&ps.length>0){var p;var index;var " +
				"p1=ps[0];var p2=ps[1];var p3=ps[2];if(p1){var children=p1.children;if(children&&children.length>0){var existsImg=false;for(var " +
				"i=0;i<children.length;i++){var chile=children[i];if(chile.tagName.toLocaleLowerCase()==\"img\".toLocaleLowerCase()){existsImg=true;break}" +
				"}if(!existsImg){p=p1}}else{p=p1;index=1}}if(!p&&p2){var summary=p2.getAttribute(\"image_summary\");if(summary!=\"1\"){p=p2;index=2}}" +
				"if(!p&&p3){p=p3;index=3}if(p){var list=document.body.children;var pHtml=span+p.innerHTML;if(list&&list.length>index){for(var " +
				"i=0;i<index;i++){var elem=list[i];if(elem.tagName.toLocaleLowerCase()!=\"p\".toLocaleLowerCase()){return}}}if(index==1){if(p.style.textAlign==\"center\"){return}}p.innerHTML=pHtml}}})();</script>" + contentHtmlFooterStr;

		web.getSettings().setJavaScriptEnabled(true);
		// The bridge name must match the window.jsCallJavaObj calls in the injected scripts.
		web.addJavascriptInterface(new TYNewsDetailActivity3$14(this), "jsCallJavaObj");
		web.setWebViewClient(new TYNewsDetailActivity3$15(this));
		web.loadDataWithBaseURL(null,contentHtmlHeadStr.toString(),"text/html","utf-8",null);
	}

	/**
	 * showLink and showBigImg are the method names that the injected scripts call through the
	 * bridge.
	 */
	interface JsCallJavaObj {
		public void showHtml(String html);
		public void showLink(String url);
		public void showBigImg(String url);

	}

	/**
	 * Anchors are handled first. Each href moves to data-href so the WebView never navigates, and
	 * a tap goes to showLink. Images inside links are marked is-link and also go to showLink. The
	 * second loop then skips marked images and sends taps on every other image's src to
	 * showBigImg. Swapping the two loops would make linked images open as large images.
	 */
	final void setWebImageClick(WebView view) {
		String jsCode = "javascript:"
				+ "\t\t\t\tvar aElement = document.getElementsByTagName('a');"
				+ "\t\t\t\t\t\t\t\tif (aElement.length > 0) {"
				+ "\t\t\t\t\t\t\t\t\tfor (var i = 0; i < aElement.length; i++) {"
				+ "\t\t\t\t\t\t\t\t\t\tvar a = aElement[i];"
				+ "\t\t\t\t\t\t\t\t\t\tvar href = a.getAttribute('href');"
				+ "\t\t\t\t\t\t\t\t\t\ta.removeAttribute('href');"
				+ "\t\t\t\t\t\t\t\t\t\ta.setAttribute('data-href',href);"
				+ "\t\t\t\t\t\t\t\t\t\ta.onclick = function () {"
				+ "\t\t\t\t\t\t\t\t\t\t\twindow.jsCallJavaObj.showLink(this.getAttribute('data-href'));\treturn false;"
				+ "\t\t\t\t\t\t\t\t\t};"
				+ "\t\t\t\t\t\t\t\t\t\t\t\tvar imgs = a.getElementsByTagName('img');"
				+ "\t\t\t\t\t\tfor (var x = 0; x < imgs.length; x++) {"
				+ "\t\t\t\t\t\t\tvar img = imgs[x];"
				+ "\t\t\t\t\t\t\t\t\timg.setAttribute('is-link','1');"
				+ "\t\t\t\t\t\t\timg.setAttribute('data-href',href);"
				+ "\t\t\t\t\t\t\timg.onclick = function () {"
				+ "\t\t\t\t\t\t\t\t\t\t\t\twindow.jsCallJavaObj.showLink(this.getAttribute('data-href'));\treturn false;"
				+ "\t\t\t\t\t\t\t\t\t\t};"
				+ "\t\t\t\t\t\t}" + "\t\t\t\t\t} " + "\t\t\t\t}  "
				+ "\t\t\t\t\t\t\t\tvar imgElement = document.getElementsByTagName('img');"
				+ "\t\t\t\t\t\t\t\tif (imgElement.length > 0) {"
				+ "\t\t\t\t\t\t\t\t\tfor (var i = 0; i < imgElement.length; i++) {"
				+ "\t\t\t\t\t\t\t\t\t\tvar img = imgElement[i];"
				+ "\t\t\t\t\t\tif (!img.hasAttribute('is-link')){"
				+ "\t\t\t\t\t\t\t\t\t\t\tvar src = img.getAttribute('src');"
				+ "\t\t\t\t\t\t\t\t\t\t\timg.setAttribute('data-src',src);"
				+ "\t\t\t\t\t\t\t\t\t\t\timg.onclick = function () {"
				+ "\t\t\t\t\t\t\t\t\t\t\t\twindow.jsCallJavaObj.showBigImg(this.getAttribute('data-src'));\treturn false;"
				+ "\t\t\t\t\t\t\t\t\t\t};"
				+ "\t\t\t\t\t\t}" + "\t\t\t\t\t}" + "\t\t\t\t}";
		System.err.println("jsCode : " + jsCode);
		web.loadUrl(jsCode);
	}

	/**
	 * This variant keeps href and its handler does not return false. It passes the resolved href
	 * property, so the link's default action is not cancelled.
	 */
	private void setWebTextClick(WebView view) {
		web.loadUrl("javascript:(function(){" + "var imgs=document.getElementsByTagName(\"a\");" + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.jsCallJavaObj.showLink(this.href);}}" + "})()");
	}

	/**
	 * Builds the relative path "comment/story/<path>/<id>/hot/index.json". The local cache folder
	 * and file name come from that relative path before the static host is put in front.
	 */
	final void hotList(String storyId) {

		String staticUrl = UrlUtil.getStaticUrl(this);
		String startUrl = "comment/story/" + CommentPathUtil.getPath(storyId) + "/" + storyId
				+ "/hot/index.json";
		String filePath = StringUrlUtil.getFilePath(startUrl);
		String fileName = StringUrlUtil.getFileName(startUrl);
		startUrl = staticUrl + startUrl;
		hotIndexJson(startUrl, filePath, fileName);
	}

	android.os.Handler handler = new TYNewsDetailActivity3$4(this);

	/**
	 * A cached index supplies its "timestemp" field (spelled as the server stores it) as
	 * If-Modified-Since. Without a cache, a fixed fallback value is sent instead. The callback
	 * receives the cache location together with the response.
	 */
	private void hotIndexJson(String url, final String filePath, final String fileName) {
		String staticUrl = UrlUtil.getStaticUrl(this);
		String idxFileStr = FileHelper.readStringFromSDCard(filePath,
				fileName);
		String timestamp = "1234567";
		if (!TextUtils.isEmpty(idxFileStr)) {
			JSONObject idxObj = JSONObject.parseObject(idxFileStr);
			timestamp = idxObj.getString("timestemp");
		}

		Request request = new Request.Builder()
				.url(url)
				.addHeader("If-Modified-Since", timestamp)
				.build();
		client.newCall(request).enqueue(new TYNewsDetailActivity3$16(this, filePath, fileName));
	}

	/**
	 * Once set, every row in MyAdapter shows its percentage and hides both selectors.
	 */
	boolean isShowResult = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnPlayUrl:
				// isPlay is never reset, so only the first tap calls play(). Later taps pause, and
				// a true result from pause() shows the play icon. Otherwise a paused player is
				// resumed. Example: the first tap plays, the second pauses, and the third, when
				// pause() reports false on a paused player, resumes.
				if(!isPlay){
					player.play();
					btnPlayUrl.setImageResource(R.mipmap.ic_play_bar_btn_pause);
					isPlay = true;
				}else{
					if(player.pause()){
						btnPlayUrl.setImageResource(R.mipmap.ic_play_bar_btn_play);
					}else{
						if(player.isPaused()){
							btnPlayUrl.setImageResource(R.mipmap.ic_play_bar_btn_pause);
							player.resume();
						}else{
							btnPlayUrl.setImageResource(R.mipmap.ic_play_bar_btn_pause);
						}
					}
				}
				break;
			case R.id.back_detailnews:
				// finish() does not go through onBackPressed, so the close action is reported here
				// separately.
				closeStory();
				finish();
				break;
			// Both comment entry points open the same comment list with the story id and sourceId,
			// and only once a story with an id is loaded.
			case R.id.goto_comment:
				if (!NetWorkUtil.isNetworkAvailable(this)) {
					ToastUtils.showShort(this, getResources().getString(
							R.string.no_net));
					return;
				}
				if (newsDetailBean != null && newsDetailBean.id != null
						&& !newsDetailBean.id.equals("")) {
					Intent intent = new Intent(this,
							RecycleCommentNewsActivity3.class);
					intent.putExtra("id", newsDetailBean.id);
					intent.putExtra("sourceId", newsDetailBean.sourceId);
					startActivity(intent);
				}
				break;
			case R.id.goto_comment_activity:
				if (!NetWorkUtil.isNetworkAvailable(this)) {
					ToastUtils.showShort(this, getResources().getString(
							R.string.no_net));
					return;
				}
				if (newsDetailBean != null && newsDetailBean.id != null
						&& !newsDetailBean.id.equals("")) {
					Intent intent = new Intent(this,
							RecycleCommentNewsActivity3.class);
					intent.putExtra("id", newsDetailBean.id);
					intent.putExtra("sourceId", newsDetailBean.sourceId);
					startActivity(intent);
				}
				break;
			case R.id.like_good:
				if (NetWorkUtil.isNetworkAvailable(this)) {
					// Without a token the login screen opens instead of sending the like.
					if (BaseApp.getToken() != null
							&& !BaseApp.getToken().equals("")) {
						addGoodNews();
					} else {
						Intent loginIntent = new Intent(this, UserLoginActivity.class);
						startActivity(loginIntent);
					}
				} else {
					ToastUtils.showShort(this, getResources().getString(
							R.string.no_net));
				}

				break;
			case R.id.collect:
				if (newsDetailBean == null) {
					break;
				}
				if (!NetWorkUtil.isNetworkAvailable(this)) {
					ToastUtils.showShort(this, getResources().getString(
							R.string.no_net));
					return;
				}
				if (BaseApp.getToken() != null
						&& !BaseApp.getToken().equals("")) {
					// isCollect picks between removing and adding the story to the collection.
					if (isCollect) {
						cancelcCollectNews();
					} else {
						collectNews();
					}
				} else {
					Intent loginIntent = new Intent(this, UserLoginActivity.class);
					startActivity(loginIntent);
				}
				break;

			case R.id.share_news:
				if (newsDetailBean == null) {
					break;
				}
				if (!NetWorkUtil.isNetworkAvailable(this)) {
					ToastUtils.showShort(this, "网络不给力");
					return;
				}
				String s = "https://news.example/mobile/view/share_show?source_type=news_detail&source_id=";
				// This local web is the share-link object; it hides the WebView field for the rest
				// of this case.
				com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb(s + story_id);
				UMImage image;
				if (newsDetailBean.headImage != null
						&& !newsDetailBean.headImage.equals("")) {
					String imageUrl = UrlUtil.getStaticUrl(this)
							+ StringUrlUtil
							.checkSeparator(newsDetailBean.headImage);
					image = new UMImage(this, imageUrl);
				} else {
					image = new UMImage(this, R.mipmap.tb_launcher);
				}
				web.setThumb(image);

				String description = this.description;
				if (description != null && !description.equals("")) {
					// Descriptions of 50 or more characters are cut to the first 50; shorter ones
					// are used whole. An empty description sets none.
					if (description.length() >= 50) {
						web.setDescription(description.substring(0, 50));
					} else {
						web.setDescription(description);
					}
				}

				web.setTitle(newsTitle);
				share(web);
				// The share action is reported as soon as the share board opens, whether or not
				// the user finishes sharing.
				shareStory();
				break;
			default:
				break;
		}
	}

	private void addGoodNews() {
		GoodNewsModel model = new GoodNewsModel();
		model.token = BaseApp.getToken();
		// Nothing is sent unless the story has a non-empty id.
		if (newsDetailBean != null && newsDetailBean.id != null
				&& !newsDetailBean.id.equals("")) {
			model.story_id = newsDetailBean.id;

			Commrequest.addGoodNews(this, model, new TYNewsDetailActivity3$17(this));
		}
	}

	private void collectNews() {
		CollectionStoryModel model = new CollectionStoryModel();
		model.token = BaseApp.getToken();
		model.story_id = newsDetailBean.id;

		Commrequest.collectionStory(this, model, new TYNewsDetailActivity3$18(this));
	}

	private void cancelcCollectNews() {
		CancelCollectionedStoryModel model = new CancelCollectionedStoryModel();
		model.story_id = newsDetailBean.id;
		Commrequest.cancelSingeCollection(this, model, new TYNewsDetailActivity3$19(this));
	}


	/**
	 * Pauses the audio while a call is ringing and resumes it when the line goes idle. Going
	 * off-hook falls to the default and changes nothing.
	 */
	private final class MyPhoneListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE://电话挂机
					player.resumeAfterCall();
					break;
				case TelephonyManager.CALL_STATE_RINGING://电话等待接听
					player.pauseForCall();
					break;
				default:
					break;
			}
		}
	}

	final void getNewsInfo(String storyId) {
		if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
			Commrequest.getNewsUserState(this, storyId, new TYNewsDetailActivity3$20(this));
		}
	}

	private UMShareListener umShareListener = new TYNewsDetailActivity3$21(this);

	/**
	 * Opens a centred share board with a cancel button and no indicator, limited to the four
	 * targets in setDisplayList; results go to umShareListener.
	 */
	private void share(com.umeng.socialize.media.UMWeb web) {
		ShareBoardConfig share_media = new ShareBoardConfig();
		share_media.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
		share_media.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		share_media.setCancelButtonVisibility(true);
		share_media.setIndicatorVisibility(false);
		new ShareAction(this).withMedia(web)
				.setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
						com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ)
				.setCallback(umShareListener).open(share_media);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK needs the activity result forwarded here to complete platform callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reports a close_story action for this story with the device id. A logged-in user sends the
	 * token. Otherwise it sends the stored user_id, or an empty string, so user_id is never null
	 * in that case.
	 */
	private void closeStory() {
		CollectAppActionModel model = new CollectAppActionModel();
		model.action = "close_story";
		model.device_id = com.obsalor.DeviceUtils.getDeviceId(this);
		if (BaseApp.isLogin) {
			model.token = BaseApp.getToken();
		} else {
			String id = (String) SPUtils.get(this, "user_id", "");
			if (id != null && !id.equals("")) {
				model.user_id = id;
			} else {
				model.user_id = "";
			}
		}

		model.data_id = story_id;
		model.count = "1";

		Commrequest.collectAction(this, model, new TYNewsDetailActivity3$22(this));
	}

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
	 * Same report as closeStory, but with action "share" and share_type "0".
	 */
	private void shareStory() {
		CollectAppActionModel model = new CollectAppActionModel();
		model.action = "share";
		model.device_id = com.obsalor.DeviceUtils.getDeviceId(this);
		if (BaseApp.isLogin) {
			model.token = BaseApp.getToken();
		} else {
			String id = (String) SPUtils.get(this, "user_id", "");
			if (id != null && !id.equals("")) {
				model.user_id = id;
			} else {
				model.user_id = "";
			}
		}
		model.share_type = "0";
		model.data_id = story_id;
		model.count = "1";
		Commrequest.collectAction(this, model, new TYNewsDetailActivity3$23(this));
	}

	/**
	 * Converts the bar position to milliseconds. Example: with max 100 and a 200000 ms track,
	 * position 25 becomes 50000. onProgressChanged ignores fromUser, so the value always follows
	 * the latest position. The actual seek happens only when dragging stops, not on every step.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;
		@Override
		public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser){
			this.progress = progress * player.mediaPlayer.getDuration()
					/ seekBar.getMax();
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()相对的数字
			player.mediaPlayer.seekTo(progress);
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

		}

	}

	/**
	 * Forwards show and hide to the presenter; a call before setTextData creates the presenter
	 * does nothing.
	 */
	private class CommDialogClass implements ICommDialogView {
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

	public class ViewHolder {
		TextView name;
		TextView result;
		RadioButton select;
		CheckBox moreSelect;

	}

	/**
	 * Rows of the vote options. subjectItemMap maps each item id to its checked flag, starting
	 * false for every id, and submitVot reads it. getItem returns the position itself rather than
	 * the bean.
	 */
	public class MyAdapter extends BaseAdapter {
		Context context;
		List<VoteItemBean> brandsList;
		LayoutInflater mInflater;

		private HashMap<String, Boolean> subjectItemMap;

		public MyAdapter(Context context, List<VoteItemBean> brandsList) {
			this.context = context;
			this.brandsList = brandsList;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			subjectItemMap = new HashMap<String, Boolean>();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.vote_adapter_item, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.id_name);
				holder.result = (TextView) convertView.findViewById(R.id.result);
				holder.select = (RadioButton) convertView.findViewById(R.id.id_select);
				holder.moreSelect = (CheckBox) convertView.findViewById(R.id.moreSelect);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows are numbered from 1, for example "1、" followed by the option name.
			String ss = position + 1 + "、";
			holder.name.setText(ss + brandsList.get(position).name);
			holder.result.setText(brandsList.get(position).percent + "%");

			// Reads the activity's mode and selectPosition. In single choice only the radio for
			// selectPosition is checked. In multiple choice checkboxes are shown, and their
			// checked state is not set here.
			if (mode.equals("0")) {
				if (selectPosition == position) {
					holder.select.setChecked(true);
				} else {
					holder.select.setChecked(false);
				}
				holder.select.setVisibility(View.VISIBLE);
				holder.result.setVisibility(View.GONE);
				holder.moreSelect.setVisibility(View.GONE);
			} else {

				holder.select.setVisibility(View.GONE);
				holder.result.setVisibility(View.GONE);
				holder.moreSelect.setVisibility(View.VISIBLE);
			}
			// Set after a user has voted; it overrides both selector modes and shows only the
			// percentage.
			if (isShowResult) {
				holder.select.setVisibility(View.GONE);
				holder.result.setVisibility(View.VISIBLE);
				holder.moreSelect.setVisibility(View.GONE);
			}

			return convertView;
		}

		public HashMap<String, Boolean> getSubjectItemMap() {
			return subjectItemMap;
		}

	}

}
