/*
 * Groups small push helpers: device id and app version come from DeviceUtil, and isEmpty treats a
 * null, empty or whitespace-only string as empty.
 */
package com.obsalor;

import android.content.Context;
import android.text.TextUtils;

/**
 * 推送相关的小工具，设备号与版本交给 DeviceUtil
 */
public class PushUtil {
    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }

    public static String getAppVersion(Context context) {
        return DeviceUtil.getAppVersion(context);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }
}
