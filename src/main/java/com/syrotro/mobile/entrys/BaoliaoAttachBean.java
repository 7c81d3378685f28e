/*
 * Describes one attachment. Its size is a long, while width and height are strings.
 */
package com.syrotro.mobile.entrys;

public class BaoliaoAttachBean extends BaseBean {
	public String oriName;
	
	public String previewUrl;
	
	public String thumbnailUrl;
	
	public long fileSize;
	
	public String width;
	
	public String height;
	
	public String convertFlag;
}
