/*
 * Answers Flutter calls on the "txlocation" channel by asking the Tencent location SDK for one
 * fresh fix and replying through the call's Result. "locationOnce" replies with the fix's address
 * string, and "locationLatAndLng" replies with a map of latitude and longitude strings. The
 * application context is kept at attach time, and the location manager is built from it on the
 * first method call.
 */
package com.rc.plugin.txlocation;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.Map;

public class TxlocationPlugin implements FlutterPlugin, MethodCallHandler {

  private MethodChannel channel;
  /**
   * Created lazily in onMethodCall from mContext, so onAttachedToEngine must have run before any
   * call arrives.
   */
  private TencentLocationManager mLocationManager;
  private Context mContext;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    // The application context is used so the manager is not tied to any single activity's
    // lifetime.
    mContext = flutterPluginBinding.getApplicationContext();
    channel =
      new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "txlocation");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(MethodCall call, final Result result) {
    if (mLocationManager==null) {
      mLocationManager = TencentLocationManager.getInstance(mContext);
    }
    if (call.method.equals("locationOnce")) {
      Log.d("txLocation", "location now");
      // 创建定位请求，采用单次定位
      try {
        // The listener is bound to the main looper, so onLocationChanged runs on the platform
        // thread, where Flutter expects Result replies.
        mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
              @Override
              public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                String address = tencentLocation.getAddress();
                result.success(address);
              }
              @Override
              public void onStatusUpdate(String name, int status, String desc) {
              }
            },
          Looper.getMainLooper());
      } catch (Exception e) {
        e.printStackTrace();
        // A failed request still answers with null, so the Dart-side future completes instead of
        // waiting forever.
        result.success(null);
      }
    } else if ("locationLatAndLng".equals(call.method)) {
      try {
        mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
              @Override
              public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                Map<String, String> map = new HashMap<>();
                // Coordinates are sent as strings, so a latitude of 39.9 arrives in Dart as
                // "39.9", not a number.
                map.put("lat", String.valueOf(tencentLocation.getLatitude()));
                map.put("lng", String.valueOf(tencentLocation.getLongitude()));
                Log.d("txLocation", "lacation lat " + tencentLocation.getLatitude() + ", lng " + tencentLocation.getLongitude());
                result.success(map);
              }

              @Override
              public void onStatusUpdate(String name, int status, String desc) {
              }
            },
          Looper.getMainLooper());
      } catch (Exception e) {
        Log.d("txLocation", "locationLatAndLng now");
        e.printStackTrace();
        result.success(null);
      }
    }
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    // Clearing the handler stops the channel from routing calls to this instance after detach.
    channel.setMethodCallHandler(null);
  }
}
