// Stand-in for the Baidu search SDK's nearby-search order (com.baidu.mapapi.search.poi.PoiSortType),
// which is not served from a registry.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive,
    distance_from_near_to_far
}
