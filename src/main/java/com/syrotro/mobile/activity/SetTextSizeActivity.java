/*
 * Settings page for article text size: three rows save 14, 17 or 20 as the integer textSize
 * preference and show one check mark beside the chosen row. When the page opens, the stored size
 * is marked, with 17 as the default. A BasicInfoRefreshListen registered through the static setter
 * is called on the first choice and then dropped, so it fires at most once per registration.
 */
package com.syrotro.mobile.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.SPUtils;

public class SetTextSizeActivity extends BaseAppActivity implements View.OnClickListener {
    private RelativeLayout small_size;
    private ImageView small_chose;

    private RelativeLayout middle_size;
    private ImageView middle_chose;

    private RelativeLayout big_size;
    private ImageView big_chose;

    private ImageView nav_back;

    //监听刷新设置页面的基本信息
    public static BasicInfoRefreshListen basicInfoRefreshListen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opaque fixed status bar color on API 21 and 22; the flags set after this block replace
        // those set inside it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.change_text_size_layout);
        //沉浸状态栏
        Activity activity = SetTextSizeActivity.this;
        ViewGroup contentFrameLayout = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        // Root of the inflated layout, passed to InitSystemBar; setContentView has to come first.
        View parentView = contentFrameLayout.getChildAt(0);
        InitSystemBar.initSystemBar(activity, parentView);
        initView();
    }

    private void initView(){
        small_size = (RelativeLayout) findViewById(R.id.small_size);
        middle_size = (RelativeLayout) findViewById(R.id.middle_size);
        big_size = (RelativeLayout) findViewById(R.id.big_size);
        nav_back = (ImageView) findViewById(R.id.nav_back);
        small_chose = (ImageView) findViewById(R.id.small_chose);
        middle_chose = (ImageView) findViewById(R.id.middle_chose);
        big_chose = (ImageView) findViewById(R.id.big_chose);

        small_size.setOnClickListener(SetTextSizeActivity.this);
        middle_size.setOnClickListener(SetTextSizeActivity.this);
        big_size.setOnClickListener(SetTextSizeActivity.this);
        nav_back.setOnClickListener(SetTextSizeActivity.this);
        //设置标识
        small_chose.setVisibility(View.INVISIBLE);
        middle_chose.setVisibility(View.INVISIBLE);
        big_chose.setVisibility(View.INVISIBLE);
        // The cast requires the stored object to be an Integer, which is what the puts below
        // write; 17 is passed as the default.
        int textSize = (int) SPUtils.get(SetTextSizeActivity.this, "textSize",17);
        if(textSize == 14){
            small_chose.setVisibility(View.VISIBLE);
        }else if(textSize == 17){
            middle_chose.setVisibility(View.VISIBLE);
        }else if(textSize == 20){
            big_chose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.nav_back:
                finish();
                break;
            case R.id.small_size:
                // Example: tapping the small row stores 14, shows only small_chose, then calls and
                // clears any pending listener.
                SPUtils.put(SetTextSizeActivity.this, "textSize",14);
                small_chose.setVisibility(View.VISIBLE);
                middle_chose.setVisibility(View.INVISIBLE);
                big_chose.setVisibility(View.INVISIBLE);
                // Cleared after one call, so the caller is refreshed once per registration.
                if(basicInfoRefreshListen != null){
                    basicInfoRefreshListen.reFresh();
                    basicInfoRefreshListen = null;
                }
                break;
            case R.id.middle_size:
                SPUtils.put(SetTextSizeActivity.this, "textSize",17);
                small_chose.setVisibility(View.INVISIBLE);
                middle_chose.setVisibility(View.VISIBLE);
                big_chose.setVisibility(View.INVISIBLE);
                if(basicInfoRefreshListen != null){
                    basicInfoRefreshListen.reFresh();
                    basicInfoRefreshListen = null;
                }
                break;
            case R.id.big_size:
                SPUtils.put(SetTextSizeActivity.this, "textSize",20);
                small_chose.setVisibility(View.INVISIBLE);
                middle_chose.setVisibility(View.INVISIBLE);
                big_chose.setVisibility(View.VISIBLE);
                if(basicInfoRefreshListen != null){
                    basicInfoRefreshListen.reFresh();
                    basicInfoRefreshListen = null;
                }
                break;
            default:
                break;
        }
    }

    //刷新设置页面接口
    public interface BasicInfoRefreshListen{
        void reFresh();
    }
    //传递刷新接口
    public static void basicInfoRefreshListen(BasicInfoRefreshListen infoRefreshListen){
        // Overwrites any pending listener; null clears it.
        basicInfoRefreshListen = infoRefreshListen;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page-time tracking, paired with onPause.
        MobclickAgent.onResume( this );
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause( this );
    }
}
