/*
 * Shows the about screen: it tints the status bar, fills four justified text views from string
 * resources, shows the installed version name, and opens the user terms page or closes when
 * tapped. onCreate runs its steps in a fixed order: window flags, setContentView, system bar setup
 * on the layout root, then initView, then setVersion. setVersion relies on app_version, which
 * initView assigns, so the two calls cannot swap. Resume and pause are reported to the Umeng
 * analytics agent as a pair.
 */
package com.syrotro.mobile.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.textJustify.AlignTextView;

public class AboutUsActivity extends BaseAppActivity {

    private TextView user_terms;

    private ImageView nav_back;
    private TextView app_version;

    private AlignTextView mCbAlignTv1, mCbAlignTv2, mCbAlignTv3, mCbAlignTv4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on API 21 and 22 does the window draw its own status bar background in red. The
        // translucent flags are cleared first because setStatusBarColor has no effect while
        // FLAG_TRANSLUCENT_STATUS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        // This runs on every API level and replaces the visibility flags set above, so
        // LAYOUT_STABLE is dropped. LIGHT_STATUS_BAR is honored only from API 23.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.about_us);
        // The first child of the content frame is the inflated about_us root. This must follow
        // setContentView, otherwise getChildAt(0) has nothing to return.
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        InitSystemBar.initSystemBar(this, rootView);
        initView();

        // Any failure in setVersion, such as a missing package, is only printed, and the version
        // text keeps its layout default.
        try {
            setVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {

        mCbAlignTv1 = (AlignTextView) findViewById(R.id.app_description1);
        mCbAlignTv2 = (AlignTextView) findViewById(R.id.app_description2);
        mCbAlignTv3 = (AlignTextView) findViewById(R.id.app_description3);
        mCbAlignTv4 = (AlignTextView) findViewById(R.id.app_description4);

        mCbAlignTv1.setText(getResources().getString(R.string.app_des1));
        mCbAlignTv2.setText(getResources().getString(R.string.app_des2));
        mCbAlignTv3.setText(getResources().getString(R.string.app_des3));
        mCbAlignTv4.setText(getResources().getString(R.string.app_des4));

        nav_back = (ImageView) findViewById(R.id.nav_back);
        app_version = (TextView) findViewById(R.id.app_version);
        user_terms = (TextView) findViewById(R.id.user_terms);
        user_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The terms URL is the static base URL followed by the helper path after it passes
                // through checkSeparator. It is handed to UserTermsActivity as the "url" extra.
                String helperUrl = StringUrlUtil.checkSeparator(UrlUtil.getHelperUrl(AboutUsActivity.this));
                String staticUrl = UrlUtil.getStaticUrl(AboutUsActivity.this);
                Intent intent = new Intent(AboutUsActivity.this, UserTermsActivity.class);
                intent.putExtra("url", staticUrl + helperUrl);
                startActivity(intent);
            }
        });

        nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.this.finish();
            }
        });

    }

    /**
     * Reads the versionName of this app's own package with no extra flags. For example, 1.2.0
     * shows as "版本：1.2.0", and a null versionName would show as "版本：null".
     */
    private void setVersion() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packageInfo.versionName;
        app_version.setText("版本：" + version);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
