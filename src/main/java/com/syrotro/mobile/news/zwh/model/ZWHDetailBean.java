/*
 * Plain data holder for one detail record, with its buttons kept as a list of ZWHChildButtonBean
 * entries.
 */
package com.syrotro.mobile.news.zwh.model;

import com.syrotro.mobile.entrys.BaseBean;

import java.util.List;

public class ZWHDetailBean extends BaseBean{
    public String name;
    public String code;
    public String icon;
    public String head_bg;
    public String description;
    public List<ZWHChildButtonBean> button_list;
}
