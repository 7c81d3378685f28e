// Stand-in for the Baidu map SDK's screen/map conversion (com.baidu.mapapi.map.Projection), which is
// not served from a registry. The map's centre point (MapStatus.targetScreen) maps to the centre;
// other points are offset linearly at the zoom level's scale (256 px tiles).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        // Latitude is linear here; Baidu's map uses a Mercator projection.
        double degreesPerPixel = BaiduMap.degreesPerPixel(status.zoom);
        double dx = point.x - status.targetScreen.x;
        double dy = point.y - status.targetScreen.y;
        return new LatLng(status.target.latitude - dy * degreesPerPixel, status.target.longitude + dx * degreesPerPixel);
    }
}
