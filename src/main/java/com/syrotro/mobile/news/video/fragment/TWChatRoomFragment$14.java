/*
 * Share listener that records a "Forward" analytics event with MobclickAgent on both success and
 * error, and shows a toast that names the platform. Cancel and start do nothing.
 */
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

  TWChatRoomFragment$14(TWChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onCancel(SHARE_MEDIA platform)
  {
  }

  public void onError(SHARE_MEDIA platform, Throwable t)
  {
    MobclickAgent.onEvent(this.fragment.getActivity(), "Forward");
    Toast.makeText(this.fragment.getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    // The throwable is only logged when it is non-null.
    if (t != null) {
      Log.d("throw", "throw:" + t.getMessage());
    }
  }

  public void onResult(SHARE_MEDIA platform)
  {
    Log.d("plat", "platform" + platform);
    // The same event name is used for success as for error, so the analytics do not tell them
    // apart.
    MobclickAgent.onEvent(this.fragment.getActivity(), "Forward");
    Toast.makeText(this.fragment.getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
  }

  public void onStart(SHARE_MEDIA platform)
  {
  }
}
