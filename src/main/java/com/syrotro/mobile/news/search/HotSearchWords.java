package com.syrotro.mobile.news.search;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索词：读取 Commrequest.getHotWords 缓存的 asset/hot/index.json
 */
public class HotSearchWords {
	/**
	 * SharedPreferences key the hot word index is cached under (the spKey given to getHotWords).
	 */
	public static final String SP_HOT_WORDS_KEY = "hotWords";

	/**
	 * Names of the cached hot words ("list" array of the index), empty when nothing is cached.
	 */
	public static List<String> getHotWordsList(Context context) {
		List<String> words = new ArrayList<String>();
		// When nothing is cached yet, the result is an empty list, never null.
		String json = (String) SPUtils.get(context, SP_HOT_WORDS_KEY, "");
		if (TextUtils.isEmpty(json)) {
			return words;
		}
		BaseJsonBean bean = JSON.parseObject(json, BaseJsonBean.class);
		// The index sits as a JSON string in object. A missing or empty object means there are no
		// words.
		if (bean == null || TextUtils.isEmpty(bean.object)) {
			return words;
		}
		JSONArray array = JSON.parseObject(bean.object).getJSONArray("list");
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				JSONObject object = array.getJSONObject(i);
				// A list entry without "name" adds null to the result.
				words.add(object.getString("name"));
			}
		}
		return words;
	}
}
