package com.obsalor.activity;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.ParseIsJsonUtil;
import com.syrotro.mobile.widget.photoview.PhotoImageBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer to the gallery JSON request sent with If-Modified-Since. A 200 JSON body is stored (with
 * its Last-Modified as "timestemp") in the SD-card copy; a 304, a failure or a non-JSON body use
 * that copy. The gallery found is put into the activity and handed to the handler as what=1.
 */
class ImageHeadCallback implements Callback {

    final PushNewsPhotoDetailActivity activity;

    ImageHeadCallback(PushNewsPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Falls back to the SD-card copy; when there is no copy nothing is shown.
        showCached();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Codes other than 200 and 304 show nothing, not even the stored copy.
        if (response.code() == 200) {
            String lastModified = response.header("Last-Modified", "");
            // An OkHttp body can be read only once, so it is kept as a string for the check and
            // the parse.
            String body = response.body().string();
            if (ParseIsJsonUtil.isJson(body)) {
                JSONObject json = JSON.parseObject(body);
                // A missing Last-Modified header stores "timestemp" as an empty string.
                json.put("timestemp", lastModified);
                FileHelper.writeConfigToSDCard("static/" + activity.imageDir, activity.imageFileName, json.toJSONString());
                showPhotos(json);
            } else {
                showCached();
            }
        } else if (response.code() == 304) {
            showCached();
        }
    }

    private void showCached() {
        String cached = FileHelper.readStringFromSDCard("static/" + activity.imageDir, activity.imageFileName);
        if (!TextUtils.isEmpty(cached)) {
            showPhotos(JSON.parseObject(cached));
        }
    }

    /**
     * Every photo is captioned with the story's short title, or its title when there is none.
     */
    private void showPhotos(JSONObject json) {
        String shortTitle = json.getString("shortTitle");
        String title = json.getString("title");
        activity.shareTitle = shortTitle;
        activity.shareTitleFallback = title;
        activity.shareImageUrl = json.getString("headImage");
        JSONArray imageList = json.getJSONArray("imageList");
        // Beans are appended to photoList, which is not cleared here.
        for (int i = 0; i < imageList.size(); i++) {
            PhotoImageBean bean = JSON.parseObject(imageList.getJSONObject(i).toJSONString(), PhotoImageBean.class);
            if (shortTitle == null || shortTitle.equals("")) {
                bean.setTitle(title);
            } else {
                bean.setTitle(shortTitle);
            }
            activity.photoList.add(bean);
        }
        // This runs on the OkHttp callback thread, so the UI work goes through the handler on the
        // main looper.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = json;
        activity.handler.sendMessage(msg);
    }
}
