/*
 * Checks the facilities map around a building, using fixed search results per category and a
 * device location set away from the building. The first search centres the map on its single
 * result, and a tap at the centre toasts that place's name and address. Choosing another category
 * moves the map to its result, and a category with no results shows a toast instead.
 */
package com.syrotro.mobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.syrotro.mobile.house.activity.HouseSupportingSearchActivity;
import com.syrotro.mobile.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import com.syrotro.mobile.Backend;

@RunWith(RobolectricTestRunner.class)
public class HouseSupportingSearchActivityTest {

    /**
     * Builds one search result with the id, name, address and position this test asserts on.
     */
    static PoiInfo poi(String uid, String name, String address, double lat, double lng) {
        PoiInfo p = new PoiInfo();
        p.uid = uid;
        p.name = name;
        p.address = address;
        p.location = new LatLng(lat, lng);
        return p;
    }

    @Test
    public void nearbyFacilitiesAreSearchedByKindAroundTheBuilding() {
        Context ctx = RuntimeEnvironment.getApplication();
        PoiSearch.setTestPois("餐饮", Collections.singletonList(poi("r1", "海鲜酒家", "示范路1号", 22.281, 113.561)));
        PoiSearch.setTestPois("商场", Collections.singletonList(poi("m1", "万象城", "示范路9号", 22.285, 113.565)));
        // The device fix is set away from the building's extras (22.28, 113.56), so the map
        // centring on 22.281 shows it follows the search result.
        LocationClient.setTestLocation(23.0, 114.0, 10f);
        HouseSupportingSearchActivity act = Robolectric.buildActivity(HouseSupportingSearchActivity.class,
                new Intent(ctx, HouseSupportingSearchActivity.class).putExtra("latitude", 22.28f).putExtra("longitude", 113.56f)).setup().get();
        TextureMapView map = act.findViewById(R.id.supporting_map_view);
        // the first fix centres on the building and searches restaurants; the single place is shown
        assertTrue(Backend.await(() -> Math.abs(map.getMap().getMapStatus().target.latitude - 22.281) < 1e-6));
        HouseMapSearchActivityTest.tapCentre(map);
        assertTrue(Backend.await(() -> "海鲜酒家: 示范路1号".equals(ShadowToast.getTextOfLatestToast())));

        // facility_4 picks the category that has the second result, so the map moves to 22.285.
        act.findViewById(R.id.facility_4).performClick();
        assertTrue(Backend.await(() -> Math.abs(map.getMap().getMapStatus().target.latitude - 22.285) < 1e-6));
        HouseMapSearchActivityTest.tapCentre(map);
        assertTrue(Backend.await(() -> "万象城: 示范路9号".equals(ShadowToast.getTextOfLatestToast())));

        act.findViewById(R.id.facility_3).performClick();
        // facility_3's category was given no results, so the screen reports that nothing was
        // found.
        assertTrue(Backend.await(() -> "搜索不到你需要的信息！".equals(ShadowToast.getTextOfLatestToast())));
    }
}
