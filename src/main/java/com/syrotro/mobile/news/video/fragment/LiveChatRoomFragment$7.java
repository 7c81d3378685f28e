/*
 * Handles the reply to a paged comment request. It turns the page_data array of a JSON reply into
 * RecycleCommentNewsBean items in the fragment's tbList, advances the fragment's page counter and
 * posts message 7 or 5 to the fragment's handler, chosen by isDown. A 200 reply is saved to the SD
 * card file named by filePath and fileName, and a 304 reply or a network failure reads that saved
 * copy back instead.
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

class LiveChatRoomFragment$7 implements Callback {
    final LiveChatRoomFragment fragment;
    final String filePath;
    final String fileName;
    /**
     * Fixed when the callback is built, so every outcome of this one request is delivered the same
     * way: 7 when true and 5 when false.
     */
    final boolean isDown;

    LiveChatRoomFragment$7(LiveChatRoomFragment fragment, String filePath, String fileName, boolean isDown) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.fileName = fileName;
        this.isDown = isDown;
    }

    /**
     * When the network fails, the copy cached on the SD card stands in for the reply. If the cache
     * is empty or missing, page stays unchanged and message 3 shows the no-network notice.
     */
    public void onFailure(Call call, IOException exception) {
        String text = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
        if(!TextUtils.isEmpty(text)) {
            com.alibaba.fastjson.JSONObject result = JSON.parseObject(text);
            JSONArray data = result.getJSONArray("page_data");
            // tbList holds just this page: a refresh (message 7) shows it in place of the list, and
            // an append (message 5) adds it to the end.
            this.fragment.tbList.clear();

            // Each element is turned back into JSON text and bound to RecycleCommentNewsBean,
            // keeping the order of the reply.
            for (int i = 0; i < data.size(); i++) {
                RecycleCommentNewsBean dBean = JSON.parseObject(data.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                this.fragment.tbList.add(dBean);
            }

            // The page is counted as loaded even when it came from the cache.
            this.fragment.page++;
            if(this.isDown) {
                this.fragment.handler.sendEmptyMessage(7);
            } else {
                this.fragment.handler.sendEmptyMessage(5);
            }
        } else {
            this.fragment.handler.sendEmptyMessage(3);
        }
    }

    public void onResponse(Call call, Response response) throws IOException {
        String lastModifieValue;
        // Only 200 and 304 are handled. Any other status, or a 200 body that ParseIsJsonUtil
        // rejects, posts no message and leaves tbList and page as they were.
        if(response.code() == 200) {
            System.out.print(response.code() + "");
            // The Last-Modified value, or an empty string when the header is absent, is put into
            // the reply under "timestemp" before caching, so the saved copy keeps it.
            lastModifieValue = response.header("Last-Modified", "");
            System.out.print(lastModifieValue);
            String body = response.body().string();
            if(ParseIsJsonUtil.isJson(body)) {
                JSONObject result = JSON.parseObject(body);
                result.put("timestemp", lastModifieValue);
                JSONArray data = result.getJSONArray("page_data");
                this.fragment.tbList.clear();

                for (int i = 0; i < data.size(); i++) {
                    RecycleCommentNewsBean dBean = JSON.parseObject(data.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                    this.fragment.tbList.add(dBean);
                }

                // Runs only after tbList is filled and stores the whole reply object, so the 304
                // and failure paths can rebuild the same page from it.
                FileHelper.writeConfigToSDCard(this.filePath, this.fileName, result.toJSONString());
                this.fragment.page++;
                if(this.isDown) {
                    this.fragment.handler.sendEmptyMessage(7);
                } else {
                    this.fragment.handler.sendEmptyMessage(5);
                }
            }
        } else if(response.code() == 304) {
            String text = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
            if(!TextUtils.isEmpty(text)) {
                com.alibaba.fastjson.JSONObject result = JSON.parseObject(text);
                JSONArray data = result.getJSONArray("page_data");
                this.fragment.tbList.clear();

                for (int i = 0; i < data.size(); i++) {
                    RecycleCommentNewsBean dBean = JSON.parseObject(data.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                    this.fragment.tbList.add(dBean);
                }

                this.fragment.page++;
                if(this.isDown) {
                    this.fragment.handler.sendEmptyMessage(7);
                } else {
                    this.fragment.handler.sendEmptyMessage(5);
                }
            }
        }
    }
}
