/*
 * Callback for an OkHttp request that fills the fragment's delList with integer IDs from a JSON
 * array. A 200 reply with a valid JSON body replaces delList and caches the array under
 * filePath/fileName, together with the Last-Modified header. A 304 reply or a network failure
 * reloads delList from the cached file's del_list field instead. Other status codes, a non-JSON
 * body, or a missing or empty cache leave delList unchanged.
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

class TYLiveChatRoomFragment$11
  implements Callback
{
  final TYLiveChatRoomFragment fragment;
  final String filePath;
  final String fileName;

  TYLiveChatRoomFragment$11(TYLiveChatRoomFragment fragment, String filePath, String fileName)
  {
    this.fragment = fragment;
    this.filePath = filePath;
    this.fileName = fileName;
  }

  public void onFailure(Call call, IOException e)
  {
    // Cancels the failed call, then falls back to the cached copy from an earlier 200 reply.
    call.cancel();
    String staticJson = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
    if (!TextUtils.isEmpty(staticJson))
    {
      // Each entry goes through toString and Integer.parseInt, so a non-numeric entry throws
      // NumberFormatException partway through, after delList has already been cleared.
      JSONArray delJsonarray = JSON.parseObject(staticJson).getJSONArray("del_list");
      this.fragment.delList.clear();
      for (int i = 0; i < delJsonarray.size(); i++)
        this.fragment.delList.add(Integer.valueOf(Integer.parseInt(delJsonarray.get(i).toString())));
    }
  }

  public void onResponse(Call call, Response response)
    throws IOException
  {
    if (response.code() == 200)
    {
      System.out.print(String.valueOf(response.code()));
      // A missing header yields an empty string, and that empty string is what gets cached.
      String last_Modified = response.header("Last-Modified", "");
      System.out.print(last_Modified);
      String json = response.body().string();
      if (ParseIsJsonUtil.isJson(json))
      {
        JSONArray delJsonarray = JSON.parseArray(json);
        this.fragment.delList.clear();
        for (int i = 0; i < delJsonarray.size(); i++)
          this.fragment.delList.add(Integer.valueOf(Integer.parseInt(delJsonarray.get(i).toString())));
        // Wraps the array in an object holding timestemp and del_list. That is the same shape the
        // 304 and failure paths read back through getJSONArray("del_list").
        JSONObject saveJson = new JSONObject();
        saveJson.put("timestemp", last_Modified);
        saveJson.put("del_list", delJsonarray);
        FileHelper.writeConfigToSDCard(this.filePath, this.fileName, saveJson.toJSONString());
      }
    }
    else if (response.code() == 304)
    {
      String staticJson = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
      if (!TextUtils.isEmpty(staticJson))
      {
        JSONArray delJsonarray = JSON.parseObject(staticJson).getJSONArray("del_list");
        this.fragment.delList.clear();
        for (int i = 0; i < delJsonarray.size(); i++)
          this.fragment.delList.add(Integer.valueOf(Integer.parseInt(delJsonarray.get(i).toString())));
      }
    }
  }
}
