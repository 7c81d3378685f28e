/*
 * One row shared by several news lists, with every field a string except images, tags and the
 * selected flag. listType and noArticleListType hold the row style codes, url holds the detail
 * JSON address, and the video fields serve video rows. collectionId and selected support the
 * favourites list, where selected is local edit state.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of a news list (page_data items, headline lists, search results, favourites),
 * parsed by fastjson from the list JSON.
 */
public class TouTiaoListBean extends BaseBean {
    private String id;//文章id
    private String title;//标题
    private String shortTitle;//短标题
    private String listType;//列表样式
    private String noArticleListType;//非文章类型的样式
    private String url;//详情json地址
    private String image;//封面图
    /**
     * Declared as List while tags uses ArrayList; both are null until set.
     */
    private List<String> images;//列表图片
    /**
     * imageCount is a string, separate from images; it must be parsed before comparing with
     * images.size().
     */
    private String imageCount;//图集图片数
    private String flagStr;//来源标记
    private String publishTime;//发布时间
    /**
     * Typed as ArrayList rather than List, so setTags needs an ArrayList and a plain List must be
     * copied first.
     */
    private ArrayList<TouTiaoTagBean> tags;//标签
    private String sourceId;
    /**
     * Kept as a string code, so it is compared with "1", "2" or "3" as text.
     */
    private String videoType;//视频类型：1、2、3
    private String videoUrl;//视频地址
    private String collectionId;//收藏id
    /**
     * Starts false on every new row object, so a freshly parsed list carries no earlier
     * selections.
     */
    private boolean selected;//收藏列表编辑时是否选中，本地状态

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

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getNoArticleListType() {
        return noArticleListType;
    }

    public void setNoArticleListType(String noArticleListType) {
        this.noArticleListType = noArticleListType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public String getFlagStr() {
        return flagStr;
    }

    public void setFlagStr(String flagStr) {
        this.flagStr = flagStr;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public ArrayList<TouTiaoTagBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TouTiaoTagBean> tags) {
        this.tags = tags;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
