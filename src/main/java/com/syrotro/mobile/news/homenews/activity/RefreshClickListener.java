/*
 * Retry handler for the news detail screen: it shows the progress view and hides the refresh
 * button, then reloads the story if the network is up, or restores the button and shows a
 * no-network toast if not.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.view.View;

import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class RefreshClickListener implements View.OnClickListener {
        final TYNewsDetailActivity3 activity;

        RefreshClickListener(TYNewsDetailActivity3 activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The loading state is set before the network check, and the else branch undoes it.
            activity.loading_progress.setVisibility(View.VISIBLE);
            activity.refresh.setVisibility(View.GONE);
            if(NetWorkUtil.isNetworkAvailable(activity)){
                activity.getNews(activity.endJsonUrl);
                // Per-user info is fetched only with a non-null, non-empty token, while the news
                // itself reloads either way.
                if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                    activity.getNewsInfo(activity.story_id);
                }
            }else {
                activity.loading_progress.setVisibility(View.GONE);
                activity.refresh.setVisibility(View.VISIBLE);
                ToastUtils.showShort(activity, activity.getResources().getString(R.string.no_net));
            }
        }
    }
