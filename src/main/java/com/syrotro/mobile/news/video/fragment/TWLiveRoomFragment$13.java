/*
 * Loads the ids of deleted comments into the fragment's delList, from the server when it can and
 * otherwise from the copy cached on the SD card. A fresh 200 JSON array replaces delList and is
 * saved with its Last-Modified value under "timestemp" and "del_list". A 304, a non-JSON body or a
 * network failure rebuild delList from the cached "del_list" array. Each path clears delList
 * before filling it, so old and new ids never mix.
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

class TWLiveRoomFragment$13 implements Callback {
    TWLiveRoomFragment$13( TWLiveRoomFragment fragment,  String filePath,  String fileName) {
        this.fragment =  fragment;
        this.filePath =  filePath;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        call.cancel();
        String def_list_body = FileHelper.readStringFromSDCard(filePath,
                fileName);
        // An empty cache leaves delList as it was, which may still hold ids from an earlier load.
        if(!TextUtils.isEmpty(def_list_body)) {
            JSONObject del_list_json = JSON.parseObject(def_list_body);
            JSONArray del_jsonArray = del_list_json.getJSONArray("del_list");
            fragment.delList.clear();
            for (int i = 0; i < del_jsonArray.size(); i++) {
                // Each entry is turned to text and parsed as an int, so ids must be plain
                // integers; any other text throws NumberFormatException.
                fragment.delList.add(Integer.parseInt(del_jsonArray.get(i).toString()));
            }
        }

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String lastModified = "";
        String body = "";
        if (response.code() == 200) {
            System.out.print(String.valueOf(response.code()));
            lastModified = response.header("Last-Modified", "");
            System.out.print(lastModified);
            body = response.body().string().toString();
            if (ParseIsJsonUtil.isJson(body)) {
                // The 200 body is a bare array such as [12, 40], unlike the cache file, which
                // wraps the array in an object.
                JSONArray del_list = JSON.parseArray(body);
                fragment.delList.clear();
                for(int i = 0; i < del_list.size(); i++) {
                    fragment.delList.add(Integer.parseInt(del_list.get(i).toString()));
                }

                // Wrapping the array with the timestamp gives the cache file the shape that the
                // fallback paths read back.
                JSONObject del_list_json = new JSONObject();
                del_list_json.put("timestemp", lastModified);
                del_list_json.put("del_list", del_list);
                FileHelper.writeConfigToSDCard(filePath, fileName,
                        del_list_json.toJSONString());
            } else {
                // A 200 body that is not JSON is handled like a 304 and served from the cache.
                String def_list_body = FileHelper.readStringFromSDCard(filePath,
                        fileName);
                if(!TextUtils.isEmpty(def_list_body)) {
                    JSONObject del_list_json = JSON.parseObject(def_list_body);
                    JSONArray del_jsonArray = del_list_json.getJSONArray("del_list");
                    fragment.delList.clear();
                    for(int i = 0; i < del_jsonArray.size(); i++) {
                        fragment.delList.add(Integer.parseInt(del_jsonArray.get(i).toString()));
                    }
                }
            }
        } else if (response.code() == 304) {
            // Any status other than 200 or 304 leaves delList untouched.
            String def_list_body = FileHelper.readStringFromSDCard(filePath,
                    fileName);
            if(!TextUtils.isEmpty(def_list_body)) {
                JSONObject del_list_json = JSON.parseObject(def_list_body);
                JSONArray del_jsonArray = del_list_json.getJSONArray("del_list");
                fragment.delList.clear();
                for(int i = 0; i < del_jsonArray.size(); i++) {
                    fragment.delList.add(Integer.parseInt(del_jsonArray.get(i).toString()));
                }
            }
        }
    }

     final TWLiveRoomFragment fragment;
     final String filePath;
     final String fileName;
}
