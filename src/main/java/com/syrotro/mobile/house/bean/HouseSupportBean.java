/*
 * Extends BaseResultBean with two strings that describe one nearby facility.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseResultBean;

public class HouseSupportBean extends BaseResultBean {

    public String support_name;   //周边配套名称
    public String support_url;   //周边配套图片
}
