package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * A quoted comment kept as an object list by the comment adapters; nothing reads its fields.
 */
public class RelJsonObjBean extends BaseBean {
}
