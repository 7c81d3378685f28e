// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), which is not
// served from a registry. There is no positioning here: a started client reports the place a test
// set with setTestLocation (once on start, and again whenever the test sets a new place); with no
// place set it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final List<LocationClient> STARTED = new ArrayList<>();
    private static BDLocation testLocation;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    /** For tests: the place every started client reports from now on. */
    public static void setTestLocation(double latitude, double longitude, float radius) {
        testLocation = new BDLocation(latitude, longitude, radius);
        for (LocationClient client : new ArrayList<>(STARTED)) {
            client.report();
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Only stored here, so the scan span is ignored; the Baidu SDK repeats fixes at that interval.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
        report();
    }

    public void stop() {
        STARTED.remove(this);
        handler.removeCallbacksAndMessages(null);
    }

    private void report() {
        final BDLocation location = testLocation;
        if (location == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!STARTED.contains(LocationClient.this)) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
