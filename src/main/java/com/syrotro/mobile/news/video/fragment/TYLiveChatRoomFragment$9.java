/*
 * Handles the reply to an OkHttp request for one comment page and keeps a local copy in the file
 * filePath/fileName. A 200 reply with a JSON body is parsed, written to that file with its
 * Last-Modified value under "timestemp", and used. A 304 reply or a network failure reads the
 * stored copy instead. Each path that yields data turns page_data into beans in reverse order and
 * appends them to the fragment's tbList. It then sets dataStatus 1, moves the page counters and
 * sends message 4 on the fragment's handler. OkHttp calls these methods off the main thread, so
 * view work is left to that handler.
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

class TYLiveChatRoomFragment$9 implements Callback {
   final TYLiveChatRoomFragment fragment;
   /**
    * Directory and file name of the cached page, written on a 200 reply and read on a 304 reply or
    * a failure.
    */
   final String filePath;
   final String fileName;

   TYLiveChatRoomFragment$9(TYLiveChatRoomFragment fragment, String filePath, String fileName) {
      this.fragment = fragment;
      this.filePath = filePath;
      this.fileName = fileName;
   }

   public void onFailure(Call call, IOException e) {
      // Offline fallback; with no cache nothing is added and message 3 shows the no-network
      // notice.
      String cached = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
      if(!TextUtils.isEmpty(cached)) {
         JSONObject cachedJson = JSON.parseObject(cached);
         JSONArray pageData = cachedJson.getJSONArray("page_data");
         // staticList is cleared on each call and holds only the latest page, while tbList keeps
         // everything appended to it.
         this.fragment.staticList.clear();

         for(int i = 0; i < pageData.size(); ++i) {
            JSONObject item = pageData.getJSONObject(i);
            RecycleCommentNewsBean bean = JSON.parseObject(item.toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.staticList.add(bean);
         }

         // page_data [a, b, c] becomes [c, b, a] before it is appended, so each page reaches
         // tbList in reversed order.
         Collections.reverse(this.fragment.staticList);
         this.fragment.tbList.addAll(this.fragment.staticList);
         this.fragment.dataStatus = 1;
         // The failure path lowers fixed_page_count and advances page, like both response paths.
         this.fragment.fixed_page_count--;
         this.fragment.page++;
         this.fragment.handler.sendEmptyMessage(4);
      } else {
         this.fragment.handler.sendEmptyMessage(3);
      }

   }

   public void onResponse(Call call, Response response) throws IOException {
      if(response.code() == 200) {
         System.out.print(String.valueOf(response.code()));
         // A missing header yields "", and that empty value is then stored as timestemp.
         String lastModified = response.header("Last-Modified", "");
         System.out.print(lastModified);
         // string() reads the whole body and closes it, and a body can be read only once, so the
         // text is kept in body.
         String body = response.body().string();
         if(ParseIsJsonUtil.isJson(body)) {
            JSONObject bodyJson = JSON.parseObject(body);
            bodyJson.put("timestemp", lastModified);
            this.fragment.staticList.clear();
            JSONArray pageData = bodyJson.getJSONArray("page_data");

            for(int i = 0; i < pageData.size(); ++i) {
               JSONObject item = pageData.getJSONObject(i);
               RecycleCommentNewsBean bean = JSON.parseObject(item.toJSONString(), RecycleCommentNewsBean.class);
               this.fragment.staticList.add(bean);
            }

            Collections.reverse(this.fragment.staticList);
            this.fragment.tbList.addAll(this.fragment.staticList);
            // This write happens only after the body passed isJson and its page_data was parsed.
            FileHelper.writeConfigToSDCard(this.filePath, this.fileName, bodyJson.toJSONString());
            this.fragment.dataStatus = 1;
            this.fragment.fixed_page_count--;
            this.fragment.page++;
            this.fragment.handler.sendEmptyMessage(4);
         }
      } else if(response.code() == 304) {
         // not modified: reuse the cached page
         String cached = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
         if(!TextUtils.isEmpty(cached)) {
            JSONObject cachedJson = JSON.parseObject(cached);
            JSONArray pageData = cachedJson.getJSONArray("page_data");
            this.fragment.staticList.clear();

            for(int i = 0; i < pageData.size(); ++i) {
               JSONObject item = pageData.getJSONObject(i);
               RecycleCommentNewsBean bean = JSON.parseObject(item.toJSONString(), RecycleCommentNewsBean.class);
               this.fragment.staticList.add(bean);
            }

            Collections.reverse(this.fragment.staticList);
            this.fragment.tbList.addAll(this.fragment.staticList);
            this.fragment.dataStatus = 1;
            this.fragment.fixed_page_count--;
            this.fragment.page++;
            this.fragment.handler.sendEmptyMessage(4);
         }
      }

   }
}
