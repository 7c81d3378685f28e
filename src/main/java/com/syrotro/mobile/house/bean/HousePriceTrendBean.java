/*
 * Pairs a time label with the building price recorded for that time.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseBean;

public class HousePriceTrendBean extends BaseBean{

    public String time;


    public float building_price;

}
