/*
 * Plain data holder for a child entry's code and name.
 */
package com.syrotro.mobile.news.zwh.model;

import com.syrotro.mobile.entrys.BaseBean;

public class ZWHChildBean extends BaseBean {

    public String code;//政务号编码
    public String name;//政务号名称
}
