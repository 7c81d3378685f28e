package com.syrotro.mobile.news.homenews.activity;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class TYNewsDetailActivity3$10 implements View.OnClickListener {
    final TYNewsDetailActivity3 this$0;

    TYNewsDetailActivity3$10(TYNewsDetailActivity3 activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // A non-empty token counts as logged in. Anyone else is sent to login instead of voting.
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            // A logged-in user with no network gets a toast and no request.
            if (NetWorkUtil.isNetworkAvailable(this.this$0)) {
                this.this$0.submitVot();
            } else {
                ToastUtils.showShort(this.this$0, this.this$0.getResources().getString(R.string.no_net));
            }
        } else {
            intent = new Intent(this.this$0, UserLoginActivity.class);
            this.this$0.startActivity(intent);
        }

    }
}
