/*
 * Checks the txlocation plugin through a host that dispatches method calls by channel name. Before
 * each test, the plugin is attached to a binding over that host and a fixed test location is set.
 * The test location is cleared after each test. Both calls answer the location, or null once it is
 * cleared. Detaching removes the channel handler. The last test only checks that the Flutter app's
 * MainActivity starts as a FlutterActivity.
 */
package com.rc.plugin.txlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;

@RunWith(RobolectricTestRunner.class)
public class TxlocationPluginTest {
    /**
     * Records the handler the plugin registers per channel; call invokes it and returns its
     * answer.
     */
    private final TxlocationHostExample.Host host = new TxlocationHostExample.Host();
    private final TxlocationPlugin plugin = new TxlocationPlugin();
    private FlutterPluginBinding binding;

    @Before
    public void attach() {
        binding = new FlutterPluginBinding(RuntimeEnvironment.getApplication(), host);
        plugin.onAttachedToEngine(binding);
        // Lat 30.5, lng 114.25 and the address string are what the location calls return below.
        TencentLocationManager.setTestLocation(30.5, 114.25, "武汉市江汉区");
    }

    @After
    public void clear() {
        TencentLocationManager.clearTestLocation();
    }

    @Test
    public void locationOnceAnswersTheAddressOrNullOnFailure() {
        // Once the location is cleared, the same call answers null instead of failing.
        assertEquals("武汉市江汉区", host.call("txlocation", "locationOnce"));
        TencentLocationManager.clearTestLocation();
        assertNull(host.call("txlocation", "locationOnce"));
    }

    @Test
    public void locationLatAndLngAnswersStringsOrNullOnFailure() {
        Map<?, ?> map = (Map<?, ?>) host.call("txlocation", "locationLatAndLng");
        // The coordinates come back as strings: 30.5 becomes "30.5", not a Double.
        assertEquals("30.5", map.get("lat"));
        assertEquals("114.25", map.get("lng"));
        TencentLocationManager.clearTestLocation();
        assertNull(host.call("txlocation", "locationLatAndLng"));
        plugin.onDetachedFromEngine(binding);
        // Detaching from the engine removes the "txlocation" handler from the host.
        assertNull(host.handlers.get("txlocation"));
    }

    @Test
    public void flutterMainActivityStarts() {
        assertTrue(Robolectric.setupActivity(com.example.guan_hai.MainActivity.class) instanceof FlutterActivity);
    }
}
