/*
 * Drives the comment list's pull-to-refresh and load-more. Refresh resets page to 1 and dataStatus
 * to 0 and reloads through getJsonData. Load-more fetches the page file numbered by
 * fixed_page_count while page has not passed total_page_count, and otherwise marks the list as
 * having no more.
 */
package com.syrotro.mobile.news.video.fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;

class TWLiveRoomFragment$14 implements XRecyclerView.LoadingListener {
    TWLiveRoomFragment$14( TWLiveRoomFragment fragment) {
        this.fragment =  fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.dataStatus = 0;
        fragment.getJsonData(fragment.sourceId);
    }

    @Override
    public void onLoadMore() {
        String staticUrl = UrlUtil.getStaticUrl(fragment.getActivity());
        String commentIndexUrl;
        String commentJsonUrl = null;
        // The index path only supplies the cache directory; the page URL built below supplies the
        // cache file name.
        commentIndexUrl = "comment/zhibo/" + CommentPathUtil.getPath(fragment.sourceId) + "/" + fragment.sourceId + "/admin/index.json";

        if (fragment.page <= fragment.total_page_count) {
            // Each branch pads fixed_page_count with zeros to nine digits, so 1234 gives
            // 000001234.json and 42 gives 000000042.json; values of 10000 or more come out longer.
            if(fragment.fixed_page_count >= 1000) {
                commentJsonUrl = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(fragment.sourceId) + "/" + fragment.sourceId + "/admin/" + "00000" + fragment.fixed_page_count + ".json";
            } else if(fragment.fixed_page_count >= 100) {
                commentJsonUrl = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(fragment.sourceId) + "/" + fragment.sourceId + "/admin/" + "000000" + fragment.fixed_page_count + ".json";
            } else if(fragment.fixed_page_count >= 10) {
                commentJsonUrl = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(fragment.sourceId) + "/" + fragment.sourceId + "/admin/" + "0000000" + fragment.fixed_page_count + ".json";
            } else {
                commentJsonUrl = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(fragment.sourceId) + "/" + fragment.sourceId + "/admin/" + "00000000" + fragment.fixed_page_count + ".json";
            }
            fragment.newIndexJson(commentJsonUrl, StringUrlUtil.getFilePath(commentIndexUrl),
                    StringUrlUtil.getFileName(commentJsonUrl), true, false);
        } else {
            // Once page passes total_page_count no request is made and the list only redraws.
            fragment.mRecyclerView.setNoMore(true);
            fragment.commentAdapter.notifyDataSetChanged();
        }
    }

     final TWLiveRoomFragment fragment;
}
