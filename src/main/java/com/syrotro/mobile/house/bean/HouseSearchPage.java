/*
 * Wraps a result response carrying a list of building list entries.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseResultBean;

import java.util.List;

public class HouseSearchPage extends BaseResultBean {
    public List<HouseListBean> buildList;
}
