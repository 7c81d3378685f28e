package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * A picture or an audio file of a story (NewsDetail.imageList / audioList).
 */
public class ImageBean extends BaseBean {
    /**
     * The same bean serves pictures and audio files; only the address is kept.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
