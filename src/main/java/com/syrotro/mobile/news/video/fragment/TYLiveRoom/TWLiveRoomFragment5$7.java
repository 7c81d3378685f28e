/*
 * OkHttp callback for one page of comments, read from the "page_data" array. With isDown set, or
 * with neither flag set, tbList is replaced by the page. With isStatic alone, tbList is left
 * untouched and moreList receives the page reversed, minus entries whose id is already in tbList.
 * A 200 response parses the body, adds the Last-Modified value as "timestemp" and writes the
 * cache; a 304 or a network failure reads the cache instead. After any branch that produced data,
 * page is incremented and one next step follows: dataStatus 2 chains getNewList1PageStatic,
 * otherwise the handler gets message 7 for isDown or 5 for the rest.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.utils.FileHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

    class TWLiveRoomFragment5$7 implements Callback {
        final TWLiveRoomFragment5 fragment;
        final String fileName;
        final String filePath;
        /**
         * When true, tbList is replaced and message 7 is sent.
         */
        final boolean isDown;
        /**
         * When true, the page goes to moreList and fixed_page_count is decremented.
         */
        final boolean isStatic;

        TWLiveRoomFragment5$7(TWLiveRoomFragment5 fragment, String filePath, String fileName, boolean isDown, boolean isStatic) {
            this.fragment = fragment;
            this.filePath = filePath;
            this.fileName = fileName;
            this.isDown = isDown;
            this.isStatic = isStatic;
        }

        public void onFailure(Call call, IOException e) {
            // On a network failure the cached page is used; with no cache, page is not advanced
            // and message 3 shows the no-network notice.
            String result = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
            if(!TextUtils.isEmpty(result)) {
                // The cache file has the layout written by onResponse, so "page_data" is read the
                // same way.
                JSONArray tbArray = JSON.parseObject(result).getJSONArray("page_data");
                int i;
                // If isDown and isStatic are both true, tbList is first replaced by this page. The
                // duplicate check below then finds every entry, which leaves moreList empty.
                if(this.isDown) {
                    fragment.tbList.clear();

                    for(i = 0; i < tbArray.size(); ++i) {
                        // Each object is serialised and parsed again to bind it to
                        // RecycleCommentNewsBean.
                        RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                        fragment.tbList.add(bean);
                    }
                } else if(!this.isStatic) {
                    fragment.tbList.clear();

                    for(i = 0; i < tbArray.size(); ++i) {
                        RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                        fragment.tbList.add(bean);
                    }
                }

                if(this.isStatic) {
                    // Counts down so the next load-more builds the URL of the previous file; for
                    // example, 12 becomes 11.
                    --fragment.fixed_page_count;
                    fragment.moreList.clear();
                    ArrayList removeList = new ArrayList();
                    removeList.clear();

                    for(i = 0; i < tbArray.size(); ++i) {
                        RecycleCommentNewsBean jsonBean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                        removeList.add(jsonBean);
                    }

                    // moreList receives this page's entries in the reverse of their order in the
                    // file.
                    Collections.reverse(removeList);
                    ArrayList duplicateList = new ArrayList();
                    duplicateList.clear();

                    // drop comments that are already in tbList
                    RecycleCommentNewsBean jsonBean;
                    // Each page entry is checked against every tbList entry, so the cost is page
                    // size times list size.
                    for(i = 0; i < removeList.size(); ++i) {
                        jsonBean = (RecycleCommentNewsBean)removeList.get(i);

                        for(int j = 0; j < fragment.tbList.size(); ++j) {
                            // Matching is by id text, so equal ids count as the same comment.
                            if(TextUtils.equals(fragment.tbList.get(j).id, jsonBean.id)) {
                                duplicateList.add(jsonBean);
                                break;
                            }
                        }
                    }

                    // Duplicates are gathered first and removed afterwards, so removeList is not
                    // changed while it is being indexed.
                    removeList.removeAll(duplicateList);
                    fragment.moreList.addAll(removeList);
                }

                // page advances even when the data came from the cache.
                ++fragment.page;
                // In this case no handler message is sent; the chained request takes over.
                if(fragment.dataStatus == 2) {
                    fragment.getNewList1PageStatic(fragment.sourceId);
                } else if(this.isDown) {
                    fragment.handler.sendEmptyMessage(7);
                } else {
                    fragment.handler.sendEmptyMessage(5);
                }
            } else {
                fragment.handler.sendEmptyMessage(3);
            }

        }

        /**
         * Only 200 and 304 are handled; any other status leaves the lists, page and handler
         * untouched.
         */
        public void onResponse(Call call, Response response) throws IOException {
            if(response.code() == 200) {
                String resStr1 = "";
                System.out.print(String.valueOf(response.code()));
                // This is "" when the header is absent.
                resStr1 = response.header("Last-Modified", "");
                System.out.print(resStr1);
                String resStr = response.body().string();
                JSONObject json = JSON.parseObject(resStr);
                // The timestamp is added to the parsed object, so the cache file holds both
                // "page_data" and "timestemp".
                json.put("timestemp", resStr1);
                JSONArray tbArray = json.getJSONArray("page_data");
                int i;
                if(this.isDown) {
                    fragment.tbList.clear();

                    for(i = 0; i < tbArray.size(); ++i) {
                        RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                        fragment.tbList.add(bean);
                    }
                } else if(!this.isStatic) {
                    fragment.tbList.clear();

                    for(i = 0; i < tbArray.size(); ++i) {
                        RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                        fragment.tbList.add(bean);
                    }
                }

                // The cache is written on every 200 response, before the moreList processing and
                // regardless of the flags.
                FileHelper.writeConfigToSDCard(this.filePath, this.fileName, json.toJSONString());
                if(this.isStatic) {
                    // Same countdown and moreList building as the failure branch, applied here to
                    // the fresh page.
                    --fragment.fixed_page_count;
                    fragment.moreList.clear();
                    ArrayList removeList = new ArrayList();
                    removeList.clear();

                    for(i = 0; i < tbArray.size(); ++i) {
                        RecycleCommentNewsBean jsonBean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                        removeList.add(jsonBean);
                    }

                    Collections.reverse(removeList);
                    ArrayList duplicateList = new ArrayList();
                    duplicateList.clear();

                    // drop comments that are already in tbList
                    RecycleCommentNewsBean jsonBean;
                    for(i = 0; i < removeList.size(); ++i) {
                        jsonBean = (RecycleCommentNewsBean)removeList.get(i);

                        for(int j = 0; j < fragment.tbList.size(); ++j) {
                            if(TextUtils.equals(fragment.tbList.get(j).id, jsonBean.id)) {
                                duplicateList.add(jsonBean);
                                break;
                            }
                        }
                    }

                    removeList.removeAll(duplicateList);
                    fragment.moreList.addAll(removeList);
                }

                // The same next step as in onFailure follows a 200 response.
                ++fragment.page;
                if(fragment.dataStatus == 2) {
                    fragment.getNewList1PageStatic(fragment.sourceId);
                } else if(this.isDown) {
                    fragment.handler.sendEmptyMessage(7);
                } else {
                    fragment.handler.sendEmptyMessage(5);
                }
            } else if(response.code() == 304) {
                // A 304 means the server copy is unchanged, so the cached page is used.
                String result = FileHelper.readStringFromSDCard(this.filePath, this.fileName);
                // With no cache, nothing is sent and page stays the same, unlike onFailure, which
                // sends message 3.
                if(!TextUtils.isEmpty(result)) {
                    JSONArray tbArray = JSON.parseObject(result).getJSONArray("page_data");
                    int i;
                    if(this.isDown) {
                        fragment.tbList.clear();

                        for(i = 0; i < tbArray.size(); ++i) {
                            RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            fragment.tbList.add(bean);
                        }
                    } else if(!this.isStatic) {
                        fragment.tbList.clear();

                        for(i = 0; i < tbArray.size(); ++i) {
                            RecycleCommentNewsBean bean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            fragment.tbList.add(bean);
                        }
                    }

                    if(this.isStatic) {
                        // The same countdown and deduplication into moreList are applied to the
                        // cached page.
                        --fragment.fixed_page_count;
                        fragment.moreList.clear();
                        ArrayList removeList = new ArrayList();
                        removeList.clear();

                        for(i = 0; i < tbArray.size(); ++i) {
                            RecycleCommentNewsBean jsonBean = JSON.parseObject(tbArray.getJSONObject(i).toJSONString(), RecycleCommentNewsBean.class);
                            removeList.add(jsonBean);
                        }

                        Collections.reverse(removeList);
                        ArrayList duplicateList = new ArrayList();
                        duplicateList.clear();

                        // drop comments that are already in tbList
                        RecycleCommentNewsBean jsonBean;
                        for(i = 0; i < removeList.size(); ++i) {
                            jsonBean = (RecycleCommentNewsBean)removeList.get(i);

                            for(int j = 0; j < fragment.tbList.size(); ++j) {
                                if(TextUtils.equals(fragment.tbList.get(j).id, jsonBean.id)) {
                                    duplicateList.add(jsonBean);
                                    break;
                                }
                            }
                        }

                        removeList.removeAll(duplicateList);
                        fragment.moreList.addAll(removeList);
                    }

                    // page is incremented only when the cache held data.
                    ++fragment.page;
                    if(fragment.dataStatus == 2) {
                        fragment.getNewList1PageStatic(fragment.sourceId);
                    } else if(this.isDown) {
                        fragment.handler.sendEmptyMessage(7);
                    } else {
                        fragment.handler.sendEmptyMessage(5);
                    }
                }
            }

        }
    }
