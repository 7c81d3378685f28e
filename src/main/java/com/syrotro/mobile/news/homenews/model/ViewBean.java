package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * One block of a story body split for native rendering: a "TextView" with its text or an
 * "ImageView" with its url and size.
 */
public class ViewBean extends BaseBean {
    /**
     * The bean is fixed after construction and has no setters. Width and height stay Strings, so
     * parse them before sizing a view.
     */
    private String type;
    private String content;
    private String width;
    private String height;

    public ViewBean(String type, String content, String width, String height) {
        this.type = type;
        this.content = content;
        this.width = width;
        this.height = height;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
