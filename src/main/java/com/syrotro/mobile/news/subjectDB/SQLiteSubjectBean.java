/*
 * Mutable holder for one row of the TB_news table, with six string fields and their getters and
 * setters. SubjectBeanManager copies every field into an insert and fills a new bean from each
 * cursor row.
 */
package com.syrotro.mobile.news.subjectDB;

/**
 * 职业类别所有bean
 */
public class SQLiteSubjectBean {
    public String getHotUrl() {
        return hotUrl;
    }

    public void setHotUrl(String hotUrl) {
        this.hotUrl = hotUrl;
    }

    private String hotUrl;
    /**
     * This is the value matched by SubjectBeanManager's delete and by its lookups by code. Nothing
     * here keeps it unique.
     */
    private String code;//职业的id
    private String name;//职业的名称
    private String jsonUrl;  //缓存的地址
    private String focusUrl;
    private String newJson;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewJson() {
        return newJson;
    }

    public void setNewJson(String newJson) {
        this.newJson = newJson;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getFocusUrl() {
        return focusUrl;
    }

    public void setFocusUrl(String focusUrl) {
        this.focusUrl = focusUrl;
    }
}
