/*
 * Holds a URL prefix and end; toStringAllUrl concatenates them, and an unset part appears as
 * "null".
 */
package com.syrotro.mobile.httpModel;

public class BaseModel {

	public String urlPrefix;
	public String urlEnd;

	public String toStringAllUrl() {
		return urlPrefix + urlEnd;
	}

}
