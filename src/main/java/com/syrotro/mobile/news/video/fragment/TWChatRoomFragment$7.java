/*
 * OkHttp callback that loads one page of comments into the fragment, either from a 200 JSON body,
 * which it also caches with the Last-Modified header under "timestemp", or from the cached file on
 * a 304 response or a network failure. An isDown load or a non-static load replaces tbList with
 * the page's items. A static load instead fills moreList with the page reversed, minus items whose
 * id already appears in tbList, and decrements fixed_page_count. Each completed load then
 * increments page, and either chains into getNewList1PageStatic when dataStatus is 2 or sends
 * message 7 for isDown and 5 otherwise.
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

class TWChatRoomFragment$7
  implements Callback
{
  final TWChatRoomFragment fragment;
  final String filePath;
  final String fileName;
  /**
   * isDown forces tbList to be replaced, and isStatic sends the page into moreList.
   */
  final boolean isDown;
  final boolean isStatic;

  TWChatRoomFragment$7(TWChatRoomFragment fragment, String filePath, String fileName, boolean isDown, boolean isStatic)
  {
    this.fragment = fragment;
    this.filePath = filePath;
    this.fileName = fileName;
    this.isDown = isDown;
    this.isStatic = isStatic;
  }

  /**
   * A network failure falls back to the cached page, then takes the same page++ and message steps
   * as a successful response.
   */
  public void onFailure(Call call, IOException e)
  {
    // With no cached copy a failure changes no list and sends message 3, the no-network notice
    // with a tap to retry.
    String jsonStr = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
    if (!TextUtils.isEmpty(jsonStr))
    {
      // The cached file is the body object written by onResponse, so page_data holds the items a
      // fresh 200 response would have given.
      JSONArray jsonArray = JSON.parseObject(jsonStr).getJSONArray("page_data");
      int i;
      // isDown takes priority, so a static-only load (isDown false, isStatic true) skips both
      // branches and keeps tbList as it is.
      if (this.isDown)
      {
        this.fragment.tbList.clear();
        i = 0;
        while (i < jsonArray.size())
        {
          // Each item goes through its JSON text to bind it to RecycleCommentNewsBean.
          this.fragment.tbList.add(JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class));
          i += 1;
        }
      }
      else if (!this.isStatic)
      {
        this.fragment.tbList.clear();
        i = 0;
        while (i < jsonArray.size())
        {
          this.fragment.tbList.add(JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class));
          i += 1;
        }
      }
      // When isDown and isStatic are both set, tbList was just replaced with this same page, so
      // every item matches and moreList ends up empty.
      if (this.isStatic)
      {
        // fixed_page_count drops by one for each static page, so the next numbered fetch targets a
        // lower page number.
        this.fragment.fixed_page_count--;
        this.fragment.moreList.clear();
        List<RecycleCommentNewsBean> listTemp = new ArrayList<RecycleCommentNewsBean>();
        listTemp.clear();
        i = 0;
        while (i < jsonArray.size())
        {
          listTemp.add(JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class));
          i += 1;
        }
        // Reversal comes before filtering: with tbList ids [a, b] and page ids [b, c, d], listTemp
        // becomes [d, c, b], b is then dropped, and moreList ends up as [d, c].
        Collections.reverse(listTemp);
        // Collect the items that are already in the current list so they are not shown twice
        List<RecycleCommentNewsBean> listTemp1 = new ArrayList<RecycleCommentNewsBean>();
        listTemp1.clear();
        i = 0;
        while (i < listTemp.size())
        {
          RecycleCommentNewsBean cBean = listTemp.get(i);
          int j = 0;
          while (j < this.fragment.tbList.size())
          {
            // Beans are matched by id text, so two beans with equal ids count as the same
            // comment even when they are different objects.
            if (TextUtils.equals(this.fragment.tbList.get(j).id, cBean.id))
            {
              listTemp1.add(cBean);
              break;
            }
            j += 1;
          }
          i += 1;
        }
        // listTemp1 holds the very objects taken from listTemp, so removeAll drops those matched
        // beans.
        listTemp.removeAll(listTemp1);
        this.fragment.moreList.addAll(listTemp);
      }
      // page advances after every completed load from the network or the cache, and onLoadMore
      // compares it with total_page_count to decide when to stop paging.
      this.fragment.page++;
      // With dataStatus 2 the load chains straight into getNewList1PageStatic, and this callback
      // sends no message itself.
      if (this.fragment.dataStatus == 2)
      {
        this.fragment.getNewList1PageStatic(this.fragment.sourceId);
        return;
      }
      // Message 7 follows an isDown load and 5 follows any other load.
      if (this.isDown)
      {
        this.fragment.handler.sendEmptyMessage(7);
        return;
      }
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
    // Only 200 and 304 are handled, and any other status leaves the lists unchanged and sends no
    // message.
    if (response.code() == 200)
    {
      System.out.print(String.valueOf(response.code()));
      // An absent Last-Modified header stores an empty timestamp in the cache.
      String responseLastModifiedStr = response.header("Last-Modified", "");
      System.out.print(responseLastModifiedStr);
      String bodyStr = response.body().string();
      if (ParseIsJsonUtil.isJson(bodyStr))
      {
        // The parsed body object itself is cached, so the saved file keeps every original field
        // plus timestemp.
        JSONObject bodyJo = JSON.parseObject(bodyStr);
        bodyJo.put("timestemp", responseLastModifiedStr);
        JSONArray jsonArray = bodyJo.getJSONArray("page_data");
        if (jsonArray == null)
          return;
        int i;
        if (this.isDown)
        {
          this.fragment.tbList.clear();
          i = 0;
          while (i < jsonArray.size())
          {
            this.fragment.tbList.add(JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class));
            i += 1;
          }
        }
        else if (!this.isStatic)
        {
          this.fragment.tbList.clear();
          i = 0;
          while (i < jsonArray.size())
          {
            this.fragment.tbList.add(JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class));
            i += 1;
          }
        }
        // The cache is written only for a JSON 200 body with page_data; any other 200 body
        // changes nothing and sends no message.
        FileHelper.writeConfigToSDCard(this.filePath, this.fileName, bodyJo.toJSONString());
        // The cache is written before the static filtering, so the file always holds the page in
        // server order, not reversed.
        if (this.isStatic)
        {
          this.fragment.fixed_page_count--;
          this.fragment.moreList.clear();
          List<RecycleCommentNewsBean> listTemp = new ArrayList<RecycleCommentNewsBean>();
          listTemp.clear();
          i = 0;
          while (i < jsonArray.size())
          {
            listTemp.add(JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class));
            i += 1;
          }
          Collections.reverse(listTemp);
          // Collect the items that are already in the current list so they are not shown twice
          List<RecycleCommentNewsBean> listTemp1 = new ArrayList<RecycleCommentNewsBean>();
          listTemp1.clear();
          i = 0;
          while (i < listTemp.size())
          {
            RecycleCommentNewsBean cBean = listTemp.get(i);
            int j = 0;
            while (j < this.fragment.tbList.size())
            {
              if (TextUtils.equals(this.fragment.tbList.get(j).id, cBean.id))
              {
                listTemp1.add(cBean);
                break;
              }
              j += 1;
            }
            i += 1;
          }
          listTemp.removeAll(listTemp1);
          this.fragment.moreList.addAll(listTemp);
        }
        // The page counter moves only after the cache write, so a failed write throws before page
        // or any message changes.
        this.fragment.page++;
        if (this.fragment.dataStatus == 2)
        {
          this.fragment.getNewList1PageStatic(this.fragment.sourceId);
          return;
        }
        if (this.isDown)
        {
          this.fragment.handler.sendEmptyMessage(7);
          return;
        }
        this.fragment.handler.sendEmptyMessage(5);
        return;
      }
    }
    else if (response.code() == 304)
    {
      // A 304 response reuses the cached file as onFailure does, but an empty cache here sends no
      // message, unlike the failure path.
      String jsonStr = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
      if (!TextUtils.isEmpty(jsonStr))
      {
        JSONArray jsonArray = JSON.parseObject(jsonStr).getJSONArray("page_data");
        int k;
        if (this.isDown)
        {
          this.fragment.tbList.clear();
          k = 0;
          while (k < jsonArray.size())
          {
            this.fragment.tbList.add(JSON.parseObject(jsonArray.getJSONObject(k).toJSONString(), RecycleCommentNewsBean.class));
            k += 1;
          }
        }
        else if (!this.isStatic)
        {
          this.fragment.tbList.clear();
          k = 0;
          while (k < jsonArray.size())
          {
            this.fragment.tbList.add(JSON.parseObject(jsonArray.getJSONObject(k).toJSONString(), RecycleCommentNewsBean.class));
            k += 1;
          }
        }
        // The static path repeats the reverse-and-filter steps used for fresh responses, so
        // moreList is built the same way whatever the source.
        if (this.isStatic)
        {
          this.fragment.fixed_page_count--;
          this.fragment.moreList.clear();
          List<RecycleCommentNewsBean> listTemp = new ArrayList<RecycleCommentNewsBean>();
          listTemp.clear();
          k = 0;
          while (k < jsonArray.size())
          {
            listTemp.add(JSON.parseObject(jsonArray.getJSONObject(k).toJSONString(), RecycleCommentNewsBean.class));
            k += 1;
          }
          Collections.reverse(listTemp);
          // Collect the items that are already in the current list so they are not shown twice
          List<RecycleCommentNewsBean> listTemp1 = new ArrayList<RecycleCommentNewsBean>();
          listTemp1.clear();
          k = 0;
          while (k < listTemp.size())
          {
            RecycleCommentNewsBean cBean = listTemp.get(k);
            int m = 0;
            while (m < this.fragment.tbList.size())
            {
              if (TextUtils.equals(this.fragment.tbList.get(m).id, cBean.id))
              {
                listTemp1.add(cBean);
                break;
              }
              m += 1;
            }
            k += 1;
          }
          listTemp.removeAll(listTemp1);
          this.fragment.moreList.addAll(listTemp);
        }
        this.fragment.page++;
        if (this.fragment.dataStatus == 2)
        {
          this.fragment.getNewList1PageStatic(this.fragment.sourceId);
          return;
        }
        if (this.isDown)
        {
          this.fragment.handler.sendEmptyMessage(7);
          return;
        }
        this.fragment.handler.sendEmptyMessage(5);
      }
    }
  }
}
