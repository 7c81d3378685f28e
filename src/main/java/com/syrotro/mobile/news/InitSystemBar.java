/*
 * Makes the status bar see-through in a way that depends on the API level, then asks the page root
 * to pad itself for system bars so content starts below the status bar.
 */
package com.syrotro.mobile.news;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：状态栏透明，页面根布局留出状态栏的高度
 */
public class InitSystemBar {

    public static void initSystemBar(Activity activity, View rootView) {
        // From Lollipop the window draws the bar itself in a transparent colour with layout
        // extending under it; the translucent flag is cleared so it does not take over from that
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // fitsSystemWindows makes the root pad itself by the system bar height; a null root skips
        // this step.
        if (rootView != null) {
            rootView.setFitsSystemWindows(true);
        }
    }
}
