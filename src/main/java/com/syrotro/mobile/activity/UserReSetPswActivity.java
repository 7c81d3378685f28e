/*
 * Lets the user set a new password at the end of a verification flow, using the phone number and
 * verification code passed in the launching Intent. The submit button is enabled only while both
 * password fields hold text. Pressing it checks the new password's length and that the two entries
 * match, then posts phone, password and code as JSON to the reset endpoint. On a "success" code it
 * shows a toast, drops the ActivityTaskManager entry named "forgot" if present, and finishes; any
 * other code shows the server's msg.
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
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.ActivityTaskManager;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.xutils.x;
import org.xutils.http.RequestParams;
import org.xutils.http.RequestParams;

public class UserReSetPswActivity extends BaseAppActivity implements View.OnClickListener {
    private ImageView nav_back;//返回
    private EditText new_psw;//新密码
    private EditText check_new_psw;//确认密码
    private Button register_over_bt;//重置密码
    private String phone;
    private String verifycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar styling runs only on API 21 and 22 (LOLLIPOP inclusive, below M), where it
        // paints a solid status bar colour instead of a translucent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION_CODES.M > Build.VERSION.SDK_INT) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        // This runs on every API level and replaces the whole visibility value set above, so
        // LAYOUT_STABLE is dropped; the light-status-bar flag only has an effect from API 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_reset_psw);
        InitSystemBar.initSystemBar(this, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
        // Both extras are read once here and later sent unchanged in the reset request; if the
        // launcher omitted them, the fields stay null.
        if (null != getIntent()) {
            verifycode = getIntent().getStringExtra("verifycode");
            phone = getIntent().getStringExtra("phone");
        }
        initView();
    }

    private void initView() {
        nav_back = (ImageView)findViewById(R.id.nav_back);
        nav_back.setOnClickListener(this);
        new_psw = (EditText)findViewById(R.id.phone_edt);
        new_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers call the same check after every edit, so the button state always
                // reflects the current text of both fields.
                updateLoginBtn();
            }
        });
        check_new_psw = (EditText)findViewById(R.id.code_edt);
        check_new_psw.addTextChangedListener(new TextWatcher() {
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
        register_over_bt = (Button)findViewById(R.id.reset_over);
        register_over_bt.setOnClickListener(this);
    }


    /**
     * Enables submit only when both fields are non-empty, e.g. "abc" and "" keeps it disabled;
     * length and match rules are left to the submit step.
     */
    final void updateLoginBtn() {
        register_over_bt.setEnabled(new_psw.getText().length() > 0 && check_new_psw.length() > 0);
    }

    private void register() {
        String psw_a = new_psw.getText().toString();
        String psw_b = check_new_psw.getText().toString();
        // Length must be 8 to 16 inclusive: 7 or 17 characters are rejected, 8 and 16 pass. This
        // check runs before the match check, so a matching pair of 5 characters gets the length
        // message.
        if (psw_a.length() < 8 || psw_a.length() > 16) {
            ToastUtils.showShort(this, "请设置8-16位密码");
            return;
        }
        if (!psw_a.equals(psw_b)) {
            ToastUtils.showShort(this, "两次输入的密码不一致");
            return;
        }

        // psw_b is equal to psw_a at this point, so either could be sent.
        checkVerifyCode(phone, verifycode, psw_b);

    }


    //重置密码
    private void checkVerifyCode(String phoneString, String codeString, String password) {

        String url = UrlUtil.getApiUrl(this) + "mobile/api/guest/reset_psw";
        RequestParams params = new RequestParams(url);

        JSONObject jsonObject = new JSONObject();
        // The phone number goes under the key "code", and the verification code under
        // "valification_code".
        jsonObject.put("code", phoneString);
        jsonObject.put("password", password);
        jsonObject.put("valification_code", codeString);

        params.addHeader("Content-Type", "application/json");
        params.setBodyContent(jsonObject.toString());

        // The post is asynchronous; this method returns at once, and the toast, cleanup and finish
        // happen in the callback.
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<List<BaiduResponse>>() {
            @Override
            public void onSuccess(final List<BaiduResponse> result) {
                // Only the first element of the parsed response list is used, and its string form
                // is parsed again as JSON to read "code" and "msg".
                if (null != result.get(0)) {
                    JSONObject responseJson = JSON.parseObject(result.get(0).toString().toString());
                    String code = responseJson.getString("code");
                    if (code.equals("success")) {
                        Toast.makeText(x.app(), "密码重置成功", Toast.LENGTH_LONG).show();
                        // The entry is removed only if ActivityTaskManager holds that name, so
                        // reaching this screen without it still finishes normally.
                        if (ActivityTaskManager.getInstance().containsName("forgot")) {
                            ActivityTaskManager.getInstance().removeActivity("forgot");
                        }
                        finish();
                    } else {
                        Toast.makeText(x.app(), responseJson.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Every failure, whether a network error or an HTTP status error, shows the same
                // generic toast, and the screen stays open for another try.
                Toast.makeText(x.app(), "密码重置失败", Toast.LENGTH_LONG).show();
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


    private void sendLoginStatuBroadcast() {
        Intent broadcastIntent = new Intent("com.tb.broadcasttest.LOGIN_NOTICE");
        sendBroadcast(broadcastIntent);
    }

    private void sendBaoLiaoRefrsh() {
        Intent broadcastIntent = new Intent("com.tb.baoliao.refresh");
        sendBroadcast(broadcastIntent);
    }

    private void sendZWHStatuBroadcast() {
        Intent broadcastIntent = new Intent("com.tbzwh.subscription.refresh");
        sendBroadcast(broadcastIntent);
    }


    @Override
    public void onClick(View v) {
        // The network check comes before the switch, so while offline even the back button only
        // shows the toast.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtils.showShort(this, "网络异常");
            return;
        }

        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.reset_over:
                register();
                break;
            default:
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics onResume and onPause calls are paired with the activity lifecycle so page
        // time is recorded per visit.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
