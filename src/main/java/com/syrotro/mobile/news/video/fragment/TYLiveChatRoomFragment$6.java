/*
 * Result listener for a comment submission, holding the type and content it was created with. Any
 * response clears the edit box, closes the popup, shows a toast and refreshes the list through
 * setRefreshAfterComment.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Message;
import android.widget.Toast;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

import org.xutils.x;

class TYLiveChatRoomFragment$6
  implements ResponseListener
{
  final TYLiveChatRoomFragment fragment;
  final int type;
  final String content;

  TYLiveChatRoomFragment$6(TYLiveChatRoomFragment fragment, int type, String content)
  {
    this.fragment = fragment;
    this.type = type;
    this.content = content;
  }

  public void onResponse(BaseJsonBean baseJsonBean, int index)
  {
    this.fragment.comment_edit.setText("");
    this.fragment.pop.dismiss();
    Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
    this.fragment.setRefreshAfterComment();
  }

  public void onFailure(BaseJsonBean baseJsonBean, String msg)
  {
    // Only when type is 1 and the failure message equals 令牌不正确 exactly is the original content
    // handed to the handler as code 9. Every other failure just shows a toast.
    if (this.type == 1)
    {
      if ((msg != null) && (msg.equals("令牌不正确")))
      {
        Message message = new Message();
        message.obj = this.content;
        message.what = 9;
        this.fragment.handler.sendMessage(message);
      }
      else
      {
        Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
      }
    }
    else
    {
      Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
    }
  }
}
