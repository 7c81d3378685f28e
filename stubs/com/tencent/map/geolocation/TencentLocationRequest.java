// Stand-in for the Tencent location SDK's request settings
// (com.tencent.map.geolocation.TencentLocationRequest), which is served but is native code that
// cannot load on the JVM; the app passes none.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
}
