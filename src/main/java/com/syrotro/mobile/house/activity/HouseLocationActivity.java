/*
 * Shows a property's position on a map. onCreate takes a HouseDetailBean from the "detail_bean"
 * extra, sets up the map's my-location layer with a custom marker, and starts a LocationClient.
 * Each fix the client reports is stored in bdLocation and triggers initLocation. That method puts
 * the location marker at the building's coordinates, not the device's, and on its first successful
 * run animates the camera there at zoom 15. The lifecycle overrides forward to the map view, and
 * onDestroy stops the client.
 */
package com.syrotro.mobile.house.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.house.bean.HouseDetailBean;
import com.syrotro.mobile.news.R;

public class HouseLocationActivity extends BaseAppActivity {

    private TextureMapView mapView;
    private BaiduMap baiduMap;

    private ImageView backBtn;
    // 是否首次定位
    private boolean isFirstLoc = true;
    private MyLocationData locData;
    private BDLocation bdLocation;
    private HouseDetailBean detailBean;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_house_location);

        // May be null, in which case initLocation never draws anything.
        detailBean = (HouseDetailBean) getIntent().getSerializableExtra("detail_bean");
        mapView = (TextureMapView) findViewById(R.id.location_map_view);
        backBtn = (ImageView) findViewById(R.id.location_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        baiduMap.setTrafficEnabled(true);
        baiduMap.setBuildingsEnabled(true);
        // Turns on the my-location layer that initLocation feeds with the building's coordinates.
        baiduMap.setMyLocationEnabled(true);

        com.baidu.mapapi.map.MyLocationConfiguration.LocationMode mCurrentMode;
        mCurrentMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker);

        // NORMAL mode leaves the camera alone on data updates, true enables the direction
        // indicator, and the custom marker icon replaces the default dot.
        com.baidu.mapapi.map.MyLocationConfiguration config = new com.baidu.mapapi.map.MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
        baiduMap.setMyLocationConfigeration(config);
        mLocationClient = new LocationClient(this); // 声明LocationClient类

        mLocationClient.registerLocationListener(new MyLocationListenner()); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // The scan span is in milliseconds, so 20 * 1000 asks for a fix every 20 seconds, and each
        // fix re-runs initLocation.
        option.setScanSpan(20 * 1000);
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        // bdLocation is normally still null at this point, so the call returns without effect; the
        // marker appears once the listener receives the first fix.
        initLocation();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped first, and mapView is set to null afterwards so a late callback in
        // MyLocationListenner returns early.
        mLocationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    // 在地图上标出楼盘位置，首次时将地图移到该处
    private void initLocation() {

        // Both must be present, but the device fix only gates the update; its coordinates are
        // never used, and the marker goes at the building's latitude and longitude.
        if(null != detailBean && null != bdLocation) {
            locData = new MyLocationData.Builder()
                    .latitude(detailBean.buildingBasicInfo.latitude)
                    .longitude(detailBean.buildingBasicInfo.longitude).build();

            baiduMap.setMyLocationData(locData);
            // After the first fix the flag becomes false, so later fixes every 20 seconds only
            // re-set the same marker and never move the camera again.
            if (isFirstLoc) {
                isFirstLoc = !isFirstLoc;
                LatLng ll = new LatLng(detailBean.buildingBasicInfo.latitude, detailBean.buildingBasicInfo.longitude);
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newMapStatus(new MapStatus.Builder().target(ll)
                                .zoom(15.0f).build());
                baiduMap.animateMapStatus(u);
            }
        }
    }
    /**
     * Registered with the LocationClient in onCreate and receives its periodic fixes.
     */
    public class MyLocationListenner implements BDLocationListener {

        public MyLocationListenner() {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null)
                return;

            bdLocation = location;

            initLocation();
        }

    }
}
