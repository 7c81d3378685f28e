/*
 * Settings page for how articles are shown: three rows store "1", "2" or "3" under the readType
 * preference and move a single check mark to the chosen row. When the page opens, the stored value
 * picks the mark, with "1" as the default. Another screen can register a ReadingTypeRefreshListen
 * through the static setter. The first choice made calls that listener once and drops it, so later
 * choices in the same visit notify no one.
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

public class ReadingTypeActivity extends BaseAppActivity implements View.OnClickListener {
    private RelativeLayout txt_image;
    private ImageView txt_image_chose;

    private RelativeLayout txt;
    private ImageView txt_chose;

    private RelativeLayout wifi;
    private ImageView wifi_chose;

    private ImageView nav_back;

    //监听刷新设置页面的基本信息
    public static ReadingTypeRefreshListen readingTypeRefreshListen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same status bar handling as the publish screen: an opaque fixed color on API 21 and 22,
        // then flags that replace those just set with full-screen layout and a light status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.reading_type_layout);

        //沉浸状态栏
        Activity activity = ReadingTypeActivity.this;
        ViewGroup contentFrameLayout = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        // Root of the inflated layout, passed to InitSystemBar; setContentView has to come first.
        View parentView = contentFrameLayout.getChildAt(0);
        InitSystemBar.initSystemBar(activity, parentView);
        initView();

    }

    private void initView(){
        txt_image = (RelativeLayout) findViewById(R.id.txt_image);
        txt = (RelativeLayout) findViewById(R.id.txt);
        wifi = (RelativeLayout) findViewById(R.id.wifi);
        nav_back = (ImageView) findViewById(R.id.nav_back);
        txt_image_chose = (ImageView) findViewById(R.id.txt_image_chose);
        txt_chose = (ImageView) findViewById(R.id.txt_chose);
        wifi_chose = (ImageView) findViewById(R.id.wifi_chose);

        txt_image.setOnClickListener(ReadingTypeActivity.this);
        txt.setOnClickListener(ReadingTypeActivity.this);
        wifi.setOnClickListener(ReadingTypeActivity.this);
        nav_back.setOnClickListener(ReadingTypeActivity.this);
        //设置标识
        txt_image_chose.setVisibility(View.INVISIBLE);
        txt_chose.setVisibility(View.INVISIBLE);
        wifi_chose.setVisibility(View.INVISIBLE);
        // Example: with nothing stored, get returns the default "1" and the image-and-text row is
        // marked.
        String readType = (String) SPUtils.get(ReadingTypeActivity.this, "readType","1"); //1：图文   2：仅文字  3:wifi时现实
        if(readType != null && !readType.equals("")){
            if(readType.equals("1")){
                txt_image_chose.setVisibility(View.VISIBLE);
            }else if(readType.equals("2")){
                txt_chose.setVisibility(View.VISIBLE);
            }else if(readType.equals("3")){
                wifi_chose.setVisibility(View.VISIBLE);
            }
        }else{
            // An empty stored string is overwritten with "1" so the preference and the mark agree.
            SPUtils.put(ReadingTypeActivity.this, "readType","1");
            txt_image_chose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.nav_back:
                finish();
                break;
            case R.id.txt_image:
                // Each row saves its value first, then sets all three marks so only its own shows,
                // then notifies the pending listener and clears it.
                SPUtils.put(ReadingTypeActivity.this, "readType","1");
                txt_image_chose.setVisibility(View.VISIBLE);
                txt_chose.setVisibility(View.INVISIBLE);
                wifi_chose.setVisibility(View.INVISIBLE);
                if(readingTypeRefreshListen != null){
                    readingTypeRefreshListen.reFresh();
                    // Cleared after the call, so a second choice in this visit does not refresh
                    // the caller again unless it registers anew.
                    readingTypeRefreshListen = null;
                }
                break;
            case R.id.txt:
                SPUtils.put(ReadingTypeActivity.this, "readType","2");
                txt_image_chose.setVisibility(View.INVISIBLE);
                txt_chose.setVisibility(View.VISIBLE);
                wifi_chose.setVisibility(View.INVISIBLE);
                if(readingTypeRefreshListen != null){
                    readingTypeRefreshListen.reFresh();
                    readingTypeRefreshListen = null;
                }
                break;
            case R.id.wifi:
                SPUtils.put(ReadingTypeActivity.this, "readType","3");
                txt_image_chose.setVisibility(View.INVISIBLE);
                txt_chose.setVisibility(View.INVISIBLE);
                wifi_chose.setVisibility(View.VISIBLE);
                if(readingTypeRefreshListen != null){
                    readingTypeRefreshListen.reFresh();
                    readingTypeRefreshListen = null;
                }
                break;
            default:
                break;
        }
    }

    //刷新设置页面接口
    public interface ReadingTypeRefreshListen{
        void reFresh();
    }
    //传递刷新接口
    public static void readingRefreshListen(ReadingTypeRefreshListen readingRefreshListen){
        // Replaces any listener still pending; passing null just clears it.
        readingTypeRefreshListen = readingRefreshListen;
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
