/*
 * Builds the home news screen: a swipeable pager of column tabs whose column list comes from JSON
 * stored in shared preferences. On the first view creation, checkConfigFile decides from three
 * stored values which configs to fetch through AppConfigUtil. When the subject and home configs
 * are both present, it refreshes the local subject table and builds the tabs at once. setHomeTab
 * parses the home config and posts it to the Handler, which turns each item into a SubjectBean and
 * passes the list to setNewTab. setNewTab keeps tabNames, codes and mFragments in the same order,
 * so one pager position indexes all three, and page selection reports that column code as an
 * "open_subject" action. The header holds a search button and a QR scanner that needs the camera
 * permission; a scan result opens in a web window.
 */
package com.syrotro.mobile.news.homenews;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsalor.DeviceUtils;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.syrotro.logging.Logger;
import com.syrotro.logging.LoggerFactory;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.adapter.MainPagerAdapter;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.house.fragment.TYHousePropertyFragment;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.news.AppConfigUtil;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.SubjectBean;
import com.syrotro.mobile.news.homenews.fragment.GaoxinSubListNewsFragment;
import com.syrotro.mobile.news.homenews.fragment.TYHotNewsFragment;
import com.syrotro.mobile.news.homenews.fragment.TYPublicNewsFragment;
import com.syrotro.mobile.news.homenews.fragment.TYVideoVideoNewsFragment;
import com.syrotro.mobile.news.search.SearchNewActivity;
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.news.zwh.TYZWHZWHNewsFragment;
import com.syrotro.mobile.ui.widegt.PagerSlidingTabStrip;
import com.syrotro.mobile.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class TYNewsFragment extends BaseAppFragment{

    Logger log = LoggerFactory.getLogger();
    /**
     * The inflated root is cached for the fragment's lifetime, so the pager, tabs and listeners
     * are built once and reused when the view is requested again.
     */
    private View mVRoot;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    private MainPagerAdapter mAdapter;
    /**
     * Set by both onPageSelected and onPageScrolled, so during a drag it can hold the page under
     * the left edge rather than the page that ends up selected.
     */
    int currentIndex = 0;
    private ImageView news_search;
    private ImageView scan_view;
    private SubjectBeanManager subjectBeanManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only while no root is cached, so initView, the subject-table refresh and the
        // config check happen once per fragment instance, not on every view recreation.
        if (mVRoot == null){
            mVRoot = inflater.inflate(R.layout.newsfragment_top_page, null);
            initView();
            subjectBeanManager = SubjectBeanManager.getInstance(getActivity());
            checkConfigFile();
        }
        // A view may have only one parent, and adding one that still has a parent throws, so the
        // cached root is detached from its old container before being returned.
        ViewGroup parent = (ViewGroup) mVRoot.getParent();
        if ( null != parent ) {
            parent.removeView(mVRoot);
        }
        return mVRoot;
    }

    private void initView(){
        news_search = (ImageView)mVRoot.findViewById(R.id.news_search);
        scan_view = (ImageView)mVRoot.findViewById(R.id.scan_view);
        mViewPager = (ViewPager) mVRoot.findViewById(R.id.id_viewpager);
        dm = getResources().getDisplayMetrics();
        tabs = (PagerSlidingTabStrip) mVRoot.findViewById(R.id.tabs);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {
                log.debug("onPageSelected, arg0: " + position);
                currentIndex = position;
                // Position maps straight into codes, which setNewTab fills in page order;
                // selecting page 2 reports codes.get(2).
                startSubject(codes, position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                log.debug("onPageScrolled, arg0: " + position);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                log.debug("onPageScrollStateChanged, arg0: " + state);
            }
        });

        news_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加搜索框
                Intent intent = new Intent(getActivity(), SearchNewActivity.class);
                startActivity(intent);
            }
        });

        scan_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing, this only asks for it with request code 1; the
                // scanner starts on a tap made while the permission is granted.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限，申请权限。
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA}, 1);

                } else {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    // Request code 0 is passed, but onActivityResult checks only the result code.
                    startActivityForResult(intent, 0);
                }
            }
        });

    }

    //setTabs
    private ArrayList<String> tabNames = new ArrayList<String>();
    ArrayList<String> codes = new ArrayList<String>();
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Items with mode "normal_list" or "sub_list" get list fragments unless their code is
     * "baoliao". Items with a null or empty mode map by code to four fixed fragments, and any
     * other mode or code gets no tab. For example, [tou_tiao with no mode, baoliao normal_list,
     * local normal_list] yields two tabs, hot and public, with codes [tou_tiao, local]. Entries
     * are appended to the existing field lists, which are never cleared here.
     */
    final void setNewTab(List<SubjectBean> list) {
        for (int i = 0; i < list.size(); i++) {
            SubjectBean subjectBean  = list.get(i);
            String mode = subjectBean.getMode();
            if (mode != null && !mode.equals("")) {
                if (mode.equals("normal_list")) {
                    // getCode() must be non-null for every item that has a mode, because equals is
                    // called on it directly.
                    if (!subjectBean.getCode().equals("baoliao")) {
                        tabNames.add(subjectBean.getName());
                        TYPublicNewsFragment pnFragment = TYPublicNewsFragment.newInstance(subjectBean.getName(), subjectBean.getCode());
                        mFragments.add(pnFragment);
                        codes.add(subjectBean.getCode());
                    }

                } else if (mode.equals("sub_list")) {
                    if (!subjectBean.getCode().equals("baoliao")) {
                        tabNames.add(subjectBean.getName());
                        GaoxinSubListNewsFragment pnFragment = GaoxinSubListNewsFragment.newInstance(subjectBean.getCode());
                        mFragments.add(pnFragment);
                        codes.add(subjectBean.getCode());
                    }
                }
            } else {
                // With no mode, the tab type depends only on the code, so the code must also be
                // non-null here.
                if (subjectBean.getCode().equals("tou_tiao")) {
                    tabNames.add(subjectBean.getName());
                    TYHotNewsFragment hotFragment = new TYHotNewsFragment();
                    mFragments.add(hotFragment);
                    codes.add(subjectBean.getCode());
                } else if (subjectBean.getCode().equals("zhibo")) {
                    tabNames.add(subjectBean.getName());
                    TYVideoVideoNewsFragment videoNewsFragment = new TYVideoVideoNewsFragment();
                    mFragments.add(videoNewsFragment);
                    codes.add(subjectBean.getCode());
                } else if (subjectBean.getCode().equals("zwh")) { //兼容政务号
                    tabNames.add(subjectBean.getName());
                    TYZWHZWHNewsFragment zwhNewsFragment = new TYZWHZWHNewsFragment();
                    mFragments.add(zwhNewsFragment);
                    codes.add(subjectBean.getCode());
                }else if (subjectBean.getCode().equals("fc")) {
                    tabNames.add(subjectBean.getName());
                    TYHousePropertyFragment housePropertyFragment = new TYHousePropertyFragment();
                    mFragments.add(housePropertyFragment);
                    codes.add(subjectBean.getCode());
                }
            }
        }
        // The adapter gets fresh lists with the same elements, so later additions to the fields do
        // not change the adapter's contents.
        ArrayList<String> names = new ArrayList<>();
        names.addAll(tabNames);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.addAll(mFragments);
        // Pages are managed by the activity's fragment manager rather than this fragment's child
        // manager.
        mAdapter = new MainPagerAdapter(getActivity().getSupportFragmentManager(), fragments, names);

        mViewPager.setAdapter(mAdapter);
        tabs.setViewPager(mViewPager);
        tabs.setEnabled(true);
        // The pager is put back on the first tab each time the tabs are rebuilt.
        mViewPager.setCurrentItem(0);//设置此刻显示的Tab
    }


    //首页栏目配置设置
    private Handler handler = new Handler() {
        // Overriding dispatchMessage means every message comes here directly. Only what == 1 is
        // acted on, and its obj must be the "list" JSONArray from setHomeTab.
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    JSONArray array = (JSONArray) msg.obj;
                    // Each element goes through a JSON string round trip so fastjson can bind it
                    // to SubjectBean. The results are appended to sbList, which is never cleared,
                    // so a second message would add duplicate columns.
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String jsonString = object.toJSONString();
                        SubjectBean subjectBean = JSON.parseObject(jsonString, SubjectBean.class);
                        sbList.add(subjectBean);
                    }
                    setNewTab(sbList);
                    break;
            }
        }
    };


    //首页栏目配置
    ArrayList<SubjectBean> sbList = new ArrayList<>();
    /**
     * Expects the stored value to be an object with a "list" array and returns quietly when
     * nothing is stored. Tab building is posted through the handler, so it runs as a later message
     * rather than inside this call.
     */
    private void setHomeTab() {

        String configValue = (String) SPUtils.get(getActivity(), "home_index_config", "");
        if (configValue.isEmpty()) {
            return;
        }
        JSONObject object = JSON.parseObject(configValue);
        // If the "list" key is absent, array is null, and the handler fails at array.size().
        JSONArray array = object.getJSONArray("list");
        Message message = new Message();
        message.obj = array;
        message.what = 1;
        handler.sendMessage(message);
    }

    //栏目访问量统计
    final void startSubject(List<String> codes, int i){
        // Builds one visit record per tab selection and sends it with an empty listener, so
        // success and failure are both ignored.
        CollectAppActionModel collectAppActionModel = new CollectAppActionModel();
        collectAppActionModel.action = "open_subject";                                                                        //固定
        collectAppActionModel.device_id = DeviceUtils.getDeviceId(getActivity());                                    //获取一个设备Id
        // A logged-in user is identified by token; otherwise the stored user_id is sent, or an
        // empty string when none is stored, so user_id is never null in that branch.
        boolean isLogin = BaseApp.isLogin;
        if (isLogin) {
            collectAppActionModel.token = BaseApp.getToken();                                                                   //如果在登录了，就传递此字段
        } else {
            String user_id = (String) SPUtils.get(getActivity(), "user_id", "");
            if (user_id != null && !user_id.equals("")) {
                collectAppActionModel.user_id = user_id;
            } else {
                collectAppActionModel.user_id = "";
            }
        }
        // i must be a valid index into codes, which holds when it comes from a pager page built by
        // setNewTab.
        collectAppActionModel.data_id = codes.get(i);                                                    //栏目code
        collectAppActionModel.count = "1";
        Commrequest.collectAction(getActivity(), collectAppActionModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int resultType) {

            }

            @Override
            public void onFailure(BaseJsonBean response, String errorCode) {

            }
        });
    }

    /**
     * Sizes are converted to pixels with the screen's display metrics and truncated by the int
     * cast. At density 3, the 4 dp indicator becomes 12 px, and the 16 sp text becomes 16 ×
     * scaledDensity.
     */
    private void setTabsValue() {
        // 设置是否占满
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));

        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, dm));

        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#ffffff"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#cd020a"));
        // 设置正常Tab文字的颜色
        tabs.setTextColor(Color.parseColor("#999999"));

        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //返回二维码结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. An OK result with extras opens the "result" string as
        // web content, and a missing key passes null on to WebActivity.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("result");
                WebActivity.openWebWindowByContent(getContext(),result,"","");
            }
        }
    }

    /**
     * It covers four cases. With no "config" stored, it fetches config, subject and home. With
     * config but no subject_config, it fetches subject and home. With both but no
     * home_index_config, it stores the subjects and fetches home. With all three, it stores the
     * subjects and builds the tabs. In every fetch case no tabs are built by this method.
     */
    private void checkConfigFile() {

        AppConfigUtil configUtil = new AppConfigUtil(getActivity());
        //第一步判断应用是否创建
        String configValue = (String) SPUtils.get(getActivity(), "config", "");
        //已创建
        if (!configValue.isEmpty()) {
            //第二步 判断subject配置文件是否存在
            String subjectConfigValue = (String) SPUtils.get(getActivity(), "subject_config", "");
            //存在
            if (!subjectConfigValue.isEmpty()) {
                // The stored subject config is written to the local table before the home config
                // is read, so the table is current before the tabs are built.
                inserData(subjectConfigValue);

                //第三步 判断热门栏目配置文件是否存在
                String homeIndexConfigValue = (String) SPUtils.get(getActivity(), "home_index_config", "");
                //不存在
                if (homeIndexConfigValue.isEmpty()) {
                    configUtil.getHomeIndex();
                } else {
                    //获取热门配置文件成功后，设置热门配置栏目
                    setHomeTab();
                }
            } else {
                //热门栏目配置和热门栏目分类配置都需要重新获取
                configUtil.getSubjectIndex();
                configUtil.getHomeIndex();
            }
        } else {
            //接口获取失败，声明需要重新获取接口配置
            configUtil.getConfig();
            //获取热门栏目配置
            configUtil.getSubjectIndex();
            //获取热门栏目分类
            configUtil.getHomeIndex();

        }
        //检测是否需要更新接口的配置文件
        checkIsUpdateData();
    }

    /**
     * Replaces the whole subject table: every row is deleted first, then the parsed "list" items
     * are inserted. A config without "list" fails after the delete, leaving the table empty.
     */
    private void inserData(String subjectConfigValue) {
        subjectBeanManager.deleteAll();
        JSONObject object = JSON.parseObject(subjectConfigValue);
        JSONArray array = object.getJSONArray("list");
        List<SQLiteSubjectBean> sbList = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject jobj = array.getJSONObject(i);
            String jsonString = jobj.toJSONString();
            sbList.add(JSON.parseObject(jsonString, SQLiteSubjectBean.class));
        }
        subjectBeanManager.insert(sbList);
    }

    /**
     * Runs after every config check whatever the branch, firing two requests whose listeners are
     * empty.
     */
    private void checkIsUpdateData() {
        //获取回显数据
        getMoreZWHTypeMenu();
        //获取政务首页初始化的数据
        getZWHIndex();
    }

    private void getMoreZWHTypeMenu() {
        // The string passed here is a key the request uses; nothing is done with the response in
        // this fragment.
        Commrequest.getMoreZWWHMenu(getActivity(), "zwhSearchTypeList", new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int resultType) {

            }

            @Override
            public void onFailure(BaseJsonBean response, String errorCode) {

            }
        });
    }

    private void getZWHIndex() {
        //获取政务首页数据
        Commrequest.getZWHIndex(getActivity(), "zwhIndex", new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int resultType) {

            }

            @Override
            public void onFailure(BaseJsonBean response, String errorCode) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause under the same name, so each visible
        // stretch of the fragment counts as one page view.
        MobclickAgent.onPageStart("NewsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsFragment");
    }
}
