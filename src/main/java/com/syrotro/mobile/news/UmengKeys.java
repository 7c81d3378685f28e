/*
 * Analytics event name strings, kept as public static fields that are not final.
 */
package com.syrotro.mobile.news;

public class UmengKeys {
    public static String TB_OPEN_NEWS_WITH_TITLE = "tb_open_news_with_title";
    public static String TB_OPEN_NEWS = "tb_open_news";
    public static String TB_OPEN_SPECIAL = "tb_open_special";

}
