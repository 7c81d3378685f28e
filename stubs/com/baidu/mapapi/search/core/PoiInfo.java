// Stand-in for the Baidu search SDK's place record (com.baidu.mapapi.search.core.PoiInfo), which is
// not served from a registry.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public LatLng location;
}
