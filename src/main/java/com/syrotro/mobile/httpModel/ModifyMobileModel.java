/*
 * Public string fields token, old_mobile, new_mobile, valification_code and old_password.
 */
package com.syrotro.mobile.httpModel;

public class ModifyMobileModel extends BaseModel {
	public String token;
	public String old_mobile;
	public String new_mobile;
	public String valification_code;
	public String old_password;
}
