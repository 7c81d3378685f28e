/*
 * Pull-to-refresh and load-more listener for the fragment's XRecyclerView. Refresh resets
 * dataStatus to 0 and page to 1, then refetches. Load-more runs only while page has not passed
 * total_page_count: it builds the URL of the chat page numbered fixed_page_count and requests it
 * through newIndexJson. Otherwise it marks the list as having nothing more to load.
 */
package com.syrotro.mobile.news.video.fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;

class TYLiveChatRoomFragment$13
  implements XRecyclerView.LoadingListener
{
  final TYLiveChatRoomFragment fragment;

  TYLiveChatRoomFragment$13(TYLiveChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onRefresh()
  {
    this.fragment.dataStatus = 0;
    this.fragment.page = 1;
    this.fragment.getJsonData(this.fragment.sourceId);
  }

  public void onLoadMore()
  {
    String indexUrl;
    String staticUrl = UrlUtil.getStaticUrl(this.fragment.getActivity());
    // The cache directory comes from the index.json path, so every page file is saved beside the
    // index; only the file name is taken from the page URL.
    String before_save_dir = "comment/zhibo/" + CommentPathUtil.getPath(this.fragment.sourceId) + "/" + this.fragment.sourceId + "/chat/" + "index.json";
    if (this.fragment.page <= this.fragment.total_page_count)
    {
      // Pads fixed_page_count to nine digits for counts up to 9999. For example, 42 takes the
      // branch for 10 and above and gives 0000000 plus 42, which is 000000042.json; 5 gives
      // 000000005.json.
      if (this.fragment.fixed_page_count >= 1000)
        indexUrl = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(this.fragment.sourceId) + "/" + this.fragment.sourceId + "/chat/" + "00000" + this.fragment.fixed_page_count + ".json";
      else if (this.fragment.fixed_page_count >= 100)
        indexUrl = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(this.fragment.sourceId) + "/" + this.fragment.sourceId + "/chat/" + "000000" + this.fragment.fixed_page_count + ".json";
      else if (this.fragment.fixed_page_count >= 10)
        indexUrl = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(this.fragment.sourceId) + "/" + this.fragment.sourceId + "/chat/" + "0000000" + this.fragment.fixed_page_count + ".json";
      else
        indexUrl = staticUrl + "comment/zhibo/" + CommentPathUtil.getPath(this.fragment.sourceId) + "/" + this.fragment.sourceId + "/chat/" + "00000000" + this.fragment.fixed_page_count + ".json";
      this.fragment.newIndexJson(indexUrl, StringUrlUtil.getFilePath(before_save_dir), StringUrlUtil.getFileName(indexUrl), true, false);
    }
    else
    {
      // setNoMore(true) tells the XRecyclerView nothing further can load, and the adapter is
      // redrawn to match.
      this.fragment.mRecyclerView.setNoMore(true);
      this.fragment.commentAdapter.notifyDataSetChanged();
    }
  }
}
