package com.syrotro.mobile.entrys;

/**
 * 描述：单个公共服务实体bean
 */
public class ServeBean extends BaseBean {
	
	/**公共服务图标icon字段*/
	public String icon;
	
	/**公共服务代码code字段*/
	public String code;
	
	/**公共服务名称name字段*/	
	public String name;
	
	/**公共服务连接字段*/	
	public String link;
}
