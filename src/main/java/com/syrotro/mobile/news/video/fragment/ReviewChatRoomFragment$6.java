/*
 * Response listener for submitting a comment, holding the request type and the comment text.
 * Success clears the comment box, dismisses pop, shows a success toast and calls
 * setRefreshAfterComment.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Message;
import android.widget.Toast;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

import org.xutils.x;

class ReviewChatRoomFragment$6 implements ResponseListener {
    final ReviewChatRoomFragment fragment;

    final int type;

    final String content;

    ReviewChatRoomFragment$6(ReviewChatRoomFragment fragment, int type,
                             String content) {
        this.fragment = fragment;
        this.type = type;
        this.content = content;
    }

    public void onResponse(BaseJsonBean baseJsonBean, int reqType) {
        this.fragment.comment_edit.setText("");
        this.fragment.pop.dismiss();
        Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
        this.fragment.setRefreshAfterComment();
    }

    public void onFailure(BaseJsonBean baseJsonBean, String isError) {
        // A failure goes to the handler only when the request has type 1 and the error text is the
        // incorrect-token message; it is sent as message 9 with the original content attached.
        // Every other failure just shows the failure toast.
        if (this.type == 1) {
            if (isError != null && isError.equals("令牌不正确")) {
                Message msg = new Message();
                msg.obj = this.content;
                msg.what = 9;
                this.fragment.handler.sendMessage(msg);
            } else {
                Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
        }

    }
}
