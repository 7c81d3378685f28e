/*
 * Reads device identifiers: the brand and model come straight from Build, while the IMEI and Wi-Fi
 * MAC come from system services.
 */
package com.syrotro.mobile.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 手机品牌、型号、IMEI、MAC
 */
public class TelephonyManagerUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 没有权限或系统不给时返回 ""
     */
    public static String getImei(Context context) {
        try {
            // An exception in the lookup, such as a missing permission or absent service, ends as
            // an empty string, as does a null IMEI, so this method never returns null.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        // Uses the same pattern as getImei: a failed lookup or a null MAC gives an empty string.
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
