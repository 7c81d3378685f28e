/*
 * Search response: the condition searched, sid, and a ResultBean2 page of results.
 */
package com.syrotro.mobile.news.search;

import com.syrotro.mobile.entrys.BaseBean;

public class DataBean  extends BaseBean {
	public String condition;
	public String sid;
	public ResultBean2 result;
}
