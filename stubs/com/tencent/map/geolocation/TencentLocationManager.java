// Stand-in for the Tencent location SDK's manager (com.tencent.map.geolocation.TencentLocationManager),
// which is served but is native code that cannot load on the JVM. There is no positioning here: a
// single request reports the place a test set with setTestLocation on the given looper; with no
// place set the request fails (throws), as without a device.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    private static final int ERROR_OK = 0;
    private static TencentLocationManager instance;
    private static TencentLocation testLocation;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** For tests: the place the next requests report. */
    public static void setTestLocation(final double latitude, final double longitude, final String address) {
        testLocation = new TencentLocation() {
            @Override
            public String getAddress() {
                return address;
            }

            @Override
            public double getLatitude() {
                return latitude;
            }

            @Override
            public double getLongitude() {
                return longitude;
            }
        };
    }

    /** For tests: no place, so the next requests fail. */
    public static void clearTestLocation() {
        testLocation = null;
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        final TencentLocation location = testLocation;
        // Throws here, where the SDK returns a nonzero error code; the request settings are never
        // read.
        if (location == null) {
            throw new IllegalStateException("no location: none set on the stand-in");
        }
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(location, ERROR_OK, "OK");
            }
        });
        return 0;
    }
}
