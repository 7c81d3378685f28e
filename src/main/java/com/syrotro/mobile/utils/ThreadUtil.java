/*
 * Schedules work on the main thread from any thread, through one Handler bound to the main Looper
 * and shared by every call.
 */
package com.syrotro.mobile.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程调度
 */
public class ThreadUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 延迟 delayMillis 毫秒后在主线程执行
     */
    public static void runInUIThread(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
