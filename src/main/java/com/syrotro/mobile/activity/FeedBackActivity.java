/*
 * Collects a feedback message of up to 500 characters, an optional contact text and a set of
 * picked photos, then posts them together as one form request. Every edit writes the message draft
 * to SPUtils under "feedback_content". initData reads it back when the screen is created, and it
 * is removed only after the server answers with code "success". selectedPhotos is one list shared
 * by PhotoAdapter, the picker and preview launches, onActivityResult and submitFeedBack. onCreate
 * must run initView before initData, because the restore writes into the EditText that initView
 * looks up.
 */
package com.syrotro.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsalor.AppInfoUtil;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.ui.photoPick.PhotoAdapter;
import com.syrotro.mobile.ui.photoPick.RecyclerItemClickListener;
import com.syrotro.mobile.user.ImageUtils;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FeedBackActivity extends BaseAppActivity implements View.OnClickListener{
    TextView submit;
    FrameLayout loading;
    PhotoAdapter photoAdapter;
    /**
     * Limit enforced in onTextChanged; the counter text there hard-codes the same 500, so both
     * must change together.
     */
    private static final int CHAR_MAX_NUM = 500;

    /**
     * Paths of the chosen images. The adapter is built over this very list object, so
     * onActivityResult updates it in place with clear and addAll instead of assigning a new list.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * 意见输入框
     */
    EditText feedback_content;


    /**
     * 联系方式输入框
     */
    private EditText feedback_phone;

    /**
     * 字数展示
     */
    TextView user_feedback_num;

    /**
     * 返回
     */
    private ImageView nav_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on API 21 and 22 are the translucent bars cleared and the status bar painted the
        // red colour directly; other versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |  View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#cd020a"));
            }
        }
        // setSystemUiVisibility replaces the whole flag set, so on every version the result is
        // layout-fullscreen plus light-status-bar, and the LAYOUT_STABLE flag set above does not
        // remain; the light flag only takes effect from API 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
        setContentView(R.layout.feedback_layout);
        InitSystemBar.initSystemBar(this, ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
        // initView must come first: initData writes the saved draft into feedback_content, which
        // stays null until initView finds it.
        initView();
        initData();
    }

    private void initData() {
        // Reads the draft the text watcher saved; with the default "" nothing is restored and the
        // field stays empty.
        String content = (String) SPUtils.get(this, "feedback_content", "");
        if(content!=null && !content.equals("")){
            feedback_content.setText(content);
        }
    }

    private void initView() {
        loading = (FrameLayout) findViewById(R.id.loading);
        feedback_content = (EditText)findViewById(R.id.feedback_content);
        feedback_phone = (EditText) findViewById(R.id.feedback_phone);
        user_feedback_num = (TextView) findViewById(R.id.user_feedback_num);
        nav_back = (ImageView) findViewById(R.id.nav_back);
        nav_back.setOnClickListener(this);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Example: pasting text that makes 520 characters keeps the first 500, moves the
                // cursor to the end and warns once. setText re-enters this watcher with the
                // 500-character text, which then falls through to the save and counter below.
                if (s.length() > CHAR_MAX_NUM) {
                    ToastUtils.showShort(FeedBackActivity.this, "字数已经超过限制");
                    s = s.subSequence(0, CHAR_MAX_NUM);
                    feedback_content.setText(s);
                    feedback_content.setSelection(s.length());

                }
                // Saves after every change, deletions included, so the stored draft follows the
                // field, truncated when over the limit.
                SPUtils.put(FeedBackActivity.this, "feedback_content", s);
                // After the truncation above, s.length() here is at most 500.
                user_feedback_num.setText(s.length() + "/500");
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Four equal columns of thumbnails, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(FeedBackActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        // View type 1 opens the picker limited to one photo, with the camera
                        // offered and the current list preselected; any other type previews the
                        // whole list starting at the tapped position.
                        final int itemType = photoAdapter.getItemViewType(position);
                        if (itemType == 1) {
                            PhotoPicker.builder()
                                    .setPhotoCount(1)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start(FeedBackActivity.this);
                        } else {
                            PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(FeedBackActivity.this);
                        }
                    }
                })
        );

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker and the preview both return through here with the same extra key, so one
        // branch serves both; a result that is not RESULT_OK leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // The list is replaced, not merged: a null intent or a missing extra empties it, and
            // the adapter is refreshed either way.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_back:
                // Leaving by back does not clear the saved draft, so it is restored the next time
                // the screen is created.
                finish();
                break;
            case R.id.submit:
                final String feedbackContent = feedback_content.getText().toString();
                // Only the message is required; the contact field may be blank. The content check
                // runs before the network check, so an empty message gets its own prompt even when
                // offline.
                if (feedbackContent != null && !feedbackContent.equals("")) {
                    //判断网络
                    if (!NetWorkUtil.isNetworkAvailable(this)) {
                        ToastUtils.showShort(this, getResources().getString(R.string.no_net));
                        return;
                    }
                    submitFeedBack();
                } else {
                    ToastUtils.showShort(this,"请填写反馈内容");
                }
                break;
        }
    }

    private void submitFeedBack() {
        // Disabling submit and showing the overlay blocks a second tap; onSuccess, onError and
        // onCancelled each undo both.
        submit.setEnabled(false);
        loading.setVisibility(View.VISIBLE);
        JSONArray jsonArray = new JSONArray();
        // Every selected path is decoded at full size and turned into a string by
        // ImageUtils.convertIconToString1, which is sent under "base64". With no photos the array
        // stays empty and is sent as "[]".
        for (int i=0;i<selectedPhotos.size();i++){
            String filePath = selectedPhotos.get(i);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            String image = ImageUtils.convertIconToString1(bitmap);
            JSONObject jsonObject = new JSONObject();
            // The name is the current time in milliseconds, and the suffix is "png" whatever the
            // source file type.
            jsonObject.put("ori_name", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("suffix", "png");
            jsonObject.put("base64", image);
            jsonArray.add(jsonObject);
        }
        final String feedbackContent = feedback_content.getText().toString();
        String feedback_phone_num  = feedback_phone.getText().toString();
        String url = UrlUtil.getApiUrl(FeedBackActivity.this)+"mobile/api/user/feedback";
        RequestParams downloadParams = new RequestParams(url);
        // The token is sent only when the app holds a non-empty one; otherwise the request goes
        // without it.
        if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){
            downloadParams.addBodyParameter("token",BaseApp.getToken());
        }
        downloadParams.addBodyParameter("content", feedbackContent);
        downloadParams.addBodyParameter("os_type", "0");
        downloadParams.addBodyParameter("app_version",AppInfoUtil.getAppVersion(this));
        downloadParams.addBodyParameter("os",android.os.Build.VERSION.RELEASE);
        downloadParams.addBodyParameter("device_type", AppInfoUtil.getDeviceType(this));
        // All photos travel as one JSON array string in a single body field, not as file parts.
        downloadParams.addBodyParameter("file",jsonArray.toJSONString());
        downloadParams.addBodyParameter("contact",feedback_phone_num);

        x.http().post(downloadParams, new Callback.CommonCallback<List<BaiduResponse>>() {
            @Override
            public void onSuccess(List<BaiduResponse> baiduResponse) {
                // Controls are restored before the response is inspected, so they come back on
                // success and failure codes alike.
                submit.setEnabled(true);
                loading.setVisibility(View.GONE);
                if (baiduResponse.get(0) != null) {
                    // The first element's text is parsed as JSON and its "code" compared with
                    // "success"; any other code shows the failure toast and keeps both the screen
                    // and the draft.
                    String bool_result = JSON.parseObject(baiduResponse.get(0).toString().toString()).getString("code");
                    if (bool_result.equals("success")) {
                        Toast.makeText(x.app(), "反馈成功", Toast.LENGTH_LONG).show();
                        // Removing the draft before finish stops initData from restoring text that
                        // has already been sent.
                        SPUtils.remove(FeedBackActivity.this,"feedback_content");
                        finish();
                    }else{
                        Toast.makeText(x.app(), "提交失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                submit.setEnabled(true);
                loading.setVisibility(View.GONE);
                Toast.makeText(x.app(), "反馈失败", Toast.LENGTH_LONG).show();
                if (ex instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException httpEx = (org.xutils.ex.HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // A cancelled request restores the controls without any toast.
                loading.setVisibility(View.GONE);
                submit.setEnabled(true);
            }

            @Override
            public void onFinished() {
            }
        });
    }
    // 友盟统计
    @Override
    public void onResume() {
        // Each resume is reported to MobclickAgent and paired with the report in onPause below.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
