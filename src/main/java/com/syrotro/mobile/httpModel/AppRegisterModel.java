/*
 * Public string fields marker, device_code, model, os_version, app_version and platform.
 */
package com.syrotro.mobile.httpModel;

public class AppRegisterModel extends BaseModel {
	public String marker;
	public String device_code;
	public String model;
	public String os_version;
	public String app_version;
	public String platform;
}
