/*
 * OkHttp callback that loads one page of chat comments into the fragment's shared lists. Each
 * page_data entry is parsed into a RecycleCommentNewsBean. An isDown request, or any non-static
 * one, replaces tbList. A static request instead decrements fixed_page_count and fills moreList
 * with the page reversed, minus IDs already in tbList. A 200 reply with valid JSON is cached under
 * filePath/fileName with its Last-Modified value, while a 304 reply or a network failure reuses
 * that cached file. Each path that parses a page then advances page and either chains
 * getNewList1PageStatic when dataStatus is 2 or posts handler message 7 for isDown, or 5
 * otherwise.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class TYLiveChatRoomFragment$7
  implements Callback
{
  final TYLiveChatRoomFragment fragment;
  final String filePath;
  final String fileName;
  /**
   * When true, the page replaces tbList and the callback ends by posting message 7, unless
   * dataStatus is 2.
   */
  final boolean isDown;
  /**
   * When true, the page is treated as an older numbered page and added through moreList instead of
   * replacing tbList.
   */
  final boolean isStatic;

  TYLiveChatRoomFragment$7(TYLiveChatRoomFragment fragment, String filePath, String fileName, boolean isDown, boolean isStatic)
  {
    this.fragment = fragment;
    this.filePath = filePath;
    this.fileName = fileName;
    this.isDown = isDown;
    this.isStatic = isStatic;
  }

  /**
   * Without a cached file a network failure does not advance page and sends message 3, the
   * no-network notice.
   */
  public void onFailure(Call call, IOException e)
  {
    // Rebuilds the page from the cached copy, processing it as a 200 reply would be processed, but
    // without rewriting the cache.
    String staticJson = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
    if (!TextUtils.isEmpty(staticJson))
    {
      JSONObject staticObject = JSON.parseObject(staticJson);
      JSONArray staticJsonarray = staticObject.getJSONArray("page_data");
      RecycleCommentNewsBean current;
      // isDown is checked first: with both flags set, tbList is replaced here and the static step
      // below then filters against that new content.
      if (this.isDown)
      {
        this.fragment.tbList.clear();
        for (int i = 0; i < staticJsonarray.size(); i++)
        {
          current = JSON.parseObject(staticJsonarray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
          this.fragment.tbList.add(current);
        }
      }
      else if (!this.isStatic)
      {
        this.fragment.tbList.clear();
        for (int i = 0; i < staticJsonarray.size(); i++)
        {
          current = JSON.parseObject(staticJsonarray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
          this.fragment.tbList.add(current);
        }
      }
      if (this.isStatic)
      {
        // Lowering fixed_page_count here means the next onLoadMore builds the URL of the page
        // numbered one lower.
        this.fragment.fixed_page_count -= 1;
        this.fragment.moreList.clear();
        List moreTempList = new ArrayList();
        moreTempList.clear();
        for (int i = 0; i < staticJsonarray.size(); i++)
        {
          current = JSON.parseObject(staticJsonarray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
          moreTempList.add(current);
        }
        // Reverses the file's order before filtering. For example, page_data [a, b, c] with b
        // already in tbList leaves moreList as [c, a].
        Collections.reverse(moreTempList);
        List tempList = new ArrayList();
        tempList.clear();
        for (int j = 0; j < moreTempList.size(); j++)
        {
          RecycleCommentNewsBean tatic = (RecycleCommentNewsBean)moreTempList.get(j);
          // IDs are compared with TextUtils.equals, so two null ids count as a match and that
          // entry is dropped.
          for (int k = 0; k < this.fragment.tbList.size(); k++)
            if (TextUtils.equals(this.fragment.tbList.get(k).id, tatic.id))
            {
              tempList.add(tatic);
              break;
            }
        }
        // Matches are gathered in tempList first and removed afterwards, so moreTempList is never
        // changed while it is being looped over.
        moreTempList.removeAll(tempList);
        this.fragment.moreList.addAll(moreTempList);
      }
      // page advances only after a page has been parsed; the 200 and 304 paths below end with the
      // same step.
      this.fragment.page += 1;
      // With dataStatus 2 the handler is not told directly; getNewList1PageStatic is requested
      // instead.
      if (this.fragment.dataStatus == 2)
        this.fragment.getNewList1PageStatic(this.fragment.sourceId);
      else if (this.isDown)
        this.fragment.handler.sendEmptyMessage(7);
      else
        this.fragment.handler.sendEmptyMessage(5);
    }
    else
    {
      this.fragment.handler.sendEmptyMessage(3);
    }
  }

  public void onResponse(Call call, Response response)
    throws IOException
  {
    RecycleCommentNewsBean current;
    if (response.code() == 200)
    {
      System.out.print(String.valueOf(response.code()));
      String last_Modified = response.header("Last-Modified", "");
      System.out.print(last_Modified);
      String json = response.body().string();
      // A body that is not JSON is dropped without notice: the lists, page and handler are all
      // left untouched.
      if (ParseIsJsonUtil.isJson(json))
      {
        JSONObject object = JSON.parseObject(json);
        // The timestamp is added to the parsed object, so the cached file keeps it next to
        // page_data.
        object.put("timestemp", last_Modified);
        JSONArray jsonarray = object.getJSONArray("page_data");
        // A reply without page_data returns before caching, before page advances and before any
        // handler message.
        if (jsonarray == null)
          return;
        if (this.isDown)
        {
          this.fragment.tbList.clear();
          for (int i = 0; i < jsonarray.size(); i++)
          {
            current = JSON.parseObject(jsonarray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(current);
          }
        }
        else if (!this.isStatic)
        {
          this.fragment.tbList.clear();
          for (int i = 0; i < jsonarray.size(); i++)
          {
            current = JSON.parseObject(jsonarray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(current);
          }
        }
        // The whole page object is written before the static merge, so a later 304 or network
        // failure can rebuild this page from disk.
        FileHelper.writeConfigToSDCard(this.filePath, this.fileName, object.toJSONString());
        if (this.isStatic)
        {
          this.fragment.fixed_page_count -= 1;
          this.fragment.moreList.clear();
          List moreTempList = new ArrayList();
          moreTempList.clear();
          for (int i = 0; i < jsonarray.size(); i++)
          {
            current = JSON.parseObject(jsonarray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            moreTempList.add(current);
          }
          Collections.reverse(moreTempList);
          List tempList = new ArrayList();
          tempList.clear();
          for (int j = 0; j < moreTempList.size(); j++)
          {
            RecycleCommentNewsBean tatic = (RecycleCommentNewsBean)moreTempList.get(j);
            for (int k = 0; k < this.fragment.tbList.size(); k++)
              if (TextUtils.equals(this.fragment.tbList.get(k).id, tatic.id))
              {
                tempList.add(tatic);
                break;
              }
          }
          moreTempList.removeAll(tempList);
          this.fragment.moreList.addAll(moreTempList);
        }
        this.fragment.page += 1;
        if (this.fragment.dataStatus == 2)
          this.fragment.getNewList1PageStatic(this.fragment.sourceId);
        else if (this.isDown)
          this.fragment.handler.sendEmptyMessage(7);
        else
          this.fragment.handler.sendEmptyMessage(5);
      }
    }
    else if (response.code() == 304)
    {
      // On 304 the cached copy is used for the unchanged page. With no cache this path ends
      // without any handler message, unlike onFailure. Status codes other than 200 and 304 do
      // nothing at all.
      String staticJson = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
      if (!TextUtils.isEmpty(staticJson))
      {
        JSONObject staticObject = JSON.parseObject(staticJson);
        JSONArray staticJsonarray = staticObject.getJSONArray("page_data");
        if (this.isDown)
        {
          this.fragment.tbList.clear();
          for (int i = 0; i < staticJsonarray.size(); i++)
          {
            current = JSON.parseObject(staticJsonarray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(current);
          }
        }
        else if (!this.isStatic)
        {
          this.fragment.tbList.clear();
          for (int i = 0; i < staticJsonarray.size(); i++)
          {
            current = JSON.parseObject(staticJsonarray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(current);
          }
        }
        if (this.isStatic)
        {
          this.fragment.fixed_page_count -= 1;
          this.fragment.moreList.clear();
          List moreTempList = new ArrayList();
          moreTempList.clear();
          for (int i = 0; i < staticJsonarray.size(); i++)
          {
            current = JSON.parseObject(staticJsonarray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            moreTempList.add(current);
          }
          Collections.reverse(moreTempList);
          List tempList = new ArrayList();
          tempList.clear();
          for (int j = 0; j < moreTempList.size(); j++)
          {
            RecycleCommentNewsBean tatic = (RecycleCommentNewsBean)moreTempList.get(j);
            for (int k = 0; k < this.fragment.tbList.size(); k++)
              if (TextUtils.equals(this.fragment.tbList.get(k).id, tatic.id))
              {
                tempList.add(tatic);
                break;
              }
          }
          moreTempList.removeAll(tempList);
          this.fragment.moreList.addAll(moreTempList);
        }
        this.fragment.page += 1;
        if (this.fragment.dataStatus == 2)
          this.fragment.getNewList1PageStatic(this.fragment.sourceId);
        else if (this.isDown)
          this.fragment.handler.sendEmptyMessage(7);
        else
          this.fragment.handler.sendEmptyMessage(5);
      }
    }
  }
}
