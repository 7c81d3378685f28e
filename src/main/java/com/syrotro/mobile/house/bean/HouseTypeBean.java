/*
 * Describes one floor layout by name, subtitle, area, price, description, image URL and id, all as
 * strings, plus an int issale flag.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseResultBean;

public class HouseTypeBean extends BaseResultBean {

    public String type_name;


    public String type_subname;


    public String type_area;


    public int issale;


    public String type_price;


    public String type_describe;


    public String type_imgurl;


    public String id;

}
