/*
 * Switches the activity into immersive full screen and back by setting system UI flags on its
 * decor view. Each call replaces the whole flag set, so exit drops every hiding flag and keeps
 * only LAYOUT_STABLE.
 */
package com.syrotro.mobile.utils;

import android.app.Activity;
import android.view.View;

/**
 * 进入 / 退出全屏（隐藏状态栏和导航栏）
 */
public class SystemUiVisibilityUtil {

    public static void enter(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    public static void exit(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
