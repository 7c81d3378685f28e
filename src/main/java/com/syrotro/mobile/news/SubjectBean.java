/*
 * One home tab as parsed from the index: display name, code and a layout mode string, all read and
 * written through getters and setters.
 */
package com.syrotro.mobile.news;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * One column (tab) of the home subject index.
 */
public class SubjectBean extends BaseBean {
    private String name;//栏目名称
    private String code;//栏目编号
    /**
     * Kept as the raw string; nothing here rejects an unknown mode.
     */
    private String mode;//栏目样式，如 normal_list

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

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
