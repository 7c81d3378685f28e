/*
 * Takes a new password twice and registers the account by posting it with the phone number and
 * verification code that arrived in the launching intent. onCreate stores those extras before
 * initView wires the inputs. Both text watchers call updateLoginBtn. A submit click passes
 * onClick's network check, then register's length and match checks, then checkVerifyCode's POST.
 * On a "success" reply the user JSON and the account pair are saved to preferences, and the
 * app-wide token and login flag are set. Three broadcasts go out, and the login and register
 * screens are removed before this one finishes.
 */
package com.syrotro.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.zwh.commonUtil.ZWHSubscribeUtil;
import com.syrotro.mobile.utils.ActivityTaskManager;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * A single onClick serves both the back arrow and the submit button, telling them apart by view
 * id.
 */
public class UserSetPswActivity extends BaseAppActivity implements View.OnClickListener{

    /**
     * verifycode and phone come only from the launching intent's extras; when an extra is missing
     * the field stays null and is still passed to checkVerifyCode.
     */
    private String verifycode;
    private String phone;
    private ImageView nav_back;
    private Button register_over_bt;
    private EditText new_psw,check_new_psw;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is coloured only on API 21 and 22, because the nested check excludes 23
        // and later.
        if (Build.VERSION.SDK_INT >= 21) {
            if (23 > Build.VERSION.SDK_INT) {
                Window window = getWindow();
                // clear translucent status and navigation flags:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#cd020a"));
            }
        }

        // This runs on every API level, and because setSystemUiVisibility replaces the whole flag
        // set rather than merging, it overrides the LAYOUT_STABLE flag set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_set_psw);
        // The root of activity_set_psw is the first child of the content frame, so this must
        // follow setContentView.
        InitSystemBar.initSystemBar(this, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
        if (getIntent() != null) {
            Intent intent = getIntent();
            verifycode = intent.getStringExtra("verifycode");
            phone = intent.getStringExtra("phone");
        }

        // initView looks views up by id, so the layout must already be set.
        initView();

    }

    private void initView() {
        nav_back = (ImageView) findViewById(R.id.nav_back);
        nav_back.setOnClickListener(this);
        new_psw = (EditText) findViewById(R.id.new_psw);
        new_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check runs after every edit, so the button tracks the field contents as the
                // user types or deletes.
                updateLoginBtn();
            }
        });
        check_new_psw = (EditText) findViewById(R.id.check_new_psw);
        check_new_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginBtn();
            }
        });
        register_over_bt = (Button)findViewById(R.id.register_over_bt);
        register_over_bt.setOnClickListener(this);
    }

    /**
     * Enables submit when both fields are non-empty; length and equality are checked only in
     * register, so an enabled button does not mean the input is valid.
     */
    final void updateLoginBtn() {
        register_over_bt.setEnabled(
                new_psw.getText().length() > 0
                        &&  check_new_psw.length() > 0);
    }

    private void register() {
        String newpsw = new_psw.getText().toString();
        String checkpsw = check_new_psw.getText().toString();

        // The range is inclusive: 8 to 16 characters pass, while 7 or 17 characters show a toast
        // and return without any request.
        if (newpsw.length() < 8 || newpsw.length() > 16) {
            ToastUtils.showShort(this, "请设置8-16位密码");
            return;
        }

        // The match is checked only after the length passes, so checkpsw equals newpsw whenever it
        // is sent.
        if (newpsw.equals(checkpsw)) {
            checkVerifyCode(phone, verifycode, checkpsw);
        } else {
            ToastUtils.showShort(this, "两次输入的密码不一致");
        }
    }

    /**
     * Posts the full registration, not just a code check. The JSON body sends the phone under
     * "code", the password under "password" and the code under "valification_code".
     */
    private void checkVerifyCode(final String phone, String verifycode, final String psw) {
        String Apiurl = UrlUtil.getApiUrl(this);
        String httpUrl= Apiurl + "mobile/api/guest/register";
        RequestParams params=new RequestParams(httpUrl);
        JSONObject strJson = new JSONObject();
        strJson.put("code",phone);
        strJson.put("password",psw);
        strJson.put("valification_code",verifycode);
        // The body is a raw JSON string set below, so the content type is declared explicitly.
        params.addHeader("Content-Type","application/json");

        params.setBodyContent(strJson.toString());

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<List<BaiduResponse>>() {


            @Override
            public void onSuccess(List<BaiduResponse> result) {
                // Only the first element of the result list is read; a null first element ends the
                // callback with no message to the user.
                if (result.get(0) == null) {
                    return;
                }

                // The response object is turned back into text and parsed again to read its
                // "code", "msg" and "data" fields.
                JSONObject strResultJson = JSON.parseObject(result.get(0).toString().toString());
                String code = strResultJson.getString("code");
                // Any code other than "success" shows the server's "msg" text in a long toast.
                if (code.equals("success")) {
                    String resultData = strResultJson.getString("data");
                    JSONObject userJson = JSON.parseObject(resultData);
                    //注册成功后保存用户信息和账号密码
                    JSONObject  acountJson = new JSONObject();
                    acountJson.put("account",phone);
                    acountJson.put("psw",psw);
                    // The user object goes under TB_login and the phone/password pair under
                    // TB_common_login; WebActivity later reads TB_login for the user id.
                    SPUtils.put(UserSetPswActivity.this, "TB_login", userJson);
                    SPUtils.put(UserSetPswActivity.this, "TB_common_login", acountJson.toJSONString());
                    // Removing and then putting leaves TB_login_type set to "common" either way.
                    SPUtils.remove(UserSetPswActivity.this, "TB_login_type");
                    SPUtils.put(UserSetPswActivity.this, "TB_login_type", "common");

                    // The token from the returned user object becomes the app-wide token;
                    // WebActivity treats a non-empty token as logged in.
                    String token = userJson.getString("token");
                    BaseApp.setToken(token);
                    BaseApp.setLogin(true);
                    ZWHSubscribeUtil.getSubscribeListState(UserSetPswActivity.this);
                    // The broadcasts are sent only after the token and login flag are set, so
                    // receivers see the new login state.
                    sendLoginStatuBroadcast();
                    sendBaoLiaoRefrsh();
                    sendZWHStatuBroadcast();

                    // Removing the login and register screens means finishing here returns past
                    // them instead of back into the sign-up flow.
                    if (ActivityTaskManager.getInstance().containsName("login")) {
                        ActivityTaskManager.getInstance().removeActivity("login");
                    }

                    if (ActivityTaskManager.getInstance().containsName("register")) {
                        ActivityTaskManager.getInstance().removeActivity("register");
                    }
                    finish();
                } else {
                    String strMsg = strResultJson.getString("msg");
                    Toast.makeText(x.app(), strMsg, Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every failure, HTTP or otherwise, shows the same generic toast.
                Toast.makeText(x.app(), "注册失败", Toast.LENGTH_LONG).show();

                if (ex instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException httpEx = (org.xutils.ex.HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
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

    /**
     * Receivers must register for these exact action strings to hear about the login.
     */
    final void sendLoginStatuBroadcast() {
        sendBroadcast(new Intent("com.tb.broadcasttest.LOGIN_NOTICE"));
    }

    final void sendBaoLiaoRefrsh() {
        sendBroadcast(new Intent("com.tb.baoliao.refresh"));
    }

    final void sendZWHStatuBroadcast() {
        sendBroadcast(new Intent("com.tbzwh.subscription.refresh"));
    }

    @Override
    public void onClick(View view) {
        // The network check comes before the switch, so while offline even the back arrow only
        // shows the toast.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtils.showShort(this, "网络异常");
            return;
        }
        switch (view.getId()){
            case R.id.nav_back:
                finish();
                break;
            case R.id.register_over_bt:
                register();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs each onResume matched by an onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
