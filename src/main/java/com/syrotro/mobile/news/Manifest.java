/*
 * Holds permission name strings as constants in a nested class: one under this app's package and
 * two platform permissions.
 */
package com.syrotro.mobile.news;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.syrotro.mobile.news.permission.JPUSH_MESSAGE";

        public static final java.lang.String DELETE_PACKAGES = "android.permission.DELETE_PACKAGES";

        public static final java.lang.String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    }
}
