/*
 * Plain data holder for one video: its playback url and its cover image url, each read and written
 * through a getter and setter pair with no checks or defaults.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * A video of a story (NewsDetail.videoList).
 */
public class VideoBean extends BaseBean {
    private String url;
    private String cover_image;//封面

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }
}
