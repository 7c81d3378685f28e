/*
 * Vote button handler: with a non-null, non-empty token it calls the activity's submitVot when the
 * network is available, or shows a no-network toast; without a token it opens UserLoginActivity
 * instead.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class SubmitVoteClickListener implements View.OnClickListener{

        final TYNewsDetailActivity3 activity;

        SubmitVoteClickListener(TYNewsDetailActivity3 activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                if(NetWorkUtil.isNetworkAvailable(activity)){
                    // The network is checked only after the token, so a logged-out user offline
                    // still goes to login.
                    activity.submitVot();
                }else {
                    ToastUtils.showShort(activity, activity.getResources().getString(R.string.no_net));
                }
            }else {
                // Plain startActivity is used, so nothing here reacts to how the login ends.
                Intent intent = new Intent(activity,UserLoginActivity.class);
                activity.startActivity(intent);
            }

        }

    }
