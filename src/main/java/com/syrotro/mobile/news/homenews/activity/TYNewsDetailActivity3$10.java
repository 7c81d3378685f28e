/*
 * Click handler for the vote submit button: a logged-in user with network submits through the
 * activity's submitVot, a logged-in user without network gets a short no-network toast, and anyone
 * else is sent to the login screen.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class TYNewsDetailActivity3$10 implements View.OnClickListener {
    final TYNewsDetailActivity3 activity;

    TYNewsDetailActivity3$10(TYNewsDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // A null token and an empty token both count as logged out.
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            if (NetWorkUtil.isNetworkAvailable(this.activity)) {
                this.activity.submitVot();
            } else {
                ToastUtils.showShort(this.activity, this.activity.getResources().getString(R.string.no_net));
            }
        } else {
            intent = new Intent(this.activity, UserLoginActivity.class);
            this.activity.startActivity(intent);
        }

    }
}
