/*
 * Routes the article detail reply to the activity's handler. A non-empty success payload, or any
 * payload carried by a failure, goes as message 1 with the JSON string. A failure with no payload
 * sends 404, and a failure with no bean at all sends 3.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.os.Message;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

class TYNewsDetailActivity3$3 implements ResponseListener {
    final TYNewsDetailActivity3 activity;

    TYNewsDetailActivity3$3(TYNewsDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseJsonBean bean, int code) {
        System.out.println(bean.object);
        // A null or empty success payload sends no message, so the handler is not called.
        if (bean.object != null && !bean.object.equals("")) {
            Message message = new Message();
            message.obj = bean.object;
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }

    }

    @Override
    public void onFailure(BaseJsonBean bean, String error) {
        Message message = new Message();
        if (bean != null) {
            if (bean.object != null) {
                message.obj = bean.object;
                message.what = 1;
                this.activity.handler.sendMessage(message);
            } else {
                message.what = 404;
                this.activity.handler.sendMessage(message);
            }
        } else {
            message.what = 3;
            this.activity.handler.sendMessage(message);
        }

    }
}
