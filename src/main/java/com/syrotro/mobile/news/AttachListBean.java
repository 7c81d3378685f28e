/*
 * Attachment record of a post: type code, thumbnail, preview and full URLs, and preview size, all
 * kept as strings. DiscloseBean and RelJson use it as the element type of their attachment lists.
 */
package com.syrotro.mobile.news;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 附件列表 (same fields as zwh.TWZBAttachListBean, with accessors).
 */
public class AttachListBean extends BaseBean {
    /**
     * Only codes 3 and 5 are noted; the value is a string, so it is compared as text such as "3"
     * or "5", not as a number.
     */
    private String type;//3 图片，5 视频
    private String thumbnailUrl;//预览文件
    private String previewUrl;//预览图片全路径
    private String fullUrl;//附件全路径
    /**
     * Width and height are strings; they must be parsed before computing an aspect ratio, and are
     * null until set.
     */
    private String width;//预览图片宽度
    private String height;//预览图片高度

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
