/*
 * Wraps a result response carrying a list of room loan options.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseResultBean;

import java.util.List;

public class HouseRoomNumPage extends BaseResultBean{
    public List<HouseLoanBean> houseInfo;
}
