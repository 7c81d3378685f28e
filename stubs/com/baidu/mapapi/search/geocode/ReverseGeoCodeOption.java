// Stand-in for the Baidu search SDK's reverse-geocoding request
// (com.baidu.mapapi.search.geocode.ReverseGeoCodeOption), which is not served from a registry.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
