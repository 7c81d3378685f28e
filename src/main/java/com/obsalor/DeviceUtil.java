/*
 * Supplies a device identifier, the app's version name and the device model. The identifier is
 * read from SPUtils first. On the first call it is taken from ANDROID_ID, or from a random UUID
 * when that is empty, and then stored, so later calls return the stored value.
 */
package com.obsalor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.syrotro.mobile.utils.SPUtils;

import java.util.UUID;

/**
 * 设备标识与应用信息；DeviceUtils、DeviceIdUtil、DeviceIdHelper、JPushHelper、JPushUtil、PushUtil、
 * AppInfoUtil 都交给这里。
 */
public class DeviceUtil {
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * 设备号：优先 ANDROID_ID，取不到时生成一个并存起来，之后一直用同一个
     */
    public static String getDeviceId(Context context) {
        // The empty-string default means nothing has been stored yet, which sends the call down
        // the generate-and-store path.
        String id = (String) SPUtils.get(context, KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                // Removing the dashes leaves 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // The ID is stored whichever source produced it, so a random ID stays fixed for later
            // calls.
            SPUtils.put(context, KEY_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * 应用版本名
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version name is returned when the package lookup fails.
            return "";
        }
    }

    /**
     * 设备型号
     */
    public static String getDeviceType(Context context) {
        return Build.MODEL;
    }
}
