/*
 * Holds one gallery picture's address, title and caption. The accessors read and write the fields
 * with no checks, so each field may be null until it is set.
 */
package com.syrotro.mobile.widget.photoview;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * One picture of a photo gallery story (imageList item).
 */
public class PhotoImageBean extends BaseBean {
    private String url;//图片地址
    private String title;//标题（取稿件的短标题或标题）
    private String description;//图片说明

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
