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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback for one comment page. It fills tbList or moreList from the response or the
 * cached file, bumps page, then either chains the next static request or signals the handler.
 */
class TWLiveRoomFragment$8
  implements Callback
{
  final TWLiveRoomFragment fragment;
  /**
   * Directory and name of the cached copy of this page. A good response overwrites it, and
   * failures and 304s read it back.
   */
  final String filePath;
  final String fileName;
  /**
   * When true, the page replaces tbList and the handler gets message 7 (full refresh). When false,
   * it gets message 5 (append moreList).
   */
  final boolean isDown;
  /**
   * When true, the page is a fixed page. It goes to moreList, reversed and without ids already in
   * tbList, and fixed_page_count drops by one.
   */
  final boolean isStatic;

  TWLiveRoomFragment$8(TWLiveRoomFragment paramTWLiveRoomFragment, String paramString1, String paramString2, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.fragment = paramTWLiveRoomFragment;
    this.filePath = paramString1;
    this.fileName = paramString2;
    this.isDown = paramBoolean1;
    this.isStatic = paramBoolean2;
  }

  /**
   * On a network failure, the cached copy stands in for the response. With no cache, nothing
   * changes and no message is sent, so the loading state stays as it is.
   */
  public void onFailure(Call paramCall, IOException paramIOException)
  {
    String str = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
    if (!TextUtils.isEmpty(str))
    {
      // The cached text is a JSON object with a "page_data" array, because onResponse caches
      // only a body that has one.
      JSONArray localJSONArray = JSON.parseObject(str).getJSONArray("page_data");
      if (this.isDown)
      {
        this.fragment.tbList.clear();
        for (int i = 0; i < localJSONArray.size(); i++)
        {
          RecycleCommentNewsBean localRecycleCommentNewsBean = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
          this.fragment.tbList.add(localRecycleCommentNewsBean);
        }
      }
      else if (!this.isStatic)
      {
        this.fragment.tbList.clear();
        for (int i = 0; i < localJSONArray.size(); i++)
        {
          RecycleCommentNewsBean localRecycleCommentNewsBean = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
          this.fragment.tbList.add(localRecycleCommentNewsBean);
        }
      }
      // This runs even when isDown is also true. In that case tbList was just refilled from this
      // same page, so the id filter removes every entry and moreList ends up empty.
      if (this.isStatic)
      {
        // One fixed page is used up per call. Nothing here stops the count from going below zero.
        this.fragment.fixed_page_count = (-1 + this.fragment.fixed_page_count);
        this.fragment.moreList.clear();
        ArrayList localArrayList = new ArrayList();
        localArrayList.clear();
        for (int j = 0; j < localJSONArray.size(); j++)
          localArrayList.add((RecycleCommentNewsBean)JSON.parseObject(localJSONArray.getJSONObject(j).toJSONString(), RecycleCommentNewsBean.class));
        // Reversal before filtering means moreList gets this page's entries in the opposite order
        // from page_data. For example, ids [5,6,7] with 6 already shown give [7,5].
        Collections.reverse(localArrayList);
        // drop entries whose id is already in tbList
        ArrayList localArrayList2 = new ArrayList();
        localArrayList2.clear();
        for (int k = 0; k < localArrayList.size(); k++)
        {
          RecycleCommentNewsBean localRecycleCommentNewsBean = (RecycleCommentNewsBean)localArrayList.get(k);
          for (int m = 0; m < this.fragment.tbList.size(); m++)
          {
            if (TextUtils.equals(((RecycleCommentNewsBean)this.fragment.tbList.get(m)).id, localRecycleCommentNewsBean.id))
            {
              localArrayList2.add(localRecycleCommentNewsBean);
              break;
            }
          }
        }
        // removeAll drops entries that equal a collected one, which is by identity unless the bean
        // overrides equals. The collected beans are the list's own objects, so exactly those are
        // removed.
        localArrayList.removeAll(localArrayList2);
        this.fragment.moreList.addAll(localArrayList);
      }
      TWLiveRoomFragment localTWLiveRoomFragment = this.fragment;
      // page advances whether the data came from the network or the cache.
      localTWLiveRoomFragment.page = (1 + localTWLiveRoomFragment.page);
      // In dataStatus 2, the next static page is requested right away and no UI message is sent.
      // The handler is signalled only once that chain reaches a different path.
      if (this.fragment.dataStatus == 2)
        this.fragment.getNewList1PageStatic(this.fragment.sourceId);
      else if (this.isDown)
        this.fragment.handler.sendEmptyMessage(7);
      else
        this.fragment.handler.sendEmptyMessage(5);
    }
  }

  /**
   * 200 with a JSON body uses and caches the body, or does nothing when it has no page_data
   * array. 200 with a non-JSON body falls back to the
   * cache. 304 means the cached copy is still current. Any other status does nothing.
   */
  public void onResponse(Call paramCall, Response paramResponse)
    throws IOException
  {
    if (paramResponse.code() == 200)
    {
      System.out.print(String.valueOf(paramResponse.code()));
      // An absent Last-Modified header becomes "". It is stored in the cached file under
      // "timestemp", which is not read here.
      String str1 = paramResponse.header("Last-Modified", "");
      System.out.print(str1);
      // body().string() can only be read once, so the whole body is kept in str2.
      String str2 = paramResponse.body().string();
      if (ParseIsJsonUtil.isJson(str2))
      {
        JSONObject localJSONObject = JSON.parseObject(str2);
        localJSONObject.put("timestemp", str1);
        JSONArray localJSONArray3 = localJSONObject.getJSONArray("page_data");
        if (localJSONArray3 == null)
          return;
        if (this.isDown)
        {
          this.fragment.tbList.clear();
          for (int i = 0; i < localJSONArray3.size(); i++)
          {
            RecycleCommentNewsBean localRecycleCommentNewsBean = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray3.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(localRecycleCommentNewsBean);
          }
        }
        else if (!this.isStatic)
        {
          this.fragment.tbList.clear();
          for (int i = 0; i < localJSONArray3.size(); i++)
          {
            RecycleCommentNewsBean localRecycleCommentNewsBean = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray3.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(localRecycleCommentNewsBean);
          }
        }
        // The cache is written before moreList is built. A later 304 or failure then rebuilds the
        // same page from this exact body, including the added "timestemp" field.
        FileHelper.writeConfigToSDCard(this.filePath, this.fileName, localJSONObject.toJSONString());
        if (this.isStatic)
        {
          this.fragment.fixed_page_count = (-1 + this.fragment.fixed_page_count);
          this.fragment.moreList.clear();
          ArrayList localArrayList = new ArrayList();
          localArrayList.clear();
          for (int j = 0; j < localJSONArray3.size(); j++)
            localArrayList.add((RecycleCommentNewsBean)JSON.parseObject(localJSONArray3.getJSONObject(j).toJSONString(), RecycleCommentNewsBean.class));
          Collections.reverse(localArrayList);
          // drop entries whose id is already in tbList
          ArrayList localArrayList2 = new ArrayList();
          localArrayList2.clear();
          for (int k = 0; k < localArrayList.size(); k++)
          {
            RecycleCommentNewsBean localRecycleCommentNewsBean = (RecycleCommentNewsBean)localArrayList.get(k);
            for (int m = 0; m < this.fragment.tbList.size(); m++)
            {
              if (TextUtils.equals(((RecycleCommentNewsBean)this.fragment.tbList.get(m)).id, localRecycleCommentNewsBean.id))
              {
                localArrayList2.add(localRecycleCommentNewsBean);
                break;
              }
            }
          }
          localArrayList.removeAll(localArrayList2);
          this.fragment.moreList.addAll(localArrayList);
        }
        TWLiveRoomFragment localTWLiveRoomFragment2 = this.fragment;
        localTWLiveRoomFragment2.page = (1 + localTWLiveRoomFragment2.page);
        if (this.fragment.dataStatus == 2)
          this.fragment.getNewList1PageStatic(this.fragment.sourceId);
        else if (this.isDown)
          this.fragment.handler.sendEmptyMessage(7);
        else
          this.fragment.handler.sendEmptyMessage(5);
      }
      else
      {
        // A 200 response whose body is not JSON is treated like a failure, and the last cached
        // copy is used.
        String str3 = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
        if (!TextUtils.isEmpty(str3))
        {
          JSONArray localJSONArray2 = JSON.parseObject(str3).getJSONArray("page_data");
          if (this.isDown)
          {
            this.fragment.tbList.clear();
            for (int i = 0; i < localJSONArray2.size(); i++)
            {
              RecycleCommentNewsBean localRecycleCommentNewsBean2 = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray2.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
              this.fragment.tbList.add(localRecycleCommentNewsBean2);
            }
          }
          else if (!this.isStatic)
          {
            this.fragment.tbList.clear();
            for (int i = 0; i < localJSONArray2.size(); i++)
            {
              RecycleCommentNewsBean localRecycleCommentNewsBean1 = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray2.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
              this.fragment.tbList.add(localRecycleCommentNewsBean1);
            }
          }
          if (this.isStatic)
          {
            this.fragment.fixed_page_count = (-1 + this.fragment.fixed_page_count);
            this.fragment.moreList.clear();
            ArrayList localArrayList4 = new ArrayList();
            localArrayList4.clear();
            for (int i3 = 0; i3 < localJSONArray2.size(); i3++)
            {
              RecycleCommentNewsBean localRecycleCommentNewsBean3 = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray2.getJSONObject(i3).toJSONString(), RecycleCommentNewsBean.class);
              localArrayList4.add(localRecycleCommentNewsBean3);
            }
            Collections.reverse(localArrayList4);
            // drop entries whose id is already in tbList
            ArrayList localArrayList5 = new ArrayList();
            localArrayList5.clear();
            for (int i4 = 0; i4 < localArrayList4.size(); i4++)
            {
              RecycleCommentNewsBean localRecycleCommentNewsBean = (RecycleCommentNewsBean)localArrayList4.get(i4);
              for (int i5 = 0; i5 < this.fragment.tbList.size(); i5++)
              {
                if (TextUtils.equals(((RecycleCommentNewsBean)this.fragment.tbList.get(i5)).id, localRecycleCommentNewsBean.id))
                {
                  localArrayList5.add(localRecycleCommentNewsBean);
                  break;
                }
              }
            }
            localArrayList4.removeAll(localArrayList5);
            this.fragment.moreList.addAll(localArrayList4);
          }
          TWLiveRoomFragment localTWLiveRoomFragment1 = this.fragment;
          localTWLiveRoomFragment1.page = (1 + localTWLiveRoomFragment1.page);
          if (this.fragment.dataStatus == 2)
            this.fragment.getNewList1PageStatic(this.fragment.sourceId);
          else if (this.isDown)
            this.fragment.handler.sendEmptyMessage(7);
          else
            this.fragment.handler.sendEmptyMessage(5);
        }
      }
    }
    else if (paramResponse.code() == 304)
    {
      // For 304, the cache must already hold this page. If it is empty, nothing happens and no UI
      // message is sent.
      String str4 = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
      if (!TextUtils.isEmpty(str4))
      {
        JSONArray localJSONArray1 = JSON.parseObject(str4).getJSONArray("page_data");
        if (this.isDown)
        {
          this.fragment.tbList.clear();
          for (int i7 = 0; i7 < localJSONArray1.size(); i7++)
          {
            RecycleCommentNewsBean localRecycleCommentNewsBean4 = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray1.getJSONObject(i7).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(localRecycleCommentNewsBean4);
          }
        }
        else if (!this.isStatic)
        {
          this.fragment.tbList.clear();
          for (int i1 = 0; i1 < localJSONArray1.size(); i1++)
          {
            RecycleCommentNewsBean localRecycleCommentNewsBean4 = (RecycleCommentNewsBean)JSON.parseObject(localJSONArray1.getJSONObject(i1).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(localRecycleCommentNewsBean4);
          }
        }
        if (this.isStatic)
        {
          this.fragment.fixed_page_count = (-1 + this.fragment.fixed_page_count);
          this.fragment.moreList.clear();
          ArrayList localArrayList1 = new ArrayList();
          localArrayList1.clear();
          for (int i2 = 0; i2 < localJSONArray1.size(); i2++)
            localArrayList1.add((RecycleCommentNewsBean)JSON.parseObject(localJSONArray1.getJSONObject(i2).toJSONString(), RecycleCommentNewsBean.class));
          Collections.reverse(localArrayList1);
          // drop entries whose id is already in tbList
          ArrayList localArrayList3 = new ArrayList();
          localArrayList3.clear();
          for (int i8 = 0; i8 < localArrayList1.size(); i8++)
          {
            RecycleCommentNewsBean localRecycleCommentNewsBean4 = (RecycleCommentNewsBean)localArrayList1.get(i8);
            for (int i9 = 0; i9 < this.fragment.tbList.size(); i9++)
            {
              if (TextUtils.equals(((RecycleCommentNewsBean)this.fragment.tbList.get(i9)).id, localRecycleCommentNewsBean4.id))
              {
                localArrayList3.add(localRecycleCommentNewsBean4);
                break;
              }
            }
          }
          localArrayList1.removeAll(localArrayList3);
          this.fragment.moreList.addAll(localArrayList1);
        }
        TWLiveRoomFragment localTWLiveRoomFragment3 = this.fragment;
        localTWLiveRoomFragment3.page = (1 + localTWLiveRoomFragment3.page);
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
