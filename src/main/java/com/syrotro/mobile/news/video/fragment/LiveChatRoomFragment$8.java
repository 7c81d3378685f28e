/*
 * Runs the fragment's UI updates for the message codes its network callbacks post. Message 1
 * parses the page counts from a JSON string and picks a fetch mode for getPageData. Message 5
 * appends the converted tbList to allList, and message 7 replaces allList with it. Messages 3 and
 * 4 hide the loading view and mark that no more pages exist, and message 8 starts the static-page
 * load for sourceId. Messages 1 and 2 leave the switch and end in setEmptyStatus, while the others
 * return first.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.CommentPageInfoBean;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class LiveChatRoomFragment$8 extends Handler {
    final LiveChatRoomFragment fragment;

    LiveChatRoomFragment$8(LiveChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void dispatchMessage(Message msg) {
        switch(msg.what) {
            case 1:
                String json = (String)msg.obj;
                this.fragment.pageInfoBean = JSON.parseObject(json, CommentPageInfoBean.class);
                this.fragment.temp_page_count = this.fragment.pageInfoBean.temp_page_count;
                this.fragment.fixed_page_count = this.fragment.pageInfoBean.fixed_page_count;
                this.fragment.fix_total_count = this.fragment.temp_page_count;
                this.fragment.total_count = this.fragment.pageInfoBean.total_count;
                this.fragment.temp_count = this.fragment.pageInfoBean.temp_count;
                // Temporary and fixed pages together, e.g. 3 temp pages plus 2 fixed pages gives
                // 5.
                this.fragment.total_page_count = this.fragment.temp_page_count + this.fragment.fixed_page_count;
                // With temp_page_count 3 and temp_count 15, 15 - 10 = 5 is at least 4, so
                // dataStatus is 1. With temp_count 12 it is 2. With one temp page, temp_count 3
                // gives 3 and temp_count 6 gives 1. With no temp pages but some fixed pages it is
                // 4. With neither, getPageData is not called.
                if(this.fragment.temp_page_count > 0) {
                    if(this.fragment.temp_page_count > 1) {
                        if(this.fragment.temp_count - 10 >= 4) {
                            this.fragment.dataStatus = 1;
                            this.fragment.getPageData(this.fragment.dataStatus);
                        } else {
                            this.fragment.dataStatus = 2;
                            this.fragment.getPageData(this.fragment.dataStatus);
                        }
                    } else if(this.fragment.temp_count <= 4) {
                        this.fragment.dataStatus = 3;
                        this.fragment.getPageData(this.fragment.dataStatus);
                    } else {
                        this.fragment.dataStatus = 1;
                        this.fragment.getPageData(this.fragment.dataStatus);
                    }
                } else if(this.fragment.fixed_page_count > 0) {
                    this.fragment.dataStatus = 4;
                    this.fragment.getPageData(this.fragment.dataStatus);
                }
                break;
            case 2:
                break;
            case 3:
                this.fragment.loading.setVisibility(View.GONE);
                this.fragment.setLoadingStatus();
                ToastUtils.showShort(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.no_net));
            case 4:
                // Ends the load-more state and marks the list as having no further pages, so the
                // RecyclerView stops asking for more.
                this.fragment.loading.setVisibility(View.GONE);
                List temp = new ArrayList();
                temp.addAll(this.fragment.afterBlockTempData);
                temp.addAll(this.fragment.tbList);
                this.fragment.allList.removeAll(this.fragment.tbList);
                this.fragment.mRecyclerView.loadMoreComplete();
                this.fragment.mRecyclerView.setNoMore(true);
                this.fragment.commentAdapter.notifyDataSetChanged();
                return;
            case 5:
                this.fragment.loading.setVisibility(View.GONE);
                // The beans are converted by makeListData and added after the items already shown,
                // and loadMoreComplete then ends the load-more state.
                this.fragment.allList.addAll(this.fragment.makeListData(this.fragment.tbList));
                this.fragment.mRecyclerView.loadMoreComplete();
                this.fragment.commentAdapter.notifyDataSetChanged();
                return;
            case 6:
            default:
                return;
            case 7:
                // Clearing first means that after a refresh allList holds only the converted
                // tbList, and refreshComplete ends the pull-to-refresh state.
                this.fragment.allList.clear();
                this.fragment.allList.addAll(this.fragment.makeListData(this.fragment.tbList));
                this.fragment.mRecyclerView.refreshComplete();
                this.fragment.commentAdapter.notifyDataSetChanged();
                this.fragment.loading.setVisibility(View.GONE);
                return;
            case 8:
                // Only starts another request; no view changes here.
                this.fragment.getNewList1PageStatic(this.fragment.sourceId);
                return;
        }

        // Reached only by messages 1 and 2; every other case returns before this line.
        this.fragment.setEmptyStatus();
    }
}
