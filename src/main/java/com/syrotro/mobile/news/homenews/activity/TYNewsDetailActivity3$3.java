package com.syrotro.mobile.news.homenews.activity;

import android.os.Message;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

class TYNewsDetailActivity3$3 implements ResponseListener {
    final TYNewsDetailActivity3 this$0;

    TYNewsDetailActivity3$3(TYNewsDetailActivity3 activity) {
        this.this$0 = activity;
    }

    @Override
    public void onResponse(BaseJsonBean bean, int code) {
        System.out.println(bean.object);
        // An empty or null body sends no message, so the loading state is left untouched.
        if (bean.object != null && !bean.object.equals("")) {
            Message message = new Message();
            message.obj = bean.object;
            message.what = 1;
            this.this$0.handler.sendMessage(message);
        }

    }

    @Override
    public void onFailure(BaseJsonBean bean, String error) {
        Message message = new Message();
        // A failure that still carries a body renders as a success. A bean without a body maps to
        // 404, and no bean at all maps to 3.
        if (bean != null) {
            if (bean.object != null) {
                message.obj = bean.object;
                message.what = 1;
                this.this$0.handler.sendMessage(message);
            } else {
                message.what = 404;
                this.this$0.handler.sendMessage(message);
            }
        } else {
            message.what = 3;
            this.this$0.handler.sendMessage(message);
        }

    }
}
