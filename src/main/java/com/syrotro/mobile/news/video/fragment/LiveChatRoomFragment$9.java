/*
 * Handles the reply to the static comment page request. The page_data items are parsed into
 * RecycleCommentNewsBean objects in staticList. That list is reversed and appended to the
 * fragment's tbList, and message 7 is posted so the handler replaces the shown list. A 200 reply
 * is cached on the SD card with its Last-Modified value, and a 304 reply or a network failure
 * reads the cache instead. tbList is not cleared first and the page counter is not touched.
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

class LiveChatRoomFragment$9 implements Callback {
    final LiveChatRoomFragment fragment;
    final String filePath;
    final String fileName;

    LiveChatRoomFragment$9(LiveChatRoomFragment fragment, String filePath, String fileName) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public void onFailure(Call call, IOException exception) {
        String text = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
        if(!TextUtils.isEmpty(text)) {
            com.alibaba.fastjson.JSONObject result = JSON.parseObject(text);
            JSONArray data = result.getJSONArray("page_data");
            // Emptied before each fill, so a repeated reply does not leave earlier items in
            // staticList.
            this.fragment.staticList.clear();

            for (int i = 0; i < data.size(); i++) {
                RecycleCommentNewsBean dBean = JSON.parseObject(data.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                this.fragment.staticList.add(dBean);
            }

            // Reversing flips the reply order: page_data a, b, c is added to tbList as c, b, a,
            // after whatever tbList already holds.
            Collections.reverse(this.fragment.staticList);
            this.fragment.tbList.addAll(this.fragment.staticList);
            this.fragment.handler.sendEmptyMessage(7);
        } else {
            this.fragment.handler.sendEmptyMessage(3);
        }
    }

    public void onResponse(Call call, Response response) throws IOException {
        String lastModifieValue;
        // Only 200 and 304 lead to a message. Other statuses and non-JSON bodies leave both lists
        // untouched.
        if(response.code() == 200) {
            System.out.print(response.code() + "");
            lastModifieValue = response.header("Last-Modified", "");
            System.out.print(lastModifieValue);
            String body = response.body().string();
            if(ParseIsJsonUtil.isJson(body)) {
                JSONObject result = JSON.parseObject(body);
                // Kept inside the reply so the SD card copy carries the server's Last-Modified
                // value.
                result.put("timestemp", lastModifieValue);
                this.fragment.staticList.clear();
                JSONArray data = result.getJSONArray("page_data");

                for (int i = 0; i < data.size(); i++) {
                    RecycleCommentNewsBean dBean = JSON.parseObject(data.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                    this.fragment.staticList.add(dBean);
                }

                Collections.reverse(this.fragment.staticList);
                this.fragment.tbList.addAll(this.fragment.staticList);
                // Saved after tbList is extended. The 304 and failure paths rebuild the same items
                // from this file.
                FileHelper.writeConfigToSDCard(this.filePath, this.fileName, result.toJSONString());
                this.fragment.handler.sendEmptyMessage(7);
            }
        } else if(response.code() == 304) {
            // Rebuilds from the cache as onFailure does, but posts nothing when the file is empty.
            String text = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
            if(!TextUtils.isEmpty(text)) {
                com.alibaba.fastjson.JSONObject result = JSON.parseObject(text);
                JSONArray data = result.getJSONArray("page_data");
                this.fragment.staticList.clear();

                for (int i = 0; i < data.size(); i++) {
                    RecycleCommentNewsBean dBean = JSON.parseObject(data.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                    this.fragment.staticList.add(dBean);
                }

                Collections.reverse(this.fragment.staticList);
                this.fragment.tbList.addAll(this.fragment.staticList);
                this.fragment.handler.sendEmptyMessage(7);
            }
        }
    }
}
