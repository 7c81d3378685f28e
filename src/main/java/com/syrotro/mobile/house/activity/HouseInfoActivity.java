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
        TYPublicNewsFragment fragment=TYPublicNewsFragment.newInstance("房产咨询","fczx");
        // Added on every onCreate, so after a configuration change a second copy can be added on
        // top of the restored fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, fragment).commit();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
