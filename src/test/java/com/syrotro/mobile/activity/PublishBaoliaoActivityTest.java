/*
 * Drives the tip-publishing screen end to end under Robolectric, against a NewsServer that each
 * test starts and tearDown stops. The main test signs in and hosts the my-tips fragment in a bare
 * activity. It then fills the form and hands the picker's and the map's results back through the
 * shadow activity's receiveResult. Last, it publishes and checks both the fragment's list and the
 * JSON the server saved. The second test checks that a location denial with no rationale to show
 * leaves the last permission request unchanged.
 */
package com.syrotro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotro.mobile.Backend;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.brivono.LocationActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.baoliao.BaoliaoSupport;
import com.syrotro.mobile.news.baoliao.fragment.BaoliaoMineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import backend.NewsServer;
import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class PublishBaoliaoActivityTest {
    /**
     * JUnit makes a new instance for each test, so tearDown stops only the server that the running
     * test assigned here.
     */
    NewsServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks the item at pos with a real down/up touch pair, 50 ms apart and 5 px inside the
     * child's top-left corner, so the list's touch-driven click handling runs. BaoliaoSupport.row
     * runs first because findViewByPosition returns null for a position that is not laid out.
     */
    static void tap(RecyclerView rv, int pos) {
        BaoliaoSupport.row(rv, pos);
        View v = rv.getLayoutManager().findViewByPosition(pos);
        float x = v.getLeft() + 5, y = v.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Writes a small fixed byte sequence to a file of that name in the app cache dir, replacing
     * any earlier file, and returns its path for the stubbed picker to offer.
     */
    static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        return f.getPath();
    }

    @Test
    public void publishesTipWithTwoPhotosAndAPlaceThatShowsUnderMyTips() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = BaoliaoSupport.start(app);
        Backend.login(app, server, "publisher");
        // The fragment is committed with commitNow before anything is published, so its list
        // already exists when the new tip should appear; myList is final for the lambdas below.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        BaoliaoMineFragment mine = new BaoliaoMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        final RecyclerView myList = (RecyclerView) mine.getView().findViewById(R.id.recyclerview);

        PublishBaoliaoActivity act = Robolectric.setupActivity(PublishBaoliaoActivity.class);
        ShadowActivity sact = shadowOf(act);
        ((EditText) act.findViewById(R.id.feedback_content)).setText("路灯坏了");
        // The counter reads typed length over 500: four characters give 4/500.
        assertEquals("4/500", ((TextView) act.findViewById(R.id.user_feedback_num)).getText().toString());
        // Turns on posting without a name; the saved JSON is later checked for the anonymous
        // author label.
        act.findViewById(R.id.hide_name).performClick();

        // photos: the add cell opens the picker once storage and camera are allowed
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Three files are offered and two are checked below, so the grid ends with three cells:
        // the two photos plus the add cell.
        PhotoPicker.setTestPhotos(Arrays.asList(photo("a.jpg"), photo("b.jpg"), photo("c.jpg")));
        RecyclerView photos = (RecyclerView) act.findViewById(R.id.recycler_view);
        tap(photos, 0);
        // The add cell's tap must have started the picker for a result; the same intent builds the
        // picker and is the key for delivering its result.
        Intent pick = sact.getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        // The picker's check boxes are reached by child index under the content view: its first
        // child, then that child's second child, then its first child.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        ((CheckBox) rows.getChildAt(0)).setChecked(true);
        ((CheckBox) rows.getChildAt(2)).setChecked(true);
        ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // The picker runs as a separate activity, so its result has to be handed to act by hand.
        sact.receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(3, photos.getAdapter().getItemCount());

        // place: the map screen opens once location is allowed, and the chosen place comes back
        act.findViewById(R.id.user_location).performClick();
        // The first tap only asks for location; the map screen starts once
        // onRequestPermissionsResult reports both permissions granted.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, sact.getNextStartedActivityForResult().intent.getAction());
        String[] loc = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        act.onRequestPermissionsResult(0, loc, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent where = sact.getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), where.getComponent().getClassName());
        PoiInfo square = new PoiInfo();
        square.name = "市民广场";
        square.location = new LatLng(22.271, 113.571);
        // Stubs the reverse geocode and the location fix the map screen reads; its list fills
        // asynchronously, hence the await for three entries.
        GeoCoder.setTestAddress("香洲区人民东路", Collections.singletonList(square));
        LocationClient.setTestLocation(22.27, 113.57, 10);
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class, where).setup().get();
        final ListView places = (ListView) map.findViewById(R.id.lv_location_position);
        assertTrue(BaoliaoSupport.await(() -> places.getAdapter().getCount() == 3));
        // Position 2 is picked; the last assertion of this step shows its name comes back as the
        // tip's place.
        places.performItemClick(null, 2, 2);
        map.findViewById(R.id.tv_send).performClick();
        sact.receiveResult(where, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("市民广场", ((TextView) act.findViewById(R.id.user_location)).getText().toString());

        act.findViewById(R.id.profile_save).performClick();
        // Saving shows the loading view at once while the upload runs in the background.
        assertEquals(View.VISIBLE, act.findViewById(R.id.loading).getVisibility());
        BaoliaoSupport.await(() -> act.isFinishing());
        // If the activity hasn't finished, the failure message carries the latest toast and the
        // loading view's visibility.
        assertTrue(ShadowToast.getTextOfLatestToast() + act.findViewById(R.id.loading).getVisibility(), act.isFinishing());
        // The my-tips list refreshes asynchronously; a row with tv_content appearing shows the new
        // tip arrived.
        assertTrue(BaoliaoSupport.await(() -> BaoliaoSupport.rowWith(myList, R.id.tv_content) != null));
        assertEquals("路灯坏了", ((TextView) BaoliaoSupport.rowWith(myList, R.id.tv_content).findViewById(R.id.tv_content)).getText().toString());
        String saved = server.getStaticJson("subject/baoliao/list/index.json");
        // The stored index must hold the chosen place, the anonymous label and a file name ending
        // in _2.jpg.
        assertTrue(saved, saved.contains("\"locationStr\":\"市民广场\"") && saved.contains("匿名网友") && saved.contains("_2.jpg"));
    }

    @Test
    public void locationDeniedForGoodIsNotAskedAgain() {
        server = BaoliaoSupport.start(RuntimeEnvironment.getApplication());
        PublishBaoliaoActivity act = Robolectric.setupActivity(PublishBaoliaoActivity.class);
        ShadowActivity sact = shadowOf(act);
        act.findViewById(R.id.user_location).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, sact.getNextStartedActivityForResult().intent.getAction());
        // This is the request recorded by the first tap; after a denial with no rationale it must
        // still be the latest, so no second request was made.
        ShadowActivity.PermissionsRequest asked = sact.getLastRequestedPermission();
        // "never ask again": no rationale is to be shown, so the screen must not ask once more
        String[] loc = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        act.onRequestPermissionsResult(0, loc, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertSame(asked, sact.getLastRequestedPermission());
    }
}
