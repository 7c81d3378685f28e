/*
 * Handles the reply to a request for one static page of comments, using the file at filePath and
 * fileName as a cache. A 200 reply with valid JSON is parsed, stamped with its Last-Modified
 * header and written to the cache. A 304 reply or a network failure reads the cache instead. On
 * each success path the page_data entries become RecycleCommentNewsBean objects, are reversed into
 * staticList and appended to tbList. The fragment's page counters then advance and message 4 asks
 * its handler to redraw. OkHttp runs these callbacks off the main thread, so views are changed
 * only through that message.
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
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ReviewChatRoomFragment$9 implements Callback {
  ReviewChatRoomFragment$9(final ReviewChatRoomFragment fragment,final String filePath, final String fileName) {
    this.fragment = fragment;
    this.filePath = filePath;
    this.fileName = fileName;
  }
  final ReviewChatRoomFragment fragment;
  /**
   * The folder and file name of the cached JSON for this page. The file is read on 304 or failure
   * and written after a 200.
   */
  final String filePath;
  final String fileName;
  @Override
  public void onFailure(final Call call, final IOException e) {
    // On network failure the cached copy is used instead; if there is no cached copy nothing
    // changes and message 3 shows the no-network notice.
    final String oldJson = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
    if (!TextUtils.isEmpty(oldJson)) {
      final JSONObject jsonObject = JSON
          .parseObject(oldJson);
      final JSONArray jsonArray = jsonObject.getJSONArray("page_data");
      // staticList is cleared so that it holds only this page before being appended to tbList.
      fragment.staticList.clear();
      for (int q = 0; q < jsonArray.size(); q++) {
        final String json = jsonArray.getJSONObject(q).toJSONString();
        final RecycleCommentNewsBean commentNewsBean = JSON.parseObject(json,
            RecycleCommentNewsBean.class);
        fragment.staticList.add(commentNewsBean);
        
      }
      // Reverses the order of the JSON entries, so entries A, B, C reach tbList as C, B, A.
      Collections.reverse(fragment.staticList);
      fragment.tbList.addAll(fragment.staticList);
      // One fixed page has been consumed, so fixed_page_count drops by one, page moves on and mode
      // 1 is set.
      fragment.fixed_page_count--;
      fragment.dataStatus = 1;
      fragment.page++;
      // Message 4 rebuilds allList from tbList on the handler's thread.
      fragment.handler.sendEmptyMessage(4);
    } else {
      fragment.handler.sendEmptyMessage(3);
    }
  }
  @Override
  public void onResponse(final Call call, final Response response) throws IOException {
    // Reply codes other than 200 and 304 change nothing and send no message.
    if(response.code() == 200) {
      System.out.print(String.valueOf(response.code()));
      // The header defaults to an empty string when it is absent.
      final String timeStamp = response.header("Last-Modified", "");
      System.out.print(timeStamp);
      // An OkHttp body can be read only once, so the string is kept for both the JSON check and
      // the parse.
      final String jsonString = response.body().string();
      // A 200 body that is not JSON leaves the lists and the cache untouched and sends no message.
      if (ParseIsJsonUtil.isJson(jsonString)) {
        final JSONObject jsonObject = JSON
            .parseObject(jsonString);
        // The header value is stored inside the document under the key timestemp, so the cached
        // file carries it.
        jsonObject.put("timestemp", timeStamp);
        fragment.staticList.clear();
        final JSONArray jsonArray = jsonObject.getJSONArray("page_data");
        for (int q = 0; q < jsonArray.size(); q++) {
          final String json = jsonArray.getJSONObject(q).toJSONString();
          final RecycleCommentNewsBean commentNewsBean = JSON.parseObject(json,
              RecycleCommentNewsBean.class);
          fragment.staticList.add(commentNewsBean);
          
        }
        Collections.reverse(fragment.staticList);
        fragment.tbList.addAll(fragment.staticList);
        
        // The stamped document is written after the list is built, so a later 304 or failure
        // replays this same page.
        FileHelper.writeConfigToSDCard(this.filePath, this.fileName,
            jsonObject.toJSONString());
        fragment.fixed_page_count--;
        fragment.dataStatus = 1;
        fragment.page++;
        fragment.handler.sendEmptyMessage(4);
        
      } 
    } else if (response.code() == 304){
      final String oldJson = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
      if (!TextUtils.isEmpty(oldJson)) {
        final JSONObject jsonObject = JSON
            .parseObject(oldJson);
        final JSONArray jsonArray = jsonObject.getJSONArray("page_data");
        fragment.staticList.clear();
        for (int q = 0; q < jsonArray.size(); q++) {
          final String json = jsonArray.getJSONObject(q).toJSONString();
          final RecycleCommentNewsBean commentNewsBean = JSON.parseObject(json,
              RecycleCommentNewsBean.class);
          fragment.staticList.add(commentNewsBean);
          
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
