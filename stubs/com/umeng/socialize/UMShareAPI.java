// Stand-in for the Umeng share SDK's entry point (com.umeng.socialize.UMShareAPI), which is not
// served from a registry. Third-party sign-in has no platform app here: getPlatformInfo answers
// "cancelled" unless a test has given it a user with setTestUser (uid, name, iconurl, ...).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> testUser;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** For tests: the user the next sign-ins answer with; null makes them answer "cancelled". */
    public static void setTestUser(Map<String, String> user) {
        testUser = user == null ? null : new HashMap<>(user);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final Map<String, String> user = testUser;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(user));
                } else {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                }
            }
        });
    }

    /**
     * Empty here, unlike the SDK, which passes the platform app's result on to the waiting
     * listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
