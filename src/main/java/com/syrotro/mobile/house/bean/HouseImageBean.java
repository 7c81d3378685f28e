/*
 * Describes one image by its URL and its display name.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseBean;

public class HouseImageBean extends BaseBean {

    public String imgurl;

    public String imgname;
}
