/*
 * Shows properties as named markers on a map and lets the user search them by building name.
 * onCreate finds the views. On API 23 and later it runs initView and getMapSearchList only once
 * the location and phone-state permissions are granted, either immediately or in
 * onRequestPermissionsResult; older versions run them at once. getMapSearchList sends buildName to
 * the server and posts the parsed HouseMapPage as message 2 to the handler. The handler redraws
 * the markers in initInfoWindow, computes their bounding box in getMax and pans to its centre in
 * setCenter. latLngs and mapBeans share indices, so tapping a marker opens the detail screen for
 * the bean at the same position.
 */
package com.syrotro.mobile.house.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.house.bean.HouseMapBean;
import com.syrotro.mobile.house.bean.HouseMapPage;
import com.syrotro.mobile.house.widget.PoiOverlay;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HouseMapSearchActivity extends BaseAppActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    private PoiSearch search ;
    private MyOverLay overlay;

    private ImageView backBtn;
    private TextView cancleBtn;
    // 是否首次定位
    private boolean isFirstLoc = true;
    private LatLng locationLL;
    private LocationClient mLocationClient;
    EditText searchEdt;
    private int pageNum = 1;

    /**
     * Request code that ties the requestPermissions call to its result callback.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_map_search);

        findView();
        // Runtime permissions exist only from API 23; on earlier versions manifest permissions are
        // granted at install, so setup runs straight away.
        if (Build.VERSION.SDK_INT >= 23){
            showContacts();
        } else {
            initView();
            getMapSearchList();
        }
    }

    /**
     * Set only by the handler; it is null until the first response arrives and afterwards
     * index-aligned with latLngs.
     */
    List<HouseMapBean> mapBeans;
    List<LatLng> latLngs = new ArrayList<>();
    /**
     * Search filter sent with every list request; it starts empty, so the first request sends an
     * empty name.
     */
    String buildName = "";

    final void getMapSearchList() {
        // The response body is turned into a JSONObject and back into a string before it is mapped
        // to HouseMapPage. The result is passed to the handler so the map is changed on the main
        // thread, where the handler was created.
        Commrequest.getHouseMapList(getApplicationContext(), buildName, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean jsonBean, int requestCode) {
                JSONObject responseJson = JSON.parseObject(jsonBean.object);
                Message msg = new Message();
                HouseMapPage houseMapPage = JSON.parseObject(responseJson.toJSONString(), HouseMapPage.class);
                msg.obj = houseMapPage;
                msg.what = 2;
                handler.sendMessage(msg);
            }
            // A failure is ignored, and the map keeps whatever markers it already shows.
            @Override
            public void onFailure(BaseJsonBean jsonBean, String message) {

            }
        });
    }


    /**
     * Android6.0以上检测定位权限
     */
    public void showContacts() {
        // If any one of the three permissions is missing, all three are requested together and
        // setup waits for onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, BAIDU_READ_PHONE_STATE);
        } else {
            initView();
            getMapSearchList();
        }
    }

    /**
     * 动态申请权限的回调方法
     *
     * @param requestCode  requestCode就是我们传入的BAIDU_READ_PHONE_STATE，相当于一个标签，唯一值
     * @param permissions  我们申请的权限，是个数组
     * @param grantResults 相应的权限类型的授权值，它有两个值：PERMISSION_GRANTED和PERMISSION_DENIED
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // Only the first result is checked, which is coarse location, so setup can go
                // ahead while fine location or phone state is denied. If the request is cancelled
                // and the array is empty, setup does not run.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initView();
                    getMapSearchList();
                } else {
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // mLocationClient and baiduMap are set only in initView, which never runs if permission
        // was refused, hence the null checks; mapView is always set by findView.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    private void findView() {
        searchEdt = (EditText) findViewById(R.id.search_edt);
        mapView = (MapView) findViewById(R.id.house_map_view);
        cancleBtn = (TextView) findViewById(R.id.cancel);
        backBtn = (ImageView) findViewById(R.id.search_back_btn);
    }

    private void initView() {
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);

        com.baidu.mapapi.map.MyLocationConfiguration.LocationMode mCurrentMode;
        mCurrentMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
        // The tapped marker's position is looked up in latLngs, and the bean at that index in
        // mapBeans supplies the id for the detail screen; an index of -1 opens nothing.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng latLng = marker.getPosition();
                int i = latLngs.indexOf(latLng);
                if(-1 < i) {
                    HouseDetailActivity.NewInstance(HouseMapSearchActivity.this, mapBeans.get(i).id);
                }
                // Returning false leaves the map's default marker-click handling in place.
                return false;
            }
        });

        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker);

        com.baidu.mapapi.map.MyLocationConfiguration config = new com.baidu.mapapi.map.MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
        baiduMap.setMyLocationConfigeration(config);

        mLocationClient = new LocationClient(this); // 声明LocationClient类
        mLocationClient.registerLocationListener(new MyLocationListenner()); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every second; MyLocationListenner below returns without using any of
        // them.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        mLocationClient.start();


        searchEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or on an Enter key event; returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (StringUtils.isEmpty(searchEdt.getText().toString()))
                        Toast.makeText(getApplicationContext(), "搜索内容 不能为空", Toast.LENGTH_SHORT).show();
                    else {
                        // The trimmed text becomes the filter, and the list is reloaded with it.
                        buildName = searchEdt.getText().toString().trim();
                        getMapSearchList();
                    }
                    return true;
                }
                return false;
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (!buildName.equals(s.toString().trim()))
                        buildName = s.toString().trim();
                } else
                    buildName = "";
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancleBtn.setVisibility(View.GONE);
    }

    private double maxLongitude;
    private double minLongitude;
    private double maxLatitude;
    private double minLatitude;
    private List<Double> latitudeList = new ArrayList<>();
    private List<Double> longitudeList = new ArrayList<>();
    /**
     * Fills the two lists from latLngs and takes their extremes. For example, markers at (30.0,
     * 120.0) and (30.2, 120.4) give a latitude range of 30.0 to 30.2 and a longitude range of
     * 120.0 to 120.4. With no markers, the four fields keep their previous values, which are 0.0
     * before any result.
     */
    final void getMax() {
        if (latLngs.size()>0){
            latitudeList.clear();
            longitudeList.clear();
            for (int i = 0; i < latLngs.size(); i++) {
                double lat = latLngs.get(i).latitude;
                double lng = latLngs.get(i).longitude;
                latitudeList.add(lat);
                longitudeList.add(lng);
            }
            maxLatitude = Collections.max(latitudeList);
            minLatitude = Collections.min(latitudeList);
            maxLongitude = Collections.max(longitudeList);
            minLongitude = Collections.min(longitudeList);//获取最大最小经纬度
        }
    }
    private LatLng center;
    /**
     * Pans to the midpoint of the box from getMax; the example above gives (30.1, 120.2), animated
     * over 500 ms without changing zoom.
     */
    final void setCenter() {
        center = new LatLng(
                (maxLatitude + minLatitude) / 2,
                (maxLongitude + minLongitude) / 2);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(center);
        baiduMap.animateMapStatus(u, 500);
    }

    private List<InfoWindow> infoWindows;
    final void initInfoWindow(List<HouseMapBean> beans) {

        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_marker));
        // Clears every overlay and latLngs, so new indices start at 0 and match the positions in
        // beans.
        baiduMap.clear();
        latLngs.clear();
        for (int i = 0; i < beans.size(); i++) {

            HouseMapBean bean = beans.get(i);

            // Each marker icon is rendered from an inflated layout that shows the building name.
            View view = View.inflate(getApplicationContext(), R.layout.layout_map_marker, null);
            TextView tv = (TextView) view.findViewById(R.id.building_map_name);
            tv.setText(bean.name);
            BitmapDescriptor btv = BitmapDescriptorFactory.fromView(view);

            LatLng latLng = new LatLng(bean.latitude, bean.longitude);
            // Positions are added in the same order as beans, which the marker-click lookup relies
            // on.
            latLngs.add(latLng);
            MarkerOptions options = new MarkerOptions().position(latLng).icon(btv).zIndex(9).draggable(true);
            baiduMap.addOverlay(options);
        }
    }

    /**
     * Overrides dispatchMessage directly and switches on what; only 2, the list result, is
     * handled.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    HouseMapPage houseMapPage = (HouseMapPage) msg.obj;
                    mapBeans = houseMapPage.buildList;
                    // An empty result clears the old markers and latLngs along with mapBeans.
                        initInfoWindow(mapBeans);
                    // getMax must run before setCenter, which reads the extremes it computes;
                    // after an empty result the centre falls back to the last non-empty box.
                    getMax();
                    setCenter();
                    break;
            }
        };
    };

    /**
     * When the POI at index is tapped, the overlay looks it up in its current result and asks
     * poiSearch for that POI's details by uid; returning true marks the click as handled.
     */
    public class MyOverLay extends PoiOverlay {

        PoiSearch poiSearch;

        public MyOverLay(BaiduMap baiduMap, PoiSearch poiSearch) {
            super(baiduMap);
            this.poiSearch = poiSearch;
        }

        @Override
        public boolean onPoiClick(int index) {
            PoiInfo poiInfo = getPoiResult().getAllPoi().get(index);

            poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(poiInfo.uid));
            return true;
        }
    }

    /**
     * Receives the one-second fixes, but after the null and destroyed-map checks it takes no
     * further action.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null)
                return;
        }

    }
}
