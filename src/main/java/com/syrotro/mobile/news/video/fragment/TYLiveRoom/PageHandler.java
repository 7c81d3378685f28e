/*
 * Handler that acts on the fragment's message codes on its own looper thread. Message 1 carries
 * the page-info JSON: it sets the fragment's page counts, picks a loading mode in dataStatus and
 * calls getPageData. Messages 4 and 7 rebuild allList from tbList after a page load, 5 appends
 * moreList after a load-more, 2 and 3 show the empty and no-network states, and 8 requests the
 * first static page for sourceId.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.utils.ToastUtils;

/**
 * 分页数据加载Handler
 */
class PageHandler extends Handler {

    final TWLiveRoomFragment5 fragment;

    PageHandler(TWLiveRoomFragment5 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String returnStringObj = (String) msg.obj;
                fragment.pageInfoBean = JSON.parseObject(returnStringObj, CommentPageInfoBean.class);
                fragment.temp_page_count = fragment.pageInfoBean.temp_page_count;
                fragment.fixed_page_count = fragment.pageInfoBean.fixed_page_count;
                fragment.temp_count = fragment.pageInfoBean.temp_count;
                // Example: temp_page_count 2 and fixed_page_count 3 give total_page_count 5; with
                // temp_count 7, under 10, the else branch picks dataStatus 2.
                fragment.total_page_count = fragment.temp_page_count + fragment.fixed_page_count;
                // When temp_page_count is 0 or less, no mode is chosen and no page is requested.
                if (fragment.temp_page_count > 0) {
                    if (fragment.temp_page_count >= 1) {
                        if (fragment.fixed_page_count >= 1) {
                            //临时池够一页
                            if (fragment.temp_count >= 10) {
                                fragment.dataStatus = 1;
                                fragment.getPageData(fragment.dataStatus);
                            } else {
                                //临时池不够一页 直接静态池加载
                                fragment.dataStatus = 2;
                                fragment.getPageData(fragment.dataStatus);
                            }
                        } else {
                            //只加载临时池
                            fragment.dataStatus = 3;
                            fragment.getPageData(fragment.dataStatus);
                        }
                    }
                }
                break;
            case 2:
                fragment.setEmptyStatus();
                break;
            case 3:
                // Hides the loading view and calls setLoadingStatus before the no-network notice
                // is shown.
                fragment.loading.setVisibility(View.GONE);
                fragment.setLoadingStatus();
                ToastUtils.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.no_net));
            // Case 3 has no break, so after the no-network notice it also runs case 4 and rebuilds
            // the list from tbList.
            case 4:
                // allList is cleared and rebuilt through makeListData from all of tbList each
                // time, not appended to.
                fragment.allList.clear();
                fragment.allList.addAll(fragment.makeListData(fragment.tbList));
                fragment.mRecyclerView.refreshComplete();
                fragment.commentAdapter.notifyDataSetChanged();
                fragment.loading.setVisibility(View.GONE);
                break;
            case 5:
                //加载更多
                fragment.loading.setVisibility(View.GONE);
                // A load-more adds only moreList to allList and keeps what is already there.
                fragment.allList.addAll(fragment.makeListData(fragment.moreList));
                fragment.mRecyclerView.loadMoreComplete();
                fragment.commentAdapter.notifyDataSetChanged();
                break;
            case 7:
                fragment.allList.clear();
                fragment.allList.addAll(fragment.makeListData(fragment.tbList));
                fragment.mRecyclerView.refreshComplete();
                // Mode 3 loads the temporary pool only, so the list is also marked as having no
                // more pages.
                if (fragment.dataStatus == 3) {
                    fragment.mRecyclerView.setNoMore(true);
                }
                fragment.commentAdapter.notifyDataSetChanged();
                fragment.loading.setVisibility(View.GONE);
                break;
            case 8:
                fragment.getNewList1PageStatic(fragment.sourceId);
                break;
        }
    }


}
