/*
 * Send button handler. It reads the comment box and passes the text to submit, or shows a short
 * notice when the text is empty.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.utils.ToastUtils;

class LiveChatRoomFragment$3 implements View.OnClickListener
{
	final LiveChatRoomFragment outer;

	LiveChatRoomFragment$3(LiveChatRoomFragment outerParam)
	{
		outer = outerParam;
	}

	@Override
	public void onClick(View v) 
	{
		String content = outer.comment_edit.getText().toString();
		
		// Text made only of whitespace is not empty here, so it is submitted.
		if (content != null && !content.equals(""))
		{
			outer.submit(content);
		}else
		{
			ToastUtils.showShort(outer.getActivity(), "发表内容不能为空");
		}
	}
}
