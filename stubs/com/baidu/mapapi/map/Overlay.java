// Stand-in for the Baidu map SDK's overlay (com.baidu.mapapi.map.Overlay), which is not served from
// a registry: something the map holds until it is removed or the map is cleared.
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
