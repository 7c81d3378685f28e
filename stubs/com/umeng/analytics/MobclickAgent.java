/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent). The served Umeng common AAR can't be
 * loaded on the JVM (its classes fail bytecode verification) and would report to Umeng's servers; this
 * stand-in takes the calls the app makes and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }
}
