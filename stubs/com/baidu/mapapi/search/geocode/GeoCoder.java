// Stand-in for the Baidu search SDK's geocoder (com.baidu.mapapi.search.geocode.GeoCoder), which is
// not served from a registry. There is no geocoding service here: a reverse lookup answers, for the
// asked location, with the address and nearby places a test set (setTestAddress), else "not
// found". Answers arrive on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static String testAddress;
    private static List<PoiInfo> testPois = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** For tests: the address and nearby places every reverse lookup answers with. */
    public static void setTestAddress(String address, List<PoiInfo> pois) {
        testAddress = address;
        testPois = pois == null ? new ArrayList<PoiInfo>() : new ArrayList<>(pois);
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(testAddress, option.location,
                new ArrayList<>(testPois));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
