/*
 * Stores four address strings: config, static, API and rescue config. Each getter and setter
 * stores and returns the value unchanged, so a null passes straight through.
 */
package com.syrotro.mobile.common.configModle;

import java.io.Serializable;

/**
 * 描述：服务器服务地址列表
 */
public class CommonUrl implements Serializable {
	//config 配置的地址
    private String configUrl;
    //静态文件url
    private String  staticUrl;
    //api url
    private String apiUrl;
    /**
     * Has no comment of its own, but is read and written through its own accessors, like the three
     * fields above.
     */
    private String rescueConfigUrl;
    
	public String getConfigUrl() {
		return configUrl;
	}
	public void setConfigUrl(String configUrl) {
		this.configUrl = configUrl;
	}
	public String getStaticUrl() {
		return staticUrl;
	}
	public void setStaticUrl(String staticUrl) {
		this.staticUrl = staticUrl;
	}
	public String getApiUrl() {
		return apiUrl;
	}
	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}
	
	public String getRescueConfigUrl() {
		return rescueConfigUrl;
	}
	public void setRescueConfigUrl(String rescueConfigUrl) {
		this.rescueConfigUrl = rescueConfigUrl;
	}
    
}
