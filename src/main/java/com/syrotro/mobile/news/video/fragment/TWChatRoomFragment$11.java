/*
 * OkHttp callback that fills the fragment's delList with integer ids, either from a fresh response
 * or from a file cached on disk. A 200 response whose body is JSON is parsed as an array that
 * replaces delList and is saved as an object with the Last-Modified header under "timestemp" and
 * the array under "del_list". A 304 response or a network failure reloads delList from that saved
 * "del_list" instead.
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

class TWChatRoomFragment$11
  implements Callback
{
  final TWChatRoomFragment fragment;
  /**
   * Folder and file name of the cached JSON, used by both the read and the write paths.
   */
  final String filePath;
  final String fileName;

  TWChatRoomFragment$11(TWChatRoomFragment fragment, String filePath, String fileName)
  {
    this.fragment = fragment;
    this.filePath = filePath;
    this.fileName = fileName;
  }

  public void onFailure(Call call, IOException e)
  {
    call.cancel();
    String delListStr = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
    // A missing or empty cache leaves delList as it was.
    if (!TextUtils.isEmpty(delListStr))
    {
      JSONArray jsonArray = JSON.parseObject(delListStr).getJSONArray("del_list");
      this.fragment.delList.clear();
      int i = 0;
      while (i < jsonArray.size())
      {
        // Each element is converted through its text, so both "7" and 7 become 7, and a
        // non-numeric element throws NumberFormatException.
        this.fragment.delList.add(Integer.valueOf(Integer.parseInt(jsonArray.get(i).toString())));
        i += 1;
      }
    }
  }

  public void onResponse(Call call, Response response)
    throws IOException
  {
    if (response.code() == 200)
    {
      System.out.print(String.valueOf(response.code()));
      // An absent header defaults to an empty string, so the cache then stores an empty timestamp.
      String responseLastModifiedStr = response.header("Last-Modified", "");
      System.out.print(responseLastModifiedStr);
      String bodyStr = response.body().string();
      // A non-JSON 200 body leaves both delList and the cache untouched.
      if (ParseIsJsonUtil.isJson(bodyStr))
      {
        JSONArray jsonArray = JSON.parseArray(bodyStr);
        // delList is cleared only after the array has parsed, so a parse failure keeps the old
        // ids.
        this.fragment.delList.clear();
        int i = 0;
        while (i < jsonArray.size())
        {
          this.fragment.delList.add(Integer.valueOf(Integer.parseInt(jsonArray.get(i).toString())));
          i += 1;
        }
        JSONObject bodyJo = new JSONObject();
        bodyJo.put("timestemp", responseLastModifiedStr);
        bodyJo.put("del_list", jsonArray);
        FileHelper.writeConfigToSDCard(this.filePath, this.fileName, bodyJo.toJSONString());
      }
      return;
    }
    // Status codes other than 200 and 304 change nothing.
    if (response.code() == 304)
    {
      String delListStr = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
      if (!TextUtils.isEmpty(delListStr))
      {
        JSONArray jsonArray = JSON.parseObject(delListStr).getJSONArray("del_list");
        this.fragment.delList.clear();
        int j = 0;
        while (j < jsonArray.size())
        {
          this.fragment.delList.add(Integer.valueOf(Integer.parseInt(jsonArray.get(j).toString())));
          j += 1;
        }
      }
    }
  }
}
