/*
 * Runs the login screen, offering phone-and-password sign-in and QQ, WeChat and Weibo sign-in.
 * Phone login goes checkLogin, then userLogin, then Commrequest.login. A platform button asks
 * UMShareAPI for profile data, umAuthListener turns it into a ThirdLoginBean, and userThirdLogin
 * sends it through Commrequest.thirdLogin. Both success paths store the server response and login
 * type in SPUtils, update BaseApp's token and login flag, send refresh broadcasts and close the
 * screen. The loading overlay and the login buttons' clickability form shared state, switched only
 * by setLoadingVisible and setLoadingGone around each request.
 */
package com.syrotro.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.entrys.LoginResult;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.LoginModel;
import com.syrotro.mobile.httpModel.ThirdLoginModel;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.zwh.commonUtil.ZWHSubscribeUtil;
import com.syrotro.mobile.user.ThirdLoginBean;
import com.syrotro.mobile.utils.ActivityTaskManager;
import com.syrotro.mobile.utils.MyClearEditText;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xutils.x;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class UserLoginActivity extends BaseAppActivity implements View.OnClickListener {
	private ImageView nav_back;
	private MyClearEditText phoneEdt;
	private MyClearEditText psw_edt;
	private TextView forgot_psw;
	private TextView to_register;
	private Button loginBtn;
	private ImageButton qqLoginBtn;
	private ImageButton wxLoginBtn;
	private ImageButton wbLoginBtn;
	private ToggleButton tbPasswordVisibility;
	/**
	 * Overlay shown while a request or platform authorization is running.
	 */
	private FrameLayout loading;

	/**
	 * Switches the password field between masked and plain text. Checked means plain text. The
	 * cursor is moved to the end because swapping the transformation method otherwise leaves it
	 * elsewhere.
	 */
	private class ToggleButtonClick implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				// 选择状态 显示明文
				psw_edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				// 默认状态显示密码
				psw_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// 切换后将EditText光标置于末尾
			psw_edt.setSelection(psw_edt.length());
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only on API 21 and 22. Translucent status must be cleared and
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added before setStatusBarColor has any visible effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#cd020a"));
		}
		// Runs on every API level. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only takes effect from API 23,
		// where it requests dark status-bar icons.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		setContentView(R.layout.activity_login);
		// Must follow setContentView, because the content frame has no child before the layout is
		// inflated.
		InitSystemBar.initSystemBar(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
		// Registers this instance under the key "login" so it can be found through
		// ActivityTaskManager.
		ActivityTaskManager.getInstance().putActivity("login", this);
		initView();
	}

	/**
	 * The text watchers call updateLoginBtn, which reads loginBtn even though that field is bound
	 * further down. This works only because watchers fire on user edits, which happen after
	 * initView returns.
	 */
	private void initView() {
		loading = (FrameLayout) findViewById(R.id.loading);

		forgot_psw = (TextView) findViewById(R.id.forgot_psw);
		forgot_psw.setOnClickListener(this);

		to_register = (TextView) findViewById(R.id.to_register);
		to_register.setOnClickListener(this);

		phoneEdt = (MyClearEditText) findViewById(R.id.phone_edt);
		phoneEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Re-evaluates the button on every edit, including clears from MyClearEditText.
				updateLoginBtn();
			}
		});

		psw_edt = (MyClearEditText) findViewById(R.id.psw_edt);
		psw_edt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateLoginBtn();
			}
		});

		nav_back = (ImageView) findViewById(R.id.nav_back);
		nav_back.setOnClickListener(this);

		loginBtn = (Button) findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);

		qqLoginBtn = (ImageButton) findViewById(R.id.qq_login_btn);
		qqLoginBtn.setOnClickListener(this);

		wxLoginBtn = (ImageButton) findViewById(R.id.wx_login_btn);
		wxLoginBtn.setOnClickListener(this);

		wbLoginBtn = (ImageButton) findViewById(R.id.wb_login_btn);
		wbLoginBtn.setOnClickListener(this);

		tbPasswordVisibility = (ToggleButton) findViewById(R.id.tb_password_visibility);
		ToggleButtonClick tg = new ToggleButtonClick();
		tbPasswordVisibility.setOnCheckedChangeListener(tg);
		// Sets the initial state after every view is bound. With both fields empty the button
		// starts disabled.
		updateLoginBtn();
	}

	/**
	 * Matches exactly eleven digits: a leading 1, a second digit from 3 to 9, then nine more.
	 * "13812345678" passes. "12812345678" fails on its second digit, and a twelve-digit string
	 * fails because the pattern is anchored.
	 */
	static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * matches() tests the whole string, so surrounding spaces make the number invalid.
	 */
	private boolean isMobileNo(String phoneNo) {
		if (PHONE.matcher(phoneNo).matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A bad number shows a toast. A valid number with an empty password returns silently, which
	 * updateLoginBtn normally prevents by keeping the button disabled. For example, "13812345678"
	 * with "abc" goes on to userLogin.
	 */
	private void checkLogin() {
		String lgoinNo = phoneEdt.getText().toString();
		String password = psw_edt.getText().toString();
		if (isMobileNo(lgoinNo)) {
			if (!password.isEmpty()) {
				userLogin(lgoinNo, password);
			}
		} else {
			ToastUtils.showShort(this, "请输入正确的手机号");
		}
	}

	/**
	 * Does not show the overlay itself, because umAuthListener.onStart already did. Both callbacks
	 * here hide it again. The response object is parsed twice: once as LoginResult to get the
	 * token, and once as a raw JSONObject to reach userinfo.userId.
	 */
	public void userThirdLogin(final ThirdLoginBean bean) {
		ThirdLoginModel thirdLoginModel = new ThirdLoginModel();
		thirdLoginModel.bindType = bean.bindType;
		thirdLoginModel.bindValue = bean.bindValue;
		thirdLoginModel.nick = bean.nick;
		thirdLoginModel.img = bean.img;

		Commrequest.thirdLogin(UserLoginActivity.this, thirdLoginModel, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean response, int totlePage) {
				setLoadingGone();
				LoginResult loginResult = JSON.parseObject(response.object, LoginResult.class);

				JSONObject jsonObject = JSON.parseObject(response.object);

				// A response without a "userinfo" object throws here, before any state is stored.
				// A missing userId yields 0.
				int userId = jsonObject.getJSONObject("userinfo").getIntValue("userId");
				SPUtils.put(UserLoginActivity.this, "user_id", String.valueOf(userId));

				// Along with the raw response, the serialized bean is kept under TB_third_login,
				// and TB_login_type records "third" so this login can be told apart from a
				// "common" one.
				SPUtils.remove(UserLoginActivity.this, "TB_login");
				SPUtils.put(UserLoginActivity.this, "TB_login", response.object);

				String thirdLoginSTR = JSONObject.toJSONString(bean);
				SPUtils.put(UserLoginActivity.this, "TB_third_login", thirdLoginSTR);
				SPUtils.remove(UserLoginActivity.this, "TB_login_type");
				SPUtils.put(UserLoginActivity.this, "TB_login_type", "third");
				BaseApp.setLogin(true);
				BaseApp.setToken(loginResult.token);

				// Subscription state and the three broadcasts are triggered before finish(), while
				// this activity is still a valid Context.
				ZWHSubscribeUtil.getSubscribeListState(UserLoginActivity.this);
				sendLoginStatuBroadcast();
				sendBaoLiaoRefrsh();
				sendZWHStatuBroadcast();
				Toast.makeText(x.app(), "登录成功", Toast.LENGTH_LONG).show();
				finish();

			}

			@Override
			public void onFailure(BaseJsonBean response, String reasonPhrase) {
				setLoadingGone();
				ToastUtils.showShort(UserLoginActivity.this, "登录失败");
			}
		});
	}

	private void thirdLogin(final ThirdLoginBean bean) {
		String httpUrl = UrlUtil.getApiUrl(this) + "mobile/api/guest/third_login";
		RequestParams params = new RequestParams(httpUrl);
		params.addBodyParameter("bindType", bean.bindType);
		params.addBodyParameter("bindValue", bean.bindValue);
		params.addBodyParameter("nick", bean.nick);
		params.addBodyParameter("img", bean.img);

		x.http().post(params, new Callback.CommonCallback<List<BaiduResponse>>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if (ex instanceof org.xutils.ex.HttpException) {
					org.xutils.ex.HttpException exception = (org.xutils.ex.HttpException) ex;
					exception.getCode();
					exception.getMessage();
					exception.getResult();
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(List<BaiduResponse> result) {

				if (result.get(0) != null) {
					JSONObject jsnObj = JSON.parseObject(result.get(0).toString().toString());
					if (jsnObj.getString("code").equals("success")) { // 返回成功

						JSONObject jsnObjUserinfo = JSON.parseObject(jsnObj.getString("data"));
						SPUtils.remove(UserLoginActivity.this, "TB_login");
						SPUtils.put(UserLoginActivity.this, "TB_login", jsnObjUserinfo);

						String thirdLoginSTR = JSONObject.toJSONString(bean);
						SPUtils.put(UserLoginActivity.this, "TB_third_login", thirdLoginSTR);
						SPUtils.remove(UserLoginActivity.this, "TB_login_type");
						SPUtils.put(UserLoginActivity.this, "TB_login_type", "third");
						BaseApp.setLogin(true);
						BaseApp.setToken(jsnObjUserinfo.getString("token"));
						sendLoginStatuBroadcast();
						sendBaoLiaoRefrsh();
						Toast.makeText(x.app(), "登录成功", Toast.LENGTH_LONG).show();
						ZWHSubscribeUtil.getSubscribeListState(UserLoginActivity.this);
						finish();
					} else {
						Toast.makeText(x.app(), "登录失败", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

	}

	/**
	 * Checks only that both fields are non-empty. The phone format is checked later in checkLogin.
	 * Enabled state is separate from the clickability that setLoadingVisible changes.
	 */
	final void updateLoginBtn() {
		loginBtn.setEnabled(phoneEdt.getText().length() > 0 && psw_edt.length() > 0);
	}

	/**
	 * Every login path checks the network first, and break leaves the switch without starting a
	 * sign-in or recording a profile event.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.nav_back:
			finish();
			break;
		case R.id.forgot_psw:
			intent = new Intent(this, UserForgotPswActivity.class);
			startActivity(intent);
			break;
		case R.id.to_register:
			intent = new Intent(this, UserRegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login_btn:
			if (!NetWorkUtil.isNetworkAvailable(this)) {
				ToastUtils.showShort(this, getResources().getString(R.string.no_net));
				break;
			}
			// The analytics sign-in is recorded before the number is validated, so it fires even
			// when checkLogin rejects the input.
			MobclickAgent.onProfileSignIn("userID");
			checkLogin();
			break;
		case R.id.qq_login_btn:
			if (!NetWorkUtil.isNetworkAvailable(this)) {
				ToastUtils.showShort(this, getResources().getString(R.string.no_net));
				break;
			}
			MobclickAgent.onProfileSignIn("QQ", "userID");
			// Starts authorization with the platform. The result arrives in umAuthListener, which
			// depends on onActivityResult forwarding to UMShareAPI.
			UMShareAPI.get(UserLoginActivity.this).getPlatformInfo(UserLoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
			break;
		case R.id.wx_login_btn:
			if (!NetWorkUtil.isNetworkAvailable(this)) {
				ToastUtils.showShort(this, getResources().getString(R.string.no_net));
				break;
			}
			MobclickAgent.onProfileSignIn("WEIXIN", "userID");
			UMShareAPI.get(UserLoginActivity.this).getPlatformInfo(UserLoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
			break;
		case R.id.wb_login_btn:
			if (!NetWorkUtil.isNetworkAvailable(this)) {
				ToastUtils.showShort(this, getResources().getString(R.string.no_net));
				break;
			}
			MobclickAgent.onProfileSignIn("WB", "userID");
			UMShareAPI.get(UserLoginActivity.this).getPlatformInfo(UserLoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
			break;
		}

	}

	/**
	 * Sends no extras, so receivers only learn that login state changed. The action strings must
	 * match the ones the receivers register.
	 */
	final void sendLoginStatuBroadcast() {
		Intent intent = new Intent("com.tb.broadcasttest.LOGIN_NOTICE");
		sendBroadcast(intent);
	}

	final void sendBaoLiaoRefrsh() {
		Intent intent = new Intent("com.tb.baoliao.refresh");
		sendBroadcast(intent);
	}

	final void sendZWHStatuBroadcast() {
		Intent intent = new Intent("com.tbzwh.subscription.refresh");
		sendBroadcast(intent);
	}

	/**
	 * Shared by all three platform buttons. onStart shows the overlay, and the error and cancel
	 * callbacks hide it with a toast. On success, the overlay stays up until userThirdLogin's
	 * request completes.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			setLoadingVisible();
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// Values are read by the keys uid, name and iconurl. A key missing from the map gives
			// null, which is passed on unchanged.
			String uid = data.get("uid");
			String nick = data.get("name");
			String img = data.get("iconurl");
			String bindType = null;
			// Matches on the enum constant name. SHARE_MEDIA.SINA gives "weiboId". Any other
			// platform leaves bindType null.
			if (platform.name().equals("QQ")) {
				bindType = "qqId";
			} else if (platform.name().equals("WEIXIN")) {
				bindType = "weixinId";
			} else if (platform.name().equals("SINA")) {
				bindType = "weiboId";
			}
			final ThirdLoginBean bean = new ThirdLoginBean();
			bean.bindType = bindType;
			bean.bindValue = uid;
			bean.nick = nick;
			bean.img = img;
			userThirdLogin(bean);
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			setLoadingGone();
			Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			setLoadingGone();
			Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
		}

	};

	/**
	 * Shows the overlay, sends the account and password through Commrequest.login, and on success
	 * stores the response and a TB_login_type of "common" before the same refresh and finish steps
	 * as third-party login.
	 */
	public void userLogin(String account, final String psw) {
		setLoadingVisible();
		// A final copy of account is needed because the anonymous listener captures it and the
		// parameter is not final.
		final String code = account;
		LoginModel loginModel = new LoginModel();
		loginModel.code = account;
		loginModel.password = psw;
		Commrequest.login(UserLoginActivity.this, loginModel, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean response, int totlePage) {
				setLoadingGone();
				LoginResult loginResult = JSON.parseObject(response.object, LoginResult.class);

				JSONObject jsonObject = JSON.parseObject(response.object);
				// As in userThirdLogin, a response lacking "userinfo" throws before the token or
				// login flag is set.
				int userId = jsonObject.getJSONObject("userinfo").getIntValue("userId");
				SPUtils.put(UserLoginActivity.this, "user_id", String.valueOf(userId));
				SPUtils.put(UserLoginActivity.this, "TB_login", response.object);
				JSONObject loginObject = new JSONObject();
				loginObject.put("account", code);
				loginObject.put("psw", psw);
				SPUtils.put(UserLoginActivity.this, "TB_common_login", loginObject.toJSONString());
				SPUtils.remove(UserLoginActivity.this, "TB_login_type");
				SPUtils.put(UserLoginActivity.this, "TB_login_type", "common");
				BaseApp.setToken(loginResult.token);
				BaseApp.setLogin(true);
				ZWHSubscribeUtil.getSubscribeListState(UserLoginActivity.this);
				sendLoginStatuBroadcast();
				sendBaoLiaoRefrsh();
				sendZWHStatuBroadcast();
				finish();
			}

			@Override
			public void onFailure(BaseJsonBean response, String reasonPhrase) {
				setLoadingGone();
				// Shows the server's reason phrase. Third-party failure shows a fixed message
				// instead.
				ToastUtils.showShort(UserLoginActivity.this, reasonPhrase);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results so the authorization returned from the platform's screen reaches
		// umAuthListener. Without it, its callbacks would not fire.
		UMShareAPI.get(UserLoginActivity.this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Making the login buttons unclickable prevents a second request from starting while one is
	 * pending. setLoadingGone must run on every exit path to restore them.
	 */
	final void setLoadingVisible() {
		loading.setVisibility(View.VISIBLE);
		loginBtn.setClickable(false);
		qqLoginBtn.setClickable(false);
		wbLoginBtn.setClickable(false);
		wxLoginBtn.setClickable(false);
	}

	final void setLoadingGone() {
		loading.setVisibility(View.GONE);
		loginBtn.setClickable(true);
		qqLoginBtn.setClickable(true);
		wbLoginBtn.setClickable(true);
		wxLoginBtn.setClickable(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the UMShareAPI instance tied to this activity when the screen is destroyed.
		UMShareAPI.get(UserLoginActivity.this).release();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume and onPause are paired so MobclickAgent can measure time spent on this screen.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
