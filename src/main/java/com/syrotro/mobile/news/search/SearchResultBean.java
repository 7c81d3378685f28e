package com.syrotro.mobile.news.search;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * Wraps a search response as a status code string plus a DataBean payload.
 */
public class SearchResultBean extends BaseBean{
	public DataBean data;
	public String code;

}
