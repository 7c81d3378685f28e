/*
 * Keeps the user's subscribed topic codes as one JSON array string under the preference key
 * "userZWHList", with operations to fetch it from the server, read it, add a code, remove a code
 * and test membership. getSubscribeListState writes the server's codes into that key and
 * broadcasts "com.tbzwh.subscription.refresh". The add, delete, read and status methods each parse
 * the whole stored string into ZWHSubscribeBean objects. The add and delete methods then change
 * that list in memory and write the whole array back. clearUserZWHList removes the key entirely,
 * so later reads see it as empty.
 */
package com.syrotro.mobile.news.zwh.commonUtil;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.zwh.model.ZWHSubscribeBean;
import com.syrotro.mobile.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ZWHSubscribeUtil {
	
	
	/**
	 * 获取主题订阅列表
	 */
	public static List<ZWHSubscribeBean> getSubscribeListState(final  Context context){
		// The returned list is filled only inside onResponse, which may run after this method has
		// returned. Callers that need the server result can read getSubList once the refresh
		// broadcast arrives.
		List<String> zwhMenuList=new ArrayList<String>();
		 final List<ZWHSubscribeBean> list = new ArrayList<ZWHSubscribeBean>();
		Commrequest.querySubscribe( context, new ResponseListener(){

			// On failure nothing is stored and no refresh broadcast is sent, so the previous
			// stored list stays as it was.
			@Override
			public void onFailure(BaseJsonBean arg0,String error) {
			}
			@Override
			public void onResponse(BaseJsonBean object, int errorno) {
				// A null or empty payload stores "" rather than leaving the old list, so every
				// reader then treats the user as having no subscriptions.
				if (object.object != null && !object.object.equals("")) {
					JSONArray jsonArray = JSON.parseArray(object.object.toString());
					   for (int i = 0 ;i<jsonArray.size();i++) {
						   ZWHSubscribeBean zwhSubscribeBean = new ZWHSubscribeBean();
						    // Each array element becomes one bean, marked subscribed. For example,
						    // a payload ["a1","b2"] gives two beans with codes "a1" and "b2", both
						    // with status "1".
						    zwhSubscribeBean.code = jsonArray.get(i).toString();
						    zwhSubscribeBean.status = "1";
						    list.add(zwhSubscribeBean);
					   }
					  JSONArray zwhMenulist=new JSONArray(); 
		            		for (int i =0;i<list.size();i++) {
		            			// Each bean is turned into a JSON object, so the stored array
		            			// holds objects with code and status. getSubList and the other
		            			// readers parse those objects back into beans.
		            			zwhMenulist.add(JSON.parseObject(JSONObject.toJSONString(list.get(i))));
		            		}
		                	SPUtils.put(context,"userZWHList",zwhMenulist.toJSONString());
					}else{
						SPUtils.put(context,"userZWHList","");
					}
				// Sent on every response, including the empty case, so listeners refresh even when
				// the list was cleared.
				Intent intent = new Intent("com.tbzwh.subscription.refresh");
				context.sendBroadcast(intent);
			}});
		return list;
	}
		private void sendZWHStatuBroadcast(Context context){
			String action = "com.tbzwh.subscription.refresh";
	        Intent intent = new Intent(action);
	        context.sendBroadcast(intent);
		}
	
	
	
	//订阅列表封装成对象
	public static List<ZWHSubscribeBean> getSubList(Context context){
		List<ZWHSubscribeBean> list = new ArrayList<ZWHSubscribeBean>();
		String zwhSubscribeList = "";
		// A missing key comes back as the default "", so the method returns an empty list.
		zwhSubscribeList =(String) SPUtils.get(context, "userZWHList", "");
		JSONArray jsonArray;
		if (zwhSubscribeList != null &&!zwhSubscribeList.equals("")) {
			jsonArray=JSONArray.parseArray(zwhSubscribeList);
			   JSONArray  jsonArray1 =   JSON.parseArray(zwhSubscribeList);
			//获取ZWH主题列表
			if (jsonArray.size()>0) {
				for (int i = 0;i<jsonArray.size();i++) {
					ZWHSubscribeBean zwhSubscribeBean = JSON.parseObject(jsonArray.get(i).toString(), ZWHSubscribeBean.class);
					list.add(zwhSubscribeBean);
				}
			}
		}
		return list;
	}
	//添加订阅主题的列表
	@SuppressWarnings("static-access")
	public static void addZWHSubscribe(Context context,String code){
		// The stored list is loaded first and the whole array is rewritten at the end, so
		// concurrent writers to "userZWHList" can overwrite each other.
		List<ZWHSubscribeBean> list = new ArrayList<ZWHSubscribeBean>();
		String zwhSubscribeList = "";
		zwhSubscribeList =(String) SPUtils.get(context, "userZWHList", "");
		JSONArray jsonArray;
		if (zwhSubscribeList != null &&!zwhSubscribeList.equals("")) {
			jsonArray=JSONArray.parseArray(zwhSubscribeList);
			   JSONArray  jsonArray1 =   JSON.parseArray(zwhSubscribeList);
			//获取ZWH主题列表
			if (jsonArray.size()>0) {
				for (int i = 0;i<jsonArray.size();i++) {
					ZWHSubscribeBean zwhSubscribeBean = JSON.parseObject(jsonArray.get(i).toString(), ZWHSubscribeBean.class);
					list.add(zwhSubscribeBean);
				}
			}
		}
			ZWHSubscribeBean existedZWHSubscribe = new ZWHSubscribeBean();
			existedZWHSubscribe.code = code;
			existedZWHSubscribe.status = "1";
		// The code is appended only if no stored bean has it. For example, with stored [a1],
		// adding "a1" leaves [a1] and adding "b2" gives [a1, b2].
		if(list.size()>0){
			boolean exist = false;
			for (int i = 0; i < list.size(); i++) {
				if(code.equals(list.get(i).code))
					exist = true;
			}
			if (!exist) {
				list.add(existedZWHSubscribe);
			}
		}else {
			list.add(existedZWHSubscribe);
		}
			JSONArray zwhMenulist=new JSONArray(); 
			for (int i =0;i<list.size();i++) {
				zwhMenulist.add(JSON.parseObject(JSONObject.toJSONString(list.get(i))));
			}
        	// The array is written back even when the code was already present, which leaves the
        	// content unchanged.
        	SPUtils.put(context,"userZWHList",zwhMenulist.toJSONString());
		}
	//删除订阅主题
	public static void delZWHSubscribe(Context context,String code){
		List<ZWHSubscribeBean> list = new ArrayList<ZWHSubscribeBean>();
		String zwhSubscribeList = "";
		zwhSubscribeList =(String) SPUtils.get(context, "userZWHList", "");
		JSONArray jsonArray;
		if (zwhSubscribeList != null &&!zwhSubscribeList.equals("")) {
			jsonArray=JSONArray.parseArray(zwhSubscribeList);
			   JSONArray  jsonArray1 =   JSON.parseArray(zwhSubscribeList);
			//获取ZWH主题列表
			if (jsonArray.size()>0) {
				for (int i = 0;i<jsonArray.size();i++) {
					ZWHSubscribeBean zwhSubscribeBean = JSON.parseObject(jsonArray.get(i).toString(), ZWHSubscribeBean.class);
					// Every stored entry with a matching code is dropped, not just the first. An
					// unknown code still rewrites the list unchanged.
					if(!zwhSubscribeBean.code.equals(code)){
						list.add(zwhSubscribeBean);
					}
				}
			}
		}
			JSONArray zwhMenulist=new JSONArray(); 
			for (int i =0;i<list.size();i++) {
				zwhMenulist.add(JSON.parseObject(JSONObject.toJSONString(list.get(i))));
			}
        	SPUtils.put(context,"userZWHList",zwhMenulist.toJSONString());
        	
	}
	
	/**
	 * Returns true at the first stored bean whose code equals the given code. An empty or missing
	 * stored list gives false.
	 */
	public static boolean ZWHSubscribestatus(Context context,String code){
		boolean status = false;
		
		
		List<ZWHSubscribeBean> list = new ArrayList<ZWHSubscribeBean>();
		String zwhSubscribeList = "";
		zwhSubscribeList =(String) SPUtils.get(context, "userZWHList", "");
		JSONArray jsonArray;
		if (zwhSubscribeList != null &&!zwhSubscribeList.equals("")) {
			jsonArray=JSONArray.parseArray(zwhSubscribeList);
			   JSONArray  jsonArray1 =   JSON.parseArray(zwhSubscribeList);
			//获取ZWH主题列表
			if (jsonArray.size()>0) {
				for (int i = 0;i<jsonArray.size();i++) {
					ZWHSubscribeBean zwhSubscribeBean = JSON.parseObject(jsonArray.get(i).toString(), ZWHSubscribeBean.class);
					list.add(zwhSubscribeBean);
				}
			}
		}

		for(int i = 0;i<list.size();i++){
			if (list.get(i).code.equals(code)) {
				return true;
			}
		}
		return status;
	}
	
	/**
	 * Builds a list without writing preferences: the string form of each stored element, then the
	 * code appended without a duplicate check. Because stored elements are JSON objects, those
	 * strings are their JSON text.
	 */
	public static List<String> addZWHSubscribe1(Context context,String code){
		JSONArray jsonArray;
		String zwhSubscribeList = (String) SPUtils.get(context, "userZWHList", "");
		List<String> zwhSubscribeList1 = new ArrayList<String>();
		if (zwhSubscribeList != null &&!zwhSubscribeList.equals("")) {
			jsonArray=JSON.parseArray(zwhSubscribeList);
			//获取已保存的订阅项
			if (jsonArray.size()>0) {
				for (int i = 0;i<jsonArray.size();i++) { 
					zwhSubscribeList1.add(jsonArray.get(i).toString());
				}
			}
		}
		zwhSubscribeList1.add(code);
		for (int i =0;i<zwhSubscribeList1.size();i++) {
			JSONObject json=new JSONObject();
		}
		return zwhSubscribeList1;
	}
	
	public static void clearUserZWHList(Context context){
		// Deletes the key rather than storing "", but readers treat both the same way, as an empty
		// list.
		SPUtils.remove(context, "userZWHList");
	}

}
