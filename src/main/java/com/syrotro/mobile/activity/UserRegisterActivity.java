/*
 * Drives the first registration step, a phone number plus an SMS verification code, with three
 * server calls in sequence. Pressing get-code first posts the number to a registration check, and
 * only a "success" reply runs getCode. getCode validates the format and network, then requests a
 * code and starts a 60-second countdown on the button. Pressing next validates the number, the
 * network and a non-empty code, then posts them to the code check. On success it opens
 * UserSetPswActivity with both values as extras and finishes. The activity registers itself in
 * ActivityTaskManager under "register".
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

import org.xutils.x;
import org.xutils.http.RequestParams;
import org.xutils.http.RequestParams;

public class UserRegisterActivity extends BaseAppActivity implements View.OnClickListener {
    private ImageView nav_back;
    private MyClearEditText phoneEdt;
    private EditText codeEdt;
    private TextView getCodeBtn;
    private Button register_next;
    private TextView user_terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Solid status-bar colour applies only on API 21 and 22; the following call replaces the
        // visibility flags on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION_CODES.M > Build.VERSION.SDK_INT) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_rigister);
        InitSystemBar.initSystemBar(this, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
        // Stores this instance in the shared ActivityTaskManager under "register"; the reset
        // screen uses the same manager to drop its "forgot" entry.
        ActivityTaskManager.getInstance().putActivity("register", this);
        initView();
    }


    private void initView() {
        nav_back = (ImageView)findViewById(R.id.nav_back);
        nav_back.setOnClickListener(this);
        phoneEdt = (MyClearEditText)findViewById(R.id.phone_edt);
        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields re-run the button check after each edit, keeping the next button in
                // step with the current text.
                updateLoginBtn();
            }
        });
        codeEdt = (EditText)findViewById(R.id.code_edt);
        codeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginBtn();
            }
        });
        getCodeBtn = (TextView)findViewById(R.id.get_code_btn);
        getCodeBtn.setOnClickListener(this);
        register_next = (Button)findViewById(R.id.register_next);
        register_next.setOnClickListener(this);
        user_terms = (TextView)findViewById(R.id.user_terms);
        user_terms.setOnClickListener(this);
    }

    final void updateLoginBtn() {
        // The next button is enabled once both the phone and the code fields are non-empty; format
        // checks happen only on press.
        register_next.setEnabled(phoneEdt.getText().length() > 0 && codeEdt.length() > 0);
    }


    /**
     * 校验手机号码
     */
    private boolean isMobileNo(String mobiles) {
        // Accepts 11 digits starting 13x to 19x. For example, 13812345678 and 19912345678
        // match and 12812345678 does not.
        Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Reached only from the registration-check success callback, so the format check here runs
     * after the server has already seen the number.
     */
    final void getCode() {
        String phone = phoneEdt.getText().toString();
        if (isMobileNo(phone)) {
            // An invalid number yields the format toast without any network check; a valid number
            // offline yields the network toast.
            if (NetWorkUtil.isNetworkAvailable(this)) {
                requestCode(phone);
            } else {
                ToastUtils.showShort(this, "网络不给力");
            }
        } else {
            ToastUtils.showShort(this, "请输入正确的手机号");
        }
    }


    /**
     * Checks run in this order: phone format, then network, then a non-empty code. The first
     * failure shows its own toast and stops, e.g. a 10-digit number gets the format message even
     * when offline.
     */
    private void checkCode() {
        String phone = phoneEdt.getText().toString();
        String code = codeEdt.getText().toString();
        if (isMobileNo(phone)) {
            if (NetWorkUtil.isNetworkAvailable(this)) {
                if (!code.isEmpty()) {
                    checkVerifyCode(phone, code);
                } else {
                    ToastUtils.showShort(this, "请输入验证码");
                }
            } else {
                ToastUtils.showShort(this, "网络不给力");
            }
        } else {
            ToastUtils.showShort(this, "请输入正确的手机号");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.get_code_btn:
                // The raw text is posted with no local validation; format is checked later, in
                // getCode, after the server replies.
                checkIsExist(phoneEdt.getText().toString());
                break;
            case R.id.register_next:
                checkCode();
                break;

            case R.id.user_terms:
                Intent intent = new Intent(UserRegisterActivity.this, UserTermsActivity.class);
                startActivity(intent);
                break;
        }
    }

    //验证码倒计时
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks stay disabled on every tick. The label shows whole seconds left by integer
            // division, e.g. 42,700 ms shows "42s".
            getCodeBtn.setClickable(false);
            getCodeBtn.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button shows the retry label and accepts clicks again.
            getCodeBtn.setText("重新获取验证码");
            getCodeBtn.setClickable(true);
        }
    }


    //校验是否已经注册过
    private void checkIsExist(String phone) {
        // Posts the number under "mobile". Only a "success" code proceeds to requesting a
        // verification code; any other code shows the server's msg, and nothing else happens.
        String url = UrlUtil.getApiUrl(this) + "mobile/api/guest/check_usercode_register";
        RequestParams params = new RequestParams(url);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", phone);

        params.addHeader("Content-Type", "application/json");
        params.setBodyContent(jsonObject.toString());

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<List<BaiduResponse>>() {
            @Override
            public void onSuccess(final List<BaiduResponse> result) {
                if (null != result.get(0)) {
                    // As in the other callbacks, only the first list element is used, and its
                    // string form is parsed again to read "code" and "msg".
                    JSONObject jsonObject = JSON.parseObject(result.get(0).toString().toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("success")) {
                        getCode();
                    } else {

                        Toast.makeText(x.app(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any failure of this check shows the network toast, and no code is requested.
                Toast.makeText(x.app(), "网络不给力", Toast.LENGTH_LONG).show();

                if (ex instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException error = (org.xutils.ex.HttpException)ex;
                    int code = error.getCode();
                    String msg = error.getMessage();
                    String result = error.getResult();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //获取验证码
    private void requestCode(String phone) {

        // Sends the code request for a number that has already passed the registration check and
        // the format check.
        String url = UrlUtil.getApiUrl(this) + "mobile/api/guest/send_valification_code";
        RequestParams params = new RequestParams(url);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", phone);

        params.addHeader("Content-Type", "application/json");
        params.setBodyContent(jsonObject.toString());

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<List<BaiduResponse>>() {
            @Override
            public void onSuccess(final List<BaiduResponse> result) {
                if (null != result.get(0)) {
                    JSONObject jsonObject = JSON.parseObject(result.get(0).toString().toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("success")) {
                        String msg = jsonObject.getString("msg");
                        // The countdown of 60,000 ms in 1,000 ms steps gives about 60 ticks. It
                        // starts only after the server confirms the code was sent, so the button
                        // stays clickable until then.
                        MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);
                        myCountDownTimer.start();
                        Toast.makeText(x.app(), "验证码获取成功", Toast.LENGTH_LONG).show();
                    } else {

                        Toast.makeText(x.app(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "验证码获取失败", Toast.LENGTH_LONG).show();

                if (ex instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException error = (org.xutils.ex.HttpException)ex;
                    int code = error.getCode();
                    String msg = error.getMessage();
                    String result = error.getResult();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //验证验证码
    private void checkVerifyCode(final String phoneString, final String codeString) {

        // Posts the phone under "mobile" and the code under "valification_code"; only a "success"
        // reply moves on to the password screen.
        String url = UrlUtil.getApiUrl(this) + "mobile/api/guest/check_valification_code";
        RequestParams params = new RequestParams(url);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", phoneString);
        jsonObject.put("valification_code", codeString);

        params.addHeader("Content-Type", "application/json");
        params.setBodyContent(jsonObject.toString());

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<List<BaiduResponse>>() {
            @Override
            public void onSuccess(final List<BaiduResponse> result) {
                if (null != result.get(0)) {
                    JSONObject jsonObject = JSON.parseObject(result.get(0).toString().toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("success")) {
                        Toast.makeText(x.app(), "验证成功", Toast.LENGTH_LONG).show();
                        // Passes the values under the extra keys "phone" and "verifycode", the
                        // same names the password-reset screen reads. Finishing afterwards removes
                        // this screen from the back stack, so pressing back does not return here.
                        Intent intent = new Intent(UserRegisterActivity.this, UserSetPswActivity.class);
                        intent.putExtra("phone", phoneString);
                        intent.putExtra("verifycode", codeString);
                        startActivity(intent);
                        finish();
                    } else {

                        Toast.makeText(x.app(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed verification keeps the screen open with the entered values, so the user
                // can retry or request a new code once the countdown ends.
                Toast.makeText(x.app(), "验证码验证失败", Toast.LENGTH_LONG).show();

                if (ex instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException error = (org.xutils.ex.HttpException)ex;
                    int code = error.getCode();
                    String msg = error.getMessage();
                    String result = error.getResult();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics calls are paired with the lifecycle so page time is recorded each time the
        // screen is shown.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
