package com.syrotro.mobile.news.zwh.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 政务号分类菜单; the menus are read as ZWHMenuSubjectBean, so nothing reads its fields.
 */
public class ZWHMenuBean extends BaseBean {
}
