/*
 * Send-button handler. It reads the comment box and, if the text is non-empty and a network is
 * reachable, submits it through submitLiveVideoComment with type 1. Otherwise it shows a toast for
 * either the missing network or the empty text.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class TYLiveChatRoomFragment$2
  implements View.OnClickListener
{
  final TYLiveChatRoomFragment fragment;

  TYLiveChatRoomFragment$2(TYLiveChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    String con = this.fragment.comment_edit.getText().toString();
    // Text made only of spaces is not equal to "", so it passes this check and is submitted.
    if ((con != null) && (!con.equals("")))
    {
      if (NetWorkUtil.isNetworkAvailable(this.fragment.getActivity()))
        this.fragment.submitLiveVideoComment(con, 1);
      else
        ToastUtils.showShort(this.fragment.getActivity(), "网络不给力");
    }
    else
    {
      ToastUtils.showShort(this.fragment.getActivity(), "发表内容不能为空");
    }
  }
}
