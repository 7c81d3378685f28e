/*
 * OkHttp callback that loads an article's hot comments, backed by a cache file on external
 * storage. A 200 reply is parsed, stamped with its Last-Modified header, written to the cache and
 * delivered. A 304 reply or a network failure falls back to the cached file, and any other status
 * delivers nothing. Results go to the activity's handler as message 2, and TYNewsDetailActivity3$4
 * appends them to hotList.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.news.homenews.model.CommentNewsBean;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.ParseIsJsonUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class TYNewsDetailActivity3$16 implements Callback {
    final TYNewsDetailActivity3 activity;
    /**
     * Directory and file name of the cache; the read path and the write path both use this pair.
     */
    final String filePath;
    final String fileName;

    TYNewsDetailActivity3$16(TYNewsDetailActivity3 activity, String filePath, String fileName) {
        this.activity = activity;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // When nothing is cached, an empty list is still sent, so the handler runs and updates the
        // comment view.
        ArrayList<CommentNewsBean> loaded = new ArrayList<>();
        String cached = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
        if (!TextUtils.isEmpty(cached)) {
            JSONObject cachedObject = JSON.parseObject(cached);
            JSONArray pageData = cachedObject.getJSONArray("page_data");

            for (int index = 0; index < pageData.size(); ++index) {
                CommentNewsBean comment = JSON.parseObject(pageData.getJSONObject(index).toJSONString(), CommentNewsBean.class);
                loaded.add(comment);
            }
        }

        this.activity.handler.obtainMessage(2, loaded).sendToTarget();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 200) {
            System.out.print(String.valueOf(response.code()));
            String lastModified = response.header("Last-Modified", "");
            System.out.print(lastModified);
            String body = response.body().string();
            // A body that is not JSON ends the call here, with no message and no cache write.
            if (!ParseIsJsonUtil.isJson(body)) {
                return;
            }

            JSONObject bodyObject = JSON.parseObject(body);
            // The Last-Modified value is stored in the cached JSON under "timestemp", as an empty
            // string when the header is absent.
            bodyObject.put("timestemp", lastModified);
            JSONArray pageData = bodyObject.getJSONArray("page_data");
            ArrayList<CommentNewsBean> loaded = new ArrayList<>();

            for (int index = 0; index < pageData.size(); ++index) {
                CommentNewsBean comment = JSON.parseObject(pageData.getJSONObject(index).toJSONString(), CommentNewsBean.class);
                loaded.add(comment);
            }

            // The cache is written only after the body has parsed as JSON.
            FileHelper.writeConfigToSDCard(this.filePath, this.fileName, bodyObject.toJSONString());
            this.activity.handler.obtainMessage(2, loaded).sendToTarget();
        } else if (response.code() == 304) {
            String cached = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
            if (!TextUtils.isEmpty(cached)) {
                JSONObject cachedObject = JSON.parseObject(cached);
                JSONArray pageData = cachedObject.getJSONArray("page_data");
                ArrayList<CommentNewsBean> loaded = new ArrayList<>();

                for (int index = 0; index < pageData.size(); ++index) {
                    CommentNewsBean comment = JSON.parseObject(pageData.getJSONObject(index).toJSONString(), CommentNewsBean.class);
                    loaded.add(comment);
                }

                this.activity.handler.obtainMessage(2, loaded).sendToTarget();
            }
        } else {
            // Any other status sends message 2 with a null obj, which the handler treats as no new
            // comments.
            this.activity.handler.sendEmptyMessage(2);
        }

    }
}
