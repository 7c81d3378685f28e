// Stand-in for the Baidu map SDK's camera change (com.baidu.mapapi.map.MapStatusUpdate), which is
// not served from a registry: a new centre and/or zoom level (null / negative = keep).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
