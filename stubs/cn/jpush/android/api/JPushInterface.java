// Stand-in for the JPush SDK's entry point (cn.jpush.android.api.JPushInterface), which is not
// served from a registry. No push service is reached: it only keeps the registration and the tags
// the app sets, and deliver() plays the push service handing a broadcast to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String REGISTRATION_ID = "local-registration-id";
    private static boolean initialized;
    private static final Set<String> TAGS = new LinkedHashSet<>();

    /**
     * Only sets a flag in this stub; the JPush SDK's init also starts its service and registers
     * with the push server.
     */
    public static void init(Context context) {
        initialized = true;
    }

    /** Empty until init has been called, as before a registration. */
    public static String getRegistrationID(Context context) {
        return initialized ? REGISTRATION_ID : "";
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        TAGS.addAll(tags);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        TAGS.removeAll(tags);
    }

    /**
     * For tests: the push service sends the action (a notification opened by the user, a custom
     * message) with its extras to the receiver the app declares for its package.
     */
    public static void deliver(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
