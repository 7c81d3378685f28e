/*
 * Holds three help links as strings: a protocol page and separate Android and iOS help pages. Each
 * getter and setter stores and returns its value unchanged.
 */
package com.syrotro.mobile.common.configModle;

import java.io.Serializable;

/**
 * 描述：帮助
 */
public class ReadMe implements Serializable {
	private String protocolUrl;
	private String androidHelpUrl;
	private String iosHelpUrl;

	public String getProtocolUrl() {
		return protocolUrl;
	}
	public void setProtocolUrl(String protocolUrl) {
		this.protocolUrl = protocolUrl;
	}
	public String getAndroidHelpUrl() {
		return androidHelpUrl;
	}
	public void setAndroidHelpUrl(String androidHelpUrl) {
		this.androidHelpUrl = androidHelpUrl;
	}
	public String getIosHelpUrl() {
		return iosHelpUrl;
	}
	public void setIosHelpUrl(String iosHelpUrl) {
		this.iosHelpUrl = iosHelpUrl;
	}
}
