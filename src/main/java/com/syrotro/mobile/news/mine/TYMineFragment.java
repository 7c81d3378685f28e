/*
 * Shows the user's own profile screen: a name label, a round avatar and a background photo, plus
 * rows that open the profile, saved items, settings or a share board. The user data it displays
 * comes from the JSON stored under "TB_login" in SPUtils. That data is read once when the view is
 * created, if BaseApp reports a login, and again whenever one of three broadcasts arrives. The
 * receivers are registered on the host activity in onCreateView and unregistered in onDestroy, so
 * both steps use the instances kept in fields. A share tap opens the share board for the page
 * built in initWeb and also reports a share action to the server.
 */
package com.syrotro.mobile.news.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obsalor.JPushHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.Base.fragment.BaseAppFragment;
import com.syrotro.mobile.activity.CollectionListActivity;
import com.syrotro.mobile.activity.UserInfoActivity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.entrys.UserInfo;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.CollectAppActionModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.mine.activity.SettingsActivity;
import com.syrotro.mobile.news.mine.model.UserDataBean;
import com.syrotro.mobile.utils.GlideImageUtils;
import com.syrotro.mobile.utils.SPUtils;

/**
 * 我的Fragment
 *
 */

public class TYMineFragment extends BaseAppFragment implements View.OnClickListener {

    /**
     * me_login is both the name display and the login button; setInfo disables it while user data
     * is shown, so tapping the name does not open the login screen.
     */
    private TextView me_login;
    private View view;
    private ImageView me_image;
    private ImageView bg_photo;
    private RelativeLayout save,settings,profile,share;

    /**
     * Each receiver is kept in a field so that onDestroy unregisters the same instance that was
     * registered on the host activity.
     */
    private NickBroadcastReceiver nickBroadcastReceiver;
    public static final String NICKNOTICE = "com.tbnick.broadcasttest.notice";
    private LoginBroadcastReceiver receiver;
    public static final String LOGIN_NOTICE = "com.tb.broadcasttest.LOGIN_NOTICE";

    private ChangeImageBroadcastReceiver imageBroadcastReceiver;
    public static final String IMAGE_NOTICE = "com.tbimage.broadcasttest.LOGIN_NOTICE";
    /**
     * Shared page built once by initWeb; share() hands it to the board, which works because
     * onCreateView builds it before any click can arrive.
     */
    UMWeb web;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_user2,null);
        // Views are looked up before the receivers are registered, because every broadcast handler
        // writes to me_login, me_image or bg_photo.
        initView();
        loginBroadcastReceiver();
        initWeb();
        return view;
    }

    private void initView() {
        me_login= (TextView) view.findViewById(R.id.me_login);
        me_image= (ImageView) view.findViewById(R.id.me_image);
        profile= (RelativeLayout) view.findViewById(R.id.profile);
        save= (RelativeLayout) view.findViewById(R.id.save);
        share= (RelativeLayout) view.findViewById(R.id.share);
        settings= (RelativeLayout) view.findViewById(R.id.settings);
        bg_photo= (ImageView) view.findViewById(R.id.bg_photo);
        me_login.setOnClickListener(this);
        me_image.setOnClickListener(this);
        profile.setOnClickListener(this);
        save.setOnClickListener(this);
        share.setOnClickListener(this);
        settings.setOnClickListener(this);
        //从本地加载已经登陆的用户信息
        if(BaseApp.isLogin()) {
            // A stored login is shown straight away; otherwise the layout's own defaults stay in
            // place.
            setInfo();
        }
    }

    /**
     * Parses the stored login JSON, copies its token into BaseApp, then fills the name and both
     * images. If nothing is stored, it changes nothing except disabling me_login.
     */
    private void setInfo() {
        me_login.setEnabled(false);
        String userData = (String) SPUtils.get(getActivity(), "TB_login","");
        if(userData!=null&&!userData.equals("")){
            JSONObject tb= JSON.parseObject(userData);
            BaseApp.setToken(tb.getString("token"));
            JSONObject userinfo=tb.getJSONObject("userinfo");
            // The stored imgUrl is relative: a stored "a.png" becomes getStaticUrl(...) + "a.png".
            String imgUrl=UrlUtil.getStaticUrl(getActivity())+userinfo.getString("imgUrl");
            String name=userinfo.getString("name");
            if(!name.isEmpty()){
                me_login.setText(name);
            }else{
                me_login.setText("");
            }
            if(!imgUrl.isEmpty()){
                GlideImageUtils.LoadCircleImage(getActivity(), imgUrl, me_image);
                // Both Glide caches are bypassed, so every call fetches the image again, and a new
                // avatar uploaded under the same URL replaces the old picture.
                Glide.with(this).load(imgUrl).placeholder(R.mipmap.avatar).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache( true).into(bg_photo);
            }else{
                me_image.setImageResource(R.mipmap.avatar);
                // Resource id 0 clears the background image instead of loading a placeholder.
                bg_photo.setImageResource(0);
            }
        }
    }

    private void setNickName(){
        // Parses the same stored JSON into UserDataBean and updates only the label; the images are
        // left untouched.
        UserDataBean data = JSON.parseObject((String)SPUtils.get(getActivity(), "TB_login",""), UserDataBean.class);
        UserInfo userinfo=data.userinfo;
        me_login.setText(userinfo.name);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.me_login:
                int2Activity(getActivity(),UserLoginActivity.class);
                break;
            case R.id.profile:
                // The profile and saved-list rows require a login; without one, the login screen
                // opens instead.
                if(BaseApp.isLogin()){
                    int2Activity(getActivity(),UserInfoActivity.class);
                }else{
                    int2Activity(getActivity(),UserLoginActivity.class);
                }

                break;
            case R.id.save:
                if(BaseApp.isLogin()){
                    int2Activity(getActivity(),CollectionListActivity.class);
                }else{
                    int2Activity(getActivity(),UserLoginActivity.class);
                }

                break;
            case R.id.settings:
                int2Activity(getActivity(),SettingsActivity.class);
                break;
            case R.id.share:
                // The share action is reported as soon as the board opens, whether or not the user
                // actually completes a share.
                share();
                shareDownApp();
                break;
        }
    }

    /**
     * Starts the target class with a plain explicit intent that carries no extras and no request
     * code.
     */
    private void int2Activity(FragmentActivity activity, Class<? extends Activity > clas) {
        startActivity(new Intent(getActivity(),clas));
    }
    //注册广播以便登录后得到  个人信息
    private void loginBroadcastReceiver() {
        //更新昵称
        IntentFilter nickIntentFilter = new IntentFilter(NICKNOTICE);
        // Three separate actions drive three receivers: nickname only, full login state, and
        // avatar only.
        nickBroadcastReceiver = new NickBroadcastReceiver();
        getActivity().registerReceiver(nickBroadcastReceiver, nickIntentFilter);
        //更新其他信息
        IntentFilter intentFilter = new IntentFilter(LOGIN_NOTICE);
        receiver = new LoginBroadcastReceiver();
        getActivity().registerReceiver(receiver, intentFilter);
        //改变头像
        IntentFilter changeImageentFilter = new IntentFilter(IMAGE_NOTICE);
        imageBroadcastReceiver = new ChangeImageBroadcastReceiver();
        getActivity().registerReceiver(imageBroadcastReceiver, changeImageentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three unregister calls pair with the registrations made in onCreateView; a receiver
        // that was never registered would make unregisterReceiver throw.
        getActivity().unregisterReceiver(nickBroadcastReceiver);
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(imageBroadcastReceiver);
    }

    private void share() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);

        // The board lists only the four platforms given here; umShareListener is told the outcome
        // of each attempt.
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open(config);
    }

    private void initWeb() {
        // Title, description, thumbnail and link are fixed, so every share sends the same
        // invitation page.
        web = new UMWeb("https://news.example/mobile/view/share_show?source_type=app_download&source_id=");
        UMImage image = new UMImage(getActivity(), R.mipmap.tb_launcher);
        web.setThumb(image);
        web.setDescription("你的好友推荐你下载安装新闻快报——本地人必备的手机App");
        web.setTitle("新闻快报");

    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media);
            // Success and error both log the same "Forward" event, so the count covers every
            // attempt that reached a result; cancelling logs nothing.
            MobclickAgent.onEvent(getActivity(), "Forward");
            Toast.makeText(getActivity(), share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            MobclickAgent.onEvent(getActivity(), "Forward");
            Toast.makeText(getActivity(), share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish the platform screens it launched on
        // this fragment's behalf.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause, so analytics time this screen only while
        // it is visible.
        MobclickAgent.onPageStart("MineFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }

    class ChangeImageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The "url" extra holds an image path relative to the static base; for example "b.png"
            // loads staticUrl + "b.png" into both image views.
            String imgName = intent.getStringExtra("url");
            String staticUrl = UrlUtil.getStaticUrl(context);
            if(!imgName.isEmpty()){
                GlideImageUtils.LoadCircleImage(getActivity(), staticUrl + imgName, me_image);
                Glide.with(context).load(staticUrl+imgName).placeholder(R.mipmap.avatar).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache( true).into(bg_photo);
            }else{
                // An empty path resets only the avatar; the background photo keeps whatever it
                // last showed.
                me_image.setImageResource(R.mipmap.avatar);
            }
        }
    }

    //接收到用户登录信息后   显示用户信息
    class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //头像
            if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                setInfo();
            } else {
                me_image.setImageResource(R.mipmap.avatar);
                bg_photo.setImageResource(0);
                me_login.setEnabled(true);
                me_login.setText("登录/注册");
            }

        }
    }

    class NickBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The nickname is refreshed only while a token is present, so after a logout no stored
            // name is written back.
            if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                setNickName();
            }
        }
    }

    private void shareDownApp() {

        CollectAppActionModel collectAppActionModel = new CollectAppActionModel();
        collectAppActionModel.action = "share";
        collectAppActionModel.device_id= JPushHelper.getDeviceId(getActivity());
        // A logged-in user is identified by token; otherwise the stored user_id is sent, or an
        // empty string if none is stored, so user_id is never left unset on that path.
        if(BaseApp.isLogin){
            collectAppActionModel.token= BaseApp.getToken();
        }else{
            String user_id = (String) SPUtils.get(getActivity(), "user_id", "");
            if( user_id != null && !user_id.equals("")){
                collectAppActionModel.user_id = user_id;
            }else{
                collectAppActionModel.user_id = "";
            }
        }
        // These fixed values are sent as strings with every share report.
        collectAppActionModel.share_type = "4";
        collectAppActionModel.count = "1";
        // Both callbacks are empty, so the result of the report is never shown to the user and a
        // failure is not retried.
        Commrequest.collectAction(getActivity(),collectAppActionModel,new ResponseListener() {

            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int what) {

            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String errorMessage) {

            }
        });
    }
}
