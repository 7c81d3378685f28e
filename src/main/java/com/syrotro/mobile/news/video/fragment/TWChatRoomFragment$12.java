/*
 * Response listener that turns a request result into a handler message. Message 1 carries a
 * non-null payload, 2 marks a failure bean with no payload, and 3 marks a failure with no bean at
 * all.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Message;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

class TWChatRoomFragment$12
  implements ResponseListener
{
  final TWChatRoomFragment fragment;

  TWChatRoomFragment$12(TWChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onFailure(BaseJsonBean baseJsonBean, String isError)
  {
    Message msg = new Message();
    if (baseJsonBean != null)
    {
      if (baseJsonBean.object != null)
      {
        msg.obj = baseJsonBean.object;
        msg.what = 1;
        this.fragment.handler.sendMessage(msg);
        return;
      }
      msg.what = 2;
      this.fragment.handler.sendMessage(msg);
      return;
    }
    msg.what = 3;
    this.fragment.handler.sendMessage(msg);
  }

  public void onResponse(BaseJsonBean baseJsonBean, int reqType)
  {
    System.out.println(baseJsonBean.object);
    // A null or empty-string object sends no message, so the handler hears nothing from a blank
    // success.
    if ((baseJsonBean.object == null) || (baseJsonBean.object.equals(""))) {
      return;
    }
    Message msg = new Message();
    msg.obj = baseJsonBean.object;
    msg.what = 1;
    this.fragment.handler.sendMessage(msg);
  }
}
