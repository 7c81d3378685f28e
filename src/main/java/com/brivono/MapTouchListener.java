/*
 * On each touch-down on the map, sets the activity's followMapCenter flag and switches the
 * back-to-origin button to its normal image; other touch actions are ignored.
 */
package com.brivono;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.syrotro.mobile.news.R;

/**
 * 地图触摸监听：用户拖动地图时，位置列表重新跟随地图中心，回到当前位置按钮恢复未选中样式
 */
class MapTouchListener implements BaiduMap.OnMapTouchListener {

    final LocationActivity activity;

    MapTouchListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.followMapCenter = true;
            activity.backOriginImage.setImageResource(R.drawable.back_origin_normal);
        }
    }
}
