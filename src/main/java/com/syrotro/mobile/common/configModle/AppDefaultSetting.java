/*
 * Holds three default app settings: a push flag, a display mode and a font size. Each has a plain
 * getter and setter. Until set, the flag is false and the two numbers are 0.
 */
package com.syrotro.mobile.common.configModle;

import java.io.Serializable;

/**
 * 描述：支持格式
 */
public class AppDefaultSetting implements Serializable{
	//支持推送消息
	private boolean pushMessage;
	//显示模式
	private int showMode;
	//文字大小
	private int textFontSize;
	
	public boolean isPushMessage() {
		return pushMessage;
	}
	public void setPushMessage(boolean pushMessage) {
		this.pushMessage = pushMessage;
	}
	public int getShowMode() {
		return showMode;
	}
	public void setShowMode(int showMode) {
		this.showMode = showMode;
	}
	public int getTextFontSize() {
		return textFontSize;
	}
	public void setTextFontSize(int textFontSize) {
		this.textFontSize = textFontSize;
	}
}
