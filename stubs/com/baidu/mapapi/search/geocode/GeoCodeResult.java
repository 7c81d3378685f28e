// Stand-in for the Baidu search SDK's geocoding answer (com.baidu.mapapi.search.geocode.GeoCodeResult),
// which is not served from a registry; the app never asks for forward geocoding.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
