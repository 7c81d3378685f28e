/*
 * Holds one vote option's id, name, value and percent as public strings on top of BaseBean.
 */
package com.syrotro.mobile.news.homenews.view;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 投票选项实体类
 */
public class VoteItemBean extends BaseBean {
	public String id;		
	public String name;		
	public String percent;		
	public String value;
}
