// Stand-in for the Baidu location SDK's callback (com.baidu.location.BDLocationListener), which is
// not served from a registry.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
