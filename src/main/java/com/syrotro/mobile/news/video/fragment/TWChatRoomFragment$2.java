/*
 * Submit click handler that rejects empty comment text with a toast, then submits the text as type
 * 1 when the network is available, or else shows a weak-network toast.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class TWChatRoomFragment$2
  implements View.OnClickListener
{
  final TWChatRoomFragment fragment;

  TWChatRoomFragment$2(TWChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    String content = this.fragment.comment_edit.getText().toString();
    // Only an exact empty string is rejected, so text made only of spaces is still submitted.
    if ((content == null) || (content.equals("")))
    {
      ToastUtils.showShort(this.fragment.getActivity(), "发表内容不能为空");
      return;
    }
    if (NetWorkUtil.isNetworkAvailable(this.fragment.getActivity()))
    {
      this.fragment.submitLiveVideoComment(content, 1);
      return;
    }
    ToastUtils.showShort(this.fragment.getActivity(), "网络不给力");
  }
}
