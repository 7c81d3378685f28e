/*
 * Shows a map centred on coordinates passed in by the caller and searches nearby places by
 * category. newInstance packs latitude and longitude as float extras, and onCreate reads them
 * back. initView then sets up the map, a location client and a PoiSearch whose results go to
 * PoiSearchResultListener, which draws them through a MyOverLay. The first location callback
 * centres the map and runs a dining search. After that, each facility button runs its own keyword
 * search and moves one page forward on every tap, and tapping a marker asks for that place's
 * details through the same PoiSearch.
 */
package com.syrotro.mobile.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.house.widget.PoiOverlay;
import com.syrotro.mobile.news.R;

public class HouseSupportingSearchActivity extends BaseAppActivity implements View.OnClickListener {
    private TextureMapView mapView;
    private ImageView facility1, facility2, facility3, facility4;
    private ImageView backBtn;
    private TextView titleName;
    /**
     * Read from the launching intent; both are 0 when the extra is missing, which puts the search
     * centre at 0,0.
     */
    private float latitude;
    private float longitude;
    /**
     * Lets only the first location callback move the camera and start the automatic search; later
     * periodic callbacks just refresh the location marker.
     */
    private boolean isFirstLoc = true;
    /**
     * Search centre shared by onClick and the location listener; whichever runs first builds it,
     * and both build it from the same intent coordinates.
     */
    private LatLng point;
    BaiduMap baiduMap;
    private LocationClient mLocClient;

    PoiSearch search;

    /**
     * Next page index per category: pageNum for dining, then sports, bus stops and malls. Each tap
     * sends the current value and then adds one, so taps 1, 2 and 3 on one button ask for pages 0,
     * 1 and 2.
     */
    private int pageNum = 0, sportNum = 0, busNum = 0, mallNum = 0;

    /**
     * Overlay currently on the map; PoiSearchResultListener removes and replaces it on each
     * successful search and also installs it as the marker click listener.
     */
    MyOverLay overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_surpporting_layout);
        findView();
        if (getIntent() != null) {
            // Keys and the float type must match what newInstance writes, since getFloatExtra
            // returns the default 0 when the key is absent.
            latitude = getIntent().getFloatExtra("latitude", 0);
            longitude = getIntent().getFloatExtra("longitude", 0);
        }
        // initView runs after the coordinates are read because the location listener it starts
        // draws the marker from them.
        setListener();
        initView();
    }

    private void findView() {
        mapView = (TextureMapView)findViewById(R.id.supporting_map_view);
        facility1 = (ImageView)findViewById(R.id.facility_1);
        facility2 = (ImageView)findViewById(R.id.facility_2);
        facility3 = (ImageView)findViewById(R.id.facility_3);
        facility4 = (ImageView)findViewById(R.id.facility_4);
        backBtn= (ImageView)findViewById(R.id.search_back_btn);
        titleName = (TextView)findViewById(R.id.titleName);
    }

    private void setListener() {
        facility1.setOnClickListener(this);
        facility2.setOnClickListener(this);
        facility3.setOnClickListener(this);
        facility4.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    private void initView() {
        titleName.setText("配套设施");
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);
        // 设置定位图标
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker);
        // The true argument turns on the direction display for the location marker, and
        // mCurrentMarker replaces the default location icon.
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
        baiduMap.setMyLocationConfigeration(config);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 10000 ms, so onReceiveLocation keeps firing while the client runs
        // until onDestroy stops it.
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        //初始化检索模块
        search = PoiSearch.newInstance();
        // resultListener is a field initializer, so it already exists when this runs; list and
        // detail results from this PoiSearch, including those started by marker taps, all arrive
        // there.
        search.setOnGetPoiSearchResultListener(resultListener);
    }

    OnGetPoiSearchResultListener resultListener = new PoiSearchResultListener(this);

    public static void newInstance(Activity activity, float latitude, float longitude) {
        Intent intent = new Intent();
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.setClass(activity, HouseSupportingSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Built lazily so that a tap before the first location fix still has a centre.
        if (point == null) point = new LatLng(latitude, longitude);
        switch (v.getId()) {
            case R.id.facility_1:
                // Every category search uses a 1000-metre radius around point with comprehensive
                // sorting; only the keyword and the page counter differ between buttons.
                search.searchNearby(new PoiNearbySearchOption()
                        .keyword("餐饮")
                        .sortType(PoiSortType.comprehensive)
                        .radius(1000)
                        .location(point)
                        .pageNum(pageNum));
                pageNum++;
                break;
            case R.id.facility_2:
                search.searchNearby(new PoiNearbySearchOption()
                        .keyword("运动")
                        .sortType(PoiSortType.comprehensive)
                        .radius(1000)
                        .location(point)
                        .pageNum(sportNum));
                sportNum++;
                break;
            case R.id.facility_3:
                search.searchNearby(new PoiNearbySearchOption()
                        .keyword("公交站")
                        .sortType(PoiSortType.comprehensive)
                        .radius(1000)
                        .location(point)
                        .pageNum(busNum));
                busNum++;
                break;
            case R.id.facility_4:
                search.searchNearby(new PoiNearbySearchOption()
                        .keyword("商场")
                        .sortType(PoiSortType.comprehensive)
                        .radius(1000)
                        .location(point)
                        .pageNum(mallNum));
                mallNum++;
                break;
            case R.id.search_back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops periodic location updates before the map is destroyed, since the location listener
        // writes to baiduMap.
        mLocClient.stop();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume, pause and destroy calls forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Overlay whose markers start a detail search on tap; poiSearch must be the instance whose
     * listener shows the detail result.
     */
    public class MyOverLay extends PoiOverlay {
        PoiSearch poiSearch;

        public MyOverLay(BaiduMap baiduMap, PoiSearch poiSearch) {
            super(baiduMap);
            this.poiSearch = poiSearch;
        }

        @Override
        public boolean onPoiClick(int index) {
            // index is the tapped marker's position within the result passed to setData, so it
            // maps straight into getAllPoi.
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            poiSearch.searchPoiDetail(new PoiDetailSearchOption()
                    .poiUid(poi.uid));
            // Returning true reports the tap as handled.
            return true;
        }
    }

    public class MyLocationListenner implements BDLocationListener {

        // Shows the coordinates passed in the intent rather than the device fix
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores null fixes and calls that arrive before the map view is set.
            if (location == null || mapView == null)
                return;
                MyLocationData locData = new MyLocationData.Builder()
                        .latitude(latitude).
                                longitude(longitude).build();
                baiduMap.setMyLocationData(locData);
                if (isFirstLoc) {
                    isFirstLoc = false;
                    // point stays null until this first fix arrives, unless a facility button
                    // tapped before then has already set it from the same coordinates.
                    point = new LatLng(latitude, longitude);
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newMapStatus(new MapStatus.Builder()
                                    .target(point)
                                    .zoom(18)
                                    .build());
                    baiduMap.animateMapStatus(u);
                    // This automatic search sets no page and does not advance pageNum, so the
                    // first-button counter starts independently of it.
                    search.searchNearby(new PoiNearbySearchOption().keyword("餐饮")
                            .sortType(PoiSortType.comprehensive)
                            .radius(1000)
                            .location(point));
                }
        }
    }

}
