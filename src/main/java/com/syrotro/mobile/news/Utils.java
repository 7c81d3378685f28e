/*
 * Sizes a view to the status bar height, which is read by reflection from the platform's internal
 * dimension resources.
 */
package com.syrotro.mobile.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class Utils {
    public static void fitsSystemWindows(boolean fits, View statusView) {
        if (fits) {
            int statusBarHeight = calcStatusBarHeight(statusView.getContext());
            ViewGroup.LayoutParams lp = statusView.getLayoutParams();
            // Only the existing LayoutParams object is changed; no layout request is made here.
            lp.height = statusBarHeight;
        }
    }

    public static int calcStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        try {
            Class tempClass = null;
            // Any failure in the lookup is caught, and the height then stays -1.
            tempClass = Class.forName("com.android.internal.R$dimen");

            Object object = tempClass.newInstance();
            Field field = tempClass.getField("status_bar_height");
            String temp = field.get(object).toString();
            int height = Integer.parseInt(temp);
            // The field holds a resource id, which is converted to pixels for the current display.
            statusBarHeight = context.getResources().getDimensionPixelSize(height);

        } catch (Exception e) {
            e.printStackTrace();//打印出错误
        }
        return statusBarHeight;
    }

}
