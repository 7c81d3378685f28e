/*
 * Adds no fields of its own to BaseResultBean; used as a named result type.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseResultBean;

public class HouseInfoBean extends BaseResultBean {
}
