/*
 * Hosts a news-list fragment for the property section inside R.id.fragment_layout. The activity
 * implements the XRecyclerView refresh and load-more callbacks with empty bodies, so it does
 * nothing itself when either fires.
 */
package com.syrotro.mobile.house.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.fragment.TYPublicNewsFragment;

/**
 * 房产信息Activity
 */

public class HouseInfoActivity extends BaseAppActivity implements XRecyclerView.LoadingListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_info_activity_layout);
        if (savedInstanceState == null) {
            // The fragment gets a display title and a channel key through newInstance.
            TYPublicNewsFragment fragment=TYPublicNewsFragment.newInstance("房产咨询","fczx");
            // Added only on first creation; after a configuration change the restored fragment
            // is kept as it is.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, fragment).commit();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
