package com.rc.plugin.txlocation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The host's part for the txlocation plug-in, in place of a Flutter engine and its Dart side:
 * attaches the plug-in, calls both methods through the "txlocation" channel with a place set on the
 * Tencent location stand-in, prints the answers and detaches. Run:
 * mvn -B -q test -Dtest=TxlocationHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class TxlocationHostExample {

    /** The engine's messenger: one handler per channel name; call() plays a Dart invokeMethod. */
    static class Host implements BinaryMessenger {
        final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

        @Override
        public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
            handlers.put(channel, handler);
        }

        Object call(String channel, String method) {
            // A one-element array lets the anonymous Result store the answer. "(no answer)" stays
            // if success is never called before the return.
            final Object[] answer = {"(no answer)"};
            // The call has no arguments. With no handler under this channel name, for example
            // after detaching, get returns null and this throws a NullPointerException.
            handlers.get(channel).onMethodCall(new MethodCall(method, null), new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    answer[0] = result;
                }
            });
            // Runs whatever was posted to the main looper, such as a deferred success, before the
            // answer is read.
            shadowOf(Looper.getMainLooper()).idle();
            return answer[0];
        }
    }

    @Test
    public void run() {
        Host host = new Host();
        FlutterPluginBinding binding = new FlutterPluginBinding(RuntimeEnvironment.getApplication(), host);
        TxlocationPlugin plugin = new TxlocationPlugin();
        plugin.onAttachedToEngine(binding);
        TencentLocationManager.setTestLocation(31.2304, 121.4737, "上海市黄浦区人民大道200号");
        System.out.println("locationOnce -> " + host.call("txlocation", "locationOnce"));
        System.out.println("locationLatAndLng -> " + host.call("txlocation", "locationLatAndLng"));
        plugin.onDetachedFromEngine(binding);
        // Detaching is expected to register a null handler, so this prints null.
        System.out.println("detached, handler: " + host.handlers.get("txlocation"));
    }
}
