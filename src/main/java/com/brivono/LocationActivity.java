/*
 * Lets the user pick a place on a Baidu map and returns that place's name to the caller. A
 * LocationClient reports the device position every 5 seconds. The first fix centres the map and
 * starts a reverse geocode, and while followMapCenter is true every map move reverse-geocodes the
 * new centre. Each geocode result rebuilds poiList, the list behind the adapter. Tapping a row
 * stops the following and records the row's name. The send button returns that name in the
 * "position" extra, and the search button hands off to SearchPositionActivity and re-centres the
 * map on the point it returns.
 */
package com.brivono;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.syrotro.mobile.news.R;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {

    /**
     * Request code for SearchPositionActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int SEARCH_REQUEST_CODE = 291;
    
    /* 发送按钮 */
    private TextView sendText;

    /* 返回当前位置按钮 */
    ImageView backOriginImage;
    
    /* 地图内容控件 */
    protected MapView mapView;

    /* 百度地图控制器 */
    private BaiduMap baiduMap;

    /* 百度定位服务类 */
    private LocationClient locationClient;

    /* 百度地址解析服务类 */
    private GeoCoder geoCoder;

    /* 页面信息适配器 */
    private PositionAdapter adapter;

    /* POI池 */
    private List<PoiInfo> poiList;

    /**
     * Set to this activity in initViews.
     */
    private Context context;
    
    /* 手机当前位置信息 */
    private LatLng currentLocation;

    /* 选择的位置信息 */
    private String selectedPosition;

    /* 屏幕中心点 */
    private Point screenCenter = null;
    
    /* 是否是第一次定位 */
    private boolean isFirstLocate = true;
    
    /* 是否跟随地图框移动 */
    boolean followMapCenter = true;
    
    /**
     * Created with the activity and registered with locationClient in initViews; its callbacks
     * update currentLocation and the blue location marker.
     */
    private LocationReceiver locationListener = new LocationReceiver();
    
    /* 地图触摸监听 */
    BaiduMap.OnMapTouchListener mapTouchListener = new MapTouchListener(this);
    
    /* 百度poi显示列表 */
    private ListView listView;

    /* 加载提示 */
    private ProgressBar progressBar;
    
    /**
     * Finishes the activity without setting a result.
     */
    private FrameLayout backLayout;
    
    /**
     * Opens SearchPositionActivity for a result.
     */
    private FrameLayout searchLayout;
    
    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        context = this;
        listView = (ListView) findViewById(R.id.lv_location_position);
        progressBar = (ProgressBar) findViewById(R.id.pb_location_load_bar);
        backOriginImage = (ImageView) findViewById(R.id.img_location_back_origin);
        backLayout = (FrameLayout) findViewById(R.id.fl_back);
        searchLayout = (FrameLayout) findViewById(R.id.fl_search);
		sendText = (TextView) findViewById(R.id.tv_send);

        /* 初始化地图信息 */
        mapView = (MapView) findViewById(R.id.bmapView);
        // Every map call below goes through baiduMap, so it must be fetched before the zoom,
        // listeners and location layer are set up.
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapView.setPadding(10, 0, 0, 10);
        mapView.showZoomControls(false);
        MapStatusUpdate update = null;
        // Zoom level 15 is applied before any location arrives; later re-centring only changes the
        // target, so this zoom holds.
        update = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.setMapStatus(update);
        baiduMap.setOnMapTouchListener(mapTouchListener);
        // The screen pixel of the map centre is read once here; reverseGeocodeScreenCenter reuses
        // it and assumes the map view keeps that centre.
        screenCenter = baiduMap.getMapStatus().targetScreen;
        // Seeds currentLocation with the map's starting target, so the return-to-origin button has
        // a point to move to before the first fix arrives.
        currentLocation = baiduMap.getMapStatus().target;
        geoCoder = GeoCoder.newInstance();
        // Both geocode callbacks in this class receive the results of every reverseGeoCode call
        // made through this shared GeoCoder.
        geoCoder.setOnGetGeoCodeResultListener(this);
        baiduMap.setOnMapStatusChangeListener(this);

        /* 启动定位信息 */
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // The bd09ll coordinate type is requested so that fixes can be passed to the map's LatLng
        // without conversion.
        option.setCoorType("bd09ll");
        // A 5000 ms scan span makes the client report repeatedly rather than once. Each report
        // refreshes currentLocation, but only the first one moves the map.
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();
        // Turns on the map's location layer so that setMyLocationData in LocationReceiver draws
        // the position marker.
        baiduMap.setMyLocationEnabled(true);
        
        // poiList is the same list object the adapter reads. Later code clears and refills it in
        // place, then calls notifyDataSetChanged; replacing the reference would detach it from the
        // adapter.
        poiList = new ArrayList<PoiInfo>();
        adapter = new PositionAdapter(this, poiList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        /* 事件监听 */
        backOriginImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        sendText.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The return-to-origin icon is reset for any result, including a cancelled search.
        backOriginImage.setImageResource(R.drawable.back_origin_normal);
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
        	// Marks row 0 as selected before the new geocode result rebuilds the list.
        	adapter.setSelectedPosition(0);
            LatLng location = data.getParcelableExtra("LatLng");
            if (location == null) {
                return;
            }
            // Moving the map also fires onMapStatusChange. If followMapCenter is still true, that
            // starts a second reverse geocode of the same area besides the explicit one below.
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(location);
            baiduMap.animateMapStatus(update);
            ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(location);
            geoCoder.reverseGeoCode(option);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /* 返回上个页面 */
        case R.id.fl_back:
            this.finish();
            break;

            /* 启动搜索页面 */
        case R.id.fl_search:
            Intent intent = new Intent(this, SearchPositionActivity.class);
            startActivityForResult(intent, SEARCH_REQUEST_CODE);
            break;
            
            /* 点击定位到当前地址， 并地址解析当前地址 */
        case R.id.img_location_back_origin:
            // currentLocation is seeded in initViews and replaced on every fix; the null check
            // covers the case where it is absent.
            if (currentLocation != null) {
                backOriginImage.setImageResource(R.drawable.back_origin_select);
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(currentLocation);
                baiduMap.animateMapStatus(update);

                // An explicit geocode of the device position, so the list is rebuilt even when
                // followMapCenter is false and the map move would not trigger one.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLocation));
            }
            break;
            
         /* 点击发送相关信息 */
        case R.id.tv_send:
        	// Returns selectedPosition. After a geocode result that is the fixed label set in
        	// onGetReverseGeoCodeResult; after a row tap it is that row's name.
        	Intent i = new Intent();
        	i.putExtra("position", selectedPosition);
            setResult(RESULT_OK, i);
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * 对屏幕中心点进行地址解析
     */
    public void reverseGeocodeScreenCenter() {
        // Converts the stored centre pixel to a map coordinate through the current projection, so
        // the result follows the map's present pan and zoom. The spinner is hidden again in
        // onGetReverseGeoCodeResult.
        if (screenCenter != null) {
            LatLng target = baiduMap.getProjection().fromScreenLocation(screenCenter);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 5 s updates before the map is torn down. mapView is then nulled, and
        // LocationReceiver checks for that so it ignores any fix that arrives afterwards.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must get the activity's resume and pause calls to manage its own rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Turned off first so that the map animation below does not trigger onMapStatusChange and
        // wipe the list the user is choosing from.
        followMapCenter = false;
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        // Removes the overlays drawn on the map.
        baiduMap.clear();
        PoiInfo info = (PoiInfo) adapter.getItem(position);
        LatLng latLng = info.location;
        // The chosen row's name becomes the value that the send button returns.
        selectedPosition = info.name;
        if (latLng != null) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.animateMapStatus(update);
        }
        backOriginImage.setImageResource(R.drawable.back_origin_normal);
    }
    
    /**
     * 定位信息接口
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && mapView != null) {
                // Accuracy, latitude and longitude from each fix feed the marker drawn by the
                // location layer enabled in initViews.
                MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius()).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locationData);
                Double latitude = location.getLatitude();
                Double longitude = location.getLongitude();
                LatLng latLng = new LatLng(latitude, longitude);
                currentLocation = new LatLng(latitude, longitude);
                // Only the first fix re-centres the map and geocodes it, so periodic fixes never
                // override a place the user has browsed to.
                if (isFirstLocate) {
                    isFirstLocate = false;
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
                    baiduMap.animateMapStatus(update);
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }
            }
        }

        public void onLocationUpdate(BDLocation location) {

        }

    }

    /**
     * 地址解析信息接收
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Forward geocoding is never requested here, so this callback does nothing beyond its
        // error check.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
    }
    

    /**
     * 地址反解析信息接收
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On a null or failed result the old list stays in place and the spinner stays visible.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }


        // The geocoded address itself becomes a selectable row, with the address used as its name.
        PoiInfo addressInfo = new PoiInfo();
        addressInfo.address = result.getAddress();
        addressInfo.location = result.getLocation();
        addressInfo.name = result.getAddress();

        // Clearing rebuilds the list from scratch on each result. For an address and 3 POIs the
        // list becomes index 0 the "no position" entry, 1 the address, and 2 to 4 the POIs.
        poiList.clear();

        PoiInfo shutDownInfo = new PoiInfo();
        shutDownInfo.name = "不显示位置";
        shutDownInfo.address = "不显示位置";
        // Each new result resets the value to be sent to this fixed label until a row is tapped.
        selectedPosition = "所在位置";
        poiList.add(shutDownInfo);

        // The address row is skipped when the address is empty, so the POIs then start at index 1.
        if (!TextUtils.isEmpty(result.getAddress())) {
            poiList.add(addressInfo);
        }

        if (result.getPoiList() != null && result.getPoiList().size() > 0) {
            poiList.addAll(result.getPoiList());
        }
        adapter.notifyDataSetChanged();

        progressBar.setVisibility(View.GONE);

    }

    /**
     * 地图开始移动
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    /**
     * 地图状态移动中
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // While following is on, each map movement empties the list and starts a fresh geocode of
        // the new centre. The list stays empty until onGetReverseGeoCodeResult refills it.
        if (followMapCenter) {
            poiList.clear();
            adapter.notifyDataSetChanged();
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            listView.setSelection(0);
            adapter.setSelectedPosition(0);
        }
    }

    /**
     * 地图移动结束
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

}
