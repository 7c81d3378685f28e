/*
 * Share-result listener for UMShare. On success it logs the platform, records a Forward analytics
 * event and toasts the result. On error it records the same event, toasts the failure, and logs
 * the throwable's message when one is given. Start and cancel are ignored.
 */
package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class TYLiveChatRoomFragment$14
  implements UMShareListener
{
  final TYLiveChatRoomFragment fragment;

  TYLiveChatRoomFragment$14(TYLiveChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onStart(SHARE_MEDIA share_media)
  {
  }

  public void onResult(SHARE_MEDIA platform)
  {
    Log.d("plat", "platform" + platform);
    MobclickAgent.onEvent(this.fragment.getActivity(), "Forward");
    Toast.makeText(this.fragment.getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
  }

  public void onError(SHARE_MEDIA platform, Throwable t)
  {
    // The same Forward event is sent on both success and error, so the analytics count covers
    // failed shares too.
    MobclickAgent.onEvent(this.fragment.getActivity(), "Forward");
    Toast.makeText(this.fragment.getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    if (t != null)
      Log.d("throw", "throw:" + t.getMessage());
  }

  public void onCancel(SHARE_MEDIA platform)
  {
  }
}
