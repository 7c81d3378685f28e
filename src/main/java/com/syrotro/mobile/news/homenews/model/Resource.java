package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * A resource entry of a story (NewsDetail.resources); nothing reads its fields.
 */
public class Resource extends BaseBean {
}
