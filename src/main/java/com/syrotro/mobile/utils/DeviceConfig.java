/*
 * Caches the screen width in pixels; getDeviceWidth returns 0 until reinstallScreenSize has run,
 * and the value only changes when that method is called again.
 */
package com.syrotro.mobile.utils;

import android.content.Context;

/**
 * 屏幕尺寸缓存
 */
public class DeviceConfig {
    private static int deviceWidth;

    /**
     * 重新读取屏幕宽度
     */
    public static void reinstallScreenSize(Context context) {
        deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceWidth() {
        return deviceWidth;
    }
}
