// Stand-in for the Baidu map SDK's map controller (com.baidu.mapapi.map.BaiduMap), which is not
// served from a registry. Written from the app's callers: it draws no tiles but keeps everything it
// is given so that code reading it back works: map type and layers, the "my location" data and
// settings, the camera (MapStatus; changes are reported to the OnMapStatusChangeListener as
// start/change/finish), and the overlays added (markers with their positions) until clear().
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private static final LatLng DEFAULT_TARGET = new LatLng(39.914935, 116.403119);
    private static final float DEFAULT_ZOOM = 12f;
    private static final float TAP_SLOP_PX = 24f;

    private final android.view.View view;
    private final List<Overlay> overlays = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private LatLng target = DEFAULT_TARGET;
    private float zoom = DEFAULT_ZOOM;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapTouchListener touchListener;
    private float lastTouchX;
    private float lastTouchY;
    private float downX;
    private float downY;

    BaiduMap(android.view.View view) {
        this.view = view;
    }

    /**
     * Flat scale of 256 px tiles that halves with each zoom step: at zoom 12 it is 360/(256*4096)
     * ≈ 0.000343 degrees per pixel on both axes, where the real map's Mercator projection
     * stretches latitude.
     */
    static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, new Point(view.getWidth() / 2, view.getHeight() / 2));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * Both animate variants apply the change at once and ignore any duration, where the real map
     * animates; listeners still get start, change and finish one after another.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(getMapStatus());
        }
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom >= 0) {
            zoom = update.zoom;
        }
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(getMapStatus());
            statusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        overlays.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /** Touches on the map view: reported to the touch listener; a drag moves the centre. */
    boolean onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = downX = event.getX();
                lastTouchY = downY = event.getY();
                if (statusChangeListener != null) {
                    statusChangeListener.onMapStatusChangeStart(getMapStatus());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                double degreesPerPixel = degreesPerPixel(zoom);
                target = new LatLng(target.latitude + (event.getY() - lastTouchY) * degreesPerPixel,
                        target.longitude - (event.getX() - lastTouchX) * degreesPerPixel);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                if (statusChangeListener != null) {
                    statusChangeListener.onMapStatusChange(getMapStatus());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) < TAP_SLOP_PX) {
                    // A tap picks the marker whose position point is nearest and within twice the
                    // slop, not the one whose icon was hit as on the real map.
                    Marker tapped = markerAt(event.getX(), event.getY());
                    if (tapped != null && markerClickListener != null) {
                        markerClickListener.onMarkerClick(tapped);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (statusChangeListener != null) {
                    statusChangeListener.onMapStatusChangeFinish(getMapStatus());
                }
                return true;
            default:
                return false;
        }
    }

    /** The marker drawn nearest to a screen point, if one is within the tap slop. */
    private Marker markerAt(float x, float y) {
        double degreesPerPixel = degreesPerPixel(zoom);
        Marker nearest = null;
        double best = TAP_SLOP_PX * 2;
        for (Overlay overlay : overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            LatLng p = ((Marker) overlay).getPosition();
            double mx = view.getWidth() / 2.0 + (p.longitude - target.longitude) / degreesPerPixel;
            double my = view.getHeight() / 2.0 - (p.latitude - target.latitude) / degreesPerPixel;
            double d = Math.hypot(mx - x, my - y);
            if (d < best) {
                best = d;
                nearest = (Marker) overlay;
            }
        }
        return nearest;
    }
}
