/*
 * Tests the map search screen. open() starts the backend, grants the location and phone-state
 * permissions, builds the activity and waits until the map target's latitude reaches 22.34, the
 * middle building of fifteen. tapCentre sends a down and an up at 240, 1000 on the laid-out map,
 * and the building id in the started intent shows which marker lies there. A search moves the map
 * to the building found. An empty search is refused with a toast, a search with no match leaves no
 * marker to tap, and a permission result with empty arrays shows a toast.
 */
package com.syrotro.mobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.mapapi.map.MapView;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.house.activity.HouseMapSearchActivity;
import com.syrotro.mobile.news.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class HouseMapSearchActivityTest {
    /**
     * Assigned by open() or by the test itself, and stopped after every test.
     */
    NewsServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** A tap in the middle of the map view, where the map centres on the buildings found. */
    static void tapCentre(View map) {
        // The map is laid out first so it has a size and the tap coordinates fall inside it.
        HousePropertyFragmentTest.lay(map);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, so the pair reads as a single tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 1000, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 240, 1000, 0));
    }

    /** The map search with the location granted, once the map has centred on the buildings found. */
    HouseMapSearchActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        server = Backend.start(app);
        // Without these grants the activity asks for permissions, which is what the
        // interrupted-prompt test relies on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        HouseMapSearchActivity act = Robolectric.buildActivity(HouseMapSearchActivity.class).setup().get();
        MapView map = act.findViewById(R.id.house_map_view);
        // 15 buildings on a diagonal: the map centres on the middle one, building 8
        assertTrue(Backend.await(() -> Math.abs(map.getMap().getMapStatus().target.latitude - 22.34) < 1e-6));
        return act;
    }

    @Test
    public void mapShowsBuildingMarkersThatOpenTheBuildingAndSearchesByName() {
        HouseMapSearchActivity act = open();
        MapView map = act.findViewById(R.id.house_map_view);
        tapCentre(map);
        assertEquals("8", shadowOf(act).getNextStartedActivity().getStringExtra("buildId"));

        EditText search = act.findViewById(R.id.search_edt);
        // This first search is sent while the field is still empty.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容 不能为空", ShadowToast.getTextOfLatestToast());
        search.setText("翡翠");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The match moves the centre to latitude 22.29, and the centre tap after it opens building
        // 3.
        assertTrue(Backend.await(() -> Math.abs(map.getMap().getMapStatus().target.latitude - 22.29) < 1e-6));
        tapCentre(map);
        assertEquals("3", shadowOf(act).getNextStartedActivity().getStringExtra("buildId"));
    }

    @Test
    public void anInterruptedLocationPromptToastsInsteadOfCrashing() {
        server = Backend.start(RuntimeEnvironment.getApplication());
        HouseMapSearchActivity act = Robolectric.buildActivity(HouseMapSearchActivity.class).setup().get();
        // Empty permission and result arrays are what a cancelled prompt delivers. The request
        // code is taken from the activity's own last request.
        act.onRequestPermissionsResult(shadowOf(act).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertEquals("获取位置权限失败，请手动开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchWithNoBuildingLeavesNoMarkerToTap() {
        HouseMapSearchActivity act = open();
        MapView map = act.findViewById(R.id.house_map_view);
        EditText search = act.findViewById(R.id.search_edt);
        search.setText("不存在的楼盘");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // n counts the polls, and await returns once it passes 100. This gives the search time to
        // answer when there is no condition to wait on.
        int[] n = {0};
        Backend.await(() -> ++n[0] > 100);
        tapCentre(map);
        // null means the tap started nothing.
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
