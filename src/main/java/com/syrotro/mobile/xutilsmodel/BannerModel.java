package com.syrotro.mobile.xutilsmodel;

import java.util.List;

/**
 * The five lists are parallel: one banner's values share the same index across all of them.
 */
public class BannerModel {
	public List<String> ids;// 链接id
	public List<String> tips;// 信息标题
	public List<String> urls;// 链接地址
	public List<String> imgs;// 图片地址
	public List<String> types;// 获取信息的方式
}
