/*
 * Holds a reply's msg, data and code, all as strings.
 */
package com.syrotro.mobile.entrys;

/**
 * 描述：保存json返回记录数 记录数为0，不需要二次解析
 */
public class BaseResultBean extends BaseBean{
	
	public String msg;
	public String data;
	public String code;
}
