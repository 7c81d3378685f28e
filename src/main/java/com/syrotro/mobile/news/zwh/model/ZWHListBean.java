/*
 * Plain data holder for one list entry, where count is stored as a string but type as an int.
 */
package com.syrotro.mobile.news.zwh.model;

import com.syrotro.mobile.entrys.BaseBean;

import java.util.List;

public class ZWHListBean extends BaseBean {
    public String code;
    public String name;
    public String icon;
    public String count;
    public int type;
    public String description;
    public List<ZWHTJBean> recommend;
}
