/*
 * Plain data holder pairing a code with its status, kept as text.
 */
package com.syrotro.mobile.news.zwh.model;

import com.syrotro.mobile.entrys.BaseBean;

public class ZWHSubscribeBean extends BaseBean{

    public String code;
    public String status;
}
