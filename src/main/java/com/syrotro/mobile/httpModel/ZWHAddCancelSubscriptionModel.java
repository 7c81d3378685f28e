/*
 * Public string fields status, token and subject_code over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class ZWHAddCancelSubscriptionModel extends BaseModel {
	public String status;
	public String token;
	public String subject_code;
}
