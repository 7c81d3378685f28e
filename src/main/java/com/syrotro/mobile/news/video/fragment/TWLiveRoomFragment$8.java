/*
 * Handles the reply to a comment-page request for the live-room fragment and falls back to a file
 * cache when it has to. A 200 JSON body, a 304, a non-JSON 200 or a failure with a cached copy all
 * run the same steps on the page_data array. Those steps parse each element into a
 * RecycleCommentNewsBean and then either replace the fragment's tbList or build moreList from
 * entries not yet in tbList. Then fixed_page_count drops for static loads and page advances. The
 * last step either chains into the next static page or posts message 7 or 5 to the fragment's
 * handler. A usable JSON body is stamped with its Last-Modified header and written to
 * filePath/fileName, so later failures and 304 replies can replay it.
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class TWLiveRoomFragment$8
  implements Callback
{
  /**
   * The fragment whose tbList, moreList, paging counters and handler are read and changed by every
   * path that finds data.
   */
  final TWLiveRoomFragment fragment;
  /**
   * Folder and file of the cached response; read on failure, on 304 and on a non-JSON 200, and
   * overwritten after a JSON 200 with page_data.
   */
  final String filePath;
  final String fileName;
  /**
   * When true, the parsed page replaces tbList and message 7 is posted, unless dataStatus is 2.
   */
  final boolean isDown;
  /**
   * When true, the page also feeds moreList and lowers fixed_page_count; tbList is left alone
   * unless isDown is set too.
   */
  final boolean isStatic;

  TWLiveRoomFragment$8(TWLiveRoomFragment fragment, String filePath, String fileName, boolean isDown, boolean isStatic)
  {
    this.fragment = fragment;
    this.filePath = filePath;
    this.fileName = fileName;
    this.isDown = isDown;
    this.isStatic = isStatic;
  }

  /**
   * On a network failure, the cached copy stands in for the response. With no cache, nothing
   * changes and message 3 shows the no-network notice.
   */
  public void onFailure(Call call, IOException e)
  {
    // TextUtils.isEmpty is true for both null and "", so a missing or empty cache goes to the else
    // branch.
    String result = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
    if (!TextUtils.isEmpty(result))
    {
      // The cached text is a JSON object with a "page_data" array, because onResponse caches
      // only a body that has one.
      JSONArray tbArray = JSON.parseObject(result).getJSONArray("page_data");
      // Each element is turned back into JSON text and parsed as a RecycleCommentNewsBean, then
      // added in page_data order after tbList is cleared.
      if (this.isDown)
      {
        this.fragment.tbList.clear();
        for (int i = 0; i < tbArray.size(); i++)
        {
          RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
          this.fragment.tbList.add(bean);
        }
      }
      else if (!this.isStatic)
      {
        // With neither flag set, tbList is replaced just as for isDown, but message 5 rather than
        // 7 is posted below, since isDown is false.
        this.fragment.tbList.clear();
        for (int i = 0; i < tbArray.size(); i++)
        {
          RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
          this.fragment.tbList.add(bean);
        }
      }
      // Runs after tbList is settled, so the id check below compares against the list as it now
      // stands.
      if (this.isStatic)
      {
        // One fixed page is used up per static load, e.g. a count of 3 becomes 2.
        this.fragment.fixed_page_count = (-1 + this.fragment.fixed_page_count);
        this.fragment.moreList.clear();
        ArrayList removeList = new ArrayList();
        removeList.clear();
        for (int j = 0; j < tbArray.size(); j++)
          removeList.add(JSON.parseObject(tbArray.getJSONObject(j).toJSONString(), RecycleCommentNewsBean.class));
        // moreList gets the page in reverse order, e.g. page_data ids [a, b, c] become [c, b, a].
        Collections.reverse(removeList);
        // drop entries whose id is already in tbList
        ArrayList duplicateList = new ArrayList();
        duplicateList.clear();
        // Example: removeList [c, b, a] with b already in tbList gives duplicateList [b];
        // TextUtils.equals also counts two null ids as a match.
        for (int k = 0; k < removeList.size(); k++)
        {
          RecycleCommentNewsBean bean = (RecycleCommentNewsBean)removeList.get(k);
          for (int m = 0; m < this.fragment.tbList.size(); m++)
          {
            if (TextUtils.equals(this.fragment.tbList.get(m).id, bean.id))
            {
              duplicateList.add(bean);
              break;
            }
          }
        }
        removeList.removeAll(duplicateList);
        // Continuing the example, moreList ends as [c, a], in place of whatever it held before the
        // clear above.
        this.fragment.moreList.addAll(removeList);
      }
      // Every path that finds data advances page by one, whether the data came from the network or
      // the cache.
      this.fragment.page = (1 + this.fragment.page);
      // dataStatus 2 goes straight on to the next static page instead of updating the view;
      // otherwise message 7 rebuilds the shown list from tbList, and message 5 appends moreList to
      // it.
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

  /**
   * 200 with a JSON body uses and caches the body, or does nothing when it has no page_data
   * array. 200 with a non-JSON body falls back to the
   * cache. 304 means the cached copy is still current. Any other status does nothing.
   */
  public void onResponse(Call call, Response response)
    throws IOException
  {
    // Only 200 and 304 are handled; any other status changes no state and posts no message to the
    // handler.
    if (response.code() == 200)
    {
      System.out.print(String.valueOf(response.code()));
      // The empty-string default means "timestemp" below always gets a string, even when the
      // header is absent.
      String lastModified = response.header("Last-Modified", "");
      System.out.print(lastModified);
      // body().string() can only be read once, so the whole body is kept in resStr.
      String resStr = response.body().string();
      if (ParseIsJsonUtil.isJson(resStr))
      {
        JSONObject json = JSON.parseObject(resStr);
        // The Last-Modified value is kept inside the cached JSON under "timestemp", so the file
        // records when its response was made.
        json.put("timestemp", lastModified);
        JSONArray tbArray = json.getJSONArray("page_data");
        // Returning here skips caching, paging and messages, so the old cache file and the
        // fragment's lists stay as they were.
        if (tbArray == null)
          return;
        if (this.isDown)
        {
          this.fragment.tbList.clear();
          for (int i = 0; i < tbArray.size(); i++)
          {
            RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(bean);
          }
        }
        else if (!this.isStatic)
        {
          this.fragment.tbList.clear();
          for (int i = 0; i < tbArray.size(); i++)
          {
            RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(bean);
          }
        }
        // Written after tbList is updated and before the static branch; the whole object,
        // including "timestemp", replaces the previous cache file.
        FileHelper.writeConfigToSDCard(this.filePath, this.fileName, json.toJSONString());
        if (this.isStatic)
        {
          // Same fixed-page, reverse and id-filter steps as in onFailure, applied to the fresh
          // network page.
          this.fragment.fixed_page_count = (-1 + this.fragment.fixed_page_count);
          this.fragment.moreList.clear();
          ArrayList removeList = new ArrayList();
          removeList.clear();
          for (int j = 0; j < tbArray.size(); j++)
            removeList.add(JSON.parseObject(tbArray.getJSONObject(j).toJSONString(), RecycleCommentNewsBean.class));
          Collections.reverse(removeList);
          // drop entries whose id is already in tbList
          ArrayList duplicateList = new ArrayList();
          duplicateList.clear();
          for (int k = 0; k < removeList.size(); k++)
          {
            RecycleCommentNewsBean bean = (RecycleCommentNewsBean)removeList.get(k);
            for (int m = 0; m < this.fragment.tbList.size(); m++)
            {
              if (TextUtils.equals(this.fragment.tbList.get(m).id, bean.id))
              {
                duplicateList.add(bean);
                break;
              }
            }
          }
          removeList.removeAll(duplicateList);
          this.fragment.moreList.addAll(removeList);
        }
        // page advances only after the cache write, so a body with no page_data leaves page
        // unchanged.
        this.fragment.page = (1 + this.fragment.page);
        if (this.fragment.dataStatus == 2)
          this.fragment.getNewList1PageStatic(this.fragment.sourceId);
        else if (this.isDown)
          this.fragment.handler.sendEmptyMessage(7);
        else
          this.fragment.handler.sendEmptyMessage(5);
      }
      else
      {
        // A 200 whose body is not JSON replays the cache through the same steps as onFailure; with
        // no cache nothing happens, and unlike onFailure no message 3 is posted.
        String result = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
        if (!TextUtils.isEmpty(result))
        {
          JSONArray tbArray = JSON.parseObject(result).getJSONArray("page_data");
          if (this.isDown)
          {
            this.fragment.tbList.clear();
            for (int i = 0; i < tbArray.size(); i++)
            {
              RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
              this.fragment.tbList.add(bean);
            }
          }
          else if (!this.isStatic)
          {
            this.fragment.tbList.clear();
            for (int i = 0; i < tbArray.size(); i++)
            {
              RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
              this.fragment.tbList.add(bean);
            }
          }
          if (this.isStatic)
          {
            this.fragment.fixed_page_count = (-1 + this.fragment.fixed_page_count);
            this.fragment.moreList.clear();
            ArrayList removeList = new ArrayList();
            removeList.clear();
            for (int j = 0; j < tbArray.size(); j++)
            {
              RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(j).toJSONString(), RecycleCommentNewsBean.class);
              removeList.add(bean);
            }
            Collections.reverse(removeList);
            // drop entries whose id is already in tbList
            ArrayList duplicateList = new ArrayList();
            duplicateList.clear();
            for (int k = 0; k < removeList.size(); k++)
            {
              RecycleCommentNewsBean bean = (RecycleCommentNewsBean)removeList.get(k);
              for (int m = 0; m < this.fragment.tbList.size(); m++)
              {
                if (TextUtils.equals(this.fragment.tbList.get(m).id, bean.id))
                {
                  duplicateList.add(bean);
                  break;
                }
              }
            }
            removeList.removeAll(duplicateList);
            this.fragment.moreList.addAll(removeList);
          }
          // Same routing as for fresh data: dataStatus 2 chains into the static load, otherwise
          // message 7 or 5 follows isDown.
          this.fragment.page = (1 + this.fragment.page);
          if (this.fragment.dataStatus == 2)
            this.fragment.getNewList1PageStatic(this.fragment.sourceId);
          else if (this.isDown)
            this.fragment.handler.sendEmptyMessage(7);
          else
            this.fragment.handler.sendEmptyMessage(5);
        }
      }
    }
    else if (response.code() == 304)
    {
      // On 304 the cached copy stands in for the unchanged page; an empty cache leaves every field
      // as it was and posts nothing.
      String result = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
      if (!TextUtils.isEmpty(result))
      {
        JSONArray tbArray = JSON.parseObject(result).getJSONArray("page_data");
        if (this.isDown)
        {
          this.fragment.tbList.clear();
          for (int i = 0; i < tbArray.size(); i++)
          {
            RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(bean);
          }
        }
        else if (!this.isStatic)
        {
          this.fragment.tbList.clear();
          for (int i = 0; i < tbArray.size(); i++)
          {
            RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
            this.fragment.tbList.add(bean);
          }
        }
        if (this.isStatic)
        {
          this.fragment.fixed_page_count = (-1 + this.fragment.fixed_page_count);
          this.fragment.moreList.clear();
          ArrayList removeList = new ArrayList();
          removeList.clear();
          for (int j = 0; j < tbArray.size(); j++)
            removeList.add(JSON.parseObject(tbArray.getJSONObject(j).toJSONString(), RecycleCommentNewsBean.class));
          Collections.reverse(removeList);
          // drop entries whose id is already in tbList
          ArrayList duplicateList = new ArrayList();
          duplicateList.clear();
          for (int k = 0; k < removeList.size(); k++)
          {
            RecycleCommentNewsBean bean = (RecycleCommentNewsBean)removeList.get(k);
            for (int m = 0; m < this.fragment.tbList.size(); m++)
            {
              if (TextUtils.equals(this.fragment.tbList.get(m).id, bean.id))
              {
                duplicateList.add(bean);
                break;
              }
            }
          }
          removeList.removeAll(duplicateList);
          this.fragment.moreList.addAll(removeList);
        }
        this.fragment.page = (1 + this.fragment.page);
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
