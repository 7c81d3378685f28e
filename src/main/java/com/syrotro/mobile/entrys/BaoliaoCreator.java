/*
 * Identifies an item's author by name, numeric id and image URL.
 */
package com.syrotro.mobile.entrys;

public class BaoliaoCreator extends BaseBean {
	public String name;
	
	public long id;
	
	public String imgUrl;
}
