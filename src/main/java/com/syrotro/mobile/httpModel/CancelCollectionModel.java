/*
 * Public string fields token and ids over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class CancelCollectionModel extends BaseModel {
	public String token;
	public String ids;
}
