/*
 * One page of search results as SearchItemBean entries, with total_count for all matches.
 */
package com.syrotro.mobile.news.search;

import com.syrotro.mobile.entrys.BaseBean;

import java.util.List;

public class ResultBean extends BaseBean {
	public long total_count;
	public List<SearchItemBean>  page_data ;
}
