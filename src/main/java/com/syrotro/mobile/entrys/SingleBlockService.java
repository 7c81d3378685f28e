/*
 * A service block holding a list of ServeBean items. Its no-argument constructor sets type to 1.
 */
package com.syrotro.mobile.entrys;

import java.util.List;

/**
 * 描述：单行公共服务实体
 */
public class SingleBlockService extends BaseServeBean {
	/** 
	 * 
	 *  单个的服务列表
	 *  
	*/ 
	public List<ServeBean> list;
	
	public SingleBlockService() {
		super();
		this.type = 1;
	}
}
