/*
 * Handles the reply for one older page of live-room comments and falls back to the copy of that
 * page cached on the SD card. Each path that succeeds does the same things. It parses "page_data"
 * into staticList and reverses it. It appends it to tbList, moves fixed_page_count down and page
 * up, sets dataStatus to 1 and posts message 4 to the fragment's handler. staticList is cleared
 * first, so it holds only the latest page, while tbList grows across pages.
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

class TWLiveRoomFragment$10 implements Callback {
    /**
     * filePath and fileName name this page's cache file: the 200 path writes it, and the failure
     * and 304 paths read it.
     */
    TWLiveRoomFragment$10( TWLiveRoomFragment fragment,  String filePath,  String fileName) {
        this.fragment =  fragment;
        this.filePath =  filePath;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // On a network failure the cached copy on the SD card is used. If there is no cache,
        // page and fixed_page_count stay where they were and message 3 shows the no-network
        // notice.
        String configContent = FileHelper.readStringFromSDCard(filePath,
                fileName);
        // An empty read means no cached copy, so nothing in the fragment changes before message 3.
        if(!TextUtils.isEmpty(configContent)) {
             JSONObject indexJson = JSON.parseObject(configContent);
             JSONArray data_array = indexJson.getJSONArray("page_data");
             RecycleCommentNewsBean newsContent;
             fragment.staticList.clear();
            for (int j = 0; j < data_array.size(); j++) {
                newsContent = JSON.parseObject(data_array.getJSONObject(j).toJSONString(), RecycleCommentNewsBean.class);
                fragment.staticList.add(newsContent);
            }
            Collections.reverse(fragment.staticList);       	//增量更新统一顺序
            fragment.tbList.addAll(fragment.staticList);
            // fixed_page_count counts down and names the next file to fetch, so after page file
            // 000000005 comes 000000004.
            fragment.fixed_page_count--;
            fragment.dataStatus = 1;
            fragment.page++;
            fragment.handler.sendEmptyMessage(4);
        } else {
            fragment.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // lastModified stays empty when the header is missing, and that empty value is stored as
        // the timestamp.
        String lastModified = "";
        String body = "";
        if (response.code() == 200) {
            System.out.print(String.valueOf(response.code()));
            lastModified = response.header("Last-Modified", "");
            System.out.print(lastModified);
            // The body is read once here, as an OkHttp response body can be consumed only once.
            body = response.body().string().toString();
            // A 200 reply whose body is not JSON changes no list or counter and sends no message.
            if (ParseIsJsonUtil.isJson(body)) {
                JSONObject rootObject = JSON.parseObject(body);
                rootObject.put("timestemp", lastModified);     //记录服务器时间戳,随数据一起存入配置文件

                JSONArray data_array = rootObject.getJSONArray("page_data");
                // With no "page_data" array the method returns before touching the lists, the
                // counters or the cache file.
                if (data_array == null)
                    return;
                RecycleCommentNewsBean newsContent;
                fragment.staticList.clear();
                for (int j = 0; j < data_array.size(); j++) {
                    newsContent = JSON.parseObject(
                            data_array.getJSONObject(j).toJSONString(),
                            RecycleCommentNewsBean.class);
                    fragment.staticList.add(newsContent);
                }
                Collections.reverse(fragment.staticList);    //反转增量数据的顺序

                fragment.tbList.addAll(fragment.staticList);  //将增量的json数组合
                // The whole root object, added timestamp included, replaces the cache file, so a
                // later 304 or network failure rebuilds this same page from it.
                FileHelper.writeConfigToSDCard(filePath, fileName,
                        rootObject.toJSONString());
                fragment.dataStatus = 1;
                fragment.fixed_page_count--;
                fragment.page++;
                fragment.handler.sendEmptyMessage(4);
            }
        } else if (response.code() == 304) {
            // A 304 means the server copy has not changed, so the cache is read. An empty cache
            // moves no counter and posts no message, and any status other than 200 or 304 does
            // nothing at all.
            String configContent = FileHelper.readStringFromSDCard(filePath,
                    fileName);

            if(!TextUtils.isEmpty(configContent)) {
                JSONObject indexJson = JSON.parseObject(configContent);
                JSONArray data_array = indexJson.getJSONArray("page_data");
                RecycleCommentNewsBean newsContent;
                fragment.staticList.clear();
                for (int j = 0; j < data_array.size(); j++) {
                    newsContent = JSON.parseObject(data_array.getJSONObject(j)
                                    .toJSONString(),
                            RecycleCommentNewsBean.class);
                    fragment.staticList.add(newsContent);
                }
                Collections.reverse(fragment.staticList);    //反转增量数据的顺序

                fragment.tbList.addAll(fragment.staticList);  //将增量的json数组合
                fragment.dataStatus = 1;

                fragment.fixed_page_count--;
                fragment.page++;
                fragment.handler.sendEmptyMessage(4);
            }
        }
    }

     /**
      * Shared with the fragment: this callback writes its staticList, tbList, page,
      * fixed_page_count and dataStatus fields.
      */
     final TWLiveRoomFragment fragment;
     final String filePath;
     final String fileName;
}
