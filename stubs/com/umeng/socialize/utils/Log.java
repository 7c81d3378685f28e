// Stand-in for the Umeng share SDK's logger (com.umeng.socialize.utils.Log), which is not served
// from a registry: it writes to android.util.Log under the caller's tag.
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
