package com.syrotro.mobile.news.search;

import com.syrotro.mobile.entrys.BaseBean;
import com.syrotro.mobile.news.homenews.model.TouTiaoTagBean;

import java.util.List;

/**
 * Carries one search result article as public fields: ids, titles, author, publish time and
 * subject, plus nested image URL lists, typed image beans and tag beans. It extends BaseBean.
 */
public class SearchItemBean extends BaseBean{
    public String id;//文章id
    public String title;//标题
    public String shortTitle;//短标题
    public String headImage;
    public String sourceId;
    public String type;
    public String author;//作者
    public String publishTime;//发布时间
    public String subjectName;//主题名称
    public String subjectCode;//主题编号
    public String listType;
    public String noArticleListType;
    public String jsonUrl;
    public List<String> imageList;
    public List<String> exTitleImage;
    public List<ExListTypeImageBean> exListTypeImage;
    public List<TouTiaoTagBean> tags;
    
}
