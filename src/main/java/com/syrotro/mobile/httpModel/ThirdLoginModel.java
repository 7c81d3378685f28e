/*
 * Public string fields img, bindType, bindValue and nick over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class ThirdLoginModel extends BaseModel {
	public String img;
	public String bindType;
	public String bindValue;
	public String nick;
}
