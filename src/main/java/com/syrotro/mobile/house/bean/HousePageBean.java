/*
 * Holds one page of the home response: banner entries plus a building list.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseResultBean;

import java.util.List;

public class HousePageBean extends BaseResultBean {

    public List<BannerBean> banner;

    public List<HouseListBean> list;


}
