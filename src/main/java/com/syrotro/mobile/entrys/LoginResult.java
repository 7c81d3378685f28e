/*
 * Pairs a login token string with the user's UserInfo record.
 */
package com.syrotro.mobile.entrys;

/**
 * 描述：登录返回结果
 */
public class LoginResult extends BaseBean {
	
	public String token;
	
	public UserInfo userinfo;
	
}
