/*
 * Passes the outcome of a ResponseListener request to the fragment's handler as a Message, with
 * what set by case. Code 1 carries a response object, code 2 marks a failure whose bean has no
 * object, and code 3 a failure with no bean at all.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Message;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

class TYLiveChatRoomFragment$12
  implements ResponseListener
{
  final TYLiveChatRoomFragment fragment;

  TYLiveChatRoomFragment$12(TYLiveChatRoomFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onResponse(BaseJsonBean baseJsonBean, int index)
  {
    System.out.println(baseJsonBean.object);
    // A success whose object is null or equal to "" sends no message, so the handler never hears
    // about that reply.
    if ((baseJsonBean.object != null) && (!baseJsonBean.object.equals("")))
    {
      Message message = new Message();
      message.obj = baseJsonBean.object;
      message.what = 1;
      this.fragment.handler.sendMessage(message);
    }
  }

  public void onFailure(BaseJsonBean baseJsonBean, String msg)
  {
    Message message = new Message();
    if (baseJsonBean != null)
    {
      // A failure that still carries an object is sent as code 1, exactly like a success.
      if (baseJsonBean.object != null)
      {
        message.obj = baseJsonBean.object;
        message.what = 1;
        this.fragment.handler.sendMessage(message);
      }
      else
      {
        message.what = 2;
        this.fragment.handler.sendMessage(message);
      }
    }
    else
    {
      message.what = 3;
      this.fragment.handler.sendMessage(message);
    }
  }
}
