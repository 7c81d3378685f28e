/*
 * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating, e.g. 5dp at density
 * 2.75 gives 14.
 */
package com.syrotro.mobile.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
