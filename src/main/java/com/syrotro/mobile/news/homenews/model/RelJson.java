/*
 * The quoted comment inside a comment row, carrying its own id, parent id, text, time, author and
 * attachments; it reuses AttachListBean for its media list.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;
import com.syrotro.mobile.news.AttachListBean;
import java.util.List;

/**
 * The comment that a comment replies to ("relJson" of a comment row).
 */
public class RelJson extends BaseBean {
    private String id;
    /**
     * parentid is all lower case, so its bean property name is "parentid", and a JSON key must
     * match that spelling to bind.
     */
    private String parentid;
    private String content;
    private String createTime;
    /**
     * getCreator can return null, so check it before calling getName or getImgUrl on it.
     */
    private Creator creator;//可能为空
    /**
     * Same AttachListBean element type as DiscloseBean.attachList.
     */
    private List<AttachListBean> attachList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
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
