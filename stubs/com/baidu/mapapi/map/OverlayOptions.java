// Stand-in for the Baidu map SDK's overlay description (com.baidu.mapapi.map.OverlayOptions), which
// is not served from a registry: what BaiduMap.addOverlay turns into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay(BaiduMap map);
}
