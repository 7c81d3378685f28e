/*
 * Stores recent search terms in SPUtils as one JSON array string under SP_SEARCH_HISTORY_KEY,
 * newest first. Saving reads the stored history back, drops any equal entry, adds the new term and
 * writes the list again, so a repeated term moves to the front instead of appearing twice.
 */
package com.syrotro.mobile.news.search;

import android.content.Context;

import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 保存搜索记录功能
 */
public class SearchHistoryHelp {
	public static final String SP_SEARCH_HISTORY_KEY = "SP_SEARCH_HISTORY_KEY";
	
	/**
	 * 保存搜索记录数组
	 */
	public static void saveSearchHistoryArray(Context context , String[] records){
		// The stored array is fully replaced, keeping the order of the records given.
		JSONArray jsonArr = new JSONArray();
		for(String record : records){
			jsonArr.put(record);
		}
		SPUtils.put(context, SP_SEARCH_HISTORY_KEY, jsonArr.toString());
	}
	public static void saveSearchHistory(Context context , String record){
		if(!StringUtils.isEmpty(record)){
			//获取存储的搜索记录
			List<String> strList = getSearchHistoryList(context, 3);
			List<String> list = new ArrayList<String>();
			JSONArray jsonArr = new JSONArray();
			//检测记录重复，如果重复不存储
			if((strList!=null)&&strList.size()>0){
				for(String oldRecord:strList){
					if(!oldRecord.equals(record)){
						list.add(oldRecord);
					}
				}
			}
			list.add(record);
			// Example: stored [c,b,a] is read back as [a,b,c]; saving "b" filters this to [a,c],
			// appends b to give [a,c,b], and reversing stores [b,c,a].
			Collections.reverse(list);
			for(String l:list){
				jsonArr.put(l);
			}
			SPUtils.put(context, SP_SEARCH_HISTORY_KEY, jsonArr.toString());
		}
	}

	/**
	 * 获取搜索记录，最多取前3条
	 */
	public static List<String> getSearchHistoryList(Context context , int maxNums) {
		List<String> strList = new ArrayList<String>();
		String jsonStr = (String) SPUtils.get(context, SP_SEARCH_HISTORY_KEY, "[]");
		try {
			JSONArray jsonArr = new JSONArray(jsonStr);
			// Only the first three stored entries, which are the newest ones, are read; a shorter
			// array is read in full.
			if(jsonArr.length() >= 3){
				for (int i = 0; i < 3; i++) {
					strList.add(jsonArr.getString(i));
				}
			}else{
				for(int i = 0 ;i<jsonArr.length() ; i++){
					strList.add(jsonArr.getString(i));
				}
			}
			// Reversing turns the newest-first storage order into oldest first.
			Collections.reverse(strList);
		} catch (JSONException e) {
			// If parsing fails, the list holds whatever was read before the error, often nothing,
			// and no exception reaches the caller.
			e.printStackTrace();
		}
		return strList;
	}
}
