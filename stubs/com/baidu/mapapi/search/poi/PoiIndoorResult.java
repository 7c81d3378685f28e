// Stand-in for the Baidu search SDK's indoor answer (com.baidu.mapapi.search.poi.PoiIndoorResult),
// which is not served from a registry; the stand-in search never gives one.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
