/*
 * Pairs a list of RecycleCommentNewsBean items with a server time string.
 */
package com.syrotro.mobile.entrys;

import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;

import java.util.List;

public class BasePageJsonBean extends BaseBean{
	
	/*请求返回数据*/
	public List<RecycleCommentNewsBean> page_data;
	
	/*请求的服务器时间*/
	public String timestemp;
}
