package com.obsalor;

import android.content.Context;

/**
 * 设备号，同 DeviceUtil.getDeviceId
 */
public class a_2 {
    /**
     * Returns exactly what DeviceUtil.getDeviceId returns.
     */
    public static String d(Context context) {
        return DeviceUtil.getDeviceId(context);
    }
}
