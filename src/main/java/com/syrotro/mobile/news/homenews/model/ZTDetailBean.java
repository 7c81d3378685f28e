/*
 * Display fields for a topic detail, with head_bg and a list of ZTChildListBean children, the same
 * child type GXDetailBean uses.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

import java.util.List;

/**
 * 主题详情，只包含视图层需要展现的数据
 */
public class ZTDetailBean extends BaseBean {

    public String description;
    public String name;
    public String code;
    public String head_bg;
    //子定制栏目code ,name,json
    public List<ZTChildListBean> children;
}
