/*
 * Carries one private year_limit string, with no accessor in this class.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseBean;

public class HouseDetailInfoBean extends BaseBean {
    private String year_limit;

}
