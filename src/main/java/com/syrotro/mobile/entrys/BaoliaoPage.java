/*
 * Wraps one page of BaoliaoBean items with paging counters held as longs.
 */
package com.syrotro.mobile.entrys;

import java.util.List;

public class BaoliaoPage extends BaseBean {
	public List<BaoliaoBean> data;
	
	public String queryTime;
	
	public Object userdata;
	
	public long start;
	
	public long currentPage;
	
	public long pageSize;
	
	public long totalResult;
	
	public long totalPage;
}
