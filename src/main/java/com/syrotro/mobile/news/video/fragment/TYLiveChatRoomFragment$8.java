/*
 * Turns numbered messages into updates of the owning fragment's comment list. Because most cases
 * touch views, this handler must be bound to the main thread's looper. Message 1 reads page counts
 * and picks a load mode for getPageData. Messages 4, 5 and 7 rebuild or extend allList through
 * makeListData and end with notifyDataSetChanged.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.utils.ToastUtils;

class TYLiveChatRoomFragment$8 extends Handler {
   final TYLiveChatRoomFragment fragment;

   TYLiveChatRoomFragment$8(TYLiveChatRoomFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Overriding dispatchMessage instead of handleMessage replaces the default dispatch, so a
    * Runnable posted to this handler would not run. Codes not listed, such as 6, are ignored.
    */
   public void dispatchMessage(Message message) {
      switch(message.what) {
      case 1:
         String pageInfo = (String)message.obj;
         this.fragment.pageInfoBean = JSON.parseObject(pageInfo, CommentPageInfoBean.class);
         this.fragment.temp_page_count = this.fragment.pageInfoBean.temp_page_count;
         this.fragment.fixed_page_count = this.fragment.pageInfoBean.fixed_page_count;
         this.fragment.temp_count = this.fragment.pageInfoBean.temp_count;
         // total_page_count is worked out before the branch, so it is updated even when
         // temp_page_count is 0 and no page is requested.
         this.fragment.total_page_count = this.fragment.temp_page_count + this.fragment.fixed_page_count;
         // Example: temp_page_count 2, fixed_page_count 3 and temp_count 15 give mode 1, and
         // temp_count 7 gives mode 2. fixed_page_count 0 gives mode 3, while temp_page_count 0
         // leaves dataStatus as it was and loads nothing.
         if(this.fragment.temp_page_count > 0 && this.fragment.temp_page_count >= 1) {
            if(this.fragment.fixed_page_count >= 1) {
               if(this.fragment.temp_count >= 10) {
                  this.fragment.dataStatus = 1;
                  this.fragment.getPageData(this.fragment.dataStatus);
               } else {
                  this.fragment.dataStatus = 2;
                  this.fragment.getPageData(this.fragment.dataStatus);
               }
            } else {
               this.fragment.dataStatus = 3;
               this.fragment.getPageData(this.fragment.dataStatus);
            }
         }
         break;
      case 2:
         this.fragment.setEmptyStatus();
         break;
      case 3:
         this.fragment.loading.setVisibility(View.VISIBLE);
         this.fragment.setLoadingStatus();
         ToastUtils.showShort(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.no_net));
         break;
      case 4:
         // Clearing first keeps rows from doubling, since all of tbList is converted again on each
         // refresh.
         this.fragment.allList.clear();
         this.fragment.allList.addAll(this.fragment.makeListData(this.fragment.tbList));
         this.fragment.mRecyclerView.refreshComplete();
         this.fragment.commentAdapter.notifyDataSetChanged();
         this.fragment.loading.setVisibility(View.GONE);
         break;
      case 5:
         this.fragment.loading.setVisibility(View.GONE);
         // Load-more keeps the rows already shown and converts only moreList, so moreList must
         // hold just the newly fetched rows.
         this.fragment.allList.addAll(this.fragment.makeListData(this.fragment.moreList));
         this.fragment.mRecyclerView.loadMoreComplete();
         this.fragment.commentAdapter.notifyDataSetChanged();
         break;
      case 7:
         this.fragment.allList.clear();
         this.fragment.allList.addAll(this.fragment.makeListData(this.fragment.tbList));
         this.fragment.mRecyclerView.refreshComplete();
         // Mode 3 means temp pages exist but no fixed pages, so the list is marked as having
         // nothing more to load.
         if(this.fragment.dataStatus == 3) {
            this.fragment.mRecyclerView.setNoMore(true);
         }

         this.fragment.commentAdapter.notifyDataSetChanged();
         this.fragment.loading.setVisibility(View.GONE);
         break;
      case 8:
         this.fragment.getNewList1PageStatic(this.fragment.sourceId);
         break;
      case 9:
         String comment = (String)message.obj;
         this.fragment.submitLiveVideoComment(comment, 2);
      }

   }
}
