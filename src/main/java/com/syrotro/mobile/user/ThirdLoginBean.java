package com.syrotro.mobile.user;

import com.syrotro.mobile.entrys.BaseBean;

/**
 * 第三方登录的时候返回参数
 */
public class ThirdLoginBean extends BaseBean {

	/**
	 * Holds one of ios, android, wechat or qq as the kind of binding.
	 */
	public String bindType;//bindType 绑定类型（ios 、android、wechat、qq）
	public String bindValue;//绑定号码，手机号码或邮箱或第三方登录
	public String img;//头像（qq带应该）
	public String nick;
}
