/*
 * Plain data holder with public string fields bl_id, content and token.
 */
package com.syrotro.mobile.httpModel;

public class AnserToEditorModel extends BaseModel {
	public String bl_id;
	public String content;
	public String token;
}
