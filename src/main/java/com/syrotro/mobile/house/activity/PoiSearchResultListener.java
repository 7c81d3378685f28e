/*
 * Receives PoiSearch callbacks for HouseSupportingSearchActivity. A successful nearby search
 * replaces the map overlay with a new MyOverLay, and a detail search shows the place's name and
 * address in a toast. It reads and writes the activity's package-visible overlay, baiduMap and
 * search fields directly.
 */
package com.syrotro.mobile.house.activity;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;

class PoiSearchResultListener implements OnGetPoiSearchResultListener {

    final HouseSupportingSearchActivity activity;

    PoiSearchResultListener(HouseSupportingSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // On a null or failed result, the old overlay stays on the map and only a toast is shown.
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(activity.getApplication(), "搜索不到你需要的信息！", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (activity.overlay != null) {
            // Clears the previous search's markers so that results from different categories do
            // not pile up.
            activity.overlay.removeFromMap();
        }
        // 创建新的搜索覆盖
        activity.overlay = activity.new MyOverLay(activity.baiduMap, activity.search);
        //添加到地图显示
        activity.overlay.setData(poiResult);
        activity.overlay.addToMap();
        activity.overlay.zoomToSpan();
        // Registering the new overlay sends marker taps to it, and its detail searches come back
        // to onGetPoiDetailResult.
        activity.baiduMap.setOnMarkerClickListener(activity.overlay);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(activity.getApplication(), "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(activity.getApplication(), poiDetailResult.getName() + ": "
                                    + poiDetailResult.getAddress(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

}
