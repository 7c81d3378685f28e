// Stand-in for the Baidu map SDK's pop-up window type (com.baidu.mapapi.map.InfoWindow), which is
// not served from a registry; the app only declares a list of them.
package com.baidu.mapapi.map;

public class InfoWindow {
}
