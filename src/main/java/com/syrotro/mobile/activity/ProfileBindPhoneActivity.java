/*
 * Lays out a form for moving the account to a new phone number, with fields for the old phone,
 * login password, new phone and verification code, plus a save button. The inputs are only looked
 * up in initView and never read here. Finishing the screen from the back button is the only action
 * handled.
 */
package com.syrotro.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.R;

public class ProfileBindPhoneActivity extends BaseAppActivity implements View.OnClickListener{
    // 返回
    private ImageView nav_back;

    // 输入项： 原绑定手机，登陆密码，新绑定手机，验证码
    private EditText old_phone, login_psw, new_phone, verify_code;

    // 保存
    private TextView save_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_bind_phone);
        // 初始化UI
        initView();
    }

    /**
     * Only nav_back gets a click listener here, so save_profile does not reach onClick until
     * one is registered.
     */
    private void initView() {
        nav_back = (ImageView) findViewById(R.id.nav_back);
        nav_back.setOnClickListener(this);

        old_phone =(EditText) findViewById(R.id.old_phone);
        login_psw = (EditText) findViewById(R.id.login_psw);
        new_phone =(EditText) findViewById(R.id.new_phone);
        verify_code =(EditText) findViewById(R.id.verify_code);

        save_profile = (TextView) findViewById(R.id.save_profile);
    }

    /**
     * Handles only the back button; any other view id falls through the switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_back:
                finish();
                break;
        }
    }

    // 友盟统计
    @Override
    public void onResume() {
        // Reports the resume to MobclickAgent, matched by the call in onPause below.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
