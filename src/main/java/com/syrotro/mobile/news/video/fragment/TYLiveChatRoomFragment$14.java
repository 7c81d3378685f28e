package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.umeng.a.g;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.b.f;
import com.umeng.socialize.utils.c;

class TYLiveChatRoomFragment$14
  implements UMShareListener
{
  final TYLiveChatRoomFragment fragment;

  TYLiveChatRoomFragment$14(TYLiveChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onStart(f share_media)
  {
  }

  public void onResult(f platform)
  {
    c.c("plat", "platform" + platform);
    // Success and error both record the same "Forward" event, so the count covers every share
    // attempt that reached a result.
    g.c(this.fragment.getActivity(), "Forward");
    Toast.makeText(this.fragment.getActivity(), platform + " 分享成功啦", 0).show();
  }

  public void onError(f platform, Throwable t)
  {
    g.c(this.fragment.getActivity(), "Forward");
    Toast.makeText(this.fragment.getActivity(), platform + " 分享失败啦", 0).show();
    if (t != null)
      c.c("throw", "throw:" + t.getMessage());
  }

  public void onCancel(f platform)
  {
  }
}
