/*
 * Has the same three string fields as BaseResultBean, as a distinct type.
 */
package com.syrotro.mobile.entrys;

/**
 * 描述：保存json返回记录数 记录数为0，需要二次解析
 */
public class BaseResultPageBean extends BaseBean{
	
	public String msg;
	public String data;
	public String code;
}
