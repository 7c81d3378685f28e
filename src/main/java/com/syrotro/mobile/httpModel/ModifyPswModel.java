/*
 * Public string fields token, new_password and old_password over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class ModifyPswModel extends BaseModel {
	public String token;
	public String new_password;
	public String old_password;
}
