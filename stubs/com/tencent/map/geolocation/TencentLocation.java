// Stand-in for the Tencent location SDK's fix (com.tencent.map.geolocation.TencentLocation), which is
// served but is native code that cannot load on the JVM: a place with its address.
package com.tencent.map.geolocation;

public interface TencentLocation {
    String getAddress();

    double getLatitude();

    double getLongitude();
}
