/*
 * Lets the user edit their nickname and save it to the server. The current name is read from the
 * locally stored login JSON, placed in the text field, and the keyboard is opened. The save button
 * is enabled only while the field is non-empty. After the server accepts the change, the stored
 * login JSON is rewritten with the new name, two broadcasts go out, and the screen closes.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.entrys.UserInfo;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.ModifyInfoModel;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.mine.model.UserDataBean;
import com.syrotro.mobile.utils.KeyBoardUtils;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;

/**
 * @des : 更改昵称界面
 */
public class ChangeNicknameActivity extends BaseAppActivity implements View.OnClickListener {
    private ImageView nav_back;//返回
    private EditText nickname;//昵称
    private TextView save_nickname;//保存昵称
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted only on API 21–22. The light-status-bar flag set just below
        // applies on every version.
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
        setContentView(R.layout.change_nickname);
        // This needs setContentView to have run first, because it passes the root view of the
        // inflated layout.
        InitSystemBar.initSystemBar(this, ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
        // initView must run before setInfo, because setInfo writes into the nickname field.
        initView();
        setInfo();
    }

    private void initView() {
        nav_back = (ImageView) this.findViewById(R.id.nav_back);
        nickname = (EditText) this.findViewById(R.id.nickname);
        // Every edit, including setInfo's setText, refreshes whether saving is allowed.
        nickname.addTextChangedListener(new TextWatcher() {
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
        save_nickname = (TextView) this.findViewById(R.id.save_nickname);
        nav_back.setOnClickListener(this);
        save_nickname.setOnClickListener(this);
        updateLoginBtn();
    }

    final void updateLoginBtn() {
        // An empty field disables save and any character enables it. For example, typing "a"
        // enables save, and deleting it disables save again.
        save_nickname.setEnabled(nickname.getText().length() > 0);
    }

    private void setInfo(){
        // Reads the login JSON string stored under "TB_login", the same key saveUserInfo writes
        // back to.
        String userdata=(String)SPUtils.get(this,"TB_login","login");
        JSONObject userJson= JSON.parseObject(userdata);
        userJson.getString("token");
        String info= userJson.getString("userinfo");
        userInfo= JSON.parseObject(info, UserInfo.class);
        // With no stored name, the field stays empty, save stays disabled, and the keyboard is not
        // opened.
        if(userInfo.name!=null&&userInfo.name.length()>0){
            nickname.setText(userInfo.name);
            // Moves the cursor to the end of the prefilled name so typing appends to it.
            nickname.setSelection(userInfo.name.length());
            KeyBoardUtils.openKeybord(nickname, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                KeyBoardUtils.closeKeybord(nickname, this);
                finish();
                break;
            case R.id.save_nickname:
                checkNickname();
                break;
        }
    }

    private void checkNickname(){
        String user_nick=nickname.getText().toString();
        // Whitespace-only input such as "  " is not trimmed and is still sent.
        if(user_nick!=null&&!user_nick.equals("")){
            saveInfo(user_nick);
        }
    }

    private void saveInfo(final String user_nick){
        ModifyInfoModel model=new ModifyInfoModel();
        model.user_nick=user_nick;
        // On success, the new name is persisted locally before the broadcasts, so any receiver
        // that rereads the stored login data sees it. On failure, the activity stays open with the
        // typed text.
        Commrequest.modifyInfo(this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean jsonBean, int requestId) {
                ToastUtils.showShort(ChangeNicknameActivity.this,"保存成功");
                saveUserInfo(user_nick);
                sendChangeNickBroadcast();
                finish();
            }

            @Override
            public void onFailure(BaseJsonBean jsonBean, String failureInfo) {
                ToastUtils.showShort(ChangeNicknameActivity.this,"保存失败");
            }
        });
    }

    /**
     * The parameter shadows the nickname field. Only the token and the modified userinfo are
     * copied into the bean written back under "TB_login".
     */
    final void saveUserInfo(String nickname){
        String userdata=(String)SPUtils.get(this,"TB_login","login");
        UserDataBean data= JSON.parseObject(userdata, UserDataBean.class);
        UserInfo userinfo=data.userinfo;
        userinfo.name=nickname;

        UserDataBean model=new UserDataBean();
        model.token=data.token;
        model.userinfo=userinfo;
        SPUtils.put(this,"TB_login",JSONObject.toJSONString(model));
    }

    /**
     * Sends two separate broadcasts with no extras, one for each action string.
     */
    final void sendChangeNickBroadcast(){
        Intent intent=new Intent("com.tbnick.broadcasttest.notice");
        sendBroadcast(intent);
        Intent infoIntent=new Intent("com.tbinfo.broadcasttest.notice");
        sendBroadcast(infoIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onResume call is paired with the MobclickAgent.onPause call below so analytics sees
        // a matching session.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
