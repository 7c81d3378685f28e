/*
 * Public string fields code, nick, img and bindValue over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class RegisterModel extends BaseModel {
	public String code;
	public String nick;
	public String img;
	public String bindValue;
}
