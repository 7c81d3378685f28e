/*
 * Returns true only when the stored "readType" preference equals "2"; an unset preference defaults
 * to "1" and so gives false.
 */
package com.syrotro.mobile.news;

import android.content.Context;

import com.syrotro.mobile.utils.SPUtils;

public class ReadNoPicMode {
    public static boolean isReadNoPicMode(Context mContext){
        String type = (String) SPUtils.get(mContext, "readType", "1");
        if (type != null && !type.equals("") && type.equals("2")){
            return true;
        }
        return false;
    }
}
