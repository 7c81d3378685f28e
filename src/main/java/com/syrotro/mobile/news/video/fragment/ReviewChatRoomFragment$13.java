package com.syrotro.mobile.news.video.fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;

class ReviewChatRoomFragment$13 implements XRecyclerView.LoadingListener {
    final ReviewChatRoomFragment this$0;

    ReviewChatRoomFragment$13(ReviewChatRoomFragment fragment) {
        this.this$0 = fragment;
    }

    /**
     * Pull to refresh starts again at page 1 with dataStatus set to 0.
     */
    public void onRefresh() {
        this.this$0.page = 1;
        this.this$0.dataStatus = 0;
        this.this$0.getJsonData(this.this$0.sourceId);
    }

    /**
     * Loads the next chat page. The index path is the cache location and the page URL is the file
     * fetched.
     */
    public void onLoadMore() {
        String staticUrlStr = UrlUtil.getStaticUrl(this.this$0.getActivity());
        String indexPath = "comment/zhibo/" +
                CommentPathUtil.getPath(this.this$0.sourceId) +
                "/" + this.this$0.sourceId + "/chat/index.json";
        // Once page is past total_page_count, the list is marked as having no more pages.
        if (this.this$0.page <= this.this$0.total_page_count) {
            String indexUrl;
            // Pads the page number to 9 digits as long as fixed_page_count is below 10000. For
            // example, 7 gives 000000007.json and 123 gives 000000123.json.
            if (this.this$0.fixed_page_count >= 1000) {
                indexUrl = staticUrlStr + "comment/zhibo/" +
                        CommentPathUtil.getPath(this.this$0.sourceId) +
                        "/" + this.this$0.sourceId + "/chat/" + "00000" +
                        this.this$0.fixed_page_count + ".json";
            } else if (this.this$0.fixed_page_count >= 100) {
                indexUrl = staticUrlStr + "comment/zhibo/" +
                        CommentPathUtil.getPath(this.this$0.sourceId) +
                        "/" + this.this$0.sourceId + "/chat/" +
                        "000000" + this.this$0.fixed_page_count + ".json";
            } else if (this.this$0.fixed_page_count >= 10) {
                indexUrl = staticUrlStr + "comment/zhibo/" +
                        CommentPathUtil.getPath(this.this$0.sourceId) +
                        "/" + this.this$0.sourceId + "/chat/" + "0000000" +
                        this.this$0.fixed_page_count + ".json";
            } else {
                indexUrl = staticUrlStr + "comment/zhibo/" +
                        CommentPathUtil.getPath(this.this$0.sourceId) +
                        "/" + this.this$0.sourceId + "/chat/" + "00000000" +
                        this.this$0.fixed_page_count + ".json";
            }
            // Here isDown is true and isStatic is false, so the loaded page replaces tbList.
            this.this$0.newIndexJson(indexUrl,
                    StringUrlUtil.getFilePath(indexPath),
                    StringUrlUtil.getFileName(indexUrl), true, false);
        } else {
            this.this$0.mRecyclerView.setNoMore(true);
            this.this$0.commentAdapter.notifyDataSetChanged();
        }

    }
}
