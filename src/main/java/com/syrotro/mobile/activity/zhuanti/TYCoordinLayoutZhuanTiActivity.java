/*
 * Shows a topic detail screen. On creation it reads a topic id and a detail URL from the launching
 * intent, requests the detail, and on a 200 or 304 reply passes the parsed bean to a Handler. The
 * handler fills the header and turns the bean's children into one list fragment per tab in a
 * ViewPager linked to the TabLayout. The bean kept by the handler is what the share button later
 * reads to build a web share card. Closing the screen and sharing each send a fire-and-forget
 * action report carrying the topic code, and analytics page tracking is paired across onResume and
 * onPause.
 */
package com.syrotro.mobile.activity.zhuanti;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obsalor.DeviceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.GlideUtils;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.ZTChildListBean;
import com.syrotro.mobile.news.homenews.model.ZTDetailBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;
import com.syrotro.mobile.news.zwh.adapter.BaseFragmentAdapter;
import com.syrotro.mobile.news.zwh.fragment.ListFragment;
import com.syrotro.mobile.news.zwh.model.ZWHChildButtonBean;
import com.syrotro.mobile.news.zwh.model.ZWHSubjectIndexBean;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情页
 * 专题的子频道对应子Fragment
 */
public class TYCoordinLayoutZhuanTiActivity extends BaseAppActivity implements View.OnClickListener {
    private SubjectBeanManager subjectBeanManager;
    private Toolbar mToolbar;

    ViewPager mViewPager;
    TabLayout tabLayout;
    List<Fragment> mFragments;
    private List<ZTChildListBean> childrenList;
    private ImageView navi_back;
    private ImageView navi_share;
    private ImageView zwh_logo;
    private TextView zwh_name;
    private TextView zwh_desc;
    private ImageView bg_img;
    private LinearLayout button_container;
    private List<ZWHSubjectIndexBean> zwhSubIndexList = new ArrayList<ZWHSubjectIndexBean>();
    private List<ZWHChildButtonBean> zwhButList = new ArrayList<ZWHChildButtonBean>();
    private boolean isSub = false;
    private String code;
    private String detailUrl;
    /**
     * Written only by the handler when the detail reply arrives, and stays null until then.
     * onClick reads it to build the share card.
     */
    ZTDetailBean ztDetailBean;
    /**
     * Created in a field initializer while the activity is constructed on the main thread, so it
     * runs on the main looper and may touch views. The network callback sends what=2 with the
     * parsed bean, and any other message is ignored. The header is filled before the tabs are
     * built.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 2: // 专题详情数据已返回
                    ztDetailBean = (ZTDetailBean) msg.obj;
                    setDetailData(ztDetailBean);
                    getZTDetailChildTab(ztDetailBean);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuanti_layout_coordinatorlayout);
        subjectBeanManager = SubjectBeanManager.getInstance(this);
        if (getIntent() != null) {
            // The "id" extra is the topic code used in the request, the share link and both action
            // reports. A missing extra leaves it null.
            code = getIntent().getStringExtra("id");
            detailUrl = getIntent().getStringExtra("jsonUrl");
        }
        // The views must be looked up before the request starts, because the handler writes into
        // them once the reply comes back.
        initView();
        getZWHDetail(detailUrl);
    }

    private void setupViewPager(String[] typeName,String[] typeCode) {
        setupViewPager(mViewPager, typeName,typeCode);
    }

    /**
     * Builds one ListFragment per index, pairing typeName[i] with typeCode[i], so typeCode must be
     * at least as long as typeName. The fragment list is rebuilt on every call. setupWithViewPager
     * runs after the adapter is set so the tabs are made from that adapter. typeName is passed to
     * the adapter alongside the fragments.
     */
    private void setupViewPager(ViewPager viewPager, String[] typeName, String[] typeCode) {
        mFragments = new ArrayList<Fragment>();
        for(int i = 0; i < typeName.length; i++) {
            ListFragment fragment = ListFragment
                    .newInstance(typeName[i], typeCode[i]);
            mFragments.add(fragment);
        }
        viewPager.setAdapter(new BaseFragmentAdapter(
                getSupportFragmentManager(), mFragments, typeName));
        tabLayout.setupWithViewPager(mViewPager);

    }

    private void getZWHDetail(String detailUrl) {
        // The third argument is "zhuanti" followed by the topic code.
        Commrequest.getZTDetail(this, detailUrl, "zhuanti"+code, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean statusInfo, int protocalID) {
                // Both 200 and 304 are parsed from statusInfo.object. Any other status code does
                // nothing, leaving the header unfilled and no tabs.
                if (protocalID == 200 || protocalID == 304) {
                    ZTDetailBean ztDetailBean = JSON.parseObject(statusInfo.object, ZTDetailBean.class);
                    Message msg = new Message();
                    msg.obj = ztDetailBean;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(BaseJsonBean statusInfo, String errorMsg) {
                // Any failure shows only the no-network toast, and no retry is made.
                ToastUtils.showShort(TYCoordinLayoutZhuanTiActivity.this, getResources().getString(R.string.no_net));
            }
        });
    }

    /**
     * Splits the children into parallel name and code arrays by index. For example, children
     * [A/a1, B/b2] become names {"A","B"} and codes {"a1","b2"}. That gives two tabs titled from
     * the names, each holding a fragment built for its code. An empty child list gives zero
     * fragments.
     */
    final void getZTDetailChildTab(ZTDetailBean ztDetailBean) {
        childrenList = ztDetailBean.children;
        String[] typeNames = new String[childrenList.size()];
        String[] typeCode = new String[childrenList.size()];
        for (int i = 0; i < childrenList.size(); i++) {
            typeNames[i] = childrenList.get(i).name;
            typeCode[i] = childrenList.get(i).code;
        }
        setupViewPager(typeNames,typeCode);
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        navi_back = (ImageView) findViewById(R.id.navi_back);
        navi_back.setOnClickListener(this);
        navi_share = (ImageView) findViewById(R.id.navi_share);
        navi_share.setOnClickListener(this);


        zwh_logo = (ImageView) findViewById(R.id.zwh_logo);
        zwh_name = (TextView) findViewById(R.id.zwh_name);
        zwh_desc = (TextView) findViewById(R.id.zwh_desc);
        bg_img = (ImageView) findViewById(R.id.bg_img);

        button_container = (LinearLayout) findViewById(R.id.button_container);
    }

    /**
     * In no-picture reading mode the default images are set directly and nothing is loaded.
     * Otherwise each URL is the static base URL plus the path returned by checkSeparator, with the
     * default image passed to the loader as a fallback.
     */
    final void setDetailData(ZTDetailBean ztDetailBean) {
        String staticurl = UrlUtil.getStaticUrl(this);
        String bgurl = StringUrlUtil.checkSeparator(ztDetailBean.head_bg);
        if (ReadNoPicMode.isReadNoPicMode(this)) {
            bg_img.setImageResource(R.mipmap.default_large_image);
        } else {
            GlideUtils.loadImage(TYCoordinLayoutZhuanTiActivity.this, staticurl + bgurl, bg_img, R.mipmap.default_large_image);
        }

        String logourl = StringUrlUtil.checkSeparator(ztDetailBean.head_bg);
        if (ReadNoPicMode.isReadNoPicMode(this)) {
            zwh_logo.setImageResource(R.mipmap.zwh_default);
        } else {
            GlideUtils.loadImage(TYCoordinLayoutZhuanTiActivity.this, staticurl + logourl, zwh_logo, R.mipmap.zwh_default);
        }

        zwh_name.setText(ztDetailBean.name);
        zwh_desc.setText(ztDetailBean.description);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_back:
                closeSpecial();
                finish();
                break;
            case R.id.navi_share:
                // The share link carries only the topic code. It is built before the null check,
                // so a share attempted before the detail loads builds a link and then drops it.
                UMWeb web = new UMWeb(
                        "https://share.example/mobile/view/share_show?source_type=special&source_id="
                                + code);


                UMImage thumb;

                // ztDetailBean is set only once the detail response has been handled, so tapping
                // share before then does nothing.
                if (ztDetailBean == null) {
                    break;
                }
                // A head_bg that is null or empty falls back to the bundled launcher icon as the
                // thumbnail. Otherwise the same static-URL join used for the header is applied.
                if (ztDetailBean.head_bg != null && !ztDetailBean.head_bg.equals("")) {
                    String staticUrl = UrlUtil.getStaticUrl(this);
                    String images = StringUrlUtil.checkSeparator(ztDetailBean.head_bg);
                    String strurl = staticUrl + images;
                    thumb = new UMImage(this, strurl);
                } else {
                    thumb = new UMImage(this, R.mipmap.tb_launcher);
                }

                web.setThumb(thumb);

                // A null or empty name becomes an empty title rather than being left unset.
                String title = ztDetailBean.name;
                if (title != null && !title.equals("")) {
                    web.setTitle(title);
                } else {
                    web.setTitle("");
                }

                String description = ztDetailBean.description;
                // Long descriptions are cut to their first 50 characters. For example, an
                // 80-character description shares characters 0 to 49, while one of 30 characters
                // is shared whole. An empty or null description falls back to the title, which may
                // itself be null.
                if (description != null && !description.equals("")) {
                    web.setDescription(description);
                    if (description.length() > 50) {
                        web.setDescription(description.substring(0, 50));
                    } else {
                        web.setDescription(description);
                    }
                } else {
                    web.setDescription(title);
                }

                // The share report goes out as soon as the board opens, before the user picks a
                // platform or the share finishes, so a cancelled share is still reported.
                share(web);
                shareStory();
                break;
        }
    }


    /**
     * Opens a centred share board with a cancel button and no indicator, offering WeChat, WeChat
     * Moments, Sina Weibo and QQ. The outcome is delivered to umShareListener.
     */
    private void share(UMWeb web) {

        ShareBoardConfig shareBoard = new ShareBoardConfig();
        shareBoard.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        shareBoard.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        shareBoard.setCancelButtonVisibility(true);
        shareBoard.setIndicatorVisibility(false);

        new ShareAction(TYCoordinLayoutZhuanTiActivity.this).withMedia(web)
                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open(shareBoard);
    }



    /**
     * onStart and onCancel do nothing. onResult and onError both record the same "Forward"
     * analytics event, so success and failure are not told apart there. Each also shows a short
     * toast prefixed with the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            MobclickAgent.onEvent(TYCoordinLayoutZhuanTiActivity.this, "Forward");

            Toast.makeText(TYCoordinLayoutZhuanTiActivity.this, platform + " \u5206\u4eab\u6210\u529f\u5566", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            MobclickAgent.onEvent(TYCoordinLayoutZhuanTiActivity.this, "Forward");

            Toast.makeText(TYCoordinLayoutZhuanTiActivity.this, platform + " \u5206\u4eab\u5931\u8d25\u5566", Toast.LENGTH_SHORT).show();
            // Only a non-null throwable's message is logged.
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
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share API, which needs it to finish shares that went
        // through a platform app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same "zwhDetail" name and must stay
        // paired.
        MobclickAgent.onPageStart("zwhDetail");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zwhDetail");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // The close report is sent after the default back handling has started finishing the
        // activity. The back icon reports before calling finish(), so both exits report once.
        super.onBackPressed();
        closeSpecial();
    }

    /**
     * 上报关闭专题行为
     */
    private void closeSpecial() {
        // When logged in, only the token is set and user_id is left unset. When logged out,
        // user_id comes from shared preferences, with a missing or empty value sent as "". data_id
        // is the topic code and count is always "1".
        CollectAppActionModel model = new CollectAppActionModel();
        model.action = "close_special";
        model.device_id = DeviceUtil.getDeviceId(this);
        if (BaseApp.isLogin) {
            model.token = BaseApp.getToken();
        } else {
            String user_id = (String) SPUtils.get(this, "user_id", "");
            if (user_id == null || user_id.equals("")) {
                model.user_id = "";
            } else {
                model.user_id = user_id;
            }
        }
        model.data_id = code;
        model.count = "1";

        // Fire-and-forget: both callbacks are empty, so a failed report is neither retried nor
        // shown to the user.
        Commrequest.collectAction(this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean statusInfo, int protocalID) {
            }

            @Override
            public void onFailure(BaseJsonBean statusInfo, String ErrorMsg) {
            }
        });
    }

    /**
     * 上报分享行为
     */
    private void shareStory() {
        // Identity is filled the same way as in closeSpecial, and share_type is set to "1". The
        // report is sent with empty callbacks, so failures are silently dropped.
        CollectAppActionModel model = new CollectAppActionModel();
        model.action = "share";
        model.device_id = DeviceUtil.getDeviceId(this);
        if (BaseApp.isLogin) {
            model.token = BaseApp.getToken();
        } else {
            String user_id = (String) SPUtils.get(this, "user_id", "");
            if (user_id == null || user_id.equals("")) {
                model.user_id = "";
            } else {
                model.user_id = user_id;
            }
        }
        model.share_type = "1";
        model.data_id = code;
        model.count = "1";

        Commrequest.collectAction(this, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean statusInfo, int protocalID) {
            }

            @Override
            public void onFailure(BaseJsonBean statusInfo, String ErrorMsg) {
            }
        });
    }
}
