/*
 * One hot search word as parsed from JSON: its name plus three display colors.
 */
package com.syrotro.mobile.news.search;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 热门搜索词，带显示颜色
 */
public class HotWordBean extends BaseBean {
    public String name;
    public String font_color;
    public String border_color;
    public String background_color;
}
