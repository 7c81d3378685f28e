/*
 * Turns the outcome of a request into messages sent to fragment.handler. A message with what 1
 * carries a payload in obj, 2 means an error bean came back without a payload, and 3 means a
 * failure with no bean at all.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.os.Message;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

    class TWLiveRoomFragment5$11 implements ResponseListener {
        final TWLiveRoomFragment5 fragment;

        TWLiveRoomFragment5$11(TWLiveRoomFragment5 fragment) {
            this.fragment = fragment;
        }

        public void onResponse(BaseJsonBean bean, int id) {
            System.out.println(bean.object);
            // A null or empty payload sends no message, so a successful but empty response leaves
            // the handler unaware of it.
            if(bean.object != null && !bean.object.equals("")) {
                Message msg = new Message();
                msg.obj = bean.object;
                msg.what = 1;
                fragment.handler.sendMessage(msg);
            }

        }

        public void onFailure(BaseJsonBean errBean, String e) {
            Message msg = new Message();
            if(errBean != null) {
                // An error that carries a payload uses code 1, the same as success, so the handler
                // cannot tell the two apart.
                if(errBean.object != null) {
                    msg.obj = errBean.object;
                    msg.what = 1;
                    fragment.handler.sendMessage(msg);
                } else {
                    msg.what = 2;
                    fragment.handler.sendMessage(msg);
                }
            } else {
                msg.what = 3;
                fragment.handler.sendMessage(msg);
            }

        }
    }
