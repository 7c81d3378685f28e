/*
 * Wraps a result response carrying a list of map building entries.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseResultBean;

import java.util.List;

public class HouseMapPage extends BaseResultBean{
    public List<HouseMapBean> buildList;
}
