/*
 * Same callback pair as ResponseListener, but it carries BasePageJsonBean on both success and
 * failure.
 */
package com.syrotro.mobile.https;

import com.syrotro.mobile.entrys.BasePageJsonBean;

public interface ResponsePageListener<T> {
	
	void onResponse(BasePageJsonBean tag, int requestCode);
	
	void onFailure(BasePageJsonBean error, String urlTag);
}
