package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class TWChatRoomFragment$14
  implements UMShareListener
{
  final TWChatRoomFragment fragment;

  TWChatRoomFragment$14(TWChatRoomFragment paramTWChatRoomFragment)
  {
    this.fragment = paramTWChatRoomFragment;
  }

  public void onCancel(SHARE_MEDIA paramPlatform)
  {
  }

  public void onError(SHARE_MEDIA paramPlatform, Throwable paramThrowable)
  {
    // The "Forward" event is logged for both success and failure of a share.
    MobclickAgent.onEvent(this.fragment.getActivity(), "Forward");
    Toast.makeText(this.fragment.getActivity(), paramPlatform + " 分享失败啦", 0).show();
    // The cause is logged only when one is given; the toast is shown either way.
    if (paramThrowable != null) {
      Log.d("throw", "throw:" + paramThrowable.getMessage());
    }
  }

  public void onResult(SHARE_MEDIA paramPlatform)
  {
    Log.d("plat", "platform" + paramPlatform);
    MobclickAgent.onEvent(this.fragment.getActivity(), "Forward");
    Toast.makeText(this.fragment.getActivity(), paramPlatform + " 分享成功啦", 0).show();
  }

  public void onStart(SHARE_MEDIA paramPlatform)
  {
  }
}
