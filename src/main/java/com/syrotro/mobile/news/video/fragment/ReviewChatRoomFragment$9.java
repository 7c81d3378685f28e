package com.syrotro.mobile.news.video.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.ParseIsJsonUtil;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for fetching one static comment page; the fetched or cached page JSON is also stored in
 * this file under this path.
 */
class ReviewChatRoomFragment$9 implements Callback {
  ReviewChatRoomFragment$9(final ReviewChatRoomFragment receiver1,final String filePath1, final String fileName1) {
    this.fragment = receiver1;
    this.filePath = filePath1;
    this.fileName = fileName1;
  }
  final ReviewChatRoomFragment fragment;
  final String filePath;
  final String fileName;
  @Override
  public void onFailure(final Call call, final IOException e) {
    // On network failure the cached copy is used instead; if there is no cached copy nothing
    // changes and no message is sent.
    final String readStringFromSDCard = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
    if (!TextUtils.isEmpty(readStringFromSDCard)) {
      final JSONObject json1 = JSON
          .parseObject(readStringFromSDCard);
      final JSONArray jArray1 = json1.getJSONArray("page_data");
      fragment.staticList.clear();
      for (int q = 0; q < jArray1.size(); q++) {
        final String jString1 = jArray1.getJSONObject(q).toJSONString();
        final RecycleCommentNewsBean resJson1 = JSON.parseObject(jString1,
            RecycleCommentNewsBean.class);
        fragment.staticList.add(resJson1);
        
      }
      // Reversed before being appended, so this page's items are added to tbList in the opposite
      // order from the JSON.
      Collections.reverse(fragment.staticList);
      fragment.tbList.addAll(fragment.staticList);
      // Counts down the fixed pages still to load and moves the page index on; handler case 4 then
      // rebuilds the list from tbList.
      fragment.fixed_page_count--;
      fragment.dataStatus = 1;
      fragment.page++;
      fragment.handler.sendEmptyMessage(4);
    }
  }
  @Override
  public void onResponse(final Call call, final Response response) throws IOException {
    if(response.code() == 200) {
      System.out.print(String.valueOf(response.code()));
      final String ylmClientLogTime1 = response.header("Last-Modified", "");
      System.out.print(ylmClientLogTime1);
      // body().string() can be read only once, so the text is kept in this variable for the parse
      // and the write below.
      final String jsonString = response.body().string();
      // A 200 reply that is not JSON is dropped with no message, so the loading view stays shown.
      if (ParseIsJsonUtil.isJson(jsonString)) {
        final JSONObject json1 = JSON
            .parseObject(jsonString);
        // The Last-Modified header, or an empty string if it is missing, is stored with the page
        // before it is written to the cache.
        json1.put("timestemp", ylmClientLogTime1);
        fragment.staticList.clear();
        final JSONArray jArray1 = json1.getJSONArray("page_data");
        for (int q = 0; q < jArray1.size(); q++) {
          final String jString1 = jArray1.getJSONObject(q).toJSONString();
          final RecycleCommentNewsBean resJson1 = JSON.parseObject(jString1,
              RecycleCommentNewsBean.class);
          fragment.staticList.add(resJson1);
          
        }
        Collections.reverse(fragment.staticList);
        fragment.tbList.addAll(fragment.staticList);
        
        FileHelper.writeConfigToSDCard(this.filePath, this.fileName,
            json1.toJSONString());
        fragment.fixed_page_count--;
        fragment.dataStatus = 1;
        fragment.page++;
        fragment.handler.sendEmptyMessage(4);
        
      } 
    } else if (response.code() == 304){
      final String readStringFromSDCard = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
      if (!TextUtils.isEmpty(readStringFromSDCard)) {
        final JSONObject json1 = JSON
            .parseObject(readStringFromSDCard);
        final JSONArray jArray1 = json1.getJSONArray("page_data");
        fragment.staticList.clear();
        for (int q = 0; q < jArray1.size(); q++) {
          final String jString1 = jArray1.getJSONObject(q).toJSONString();
          final RecycleCommentNewsBean resJson1 = JSON.parseObject(jString1,
              RecycleCommentNewsBean.class);
          fragment.staticList.add(resJson1);
          
        }
        Collections.reverse(fragment.staticList);
        fragment.tbList.addAll(fragment.staticList);
        fragment.fixed_page_count--;
        fragment.dataStatus = 1;
        fragment.page++;
        fragment.handler.sendEmptyMessage(4);
      }
      
    }
    
  }
}
