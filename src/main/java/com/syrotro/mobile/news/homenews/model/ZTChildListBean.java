/*
 * One child entry with its code, name and a JSON URL.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 主题子定制实体类
 */
public class ZTChildListBean extends BaseBean {
    public String code;
    public String name;
    public String jsonUrl;

}
