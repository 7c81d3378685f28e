/*
 * Public string fields token and user_nick over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class ModifyInfoModel extends BaseModel {
	public String token;
	public String user_nick;
}
