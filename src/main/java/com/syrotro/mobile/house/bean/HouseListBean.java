/*
 * Describes one item of a building list. The home fragment's click handler reads type: 1 opens the
 * building detail by id, while 2 and 3 open h5Url in a web page, but only when h5Url is non-empty.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseBean;

public class HouseListBean extends BaseBean {
    public int type;

    public String name;


    public String id;


    public String keywords;


    public String thumbnailurl;


    public String address;


    public String areaName;

    public String advertise_url;

    public String img_title;


    public String ad_imgurl;

    public float average_price;//均价


    public String price_range;


    public int min_acreage;//户型面积最小值


    public int max_acreage;//户型面积最大值


    public int hot_status;//热门推荐状态


    public int recommend_status;//状态


    public String h5Url;


    public int sale_status;//在售状态


}
