/*
 * Shows one topic's detail screen: a header with its name and description, and one tab with a list
 * page for each child section. onCreate sets up the status bar and reads the "id" and "jsonUrl"
 * extras, binds the views, then requests the detail from jsonUrl. A 200 or 304 response is parsed
 * into a ZTDetailBean and posted to the handler as message 2. The handler stores the bean in the
 * ztDetailBean field, fills the header and builds the tabs. The share button reads that same
 * field, so sharing only works once the response has been handled. onActivityResult passes results
 * to the share library, and onResume and onPause pair up the page analytics calls.
 */
package com.syrotro.mobile.activity.zhuanti;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.ZTChildListBean;
import com.syrotro.mobile.news.homenews.model.ZTDetailBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.news.zwh.adapter.BaseFragmentAdapter;
import com.syrotro.mobile.news.zwh.fragment.ListFragment;
import com.syrotro.mobile.news.zwh.model.ZWHChildButtonBean;
import com.syrotro.mobile.news.zwh.model.ZWHSubjectIndexBean;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在握专题
 */
public class TYCoordinLayoutZhuanTiActivity2 extends BaseAppActivity implements View.OnClickListener {
    private ImageView navi_back, navi_share;
    private TextView zwh_name, zwh_desc;

    private Toolbar mToolbar;
    TabLayout tabLayout;
    ViewPager mViewPager;
    List<Fragment> mFragments;


    private String code;
    private String detailUrl;
    private SubjectBeanManager subjectBeanManager;

    private LinearLayout button_container;
    private List<ZWHSubjectIndexBean> zwhSubIndexList = new ArrayList<ZWHSubjectIndexBean>();
    private List<ZWHChildButtonBean> zwhButList = new ArrayList<ZWHChildButtonBean>();
    private boolean isSub = false;
    private List<ZTChildListBean> childrenList;
    ZTDetailBean ztDetailBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on API 21 and 22 (21 <= SDK_INT < 23). It turns off the translucent bars, lets
        // the layout extend under the status bar and paints the bar a fixed color.
        if (Build.VERSION.SDK_INT >= 21 && 23 > Build.VERSION.SDK_INT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //在运行时改变状态栏颜色
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        // Runs on every API level after the block above. setSystemUiVisibility replaces the whole
        // flag set rather than adding to it, so afterwards only these two flags are set. The
        // light-status-bar flag only has an effect from API 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.zhuanti_layout_coordinatorlayout2);

        // Must come after setContentView, because initSystemBar looks up a view in the inflated
        // layout.
        initSystemBar();
        subjectBeanManager= SubjectBeanManager.getInstance(this);
        // If the extras are missing, code and detailUrl stay null, and the request below is made
        // with a null url and the cache key "zhuantinull".
        if(getIntent()!=null) {
            code = getIntent().getStringExtra("id");
            detailUrl = getIntent().getStringExtra("jsonUrl");
        }
        initView();
        // Returns before the data arrives, and the screen is filled in later from the handler.
        getZWHDetail(detailUrl);
    }

    /**
     * 在握专题的子fragment
     */
    private void setupViewPager(String[] title,String[] listid) {
        setupViewPager(mViewPager,title,listid);
    }

    /**
     * 在握专题的viewpager将其中的Fragment赋值
     */
    private void setupViewPager(ViewPager viewPager,String[] title,String[] listid) {
        // Creates a new fragment list on each call, pairing title[i] with listid[i]. listid must
        // be at least as long as title. For example, children A and B give two ListFragments and
        // two tabs.
        mFragments = new ArrayList<>();
        for (int i = 0; i < title.length; i++){
            ListFragment fragment = ListFragment.newInstance(title[i], listid[i]);
            mFragments.add(fragment);
        }
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, title));
        // Uses the mViewPager field rather than the parameter, which is the same object when
        // called from the one-argument overload. The tab labels come from the titles handed to the
        // adapter.
        tabLayout.setupWithViewPager(mViewPager);
    }
    private void initSystemBar() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sizes a spacer view in the layout to the status bar height, so the content under it
            // starts below the bar that the fullscreen layout draws over.
            TextView textView=(TextView) findViewById(android.support.v4.R.id.text);
            textView.setHeight(getStatusBarHeight());
        }
    }
    /**
     * 获取通知栏高度
     */
    public  int   getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 在握专题的详情
     */
    private void getZWHDetail(String url) {
        // Builds the cache key from "zhuanti" plus the topic id. Inside the callback, the int
        // parameter named code hides the field of the same name and holds the HTTP status.
        Commrequest.getZTDetail(this, url, "zhuanti" + code , new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int code) {
                // Treats 304 (not modified) the same as 200. Any other status is dropped without a
                // message.
                if (code == 200 || code == 304) {
                    ZTDetailBean ztDetailBean = JSON.parseObject(baseJsonBean.object, ZTDetailBean.class);
                    Message message = new Message();
                    message.obj = ztDetailBean;
                    message.what = 2;
                    // Passes the bean to the handler, which was built with the activity and runs
                    // on that thread's looper, so the views are touched there.
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String Error) {
                //无网络
                ToastUtils.showShort(TYCoordinLayoutZhuanTiActivity2.this, getResources().getString(R.string.no_net));
            }
        });
    }

    /**
     * 根据专题的子栏目初始化tab
     */
    final void getZTDetailChildTab(ZTDetailBean ztDetailBean) {

        // An empty children list gives zero tabs. A null list throws here. For example, children
        // [{name "X", code "1"}, {name "Y", code "2"}] give the titles {"X","Y"} and the list ids
        // {"1","2"}.
        childrenList = ztDetailBean.children;
        String[] title = new String[childrenList.size()];
        String[] listids = new String[childrenList.size()];
        for (int a = 0; a < childrenList.size(); a++) {
            title[a] = childrenList.get(a).name;
            listids[a] = childrenList.get(a).code;
        }
        setupViewPager(title, listids);
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar from the layout becomes the action bar.
        setSupportActionBar(mToolbar);

        navi_back = (ImageView) findViewById(R.id.navi_back);
        navi_back.setOnClickListener(this);
        navi_share = (ImageView) findViewById(R.id.navi_share);
        navi_share.setOnClickListener(this);
        zwh_name = (TextView) findViewById(R.id.zwh_name);
        zwh_desc = (TextView) findViewById(R.id.zwh_desc);
        button_container = (LinearLayout) findViewById(R.id.button_container);

    }

    /**
     * 设置数据的赋值
     */
    final void setDetailData(ZTDetailBean ztDetailBean) {
        zwh_name.setText(ztDetailBean.name);
        zwh_desc.setText(ztDetailBean.description);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_back:
                finish();
                break;
            // ztDetailBean is only assigned when the detail response arrives, so tapping share
            // earlier does nothing.
            case R.id.navi_share://分享
                if (ztDetailBean == null) {
                    break;
                }
                //链接
                UMWeb web = new UMWeb("https://share.example/mobile/view/share_show?source_type=special&source_id=" + code);
                //图片
                UMImage image;
                // Uses head_bg as the thumbnail, joined to the static base url through
                // checkSeparator. A null or empty head_bg falls back to the launcher icon.
                if (ztDetailBean.head_bg != null && !ztDetailBean.head_bg.equals("")){
                    String iconurl = UrlUtil.getStaticUrl(this)+ StringUrlUtil.checkSeparator(ztDetailBean.head_bg);
                    image = new UMImage(this, iconurl );
                }else {
                    image = new UMImage(this, R.mipmap.tb_launcher);
                }
                web.setThumb(image);
                //内容
                web.setDescription(ztDetailBean.description);
                web.setTitle(ztDetailBean.name);
                share(web);
                break;
        }
    }

    /**
     * 分享
     */
    private void share(final UMWeb web) {
        // Opens a centered share board with a cancel button, no page indicator and four target
        // platforms. The result of the share is reported to umShareListener.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);
        new ShareAction(this).withMedia(web)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
                        com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open(config);

    }

    /**
     * onStart and onCancel do nothing. Success and error both record the same "Forward" analytics
     * event and differ only in the toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {//调用成功
            Log.d("plat", "platform" + platform);
            MobclickAgent.onEvent(TYCoordinLayoutZhuanTiActivity2.this,"Forward");
            Toast.makeText(TYCoordinLayoutZhuanTiActivity2.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(TYCoordinLayoutZhuanTiActivity2.this,"Forward");
            Toast.makeText(TYCoordinLayoutZhuanTiActivity2.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share library needs the results of the apps it launched in order to finish and call
        // umShareListener.
        super.onActivityResult(requestCode, resultCode, data);
        //*****-------分享-------****//
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Overrides dispatchMessage, so messages are processed here directly. Only what == 2 is acted
     * on, and any other message is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Stores the bean in the field first, so the share button can use it from now
                    // on.
                    ztDetailBean = (ZTDetailBean) msg.obj;
                    setDetailData(ztDetailBean);
                    getZTDetailChildTab(ztDetailBean);
                    break;

            }
        }
    };

    public void onResume() {
        super.onResume();
        // Starts the "zwhDetail" page timing, which onPause ends with the matching name.
        MobclickAgent.onPageStart("zwhDetail");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zwhDetail");
        MobclickAgent.onPause(this);
    }

}
