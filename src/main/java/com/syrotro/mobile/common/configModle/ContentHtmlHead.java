package com.syrotro.mobile.common.configModle;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 描述：文章样式
 */
public class ContentHtmlHead extends BaseBean {
	
	/** head运行*/
	public String head;
	/** 底部运行*/
	public String footer;
}
