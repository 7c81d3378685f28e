/*
 * Handles the result of an OkHttp request for one page of comments, with filePath and fileName
 * naming a local copy of the last good response. A 200 response holding JSON is parsed, stamped
 * with its Last-Modified header and written to that copy, while a 304 or a network failure reads
 * the copy instead. Each successful path fills staticList from page_data, reverses it and appends
 * it to tbList. It then moves the paging fields on and sends message 4, so the handler rebuilds
 * the visible list on its own thread.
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

    class TWChatRoomFragment$9 implements Callback {
        final TWChatRoomFragment fragment;
        final String filePath;
        final String fileName;

        TWChatRoomFragment$9(TWChatRoomFragment fragment, String filePath, String fileName) {
            this.fragment = fragment;
            this.filePath = filePath;
            this.fileName = fileName;
        }

        /**
         * On a network failure the copy saved at filePath/fileName is used instead; if there is
         * none, message 3 shows the no-network notice with a tap to retry.
         */
        public void onFailure(Call call, IOException e) {
            String oldJson = FileHelper.readStringFromSDCard(filePath, fileName);
            if (!TextUtils.isEmpty(oldJson)) {
                JSONObject oldJSONObject = JSON.parseObject(oldJson);

                JSONArray page_data = oldJSONObject.getJSONArray("page_data");
                // staticList is cleared on each call so it holds only this page, while tbList
                // keeps every page loaded so far.
                fragment.staticList.clear();
                for (int i = 0; i < page_data.size(); i++) {
                    String json = page_data.getJSONObject(i).toJSONString();
                    RecycleCommentNewsBean recycleCommentNewsBean = JSON.parseObject(json, RecycleCommentNewsBean.class);
                    fragment.staticList.add(recycleCommentNewsBean);
                }

                Collections.reverse(fragment.staticList);//反序转变一下评论的顺序----[7,6,5,4,3,2,1]==>[1,2,3,4,5,6,7]

                // Appending keeps earlier pages: tbList [a, b] plus page data [c2, c1] becomes [a,
                // b, c1, c2].
                fragment.tbList.addAll(fragment.staticList);

                // The paging fields change before message 4 is sent, so the handler sees the new
                // state; for example, fixed_page_count 3 becomes 2 and page 1 becomes 2.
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
            if (response.code() == 200) {
                System.out.print(String.valueOf(response.code()));
                // If the header is absent, the default "" is what gets saved as the stamp.
                String timeStamp = response.header("Last-Modified", "");//保存缓存信息
                System.out.print(timeStamp);
                // string() can consume the body only once, so the text is kept in bodyStr for both
                // the JSON check and the parse.
                String bodyStr = response.body().string();
                // A 200 body that is not JSON sends no message and leaves the local copy and the
                // paging fields untouched.
                if(ParseIsJsonUtil.isJson(bodyStr)){
                    JSONObject jsonObject = JSON.parseObject(bodyStr);
                    // The key is spelled timestemp, so anything that reads the stamp back must use
                    // this exact key.
                    jsonObject.put("timestemp", timeStamp);//保存缓存信息
                    JSONArray page_data = jsonObject.getJSONArray("page_data");

                    fragment.staticList.clear();

                    for (int i = 0; i < page_data.size(); i++) {
                        String json = page_data.getJSONObject(i).toJSONString();
                        RecycleCommentNewsBean commentNewsBean = JSON.parseObject(json, RecycleCommentNewsBean.class);
                        fragment.staticList.add(commentNewsBean);
                    }

                    Collections.reverse(fragment.staticList);
                    fragment.tbList.addAll(fragment.staticList);
                    // The local copy is replaced only after a successful parse, with the stamp
                    // included, so a later 304 or failure can reuse it.
                    FileHelper.writeConfigToSDCard(filePath, fileName, jsonObject.toJSONString());
                    fragment.dataStatus = 1;
                    fragment.fixed_page_count--;
                    fragment.page++;
                    fragment.handler.sendEmptyMessage(4);
                }
            } else if (response.code() == 304) {
                // A 304 reuses the local copy the way onFailure does. If the copy is empty, no
                // message is sent at all, not the 3 that onFailure sends, and any other status
                // code is ignored.
                String oldJson = FileHelper.readStringFromSDCard(filePath, fileName);

                if (!TextUtils.isEmpty(oldJson)) {
                    JSONObject jsonObject = JSON.parseObject(oldJson);
                    JSONArray page_data = jsonObject.getJSONArray("page_data");

                    fragment.staticList.clear();
                    for (int i = 0; i < page_data.size(); i++) {
                        String json = page_data.getJSONObject(i).toJSONString();
                        RecycleCommentNewsBean commentNewsBean = JSON.parseObject(json, RecycleCommentNewsBean.class);
                        fragment.staticList.add(commentNewsBean);
                    }

                    Collections.reverse(fragment.staticList);
                    fragment.tbList.addAll(fragment.staticList);
                    fragment.dataStatus = 1;
                    fragment.fixed_page_count--;
                    fragment.page++;
                    fragment.handler.sendEmptyMessage(4);
                }
            }
        }
    }
