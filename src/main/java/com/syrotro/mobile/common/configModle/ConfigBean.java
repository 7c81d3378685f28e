/*
 * Groups one whole configuration: update info, help links, a timestamp string, server addresses,
 * start-screen content, face and article-style settings, a public-service page address and default
 * app settings. Each nested object is kept by reference through plain getters and setters, so a
 * caller that changes a returned object changes the one held here. Most fields are declared after
 * the accessors that use them, which Java allows.
 */
package com.syrotro.mobile.common.configModle;

import java.io.Serializable;

public class ConfigBean implements Serializable {
	
	public FaceBean getFace() {
		return face;
	}
	
	public void setFace(FaceBean face) {
		this.face = face;
	}
	
	public ContentHtmlHead getContentHtmlHead() {
		return contentHtmlHead;
	}
	
	public void setContentHtmlHead(ContentHtmlHead contentHtmlHead) {
		this.contentHtmlHead = contentHtmlHead;
	}
	public String getTimestemp() {
		return timestemp;
	}
	public void setTimestemp(String timestemp) {
		this.timestemp = timestemp;
	}
	public CommonUrl getCommonUrl() {
		return commonUrl;
	}
	public void setCommonUrl(CommonUrl commonUrl) {
		this.commonUrl = commonUrl;
	}
	public Start getStart() {
		return start;
	}
	public void setStart(Start start) {
		this.start = start;
	}
	/**
	 * The underscore in the name carries into its accessors, getApp_update and setApp_update.
	 */
	private AppUpdate app_update;
	public AppUpdate getApp_update() {
		return app_update;
	}
	public void setApp_update(AppUpdate app_update) {
		this.app_update = app_update;
	}
	private ReadMe readme;
	/**
	 * The timestamp is kept as text and is not parsed into a number or date here.
	 */
	private String timestemp;
	private CommonUrl commonUrl;
	private Start start;
	
	private FaceBean face;
	
	private ContentHtmlHead contentHtmlHead;
	
	private String szb;
	/**公共服务手机版地址*/
	private String publicServicePageUrl;
	
    private AppDefaultSetting appDefaultSetting;

	/**获取公共服务手机版地址*/
	public String getPublicServicePageUrl() {
		return publicServicePageUrl;
	}
	
	/**设置公共服务手机版地址*/
	public void setPublicServicePageUrl(String publicServicePageUrl) {
		this.publicServicePageUrl = publicServicePageUrl;
	}

	public AppDefaultSetting getAppDefaultSetting() {
		return appDefaultSetting;
	}

	public void setAppDefaultSetting(AppDefaultSetting appDefaultSetting) {
		this.appDefaultSetting = appDefaultSetting;
	}
	public ReadMe getReadme() {
		return readme;
	}
	public void setReadme(ReadMe readme) {
		this.readme = readme;
	}
}
