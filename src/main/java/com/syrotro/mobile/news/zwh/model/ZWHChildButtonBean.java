package com.syrotro.mobile.news.zwh.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * Element type of ZWHDetailBean.button_list; the colours and style are kept as raw strings.
 */
public class ZWHChildButtonBean extends BaseBean{
    public String name;//菜单名称
    public String url;//菜单url
    public String icon;//图标url
    public String backColor;//背景色
    public String fontColor;//字体色
    public String style;//类型
}
