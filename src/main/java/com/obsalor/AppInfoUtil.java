/*
 * Static pass-throughs that send the app version and device type lookups to DeviceUtil unchanged.
 */
package com.obsalor;

import android.content.Context;

/**
 * 同 DeviceUtil
 */
public class AppInfoUtil {
    public static String getAppVersion(Context context) {
        return DeviceUtil.getAppVersion(context);
    }

    public static String getDeviceType(Context context) {
        return DeviceUtil.getDeviceType(context);
    }
}
