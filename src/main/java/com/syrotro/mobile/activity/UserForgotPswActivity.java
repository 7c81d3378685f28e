/*
 * Handles the first half of password recovery. A phone field and an SMS-code field gate the next
 * button. The code button checks that the number is registered before asking the server to send a
 * code, and the next button has the server verify the code. Each of these three steps is a JSON
 * POST through xUtils whose outcome is judged by the body's "code" field. When the code is
 * accepted, the phone and code are handed to UserReSetPswActivity as extras; views bound in
 * initView are shared by all handlers and the countdown timer.
 */
package com.syrotro.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.ActivityTaskManager;
import com.syrotro.mobile.utils.MyClearEditText;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserForgotPswActivity extends BaseAppActivity implements
		View.OnClickListener {
	/**
	 * Set once in initView; phoneEdt is the project's MyClearEditText, used here only for its text
	 * and a text watcher.
	 */
	private ImageView   nav_back;
	private MyClearEditText phoneEdt;
	private EditText   codeEdt;
	private TextView   getCodeBtn;
	private Button     forgot_next;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 21 and 22 only, translucent bars are cleared and the status bar gets a solid
		// background colour.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#cd020a"));
		}
		View decor = this.getWindow().getDecorView();
		// Replaces the whole visibility flag set, including the bits set in the block above.
		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			setContentView(R.layout.activity_forgot_psw);
		InitSystemBar.initSystemBar(this, ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
		// Registers this activity under the key "forgot" in the ActivityTaskManager singleton
		// before the views are bound.
		ActivityTaskManager.getInstance().putActivity("forgot", this);
		initView();
	}
	
	private void initView(){
		nav_back = (ImageView)findViewById(R.id.nav_back);
		nav_back.setOnClickListener(this);
		phoneEdt = (MyClearEditText)findViewById(R.id.phone_edt);
		// Each edit in either field reruns updateLoginBtn, keeping forgot_next in step with the
		// two fields.
		phoneEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateLoginBtn();
			}
		});
		codeEdt = (EditText)findViewById(R.id.code_edt);
		codeEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateLoginBtn();
			}
		});

		getCodeBtn = (TextView)findViewById(R.id.get_code_btn);
		getCodeBtn.setOnClickListener(this);
		forgot_next = (Button)findViewById(R.id.forgot_next);
		forgot_next.setOnClickListener(this);
		// Applies the rule once so the button state matches the fields before the first edit.
		updateLoginBtn();
	}
	
	/* 每当输入框值发生变化，更新按钮可用状态 */
	final void updateLoginBtn() { 
		// Only emptiness is checked; format checks happen in checkIsRegister, getCode and
		// checkCode, so "12" with code "1" enables the button but fails the format check on click.
		boolean hasInputEmail = phoneEdt.getText().length() > 0;
		boolean hasInputPassword = codeEdt.getText().length() > 0;
		
		forgot_next.setEnabled(hasInputEmail && hasInputPassword);	
	}

	/**
	 * 验证手机号是否正确
	 */
	private boolean isMobileNo(String mobileNums) {
		// Accepts 11 digits with prefixes 13x to 19x; anything else, including a
		// "+86" prefix, is rejected.
		Pattern p = Pattern
				.compile("^1[3-9]\\d{9}$");
		Matcher m = p.matcher(mobileNums);
		return m.matches();
	}
	
	/**
	 * First step of the code button: it validates the format, then network availability, and only
	 * then checks registration, with a toast for each failure.
	 */
	private void checkIsRegister(){
		final String phone = phoneEdt.getText().toString();
		if (isMobileNo(phone)) {
			if (NetWorkUtil.isNetworkAvailable(UserForgotPswActivity.this)) {
				checkIsExist(phone);
			} else {
				ToastUtils.showShort(this, "网络不给力");
			}
		} else {
			ToastUtils.showShort(this, "请输入正确的手机号");
		}
	}

	/**
	 * 检查用户是否存在
	 */
	private void checkIsExist(String phone){
		// Posts {"mobile": phone} as JSON to the registration-check path under the UrlUtil base
		// URL.
		String userlogin_url = UrlUtil.getApiUrl(this) + "mobile/api/guest/check_usercode_register";
		RequestParams params = new RequestParams(userlogin_url);
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("mobile", phone);
		params.addHeader("Content-Type", "application/json");
		params.setBodyContent(jsonObject.toString());
		x.http().post(params, new org.xutils.common.Callback.CommonCallback<List<BaiduResponse>>() {
			@Override
			public void onSuccess(List<BaiduResponse> result) {
				if (result.get(0) != null) {
					JSONObject responseJson = JSON.parseObject(result.get(0).toString().toString());
					// The meaning is inverted: a "success" code means the number is not registered
					// and no code is sent, while any other code is taken as registered and leads
					// to getCode.
					if(responseJson.getString("code").equals("success")){
						Toast.makeText(x.app(), "该手机号未注册", Toast.LENGTH_LONG).show();
					}else{
						// getCode reads phoneEdt again rather than using the checked value, so the
						// code goes to whatever the field holds when this response arrives, after
						// the format and network checks run a second time.
						getCode();
					}
				}
			}

			@Override
			public void onError(Throwable t, boolean isOnCallback) {
				// Any request failure is reported as a network problem and no code is requested.
				Toast.makeText(x.app(), "网络不给力", Toast.LENGTH_LONG).show();
				if(t instanceof HttpException) {
					HttpException httpEx = (HttpException)t;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException e) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 获取验证码
	 */
	final void getCode() {
		final String phone = phoneEdt.getText().toString();
		if (isMobileNo(phone)) {
			if (NetWorkUtil.isNetworkAvailable(UserForgotPswActivity.this)) {
				requestCode(phone);
			} else {
				ToastUtils.showShort(this, "网络不给力");
			}
		} else {
			ToastUtils.showShort(this, "请输入正确的手机号");
		}
	}

	@Override
	public void onClick(View v) {
		// Unmatched ids fall through the switch with no action.
		switch (v.getId()) {
		case R.id.get_code_btn:
			checkIsRegister();
			break;
			case R.id.nav_back:
			finish();
			break;
			case R.id.forgot_next:
			checkCode();
			break;
		}
	}
	
	/**
	 * Runs the format, network and empty-code checks in that order before the server check; each
	 * failure shows its own toast.
	 */
	private void checkCode(){
		String phone = phoneEdt.getText().toString();
		String smsCode = codeEdt.getText().toString();
		if(isMobileNo(phone)){
			if(NetWorkUtil.isNetworkAvailable(UserForgotPswActivity.this)){
				if(smsCode==null || smsCode.equals("")){
					Toast.makeText(UserForgotPswActivity.this, "请输入正确验证码", Toast.LENGTH_SHORT).show();
				}else{
					checkVerifyCode(phone, smsCode);
				}
			}else{
				Toast.makeText(UserForgotPswActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(UserForgotPswActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 发送验证码请求
	 */
	private void requestCode(final String phone) {
		// Posts {"mobile": phone} as JSON to the send-code path; only a "success" code in the
		// reply starts the countdown.
		String userlogin_url = UrlUtil.getApiUrl(this) + "mobile/api/guest/send_valification_code";
		RequestParams params = new RequestParams(userlogin_url);
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("mobile", phone);
		params.addHeader("Content-Type", "application/json");
		params.setBodyContent(jsonObject.toString());
		x.http().post(params, new org.xutils.common.Callback.CommonCallback<List<BaiduResponse>>() {
			@Override
			public void onSuccess(List<BaiduResponse> result) {
				if (result.get(0) != null) {
					JSONObject responseJson = JSON.parseObject(result.get(0).toString().toString());
					// Any other code shows the server's "msg" text and leaves the button
					// clickable.
					if (responseJson.getString("code").equals("success")) {
						String msg = responseJson.getString("msg");
						// 启动定时器
						MyCountDownTimer count = new MyCountDownTimer(60000, 1000);
						// The timer runs 60000 ms with a tick every 1000 ms, so the button counts
						// down in whole seconds until onFinish.
						count.start();
						Toast.makeText(x.app(), "验证码获取成功", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(x.app(), responseJson.getString("msg"), Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onError(Throwable t, boolean isOnCallback) {
				Toast.makeText(x.app(), "验证码获取失败", Toast.LENGTH_LONG).show();
				if(t instanceof HttpException) {
					HttpException httpEx = (HttpException)t;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException e) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 验证手机验证码
	 */
	private void checkVerifyCode(final String phone, final String verifyCode){
		// Sends both the phone and the typed code as JSON to the code-check path; the server, not
		// the app, decides whether the code is valid.
		String userlogin_url = UrlUtil.getApiUrl(this) + "mobile/api/guest/check_valification_code";
		RequestParams params = new RequestParams(userlogin_url);
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("mobile", phone);
		jsonObject.put("valification_code", verifyCode);
		params.addHeader("Content-Type", "application/json");
		params.setBodyContent(jsonObject.toString());
		x.http().post(params, new org.xutils.common.Callback.CommonCallback<List<BaiduResponse>>() {
			@Override
			public void onSuccess(List<BaiduResponse> result) {
				if (result.get(0) != null) {
					JSONObject responseJson = JSON.parseObject(result.get(0).toString().toString());
					if(responseJson.getString("code").equals("success")){
						Toast.makeText(x.app(), "验证成功", Toast.LENGTH_LONG).show();
						// On a "success" code the next screen receives the same phone and code as
						// the "phone" and "verifycode" extras; this activity is not finished here.
						Intent i = new Intent(UserForgotPswActivity.this, UserReSetPswActivity.class);
						i.putExtra("phone", phone);
						i.putExtra("verifycode", verifyCode);
						startActivity(i);
					}else{
						Toast.makeText(x.app(), responseJson.getString("msg"), Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onError(Throwable t, boolean isOnCallback) {
				// Transport failures get a generic toast; server-side rejections are shown through
				// the "msg" branch above.
				Toast.makeText(x.app(), "验证码验证失败", Toast.LENGTH_LONG).show();
				if(t instanceof HttpException) {
					HttpException httpEx = (HttpException)t;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException e) {
				// Only this request reports cancellation to the user; the other two callbacks
				// leave onCancelled empty.
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
			}
		});
	}

	
	/**
	 * 倒数计时器
	 * 
	 */
	class MyCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            从开始调用start()方法到计时间隔onFinish()方法被调用的毫秒数
		 * @param countDownInterval
		 *            调用onTick()方法的间隔
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * 间隔内执行的方法
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// As an inner class the timer reaches getCodeBtn; clickability is cleared on every
			// tick so taps cannot start another registration check during the countdown, and 30400
			// ms left shows "30s".
			getCodeBtn.setClickable(false);
			getCodeBtn.setText(millisUntilFinished / 1000 + "s");
		}

		/**
		 * 结束时执行的方法
		 */
		@Override
		public void onFinish() {
			String getCode = "重新获取验证码";
			// After the last tick the retry label is shown and clicks are accepted again.
			getCodeBtn.setText(getCode);
			getCodeBtn.setClickable(true);
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so MobclickAgent can record when this page is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
