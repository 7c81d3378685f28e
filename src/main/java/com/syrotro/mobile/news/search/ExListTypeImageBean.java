/*
 * Image entry with id, title, description and url, plus width and height kept as strings.
 */
package com.syrotro.mobile.news.search;

import com.syrotro.mobile.entrys.BaseBean;

public class ExListTypeImageBean  extends  BaseBean{
	public String width;
	public String title;
	public String url;
	public String height;
	public String id;
	public String description;
}
