/*
 * Callback pair: onResponse takes a BaseJsonBean and an int code, and onFailure takes a
 * BaseJsonBean and a string tag.
 */
package com.syrotro.mobile.https;

import com.syrotro.mobile.entrys.BaseJsonBean;

public interface ResponseListener<T> {
	
	void onResponse(BaseJsonBean tag, int requestCode);
	
	void onFailure(BaseJsonBean error, String urlTag);
}
