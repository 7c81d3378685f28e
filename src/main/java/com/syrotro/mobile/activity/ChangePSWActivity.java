/*
 * An activity for changing the signed-in user's password. onCreate colours the status bar,
 * inflates the forgot_psw layout and wires the back and save controls to onClick. Save checks the
 * three fields locally and then sends the old and new passwords through Commrequest.modifyPsw. On
 * success it writes the new password into the login JSON kept in SPUtils and closes; on failure it
 * only shows a toast. onResume and onPause forward to the Umeng analytics agent.
 */
package com.syrotro.mobile.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.ModifyPswModel;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;

/**
 * @des : 更改密码界面
 */
public class ChangePSWActivity extends BaseAppActivity implements View.OnClickListener{
    private ImageView nav_back;
    private EditText new_psw;
    private EditText confirm_psw;
    private EditText old_psw;
    private TextView save_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API levels 21 and 22 get the red status bar drawn by the window; from API 23 the
        // system-UI call after this block also sets a light status bar for text colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 23) {
            Window window = this.getWindow();

            //消除半透明状态栏和导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            //DecorView extends FrameLayout
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            //添加该flag 才能为状态栏着色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //为状态栏着色
            window.setStatusBarColor(Color.parseColor("#cd020a"));

        }
        //设置顶部状态栏字体颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.forgot_psw);
        // The first child of the content view exists only after setContentView, so this line must
        // come after the layout is inflated.
        InitSystemBar.initSystemBar(this, ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
        // initView looks views up by id, so it too must run after setContentView or every lookup
        // returns null.
        initView();
    }

    private void initView(){
        nav_back = (ImageView)findViewById(R.id.nav_back);
        old_psw=(EditText)findViewById(R.id.old_psw);
        new_psw=(EditText)findViewById(R.id.new_psw);
        confirm_psw=(EditText)findViewById(R.id.confirm_psw);
        save_profile=(TextView)findViewById(R.id.save_profile);
        nav_back.setOnClickListener(this);
        save_profile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_back:
                finish();
                break;
            case R.id.save_profile:
                savePsw();
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and stops. Whitespace is not
     * trimmed, so a single space counts as entered. The confirm field has no empty check of its
     * own: new "abc" with an empty confirm fails the match check.
     */
    private void savePsw(){
        String old=old_psw.getText().toString();
        String new_pwd=new_psw.getText().toString();
        String confirm=confirm_psw.getText().toString();
        if(old==null||old.equals("")){
            ToastUtils.showShort(this,"请输入旧密码");
            return;
        }
        if(new_pwd==null||new_pwd.equals("")){
            ToastUtils.showShort(this,"请输入新密码");
            return;
        }
        if(!new_pwd.equals(confirm)){
            ToastUtils.showShort(this,"两次输入的密码不一致");
            return;
        }
        modifyPsw(old,new_pwd);
    }

    /**
     * The parameters are final because the anonymous listener captures new_password for its
     * success path.
     */
    private void modifyPsw(final String old_password, final String new_password){
        ModifyPswModel model=new ModifyPswModel();
        model.old_password=old_password;
        model.new_password=new_password;
        Commrequest.modifyPsw(this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean jsonBean, int requestId) {
                ToastUtils.showShort(ChangePSWActivity.this,"保存成功");
                // When nothing is stored, the default "{}" parses to an empty object, so only a
                // "psw" key is written. Other stored keys are kept, and the saved password matches
                // the server's.
                com.alibaba.fastjson.JSONObject common = com.alibaba.fastjson.JSON.parseObject((String) SPUtils.get(ChangePSWActivity.this, "TB_common_login", "{}"));
                common.put("psw", new_password);
                SPUtils.put(ChangePSWActivity.this, "TB_common_login", common.toJSONString());
                finish();
            }

            @Override
            public void onFailure(BaseJsonBean jsonBean, String failureInfo) {
                // The fields keep their text, so the user can press save again.
                ToastUtils.showShort(ChangePSWActivity.this,"保存失败");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be reported as a pair.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
