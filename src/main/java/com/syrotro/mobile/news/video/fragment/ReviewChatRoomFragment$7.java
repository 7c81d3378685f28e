/*
 * Callback that loads one page of chat comments into the fragment, either from the response or
 * from a cache file at filePath/fileName. A 200 JSON response, a 304 response and a network
 * failure with a cached copy all handle page_data the same way. tbList is replaced unless isStatic
 * is set without isDown, and a load with isStatic builds moreList from the page. Then page is
 * incremented, and either getNewList1PageStatic runs (dataStatus 2) or the handler gets message 7
 * (isDown) or message 5. Only a 200 response rewrites the cache, storing the body with its
 * Last-Modified header under timestemp.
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

class ReviewChatRoomFragment$7 implements Callback {
    final ReviewChatRoomFragment fragment;

    /**
     * Location of the cache file, which a 304 response or a network failure reads and a 200 JSON
     * response overwrites.
     */
    final String filePath;

    final String fileName;

    /**
     * When true, the page replaces tbList whatever isStatic is, and, unless dataStatus is 2, the
     * handler is told with message 7 instead of 5.
     */
    final boolean isDown;

    /**
     * Marks a load of a numbered page: it lowers fixed_page_count by one and fills moreList;
     * tbList is replaced only if isDown is also set.
     */
    final boolean isStatic;

    ReviewChatRoomFragment$7(ReviewChatRoomFragment fragment,
                             String filePath, String fileName, boolean isDown,
                             boolean isStatic) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.fileName = fileName;
        this.isDown = isDown;
        this.isStatic = isStatic;
    }

    /**
     * Network failure falls back to the cached file. If nothing is cached, page and the counters
     * stay as they are and message 3 shows the no-network notice.
     */
    public void onFailure(Call call, IOException e) {
        String jsonStr = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
        int i;
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("page_data");
            RecycleCommentNewsBean cBean;
            // With a cached copy, a failure takes the same steps as a 304 response, and the
            // handler gets the same message it would for fresh data.
            if (this.isDown) {
                this.fragment.tbList.clear();

                for(i = 0; i < jsonArray.size(); ++i) {
                    cBean = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                    this.fragment.tbList.add(cBean);
                }
            } else if (!this.isStatic) {
                this.fragment.tbList.clear();

                for(i = 0; i < jsonArray.size(); ++i) {
                    cBean = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                    this.fragment.tbList.add(cBean);
                }
            }

            if (this.isStatic) {
                // Each static page lowers the counter by one, so with 42 here the next load-more
                // URL built from it ends in 000000041.json.
                --this.fragment.fixed_page_count;
                this.fragment.moreList.clear();
                List<RecycleCommentNewsBean> listTemp = new ArrayList();
                listTemp.clear();

                int j;
                for(j = 0; j < jsonArray.size(); ++j) {
                    cBean = JSON.parseObject(jsonArray.getJSONObject(j).toJSONString(), RecycleCommentNewsBean.class);
                    listTemp.add(cBean);
                }

                // The page is reversed before merging, so for page_data ids a, b, c the candidates
                // run c, b, a.
                Collections.reverse(listTemp);
                List<RecycleCommentNewsBean> listTemp1 = new ArrayList();
                listTemp1.clear();

                for(j = 0; j < listTemp.size(); ++j) {
                    cBean = listTemp.get(j);

                    // Any bean whose id already appears in tbList is collected for removal;
                    // TextUtils.equals compares the ids, so two null ids count as equal.
                    for(int m = 0; m < this.fragment.tbList.size(); ++m) {
                        RecycleCommentNewsBean rBean = this.fragment.tbList.get(m);
                        if (TextUtils.equals(rBean.id, cBean.id)) {
                            listTemp1.add(cBean);
                            break;
                        }
                    }
                }

                // Continuing the example, if tbList already holds b, moreList ends as c, a. When
                // isDown is also true, tbList was just filled from this same page, so every bean
                // matches and moreList ends empty.
                listTemp.removeAll(listTemp1);
                this.fragment.moreList.addAll(listTemp);
            }

            // page advances only when a page was actually parsed, from cache or network.
            ++this.fragment.page;
            // dataStatus 2 takes precedence: the next static load starts and no message is sent
            // from here.
            if (this.fragment.dataStatus == 2) {
                this.fragment.getNewList1PageStatic(this.fragment.sourceId);
            } else if (this.isDown) {
                this.fragment.handler.sendEmptyMessage(7);
            } else {
                this.fragment.handler.sendEmptyMessage(5);
            }
        } else {
            this.fragment.handler.sendEmptyMessage(3);
        }

    }

    /**
     * Status codes other than 200 and 304 change nothing and send no message; a 304 with no cache
     * file does the same.
     */
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 200) {
            System.out.print(String.valueOf(response.code()));
            String responseLastModifiedStr = response.header("Last-Modified", "");
            System.out.print(responseLastModifiedStr);
            String bodyStr = response.body().string();
            JSONObject bodyJo;
            // A body that is not JSON, or has no page_data, is dropped, and the cache file is left
            // as it was.
            if (ParseIsJsonUtil.isJson(bodyStr)) {
                bodyJo = JSON.parseObject(bodyStr);
                // The timestamp is added to the parsed body before it is written, so the cache
                // file holds page_data plus timestemp.
                bodyJo.put("timestemp", responseLastModifiedStr);
                JSONArray jsonArray = bodyJo.getJSONArray("page_data");
                // Returning here skips the cache write, the counters and the message, so no
                // message reaches the handler.
                if (jsonArray == null)
                    return;
                RecycleCommentNewsBean cBean;
                int i;
                if (this.isDown) {
                    this.fragment.tbList.clear();

                    for(i = 0; i < jsonArray.size(); ++i) {
                        cBean = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                        this.fragment.tbList.add(cBean);
                    }
                } else if (!this.isStatic) {
                    this.fragment.tbList.clear();

                    for(i = 0; i < jsonArray.size(); ++i) {
                        cBean = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                        this.fragment.tbList.add(cBean);
                    }
                }

                // The cache holds the page as received; the duplicate removal below affects only
                // moreList.
                FileHelper.writeConfigToSDCard(this.filePath, this.fileName, bodyJo.toJSONString());
                if (this.isStatic) {
                    // This is the same counter step and merge as in onFailure; if the two differ,
                    // cached and network loads will page differently.
                    --this.fragment.fixed_page_count;
                    this.fragment.moreList.clear();
                    List<RecycleCommentNewsBean> listTemp = new ArrayList();
                    listTemp.clear();

                    int j;
                    for(j = 0; j < jsonArray.size(); ++j) {
                        cBean = JSON.parseObject(jsonArray.getJSONObject(j).toJSONString(), RecycleCommentNewsBean.class);
                        listTemp.add(cBean);
                    }

                    Collections.reverse(listTemp);
                    List<RecycleCommentNewsBean> listTemp1 = new ArrayList();
                    listTemp1.clear();

                    for(j = 0; j < listTemp.size(); ++j) {
                        cBean = listTemp.get(j);

                        for(int m = 0; m < this.fragment.tbList.size(); ++m) {
                            RecycleCommentNewsBean rBean = this.fragment.tbList.get(m);
                            if (TextUtils.equals(rBean.id, cBean.id)) {
                                listTemp1.add(cBean);
                                break;
                            }
                        }
                    }

                    listTemp.removeAll(listTemp1);
                    this.fragment.moreList.addAll(listTemp);
                }

                ++this.fragment.page;
                if (this.fragment.dataStatus == 2) {
                    this.fragment.getNewList1PageStatic(this.fragment.sourceId);
                } else if (this.isDown) {
                    this.fragment.handler.sendEmptyMessage(7);
                } else {
                    this.fragment.handler.sendEmptyMessage(5);
                }
            }
        } else if (response.code() == 304) {
            // A 304 means the server copy is unchanged, so the cached file is parsed and the same
            // steps run as for a 200 response, except the cache write.
            String jsonStr = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = JSON.parseObject(jsonStr);
                // A cache file written by a 200 response always has page_data, because a 200 body
                // without it returns before the write.
                JSONArray jsonArray = jsonObject.getJSONArray("page_data");
                RecycleCommentNewsBean cBean;
                int i;
                if (this.isDown) {
                    this.fragment.tbList.clear();

                    for(i = 0; i < jsonArray.size(); ++i) {
                        cBean =
                                JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(),
                                        RecycleCommentNewsBean.class);
                        this.fragment.tbList.add(cBean);
                    }
                } else if (!this.isStatic) {
                    this.fragment.tbList.clear();

                    for(i = 0; i < jsonArray.size(); ++i) {
                        cBean =
                                JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(),
                                        RecycleCommentNewsBean.class);
                        this.fragment.tbList.add(cBean);
                    }
                }

                if (this.isStatic) {
                    --this.fragment.fixed_page_count;
                    this.fragment.moreList.clear();
                    List<RecycleCommentNewsBean> listTemp = new ArrayList();
                    listTemp.clear();

                    int j;
                    for(j = 0; j < jsonArray.size(); ++j) {
                        cBean =
                                JSON.parseObject(jsonArray.getJSONObject(j).toJSONString(),
                                        RecycleCommentNewsBean.class);
                        listTemp.add(cBean);
                    }

                    Collections.reverse(listTemp);
                    List<RecycleCommentNewsBean> listTemp1 = new ArrayList();
                    listTemp1.clear();

                    for(j = 0; j < listTemp.size(); ++j) {
                        cBean = listTemp.get(j);

                        for(int m = 0; m < this.fragment.tbList.size(); ++m) {
                            RecycleCommentNewsBean rBean = this.fragment.tbList.get(m);
                            if (TextUtils.equals(rBean.id, cBean.id)) {
                                listTemp1.add(cBean);
                                break;
                            }
                        }
                    }

                    listTemp.removeAll(listTemp1);
                    this.fragment.moreList.addAll(listTemp);
                }

                ++this.fragment.page;
                if (this.fragment.dataStatus == 2) {
                    this.fragment.getNewList1PageStatic(this.fragment.sourceId);
                } else if (this.isDown) {
                    this.fragment.handler.sendEmptyMessage(7);
                } else {
                    this.fragment.handler.sendEmptyMessage(5);
                }
            }
        }

    }
}
