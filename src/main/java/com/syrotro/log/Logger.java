/*
 * Logs to logcat under one fixed tag at info or debug level; String.valueOf turns null into
 * "null".
 */
package com.syrotro.log;

import android.util.Log;

/**
 * 简单日志，写到 logcat
 */
public class Logger {
    private static final String TAG = "syrotro";

    public void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
