/*
 * Single public string field phone, plus BaseModel's URL prefix and end.
 */
package com.syrotro.mobile.httpModel;

public class GetVerifycodeModel extends BaseModel {
	public String phone;
}
