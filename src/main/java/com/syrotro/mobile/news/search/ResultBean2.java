/*
 * One page of results as TouTiaoListBean entries plus total_count; DataBean carries it as its
 * result.
 */
package com.syrotro.mobile.news.search;

import com.syrotro.mobile.entrys.BaseBean;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;

import java.util.List;

public class ResultBean2 extends BaseBean {
	public long total_count;
	public List<TouTiaoListBean>  page_data ;
}
