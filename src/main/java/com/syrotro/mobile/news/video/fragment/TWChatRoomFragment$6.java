/*
 * Callback for a comment submission that re-enables the submit button on both outcomes. On success
 * it clears the input, dismisses the popup, shows a toast and calls setRefreshAfterComment. On
 * failure it shows a toast, except that a type 1 submission failing with the matching error text
 * sends message 9 instead.
 */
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
  /**
   * type selects the failure handling, and only type 1 can send message 9.
   */
  final int type;
  final String content;

  TWChatRoomFragment$6(TWChatRoomFragment fragment, int type, String content)
  {
    this.fragment = fragment;
    this.type = type;
    this.content = content;
  }

  public void onFailure(BaseJsonBean baseJsonBean, String isError)
  {
    // The button is re-enabled before any branch, so a retry is possible whichever way the request
    // ends.
    this.fragment.comment_dialog_submit.setClickable(true);
    this.fragment.comment_dialog_submit.setEnabled(true);
    if (this.type == 1)
    {
      if ((isError != null) && (isError.equals("令牌不正确")))
      {
        Message msg = new Message();
        // The message carries the text that was being submitted, so the handler receives the
        // original content.
        msg.obj = this.content;
        msg.what = 9;
        this.fragment.handler.sendMessage(msg);
        return;
      }
      Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
      return;
    }
    Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
  }

  public void onResponse(BaseJsonBean baseJsonBean, int reqType)
  {
    this.fragment.comment_dialog_submit.setClickable(true);
    this.fragment.comment_dialog_submit.setEnabled(true);
    this.fragment.comment_edit.setText("");
    this.fragment.pop.dismiss();
    Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
    // The refresh is requested only after the input is cleared and the popup is closed.
    this.fragment.setRefreshAfterComment();
  }
}
