// Stand-in for the Baidu search SDK's geocoding callback
// (com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener), which is not served from a registry.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
