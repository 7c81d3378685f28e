package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.umeng.a.g;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.b.f;
import com.umeng.socialize.utils.c;

class TWChatRoomFragment$14
  implements UMShareListener
{
  final TWChatRoomFragment fragment;

  TWChatRoomFragment$14(TWChatRoomFragment paramTWChatRoomFragment)
  {
    this.fragment = paramTWChatRoomFragment;
  }

  public void onCancel(f paramPlatform)
  {
  }

  public void onError(f paramPlatform, Throwable paramThrowable)
  {
    // The "Forward" event is logged for both success and failure of a share.
    g.c(this.fragment.getActivity(), "Forward");
    Toast.makeText(this.fragment.getActivity(), paramPlatform + " 分享失败啦", 0).show();
    // The cause is logged only when one is given; the toast is shown either way.
    if (paramThrowable != null) {
      c.c("throw", "throw:" + paramThrowable.getMessage());
    }
  }

  public void onResult(f paramPlatform)
  {
    c.c("plat", "platform" + paramPlatform);
    g.c(this.fragment.getActivity(), "Forward");
    Toast.makeText(this.fragment.getActivity(), paramPlatform + " 分享成功啦", 0).show();
  }

  public void onStart(f paramPlatform)
  {
  }
}
