/*
 * Screen for writing and sending a tip, made up of text with a saved draft, up to nine photos, an
 * optional location and an anonymous flag. ContentTextWatcher, PhotoItemClickListener and
 * PublishResultCallback hold this activity and use its package-private views and fields directly.
 * Photos and the location come back through onActivityResult, and the location screen opens only
 * after a permission check on API 23 and up. Tapping save builds a multipart POST in
 * publishBaoliao; the callback hides the overlay and, on success, clears the draft, broadcasts a
 * refresh and closes the screen.
 */
package com.syrotro.mobile.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivono.LocationActivity;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.ui.photoPick.PhotoAdapter;
import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.xutils.x;

/**
 * 描述：提交爆料窗口
 */
public class PublishBaoliaoActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Overlay shown while the publish request runs; PublishResultCallback hides it on success,
     * error or cancel.
     */
    FrameLayout loading;

    EditText feedback_content;  //爆料内容

    private TextView user_location; //所在位置
    private CheckedTextView hide_name; //是否匿名
    /**
     * Package-private because ContentTextWatcher recolors it and PublishResultCallback turns it
     * back on after a request.
     */
    TextView profile_save;

    TextView user_feedback_num; //字数统计

    private ImageView nav_back;  //返回

    private PhotoAdapter photoAdapter;

    /**
     * Request code for LocationActivity; its result is matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x123;
    /**
     * Written by the AndPermission handlers below and read by PhotoItemClickListener before it
     * opens the picker; false until a grant arrives.
     */
    boolean isPermissionOK = false;

    /**
     * Equals 400, the code PhotoItemClickListener passes to AndPermission, so the annotated
     * handlers receive that request.
     */
    private static final int REQUEST_CODE_CAMERA = 0x190;
    /**
     * Paths of the chosen photos. PhotoAdapter is given this same list object, so it is only
     * cleared and refilled in place and never reassigned.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    private static final int CHAR_MAX_NUM = 500;//最大字数限制

    //需要申请的权限，申请不到无法定位
    private String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and 22 the status bar is made opaque with a fixed color; the light-status-bar
        // flag set next only takes effect from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        // This call replaces the visibility flags set above instead of adding to them, so on every
        // API level the final flags are full-screen layout plus light status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.publish_baoliao_layout);
        //沉浸状态栏
        Activity activity = PublishBaoliaoActivity.this;
        ViewGroup contentFrameLayout = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        // The root of the inflated layout is handed to InitSystemBar, so setContentView must run
        // first.
        View parentView = contentFrameLayout.getChildAt(0);
        InitSystemBar.initSystemBar(activity, parentView);
        initView();
    }

    private void initView(){
        loading = (FrameLayout) findViewById(R.id.loading);

        profile_save = (TextView) findViewById(R.id.profile_save);
        profile_save.setOnClickListener(PublishBaoliaoActivity.this);
        hide_name = (CheckedTextView) findViewById(R.id.hide_name);
        hide_name.setChecked(false); //默认不隐藏
        hide_name.setOnClickListener(PublishBaoliaoActivity.this);
        user_location = (TextView) findViewById(R.id.user_location);
        user_location.setOnClickListener(PublishBaoliaoActivity.this);
        feedback_content = (EditText) findViewById(R.id.feedback_content);
        user_feedback_num = (TextView) findViewById(R.id.user_feedback_num);

        nav_back = (ImageView) findViewById(R.id.nav_back);
        nav_back.setOnClickListener(PublishBaoliaoActivity.this);

        // Restores a draft saved by ContentTextWatcher. The watcher is attached only afterwards,
        // so the restored text is not re-saved, trimmed or counted until the next edit.
        String content = (String) SPUtils.get(PublishBaoliaoActivity.this, "baoliao_content","");
        if(!content.equals("") && content != null){
            feedback_content.setText(content);
            feedback_content.setSelection(content.length());
        }
        feedback_content.addTextChangedListener(new ContentTextWatcher(this));

        //初始化相册列表
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        //布局管理器
        photoAdapter = new PhotoAdapter(PublishBaoliaoActivity.this, selectedPhotos);
        // Four columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoAdapter);
        //点击事件
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(PublishBaoliaoActivity.this ,new PhotoItemClickListener(this)));

    }

    /**
     * Enabled whenever the field holds at least one character; ContentTextWatcher.afterTextChanged
     * calls this on every edit.
     */
    final void updateLoginBtn() {
        boolean enabled = feedback_content.getText().length() > 0;
        profile_save.setEnabled(enabled);
    }

    final void chosePic(int position) {

        // 类型1为添加图片项
        if (photoAdapter.getItemViewType(position) == 1) {
            // Starts the picker with the current selection already checked and a cap of nine; the
            // returned list replaces selectedPhotos in onActivityResult.
            PhotoPicker.builder()
                    .setPhotoCount(9)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .setSelected(selectedPhotos)
                    .start(PublishBaoliaoActivity.this);
        } else {
            // Any other cell opens a preview of the whole selection at the tapped index; its
            // result comes back through the same onActivityResult branch as the picker.
            PhotoPreview.builder()
                    .setPhotos(selectedPhotos)
                    .setCurrentItem(position)
                    .start(PublishBaoliaoActivity.this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 选择图片或预览图片返回
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Cleared even when no list came back, so a RESULT_OK without the extra empties the
            // grid.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }

        //获取地理位置
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                String positionStrLoc = data.getStringExtra("position");
                if (positionStrLoc != null && !positionStrLoc.equals("")) {
                    if (positionStrLoc.equals("不显示位置")) {
                        user_location.setText("所在位置");
                    } else {
                        user_location.setText(positionStrLoc);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back: //返回上一界面
                finish();
                break;
            case R.id.hide_name: //隐藏姓名
                hide_name.toggle();
                break;
            case R.id.user_location: //所在位置
                // Runtime permissions exist only from API 23; older versions go straight to the
                // location screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //开始请求权限
                    requestNeedPermission();
                } else {
                    goToLocation();
                }
                break;
            case R.id.profile_save:
                //发布爆料内容到后台
                String content = feedback_content.getText().toString();
                // Empty text does nothing.
                if(content == null || content.equals("")){

                }else{
                    if(NetWorkUtil.isNetworkAvailable(PublishBaoliaoActivity.this)){
                        // Disabled before sending so repeated taps cannot post twice;
                        // PublishResultCallback turns it back on when a response item or an error
                        // comes back.
                        profile_save.setEnabled(false);
                        publishBaoliao();
                    }else{
                        ToastUtils.showShort(PublishBaoliaoActivity.this, getResources().getString(R.string.no_net));
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * @描述: 申请读写相册和相机权限的回调
     */
    @PermissionNo(REQUEST_CODE_CAMERA)
    private void getCalendarNo(List<String> permissions) {
        // Refusal of the request sent with code 400 by PhotoItemClickListener; clearing the flag
        // keeps later photo taps from opening the picker.
        isPermissionOK = false;

    }
    /**
     * Grant for the same request; once this is set, photo taps pass the isPermissionOK check and
     * reach chosePic.
     */
    @PermissionYes(REQUEST_CODE_CAMERA)
    private void getCalendarYes(List<String> permissions) {
        isPermissionOK = true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //读写权限
        if (requestCode == REQUEST_CODE_CAMERA) {
            // AndPermission 1.0.7 asks through its own PermissionActivity and calls the annotated
            // handlers above on the callback given with the request (PhotoItemClickListener),
            // so nothing is handed on from here.
        }

        // Location permissions are requested with request code 0 (requestNeedPermission).
        boolean isPermission = false;
        // isPermission ends up true when some permission was denied. With an empty grantResults no
        // denial is found, and the location screen opens.
        boolean canAskAgain = false;
        if (requestCode == 0) {
            if (requestCode == 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // The message shows the numeric grant result, not the permission name. A
                        // denial requests the permissions again, unless the user chose not to be
                        // asked again.
                        Toast.makeText(this, "拒绝" + grantResults[i] + "权限会导致定位失败！", Toast.LENGTH_LONG).show();
                        isPermission = true;
                        // Only the first denied permission is checked, because the loop breaks
                        // right after it.
                        canAskAgain = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        break;
                    }
                }
                if (isPermission) {
                    if (canAskAgain) {
                        requestNeedPermission();
                    }
                } else {
                    goToLocation();
                }
            }
        }


    }

    //发布爆料
    private void publishBaoliao(){
        // Shown before the request starts; each of onSuccess, onError and onCancelled in
        // PublishResultCallback hides it again.
        loading.setVisibility(View.VISIBLE);
        String content = feedback_content.getText().toString();

        String mServiceUrl = UrlUtil.getApiUrl(PublishBaoliaoActivity.this);

        // Base URL from UrlUtil plus the save path; the body is multipart so text fields and image
        // files travel together.
        org.xutils.http.RequestParams doorParams = new org.xutils.http.RequestParams(mServiceUrl + "mobile/api/bl/save_bl");
        doorParams.setMultipart(true);

        doorParams.addBodyParameter("content", content);

        // The anonymous field is "1" or "0", taken from the checked state.
        if(hide_name.isChecked()){
            doorParams.addBodyParameter("anonymous", "1");
        }else{
            doorParams.addBodyParameter("anonymous", "0");
        }
        String weatherStr = user_location.getText().toString();
        // The placeholder label and an empty label both become an empty location_str; any picked
        // place is sent as shown.
        if(!weatherStr.equals("") && weatherStr != null){
            if (weatherStr.equals("所在位置")) {
                doorParams.addBodyParameter("location_str", "");
            } else {
                doorParams.addBodyParameter("location_str", weatherStr);
            }
        }else{
            doorParams.addBodyParameter("location_str", "");
        }

        // The session token from BaseApp goes with every post.
        doorParams.addBodyParameter("token", BaseApp.getToken());
        List<File> fileList = new ArrayList<>();


        // Adds one "file" part per selected path, typed image/jpeg and named from
        // System.nanoTime() at the moment each part is added, so three photos give three parts.
        for (int i = 0; i < selectedPhotos.size(); i++) {
            File file = new File(selectedPhotos.get(i));
            fileList.add(file);
            doorParams.addBodyParameter("file", new File(selectedPhotos.get(i)), "image/jpeg", String.valueOf(System.nanoTime()));

        }

        //回调处理
        x.http().post(doorParams, new PublishResultCallback(this));

    }

    /**
     * If either location permission is missing, asks for both with request code 0, which
     * onRequestPermissionsResult picks up; when both are already granted, opens LocationActivity
     * at once.
     */
    private void requestNeedPermission() {
        boolean isRequest = false;
        for (String permission : PERMISSIONS) {
            if (!hasPermissionGranted(permission)) {
                isRequest = true;
                break;
            }
        }
        if (isRequest) {
            //开始申请权限
            ActivityCompat.requestPermissions(this, PERMISSIONS, 0);
        } else {
            goToLocation();
        }
    }

    private boolean hasPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager
                .PERMISSION_GRANTED;
    }

    /**
     * Opens the location picker for a result under REQUEST_CODE.
     */
    private void goToLocation() {
        Intent positionIntent = new Intent(PublishBaoliaoActivity.this, LocationActivity.class);
        startActivityForResult(positionIntent, REQUEST_CODE);
    }

    //发送广播刷新我的爆料
    final void sendMineBaoliaoRefresh(){
        // Implicit broadcast with this action string; PublishResultCallback sends it after a
        // successful publish, just before finishing.
        Intent intent = new Intent("com.tb.baoliao.refresh");
        sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng analytics can track time spent on this
        // page.
        MobclickAgent.onResume( this );
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause( this );
    }
}
