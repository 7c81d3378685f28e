/*
 * One tip in a tip list: ids, text, time, place, counters, the poster and any attachments, all set
 * through setters and read through getters. Counts and time are kept as strings, so display code
 * can show them directly but must parse them before doing arithmetic.
 */
package com.syrotro.mobile.news;

import com.syrotro.mobile.entrys.BaseBean;
import java.util.List;

/**
 * 爆料列表的一条 (page_data item of the baoliao lists).
 */
public class DiscloseBean extends BaseBean {
    private String id;
    private String sourceId;
    private String content;
    private String createTime;
    private String locationStr;//位置
    /**
     * commentCount and goodCount are strings; changing a count locally means parsing it and
     * writing the result back through the setter.
     */
    private String commentCount;
    private String goodCount;
    /**
     * The poster is the com.syrotro.mobile.news Creator, which exposes getName and getImgUrl.
     */
    private Creator creator;
    /**
     * Null until setAttachList is called, so readers check before iterating.
     */
    private List<AttachListBean> attachList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }

    public Creator getCreator() {
        return creator;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    public List<AttachListBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<AttachListBean> attachList) {
        this.attachList = attachList;
    }
}
