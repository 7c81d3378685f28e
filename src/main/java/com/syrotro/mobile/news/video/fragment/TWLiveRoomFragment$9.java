/*
 * Acts on messages sent to the fragment's handler by their what code. Code 1 parses page info and
 * picks dataStatus, and codes 3, 4, 5 and 7 update the loading view and the shown list. Code 2
 * shows the empty state, 8 loads a static page and 9 submits a comment; other codes are ignored.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.utils.ToastUtils;

class TWLiveRoomFragment$9 extends Handler
{
  final TWLiveRoomFragment fragment;

  TWLiveRoomFragment$9(TWLiveRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void dispatchMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
    {
      // msg.obj must be a String holding JSON for CommentPageInfoBean, or the cast fails.
      String result = (String)msg.obj;
      this.fragment.pageInfoBean = JSON.parseObject(result, CommentPageInfoBean.class);
      this.fragment.temp_page_count = this.fragment.pageInfoBean.temp_page_count;
      this.fragment.fixed_page_count = this.fragment.pageInfoBean.fixed_page_count;
      this.fragment.temp_count = this.fragment.pageInfoBean.temp_count;
      // The total is temp pages plus fixed pages, e.g. 2 + 3 = 5.
      this.fragment.total_page_count = (this.fragment.temp_page_count + this.fragment.fixed_page_count);
      // Examples: temp 2, fixed 3, temp_count 12 gives dataStatus 1; temp_count 8 gives 2; fixed 0
      // gives 3; temp_page_count 0 picks no status and requests no page.
      if (this.fragment.temp_page_count > 0 && this.fragment.temp_page_count >= 1)
      {
        if (this.fragment.fixed_page_count >= 1)
        {
          if (this.fragment.temp_count >= 10)
          {
            this.fragment.dataStatus = 1;
            this.fragment.getPageData(this.fragment.dataStatus);
            break;
          }
          this.fragment.dataStatus = 2;
          this.fragment.getPageData(this.fragment.dataStatus);
          break;
        }
        this.fragment.dataStatus = 3;
        this.fragment.getPageData(this.fragment.dataStatus);
      }
      break;
    }
    case 2:
      this.fragment.setEmptyStatus();
      break;
    case 3:
      // With no network the loading view stays shown in its loading state and the pull refresh is
      // ended.
      this.fragment.loading.setVisibility(View.VISIBLE);
      this.fragment.setLoadingStatus();
      ToastUtils.showShort(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.no_net));
      this.fragment.mRecyclerView.refreshComplete();
      break;
    case 4:
      this.fragment.allList.clear();
      this.fragment.allList.addAll(this.fragment.makeListData(this.fragment.tbList));
      this.fragment.mRecyclerView.refreshComplete();
      this.fragment.commentAdapter.notifyDataSetChanged();
      this.fragment.loading.setVisibility(View.GONE);
      break;
    case 5:
      this.fragment.loading.setVisibility(View.GONE);
      // Code 5 appends without clearing, so moreList rows follow the rows already shown.
      this.fragment.allList.addAll(this.fragment.makeListData(this.fragment.moreList));
      this.fragment.mRecyclerView.loadMoreComplete();
      this.fragment.commentAdapter.notifyDataSetChanged();
      break;
    case 7:
      this.fragment.allList.clear();
      this.fragment.allList.addAll(this.fragment.makeListData(this.fragment.tbList));
      this.fragment.mRecyclerView.refreshComplete();
      // dataStatus 3 marks the list as having no further pages once a refresh completes.
      if (this.fragment.dataStatus == 3)
        this.fragment.mRecyclerView.setNoMore(true);
      this.fragment.commentAdapter.notifyDataSetChanged();
      this.fragment.loading.setVisibility(View.GONE);
      break;
    case 8:
      this.fragment.getNewList1PageStatic(this.fragment.sourceId);
      break;
    case 9:
    {
      // msg.obj must be the comment text as a String; it is submitted with 2 as the second
      // argument.
      String content = (String)msg.obj;
      this.fragment.submitLiveVideoComment(content, 2);
      break;
    }
    default:
      break;
    }
  }
}
