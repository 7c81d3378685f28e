/*
 * Shows one report's editor reply: the reply text and time, plus the report's text, first image,
 * member logo and a list of answers. The report arrives as the "baoliaobean" extra, and its id
 * drives the fetch, the recall dialog presenter and every refetch. getData fills the header views
 * and the shared answer list that the adapter draws. A broadcast with the action EDIORREFRSH runs
 * getData again, until onDestroy unregisters the receiver.
 */
package com.syrotro.mobile.news.baoliao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaoliaoBean;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.adapter.MineBaoliaoEditorRecycleAdapter;
import com.syrotro.mobile.news.baoliao.comment.RecallEditorDialogPresenter;
import com.syrotro.mobile.news.baoliao.model.AnswerBean;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;

import java.util.ArrayList;

public class EditorAnswerActivity extends BaseAppActivity implements View.OnClickListener{
    private BaoliaoBean baoliaoBean;
    private XRecyclerView mRecyclerView;
    /**
     * Built over ansList, so refilling that list and then notifying the adapter refreshes the
     * rows.
     */
    MineBaoliaoEditorRecycleAdapter adpter;
    ArrayList<AnswerBean> ansList = new ArrayList<AnswerBean>();
    TextView editor_content;
    ImageView image;
    TextView image_content;
    private RefreshEditorBroadcastReceiver imageBroadcastReceiver;
    /**
     * Broadcast action that makes the registered receiver refetch the reply.
     */
    public final static String EDIORREFRSH = "com.tbimage.editorrefresh";
    TextView editor_time;
    private ImageView nav_back;
    String memberLogo;
    private TextView recall;
    private String id;
    /**
     * Wraps the presenter; the recall button calls it to show the dialog.
     */
    ICommDialogView	mCommDialogView = null;
    private RecallEditorDialogPresenter mCommPresenter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API levels 21 and 22, the status bar is drawn solid red behind a full-screen
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION_CODES.M > Build.VERSION.SDK_INT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cd020a"));
        }
        // setSystemUiVisibility replaces the whole flag set, so this drops the stable-layout flag
        // set above. The light status bar flag only takes effect from API 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.editor_answer);
        InitSystemBar.initSystemBar(this, ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
        // The extra is required. Its id is copied before initView and before the receiver is
        // registered, because both use it.
        baoliaoBean = (BaoliaoBean) getIntent().getSerializableExtra("baoliaobean");
        id = baoliaoBean.id;
        initView();
        registerBroadcastReceiver();
        getData(baoliaoBean.id);
    }
    private void initView(){
        nav_back = (ImageView) findViewById(R.id.nav_back);
        nav_back.setOnClickListener(this);
        mRecyclerView = (XRecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pull-refresh and load-more are both off, so the list changes only through getData.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        adpter = new MineBaoliaoEditorRecycleAdapter(this,ansList);
        mRecyclerView.setAdapter(adpter);
        editor_content = (TextView) findViewById(R.id.editor_content);
        image = (ImageView) findViewById(R.id.image);
        image_content = (TextView) findViewById(R.id.image_content);
        editor_time = (TextView) findViewById(R.id.editor_time);
        recall = (TextView) findViewById(R.id.recall);

        // The presenter is created after this wrapper. That order works because the wrapper checks
        // mCommPresenter at call time.
        mCommDialogView = new CommDialogClass();
        mCommPresenter = new RecallEditorDialogPresenter(this, mCommDialogView,id);
        recall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommDialogView != null) {
                    mCommDialogView.showCommDialog();
                }
            }
        });
    }
    private void getData (String mContent)  {
        Commrequest.getEditorAnswer(this, mContent, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int id) {
                // Expects response.object to hold "content", "createTime" and "answerList", plus a
                // "bl" object holding "content", "memberLogo" and "attachList".
                JSONObject jsonObject = JSON.parseObject( response.object );
                JSONObject blobject = jsonObject.getJSONObject( "bl" );
                editor_content.setText(jsonObject.getString("content"));
                image_content.setText(blobject.getString("content"));
                editor_time.setText(jsonObject.getString("createTime"));
                memberLogo = blobject.getString("memberLogo");
                JSONArray jsonArray = blobject.getJSONArray("attachList");
                // Only the first attachment's thumbnail is shown. Its address is the static base
                // address plus the path without its leading slash, so "/img/a.jpg" becomes the
                // base followed by "img/a.jpg".
                if (jsonArray.size()>0){
                    String filePath = jsonArray.getJSONObject( 0 ).getString( "thumbnailUrl" );
                    String url = UrlUtil.getStaticUrl(EditorAnswerActivity.this);
                    filePath = url + StringUrlUtil.checkSeparator(filePath);
                    Glide.with(EditorAnswerActivity.this).load(filePath).placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image).centerCrop().dontAnimate().into(image);
                }
                JSONArray answerList = jsonObject.getJSONArray("answerList");
                // The list is cleared only when new answers arrive, so an empty answerList leaves
                // the previous rows in place.
                if (answerList.size()>0){
                    ansList.clear();
                    for (int i = 0; i < answerList.size(); i++) {
                        // Each element goes through JSON text twice to bind it to AnswerBean.
                        JSONObject jsobject = JSON.parseObject(answerList.get(i).toString());
                        String s = jsobject.toJSONString();
                        AnswerBean answerBean = JSON.parseObject(s, AnswerBean.class);
                        ansList.add(answerBean);
                    }
                }
                // The logo is set before notifying, so the rebound rows use it.
                adpter.setLogo(memberLogo);
                adpter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseJsonBean request, String errMsg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_back:
                finish();
                break;
        }
    }
    /**
     * 注册广播监听器
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EDIORREFRSH);
        imageBroadcastReceiver = new RefreshEditorBroadcastReceiver();
        // Registered in onCreate and unregistered in onDestroy; these two calls must stay paired.
        this.registerReceiver(imageBroadcastReceiver, intentFilter);
    }
    class RefreshEditorBroadcastReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refetches with the id saved in onCreate; the contents of the intent are not read.
            getData(id);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(imageBroadcastReceiver);

    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Forwards show and hide to the presenter and does nothing while the presenter is null.
     */
    private class CommDialogClass implements ICommDialogView {

        public CommDialogClass() {
        }

        @Override
        public void showCommDialog() {
            if(mCommPresenter != null){
                mCommPresenter.showCommDialog();
            }
        }

        @Override
        public void hideCommDialog() {
            if(mCommPresenter != null){
                mCommPresenter.dissmissCommDialog();
            }
        }
    }
}
