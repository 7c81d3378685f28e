/*
 * Draws one marker per located POI of a Baidu map search result and maps marker taps back to each
 * POI's position in the result list. markers and poiIndexes are parallel lists filled together in
 * addToMap and cleared together in removeFromMap, so entry k of one belongs to entry k of the
 * other. zoomToSpan fits the camera to the markers currently on the map, so it does nothing before
 * addToMap. Tap handling works only once this object is set as the map's marker click listener.
 */
package com.syrotro.mobile.house.widget;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.syrotro.mobile.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边检索结果的覆盖物：每个有坐标的 POI 一个标记；点标记时回调 onPoiClick(该 POI 在结果中的序号)。
 * 使用时 setData、addToMap，再把它设为地图的 OnMarkerClickListener。
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    /**
     * Bounds the fitted zoom level to 3..19.
     */
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;

    private BaiduMap baiduMap;
    private PoiResult poiResult;
    private List<Marker> markers = new ArrayList<Marker>();
    /**
     * Index in poiResult.getAllPoi() for the marker at the same position in markers; it differs
     * from the marker index once a POI without location is skipped.
     */
    private List<Integer> poiIndexes = new ArrayList<Integer>();

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    /**
     * 点了第 index 个 POI 的标记；返回 true 表示已处理
     */
    public boolean onPoiClick(int index) {
        // Default does nothing and reports the tap as unhandled; subclasses override it to react.
        return false;
    }

    public void addToMap() {
        // Clearing first means repeated calls never leave duplicate markers on the map.
        removeFromMap();
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker);
        List<PoiInfo> pois = poiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            LatLng location = pois.get(i).location;
            // Skipped POIs get no marker; e.g. with POI 1 unlocated, markers [m0, m2] pair with
            // poiIndexes [0, 2].
            if (location == null) {
                continue;
            }
            // One BitmapDescriptor is shared by every marker.
            Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(location).icon(icon));
            markers.add(marker);
            poiIndexes.add(i);
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        poiIndexes.clear();
    }

    /**
     * 把地图移到能看见全部标记的位置和级别（只有一个标记时只移中心）
     */
    public void zoomToSpan() {
        if (markers.isEmpty()) {
            return;
        }
        // Bounds start at the opposite extremes so the first marker sets all four.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        MapStatus current = baiduMap.getMapStatus();
        float zoom = current.zoom;
        double lngSpan = maxLng - minLng;
        double latSpan = maxLat - minLat;
        // Fitting needs the screen point and a nonzero span; with one marker, or several at one
        // spot, the current zoom is kept and only the centre moves.
        if (current.targetScreen != null && (lngSpan > 0 || latSpan > 0)) {
            // 一级缩放每像素 360/(256*2^zoom) 度；取宽、高都放得下的级别
            double width = current.targetScreen.x * 2;
            double height = current.targetScreen.y * 2;
            // Solves 256 * 2^z * span / 360 = pixels for z; e.g. 1080 px across 0.1 degrees gives
            // log2(360 * 1080 / 25.6) ≈ 13.9. A zero span on one axis yields MAX_ZOOM, leaving the
            // other axis to decide.
            double zoomForLng = lngSpan > 0 ? log2(360 * width / (256 * lngSpan)) : MAX_ZOOM;
            double zoomForLat = latSpan > 0 ? log2(360 * height / (256 * latSpan)) : MAX_ZOOM;
            // The smaller of the two levels fits both axes, then it is clamped to
            // MIN_ZOOM..MAX_ZOOM.
            zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomForLng, zoomForLat)));
        }
        // The new centre is the midpoint of the markers' bounding box.
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(center).zoom(zoom).build()));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // List.indexOf compares with equals; a marker not made by this overlay gives -1 and is
        // left unhandled by returning false.
        int position = markers.indexOf(marker);
        if (position < 0) {
            return false;
        }
        // Turns the marker's position in markers into the POI's index in the search result.
        return onPoiClick(poiIndexes.get(position));
    }
}
