/*
 * One comment entry with attachments, creator, related JSON object, content, type and a numeric
 * facevalue.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;
import com.syrotro.mobile.news.AttachListBean;

import java.util.List;

public class RecycleCommentNewsBean extends BaseBean {
    public List<AttachListBean> attachList;
    public String goodCount;
    /**
     * facevalue is an int while goodCount is a String, so the two counts arrive as different
     * types.
     */
    public int facevalue ;//评论点赞数据
    public String createTime;
    public RelJson relJson;
    public String id;
    public Creator creator;
    public String content;
    public String type;

}
