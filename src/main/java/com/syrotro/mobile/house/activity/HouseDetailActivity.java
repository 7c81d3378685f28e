/*
 * Shows the detail screen for one building: it fetches the building's detail record by id, then
 * fills a photo pager, price and score texts, a recommendation blurb, house-type and
 * recommended-building lists, a loan pie chart, a price-trend line chart, a price table and a map.
 * Network callbacks parse JSON into beans and post them through the handler, so view work runs on
 * the thread that created the handler; message 2 drives initData and message 3 refills the room
 * picker after a house type is chosen. onCreate must run findView and initView before the request,
 * because initData writes into the adapters and views those methods set up. The loan shown in the
 * pie chart can be replaced from the room picker or from the calculator page's returned result.
 * detailBean stays null until the first response, and most click handlers check for that.
 */
package com.syrotro.mobile.house.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.bigkoo.pickerview.OptionsPickerView;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.core.SmartTable;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.hedgehog.ratingbar.RatingBar;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.house.adapter.HouseDetailAdapter;
import com.syrotro.mobile.house.adapter.HouseRecyclerAdapter;
import com.syrotro.mobile.house.adapter.HouseTypeAdapter;
import com.syrotro.mobile.house.bean.HouseDetailBean;
import com.syrotro.mobile.house.bean.HouseEvaluateBean;
import com.syrotro.mobile.house.bean.HouseImageBean;
import com.syrotro.mobile.house.bean.HouseListBean;
import com.syrotro.mobile.house.bean.HouseLoanBean;
import com.syrotro.mobile.house.bean.HousePriceSetBean;
import com.syrotro.mobile.house.bean.HousePriceTrendBean;
import com.syrotro.mobile.house.bean.HouseRoomNumPage;
import com.syrotro.mobile.house.bean.HouseTypeBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.GlideImageUtils;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own click listener for the rows wired in setListener, and onClick routes those
 * clicks by view id.
 */
public class HouseDetailActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private Toolbar toolbar;
    private CollapsingToolbarLayout toolbarLayout;
    private ViewPager viewPager;
    private ImageView[] mImageViews;
    private TextView priceTV, interestTV;
    /**
     * Latest device fix from the location client; only whether it is set matters, since
     * initLocation places the map at the building's coordinates.
     */
    private BDLocation bdLocation;
    /**
     * Created and started only in initData, so it stays null when no detail response arrives;
     * onDestroy checks for that.
     */
    private LocationClient mLocationClient;
    private LineChart lineChart;
    /**
     * Receives periodic location fixes; each non-null fix is stored and applied to the map again
     * through initLocation, and fixes are dropped while the map view is missing.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mapView == null) {
                return;
            }
            bdLocation = location;
            initLocation();
        }
    }

    /**
     * Lets initLocation animate the camera to the building only once; later fixes only refresh the
     * location data.
     */
    private boolean isFirstLoc = true;
    private BaiduMap baiduMap;
    private MyLocationData locData;
    private TextView totalPriceRangeTV,loanTV,downPaymentTV,monthPayTV;

    private TextView buildingNameTV;
    private TextureMapView mapView;
    private RatingBar starBar;
    private TextView scoreTV,priceScoreTV,localScoreTV,trafficScoreTV,thingsScoreTV, environmentScoreTV, praiseScoreTV;
    TextView watchMoreBtn;
    private TextView recommendReasonTV;
    private TextView recommendReasonTitle;
    private ImageView mapIV;
    /**
     * Null until the handler processes the detail response; the chart, map, picker and click code
     * all read from it afterwards.
     */
    HouseDetailBean detailBean;
    private RelativeLayout areaLayout, roomNumLayout,scoreLayout,scoreAndRecommendLayout,priceTrendLayout;
    private LinearLayout houseTypeLayout,housePriceFormLayout;
    private RecyclerView houseTypeRV,recommendRV,detailRV;
    private List<HouseTypeBean> houseTypeBeans;
    private List<HouseListBean> houseListBeans;
    private List<HouseEvaluateBean> houseDetailBeans;
    private HouseTypeAdapter houseTypeAdapter;
    private HouseRecyclerAdapter houseRecyclerAdapter;
    private HouseDetailAdapter houseDetailAdapter;
    private OptionsPickerView areaPickerView;
    private OptionsPickerView roomNumPickerView;
    TextView areaTV, roomNumTV;
    private TextView surroundingDetailTV;
    TextView totalPriceTV, counterTV;
    PieChart pieChart;
    /**
     * Price of the currently chosen room, in the same units as HouseLoanBean.price; onClick
     * appends it to the calculator page's address as a query value.
     */
    float totalPrice;
    private String buildId;
    private Random random;
    /**
     * typeId holds the house type shown in areaTV and selectTypeId the one last picked; both start
     * from the first type in initData, and a pick only requests rooms when they differ.
     */
    String typeId = "", selectTypeId = "";
    private List<HousePriceSetBean> housePriceSetBeans;
    private List<HouseEvaluateBean> introduceBeans;
    private SmartTable<HousePriceSetBean> priceTable;
    List<HousePriceTrendBean> priceTrendBeans;
    /**
     * Moves parsed responses onto the thread that created the activity: what 2 carries a
     * HouseDetailBean and fills the screen, and what 3 carries a HouseRoomNumPage, shows its first
     * room and opens the room picker. Any other code takes no action.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case 2:
                    detailBean = (HouseDetailBean)msg.obj;
                    initData();
                    break;
                case 3:
                    HouseRoomNumPage housePage = (HouseRoomNumPage) msg.obj;
                    // A missing or empty room list leaves the room text and the picker untouched.
                    if (housePage.houseInfo != null && housePage.houseInfo.size() > 0) {
                        roomNumTV.setText(housePage.houseInfo.get(0).room);
                        showOptionsRoomNumPicker(housePage.houseInfo);
                    }
                    break;
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_detail_layout);
        findView();
        // Id supplied through NewInstance; a missing or empty extra falls back to a fixed id, so
        // the request always has a value.
        buildId = getIntent().getStringExtra("buildId");
        if(buildId == null || buildId.isEmpty()){
            buildId = "1";
        }
        // Listeners and adapters are set up before the request is sent, because the response
        // handler writes into those adapters.
        setListener();
        random = new Random();
        initView();
        getHouseDetail();

    }

    /**
     * Binds every view field from house_detail_layout; must run before setListener and initView,
     * which use these fields.
     */
    private void findView() {
        toolbar = (Toolbar) findViewById(R.id.house_detail_toolbar);
        toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.ctl_layout);
        viewPager = (ViewPager) findViewById(R.id.image_view_pager);
        priceTV = (TextView) findViewById(R.id.price_tv);
        totalPriceRangeTV = (TextView) findViewById(R.id.total_price_range_tv);
        buildingNameTV = (TextView) findViewById(R.id.house_name_tv);
        mapIV = (ImageView)findViewById(R.id.location_enter);
        starBar = (RatingBar)findViewById(R.id.star_bar);
        scoreTV = (TextView)findViewById(R.id.general_scores_tv);
        priceScoreTV = (TextView)findViewById(R.id.price_score_tv);
        localScoreTV = (TextView)findViewById(R.id.local_score_tv);
        trafficScoreTV = (TextView)findViewById(R.id.traffic_score_tv);
        thingsScoreTV = (TextView)findViewById(R.id.things_score_tv);
        environmentScoreTV = (TextView)findViewById(R.id.environment_score_tv);
        praiseScoreTV = (TextView)findViewById(R.id.praise_tv);
        recommendReasonTV = (TextView)findViewById(R.id.recommend_reason_tv);
        recommendReasonTitle = (TextView)findViewById(R.id.recommend_reason_title);
        watchMoreBtn = (TextView)findViewById(R.id.watch_more_btn);
        areaTV = (TextView) findViewById(R.id.area_tv);
        roomNumTV = (TextView) findViewById(R.id.room_num_tv);
        areaLayout = (RelativeLayout) findViewById(R.id.area_layout);
        roomNumLayout = (RelativeLayout) findViewById(R.id.room_num_layout);
        totalPriceTV = (TextView) findViewById(R.id.total_price_tv);
        pieChart = (PieChart) findViewById(R.id.pie_chart);
        priceTable = (SmartTable<HousePriceSetBean>)findViewById(R.id.price_table);
        counterTV = (TextView) findViewById(R.id.house_debt_count_tv);
        houseTypeLayout = (LinearLayout) findViewById(R.id.house_type_area_layout);
        housePriceFormLayout = (LinearLayout) findViewById(R.id.house_price_form_layout);
        priceTrendLayout = (RelativeLayout)findViewById(R.id.price_analyse_layout);
        scoreLayout = (RelativeLayout)findViewById(R.id.score_layout);
        scoreAndRecommendLayout = (RelativeLayout) findViewById(R.id.recommend_reason_layout);
        houseTypeRV = (RecyclerView) findViewById(R.id.house_type_rv);
        mapView = (TextureMapView) findViewById(R.id.surrounding_mapview);
        surroundingDetailTV =(TextView)findViewById(R.id.surrounding_detail_tv);
        detailRV =(RecyclerView)findViewById(R.id.detail_rv);
        recommendRV = findViewById(R.id.recommend_rv);
    }

    /**
     * Routes the clickable rows to onClick; the cases there that read the detail record return
     * early while detailBean is null.
     */
    private void setListener() {
        areaLayout.setOnClickListener(this);
        roomNumLayout.setOnClickListener(this);
        surroundingDetailTV.setOnClickListener(this);
        counterTV.setOnClickListener(this);
        watchMoreBtn.setOnClickListener(this);
        totalPriceRangeTV.setOnClickListener(this);
        buildingNameTV.setOnClickListener(this);
        mapIV.setOnClickListener(this);
    }

    /**
     * Fills the whole screen from detailBean and assumes initView has already created the three
     * adapters. Sections without data are hidden. The map and the location client are only set up
     * here, so they exist only after a detail record has arrived.
     */
    final void initData() {
        // Raises the room-number row above its sibling views in drawing order.
        roomNumLayout.bringToFront();

        toolbar.setTitle(detailBean.buildingBasicInfo.name);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(cn.jzvd.R.drawable.jz_back_normal);
        toolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.white));
        toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The pager builds one image page per entry in introduceImg.
        viewPager.setAdapter(new MyAdapter(getApplicationContext(),detailBean.introduceImg));
        // A non-positive average price counts as not yet set, so the pending text is shown instead
        // of a number.
        if(detailBean.buildingBasicInfo.average_price > 0){
            priceTV.setText(detailBean.buildingBasicInfo.average_price + "元/平");
        }else {
            priceTV.setText("均价待定");
        }
        buildingNameTV.setText(detailBean.buildingBasicInfo.address);
        // A null overall score hides the whole score block; otherwise the same string is parsed as
        // a float for the star bar, so it must be numeric.
        if(detailBean.buildingBasicInfo.main_judge != null){
            scoreLayout.setVisibility(View.VISIBLE);
            scoreTV.setText(detailBean.buildingBasicInfo.main_judge);
            starBar.setStar(Float.valueOf(detailBean.buildingBasicInfo.main_judge));
            priceScoreTV.setText("价格：" + detailBean.buildingBasicInfo.price_judge);
            localScoreTV.setText("地段：" + detailBean.buildingBasicInfo.address_judge);
            trafficScoreTV.setText("交通：" + detailBean.buildingBasicInfo.traffic_judge);
            thingsScoreTV.setText("配套：" + detailBean.buildingBasicInfo.supporting_judge);
            environmentScoreTV.setText("环境：" + detailBean.buildingBasicInfo.enviorment_judge);
            praiseScoreTV.setText("口碑：" + detailBean.buildingBasicInfo.wordmonth_judge);
        }else {
            scoreLayout.setVisibility(View.GONE);
        }
        // Only the first evaluation entry is used; a missing list, an empty list or blank content
        // each hide the recommendation text, its title and the more button.
        if(detailBean.buildingEvaluateInfo !=null && detailBean.buildingEvaluateInfo.size()>0){
            if(StringUtils.isEmpty(detailBean.buildingEvaluateInfo.get(0).content)){
                recommendReasonTV.setVisibility(View.GONE);
                recommendReasonTitle.setVisibility(View.GONE);
                watchMoreBtn.setVisibility(View.GONE);
            }else {
                recommendReasonTV.setVisibility(View.VISIBLE);
                watchMoreBtn.setVisibility(View.VISIBLE);
                recommendReasonTitle.setVisibility(View.VISIBLE);
                recommendReasonTV.setText(detailBean.buildingEvaluateInfo.get(0).content);
            }
        }else {
            recommendReasonTV.setVisibility(View.GONE);
            recommendReasonTitle.setVisibility(View.GONE);
            watchMoreBtn.setVisibility(View.GONE);
        }
        // The surrounding section is hidden only when the recommendation and the score block are
        // both gone.
        if(recommendReasonTV.getVisibility() == View.GONE && scoreLayout.getVisibility() == View.GONE){
            scoreAndRecommendLayout.setVisibility(View.GONE);
        }
        // Checks right after the text is set whether the recommendation is cut off and needs the
        // expand button.
        showCheckAll(recommendReasonTV);
        // The first house entry seeds the room text, the total price and the pie figures; a price
        // of 1500000, for example, becomes 1500000 / 10000.0F = 150.0 and is shown as "150.0万元".
        if (detailBean.buildingHouseInfo.size() > 0) {
            HouseLoanBean houseLoanBean = detailBean.buildingHouseInfo.get(0);
            typeId = detailBean.buildingTypeInfo.get(0).id;
            // Both ids start equal, so only a pick of a different type sends a room request.
            selectTypeId = typeId;
            areaTV.setText(detailBean.buildingTypeInfo.get(0).type_subname+" "+detailBean.buildingTypeInfo.get(0).type_area+"㎡");
            roomNumTV.setText(houseLoanBean.room);
            totalPriceTV.setText((houseLoanBean.price / 10000.0F) + "万元");
            totalPrice = houseLoanBean.price;
        }
        if (detailBean.buildingTypeInfo.size() > 0) {
            houseTypeLayout.setVisibility(View.VISIBLE);
            houseTypeAdapter.setmData(detailBean.buildingTypeInfo);
        }
        // The recommended buildings and the detail entries go to their adapters as received.
        houseRecyclerAdapter.setmData(detailBean.recommend);
        houseDetailAdapter.setmData(detailBean.buildingDetailInfoList);

        // The pie and line chart methods each check their own data and skip drawing when it is
        // empty.
        initPieChart();

        initLineChart();
        // The price table appears only when property records exist; the title and both sequence
        // headers end up off, because the later title call overrides the earlier one.
        if(detailBean.buildingPropertyRecord !=null && detailBean.buildingPropertyRecord.size()>0){
            housePriceFormLayout.setVisibility(View.VISIBLE);
            priceTable.getConfig().setShowTableTitle(true);
            priceTable.getConfig().setShowXSequence(false);
            priceTable.getConfig().setShowYSequence(false);
            priceTable.getConfig().setVerticalPadding(20);
            priceTable.getConfig().setShowTableTitle(false);
            // 表格内容背景色
            priceTable.getConfig().setContentCellBackgroundFormat(new com.bin.david.form.data.format.bg.BaseCellBackgroundFormat<CellInfo>() {
                @Override
                public int getBackGroundColor(CellInfo cell) {
                    // Stripes the rows: even row indexes get the divider gray and odd ones get 0,
                    // the fully transparent color, so rows 0, 2 and 4 are shaded.
                    return cell.row %2==0? ContextCompat.getColor(HouseDetailActivity.this,R.color.gray_divider):0;
                }
            });
            priceTable.setData(detailBean.buildingPropertyRecord);
        }
        //初始化百度地图
        baiduMap = mapView.getMap();
        // The map is set up only after the detail record arrives, because the marker position
        // comes from it; it uses the normal map type with the traffic and building layers on.
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setTrafficEnabled(true);
        baiduMap.setBuildingsEnabled(true);
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // NORMAL mode keeps the map from following the device, the true flag turns on direction
        // drawing, and the custom marker replaces the default location icon.
        MyLocationConfiguration.LocationMode mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker);
        MyLocationConfiguration config = new MyLocationConfiguration( mLocationMode, true, mMarker);
        baiduMap.setMyLocationConfigeration(config);
        // 定位初始化
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption locOption = new LocationClientOption();
        // GPS is on, coordinates come back as bd09ll, and the 20000 ms scan span delivers a new
        // fix to MyLocationListenner about every 20 seconds.
        locOption.setOpenGps(true);
        locOption.setCoorType("bd09ll");
        locOption.setScanSpan(20000);
        mLocationClient.setLocOption(locOption);
        mLocationClient.start();
        // Applies a fix that has already arrived; before the first fix bdLocation is null and this
        // call does nothing.
        initLocation();
    }

    /**
     * Puts the location layer on the building itself, using the building's latitude and longitude
     * rather than the device fix; the fix only controls when this runs. It needs both detailBean
     * and a fix, so earlier calls do nothing. The first call that passes the check also animates
     * the camera to the building at zoom 15.
     */
    private void initLocation() {
        if (detailBean != null && bdLocation != null) {
            locData = new MyLocationData.Builder()
                    .latitude(detailBean.buildingBasicInfo.latitude)
                    .longitude(detailBean.buildingBasicInfo.longitude).build();
            baiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng locationLL = new LatLng(detailBean.buildingBasicInfo.latitude, detailBean.buildingBasicInfo.longitude);
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newMapStatus(new MapStatus.Builder().target(locationLL).zoom(15).build());
                baiduMap.animateMapStatus(u);
            }
        }
    }

    /**
     * Creates the three lists with empty backing lists, so initData can later supply data through
     * setmData; runs before the detail request is sent.
     */
    private void initView() {

        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(this);
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        houseTypeRV.setLayoutManager(typeLayoutManager);
        houseTypeBeans = new ArrayList<>();
        houseTypeAdapter = new HouseTypeAdapter(this, houseTypeBeans);
        // Tapping a house type opens its type detail page for that bean.
        houseTypeAdapter.setListener(new HouseTypeAdapter.OnTypeItemClickListener() {
            @Override
            public void onTypeItemClick(HouseTypeBean houseTypeBean) {
                HouseTypeDetailActivity.newInstance(HouseDetailActivity.this,houseTypeBean);
            }
        });
        houseTypeRV.setAdapter(houseTypeAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendRV.setLayoutManager(layoutManager);
        houseListBeans = new ArrayList<>();
        houseRecyclerAdapter = new HouseRecyclerAdapter(this, houseListBeans);
        // Nested scrolling is off on both vertical lists so they move with the outer page instead
        // of scrolling on their own.
        recommendRV.setNestedScrollingEnabled(false);
        recommendRV.setAdapter(houseRecyclerAdapter);
        houseRecyclerAdapter.setListener(new HouseRecyclerAdapter.HouseItemClickListener() {
            @Override
            public void onItemClick(HouseListBean houseListBean) {
                // Tapping a recommended building opens another instance of this screen for that
                // building's id.
                HouseDetailActivity.NewInstance(HouseDetailActivity.this, houseListBean.id);
            }
        });
        LinearLayoutManager detailLayoutManager = new LinearLayoutManager(this);
        detailLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailRV.setLayoutManager(detailLayoutManager);
        houseDetailBeans = new ArrayList<>();
        houseDetailAdapter = new HouseDetailAdapter(this, houseDetailBeans);
        detailRV.setNestedScrollingEnabled(false);
        detailRV.setAdapter(houseDetailAdapter);
    }

    /**
     * Sets the pie chart's look: no hole and no rotation, no labels on the slices, values shown as
     * percentages, the legend stacked vertically on the right, and a one-second animation on both
     * axes. Percent mode ends up on because the second setUsePercentValues call wins.
     */
    private void showChart(PieChart pieChart) {
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setRotationAngle(90f);
        pieChart.setUsePercentValues(false);
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(true);
        pieChart.setDrawEntryLabels(false);

        Legend legend = pieChart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(5f);
        pieChart.animateXY(1000, 1000);
    }

    /**
     * Draws the loan chart only when at least one house entry exists, using the first entry, the
     * same one initData uses for the price text.
     */
    private void initPieChart() {
        if (detailBean.buildingHouseInfo.size() > 0) {
            showChart(pieChart);
            setData(detailBean.buildingHouseInfo.get(0));
        }
    }

    /**
     * Rebuilds the pie from one loan bean; initPieChart, the room picker and the calculator result
     * all call it. The three slices are down payment, interest and loan amount, in that color
     * order. Slice labels are off, so their texts, each figure in ten-thousands, show in the
     * legend; for example 300000, 100000 and 600000 give 30.0, 10.0 and 60.0 with shares of 30, 10
     * and 60 percent.
     */
    final void setData(HouseLoanBean houseloanBean) {

        ArrayList<PieEntry> arrayList = new ArrayList<>();
        ArrayList<Integer> mColors = new ArrayList<>();
        mColors.add(Color.parseColor("#f17548"));
        mColors.add(Color.parseColor("#FF9933"));
        mColors.add(Color.parseColor("#00ffff"));

        PieEntry pieEntry1 = new PieEntry( houseloanBean.down_payment,"首付："+houseloanBean.down_payment/10000.0+"万");
        PieEntry pieEntry2 = new PieEntry(houseloanBean.interest, "利息："+houseloanBean.interest/10000.0+"万");
        PieEntry pieEntry3 = new PieEntry( houseloanBean.loan_amount,"贷款："+houseloanBean.loan_amount/10000.0+"万");
        arrayList.add(pieEntry1);
        arrayList.add(pieEntry2);
        arrayList.add(pieEntry3);

        // The data set name puts the monthly payment into the legend.
        PieDataSet mPieDataSet = new PieDataSet(arrayList, "月供："+ houseloanBean.pay_for_month + "元");
        mPieDataSet.setSliceSpace(3.0f);
        mPieDataSet.setSelectionShift(10f);
        //设置饼状图各个颜色区块颜色数据
        mPieDataSet.setColors(mColors);

        PieData mPieData = new PieData(mPieDataSet);
        mPieData.setDrawValues(true);
        mPieData.setValueTextColor(Color.BLUE);
        mPieData.setValueTextSize(12f);
        mPieData.setValueTypeface(Typeface.DEFAULT);
        mPieData.setValueFormatter(new PercentFormatter());
        pieChart.setData(mPieData);
        // Clears any slice highlight left from the previous data before redrawing.
        pieChart.highlightValues((Highlight[]) null);
        pieChart.invalidate();
    }
    /**
     * Plots the price trend: each point's x is its index in buildingPriceTrendeInfo and its y is
     * building_price, and the axis formatter maps the index back to that entry's time text. A null
     * or empty list leaves the section hidden and returns before any chart setup.
     */
    private void initLineChart() {
        lineChart = (LineChart) findViewById(R.id.line_chart);
        priceTrendBeans = detailBean.buildingPriceTrendeInfo;
        if(priceTrendBeans !=null && priceTrendBeans.size()>0){
            priceTrendLayout.setVisibility(View.VISIBLE);
        }else {
            return;
        }
        //设置不显示边框
        lineChart.setDrawBorders(false);
        //设置不显示右下角的文字描述
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);
        List<Entry> mEntriesTem = new ArrayList<>();
        for (int i = 0; i < priceTrendBeans.size(); i++) {
            Entry entry = new Entry(i, priceTrendBeans.get(i).building_price);
            mEntriesTem.add(entry);
        }
        //设置数据1  参数1：数据源 参数2：图例名称
        LineDataSet mLineDataSetTem = new LineDataSet(mEntriesTem, "");

        LineData lineData = new LineData(mLineDataSetTem);
        // Clearing first drops any previous data before the new set is attached.
        lineChart.clear();
        lineChart.setData(lineData);
        com.github.mikephil.charting.components.XAxis xAxis = lineChart.getXAxis();
        // A granularity of 3 keeps axis labels at least three index steps apart, so a 12-point
        // trend shows about four labels; up to 20 labels are requested, but that count is not
        // forced.
        xAxis.setGranularity(3f);
        //设置X轴显示位置
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(20,false);
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is cast to an int index into the same list the points were built
                // from.
                return priceTrendBeans.get((int) value).time;
            }
        });
        // Only the left axis is drawn, with grid lines off on both axes.
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisRight().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawGridLines(false);
    }



    //获取详情
    private void getHouseDetail() {
        // Parses the response's object string into a JSONObject, serializes it again and binds the
        // text to HouseDetailBean, then posts it as message 2 so initData runs through the
        // handler. The failure callback sends nothing, so the screen keeps its initial state and
        // detailBean stays null.
        Commrequest.getHouseDetail(getApplicationContext(), buildId, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean jsonBean, int statusCode) {
                JSONObject object = JSON.parseObject(jsonBean.object);
                Message msg = new Message();
                HouseDetailBean detailBean = JSON.parseObject(object.toJSONString(), HouseDetailBean.class);
                msg.obj = detailBean;
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(BaseJsonBean jsonBean, String message) {
            }
        });
    }


    /**
     * Opens this screen for one building; the id travels as the buildId extra that onCreate reads.
     */
    public static void NewInstance(Activity context, String id) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, HouseDetailActivity.class);
        mIntent.putExtra("buildId", id);
        context.startActivity(mIntent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.area_layout:
                // Opens the house-type picker with every type of this building.
                if(detailBean == null || detailBean.buildingTypeInfo == null) return;
                showOptionsPickerView(detailBean.buildingTypeInfo);
                break;
            case R.id.house_debt_count_tv:
                // Opens the calculator page with the current total price appended as a query
                // value, such as "?price=1500000.0" for a price of 1500000; onActivityResult
                // matches request code 1.
                if(detailBean != null && detailBean.calculator != null){
                    Intent calCulateIntent = new Intent(getApplicationContext(),WebActivity.class);
                    calCulateIntent.putExtra("url", detailBean.calculator+"?price="+totalPrice);
                    startActivityForResult(calCulateIntent,1);
                }
                break;
            case R.id.house_name_tv:
            case R.id.location_enter:
                 // Both the address text and the map icon open the location page, which receives
                 // the whole detail bean as an extra.
                 Intent mapIntent = new Intent(getApplicationContext(), HouseLocationActivity.class);
                 mapIntent.putExtra("detail_bean",detailBean);
                 startActivity(mapIntent);
                 break;
            case R.id.room_num_layout:
                // Opens the room picker on the building's own house entries; after a type change,
                // the room response fills the picker instead.
                if(detailBean == null || detailBean.buildingHouseInfo == null) return;
                showOptionsRoomNumPicker(detailBean.buildingHouseInfo);
                break;
            case R.id.surrounding_detail_tv:
                if(detailBean == null) return;
                // Opens the nearby facilities search centered on the building's coordinates.
                HouseSupportingSearchActivity.newInstance(this,detailBean.buildingBasicInfo.latitude, detailBean.buildingBasicInfo.longitude);
                break;
            case R.id.total_price_range_tv:
                if(detailBean == null) return;
                // Opens the booking page with the building name as its only extra.
                Intent intent = new Intent();
                intent.setClass(this, HouseBookingActivity.class);
                intent.putExtra("house_name", detailBean.buildingBasicInfo.name);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the expand button only when the last laid-out line of the text has ellipsized
     * characters, and wires the button to switch between the full text and five lines ending in an
     * ellipsis, with the state kept in expand. If the view has no layout yet, nothing changes and
     * the button keeps the visibility that initData set.
     */
    private void showCheckAll(final TextView view) {
        Layout l = view.getLayout();
        if (l != null) {
            int lines = l.getLineCount();
            if (lines > 0) {
                if (l.getEllipsisCount(lines - 1) > 0) {
                    watchMoreBtn.setVisibility(View.VISIBLE);
                    watchMoreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!expand) {
                                view.setEllipsize(null);
                                view.setSingleLine(false);
                                watchMoreBtn.setText("点击收起");
                                expand = true;
                            } else {
                                view.setMaxLines(5);
                                view.setEllipsize(TextUtils.TruncateAt.END);
                                watchMoreBtn.setText("点击展开");
                                expand = false;
                            }
                        }
                    });
                }else {
                    watchMoreBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * True while the recommendation text is shown in full; it starts collapsed.
     */
    boolean expand = false;

    //测算器返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the calculator's result for request code 1: the loanInfo extra is a JSON string
        // with down_payment, interest, loan_amount and pay_for_month, which are copied into a new
        // HouseLoanBean and redrawn in the pie chart. The total price text stays as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String loanInforStr = data.getStringExtra("loanInfo");
            JSONObject loanInfor = JSONObject.parseObject(loanInforStr);
            float downPayment = loanInfor.getFloat("down_payment");
            float interest = loanInfor.getFloat("interest");
            float loanAmount = loanInfor.getFloat("loan_amount");
            float payForMonth = loanInfor.getFloat("pay_for_month");
            HouseLoanBean houseLoanBean = new HouseLoanBean();
            houseLoanBean.pay_for_month = payForMonth;
            houseLoanBean.interest = interest;
            houseLoanBean.loan_amount = loanAmount;
            houseLoanBean.down_payment = downPayment;
            setData(houseLoanBean);
        }
    }
    /**
     * The picker and its selection callback are built on the first call and then kept; each call
     * rebuilds the option strings, type name plus area in square meters, and shows the picker. A
     * pick whose id differs from typeId updates the area text and typeId and requests that type's
     * rooms, and the answer reaches the handler as message 3.
     */
    private void showOptionsPickerView(final List<HouseTypeBean> list) {
        if (areaPickerView == null) {
            areaPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    selectTypeId = list.get(options1).id;
                    if (selectTypeId != typeId) {
                        areaTV.setText(list.get(options1).type_subname+" "+list.get(options1).type_area+"㎡");
                        typeId = selectTypeId;
                        getHouseRoomNum(selectTypeId);
                    }
                }
            }).setOutSideCancelable(true).build();
        }
        List<String> roomNums = new ArrayList<>();
        for (HouseTypeBean houseTypeBean : list) {
            roomNums.add(houseTypeBean.type_subname+" "+houseTypeBean.type_area+"㎡");
        }
        areaPickerView.setPicker(roomNums);
        areaPickerView.show();
    }
    final void showOptionsRoomNumPicker(final List<HouseLoanBean> list) {
        // rebuilt on every call so the selection callback reads the list currently shown
        roomNumPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                totalPriceTV.setVisibility(View.VISIBLE);
                // Picking a room shows the total price, the pie chart and the calculator link, and
                // makes that room's price the value sent to the calculator.
                pieChart.setVisibility(View.VISIBLE);
                counterTV.setVisibility(View.VISIBLE);
                roomNumTV.setText(list.get(options1).room);
                totalPriceTV.setText((list.get(options1).price / 10000.0F) + "万元");
                totalPrice = list.get(options1).price;
                setData(list.get(options1));
            }
        }).setOutSideCancelable(true).build();
        // An empty list shows a short notice and returns instead of opening an empty picker.
        if(list.size() <=0){
            ToastUtils.show(getApplicationContext(),"暂无楼栋单元信息",2000);
            return;
        }
        List<String> roomNums = new ArrayList<>();
        for (HouseLoanBean houseLoanBean : list) {
            roomNums.add(houseLoanBean.room);
        }
        roomNumPickerView.setPicker(roomNums);
        roomNumPickerView.show();
    }

    /**
     * 查询户型各类
     */
    final void getHouseRoomNum(String houseTypeId){
        // Requests the rooms of one house type; only a 200 status posts the parsed
        // HouseRoomNumPage as message 3, and failures send nothing, so the room text keeps its
        // previous value.
        Commrequest.getHouseRoomNumInfo(getApplicationContext(),houseTypeId,new ResponseListener(){

            @Override
            public void onResponse(BaseJsonBean jsonBean, int statusCode) {
                if(statusCode == 200){
                    JSONObject object = JSON.parseObject(jsonBean.object);
                    Message msg = new Message();
                    HouseRoomNumPage roomPage = JSON.parseObject(object.toJSONString(), HouseRoomNumPage.class);
                    msg.obj = roomPage;
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(BaseJsonBean jsonBean, String message) {

            }
        });
    }

    /**
     * Pager adapter for the building photos: each page is a new center-cropped ImageView loaded
     * from its entry's imgurl. The view itself is the page key, which is why isViewFromObject
     * compares identity and destroyItem removes the object as a view.
     */
    public class MyAdapter extends PagerAdapter {
        private List<HouseImageBean> imagePath;
        private Context context;

        public MyAdapter(Context context, List<HouseImageBean> path) {
            this.context = context;
            this.imagePath = path;
        }

        @Override
        public int getCount() {
            // The page count follows the image list given to the constructor.
            return imagePath.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);//从ViewPager容器中移除指定位置的view
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String path = imagePath.get(position).imgurl;
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageUtils.LoadImage(context, path, iv);
            container.addView(iv);       //将该view加入ViewGroup容器中
            return iv;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        // The map view needs the activity's destroy, resume and pause calls passed on; the
        // location client is stopped only if initData created it.
        super.onDestroy();
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

}
