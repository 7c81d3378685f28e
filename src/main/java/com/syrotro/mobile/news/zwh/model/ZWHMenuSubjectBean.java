/*
 * Pairs a code and name with a plain list of strings in zwhList.
 */
package com.syrotro.mobile.news.zwh.model;

import com.syrotro.mobile.entrys.BaseBean;

import java.util.List;

public class ZWHMenuSubjectBean extends BaseBean {
    public String code;
    public String name;
    public List<String> zwhList;
}
