/*
 * Gives one building's id, name, address and latitude/longitude as doubles.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseBean;

public class HouseMapBean extends BaseBean {


    public String id;

    public double latitude;


    public double longitude;


    public String name;

    public String address;


}
