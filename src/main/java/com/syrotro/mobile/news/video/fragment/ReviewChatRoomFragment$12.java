/*
 * Turns the outcome of a request into a message for the fragment's handler. Message 1 carries the
 * bean's object, message 2 means a failure whose bean has no object, and message 3 means a failure
 * with no bean at all.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Message;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

class ReviewChatRoomFragment$12 implements ResponseListener {
    final ReviewChatRoomFragment fragment;

    ReviewChatRoomFragment$12(ReviewChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null or empty object sends no message, so the handler never hears of such a response.
     */
    public void onResponse(BaseJsonBean baseJsonBean, int reqType) {
        System.out.println(baseJsonBean.object);
        if (baseJsonBean.object != null && !baseJsonBean.object.equals("")) {
            Message msg = new Message();
            msg.obj = baseJsonBean.object;
            msg.what = 1;
            this.fragment.handler.sendMessage(msg);
        }

    }

    /**
     * A failure that still carries an object is reported exactly like a success, as message 1.
     */
    public void onFailure(BaseJsonBean baseJsonBean, String isError) {
        Message msg = new Message();
        if (baseJsonBean != null) {
            if (baseJsonBean.object != null) {
                msg.obj = baseJsonBean.object;
                msg.what = 1;
                this.fragment.handler.sendMessage(msg);
            } else {
                msg.what = 2;
                this.fragment.handler.sendMessage(msg);
            }
        } else {
            msg.what = 3;
            this.fragment.handler.sendMessage(msg);
        }

    }
}
