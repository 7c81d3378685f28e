package com.syrotro.mobile.news.homenews.model;

/**
 * A story detail read through getters; the fields are those of NewsDetail.
 */
public class NewsDetailBean extends NewsDetail {

    /**
     * There are only getters here. The fields are inherited from NewsDetail and set there.
     */
    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getAuthor() {
        return author;
    }
}
