/*
 * Turns a network result into handler messages: what 1 carries the returned object, what 2 marks a
 * failure with no object, and what 3 marks a failure with no result at all.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Message;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

class TWLiveRoomFragment$12 implements ResponseListener {
    TWLiveRoomFragment$12( TWLiveRoomFragment fragment) {
        this.fragment =  fragment;
    }

    @Override
    public void onResponse(BaseJsonBean result, int flag) {
        System.out.println(result.object);
        // A null or empty object on success posts nothing, so the handler gets no message.
        if (result.object != null && !result.object.equals("")) {
            Message message = new Message();
            message.obj = result.object;
            message.what = 1;
            this.fragment.handler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(BaseJsonBean result, String msg) {
        Message message = new Message();
        if (result != null) {
            // A failure that still carries an object is posted as message 1, just like success.
            if (result.object != null) {
                message.obj = result.object;
                message.what = 1;
                this.fragment.handler.sendMessage(message);
            } else {
                message.what = 2;
                this.fragment.handler.sendMessage(message);
            }
        } else {
            message.what = 3;
            this.fragment.handler.sendMessage(message);
        }
    }

     final TWLiveRoomFragment fragment;
}
