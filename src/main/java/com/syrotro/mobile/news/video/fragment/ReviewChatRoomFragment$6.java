package com.syrotro.mobile.news.video.fragment;

import android.os.Message;
import android.widget.Toast;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

import org.xutils.x;

class ReviewChatRoomFragment$6 implements ResponseListener {
    final ReviewChatRoomFragment this$0;

    final int val$type;

    final String val$content;

    ReviewChatRoomFragment$6(ReviewChatRoomFragment fragment, int type,
                             String content) {
        this.this$0 = fragment;
        this.val$type = type;
        this.val$content = content;
    }

    /**
     * Any response counts as success, whatever the body holds.
     */
    public void onResponse(BaseJsonBean streamingUrl, int reqType) {
        this.this$0.comment_edit.setText("");
        this.this$0.pop.dismiss();
        Toast.makeText(x.app(), "发表评论成功", 1).show();
        this.this$0.setRefreshAfterComment();
    }

    public void onFailure(BaseJsonBean baseJsonBean, String isError) {
        // For type 1 with the "令牌不正确" error, the content is posted as message 9 so it can be
        // handled again. Every other case only shows a toast.
        if (this.val$type == 1) {
            if (isError != null && isError.equals("令牌不正确")) {
                Message msg = new Message();
                msg.obj = this.val$content;
                msg.what = 9;
                this.this$0.handler.sendMessage(msg);
            } else {
                Toast.makeText(x.app(), "发表评论失败", 1).show();
            }
        } else {
            Toast.makeText(x.app(), "发表评论失败", 1).show();
        }

    }
}
