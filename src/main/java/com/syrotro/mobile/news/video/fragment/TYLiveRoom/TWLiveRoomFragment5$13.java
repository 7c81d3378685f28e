/*
 * Handles pull-to-refresh and load-more for the comment list. Refresh resets page to 1 and
 * dataStatus to 0, then refetches by source id. Load-more builds the URL of the next numbered
 * static comment page and passes it to newIndexJson while pages remain; otherwise it marks the
 * list as having no more items.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;

    class TWLiveRoomFragment5$13 implements XRecyclerView.LoadingListener {
        final TWLiveRoomFragment5 fragment;

        TWLiveRoomFragment5$13(TWLiveRoomFragment5 fragment) {
            this.fragment = fragment;
        }

        public void onRefresh() {
            fragment.page = 1;
            fragment.dataStatus = 0;
            fragment.getJsonData(fragment.sourceId);
        }

        public void onLoadMore() {
            String baseUrl = UrlUtil.getStaticUrl(fragment.getActivity());
            // indexPath is used only to derive the cache directory, so page files are cached in
            // the same directory as index.json.
            String indexPath = "comment/zhibo/" + CommentPathUtil.getPath(fragment.sourceId) + "/" + fragment.sourceId + "/admin/index.json";
            // Pages load while page is at most total_page_count. Once page goes past it, the list
            // is told there is nothing more.
            if(fragment.page <= fragment.total_page_count) {
                String url;
                // page files are named with a zero-padded page number
                if(fragment.fixed_page_count >= 1000) {
                    // Every branch pads the number to nine digits: 7 gives 000000007.json, 42
                    // gives 000000042.json and 1234 gives 000001234.json. A count of 10000 or more
                    // produces a ten-digit name.
                    url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(fragment.sourceId) + "/" + fragment.sourceId + "/admin/00000" + fragment.fixed_page_count + ".json";
                } else if(fragment.fixed_page_count >= 100) {
                    url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(fragment.sourceId) + "/" + fragment.sourceId + "/admin/000000" + fragment.fixed_page_count + ".json";
                } else if(fragment.fixed_page_count >= 10) {
                    url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(fragment.sourceId) + "/" + fragment.sourceId + "/admin/0000000" + fragment.fixed_page_count + ".json";
                } else {
                    url = baseUrl + "comment/zhibo/" + CommentPathUtil.getPath(fragment.sourceId) + "/" + fragment.sourceId + "/admin/00000000" + fragment.fixed_page_count + ".json";
                }

                // isDown is false and isStatic is true, so the page handler in
                // TWLiveRoomFragment5$7 puts the entries into moreList and decrements
                // fixed_page_count. The next load-more then asks for the file numbered one lower.
                fragment.newIndexJson(url, StringUrlUtil.getFilePath(indexPath), StringUrlUtil.getFileName(url), true, false);
            } else {
                fragment.mRecyclerView.setNoMore(true);
                fragment.commentAdapter.notifyDataSetChanged();
            }

        }
    }
