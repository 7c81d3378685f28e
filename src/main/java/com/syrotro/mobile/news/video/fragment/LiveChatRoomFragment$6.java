/*
 * Callback for loading one chat page file, used both to replace the list and to add further pages.
 * It keeps a copy of each page at filePath/fileName. A 200 JSON body is saved with its
 * Last-Modified value under "timestemp", and both a 304 and a network failure read that copy back.
 * isDown replaces tbList with the page, and isBlock marks a fixed page, which lowers
 * fixed_page_count by one and puts into moreList only the items whose id is not in tbList. A
 * non-block page instead advances page by one. Afterwards, dataStatus 2 moves on to
 * getNewList2PageTemp, dataStatus 3 sends message 8, and any other status sends 7 when isDown is
 * set or 5 otherwise.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LiveChatRoomFragment$6 implements Callback {
	final String filePath;
	final String fileName;
	  /**
	   * When true, tbList is cleared and refilled from this page before duplicates are checked.
	   */
	  final boolean isDown;
	  final boolean isBlock;
	  LiveChatRoomFragment$6(LiveChatRoomFragment outerParam, String filePath, String fileName, boolean isDown, boolean isBlock) {
		  	outer = outerParam;
	        this.filePath = filePath;
	        this.fileName = fileName;
	        this.isDown = isDown;
	        this.isBlock = isBlock;
		}
	@Override
	public void onFailure(Call call, IOException e) {
		// A network failure uses the cached copy; with no cache, neither the lists nor the
		// counters change, and message 3 shows the no-network notice.
		String json = FileHelper.readStringFromSDCard(filePath, fileName);
		if(!TextUtils.isEmpty(json)){
			JSONObject allObject = JSON.parseObject(json);
			JSONArray jsonArray = allObject.getJSONArray("page_data");
			if(isDown){
				outer.tbList.clear();
				for (int i = 0; i < jsonArray.size(); i++) {
					RecycleCommentNewsBean recycleCommentNewsBean = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
					outer.tbList.add(recycleCommentNewsBean);
				}
			}
			// With both isDown and isBlock true, tbList already holds this page when duplicates
			// are checked, so every item is found and moreList ends up empty.
			if(isBlock){
				// The counter drops on every fixed page, so the next load-more asks for the next
				// lower nine-digit file, for example 000000012.json and then 000000011.json.
				outer.fixed_page_count -=1;
				outer.moreList.clear();
				for (int j = 0; j < jsonArray.size(); j++) {
					RecycleCommentNewsBean recycleCommentNewsBean = JSON.parseObject(jsonArray.getJSONObject(j).toJSONString(), RecycleCommentNewsBean.class);
					// Each page item whose id is not already in tbList is added once.
					boolean found = false;
					for (int i = 0; i < outer.tbList.size(); i++) {
						if(TextUtils.equals(outer.tbList.get(i).id, recycleCommentNewsBean.id)){
							found = true;
							break;
						}
					}
					if(!found){
						outer.moreList.add(recycleCommentNewsBean);
					}
				}
			}else{
				// Only non-block pages advance page, and page sets the seven-zero temporary file
				// name.
				outer.page = outer.page+1;
			}
			// The same routing appears on all three paths that load data, so a change here must be
			// made in each of them.
			if (outer.dataStatus == 2) {
				outer.getNewList2PageTemp(outer.sourceId);
			} else if (outer.dataStatus == 3) {
				outer.handler.sendEmptyMessage(8);
			} else {
				if (isDown) {
					outer.handler.sendEmptyMessage(7);
				} else {
					outer.handler.sendEmptyMessage(5);
				}
			}
		} else {
			outer.handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// Response codes other than 200 and 304 change no list or counter and send no message.
		if (response.code() == 200) {
			System.out.print(String.valueOf(response.code()));
			String lastM = response.header("Last-Modified","");
			System.out.print(lastM);
			String json=response.body().string();
			// A 200 body that is not JSON is neither saved nor applied, and no message is sent.
			if(ParseIsJsonUtil.isJson(json)){
				JSONObject allObject = JSON.parseObject(json);
				allObject.put("timestemp", lastM);
				JSONArray jsonArray = allObject.getJSONArray("page_data");
				if(isDown){
					outer.tbList.clear();
					for (int i = 0; i < jsonArray.size(); i++) {
						RecycleCommentNewsBean recycleCommentNewsBean = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
						outer.tbList.add(recycleCommentNewsBean);
					}
				}
				// This saved copy is what onFailure and the 304 path read back for the same
				// filePath and fileName.
				FileHelper.writeConfigToSDCard(filePath, fileName,allObject.toJSONString());
				if(isBlock){
					outer.fixed_page_count = outer.fixed_page_count-1;
					outer.moreList.clear();
					for (int j = 0; j < jsonArray.size(); j++) {
						RecycleCommentNewsBean recycleCommentNewsBean = JSON.parseObject(jsonArray.getJSONObject(j).toJSONString(), RecycleCommentNewsBean.class);
						boolean found = false;
						for (int i = 0; i < outer.tbList.size(); i++) {
							if(TextUtils.equals(outer.tbList.get(i).id, recycleCommentNewsBean.id)){
								found = true;
								break;
							}
						}
						if(!found){
							outer.moreList.add(recycleCommentNewsBean);
						}
					}
				}else{
					outer.page = outer.page+1;
				}
				if (outer.dataStatus == 2) {
					outer.getNewList2PageTemp(outer.sourceId);
				} else if (outer.dataStatus == 3) {
					outer.handler.sendEmptyMessage(8);
				} else {
					if (isDown) {
						outer.handler.sendEmptyMessage(7);
					} else {
						outer.handler.sendEmptyMessage(5);
					}
				}
			}
		} else if (response.code() == 304) {
			String json = FileHelper.readStringFromSDCard(filePath, fileName);
			// On 304, an empty stored copy sends no message, whereas onFailure would send 3.
			if(!TextUtils.isEmpty(json)){
				JSONObject allObject = JSON.parseObject(json);
				JSONArray jsonArray = allObject.getJSONArray("page_data");
				if(isDown){
					outer.tbList.clear();
					for (int i = 0; i < jsonArray.size(); i++) {
						RecycleCommentNewsBean recycleCommentNewsBean = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
						outer.tbList.add(recycleCommentNewsBean);
					}
				}
				
				if(isBlock){
					outer.fixed_page_count = outer.fixed_page_count-1;
					outer.moreList.clear();
					// This 304 path reverses the page, and items whose id is already in tbList
					// are removed, leaving each new item once.
					List<RecycleCommentNewsBean> tb = new ArrayList<RecycleCommentNewsBean>();
					tb.clear();
					for (int j = 0; j < jsonArray.size(); j++) {
						RecycleCommentNewsBean recycleCommentNewsBean = JSON.parseObject(jsonArray.getJSONObject(j).toJSONString(), RecycleCommentNewsBean.class);
						tb.add(recycleCommentNewsBean);
					}
					// Reversing first puts the new items in moreList in the opposite order from
					// the 200 and failure paths, which keep page order; for a page [a, b, c] with
					// b already in tbList, moreList becomes [c, a].
					Collections.reverse(tb);
					List<RecycleCommentNewsBean> tbList2 = new ArrayList<RecycleCommentNewsBean>();
					tbList2.clear();
					for (int i = 0; i < tb.size(); i++) {
						RecycleCommentNewsBean tempOject = tb.get(i);
						for (int j = 0; j < outer.tbList.size(); j++) {
							if(TextUtils.equals(outer.tbList.get(j).id, tempOject.id)){//相等验证重复取交集
								tbList2.add(tempOject);
								break;
							}
						}
					}
					tb.removeAll(tbList2);
					outer.moreList.addAll(tb);
				}else{
					outer.page = outer.page+1;
				}
				if (outer.dataStatus == 2) {
					outer.getNewList2PageTemp(outer.sourceId);
				} else if (outer.dataStatus == 3) {
					outer.handler.sendEmptyMessage(8);
				} else {
					if (isDown) {
						outer.handler.sendEmptyMessage(7);
					} else {
						outer.handler.sendEmptyMessage(5);
					}
				}
			}
		}
	}
	
	final LiveChatRoomFragment outer;
}
