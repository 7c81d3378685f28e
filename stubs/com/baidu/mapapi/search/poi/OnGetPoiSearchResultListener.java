// Stand-in for the Baidu search SDK's place-search callback
// (com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener), which is not served from a registry.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
