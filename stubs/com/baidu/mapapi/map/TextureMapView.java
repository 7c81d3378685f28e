// Stand-in for the Baidu map SDK's texture-backed map view (com.baidu.mapapi.map.TextureMapView),
// which is not served from a registry: here the same empty view as the MapView stand-in (see there).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
