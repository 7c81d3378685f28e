/*
 * Fields for one live item: article type, URLs, image, text fields, publish begin and end times,
 * style, status, video source and an isFull flag.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 直播
 */
public class ZhiBoBean extends BaseBean {
    public String articleType;
    public String url;
    public String image;
    public String description;
    public String source;
    public String shortTitle;
    public String title;
    public String id;
    public String publishEndTime;
    public String publishBeginTime;
    public String backgroundStyle;
    public String status;

    public String videoUrl;
    public String videoType;

    /**
     * isFull is the only boolean here; every other field is a String.
     */
    public boolean isFull;
    public String sourceId;
}
