/*
 * Public string fields bl_id and token over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class GoodBaoliaoModel extends BaseModel {
	public String bl_id;
	public String token;
}
