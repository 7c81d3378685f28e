/*
 * Reads values from the JSON config stored under the "config" preference and parses it again on
 * every call. The address getters read keys of the "commonUrl" object, while the push default and
 * the help address are read through ConfigBean. When no config is stored they return "" or false.
 */
package com.syrotro.mobile.news;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.common.configModle.ConfigBean;
import com.syrotro.mobile.utils.SPUtils;

public class UrlUtil {
    /**
     * Gives the same result as getCommonUrl with "apiUrl". A stored config that lacks "commonUrl"
     * throws here.
     */
    public static String getApiUrl(Context mContext) {
        String updateUrl = "";
        String groupJsonString = (String) SPUtils.get(mContext, "config", "");
        if (!groupJsonString.isEmpty()) {
            JSONObject configJSONObject = JSON.parseObject(groupJsonString);
            JSONObject commonUrl = configJSONObject.getJSONObject("commonUrl");
            updateUrl = commonUrl.getString("apiUrl");
        }
        return updateUrl;
    }

    public static String getConfigUrl(Context mContext) {
        return getCommonUrl(mContext, "configUrl");
    }

    /** An address of the stored config's "commonUrl" block ("" with no config). */
    public static String getCommonUrl(Context mContext, String name) {
        String updateUrl = "";
        String groupJsonString = (String) SPUtils.get(mContext, "config", "");
        if (!groupJsonString.isEmpty()) {
            JSONObject configJSONObject = JSON.parseObject(groupJsonString);
            JSONObject commonUrl = configJSONObject.getJSONObject("commonUrl");
            updateUrl = commonUrl.getString(name);
        }
        return updateUrl;
    }

    public static String getStaticUrl(Context mContext) {
        String updateUrl = "";
        String groupJsonString = (String) SPUtils.get(mContext, "config", "");
        if (!groupJsonString.isEmpty()) {
            JSONObject configJSONObject = JSON.parseObject(groupJsonString);
            JSONObject commonUrl = configJSONObject.getJSONObject("commonUrl");
            updateUrl = commonUrl.getString("staticUrl");
        }
        return updateUrl;
    }

    public static boolean getPushDefaultStatu(Context mContext) {
        boolean updateUrl = false;
        String groupJsonString = (String) SPUtils.get(mContext, "config", "");
        if (!groupJsonString.isEmpty()) {
            JSONObject configJSONObject = JSON.parseObject(groupJsonString);
            // Binds the whole config to ConfigBean and returns the pushMessage flag of its app
            // default settings.
            ConfigBean bean = JSON.parseObject(groupJsonString, ConfigBean.class);
            return bean.getAppDefaultSetting().isPushMessage();
        }
        return updateUrl;
    }

    public static String getHelperUrl(Context mContext) {
        String updateUrl = "";

        String groupJsonString = (String) SPUtils.get(mContext, "config", "");
        if (!groupJsonString.isEmpty()) {
            JSONObject configJSONObject = JSON.parseObject(groupJsonString);
            ConfigBean bean = JSON.parseObject(groupJsonString, ConfigBean.class);
            // Returns the protocol address from the config's readme section.
            return bean.getReadme().getProtocolUrl();
        }
        return updateUrl;
    }
}
