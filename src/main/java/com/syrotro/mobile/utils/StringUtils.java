package com.syrotro.mobile.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 是否含有汉字
     */
    public static boolean isContainChinese(String str) {
        return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    /**
     * 提交前整理文本：去掉表情等四字节字符，多个空白合成一个
     */
    public static String getUpDataRules(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[^\\u0000-\\uFFFF]", "").replaceAll("\\s+", " ").trim();
    }

    /**
     * 是否是手机号
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
