/*
 * Returns DeviceUtil.getDeviceId for the context through one static method.
 */
package com.obsalor;

import android.content.Context;

/**
 * 同 DeviceUtil
 */
public class JPushUtil {
    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }
}
