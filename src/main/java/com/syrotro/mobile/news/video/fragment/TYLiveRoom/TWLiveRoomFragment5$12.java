/*
 * OkHttp callback that fills fragment.delList with integer ids and keeps a copy in a file. On 200
 * the body is a JSON array that replaces delList and is saved with the Last-Modified header as
 * {"timestemp", "del_list"}. On 304 or a network failure, the saved file's del_list is reloaded
 * instead. Any other status leaves delList as it was.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.utils.FileHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

    class TWLiveRoomFragment5$12 implements Callback {
        final TWLiveRoomFragment5 fragment;
        /**
         * fileName and filePath locate the cache file that this callback both writes and reads
         * back.
         */
        final String fileName;
        final String filePath;

        TWLiveRoomFragment5$12(TWLiveRoomFragment5 fragment, String filePath, String fileName) {
            this.fragment = fragment;
            this.filePath = filePath;
            this.fileName = fileName;
        }

        public void onFailure(Call call, IOException e) {
            call.cancel();
            String result = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
            // If there is no cache or it is empty, delList keeps its current contents.
            if(!TextUtils.isEmpty(result)) {
                JSONArray json = JSON.parseObject(result).getJSONArray("del_list");
                fragment.delList.clear();

                for(int i = 0; i < json.size(); ++i) {
                    // Each element is turned into a string and parsed as an int, so an entry that
                    // is not numeric throws NumberFormatException partway through. delList is then
                    // left holding only the entries added before it.
                    fragment.delList.add(Integer.valueOf(Integer.parseInt(json.get(i).toString())));
                }
            }

        }

        public void onResponse(Call call, Response response) throws IOException {
            if(response.code() == 200) {
                String version = "";
                System.out.print(String.valueOf(response.code()));
                // When the header is absent this gives "", so the stored timestamp can be empty.
                version = response.header("Last-Modified", "");
                System.out.print(version);
                String resStr = response.body().string();
                JSONArray json = JSON.parseArray(resStr);
                fragment.delList.clear();

                for(int i = 0; i < json.size(); ++i) {
                    fragment.delList.add(Integer.valueOf(Integer.parseInt(json.get(i).toString())));
                }

                JSONObject jsonObj = new JSONObject();
                jsonObj.put("timestemp", version);
                jsonObj.put("del_list", json);
                // The saved object has the same layout that the 304 and failure branches read back
                // under "del_list".
                FileHelper.writeConfigToSDCard(this.filePath, this.fileName, jsonObj.toJSONString());
            } else if(response.code() == 304) {
                // A 304 response has no new list, so the previously saved copy is used.
                String result = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
                if(!TextUtils.isEmpty(result)) {
                    JSONArray json = JSON.parseObject(result).getJSONArray("del_list");
                    fragment.delList.clear();

                    for(int i = 0; i < json.size(); ++i) {
                        fragment.delList.add(Integer.valueOf(Integer.parseInt(json.get(i).toString())));
                    }
                }
            }

        }
    }
