/*
 * Routes message codes sent by the fragment's background work onto this Handler's thread, where it
 * updates the fragment's comment list, loading view and paging fields. Code 1 carries page-count
 * JSON and picks a dataStatus before calling getPageData. Codes 4, 5 and 7 rebuild or extend
 * allList from tbList or moreList and then notify commentAdapter. Codes 2, 3, 8 and 9 trigger the
 * empty, offline, reload and submit actions, and codes with no case, such as 6, are ignored.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.utils.ToastUtils;

    class TWChatRoomFragment$8 extends Handler {
        final TWChatRoomFragment fragment;

        TWChatRoomFragment$8(TWChatRoomFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1://出统计json数据
                    // msg.obj must be the raw JSON String; any other type throws
                    // ClassCastException here.
                    String source = (String) msg.obj;
                    CommentPageInfoBean pageCommentInfo = JSON.parseObject(source, CommentPageInfoBean.class);
                    fragment.pageInfoBean = pageCommentInfo;

                    fragment.temp_page_count = fragment.pageInfoBean.temp_page_count;
                    fragment.fixed_page_count = fragment.pageInfoBean.fixed_page_count;
                    fragment.temp_count = fragment.pageInfoBean.temp_count;
                    // total_page_count is the plain sum; for example, temp 2 plus fixed 3 gives 5.
                    fragment.total_page_count = fragment.temp_page_count
                            + fragment.fixed_page_count;

                    // When temp_page_count is 0 or below, no page is fetched and dataStatus stays
                    // as it was. Otherwise, as (temp pages, fixed pages, temp_count): (2, 3, 15)
                    // gives 1, (2, 3, 4) gives 2 because temp_count is under 10, and (1, 0, any)
                    // gives 3 because there is no fixed page.
                    if (fragment.temp_page_count > 0) {
                        if (fragment.temp_page_count >= 1
                                && fragment.fixed_page_count >= 1) {
                            if (fragment.temp_count >= 10) {
                                fragment.dataStatus = 1;
                                fragment.getPageData(fragment.dataStatus);
                            } else {
                                fragment.dataStatus = 2;
                                fragment.getPageData(fragment.dataStatus);
                            }
                        } else {
                            fragment.dataStatus = 3;
                            fragment.getPageData(fragment.dataStatus);
                        }
                    }
                    break;
                case 2:
                    fragment.setEmptyStatus();
                    break;
                case 3:
                    fragment.loading.setVisibility(View.VISIBLE);
                    fragment.setLoadingStatus();
                    //加入提示no net
                    ToastUtils.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.no_net));
                    break;

                case 4:
                    // allList is replaced, not appended, before notifyDataSetChanged, so the
                    // adapter redraws from the fully rebuilt list.
                    fragment.allList.clear();
                    fragment.allList.addAll(fragment.makeListData(fragment.tbList));
                    fragment.mRecyclerView.refreshComplete();
                    fragment.commentAdapter.notifyDataSetChanged();

                    fragment.loading.setVisibility(View.GONE);
                    break;
                case 5:
                    fragment.loading.setVisibility(View.GONE);
                    // Unlike codes 4 and 7, moreList is appended to allList, so the rows already
                    // shown are kept.
                    fragment.allList.addAll(fragment.makeListData(fragment.moreList));
                    fragment.mRecyclerView.loadMoreComplete();
                    fragment.commentAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    fragment.allList.clear();
                    fragment.allList.addAll(fragment.makeListData(fragment.tbList));
                    fragment.mRecyclerView.refreshComplete();
                    // Status 3, chosen when there is no fixed page, also marks the list as having
                    // no more pages after the refresh.
                    if (fragment.dataStatus == 3) {
                        fragment.mRecyclerView.setNoMore(true);
                    }
                    fragment.commentAdapter.notifyDataSetChanged();

                    fragment.loading.setVisibility(View.GONE);
                    break;
                case 8:
                    fragment.getNewList1PageStatic(fragment.sourceId);
                    break;
                case 9:
                    // msg.obj must be the comment text as a String, and it is passed on with the
                    // constant 2.
                    String commentContent = (String) msg.obj;
                    fragment.submitLiveVideoComment(commentContent, 2);
                    break;
            }
        }
    }
