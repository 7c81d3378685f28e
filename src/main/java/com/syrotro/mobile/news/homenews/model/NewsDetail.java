/*
 * Carries one news item's fields as public members, mostly strings, plus a nested vote and lists
 * of title images, resources, videos and images.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class NewsDetail extends BaseBean {
    public String author;
    public String editorInCharge;
    public String title;
    public String headImage;
    public String description;
    public String listType;
    public String type;
    public String id;
    public String text;
    public String publishTime;
    public String report;
    public VoteBean vote;
    public List<String> exTitleImage;
    /**
     * resources and imageList are declared as ArrayList rather than List, so any value assigned to
     * them must be that concrete type.
     */
    public ArrayList<Resource> resources;
    public String leadTitle;
    public String photoEdit;
    public String videoEdit;
    public String audioEdit;
    public String source;
    public String shortTitle;
    public List<VideoBean> videoList;
    /**
     * audioList holds ImageBean elements rather than a separate audio type.
     */
    public List<ImageBean> audioList;
    public String photographers;
    public String subTitle;
    public String timestemp;
    public ArrayList<ImageBean> imageList;
    public String sourceId;
}
