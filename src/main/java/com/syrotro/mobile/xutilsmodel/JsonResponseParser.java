/*
 * Turns the raw response text for xUtils requests into BaiduResponse objects holding that text
 * unparsed: a single model, or a one-element list when a List is requested. checkResponse accepts
 * every response without checks.
 */
package com.syrotro.mobile.xutilsmodel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class JsonResponseParser implements ResponseParser {
	
	@Override
	public void checkResponse(UriRequest response) throws Throwable {
		
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result)throws Throwable {

		Object retObject = null;

		// The exact class match means a requested ArrayList or other List subtype takes the
		// single-model branch.
		if(resultClass == List.class){
			List<BaiduResponse> list = new ArrayList<BaiduResponse>();
			BaiduResponse model = new BaiduResponse();
			model.setTest(result);
			list.add(model);
			retObject = list;
		}else{
			BaiduResponse model = new BaiduResponse();
			model.setTest(result);
			retObject = model;
		}
		
		return retObject;
	}

}
