/*
 * Forwards device id requests straight to DeviceUtil.getDeviceId.
 */
package com.obsalor;

import android.content.Context;

/**
 * 同 DeviceUtil
 */
public class DeviceUtils {
    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }
}
