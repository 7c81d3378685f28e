package com.syrotro.mobile.news.homenews.activity;

import android.widget.Toast;

import com.umeng.a.g;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.b.f;
import com.umeng.socialize.utils.c;

class TYNewsDetailActivity3$21 implements UMShareListener {
    final TYNewsDetailActivity3 this$0;

    TYNewsDetailActivity3$21(TYNewsDetailActivity3 activity) {
        this.this$0 = activity;
    }

    @Override
    public void onStart(f platform) {
    }

    @Override
    public void onResult(f platform) {
        c.c("plat", "platform" + platform);
        g.c(this.this$0, "Forward");
        Toast.makeText(this.this$0, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(f platform, Throwable throwable) {
        g.c(this.this$0, "Forward");
        Toast.makeText(this.this$0, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        if (throwable != null) {
            c.c("throw", "throw:" + throwable.getMessage());
        }

    }

    @Override
    public void onCancel(f platform) {
    }
}
