/*
 * Text that starts with [ and ends with ] counts as JSON without being parsed; anything else must
 * parse as a fastjson object. A null data throws.
 */
package com.syrotro.mobile.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * 作用：判断是否是一个可被解析的json数据
 */
public class ParseIsJsonUtil {

    public static boolean isJson(String data) {
        if (data.startsWith("[") && data.endsWith("]")) {
            return true;
        } else {
            try {
                JSON.parseObject(data);
                return true;
            } catch (JSONException e) {
                return false;
            }
        }
    }
}
