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

/**
 * Fills the fragment's delList from a downloaded JSON array and keeps a local copy with the
 * Last-Modified header so a 304 or a failure can reuse it.
 */
class TWChatRoomFragment$11
  implements Callback
{
  final TWChatRoomFragment fragment;
  final String filePath;
  final String fileName;

  TWChatRoomFragment$11(TWChatRoomFragment paramTWChatRoomFragment, String paramString1, String paramString2)
  {
    this.fragment = paramTWChatRoomFragment;
    this.filePath = paramString1;
    this.fileName = paramString2;
  }

  public void onFailure(Call paramCall, IOException paramIOException)
  {
    // On failure the last copy saved to the SD card is used, so delList stays as it was when that
    // copy is missing or empty.
    paramCall.cancel();
    String str = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
    if (!TextUtils.isEmpty(str))
    {
      // The saved file is an object holding the ids under "del_list", unlike the bare array the
      // server sends.
      JSONArray localJSONArray = JSON.parseObject(str).getJSONArray("del_list");
      this.fragment.delList.clear();
      int i = 0;
      while (i < localJSONArray.size())
      {
        // Each entry goes through Integer.parseInt, so a value that is not an integer string
        // throws NumberFormatException.
        this.fragment.delList.add(Integer.valueOf(Integer.parseInt(localJSONArray.get(i).toString())));
        i += 1;
      }
    }
  }

  public void onResponse(Call paramCall, Response paramResponse)
    throws IOException
  {
    if (paramResponse.code() == 200)
    {
      System.out.print(String.valueOf(paramResponse.code()));
      // The Last-Modified value, or "" when absent, is saved under "timestemp" beside the list;
      // code that reads the cache must use that same key spelling.
      String str1 = paramResponse.header("Last-Modified", "");
      System.out.print(str1);
      String str2 = paramResponse.body().string();
      // A 200 body that is not JSON leaves delList and the saved copy unchanged.
      if (ParseIsJsonUtil.isJson(str2))
      {
        JSONArray localJSONArray = JSON.parseArray(str2);
        this.fragment.delList.clear();
        int i = 0;
        while (i < localJSONArray.size())
        {
          this.fragment.delList.add(Integer.valueOf(Integer.parseInt(localJSONArray.get(i).toString())));
          i += 1;
        }
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("timestemp", str1);
        localJSONObject.put("del_list", localJSONArray);
        FileHelper.writeConfigToSDCard(this.filePath, this.fileName, localJSONObject.toJSONString());
      }
      return;
    }
    // A 304 means the server copy has not changed, so the list is rebuilt from the SD card copy.
    if (paramResponse.code() == 304)
    {
      String str = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
      if (!TextUtils.isEmpty(str))
      {
        JSONArray localJSONArray = JSON.parseObject(str).getJSONArray("del_list");
        this.fragment.delList.clear();
        int j = 0;
        while (j < localJSONArray.size())
        {
          this.fragment.delList.add(Integer.valueOf(Integer.parseInt(localJSONArray.get(j).toString())));
          j += 1;
        }
      }
    }
  }
}
