package com.syrotro.mobile.news.video.fragment;

import android.os.Message;
import android.widget.Toast;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

import org.xutils.x;

class TWChatRoomFragment$6
  implements ResponseListener
{
  final TWChatRoomFragment fragment;
  final int type;
  final String content;

  TWChatRoomFragment$6(TWChatRoomFragment paramTWChatRoomFragment, int paramInt, String paramString)
  {
    this.fragment = paramTWChatRoomFragment;
    this.type = paramInt;
    this.content = paramString;
  }

  public void onFailure(BaseJsonBean paramBaseJsonBean, String paramString)
  {
    this.fragment.comment_dialog_submit.setClickable(true);
    this.fragment.comment_dialog_submit.setEnabled(true);
    if (this.type == 1)
    {
      // Only for type 1 does a token error pass the text to the handler as message 9; every other
      // failure just shows a toast.
      if ((paramString != null) && (paramString.equals("令牌不正确")))
      {
        Message localMessage = new Message();
        localMessage.obj = this.content;
        localMessage.what = 9;
        this.fragment.handler.sendMessage(localMessage);
        return;
      }
      Toast.makeText(x.app(), "发表评论失败", 1).show();
      return;
    }
    Toast.makeText(x.app(), "发表评论失败", 1).show();
  }

  public void onResponse(BaseJsonBean paramBaseJsonBean, int paramInt)
  {
    // Any response is treated as success; this listener never checks the payload.
    this.fragment.comment_dialog_submit.setClickable(true);
    this.fragment.comment_dialog_submit.setEnabled(true);
    this.fragment.comment_edit.setText("");
    this.fragment.pop.dismiss();
    Toast.makeText(x.app(), "发表评论成功", 1).show();
    this.fragment.setRefreshAfterComment();
  }
}
