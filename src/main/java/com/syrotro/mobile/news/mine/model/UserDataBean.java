/*
 * Response body holding a user's UserInfo together with a token string.
 */
package com.syrotro.mobile.news.mine.model;

import com.syrotro.mobile.entrys.BaseBean;
import com.syrotro.mobile.entrys.UserInfo;

public class UserDataBean  extends BaseBean {
	public UserInfo userinfo;
	public String token;
}
