/*
 * Holds one video-report emoticon entry as a serializable bean. It stores the entry's key, display
 * name and local file path as plain Strings, each read and written through a matching getter and
 * setter.
 */
package com.syrotro.mobile.news.video.face;

import java.io.Serializable;

/**
 * 视频报道表情对象
 */
public class VideoFaceBean implements Serializable {
	
	private String key; //String File(String调用编码)
	private String faceName; //String File(String表情名称)
	private String localPath; //String File(String表情本地地址)

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getFaceName() {
		return faceName;
	}
	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}
	public String getLocalPath() {
		return localPath;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
}
