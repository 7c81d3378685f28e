package com.syrotro.mobile.entrys;

/**
 * 描述：服务端返回基类
 */
public class BaseJsonBean extends BaseBean{
	
	/*请求返回数据*/
	public String object;
	
	/*请求的服务器时间*/
	public String timestemp;
}
