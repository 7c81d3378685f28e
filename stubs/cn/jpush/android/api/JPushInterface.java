// Stand-in for the JPush SDK's entry point (cn.jpush.android.api.JPushInterface), which is not
// served from a registry. No push service is reached: it only keeps the registration and the tags
// the app sets.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String REGISTRATION_ID = "local-registration-id";
    private static boolean initialized;
    private static final Set<String> TAGS = new LinkedHashSet<>();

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
}
