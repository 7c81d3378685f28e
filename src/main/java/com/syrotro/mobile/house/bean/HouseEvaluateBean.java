/*
 * Pairs a title with its text content for one evaluation entry.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseBean;

public class HouseEvaluateBean extends BaseBean {

    public String content;

    public String title;
}
