/*
 * Shows the detail screen for one subscribable account, chosen by the "code" extra. onCreate wires
 * the views, asks the server for the account's header data, and builds tabs from a JSON index kept
 * in shared preferences. The server reply reaches the main-thread Handler as message 2, which
 * fills the header, images, button row and collapsing-toolbar title. The subscribe button toggles
 * state through a request and, on success, updates push tags, the local subscription record and
 * refresh broadcasts. Sharing opens a share board and reports a share action.
 */
package com.syrotro.mobile.news.zwh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import cn.jpush.android.api.JPushInterface;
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
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.httpModel.ZWHAddCancelSubscriptionModel;
import com.syrotro.mobile.https.GlideUtils;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.news.zwh.adapter.BaseFragmentAdapter;
import com.syrotro.mobile.news.zwh.commonUtil.ZWHSubscribeUtil;
import com.syrotro.mobile.news.zwh.fragment.ListFragment;
import com.syrotro.mobile.news.zwh.model.ZWHChildBean;
import com.syrotro.mobile.news.zwh.model.ZWHChildButtonBean;
import com.syrotro.mobile.news.zwh.model.ZWHDetailBean;
import com.syrotro.mobile.news.zwh.model.ZWHSubjectIndexBean;
import com.syrotro.mobile.news.zwh.view.ZWHButtonControl;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Also acts as the click listener for the back, share and subscription views that initView
 * registers.
 */
public class TYCoordinLayoutZWHNewDetailActivity extends BaseAppActivity implements View.OnClickListener{
	private Toolbar mToolbar;
	ViewPager mViewPager;
	TabLayout tabLayout;
	List<Fragment> mFragments;
	/**
	 * Entries are only ever appended, by getZWHDetailChildTab, which runs once per onCreate.
	 */
	private List<ZWHSubjectIndexBean> zwhSubIndexList = new ArrayList<>();
	private List<ZWHChildBean> childrenList;
	private AppBarLayout app_bar;
	RelativeLayout top_layout;

	TextView bar_title;
	private ImageView navi_back;
	private ImageView navi_share;
	private ImageView zwh_logo;
	private TextView zwh_name;
	private TextView zwh_desc;

	private LinearLayout button_container;

	private ImageView bg_img;
	TextView zwh_subscription;
	/**
	 * Replaced by the detail bean's button_list once the header data arrives.
	 */
	private List<ZWHChildButtonBean> zwhButList = new ArrayList<ZWHChildButtonBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zwh_detail_layout_coordinatorlayout);
		subjectBeanManager = SubjectBeanManager.getInstance(this);
		// code may stay null here. No requests are then sent, and initView still reads the
		// subscription status for a null code.
		if (getIntent() != null) {
			code = getIntent().getStringExtra("code");
			sendPlace = getIntent().getStringExtra("from");
		}
		// Must run before the requests and the tab setup, because setupViewPager and the Handler
		// use the views it looks up.
		initView();
		if (code != null && !code.equals("")) {
			getZWHDetail(code);
			getZWHDetailChildTab(code);
		}
	}
	/**
	 * Uses the mViewPager field that initView assigned.
	 */
	private void setupViewPager(String[] titles, String[] codes) {
		setupViewPager(mViewPager,titles,codes);
	}

	/**
	 * titles and codes are parallel arrays; codes must be at least as long as titles. Each pair
	 * becomes one ListFragment, so titles {"A","B"} give two fragments and two tabs. The adapter
	 * is set before setupWithViewPager so the tabs take their titles from it.
	 */
	private void setupViewPager(ViewPager viewPager, String[] titles, String[] codes) {
		mFragments = new ArrayList<>();
		for (int i = 0; i < titles.length; i++) {
			ListFragment blankFragment = ListFragment.newInstance(titles[i], codes[i]);
			mFragments.add(blankFragment);
		}
		BaseFragmentAdapter baseFragmentAdapter =
				new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, titles);
		viewPager.setAdapter(baseFragmentAdapter);
		tabLayout.setupWithViewPager(mViewPager);
	}


	/**
	 * Stays null until the Handler receives message 2; the share click checks for this.
	 */
	ZWHDetailBean zwhDetailBean;
	private String code;
	private boolean isSub = false;
	private void getZWHDetail(String parentCode) {
		// The extra key passed with the code is the code prefixed with "zwh"; for example, code
		// "123" gives "zwh123".
		final String catchUrl = "zwh" + parentCode;
		Commrequest.getZWHDetail(this, parentCode, catchUrl, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean jsonBean, int statusCode) {
				// Both 200 and 304 are parsed. Any other status is dropped without a toast, and
				// the header stays unfilled.
				if (statusCode == 200 || statusCode == 304) {
					ZWHDetailBean zwhDetail = JSON.parseObject(jsonBean.object, ZWHDetailBean.class);
					// what = 2 matches the only case the Handler acts on.
					Message message = new Message();
					message.obj = zwhDetail;
					message.what = 2;
					handler.sendMessage(message);
				}
			}
			@Override
			public void onFailure(BaseJsonBean jsonBean, String content) {
				ToastUtils.showShort(TYCoordinLayoutZWHNewDetailActivity.this, TYCoordinLayoutZWHNewDetailActivity.this.getResources().getString(R.string.no_net));
			}
		});
	}

	/**
	 * Reads the index without any request. The stored string is a BaseJsonBean whose object field
	 * holds JSON with a "list" array. The entry whose code equals parentCode supplies the tabs. An
	 * empty stored value leaves the screen with no tabs.
	 */
	private void getZWHDetailChildTab(String parentCode) {
		String zwhIndex = (String)SPUtils.get(this, "zwhIndex", "");
		if (zwhIndex == null || zwhIndex.equals("")) {
		} else {
			String msgUrl = JSON.parseObject(zwhIndex, BaseJsonBean.class).object;
			JSONArray listArray = JSON.parseObject(msgUrl).getJSONArray("list");
			for (int i = 0; i < listArray.size(); i++) {
				JSONObject json = (JSONObject)listArray.get(i);
				String jsonString = json.toJSONString();
				ZWHSubjectIndexBean zwhSubject = JSON.parseObject(jsonString, ZWHSubjectIndexBean.class);
				zwhSubIndexList.add(zwhSubject);
			}
			// An empty bean stands in when no entry matches; its children lead to the early return
			// below.
			ZWHSubjectIndexBean zwhIndexlist = new ZWHSubjectIndexBean();
			for (int i = 0; i < zwhSubIndexList.size(); i++) {
				// equals is called on each entry's code, so every entry before a match needs a
				// non-null code.
				if (zwhSubIndexList.get(i).code.equals(parentCode)) {
					zwhIndexlist = zwhSubIndexList.get(i);
					break;
				}
			}
			childrenList = zwhIndexlist.children;
			// An account the kept index does not list yet gets no tabs.
			if (childrenList == null) {
				return;
			}
			// Index i of titles and codes describes the same child, which keeps the pairing
			// setupViewPager relies on.
			String[] titles = new String[childrenList.size()];
			String[] codes = new String[childrenList.size()];
			for (int i = 0; i < childrenList.size(); i++) {
				titles[i] = childrenList.get(i).name;
				codes[i] = childrenList.get(i).code;
			}
			setupViewPager(titles, codes);
		}
	}
	private SubjectBeanManager subjectBeanManager;
	String sendPlace;
	/**
	 * Created with no Looper argument, so it binds to the thread that builds the activity and
	 * updates views there. Messages with any other what are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 2:
					zwhDetailBean = (ZWHDetailBean)msg.obj;
					setDetailData(zwhDetailBean);
					break;
			}
		}
	};
	/**
	 * The subscription label comes from the locally kept record for code, not from the server.
	 */
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		app_bar = (AppBarLayout) findViewById(R.id.appbar);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		bar_title = (TextView) findViewById(R.id.bar_title);

		navi_back = (ImageView) findViewById(R.id.navi_back);
		navi_back.setOnClickListener(this);
		navi_share = (ImageView) findViewById(R.id.navi_share);
		navi_share.setOnClickListener(this);

		zwh_logo = (ImageView) findViewById(R.id.zwh_logo);
		zwh_name = (TextView) findViewById(R.id.zwh_name);
		zwh_desc = (TextView) findViewById(R.id.zwh_desc);
		zwh_subscription = (TextView) findViewById(R.id.zwh_subscription);
		zwh_subscription.setOnClickListener(this);

		bg_img = (ImageView) findViewById(R.id.bg_img);
		button_container = (LinearLayout) findViewById(R.id.button_container);
		// The label reads "取消订阅" (cancel subscription) when subscribed and "+ 订阅" otherwise.
		// onClick later uses the same record to choose the request.
		boolean isSub = ZWHSubscribeUtil.ZWHSubscribestatus(TYCoordinLayoutZWHNewDetailActivity.this, code);
		if (isSub) {
			zwh_subscription.setText("取消订阅");
		} else {
			zwh_subscription.setText("+ 订阅");
		}
	}

	/**
	 * verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses. The
	 * title appears past half of top_layout's height. For a height of 400 the threshold is -200,
	 * so -250 shows the name and -100 clears it. Integer division truncates toward zero, so a
	 * height of 401 also gives -200.
	 */
	private void setBarTitle(String title) {
		final String barName = title;
		app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				if (verticalOffset <= -top_layout.getHeight() / 2) {
					bar_title.setText(barName);
				} else {
					bar_title.setText("");
				}
			}
		});
	}
	/**
	 * Image URLs join the static base URL with the path from checkSeparator. In no-picture mode,
	 * placeholders replace both images.
	 */
	final void setDetailData(ZWHDetailBean zwhDetailBean) {
		String baseImageUrl = UrlUtil.getStaticUrl(TYCoordinLayoutZWHNewDetailActivity.this);
		String bgImageUrl = StringUrlUtil.checkSeparator(zwhDetailBean.head_bg);
		//加载背景图片
		if(ReadNoPicMode.isReadNoPicMode(TYCoordinLayoutZWHNewDetailActivity.this)) {
			bg_img.setImageResource(R.mipmap.default_large_image);
		} else {
			GlideUtils.loadImage(TYCoordinLayoutZWHNewDetailActivity.this, baseImageUrl + bgImageUrl, bg_img, R.mipmap.default_large_image);
		}
		String imageIcon = StringUrlUtil.checkSeparator(zwhDetailBean.icon);
		if(ReadNoPicMode.isReadNoPicMode(TYCoordinLayoutZWHNewDetailActivity.this)) {
			zwh_logo.setImageResource(R.mipmap.zwh_default);
		} else {
			GlideUtils.loadImage(TYCoordinLayoutZWHNewDetailActivity.this, baseImageUrl + imageIcon, zwh_logo, R.mipmap.zwh_default);
		}
		zwh_name.setText(zwhDetailBean.name);
		setBarTitle(zwhDetailBean.name);
		zwh_desc.setText(zwhDetailBean.description);
		zwhButList = zwhDetailBean.button_list;
		// button_list must be non-null. A non-empty list adds one view built by ZWHButtonControl;
		// an empty list hides the container.
		if (zwhButList.size() > 0) {
			ZWHButtonControl zwhButControl = new ZWHButtonControl(this);
			View buttonView = zwhButControl.setView(zwhButList);
			button_container.addView(buttonView);
		} else {
			button_container.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.navi_back:
				finish();
				break;
			case R.id.navi_share:
				// Share taps do nothing until the header data has loaded.
				if (zwhDetailBean == null) {
					break;
				}
				UMWeb web = new UMWeb("https://app.example/mobile/view/share_show?source_type=zwh_detail&source_id=" + zwhDetailBean.code);
				UMImage image;
				// With no icon path, the thumbnail falls back to the launcher icon resource.
				if (zwhDetailBean.icon != null && !zwhDetailBean.icon.equals("")) {
					String baseImageUrl = UrlUtil.getStaticUrl(this);
					String imageIcon = StringUrlUtil.checkSeparator(zwhDetailBean.icon);
					image = new UMImage(TYCoordinLayoutZWHNewDetailActivity.this, baseImageUrl + imageIcon);
				} else {
					image = new UMImage(TYCoordinLayoutZWHNewDetailActivity.this, R.mipmap.tb_launcher);
				}
				web.setThumb(image);
				web.setDescription(zwhDetailBean.name);
				web.setTitle(zwhDetailBean.description);
				share(web);
				// The share action is reported as soon as the board opens, whatever the user then
				// picks.
				shareZwh();
				break;
			case R.id.zwh_subscription:
				// The network check comes before the login check; without a token, the login
				// screen opens and nothing is toggled.
				if (!NetWorkUtil.isNetworkAvailable(this)) {
					ToastUtils.showShort(this, getResources().getString(R.string.no_net));
					return;
				}
				if (BaseApp.getToken() == null || BaseApp.getToken().equals("")) {
					startActivity(new Intent(this, UserLoginActivity.class));
					return;
				}
				// The local record is read again at click time, so the request follows that record
				// rather than the current label text.
				boolean isSub = ZWHSubscribeUtil.ZWHSubscribestatus(TYCoordinLayoutZWHNewDetailActivity.this, code);
				if (isSub) {
					cancleSub(code, "2");
				} else {
					addSub(code, "1");
				}

				break;
		}
	}

	/**
	 * Always sends status "1". onResponse takes the success path for every status code it
	 * receives. It then updates the label, push tag, local record and broadcasts in that order.
	 */
	private void addSub(final String subject_code, String status) {
		ZWHAddCancelSubscriptionModel zwhAddCancelSub = new ZWHAddCancelSubscriptionModel();
		zwhAddCancelSub.token = BaseApp.getToken();
		zwhAddCancelSub.subject_code = subject_code;
		zwhAddCancelSub.status = "1";
		Commrequest.addSubscription(this, zwhAddCancelSub, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean baseJsonBean, int statusCode) {
				ToastUtils.showShort(TYCoordinLayoutZWHNewDetailActivity.this, "订阅成功");
				zwh_subscription.setText("取消订阅");
				// Double-brace initialisation builds a one-element set holding the subject code.
				Set<String> set = new HashSet<String>() {
					{
						add(subject_code);
					}
				};
				// The subject code becomes a push tag; 1 is the sequence number passed with the
				// call.
				JPushInterface.addTags(TYCoordinLayoutZWHNewDetailActivity.this, 1, set); // 设置标签到服务器
				ZWHSubscribeUtil.addZWHSubscribe(TYCoordinLayoutZWHNewDetailActivity.this, subject_code);
				sendZWHStatuBroadcast();
				// The extra broadcast goes out only when the screen was opened with "from" equal
				// to "search".
				if (sendPlace != null && !sendPlace.equals("")) {
					if (sendPlace.equals("search")) {
						sendPlaceStatuBroadcast();
					}
				}
			}

			@Override
			public void onFailure(BaseJsonBean baseJsonBean, String content) {
				ToastUtils.showShort(TYCoordinLayoutZWHNewDetailActivity.this, "订阅失败");
			}
		});
	}

	/**
	 * Mirrors addSub with status "2". It removes the push tag and local record, and shows nothing
	 * on failure.
	 */
	private void cancleSub(final String subject_code, String status) {
		ZWHAddCancelSubscriptionModel zwhAddCancelSub = new ZWHAddCancelSubscriptionModel();
		zwhAddCancelSub.token = BaseApp.getToken();
		zwhAddCancelSub.subject_code = subject_code;
		zwhAddCancelSub.status = "2";
		Commrequest.addSubscription(this, zwhAddCancelSub, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean baseJsonBean, int statusCode) {
				ToastUtils.showShort(TYCoordinLayoutZWHNewDetailActivity.this, "取消订阅");
				zwh_subscription.setText("+ 订阅");
				Set<String> set = new HashSet<String>() {
					{
						add(subject_code);
					}
				};
				JPushInterface.deleteTags(TYCoordinLayoutZWHNewDetailActivity.this, 1, set); // 删除标签
				ZWHSubscribeUtil.delZWHSubscribe(TYCoordinLayoutZWHNewDetailActivity.this, subject_code);
				sendZWHStatuBroadcast();
				if (sendPlace != null && !sendPlace.equals("")) {
					if (sendPlace.equals("search")) {
						sendPlaceStatuBroadcast();
					}
				}
			}

			@Override
			public void onFailure(BaseJsonBean baseJsonBean, String content) {
			}
		});
	}
	/**
	 * Sent only after a subscription change on a screen opened from search.
	 */
	final void sendPlaceStatuBroadcast() {
		Intent intent = new Intent("com.tbzwh.refresh");
		sendBroadcast(intent);
	}
	/**
	 * Sent after every successful subscribe or cancel.
	 */
	final void sendZWHStatuBroadcast() {
		Intent intent = new Intent("com.tbzwh.subscription.refresh");
		sendBroadcast(intent);
	}

	/**
	 * Opens a centred share board with four platforms and no indicator; umShareListener receives
	 * the outcome.
	 */
	private void share(UMWeb shareMediaContent) {
		ShareBoardConfig shareBoard = new ShareBoardConfig();
		shareBoard.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
		shareBoard.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		shareBoard.setCancelButtonVisibility(true);
		shareBoard.setIndicatorVisibility(false);
		new ShareAction(TYCoordinLayoutZWHNewDetailActivity.this).withMedia(shareMediaContent)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
						SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
				.setCallback(umShareListener).open(shareBoard);

	}
	/**
	 * Success and error both log the "Forward" event; start and cancel do nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			MobclickAgent.onEvent(TYCoordinLayoutZWHNewDetailActivity.this, "Forward");
			Toast.makeText(TYCoordinLayoutZWHNewDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			MobclickAgent.onEvent(TYCoordinLayoutZWHNewDetailActivity.this, "Forward");
			Toast.makeText(TYCoordinLayoutZWHNewDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
			}
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}
	};

	/**
	 * Forwards the result to UMShareAPI so the share SDK receives what the platform apps return.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * onPageStart here and onPageEnd in onPause use the same page name "zwhDetail", so the pair
	 * must change together.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("zwhDetail");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("zwhDetail");
		MobclickAgent.onPause(this);
	}
	/**
	 * A logged-in user is reported by token. Otherwise the stored user_id is sent, or an empty
	 * string when none is kept. The report uses share_type "3", this screen's code and count "1",
	 * and its response is ignored.
	 */
	private void shareZwh() {
		CollectAppActionModel collectModel = new CollectAppActionModel();
		collectModel.action = "share";
		collectModel.device_id = DeviceUtil.getDeviceId(TYCoordinLayoutZWHNewDetailActivity.this);
		if(BaseApp.isLogin){
			collectModel.token = BaseApp.getToken();
		} else{
			String user_id = (String) SPUtils.get(TYCoordinLayoutZWHNewDetailActivity.this, "user_id", "");
			if (user_id == null || user_id.equals("")) {
				collectModel.user_id = "";
			} else {
				collectModel.user_id = user_id;
			}
		}
		collectModel.share_type = "3";
		collectModel.data_id = code;
		collectModel.count = "1";
		Commrequest.collectAction(this, collectModel, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean baseJsonBean, int statusCode) {
			}
			@Override
			public void onFailure(BaseJsonBean baseJsonBean, String content) {
			}
		});
	}

}
