/*
 * The annotation tells xUtils to build this object with JsonResponseParser; toString returns
 * whatever setTest stored, or null if setTest was never called.
 */
package com.syrotro.mobile.xutilsmodel;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils 请求结果：原样保存服务端返回的文本，toString 返回该文本
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BaiduResponse {
    private String test;

    public void setTest(String test) {
        this.test = test;
    }

    @Override
    public String toString() {
        return test;
    }
}
