/*
 * Lets a user bind a phone number. Two text fields, one for the number and one for the SMS code,
 * gate the save button. The code button posts the number to the send-code endpoint and starts a
 * 60-second countdown on success. Save sends both values through Commrequest.modifyMobile; on
 * success the new number is written into the login JSON kept in SPUtils, a broadcast is sent, and
 * the screen closes. The views found in initView are shared by every handler and the timer, so
 * initView must run in onCreate before any click or text event.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.entrys.UserInfo;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.ModifyMobileModel;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.mine.model.UserDataBean;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ThirdPlattformBindPhoneActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * These views are looked up once in initView and are non-null only after that call.
     */
    private ImageView        nav_back;
    private EditText         bind_phone;
    private EditText         verify_code;
    private TextView         save_profile;
    private TextView         getCodeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API 21 and 22 take this branch, where translucent bars are cleared so the window
        // can draw its own status bar background in the given colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        View decor = this.getWindow().getDecorView();
        // setSystemUiVisibility replaces the whole flag set, so on API 21 and 22 this drops the
        // LAYOUT_STABLE bit set above and keeps only light status bar plus layout fullscreen.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.third_bind_phone);
        // Passes the root view of the inflated layout, so this must come after setContentView.
        InitSystemBar.initSystemBar(this, ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
        initView();
    }

    private void initView() {
        nav_back = (ImageView) findViewById(R.id.nav_back);
        bind_phone = (EditText) findViewById(R.id.bind_phone);
        // Both watchers call updateLoginBtn after every edit, so the save button tracks the two
        // fields as the user types.
        bind_phone.addTextChangedListener(new TextWatcher() {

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

        verify_code = (EditText) findViewById(R.id.verify_code);
        verify_code.addTextChangedListener(new TextWatcher() {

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
        save_profile = (TextView) findViewById(R.id.save_profile);
        getCodeBtn = (TextView) findViewById(R.id.get_code_btn);
        getCodeBtn.setOnClickListener(this);
        nav_back.setOnClickListener(this);
        save_profile.setOnClickListener(this);
        // Applies the enable rule once before any edit, so the button state matches the fields'
        // initial text.
        updateLoginBtn();
    }

    /* 每当输入框值发生变化，更新按钮可用状态 */
    final void updateLoginBtn() {
        // Only lengths are checked here; the number's format is validated only in getCode, while
        // saveMobile sends whatever was typed, so "123" with code "1" enables save.
        boolean hasInputEmail = bind_phone.getText().length() > 0;
        boolean hasInputPassword = verify_code.getText().length() > 0;

        save_profile.setEnabled(hasInputEmail && hasInputPassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_btn:
                getCode();
                break;
            case R.id.nav_back:
                finish();
                break;
            case R.id.save_profile:
                saveMobile();
                break;
            default:
                break;
        }
    }

    /**
     * 验证手机号是否正确
     */
    private boolean isMobileNo(String mobileNums) {
        // Accepts 11 digits starting 13x to 19x, e.g. "13912345678"; a 12x prefix, spaces or a
        // leading "+86" fail.
        Pattern p = Pattern
                .compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(mobileNums);
        return m.matches();
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        final String phone = bind_phone.getText().toString();
        // An invalid number gets a toast and no request, so the countdown never starts.
        if (isMobileNo(phone)) {
            requestCode(phone);
        } else {
            ToastUtils.showShort(this, "请输入正确的手机号");
        }
    }

    private void requestCode(final String phone) {
        // Posts a JSON body {"mobile": phone} with an explicit JSON content type to the send-code
        // path under the base URL from UrlUtil.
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
                    // Success is decided by the body's "code" string, not by HTTP status; any
                    // other value shows the server's "msg" text as is.
                    if (responseJson.getString("code").equals("success")) {
                        String msg = responseJson.getString("msg");
                        // 启动定时器
                        MyCountDownTimer count = new MyCountDownTimer(60000, 1000);
                        // The timer runs 60000 ms with a tick every 1000 ms, and each tick
                        // disables the code button and shows the seconds left.
                        count.start();
                        Toast.makeText(x.app(), "验证码获取成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(x.app(), responseJson.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                // A network or HTTP failure only shows a toast, and the button stays clickable
                // because no timer is started.
                Toast.makeText(x.app(), "验证码获取失败", Toast.LENGTH_LONG).show();
                if (t instanceof HttpException) {
                    HttpException httpEx = (HttpException) t;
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
     * 绑定手机号码
     */
    private void saveMobile() {
        // Values are read from the fields at click time; save is enabled only when both are
        // non-empty.
        final String new_mobile = bind_phone.getText().toString();
        String valification_code = verify_code.getText().toString();
        final ModifyMobileModel model = new ModifyMobileModel();
        model.new_mobile = new_mobile;
        model.valification_code = valification_code;
        Commrequest.modifyMobile(this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int code) {
                // The stored login is rewritten before the broadcast is sent and before finish()
                // closes the screen.
                ToastUtils.showShort(ThirdPlattformBindPhoneActivity.this, "保存成功");
                saveUserInfo(new_mobile);
                sendChangeMobileBroadcast();
                finish();
            }

            @Override
            public void onFailure(BaseJsonBean response, String errMsg) {
                // On failure the screen stays open and shows the message passed by Commrequest.
                ToastUtils.showShort(ThirdPlattformBindPhoneActivity.this, errMsg);
            }
        });
    }

    final void saveUserInfo (String new_mobile) {
        // Reads the login JSON under key "TB_login", using "login" when the key is absent, parses
        // it with fastjson, and replaces only userinfo.mobile.
        String loginResult = (String) SPUtils.get(ThirdPlattformBindPhoneActivity.this, "TB_login", "login");
        UserDataBean dataBean = JSON.parseObject(loginResult, UserDataBean.class);
        UserInfo userInfo = dataBean.userinfo;
        userInfo.mobile = new_mobile;
        // A fresh bean receives just the token and the edited userinfo, then is serialised back
        // under the same key.
        UserDataBean userDataBean = new UserDataBean();
        userDataBean.token = dataBean.token;
        userDataBean.userinfo = userInfo;
        SPUtils.put(ThirdPlattformBindPhoneActivity.this, "TB_login", JSONObject.toJSONString(userDataBean));
    }

    final void sendChangeMobileBroadcast () {
        Intent mhIntent = new Intent();
        // The broadcast carries only this action string and no extras.
        mhIntent.setAction("com.tbinfo.broadcasttest.notice");
        sendBroadcast(mhIntent);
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
            // As an inner class the timer reaches getCodeBtn of the enclosing activity; integer
            // division truncates, so 42500 ms left shows "42s".
            getCodeBtn.setClickable(false);
            getCodeBtn.setText(millisUntilFinished / 1000 + "s");
        }

        /**
         * 结束时执行的方法
         */
        @Override
        public void onFinish() {
            // When the count ends, the button shows the retry label and accepts clicks again.
            String getCode = "重新获取验证码";
            getCodeBtn.setText(getCode);
            getCodeBtn.setClickable(true);
        }

    }



    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so MobclickAgent can record when this page starts and ends.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
