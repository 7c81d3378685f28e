/*
 * Logs error messages under one fixed tag, printing the text "null" for a null message.
 */
package com.syrotro.mobile.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "TBNews";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
