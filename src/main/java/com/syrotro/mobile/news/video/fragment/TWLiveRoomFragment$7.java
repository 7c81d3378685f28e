/*
 * Handles the reply to posting a live-video comment. Success clears the text box and the selected
 * photos, redraws the photo grid, closes the popup, shows a success toast and refreshes the list.
 * On failure, only a type 1 post with the exact token error message goes to the handler, as
 * message 9 carrying the comment text. Every other failure shows a toast.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Message;
import android.widget.Toast;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

import org.xutils.x;

class TWLiveRoomFragment$7 implements ResponseListener {

    /**
     * type and content are kept only so that a failed post can be passed on with its original
     * text.
     */
    TWLiveRoomFragment$7( TWLiveRoomFragment fragment,  int type,  String content) {
        this.fragment =  fragment;
        this.type = type;
        this.content = content;
    }

    @Override
    public void onResponse(BaseJsonBean result, int flag) {
        fragment.comment_edit.setText("");
        fragment.selectedPhotos.clear();
        fragment.photoAdapter.notifyDataSetChanged();
        fragment.pop.dismiss();
        Toast.makeText(x.app(),
                "发表评论成功", Toast.LENGTH_LONG)
                .show();
        fragment.setRefreshAfterComment();
    }

    @Override
    public void onFailure(BaseJsonBean result, String msg) {
        if(type == 1) {
            if(msg != null && msg.equals("令牌不正确")) {
                Message message = new Message();
                message.obj = content;
                message.what = 9;       	//令牌不正确，交给handler处理
                fragment.handler.sendMessage(message);
            } else {
                Toast.makeText(x.app(),
                        "发表评论失败", Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            Toast.makeText(x.app(),
                    "发表评论失败", Toast.LENGTH_LONG)
                    .show();
        }
    }

     final TWLiveRoomFragment fragment;
     final int type;
    final String content;
}
