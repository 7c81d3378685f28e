/*
 * Describes start-screen content: one start image string, lists of floating, rotating, flash and
 * intro images, and a flash interval. Only flashImage holds AdvertisementBitmapBean objects; the
 * other lists hold plain strings. Each setter keeps the reference to the list it is given, so
 * later changes to that list show through the getter.
 */
package com.syrotro.mobile.common.configModle;

import com.syrotro.mobile.news.AdvertisementBitmapBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：启动页广告服务
 */
public class Start implements Serializable {
    //启动图片
    private String startImage;
    
    //向上浮层
    private ArrayList<String> suspendImage;
    
    //轮播广告
    private ArrayList<String> switchImage;
    
    //闪屏广告
	private ArrayList<AdvertisementBitmapBean> flashImage;

	//显示闪屏广告的时间间隔
	private String showFlashInterval;
	
	//引导页
	private ArrayList<String> introImage;
	
    public ArrayList<String> getSwitchImage() {
		return switchImage;
	}
	public void setSwitchImage(ArrayList<String> switchImage) {
		this.switchImage = switchImage;
	}
	
	public ArrayList<String> getSuspendImage() {
		return suspendImage;
	}
	public void setSuspendImage(ArrayList<String> suspendImage) {
		this.suspendImage = suspendImage;
	}
	public String getStartImage() {
		return startImage;
	}
	public void setStartImage(String startImage) {
		this.startImage = startImage;
	}
	/**
	 * The interval is held as a string. Any numeric use must parse it and handle null or
	 * non-numeric text.
	 */
	public String getShowFlashInterval() {
		return showFlashInterval;
	}
	public void setShowFlashInterval(String showFlashInterval) {
		this.showFlashInterval = showFlashInterval;
	}
	public ArrayList<String> getIntroImage() {
		return introImage;
	}
	public void setIntroImage(ArrayList<String> introImage) {
		this.introImage = introImage;
	}
	public ArrayList<AdvertisementBitmapBean> getFlashImage() {
		return flashImage;
	}
	public void setFlashImage(ArrayList<AdvertisementBitmapBean> flashImage) {
		this.flashImage = flashImage;
	}
	
    
}
