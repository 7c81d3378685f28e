/*
 * Holds fixed URL constants and resolves the house API base through UrlUtil.getCommonUrl with the
 * houseUrl key; Commrequest uses getHouseUrl as the prefix for every house request.
 */
package com.syrotro.mobile.common;

import android.content.Context;

import com.syrotro.mobile.news.UrlUtil;

public class LocalConstants {
    public static final String DEBUG = "https://config.example/config/index.json";
    public static final String RELEASE = "https://config.example/config/index.json";
    public static final String HOUSE_URL = "http://house-api.example:8099";

    /** 房产接口地址：取自 config 设置的 commonUrl.houseUrl。 */
    public static String getHouseUrl(Context context) {
        return UrlUtil.getCommonUrl(context, "houseUrl");
    }
}
