/*
 * OkHttp callback for one page of comments, tied to one cache file given by filePath and fileName.
 * A 200 response is parsed, stamped with its Last-Modified value and written to that cache file; a
 * 304 response or a network failure reads the cached page instead. Each successful path parses
 * page_data into RecycleCommentNewsBean objects in fragment.staticList, reverses them, appends
 * them to fragment.tbList and advances the fragment's page counters. It then sends message 4 so
 * the fragment's PageHandler rebuilds the visible list.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.utils.FileHelper;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 分页数据请求回调
 */
class PageDataCallback implements Callback {
    final TWLiveRoomFragment5 fragment;
    /**
     * Directory and name of the cache file this page is read from and written to.
     */
    final String filePath, fileName;

    PageDataCallback(TWLiveRoomFragment5 fragment, String filePath, String fileName) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // On network failure the cached copy of this page is shown instead. With no cache,
        // message 3 shows the no-network notice.
        String jsonString = FileHelper.readStringFromSDCard(filePath,fileName);
        if (!TextUtils.isEmpty(jsonString)){
            JSONObject jsonObject = JSON.parseObject(jsonString);
            JSONArray pageData = jsonObject.getJSONArray("page_data");
            // staticList is cleared so it holds only this page, while tbList is only ever added to
            // here.
            fragment.staticList.clear();
            for (int k = 0; k < pageData.size(); k++) {
                String pointStr = pageData.getJSONObject(k).toJSONString();
                RecycleCommentNewsBean comment = JSON.parseObject(pointStr, RecycleCommentNewsBean.class);
                fragment.staticList.add(comment);
            }

            // The page is reversed before it is appended, so page_data [a, b, c] adds c, b, a to
            // tbList.
            Collections.reverse(fragment.staticList);
            fragment.tbList.addAll(fragment.staticList);
            // One fewer fixed page remains and page moves on to the next page number.
            fragment.fixed_page_count = fragment.fixed_page_count - 1;
            fragment.dataStatus = 1;
            fragment.page += 1;
            fragment.handler.sendEmptyMessage(4);
        } else {
            fragment.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Status codes other than 200 and 304 change nothing and send no message.
        if (response.code() == 200) {
            System.out.print(String.valueOf(response.code()));

            String newHead = response.header("Last-Modified", "");
            System.out.print(newHead);

            // OkHttp lets the body be read only once, so this string is the only copy of it.
            String body = response.body().string();
            JSONObject jsonObject = JSON.parseObject(body);
            // The Last-Modified value, or an empty string when the header is absent, is saved in
            // the cached JSON under timestemp.
            jsonObject.put("timestemp", newHead);
            JSONArray pageData = jsonObject.getJSONArray("page_data");
            fragment.staticList.clear();
            for (int k = 0; k < pageData.size(); k++) {
                String pointStr = pageData.getJSONObject(k).toJSONString();
                RecycleCommentNewsBean comment = JSON.parseObject(pointStr, RecycleCommentNewsBean.class);
                fragment.staticList.add(comment);
            }

            Collections.reverse(fragment.staticList);
            fragment.tbList.addAll(fragment.staticList);
            // The cache is written only on a 200 response; the 304 and failure paths only read it.
            FileHelper.writeConfigToSDCard(filePath,fileName,jsonObject.toJSONString());//缓存
            fragment.dataStatus = 1;
            fragment.fixed_page_count = fragment.fixed_page_count - 1;
            fragment.page += 1;
            fragment.handler.sendEmptyMessage(4);
        } else if (response.code() == 304) {
            String jsonString = FileHelper.readStringFromSDCard(filePath,fileName);
            if (!TextUtils.isEmpty(jsonString)){
                JSONObject jsonObject = JSON.parseObject(jsonString);
                JSONArray pageData = jsonObject.getJSONArray("page_data");
                fragment.staticList.clear();
                for (int k = 0; k < pageData.size(); k++) {
                    String pointStr = pageData.getJSONObject(k).toJSONString();
                    RecycleCommentNewsBean comment = JSON.parseObject(pointStr, RecycleCommentNewsBean.class);
                    fragment.staticList.add(comment);
                }

                Collections.reverse(fragment.staticList);
                fragment.tbList.addAll(fragment.staticList);
                fragment.dataStatus = 1;
                fragment.fixed_page_count = fragment.fixed_page_count - 1;
                fragment.page += 1;
                fragment.handler.sendEmptyMessage(4);
            }
        }
    }
}
