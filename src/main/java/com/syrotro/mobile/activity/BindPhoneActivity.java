/*
 * Lets the user change the bound mobile number. The current number is pre-filled from the stored
 * login JSON, a verification code is requested for the new number, and saving sends the old
 * number, the new number and the code to the server. The save button is enabled only while all
 * three fields are non-empty, and this is re-checked after every text change. After a successful
 * save, the stored login and the silent-login account are rewritten with the new number, a
 * broadcast is sent, and the activity closes. A 60-second countdown on the code button starts only
 * when the server reports the code as sent.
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
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BindPhoneActivity extends BaseAppActivity implements View.OnClickListener {
    private ImageView nav_back;
    private EditText old_bind_phone, new_bind_phone, verify_code;
    private TextView getCodeBtn;
    private TextView save_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same status bar handling as the about screen: a red bar on API 21 and 22, then light
        // status bar flags on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window =  this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.bind_phone);
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        InitSystemBar.initSystemBar(this, rootView);
        initView();
        // setMobile must run after initView because it writes into old_bind_phone. That setText
        // fires the watcher, which re-evaluates the save button.
        setMobile();
    }

    private void initView() {
        nav_back = (ImageView) findViewById(R.id.nav_back);
        old_bind_phone = (EditText) findViewById(R.id.old_bind_phone);
        old_bind_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginBtn();
            }
        });
        new_bind_phone = (EditText) findViewById(R.id.new_bind_phone);
        new_bind_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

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
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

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
        // Called once here so the button's state matches the fields before any typing, since the
        // watchers fire only on changes.
        updateLoginBtn();
    }

    private void setMobile() {
        // The stored login is JSON whose "userinfo" field is itself parsed into UserInfo, hence
        // the two nested parse calls.
        String loginResult = (String) SPUtils.get(BindPhoneActivity.this, "TB_login", "login");
        UserInfo userInfo = JSON.parseObject(JSON.parseObject(loginResult).getString("userinfo"), UserInfo.class);
        // A null or empty stored mobile leaves the old number field blank, which keeps the save
        // button disabled.
        if (userInfo.mobile == null || userInfo.mobile.equals("")) {
            old_bind_phone.setText("");
        } else {
            old_bind_phone.setText(userInfo.mobile);
        }
    }

    /**
     * Only the lengths are checked here. The number format is validated in getCode, not on save.
     */
    final void updateLoginBtn() {
        save_profile
                .setEnabled(old_bind_phone.getText().length() > 0 && new_bind_phone.getText().length() > 0 && verify_code.getText().length() > 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.get_code_btn:
                getCode();
                break;
            case R.id.save_profile:
                saveMobile();
                break;
            default:
                break;
        }

    }

    /**
     * Accepts exactly 11 digits starting with 13 to 19, e.g. 13812345678. A leading
     * +86, spaces or dashes fail.
     */
    private boolean isMobileNo(String mobiles) {
        Pattern p = Pattern
                .compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    private void getCode() {
        String new_mobile = new_bind_phone.getText().toString();
        // Checks run in order: the same number is rejected first, then a bad format, then no
        // network, and only then is a code requested. Equality is exact text, so "13812345678" and
        // "138 1234 5678" count as different.
        boolean isOldMobileNo = new_mobile.equals(old_bind_phone.getText().toString());
        if (isOldMobileNo) {
            ToastUtils.showShort(this, "新手机号不能与原手机号一样");
            return;
        }
        if (isMobileNo(new_mobile)) {
            boolean netState = NetWorkUtil.isNetworkAvailable(BindPhoneActivity.this);
            if (netState) {
                requestCode(new_mobile);
            } else {
                ToastUtils.showShort(this, "网络不给力");
            }
        } else {
            ToastUtils.showShort(this, "请输入正确的手机号");
        }
    }

    private void requestCode(String new_mobile) {
        // POSTs a JSON body such as {"mobile":"13912345678"} to the guest send_valification_code
        // endpoint under the API base URL.
        String url = UrlUtil.getApiUrl(BindPhoneActivity.this) + "mobile/api/guest/send_valification_code";
        RequestParams requestParams = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("mobile", new_mobile);
        requestParams.addHeader("Content-Type", "application/json");
        ((org.xutils.http.RequestParams) requestParams).setBodyContent(object.toString());
        // The reply is delivered as a List<BaiduResponse>, and only the string form of the first
        // element is parsed as JSON below.
        x.http().post(requestParams, new Callback.CommonCallback<List<BaiduResponse>>() {

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
                Toast.makeText(x.app(), "验证码获取失败", Toast.LENGTH_LONG).show();
                if (error instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ae = (org.xutils.ex.HttpException) error;
                    ae.getCode();
                    ae.getMessage();
                    ae.getResult();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(List<BaiduResponse> result) {
                if (result.get(0) != null) {
                    JSONObject jsonObject_code = JSON.parseObject(result.get(0).toString().toString());
                    // A reply like {"code":"success","msg":...} starts the countdown. Any other
                    // code shows the server's msg as a toast and leaves the button clickable.
                    if (jsonObject_code.getString("code").equals("success")) {
                        String msg = jsonObject_code.getString("msg");
                        // Counts down 60,000 ms in 1,000 ms ticks. Integer division truncates, so
                        // 59,400 ms remaining shows "59s".
                        MyCountDownTimer mc = new MyCountDownTimer(1000 * 60, 1000);
                        mc.start();
                        Toast.makeText(x.app(), "验证码获取成功", Toast.LENGTH_LONG).show();
                    } else {
                        String msg = jsonObject_code.getString("msg");
                        Toast.makeText(x.app(), msg, Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }

    /**
     * The first tick fires right after start, so the button becomes unclickable at once. It stays
     * that way until onFinish restores the retry text and clickability.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeBtn.setText("重新获取验证码");
            getCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeBtn.setClickable(false);
            getCodeBtn.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Sends whatever is in the fields, without any format check. new_mobile is final so the
     * success callback can store it.
     */
    private void saveMobile() {
        String old_mobile = old_bind_phone.getText().toString();
        final String new_mobile = new_bind_phone.getText().toString();
        String valification_code = verify_code.getText().toString();
        ModifyMobileModel modifyMobileModel = new ModifyMobileModel();
        modifyMobileModel.old_mobile = old_mobile;
        modifyMobileModel.new_mobile = new_mobile;
        modifyMobileModel.valification_code = valification_code;
        Commrequest.modifyMobile(BindPhoneActivity.this, modifyMobileModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean object, int statusCode) {
                saveUserInfo(new_mobile);
                sendChangeMobileBroadcast();
                BindPhoneActivity.this.finish();
            }

            @Override
            public void onFailure(BaseJsonBean object, String responseString) {
                ToastUtils.showShort(BindPhoneActivity.this, "保存失败");
            }
        });
    }

    /**
     * Rewrites the stored login with only token and userinfo. Any other field of UserDataBean is
     * left unset in the saved copy. The silent login's account becomes the new number too.
     */
    final void saveUserInfo(String mobile) {
        String loginResult = (String) SPUtils.get(this, "TB_login", "login");
        UserDataBean userDataBean = JSON.parseObject(loginResult, UserDataBean.class);
        UserInfo userInfo = userDataBean.userinfo;
        userInfo.mobile = mobile;
        UserDataBean newUserData = new UserDataBean();
        newUserData.token = userDataBean.token;
        newUserData.userinfo = userInfo;
        SPUtils.put(this, "TB_login", JSONObject.toJSONString(newUserData));
        // With no stored silent login, the "{}" default makes this save an object holding only the
        // new account.
        JSONObject common = JSON.parseObject((String) SPUtils.get(this, "TB_common_login", "{}"));
        common.put("account", mobile);
        SPUtils.put(this, "TB_common_login", common.toJSONString());
    }

    final void sendChangeMobileBroadcast() {
        // An implicit broadcast with this action and no extras; only receivers registered for that
        // action get it.
        Intent broatIntent = new Intent("com.tbinfo.broadcasttest.notice");
        sendBroadcast(broatIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics session covers only the time the
        // screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
