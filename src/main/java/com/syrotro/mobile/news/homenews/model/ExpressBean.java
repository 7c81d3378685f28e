/*
 * One ticker item: id, target URL, full title and short title, set through setters and read
 * through getters.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * One item of the scrolling headline ticker ("express" array of the hot index JSON).
 */
public class ExpressBean extends BaseBean {
    private String id;
    private String url;
    private String title;
    /**
     * shortTitle is a separate field; nothing here falls back to title when it is empty.
     */
    private String shortTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }
}
