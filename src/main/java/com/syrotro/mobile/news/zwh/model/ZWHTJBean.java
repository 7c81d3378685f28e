/*
 * Holds a recommended account's name, code and icon as plain get/set properties on a BaseBean;
 * nothing here checks or changes a value, so each getter returns whatever was last stored.
 */
package com.syrotro.mobile.news.zwh.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 推荐的政务号 (ZWHListBean.recommend).
 */
public class ZWHTJBean extends BaseBean {
    private String name;
    private String code;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
