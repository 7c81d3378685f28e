/*
 * Holds the name, focus URL, code and ZTChildListBean children of a custom column, keeping only
 * what the view shows.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

import java.util.List;

/**
 * 个性定制详情，只保存视图层需要展示出来的数据
 */
public class GXDetailBean extends BaseBean {
    public String name;
    public String focusUrl;
    public String code;
    public List<ZTChildListBean> children; //子定制栏目code ,name,json
}
