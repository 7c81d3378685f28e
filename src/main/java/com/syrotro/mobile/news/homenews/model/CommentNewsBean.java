/*
 * One story comment: id, author, time, text, like count, and the comment it answers, each read and
 * written through a getter and setter.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * A comment of a story (hot comments, older comment lists).
 */
public class CommentNewsBean extends BaseBean {
    private String id;//评论id
    /**
     * Uses the homenews Creator, a subclass of the news Creator, so getName and getImgUrl apply.
     */
    private Creator creator;//评论人
    private String createTime;
    private String content;
    private String goodCount;//点赞数
    /**
     * Holds the quoted comment's id, text, time, author and attachments; null until setRelJson is
     * called.
     */
    private RelJson relJson;//被回复的评论

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Creator getCreator() {
        return creator;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }

    public RelJson getRelJson() {
        return relJson;
    }

    public void setRelJson(RelJson relJson) {
        this.relJson = relJson;
    }
}
