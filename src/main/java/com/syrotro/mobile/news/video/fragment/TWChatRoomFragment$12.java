package com.syrotro.mobile.news.video.fragment;

import android.os.Message;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

/**
 * Turns the result of a request into handler messages: 1 carries the payload, 2 means a failure
 * with no payload, 3 means a failure with no response object.
 */
class TWChatRoomFragment$12
  implements ResponseListener
{
  final TWChatRoomFragment fragment;

  TWChatRoomFragment$12(TWChatRoomFragment paramTWChatRoomFragment)
  {
    this.fragment = paramTWChatRoomFragment;
  }

  public void onFailure(BaseJsonBean paramBaseJsonBean, String paramString)
  {
    Message localMessage = new Message();
    if (paramBaseJsonBean != null)
    {
      if (paramBaseJsonBean.object != null)
      {
        localMessage.obj = paramBaseJsonBean.object;
        localMessage.what = 1;
        this.fragment.handler.sendMessage(localMessage);
        return;
      }
      localMessage.what = 2;
      this.fragment.handler.sendMessage(localMessage);
      return;
    }
    localMessage.what = 3;
    this.fragment.handler.sendMessage(localMessage);
  }

  public void onResponse(BaseJsonBean paramBaseJsonBean, int paramInt)
  {
    System.out.println(paramBaseJsonBean.object);
    // A null or empty payload sends no message at all, so the handler is never told about it.
    if ((paramBaseJsonBean.object == null) || (paramBaseJsonBean.object.equals(""))) {
      return;
    }
    Message localMessage = new Message();
    localMessage.obj = paramBaseJsonBean.object;
    localMessage.what = 1;
    this.fragment.handler.sendMessage(localMessage);
  }
}
