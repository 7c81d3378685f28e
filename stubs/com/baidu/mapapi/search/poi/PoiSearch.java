// Stand-in for the Baidu search SDK's place search (com.baidu.mapapi.search.poi.PoiSearch), which is
// not served from a registry. There is no search service here: a nearby search answers with the
// places a test set for its keyword (setTestPois), else "not found"; a detail search finds a place
// among all test places by uid. Answers arrive on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
    private static final Map<String, List<PoiInfo>> TEST_POIS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    /** For tests: the places a nearby search for this keyword finds. */
    public static void setTestPois(String keyword, List<PoiInfo> pois) {
        TEST_POIS.put(keyword, new ArrayList<>(pois));
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        // Only the keyword is used here; location, radius, sort order and page are ignored, while
        // Baidu's nearby search filters by location and radius.
        List<PoiInfo> found = TEST_POIS.get(option.keyword);
        final PoiResult result = new PoiResult(found == null ? null : new ArrayList<>(found));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        PoiInfo found = null;
        for (List<PoiInfo> pois : TEST_POIS.values()) {
            for (PoiInfo poi : pois) {
                if (poi.uid != null && poi.uid.equals(option.uid)) {
                    found = poi;
                }
            }
        }
        final PoiDetailResult result = new PoiDetailResult(found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }
}
