/*
 * Keeps one process-wide registry of open activities keyed by name, so a multi-screen flow can
 * later close them by name. Every method is synchronized, on the class for getInstance and on the
 * single instance for the rest.
 */
package com.syrotro.mobile.utils;

import android.app.Activity;

import java.util.HashMap;

/**
 * 按名字记住打开的页面，流程结束时一起关掉（登录、注册、找回密码等）
 */
public class ActivityTaskManager {
    private static ActivityTaskManager instance;
    /**
     * Holds strong references until removeActivity; putting the same name again replaces the
     * earlier entry without finishing it.
     */
    private final HashMap<String, Activity> activityMap = new HashMap<String, Activity>();

    public static synchronized ActivityTaskManager getInstance() {
        if (instance == null) {
            instance = new ActivityTaskManager();
        }
        return instance;
    }

    public synchronized void putActivity(String name, Activity activity) {
        activityMap.put(name, activity);
    }

    public synchronized boolean containsName(String name) {
        return activityMap.containsKey(name);
    }

    /**
     * 关闭并移除该页面
     */
    public synchronized void removeActivity(String name) {
        Activity activity = activityMap.remove(name);
        // An unknown name does nothing, and an activity that is already finishing is only removed,
        // not finished again.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
