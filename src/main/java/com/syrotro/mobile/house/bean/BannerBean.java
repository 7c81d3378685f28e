/*
 * Carries one banner entry for the home carousel; toString returns its description text, and
 * banner_type picks what a click opens.
 */
package com.syrotro.mobile.house.bean;

import com.syrotro.mobile.entrys.BaseBean;

public class BannerBean extends BaseBean {
    
    public String url;

    public int banner_type;

    public String building_id;

    public String banner_describe;

    public String banner_imgurl;

    @Override
    public String toString() {
        return banner_describe;
    }
}
