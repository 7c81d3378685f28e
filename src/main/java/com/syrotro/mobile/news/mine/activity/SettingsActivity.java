/*
 * Settings screen that shows the saved reading mode, text size and image cache size, and opens the
 * matching sub-screens. Labels are read from SharedPreferences through SPUtils on creation. Each
 * sub-screen is handed a static refresh callback before it starts, so the label updates when the
 * choice changes. Logging out clears the stored login keys and app login state, broadcasts the
 * change, and closes the screen.
 */
package com.syrotro.mobile.news.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.activity.AboutUsActivity;
import com.syrotro.mobile.activity.FeedBackActivity;
import com.syrotro.mobile.activity.ReadingTypeActivity;
import com.syrotro.mobile.activity.SetTextSizeActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置：阅读模式、字体大小、清除缓存、意见反馈、关于我们、退出登录
 */
public class SettingsActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * logout is kept as a field because its visibility follows the login state and it is hidden
     * again after logging out.
     */
    private TextView reading_type_tv, text_size_tv, cache_size_tv, logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out behind the status bar and asks for dark status bar icons on a light
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_settings);
        InitSystemBar.initSystemBar(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        reading_type_tv = (TextView) findViewById(R.id.reading_type_tv);
        text_size_tv = (TextView) findViewById(R.id.text_size_tv);
        cache_size_tv = (TextView) findViewById(R.id.cache_size_tv);
        logout = (TextView) findViewById(R.id.logout);
        findViewById(R.id.nav_back).setOnClickListener(this);
        findViewById(R.id.reading_type).setOnClickListener(this);
        findViewById(R.id.text_size).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        logout.setOnClickListener(this);
        // The logout row is shown only while BaseApp reports a logged-in user.
        logout.setVisibility(BaseApp.isLogin() ? View.VISIBLE : View.GONE);
        setReadType();
        setTextSize();
        // The cache size is divided by 1024 twice and shown with an M suffix; for example,
        // 5,242,880 becomes 5M.
        cache_size_tv.setText(GildeImageLoader.getImgCacheSize(this) / 1024 / 1024 + "M");
    }

    private void setReadType() {
        // "2" shows the text-only label and "3" the images-on-WiFi-only label. Any other value,
        // including the default "1", shows the text-and-images label.
        String readType = (String) SPUtils.get(this, "readType", "1");
        reading_type_tv.setText(readType.equals("2") ? "纯文字模式" : readType.equals("3") ? "WIFI下显示图片" : "图文模式");
    }

    private void setTextSize() {
        // 14 shows small and 20 shows large. Every other value, including the default 17, shows
        // medium.
        int textSize = (int) SPUtils.get(this, "textSize", 17);
        text_size_tv.setText(textSize == 14 ? "小" : textSize == 20 ? "大" : "中");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.reading_type:
                // The callback is registered before the screen starts, so a choice made there can
                // refresh this label through setReadType.
                ReadingTypeActivity.readingRefreshListen(new ReadingTypeActivity.ReadingTypeRefreshListen() {
                    @Override
                    public void reFresh() {
                        setReadType();
                    }
                });
                startActivity(new Intent(this, ReadingTypeActivity.class));
                break;
            case R.id.text_size:
                // Same pattern as the reading mode: the callback re-reads the stored size through
                // setTextSize.
                SetTextSizeActivity.basicInfoRefreshListen(new SetTextSizeActivity.BasicInfoRefreshListen() {
                    @Override
                    public void reFresh() {
                        setTextSize();
                    }
                });
                startActivity(new Intent(this, SetTextSizeActivity.class));
                break;
            case R.id.clear_cache:
                // After the delete call the label is set straight to 0M rather than measured
                // again.
                GildeImageLoader.deleteImgCache(this);
                cache_size_tv.setText("0M");
                ToastUtils.showShort(this, "缓存已清除");
                break;
            case R.id.feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.logout:
                logout();
                break;
        }
    }

    private void logout() {
        // Both callbacks are empty. The local logout below runs immediately and does not depend on
        // the server's reply.
        Commrequest.logout(this, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int requestCode) {
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String failureMsg) {
            }
        });
        // These four keys are the stored login data. The token is blanked and the login flag is
        // cleared, so BaseApp.isLogin is false from here on.
        SPUtils.remove(this, "TB_login");
        SPUtils.remove(this, "TB_common_login");
        SPUtils.remove(this, "TB_third_login");
        SPUtils.remove(this, "TB_login_type");
        BaseApp.setToken("");
        BaseApp.setLogin(false);
        // Two broadcasts tell other listening screens that the login state changed and that they
        // should refresh.
        sendBroadcast(new Intent("com.tb.broadcasttest.LOGIN_NOTICE"));
        sendBroadcast(new Intent("com.tb.baoliao.refresh"));
        logout.setVisibility(View.GONE);
        ToastUtils.showShort(this, "已退出登录");
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called in pairs for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
