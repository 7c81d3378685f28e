/*
 * Public string fields password and code over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class LoginModel extends BaseModel {
	public String password;
	public String code;
}
