/*
 * Has the same comment fields as RecycleCommentNewsBean but no facevalue; the attachments use
 * AttachListBean.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;
import com.syrotro.mobile.news.AttachListBean;

import java.util.List;

public class TWRecycleCommentNewsBean extends BaseBean {
    public List<AttachListBean> attachList;
    public String goodCount;
    public String createTime;
    public RelJson relJson;
    public String id;
    public Creator creator;
    public String content;
    public String type;

}
