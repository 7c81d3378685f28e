/*
 * Serializable holder for one string, json, read and written through its getter and setter.
 */
package com.syrotro.mobile.common.configModle;

import java.io.Serializable;

/**
 * 描述：表情包配置，json 为表情索引文件地址
 */
public class FaceBean implements Serializable {
    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
