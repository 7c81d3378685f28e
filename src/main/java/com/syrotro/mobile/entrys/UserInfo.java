/*
 * Holds a user's profile. The ids and gender are longs; type, status and review state are int
 * codes, each paired with a description string. Contact fields, settings and times are all
 * strings.
 */
package com.syrotro.mobile.entrys;

public class UserInfo extends BaseBean {
	
	public long id;
	
	public long userId;
	
	public String name;
	
	public String code;
	
	public String mobile;
	
	public String phone;
	
	public long gender;
	
	public String genderDesc;
	
	public String email;
	
	public String weixin;
	
	public String qq;
	
	public String weibo;
	
	public String imgUrl;
	
	public int type;
	
	public String typeDesc;
	
	public int status;
	
	public long auditorId;
	
	public int shStatus;
	
	public String shStatusDesc;
	
	public String auditTime;
	
	public String settings;
	
	public String settingsObj;
	
	public String lastLoginTime;
	
	public String createTime;
	
}
