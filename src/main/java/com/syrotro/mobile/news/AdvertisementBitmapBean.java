/*
 * Serializable record of a splash ad: image address, link, format and a local file path, so it can
 * be passed whole as an Intent extra, as the detail page does with "advBean".
 */
package com.syrotro.mobile.news;

import java.io.Serializable;

/**
 * 闪屏广告：图片地址、点击链接、格式，以及下载到本地后的路径
 */
public class AdvertisementBitmapBean implements Serializable {
    private String imgUrl;
    private String linkUrl;
    private String format;
    /**
     * Null until setLocalPath is called.
     */
    private String localPath;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
