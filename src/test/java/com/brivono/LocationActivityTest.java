/*
 * Walks the place picker through Robolectric. The location screen lists the address and nearby
 * place for the set device fix, and its search button starts the search screen for a result. That
 * screen refuses an empty query with a toast, lists one suggestion and finishes when the
 * suggestion is picked. Feeding that result back makes the location screen look up the new point,
 * and sending returns the chosen address in the "position" extra.
 */
package com.brivono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.baoliao.BaoliaoSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Test
    public void showsTheDevicePlaceSearchesAPlaceByNameAndSendsThePickedOne() {
        PoiInfo square = new PoiInfo();
        square.name = "市民广场";
        square.location = new LatLng(22.271, 113.571);
        GeoCoder.setTestAddress("香洲区人民东路", Collections.singletonList(square));
        LocationClient.setTestLocation(22.27, 113.57, 10);
        LocationActivity map = Robolectric.setupActivity(LocationActivity.class);
        final ListView places = (ListView) map.findViewById(R.id.lv_location_position);
        // One nearby place gives three rows, with the reverse-geocoded address as row 1. await
        // polls because the lookups answer asynchronously.
        assertTrue(BaoliaoSupport.await(() -> places.getAdapter().getCount() == 3));
        assertEquals("香洲区人民东路", ((PoiInfo) places.getAdapter().getItem(1)).name);

        map.findViewById(R.id.fl_search).performClick();
        // Robolectric records the started activity rather than launching it, so its intent is
        // taken here to build the search screen by hand.
        Intent search = shadowOf(map).getNextStartedActivityForResult().intent;
        SuggestionResult.SuggestionInfo museum = new SuggestionResult.SuggestionInfo();
        museum.key = "博物馆";
        museum.pt = new LatLng(22.25, 113.58);
        SuggestionSearch.setTestSuggestions(Arrays.asList(museum));
        SearchPositionActivity find = Robolectric.buildActivity(SearchPositionActivity.class, search).setup().get();
        find.findViewById(R.id.tv_search_send).performClick();
        assertEquals("请输入地点", ShadowToast.getTextOfLatestToast());
        ((EditText) find.findViewById(R.id.et_search)).setText("博物馆");
        find.findViewById(R.id.tv_search_send).performClick();
        final ListView found = (ListView) find.findViewById(R.id.lv_locator_search_position);
        assertTrue(BaoliaoSupport.await(() -> found.getAdapter().getCount() == 1));
        found.performItemClick(null, 0, 0);
        assertTrue(find.isFinishing());

        // This is set before the result is delivered, so the lookup for the picked point returns
        // this address and no places, leaving two rows; row 1 is then selected and sent.
        GeoCoder.setTestAddress("香洲区博物馆路", Collections.<PoiInfo>emptyList());
        shadowOf(map).receiveResult(search, Activity.RESULT_OK, shadowOf(find).getResultIntent());
        assertTrue(BaoliaoSupport.await(() -> places.getAdapter().getCount() == 2));
        places.performItemClick(null, 1, 1);
        map.findViewById(R.id.tv_send).performClick();
        assertEquals("香洲区博物馆路", shadowOf(map).getResultIntent().getStringExtra("position"));
    }
}
