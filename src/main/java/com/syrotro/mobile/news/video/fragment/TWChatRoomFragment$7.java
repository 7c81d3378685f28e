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

/**
 * Loads one page of comments; isDown replaces tbList, isStatic collects older page items into
 * moreList, and the page is cached on the SD card for 304 replies and failures.
 */
class TWChatRoomFragment$7
  implements Callback
{
  final TWChatRoomFragment fragment;
  final String filePath;
  final String fileName;
  final boolean isDown;
  final boolean isStatic;

  TWChatRoomFragment$7(TWChatRoomFragment paramTWChatRoomFragment, String paramString1, String paramString2, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.fragment = paramTWChatRoomFragment;
    this.filePath = paramString1;
    this.fileName = paramString2;
    this.isDown = paramBoolean1;
    this.isStatic = paramBoolean2;
  }

  public void onFailure(Call paramCall, IOException paramIOException)
  {
    // With no cached copy a failure changes nothing and sends no message, so the loading state is
    // left as it is.
    String str = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
    if (!TextUtils.isEmpty(str))
    {
      JSONArray localJSONArray = JSON.parseObject(str).getJSONArray("page_data");
      int i;
      // With neither isDown nor isStatic set, tbList is still replaced, the same as isDown.
      if (this.isDown)
      {
        this.fragment.tbList.clear();
        i = 0;
        while (i < localJSONArray.size())
        {
          RecycleCommentNewsBean localBean = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
          this.fragment.tbList.add(localBean);
          i += 1;
        }
      }
      else if (!this.isStatic)
      {
        this.fragment.tbList.clear();
        i = 0;
        while (i < localJSONArray.size())
        {
          RecycleCommentNewsBean localBean = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
          this.fragment.tbList.add(localBean);
          i += 1;
        }
      }
      if (this.isStatic)
      {
        // Each static page that loads steps the page number down by one, so the next load-more
        // asks for the page before it.
        this.fragment.fixed_page_count--;
        this.fragment.moreList.clear();
        List<RecycleCommentNewsBean> localList1 = new ArrayList<RecycleCommentNewsBean>();
        localList1.clear();
        i = 0;
        while (i < localJSONArray.size())
        {
          localList1.add((RecycleCommentNewsBean)JSON.parseObject(localJSONArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class));
          i += 1;
        }
        // The page is reversed so that its items follow the order of tbList.
        Collections.reverse(localList1);
        // Collect the items that are already in the current list so they are not shown twice
        List<RecycleCommentNewsBean> localList2 = new ArrayList<RecycleCommentNewsBean>();
        localList2.clear();
        i = 0;
        while (i < localList1.size())
        {
          RecycleCommentNewsBean localRecycleCommentNewsBean = localList1.get(i);
          int j = 0;
          while (j < this.fragment.tbList.size())
          {
            // Beans are matched by id with ==, so two beans with equal ids count as the same
            // comment even when they are different objects.
            if (TextUtils.equals(((RecycleCommentNewsBean)this.fragment.tbList.get(j)).id, localRecycleCommentNewsBean.id))
            {
              localList2.add(localRecycleCommentNewsBean);
              break;
            }
            j += 1;
          }
          i += 1;
        }
        // Dropping items already in tbList keeps entries that also appear on the next page from
        // showing twice.
        localList1.removeAll(localList2);
        this.fragment.moreList.addAll(localList1);
      }
      // page rises after every load that succeeds, and onLoadMore compares it with
      // total_page_count to decide when to stop.
      this.fragment.page++;
      // With dataStatus 2 the static page-one fetch is chained in and no handler message is sent
      // here.
      if (this.fragment.dataStatus == 2)
      {
        this.fragment.getNewList1PageStatic(this.fragment.sourceId);
        return;
      }
      // Message 7 follows a replacing load and message 5 an appended page.
      if (this.isDown)
      {
        this.fragment.handler.sendEmptyMessage(7);
        return;
      }
      this.fragment.handler.sendEmptyMessage(5);
    }
  }

  public void onResponse(Call paramCall, Response paramResponse)
    throws IOException
  {
    if (paramResponse.code() == 200)
    {
      System.out.print(String.valueOf(paramResponse.code()));
      String str1 = paramResponse.header("Last-Modified", "");
      System.out.print(str1);
      String str2 = paramResponse.body().string();
      if (ParseIsJsonUtil.isJson(str2))
      {
        JSONObject localJSONObject = JSON.parseObject(str2);
        // The Last-Modified value is stored inside the page under "timestemp" before it is written
        // to the cache.
        localJSONObject.put("timestemp", str1);
        JSONArray localJSONArray = localJSONObject.getJSONArray("page_data");
        if (localJSONArray == null)
          return;
        int i;
        if (this.isDown)
        {
          this.fragment.tbList.clear();
          i = 0;
          while (i < localJSONArray.size())
          {
            RecycleCommentNewsBean localBean = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(localBean);
            i += 1;
          }
        }
        else if (!this.isStatic)
        {
          this.fragment.tbList.clear();
          i = 0;
          while (i < localJSONArray.size())
          {
            RecycleCommentNewsBean localBean = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(localBean);
            i += 1;
          }
        }
        // The cache is written only for a JSON 200 body with page_data; any other 200 body
        // changes nothing and sends no message.
        FileHelper.writeConfigToSDCard(this.filePath, this.fileName, localJSONObject.toJSONString());
        if (this.isStatic)
        {
          this.fragment.fixed_page_count--;
          this.fragment.moreList.clear();
          List<RecycleCommentNewsBean> localList1 = new ArrayList<RecycleCommentNewsBean>();
          localList1.clear();
          i = 0;
          while (i < localJSONArray.size())
          {
            localList1.add((RecycleCommentNewsBean)JSON.parseObject(localJSONArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class));
            i += 1;
          }
          Collections.reverse(localList1);
          // Collect the items that are already in the current list so they are not shown twice
          List<RecycleCommentNewsBean> localList2 = new ArrayList<RecycleCommentNewsBean>();
          localList2.clear();
          i = 0;
          while (i < localList1.size())
          {
            RecycleCommentNewsBean localRecycleCommentNewsBean = localList1.get(i);
            int j = 0;
            while (j < this.fragment.tbList.size())
            {
              if (TextUtils.equals(((RecycleCommentNewsBean)this.fragment.tbList.get(j)).id, localRecycleCommentNewsBean.id))
              {
                localList2.add(localRecycleCommentNewsBean);
                break;
              }
              j += 1;
            }
            i += 1;
          }
          localList1.removeAll(localList2);
          this.fragment.moreList.addAll(localList1);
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
        return;
      }
    }
    else if (paramResponse.code() == 304)
    {
      // A 304 reuses the cached copy with the same steps as a fresh download.
      String str = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
      if (!TextUtils.isEmpty(str))
      {
        JSONArray localJSONArray = JSON.parseObject(str).getJSONArray("page_data");
        int k;
        if (this.isDown)
        {
          this.fragment.tbList.clear();
          k = 0;
          while (k < localJSONArray.size())
          {
            RecycleCommentNewsBean localBean = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray.getJSONObject(k).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(localBean);
            k += 1;
          }
        }
        else if (!this.isStatic)
        {
          this.fragment.tbList.clear();
          k = 0;
          while (k < localJSONArray.size())
          {
            RecycleCommentNewsBean localBean = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray.getJSONObject(k).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(localBean);
            k += 1;
          }
        }
        if (this.isStatic)
        {
          this.fragment.fixed_page_count--;
          this.fragment.moreList.clear();
          List<RecycleCommentNewsBean> localList1 = new ArrayList<RecycleCommentNewsBean>();
          localList1.clear();
          k = 0;
          while (k < localJSONArray.size())
          {
            localList1.add((RecycleCommentNewsBean)JSON.parseObject(localJSONArray.getJSONObject(k).toJSONString(), RecycleCommentNewsBean.class));
            k += 1;
          }
          Collections.reverse(localList1);
          // Collect the items that are already in the current list so they are not shown twice
          List<RecycleCommentNewsBean> localList2 = new ArrayList<RecycleCommentNewsBean>();
          localList2.clear();
          k = 0;
          while (k < localList1.size())
          {
            RecycleCommentNewsBean localRecycleCommentNewsBean = localList1.get(k);
            int m = 0;
            while (m < this.fragment.tbList.size())
            {
              if (TextUtils.equals(((RecycleCommentNewsBean)this.fragment.tbList.get(m)).id, localRecycleCommentNewsBean.id))
              {
                localList2.add(localRecycleCommentNewsBean);
                break;
              }
              m += 1;
            }
            k += 1;
          }
          localList1.removeAll(localList2);
          this.fragment.moreList.addAll(localList1);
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
