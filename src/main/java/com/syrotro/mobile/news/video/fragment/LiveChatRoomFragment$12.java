/*
 * Pull-to-refresh and load-more listener for the chat list. Refresh starts over from page 1 after
 * a delay, and load-more picks the next page file from dataStatus and the fragment's counters.
 * Temporary pages come first while page is within temp_page_count. Fixed pages follow while
 * fixed_page_count is positive and page is within total_page_count, and past those the list is
 * marked as having no more items. This listener reads page and the page counts but changes none of
 * them.
 */
package com.syrotro.mobile.news.video.fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.ThreadUtil;

import java.util.Locale;

class LiveChatRoomFragment$12 implements XRecyclerView.LoadingListener{
	final LiveChatRoomFragment outer;

	LiveChatRoomFragment$12(LiveChatRoomFragment outerParam) {
		outer = outerParam;
	}

	@Override
	public void onRefresh() {
		// The reset and reload run on the UI thread after 2000 ms, not at once.
		ThreadUtil.runInUIThread(new LiveChatRoomFragment$12$1(this), 2000);
	}

	@Override
	public void onLoadMore() {
		String staticUrl = UrlUtil.getStaticUrl(outer.getActivity());
		String fileIndex = "comment/zhibo/"+CommentPathUtil.getPath(outer.sourceId)+"/"+outer.sourceId+"/chat/index.json";
		String fullPath =staticUrl+ "comment/zhibo/"+CommentPathUtil.getPath(outer.sourceId)+"/"+outer.sourceId+"/chat/index.json";//index
		String pageInfo =staticUrl+ "comment/zhibo/"+CommentPathUtil.getPath(outer.sourceId)+"/"+outer.sourceId+"/chat/page_info.json";//page_info.json
		String tempUrl = "comment/zhibo/"+CommentPathUtil.getPath(outer.sourceId)+"/"+outer.sourceId+"/chat/page_info.json";//page_info.json
		// Statuses 1 and 2 both read temporary pages first, then fixed pages.
		if(outer.dataStatus ==1){
			if(outer.page <=outer.temp_page_count){
				// Temporary file names are seven zeros followed by page, so page 3 requests
				// 00000003.json.
				outer.newIndexJson(StringUrlUtil.getFilePath(fileIndex)+"/0000000"+String.valueOf(outer.page)+".json", StringUrlUtil.getFilePath(fileIndex),"0000000"+String.valueOf(outer.page)+".json",false,false);
			}else{
				if(outer.fixed_page_count <= 0){ 
					outer.mRecyclerView.setNoMore(true);
					outer.commentAdapter.notifyDataSetChanged();
				}else if(outer.fixed_page_count > 0){
					// Status 1 also needs page within total_page_count; for example, a
					// fixed_page_count of 12 requests 000000012.json.
					if(outer.page <= outer.total_page_count){
						// Fixed pages use nine-digit zero-padded names and count down by
						// fixed_page_count, not by page.
						outer.newIndexJson(StringUrlUtil.getFilePath(fileIndex)+"/"+String.format(Locale.US,"%09d",outer.fixed_page_count)+".json", StringUrlUtil.getFilePath(fileIndex),String.format(Locale.US,"%09d",outer.fixed_page_count)+".json",true,false);
					}else{
						outer.mRecyclerView.setNoMore(true);
						outer.commentAdapter.notifyDataSetChanged();
					}
				}
			}
		}else if(outer.dataStatus ==2){
			if(outer.page <=outer.temp_page_count){
				outer.newIndexJson(StringUrlUtil.getFilePath(fileIndex)+"/0000000"+String.valueOf(outer.page)+".json", StringUrlUtil.getFilePath(fileIndex),"0000000"+String.valueOf(outer.page)+".json",false,false);
			}else{
				if(outer.fixed_page_count <= 0){ 
					outer.mRecyclerView.setNoMore(true);
					outer.commentAdapter.notifyDataSetChanged();
				}else if(outer.fixed_page_count > 0 && outer.page <= outer.total_page_count){
					outer.newIndexJson(StringUrlUtil.getFilePath(fileIndex)+"/"+String.format(Locale.US,"%09d",outer.fixed_page_count)+".json", StringUrlUtil.getFilePath(fileIndex),String.format(Locale.US,"%09d",outer.fixed_page_count)+".json",true,false);
				}else{
					outer.mRecyclerView.setNoMore(true);
					outer.commentAdapter.notifyDataSetChanged();
				}
			}
		}else if(outer.dataStatus ==3){
			// Status 3 skips temporary pages and reads fixed pages only, and only while
			// fix_total_count is at least 2.
			if(outer.fixed_page_count > 0){
				if(outer.page <= outer.total_page_count){
					if(outer.fix_total_count >= 2){
						outer.newIndexJson(StringUrlUtil.getFilePath(fileIndex)+"/"+String.format(Locale.US,"%09d",outer.fixed_page_count)+".json", StringUrlUtil.getFilePath(fileIndex),String.format(Locale.US,"%09d",outer.fixed_page_count)+".json",true,false);
					}else{
						outer.mRecyclerView.setNoMore(true);
						outer.commentAdapter.notifyDataSetChanged();
					}
				}else{
					outer.mRecyclerView.setNoMore(true);
					outer.commentAdapter.notifyDataSetChanged();
				}
			}else{
				outer.mRecyclerView.setNoMore(true);
				outer.commentAdapter.notifyDataSetChanged();
			}
		}else if(outer.dataStatus ==4){
		}
	}
}
