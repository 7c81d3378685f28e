/*
 * Pull-to-refresh and load-more listener for the fragment's XRecyclerView. Refresh resets page to
 * 1 and dataStatus to 0 before fetching sourceId again. Load-more builds the URL of the chat file
 * numbered fixed_page_count under the static host and asks newIndexJson to fetch it. Once page
 * exceeds total_page_count, load-more instead marks the list as having no more items.
 */
package com.syrotro.mobile.news.video.fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;

class ReviewChatRoomFragment$13 implements XRecyclerView.LoadingListener {
    final ReviewChatRoomFragment fragment;

    ReviewChatRoomFragment$13(ReviewChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        this.fragment.page = 1;
        this.fragment.dataStatus = 0;
        this.fragment.getJsonData(this.fragment.sourceId);
    }

    public void onLoadMore() {
        String staticUrlStr = UrlUtil.getStaticUrl(this.fragment.getActivity());
        // This index path is used only to derive the local cache path; the file name passed along
        // still comes from the page URL.
        String indexPath = "comment/zhibo/" +
                CommentPathUtil.getPath(this.fragment.sourceId) +
                "/" + this.fragment.sourceId + "/chat/index.json";
        // When page equals total_page_count a load is still attempted; only a larger page stops
        // loading.
        if (this.fragment.page <= this.fragment.total_page_count) {
            String indexUrl;
            // The padding makes the file name nine digits long: 1234 gives 000001234.json, 42
            // gives 000000042.json and 7 gives 000000007.json.
            if (this.fragment.fixed_page_count >= 1000) {
                indexUrl = staticUrlStr + "comment/zhibo/" +
                        CommentPathUtil.getPath(this.fragment.sourceId) +
                        "/" + this.fragment.sourceId + "/chat/" + "00000" +
                        this.fragment.fixed_page_count + ".json";
            } else if (this.fragment.fixed_page_count >= 100) {
                indexUrl = staticUrlStr + "comment/zhibo/" +
                        CommentPathUtil.getPath(this.fragment.sourceId) +
                        "/" + this.fragment.sourceId + "/chat/" +
                        "000000" + this.fragment.fixed_page_count + ".json";
            } else if (this.fragment.fixed_page_count >= 10) {
                indexUrl = staticUrlStr + "comment/zhibo/" +
                        CommentPathUtil.getPath(this.fragment.sourceId) +
                        "/" + this.fragment.sourceId + "/chat/" + "0000000" +
                        this.fragment.fixed_page_count + ".json";
            } else {
                indexUrl = staticUrlStr + "comment/zhibo/" +
                        CommentPathUtil.getPath(this.fragment.sourceId) +
                        "/" + this.fragment.sourceId + "/chat/" + "00000000" +
                        this.fragment.fixed_page_count + ".json";
            }
            // This method changes neither page nor fixed_page_count itself; the two flags passed
            // are true, then false.
            this.fragment.newIndexJson(indexUrl,
                    StringUrlUtil.getFilePath(indexPath),
                    StringUrlUtil.getFileName(indexUrl), true, false);
        } else {
            this.fragment.mRecyclerView.setNoMore(true);
            this.fragment.commentAdapter.notifyDataSetChanged();
        }

    }
}
