/*
 * Holds one page of TouTiaoListBean items, with the same paging fields as BaoliaoPage in a
 * different order.
 */
package com.syrotro.mobile.entrys;

import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;

import java.util.List;

public class CollectionPage extends BaseBean {
	public long currentPage;
	
	public List<TouTiaoListBean> data;
	
	public String queryTime;
	
	public Object userdata;
	
	public long start;
	
	public long pageSize;
	
	public long totalResult;
	
	public long totalPage;
}
