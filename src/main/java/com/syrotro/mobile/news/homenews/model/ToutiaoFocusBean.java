/*
 * One banner slide: id, titles, cover image, detail URL, list type and source id, plus an optional
 * picture set with its count. Each field is set through its setter and read back through its
 * getter.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;
import java.util.ArrayList;

/**
 * One picture of the focus banner ("focusPic" array of a list index JSON).
 */
public class ToutiaoFocusBean extends BaseBean {
    private String id;
    private String title;
    private String shortTitle;
    private String image;//焦点图
    private String url;
    /**
     * Same name and type as TouTiaoListBean.listType.
     */
    private String listType;
    private String sourceId;
    /**
     * Named imageList here but images on TouTiaoListBean, and typed as ArrayList; code copying
     * between the two maps the names by hand.
     */
    private ArrayList<String> imageList;
    /**
     * A string count kept apart from imageList; nothing here checks it against imageList.size().
     */
    private String imageCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }
}
