/*
 * Hosts the app's five-tab shell and starts its session at launch: it loads or requests remote
 * configuration, loads the subject list into the local store, replays a saved login and may offer
 * an update. onCreate fixes the order: layout first, then tabs, device registration, version
 * lookup, config and subject loading, login replay, update check and the startup event. Shared
 * preferences are the state shared across steps, holding the config JSON, subject JSON, login
 * type, saved credentials and last login response. Network replies arrive on callbacks, and what
 * they store is read back by later calls or later launches. Back must be pressed twice to exit.
 */
package com.syrotro.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsalor.PushUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.common.configModle.AppUpdateBean;
import com.syrotro.mobile.common.configModle.ConfigBean;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.entrys.LoginResult;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.AppRegisterModel;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.httpModel.LoginModel;
import com.syrotro.mobile.httpModel.ThirdLoginModel;
import com.syrotro.mobile.news.AppConfigUtil;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.baoliao.TYDiscloseNewsParentFragment;
import com.syrotro.mobile.news.homenews.TYNewsFragment;
import com.syrotro.mobile.news.mine.TYMineFragment;
import com.syrotro.mobile.news.service.TYPaperFragment;
import com.syrotro.mobile.news.service.TYServiceFragment;
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.news.zwh.commonUtil.ZWHSubscribeUtil;
import com.syrotro.mobile.update.TaskService;
import com.syrotro.mobile.update.UpdateDialog;
import com.syrotro.mobile.user.ThirdLoginBean;
import com.syrotro.mobile.utils.ActivityTaskManager;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.TelephonyManagerUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
* 类说明  获取配置的主页面
*/
public class MainActivity extends BaseAppActivity implements TabHost.OnTabChangeListener{


	// for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;
	/**
	 * Action this activity's receiver listens for; a sender must use exactly this string for
	 * MessageReceiver to react.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static boolean isForeground = false;
	/**
	 * Set by checkUpdate and read later by the update dialog's left button listener, so it must
	 * hold the result of the latest version comparison.
	 */
	boolean force = false;
	private SubjectBeanManager subjectBeanManager;
	private List<TabItem> tabItemList;
	/**
	 * One client, with a 10-second read timeout, serves both conditional config requests in this
	 * class.
	 */
	OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
	/**
	 * Both are filled in onCreate before checkUpdate runs; checkUpdate compares against
	 * localVersionName, so it stays null if the package lookup fails.
	 */
	private int localVersionCode;
	private String localVersionName;
	//1：写入本地配置  2：读取本地配置并保存
	private Handler mHandler = new Handler() {
		// Handles message codes sent to this handler; nothing in this class sends messages to it.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:
					FileHelper.writeConfigToSDCard("config", "index",
							((JSONObject) JSONObject.toJSON((String) msg.obj)).toJSONString());
					break;
				// Reads the cached config file and mirrors it into preferences: the whole JSON
				// under "config" plus the static, API and rescue URLs from commonUrl. It then
				// installs the parsed bean on the application. An empty or missing file leaves
				// preferences untouched.
				case 2: {
					String contentString = FileHelper.readStringFromSDCard("config", "index");
					if (!TextUtils.isEmpty(contentString)) {
						ConfigBean configBean = JSON.parseObject(contentString, ConfigBean.class);
						SPUtils.remove(MainActivity.this, "config");
						SPUtils.put(MainActivity.this, "config", contentString);
						SPUtils.remove(MainActivity.this, "staticUrl");
						SPUtils.put(MainActivity.this, "staticUrl", configBean.getCommonUrl().getStaticUrl());
						SPUtils.remove(MainActivity.this, "ApiUrl");
						SPUtils.put(MainActivity.this, "ApiUrl", configBean.getCommonUrl().getApiUrl());
						SPUtils.remove(MainActivity.this, "rescueConfigUrl");
						SPUtils.put(MainActivity.this, "rescueConfigUrl", configBean.getCommonUrl().getRescueConfigUrl());
						BaseApp.getInstance().setConfigBean(configBean);
					}
					break;
				}
				default:
					break;
			}
		}
	};
	/**
	 * setContentView must come before initSystemBar and initTabHost, which look up views.
	 * subjectBeanManager must be set before checkConfigFile, which may call inserData. The version
	 * fields must be read before checkUpdate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only API 21 and 22 get the solid status bar color here; API 23 and above skip this
		// branch.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			if (Build.VERSION.SDK_INT < 23) {
				Window window = getWindow();
				window.clearFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
								WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.parseColor("#cd020a"));
			}
		}
		// setSystemUiVisibility replaces the whole flag set, so on every version the final flags
		// are fullscreen layout plus light status bar, whatever the branch above set.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		setContentView(R.layout.activity_main);
		initSystemBar();
		JPushInterface.init(getApplicationContext());
		ActivityTaskManager.getInstance().putActivity("push", this);
		registerMessageReceiver();  // used for receive msg
		subjectBeanManager = SubjectBeanManager.getInstance(this);
		initTabData();
		initTabHost();
		String rid = JPushInterface.getRegistrationID(getApplicationContext());
		// getRegistrationID is expected to return a non-null string here, because isEmpty is
		// called on it directly.
		if (!rid.isEmpty()) {
			Log.e("MainActivity", rid);
		}
		registerApp();
		try {
			localVersionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			localVersionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			SPUtils.put(MainActivity.this, "versionCode", localVersionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// checkConfigFile may insert the cached subject list; the block below may insert it again,
		// and inserData clears the table first, so the rows are replaced, not duplicated.
		checkConfigFile();
		//本地没有专栏配置时才请求subjectList
		String subject_confing = (String)SPUtils.get(MainActivity.this, "subject_config", "");
		if(subject_confing.isEmpty()){
			getSubjectIndex();
		}else{
			inserData(subject_confing);
		}
		String TB_login = (String)SPUtils.get(MainActivity.this, "TB_login", "");
		String TB_common_login = (String)SPUtils.get(MainActivity.this, "TB_common_login", "");
		String TB_third_login = (String)SPUtils.get(MainActivity.this, "TB_third_login", "");
		String TB_login_type = (String)SPUtils.get(MainActivity.this, "TB_login_type", "");
		// The saved login type picks how the session is replayed. "common" sends the stored
		// account and password again, and "third" sends the stored third-party bean again. An
		// empty or unknown type starts without logging in.
		if(TB_login_type!=null&&!TB_login_type.equals("")){
			if(TB_login_type.equals("common")){
				JSONObject jsonObject = JSON.parseObject(TB_common_login);
				String mobile = jsonObject.getString("account");
				String psw = jsonObject.getString("psw");
				userLogin(mobile, psw);
			}else if(TB_login_type.equals("third")){
				ThirdLoginBean bean = JSON.parseObject(TB_third_login,ThirdLoginBean.class);
				userThirdLogin(bean);
			}
		}

		checkUpdate();
		submitCollect();
	}
	//曝光数据上传
	private void submitCollect(){
		// Sends a "startup" event with count "1". A logged-in session is identified by token;
		// otherwise the stored user_id is used, or an empty string if none is saved. The outcome
		// of the request is ignored.
		CollectAppActionModel model = new CollectAppActionModel();
		model.action = "startup";
		model.device_id = PushUtil.getDeviceId(MainActivity.this);
		if(BaseApp.isLogin){
			model.token = BaseApp.getToken();
		}else{
			String TB_login = (String)SPUtils.get(this, "user_id", "");
			if(TB_login!=null&&!TB_login.equals("")) {
				model.user_id = TB_login;
			}else{
				model.user_id = "";
			}
		}
		model.count = "1";
		Commrequest.collectAction(MainActivity.this,model,new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean baseJsonBean, int requestCode) {
			}
			@Override
			public void onFailure(BaseJsonBean baseJsonBean, String failureMsg) {
			}
		});
	}
	/**
	 * Replaces the whole local subject table with the "list" array of the given JSON. Each element
	 * goes through fastjson once more to become a SQLiteSubjectBean, and all rows are inserted in
	 * one call. A JSON string without "list" gives a null array, and array.size() then throws.
	 */
	private void inserData(String subject_confing){
		subjectBeanManager.deleteAll();
		JSONObject jsonObject = JSON.parseObject(subject_confing);
		JSONArray array = jsonObject.getJSONArray("list");
		List<SQLiteSubjectBean> list = new ArrayList<SQLiteSubjectBean>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject unit = array.getJSONObject(i);
			String unitJson = unit.toJSONString();
			SQLiteSubjectBean subject = JSON.parseObject(unitJson,SQLiteSubjectBean.class);
			list.add(subject);
		}
		subjectBeanManager.insert(list);
	}
	//普通登录
	public void userLogin(final String mobile,final String psw){
		// Logs in with account and password. On success the raw response, the user id from
		// userinfo.userId, the credentials and the type "common" are saved, so onCreate can replay
		// the login next time. The token and login flag go to BaseApp, subscriptions are
		// refreshed, and the login and disclosure-refresh broadcasts are sent.
		LoginModel model = new LoginModel();
		model.code = mobile;
		model.password = psw;
		Commrequest.login(MainActivity.this, model,new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean baseJsonBean, int requestCode) {
				LoginResult loginResult = JSON.parseObject(baseJsonBean.object, LoginResult.class);
				int userID = JSON.parseObject(baseJsonBean.object).getJSONObject("userinfo").getIntValue("userId");

				SPUtils.put(MainActivity.this, "user_id", String.valueOf(userID));
				SPUtils.put(MainActivity.this, "TB_login", baseJsonBean.object);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("account", mobile);
				jsonObject.put("psw", psw);
				SPUtils.put(MainActivity.this, "TB_common_login", jsonObject.toJSONString());
				SPUtils.remove(MainActivity.this, "TB_login_type");
				SPUtils.put(MainActivity.this, "TB_login_type", "common");

                BaseApp.setToken(loginResult.token);
                BaseApp.setLogin(true);
				ZWHSubscribeUtil.getSubscribeListState(MainActivity.this);
				sendLoginStatuBroadcast();
				sendBaoLiaoRefrsh();
			}
			// On failure, the token from the last saved login response is reused and the app is
			// marked logged in, so the session survives a failed network login. With no saved
			// response, nothing changes.
			@Override
			public void onFailure(BaseJsonBean baseJsonBean, String failureMsg) {
				String TB_login = (String)SPUtils.get(MainActivity.this, "TB_login", "");
				if(TB_login!=null&&!TB_login.equals("")){
					JSONObject jsonObject = JSON.parseObject(TB_login);
					String jsontoken = jsonObject.getString("token");
					BaseApp.setToken(jsontoken);
					BaseApp.setLogin(true);
				}
			}
		});
	}
	//第三方登录
	public void userThirdLogin(final ThirdLoginBean thirdLoginBean){
		// Third-party version of userLogin: the bean itself is saved as JSON under TB_third_login
		// with type "third". It also sends the subscription refresh broadcast, which the plain
		// login does not. Failure falls back to the saved token in the same way.
		ThirdLoginModel model = new ThirdLoginModel();
		model.bindType = thirdLoginBean.bindType;
		model.bindValue = thirdLoginBean.bindValue;
		model.nick = thirdLoginBean.nick;
		model.img  = thirdLoginBean.img;
		Commrequest.thirdLogin(MainActivity.this,model,new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean baseJsonBean, int requestCode) {
				LoginResult loginResult = JSON.parseObject(baseJsonBean.object, LoginResult.class);
				int userID = JSON.parseObject(baseJsonBean.object).getJSONObject("userinfo").getIntValue("userId");
				SPUtils.put(MainActivity.this, "user_id", String.valueOf(userID));
				SPUtils.remove(MainActivity.this, "TB_login");
				SPUtils.put(MainActivity.this, "TB_login", baseJsonBean.object);
				String third_json = JSONObject.toJSONString(thirdLoginBean);
				SPUtils.put(MainActivity.this, "TB_third_login", third_json);
				SPUtils.remove(MainActivity.this, "TB_login_type");
				SPUtils.put(MainActivity.this, "TB_login_type", "third");
				BaseApp.setLogin(true);
				BaseApp.setToken(loginResult.token);
				ZWHSubscribeUtil.getSubscribeListState(MainActivity.this);
				sendLoginStatuBroadcast();
				sendBaoLiaoRefrsh();
				sendZWHStatuBroadcast();
			}
			@Override
			public void onFailure(BaseJsonBean baseJsonBean, String failureMsg) {
				String TB_login = (String)SPUtils.get(MainActivity.this, "TB_login", "");
				if(TB_login!=null&&!TB_login.equals("")){
					JSONObject jsonObject = JSON.parseObject(TB_login);
					String jsontoken = jsonObject.getString("token");
					BaseApp.setToken(jsontoken);
					BaseApp.setLogin(true);
				}
			}
		});
	}


	/**
	 * Sends a broadcast with no extras; receivers elsewhere react only to the action string.
	 */
	final void sendLoginStatuBroadcast(){
		Intent intent = new Intent("com.tb.broadcasttest.LOGIN_NOTICE");
		sendBroadcast(intent);
	}
	final void sendBaoLiaoRefrsh(){
		Intent intent = new Intent("com.tb.baoliao.refresh");
		sendBroadcast(intent);
	}
	final void sendZWHStatuBroadcast(){
		Intent intent = new Intent("com.tbzwh.subscription.refresh");
		sendBroadcast(intent);
	}
	/**
	 * Sizes the placeholder text view in the layout to the status bar height, so content under the
	 * fullscreen layout starts below the status bar.
	 */
	private void initSystemBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			TextView text = (TextView) findViewById(android.support.v4.R.id.text);
			text.setHeight(getStatusBarHeight());
		}
	}

	/**
	 * Looks up the platform's status_bar_height dimension by name; returns 0 when the resource id
	 * is not found.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}


	/**
	 * Reports platform, app version, device id, model, brand and OS release to the server. Both
	 * callbacks are empty, so a failed registration has no effect on the app.
	 */
	private void registerApp(){
		AppRegisterModel model = new AppRegisterModel();
		model.platform = "android";
		model.app_version = PushUtil.getAppVersion(this);
		model.device_code = PushUtil.getDeviceId(this);
		model.model = TelephonyManagerUtils.getSystemModel();
		model.marker = TelephonyManagerUtils.getDeviceBrand();
		model.os_version = android.os.Build.VERSION.RELEASE;

		Commrequest.appRegister(MainActivity.this,model,new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean baseJsonBean, int requestCode) {
			}
			@Override
			public void onFailure(BaseJsonBean baseJsonBean, String failureMsg) {
			}
		});
	}
	/**
	 * Passes the download URL to TaskService under the "download_url" extra; the service does the
	 * download.
	 */
	public void startServiceTask(String downURl) {
		Intent serviceTaskIntent = new Intent(MainActivity.this,
				TaskService.class);
		serviceTaskIntent.putExtra("download_url", downURl);
		startService(serviceTaskIntent);
	}
	//获取配置信息
	public void getConfig() {
		// A cached config file supplies its stored timestamp for If-Modified-Since; otherwise the
		// default literal is sent.
		String timestmp = "1234567";
		String contentString = FileHelper.readStringFromSDCard("config", "index.json");
		if (!TextUtils.isEmpty(contentString)) {
			ConfigBean bean = JSON.parseObject(contentString, ConfigBean.class);
			timestmp = bean.getTimestemp();
		}
		String url = "https://config.example/config/index.json";
		Request request = new Request.Builder()
				.url(url)
				.addHeader("If-Modified-Since",timestmp)
				.build();
		// OkHttp runs these callbacks off the main thread, so the prefs, file and BaseApp updates
		// below happen in the background.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				call.cancel();
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// On 200 with a JSON body, the Last-Modified header is saved into the JSON as
				// "timestemp", so the next request can send it back as If-Modified-Since. Example:
				// Last-Modified X is stored, and the next call sends If-Modified-Since X.
				if (response.code() == HttpsURLConnection.HTTP_OK){//200 响应成功
					String lastupdate = response.header("Last-Modified","");
					String responseStr = response.body().string();
					if (ParseIsJsonUtil.isJson(responseStr)){
						JSONObject jsonObject = JSON.parseObject(responseStr);
						jsonObject.put("timestemp", lastupdate);
						SPUtils.remove(MainActivity.this, "config");
						SPUtils.put(MainActivity.this, "config", jsonObject.toJSONString());
						FileHelper.writeConfigToSDCard("config", "index.json", jsonObject.toJSONString());
						ConfigBean configBean = JSON.parseObject(responseStr, ConfigBean.class);
						configBean.setTimestemp(lastupdate);
						BaseApp.getInstance().setConfigBean(configBean);
					}
				}else if(response.code() == HttpsURLConnection.HTTP_NOT_MODIFIED){//304 没有改变
					String contentString = FileHelper.readStringFromSDCard("config", "index.json");
					if (!TextUtils.isEmpty(contentString)) {
					}
				}

			}
		});
	}
	//获取专栏配置
	public void getSubjectIndex() {
		// Runs only when a config is already saved, because the subject URL comes from its
		// commonUrl.subjectIndexUrl. A config without commonUrl makes commonUrl null and the next
		// line throws.
		String con = (String)SPUtils.get(MainActivity.this, "config", "");

		if (!con.isEmpty()) {
			JSONObject jsonObject = JSON.parseObject(con);
			JSONObject commonUrl = jsonObject.getJSONObject("commonUrl");
			String subjectIndexUrl = commonUrl.getString("subjectIndexUrl");
			String timestmp = "1234567";
			String contentString = FileHelper.readStringFromSDCard("1273", "index.json");
			if (!TextUtils.isEmpty(contentString)) {
				ConfigBean configBean = JSON.parseObject(contentString,ConfigBean.class);
				timestmp = configBean.getTimestemp();
			}
			Request request = new Request.Builder()
					.url(subjectIndexUrl)
					.addHeader("If-Modified-Since",timestmp)
					.build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					call.cancel();
				}

				@Override
				public void onResponse(Call call, final Response response) throws IOException {
					if (response.code() == HttpsURLConnection.HTTP_OK){//200 响应成功
						String lastupdate = response.header("Last-Modified","");
						String responseStr = response.body().string();
						// The fetched list is only saved to prefs and the file here; it reaches
						// the local table through inserData on a later onCreate.
						if (ParseIsJsonUtil.isJson(responseStr)){
							JSONObject jsonObject = JSON.parseObject(responseStr);
							jsonObject.put("timestemp", lastupdate);
							SPUtils.remove(MainActivity.this, "subject_config");
							SPUtils.put(MainActivity.this, "subject_config", jsonObject.toJSONString());
							FileHelper.writeConfigToSDCard("1273", "index.json", jsonObject.toJSONString());
						}
					}else if(response.code() == HttpsURLConnection.HTTP_NOT_MODIFIED){//304 没有改变
						String contentString = FileHelper.readStringFromSDCard("1273", "index.json");
						if (!TextUtils.isEmpty(contentString)) {
						}

					}

				}
			});
		}
	}

	/**
	 * The list order is the tab order, and index 0 becomes the first, checked tab in initTabHost.
	 */
	private void initTabData() {
		tabItemList = new ArrayList<MainActivity.TabItem>();
		tabItemList.add(new TabItem(R.mipmap.tab_bar_xinwen, R.mipmap.tab_bar_xinwen_selected, R.string.page1, TYNewsFragment.class));
		tabItemList.add(new TabItem(R.mipmap.tab_bar_shuzibao, R.mipmap.tab_bar_shuzibao_selected, R.string.page2, TYPaperFragment.class));
		tabItemList.add(new TabItem(R.mipmap.tab_bar_baoliao, R.mipmap.tab_bar_baoliao_selected, R.string.page3, TYDiscloseNewsParentFragment.class));
		tabItemList.add(new TabItem(R.mipmap.tab_bar_fuwu, R.mipmap.tab_bar_fuwu_selected, R.string.page4, TYServiceFragment.class));
		tabItemList.add(new TabItem(R.mipmap.tab_bar_me, R.mipmap.tab_bar_me_selected, R.string.page5, TYMineFragment.class));
	}
	/**
	 * Holds one tab's icons, title, fragment class and lazily built indicator view. The title
	 * string also serves as the tab id, so titles must be distinct for onTabChanged to mark only
	 * one tab.
	 */
	class TabItem {
		private int imageNormal; //第一次进来显示的未选中的图标
		private int imagePress; // 选中的图标
		private int title; // 文字描述
		private View view; //view
		private Bundle bundle; // 传递过去的值
		private ImageView imageView;
		private TextView textView;
		private Class<? extends Fragment> fragmentClass; //跳转的Class的对象
		private String titleString; //锁定的中文标题


		public TabItem(int imageNormal, int imagePressed, int title,
					   Class<? extends Fragment> fragmentClass) {
			this.imageNormal = imageNormal;
			this.imagePress = imagePressed;
			this.title = title;
			this.fragmentClass = fragmentClass;
		}

		public Class<? extends Fragment> getFragmentClass() {
			return fragmentClass;
		}

		public int getImageNormal() {
			return imageNormal;
		}

		public int getImagePress() {
			return imagePress;
		}

		public int getTitle() {
			return title;
		}

		/**
		 * A title id of 0 means no title and gives the empty string. Otherwise the resolved string
		 * is cached on first use.
		 */
		public String getTitleString() {
			if (title == 0) {
				return "";
			}
			if (TextUtils.isEmpty(titleString)) {
				titleString = getString(title);
			}

			return titleString;
		}

		/**
		 * The bundle is created once and reused, and the "title" entry is rewritten on every call;
		 * the fragment can read it from its arguments.
		 */
		public Bundle getBundle() {
			if (bundle == null) {
				bundle = new Bundle();
			}
			//这样的话我在Fragment里面就可以了获取到传递过来的值
			bundle.putString("title", getTitleString());
			return bundle;
		}

		/**
		 * Swaps the icon and the text color for the checked state. Before getView runs the views
		 * are null and are skipped, and a tab without a title keeps its text color.
		 */
		public void setChecked(boolean b){
			if (imageView != null){
				if (b) {
					imageView.setImageResource(imagePress);
				} else {
					imageView.setImageResource(imageNormal);
				}
			}
			if (textView != null && title != 0){
				if (b) {
					textView.setTextColor(getResources().getColor(R.color.app_red_color));
				} else {
					textView.setTextColor(getResources().getColor(R.color.main_bottom_text_normal));
				}
			}

		}

		/**
		 * Inflates the indicator once and caches it; this call also fills imageView and textView,
		 * which setChecked depends on.
		 */
		public View getView() {
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.view_tab_indicator, null);
				imageView = (ImageView) view.findViewById(R.id.iv_tab);
				textView = (TextView) view.findViewById(R.id.tv_tab);
				if (title == 0) {
					textView.setVisibility(View.GONE);
				} else {
					textView.setVisibility(View.VISIBLE);
					textView.setText(getTitleString());
				}
				imageView.setImageResource(imageNormal);
			}
			return view;
		}

	}

	private void initTabHost() {
		// 在界面中，FragmentTabHost依赖于一个FragmentActivity
		FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// 需要传入的是当前的activity，Fragment管理器，TabHostWidget的容器的id
		tabHost.setup(MainActivity.this, getSupportFragmentManager(), android.R.id.tabcontent);
		//去掉分割线
		tabHost.getTabWidget().setDividerDrawable(null);
		// getView runs inside newTabSpec, so every item's views exist before setChecked is used.
		for (int i = 0; i < tabItemList.size(); i++) {
			TabItem tabItem = tabItemList.get(i);
			// 为每一个Tab按钮设置图标、文字和内容
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabItem.getTitleString()).setIndicator(tabItem.getView());

			//这里传入的是Fragment对象的Class对象
			tabHost.addTab(tabSpec, tabItem.getFragmentClass(), tabItem.getBundle());
			tabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.color_body_bg));
			tabHost.setOnTabChangedListener(this);
			// The first tab is marked checked by hand, because the change listener does not mark
			// the tab shown at startup.
			if (i == 0) {
				tabItem.setChecked(true);
			}
		}
	}

	/**
	 * Matches tabId against each item's title string: the match is checked and all others
	 * unchecked. With duplicate titles, every match would appear checked.
	 */
	@Override
	public void onTabChanged(String tabId) {
		for (int i = 0; i < tabItemList.size(); i++) {
			TabItem tabItem = tabItemList.get(i);
			if (tabId.equals(tabItem.getTitleString())) {
				tabItem.setChecked(true);
			} else {
				tabItem.setChecked(false);
			}
		}
	}


	/**
	 * Reads app_update.android from the saved config; with no saved config nothing happens. Both
	 * thresholds, force and versionCode, go through strNoToInt and are compared with the local
	 * versionName put through the same helper.
	 */
	private void checkUpdate() {
		String con = (String)SPUtils.get(MainActivity.this, "config", "");

		if (con!=null&&!con.equals("")) {
			ConfigBean configBean = JSON.parseObject(con, ConfigBean.class);
			AppUpdateBean androidBean = configBean.getApp_update().android;
			String version = androidBean.versionCode;
			String force = androidBean.force;
			final String content = androidBean.versionDesc;
			final String androidUpdateUrl = androidBean.androidUpdateUrl;
			// Example: if force converts to 5 and the local name to 4, the update is forced; at 4
			// versus 4 it is not.
			if (StringUrlUtil.strNoToInt(force) > StringUrlUtil.strNoToInt(localVersionName)) {
				this.force = true;
			}else{
				this.force = false;
			}
			// The dialog appears only when the offered version converts higher than the local one.
			// A forced update hides the left button, and "立即更新" then remains the only way out.
			if (StringUrlUtil.strNoToInt(version) > StringUrlUtil.strNoToInt(localVersionName)) {
				final UpdateDialog updatedialog = new UpdateDialog(MainActivity.this);
				updatedialog.setContent(content);
				if (this.force) {
					updatedialog.setLeftBtnText("更新");
					updatedialog.setLeftBtnGone();
				} else {
					updatedialog.setLeftBtnText("取消");
				}

				updatedialog.setOnNegativeListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The force field is read when clicked, not when built, so it holds the
						// value from the latest checkUpdate.
						if (MainActivity.this.force) {
							//去更新
							startServiceTask(androidUpdateUrl);
							updatedialog.dismiss();
						} else {
							//否则就dismiss掉
							updatedialog.dismiss();
						}

					}
				});
				updatedialog.setRightBtnText("立即更新");
				updatedialog.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startServiceTask(androidUpdateUrl);
						updatedialog.dismiss();
					}
				});
				updatedialog.show();
			}
		}
	}

	/**
	 * 二次退出应用程序
	 */
	private long exitTime = 0;
	/**
	 * Back never simply closes this activity; it goes through the two-press exit.
	 */
	@Override
	public void onBackPressed() {
		ExitApp();
	}
	public void ExitApp() {
		// The first press always shows the toast, since exitTime starts at 0. Example: a press at
		// t=10000 ms shows the toast, and a second at t=11500 ms (1500 ≤ 2000) exits; a second at
		// t=12500 ms only shows the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			// Sends the close event, finishes, then ends the whole process with System.exit.
			closeApp();
			finish();
			System.exit(0);
		}
	}
	/**
	 * Same fields as submitCollect, but the action is "close".
	 */
	private void closeApp(){
		CollectAppActionModel model = new CollectAppActionModel();
		model.action = "close";
		model.device_id = PushUtil.getDeviceId(MainActivity.this);
		if(BaseApp.isLogin){
			model.token = BaseApp.getToken();
		}else{
			String TB_login = (String)SPUtils.get(this, "user_id", "");
			if(TB_login!=null&&!TB_login.equals("")) {
				model.user_id = TB_login;
			}else{
				model.user_id = "";
			}
		}
		model.count = "1";
		Commrequest.collectAction(MainActivity.this,model,new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean baseJsonBean, int requestCode) {
			}
			@Override
			public void onFailure(BaseJsonBean baseJsonBean, String failureMsg) {
			}
		});
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Pairs with registerMessageReceiver in onCreate; every create registers exactly one
		// receiver, which is removed here.
		unregisterReceiver(mMessageReceiver);
	}

	/**
	 * Registered at runtime at system-high priority, and only for MESSAGE_RECEIVED_ACTION.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Builds "message : <text>" plus "extras : <text>" when extras are present, one line
			// each, then passes the result to setCostomMsg.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!PushUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	private void setCostomMsg(String msg){
		//TODO 自定义消息添加方法
	}

	/**
	 * Chooses the next load step from what is cached. With no config, the config is fetched. With
	 * config but no subject list, the subject list is fetched. With both, the list is inserted and
	 * the home index is fetched only if it is missing. AppConfigUtil does the requests.
	 */
	private void checkConfigFile(){
		AppConfigUtil util = new AppConfigUtil(MainActivity.this);
		String con = (String)SPUtils.get(MainActivity.this, "config", "");
		if(!con.isEmpty()){
			String subject_confing = (String)SPUtils.get(MainActivity.this, "subject_config", "");
			if(!subject_confing.isEmpty()){
				inserData(subject_confing);
				String home = (String)SPUtils.get(MainActivity.this, "home_index_config", "");
				if(home.isEmpty()){
					util.getHomeIndex();
				}
			}else{
				util.getSubjectIndex();
			}
		}else{
			util.getConfig();
		}

	}

	/**
	 * Forwards every activity result to the share SDK, which needs it to finish login or share
	 * flows started from this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * onResume and onPause report to the analytics SDK and must stay paired so session time is
	 * counted.
	 */
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
