/*
 * Nine public string fields, among them action, count, net_type, gps and share_type, over
 * BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class CollectAppActionModel extends BaseModel {
	public String token;
	public String action;
	public String count;
	public String user_id;
	public String device_id;
	public String data_id;
	public String net_type;
	public String gps;
	public String share_type;
}
