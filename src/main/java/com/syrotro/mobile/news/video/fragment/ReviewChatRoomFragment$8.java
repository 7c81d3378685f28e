/*
 * Reacts to numbered messages by changing the fields and views of the one fragment it holds. Code
 * 1 parses page counts and picks a fetch mode for getPageData. Codes 4, 5 and 7 rebuild or extend
 * allList from tbList or moreList and then tell the adapter. Codes 2 and 3 show the empty or
 * no-network state, and 8 and 9 start a static-page fetch or a comment submit.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.utils.ToastUtils;

class ReviewChatRoomFragment$8 extends Handler {
  ReviewChatRoomFragment$8(final ReviewChatRoomFragment fragment) {
    this.fragment = fragment;
  }
  
  /**
   * Every case reads or writes state on this fragment; the handler keeps no state of its own.
   */
  final ReviewChatRoomFragment fragment;
  
  
  @Override
  public void dispatchMessage(final Message msg) {
    // Codes that match no case fall through the switch and do nothing.
    switch (msg.what) {
      case 1:
        // For code 1, msg.obj must carry the page-info JSON as a String, or the cast fails.
        final String source = (String) msg.obj;
        fragment.pageInfoBean = JSON.parseObject(source, CommentPageInfoBean.class);
        fragment.temp_page_count = fragment.pageInfoBean.temp_page_count;
        fragment.fixed_page_count = fragment.pageInfoBean.fixed_page_count;
        fragment.temp_count = fragment.pageInfoBean.temp_count;
        // Example: temp_page_count 3 and fixed_page_count 2 give total_page_count 5.
        fragment.total_page_count = fragment.temp_page_count
            + fragment.fixed_page_count;
        // With no temporary pages, no mode is chosen and no page is requested.
        if (fragment.temp_page_count <= 0
            || fragment.temp_page_count < 1) {
          return;
        }
        // Fixed pages with fewer than 10 temporary items give mode 2, and fixed pages with 10 or
        // more give mode 1. No fixed pages gives mode 3. Example: fixed_page_count 2 and
        // temp_count 7 give mode 2.
        if (fragment.fixed_page_count >= 1) {
          if (fragment.temp_count < 10) {
            fragment.dataStatus = 2;
            fragment.getPageData(fragment.dataStatus);
          } else {
            fragment.dataStatus = 1;
            fragment.getPageData(fragment.dataStatus);
          }
        } else {
          fragment.dataStatus = 3;
          fragment.getPageData(fragment.dataStatus);
        }
        break;
      case 9:
        // For code 9, msg.obj carries the comment text as a String.
        final String content = (String) msg.obj;
        fragment.submitLiveVideoComment(content, 2);
        break;
      case 8:
        // Requests the static page for the fragment's current sourceId.
        fragment.getNewList1PageStatic(fragment.sourceId);
        break;
      case 3:
        // The loading view stays visible and is switched to its loading state before the
        // no-network toast appears.
        fragment.loading.setVisibility(View.VISIBLE);
        fragment.setLoadingStatus();
        ToastUtils.showShort(fragment.getActivity(), fragment.getResources().getString(
            R.string.no_net));
        break;
      case 2:
        fragment.setEmptyStatus();
        break;
      case 7:
        // 加载完重新静态页面
        fragment.allList.clear();
        // allList is cleared and rebuilt from all of tbList, so it is replaced rather than
        // appended to.
        fragment.allList.addAll(fragment.makeListData(fragment.tbList));
        
        fragment.mRecyclerView.refreshComplete();
        // Mode 3 has no fixed pages left to fetch, so load-more is turned off after the refresh.
        if (fragment.dataStatus == 3) {
          fragment.mRecyclerView.setNoMore(true);
        }
        
        fragment.commentAdapter.notifyDataSetChanged();
        fragment.loading.setVisibility(View.GONE);
        break;
      
      // Does the same as 7, except that load-more is never disabled.
      case 4:
        // 加载完重新静态页面
        fragment.allList.clear();
        fragment.allList.addAll(fragment.makeListData(fragment.tbList));
        fragment.mRecyclerView.refreshComplete();
        fragment.commentAdapter.notifyDataSetChanged();
        fragment.loading.setVisibility(View.GONE);
        break;
      case 5:
        fragment.loading.setVisibility(View.GONE);
        
        // Unlike 4 and 7, nothing is cleared here: rows built from moreList are added after the
        // current ones.
        fragment.allList.addAll(fragment.makeListData(fragment.moreList));
        // 加载更多
        fragment.mRecyclerView.loadMoreComplete();
        // 需要告诉adapter
        fragment.commentAdapter.notifyDataSetChanged();
        break;
    }
  }
  
  
}
