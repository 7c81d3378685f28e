/*
 * Callback for a request that returns a deletion list of integer ids; it fills the fragment's
 * delList from a fresh response or from a cached copy on disk, replacing the list contents each
 * time. A 200 response whose body is JSON is parsed as an array. The cache file is then rewritten
 * as an object that holds that array under del_list and the Last-Modified header under timestemp.
 * A 304 response or a network failure reads del_list back from that file instead. Other status
 * codes, and a missing or empty cache file, leave delList untouched.
 */
package com.syrotro.mobile.news.video.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.ParseIsJsonUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ReviewChatRoomFragment$11 implements Callback {
    final ReviewChatRoomFragment fragment;

    final String filePath;

    final String fileName;

    ReviewChatRoomFragment$11(ReviewChatRoomFragment fragment,
                              String filePath, String fileName) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public void onFailure(Call call, IOException e) {
        call.cancel();
        String delListStr = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
        if (!TextUtils.isEmpty(delListStr)) {
            JSONObject jsonObject = JSON.parseObject(delListStr);
            JSONArray jsonArray = jsonObject.getJSONArray("del_list");
            this.fragment.delList.clear();

            for(int i = 0; i < jsonArray.size(); ++i) {
                // Each element goes through toString and Integer.parseInt, so both 17 and "17"
                // become 17; an element that is not an integer throws NumberFormatException.
                this.fragment.delList.add(Integer.parseInt(jsonArray.get(i).toString()));
            }
        }

    }

    public void onResponse(Call call, Response response) throws IOException {
        int i;
        if (response.code() == 200) {
            System.out.print(String.valueOf(response.code()));
            // An absent Last-Modified header is stored as an empty string.
            String responseLastModifiedStr = response.header("Last-Modified", "");
            System.out.print(responseLastModifiedStr);
            String bodyStr = response.body().string();
            JSONObject bodyJo;
            if (ParseIsJsonUtil.isJson(bodyStr)) {
                JSONArray jsonArray = JSON.parseArray(bodyStr);
                // The list is cleared only after the body is known to be JSON, so a 200 body that
                // is not JSON keeps the previous list.
                this.fragment.delList.clear();

                for(i = 0; i < jsonArray.size(); ++i) {
                    this.fragment.delList.add(Integer.parseInt(jsonArray.get(i).toString()));
                }

                bodyJo = new JSONObject();
                bodyJo.put("timestemp", responseLastModifiedStr);
                bodyJo.put("del_list", jsonArray);
                FileHelper.writeConfigToSDCard(this.filePath, this.fileName, bodyJo.toJSONString());
            }
        } else if (response.code() == 304) {
            String delListStr = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
            if (!TextUtils.isEmpty(delListStr)) {
                JSONObject jsonObject = JSON.parseObject(delListStr);
                JSONArray jsonArray = jsonObject.getJSONArray("del_list");
                this.fragment.delList.clear();

                for(i = 0; i < jsonArray.size(); ++i) {
                    this.fragment.delList.add(Integer.parseInt(jsonArray.get(i).toString()));
                }
            }
        }

    }
}
