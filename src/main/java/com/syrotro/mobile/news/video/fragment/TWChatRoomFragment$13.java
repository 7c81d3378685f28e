package com.syrotro.mobile.news.video.fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.ThreadUtil;

/**
 * Drives paging of the chat list: pull-down reloads from page one, pull-up fetches the next
 * numbered static page.
 */
class TWChatRoomFragment$13
  implements XRecyclerView.LoadingListener
{
  final TWChatRoomFragment fragment;

  TWChatRoomFragment$13(TWChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onLoadMore()
  {
    String url = UrlUtil.getStaticUrl(this.fragment.getActivity());
    // indexPath is only used to work out the local cache path, so the index and every numbered page
    // share one cache folder.
    String indexPath = "comment/zhibo/" + CommentPathUtil.getPath(this.fragment.sourceId) + "/" + this.fragment.sourceId + "/chat/index.json";
    // When page has passed total_page_count no request is made; the list is marked as having no
    // more items.
    if (this.fragment.page <= this.fragment.total_page_count)
    {
      // Page files are named with the page number zero-padded to nine digits
      if (this.fragment.fixed_page_count >= 1000)
      {
        // The zero counts make the total width nine digits, e.g. 1234 becomes "000001234.json" and
        // 7 becomes "000000007.json"; counts of 100000 or more would give a longer name.
        url = url + "comment/zhibo/" + CommentPathUtil.getPath(this.fragment.sourceId) + "/" + this.fragment.sourceId + "/chat/" + "00000" + this.fragment.fixed_page_count + ".json";
      }
      else if (this.fragment.fixed_page_count >= 100)
      {
        url = url + "comment/zhibo/" + CommentPathUtil.getPath(this.fragment.sourceId) + "/" + this.fragment.sourceId + "/chat/" + "000000" + this.fragment.fixed_page_count + ".json";
      }
      else if (this.fragment.fixed_page_count >= 10)
      {
        url = url + "comment/zhibo/" + CommentPathUtil.getPath(this.fragment.sourceId) + "/" + this.fragment.sourceId + "/chat/" + "0000000" + this.fragment.fixed_page_count + ".json";
      }
      else
      {
        url = url + "comment/zhibo/" + CommentPathUtil.getPath(this.fragment.sourceId) + "/" + this.fragment.sourceId + "/chat/" + "00000000" + this.fragment.fixed_page_count + ".json";
      }
      // The last two flags are isDown=true and isStatic=false, so the loaded page replaces tbList.
      this.fragment.newIndexJson(url, StringUrlUtil.getFilePath(indexPath), StringUrlUtil.getFileName(url), true, false);
      return;
    }
    this.fragment.mRecyclerView.setNoMore(true);
    this.fragment.commentAdapter.notifyDataSetChanged();
  }

  public void onRefresh()
  {
    // The reload runs on the UI thread 2000 ms after the pull.
    ThreadUtil.runInUIThread(new TWChatRoomFragment$13$1(this), 2000L);
  }
}
