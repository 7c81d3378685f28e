/*
 * Static pass-through to DeviceUtil.getDeviceId for the given context.
 */
package com.obsalor;

import android.content.Context;

/**
 * 同 DeviceUtil
 */
public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }
}
