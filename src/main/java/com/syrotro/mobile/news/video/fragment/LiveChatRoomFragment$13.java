/*
 * Callback for one page fetch that fills the fragment's afterBlockTempData and then signals
 * message 4. A 200 response with a JSON body rebuilds the list and stores the body at
 * filePath/fileName, with its Last-Modified value kept under "timestemp". A 304 response rebuilds
 * the list from that stored copy. Every path clears afterBlockTempData before adding, so the list
 * holds only the latest page.
 */
package com.syrotro.mobile.news.video.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.ParseIsJsonUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LiveChatRoomFragment$13 implements Callback {
	final String filePath;
	final String fileName;

	LiveChatRoomFragment$13(LiveChatRoomFragment outerParam, String filePath,String fileName) {
		outer = outerParam;
		this.filePath = filePath;
		this.fileName = fileName;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		// A network failure falls back to the cached copy; with no cache, message 3 is sent.
		String json = FileHelper.readStringFromSDCard(filePath, fileName);
		if(!TextUtils.isEmpty(json)){
			JSONObject allObject = JSON.parseObject(json);
			JSONArray jsonArray = allObject.getJSONArray("page_data");
			outer.afterBlockTempData.clear();
			for (int i = 0; i < jsonArray.size(); i++) {
				RecycleCommentNewsBean recycleCommentNewsBean = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
				outer.afterBlockTempData.add(recycleCommentNewsBean);
			}
			outer.handler.sendEmptyMessage(4);
		} else {
			outer.handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// Response codes other than 200 and 304 change nothing and send no message.
		if (response.code() == 200) {
			System.out.print(String.valueOf(response.code()));
			String lastM = response.header("Last-Modified","");
			System.out.print(lastM);
			// The body can be read only once, so json is the only copy of it.
			String json=response.body().string();
			// A 200 body that is not JSON leaves the list and the stored copy unchanged and sends
			// no message.
			if(ParseIsJsonUtil.isJson(json)){
				JSONObject allObject = JSON.parseObject(json);
				allObject.put("timestemp", lastM);
				JSONArray jsonArray = allObject.getJSONArray("page_data");
				outer.afterBlockTempData.clear();
				for (int i = 0; i < jsonArray.size(); i++) {
					RecycleCommentNewsBean recycleCommentNewsBean = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
					outer.afterBlockTempData.add(recycleCommentNewsBean);
				}
				// The copy is written after the list is rebuilt and before message 4 is sent.
				FileHelper.writeConfigToSDCard(filePath, fileName,allObject.toJSONString());
				outer.handler.sendEmptyMessage(4);
			}
		} else if (response.code() == 304) {
			String json = FileHelper.readStringFromSDCard(filePath, fileName);
			// On 304, an empty stored copy sends no message, whereas onFailure sends 3 in that
			// case.
			if(!TextUtils.isEmpty(json)){
				JSONObject allObject = JSON.parseObject(json);
				JSONArray jsonArray = allObject.getJSONArray("page_data");
				outer.afterBlockTempData.clear();
				for (int i = 0; i < jsonArray.size(); i++) {
					RecycleCommentNewsBean recycleCommentNewsBean = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
					outer.afterBlockTempData.add(recycleCommentNewsBean);
				}
				outer.handler.sendEmptyMessage(4);
			}
		}
	}
	
	final LiveChatRoomFragment outer;
}
