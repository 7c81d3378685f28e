/*
 * Shows locally cached advertisement images full screen in a swipeable banner, then moves on to
 * MainActivity. initBanner reads the JSON list saved under "advertisement" through SPUtils and
 * keeps only entries whose local image file exists. For each kept entry it fills index-aligned
 * lists, so a banner position n names the same ad in every list. A shared Timer runs one TimerTask
 * that opens MainActivity after a delay sized to the ad count. Tapping a linked ad, the skip
 * button, or the back key leaves the screen another way, and onDestroy cancels the timer.
 */
package com.syrotro.mobile.activity.adver;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.news.AdvertisementBitmapBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.xutilsmodel.BannerModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告页面
 */
public class NewAdvertisingActivity extends AppCompatActivity implements View.OnClickListener{

    private BGABanner mBanner;
    private ImageView advertisingview;
    private BannerModel bannerModel;
    private TextView jumpview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content view, so this
        // call has to stay above the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window enter and exit transitions exist only from API 21, so older devices skip the
        // two-second fades.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setEnterTransition(new Fade().setDuration(2000));
            getWindow().setExitTransition(new Fade().setDuration(2000));
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_advertising_new_layout);
        advertisingview=(ImageView)findViewById(R.id.advertisingview);
        jumpview = (TextView)findViewById(R.id.jumpbutton_id);
        jumpview.setOnClickListener(this);
        mBanner = (BGABanner) findViewById(R.id.banner);
        initBanner();
    }

    /**
     * The timer and task are created with the activity, scheduled exactly once in initBanner, and
     * cancelled on an ad click and in onDestroy. The task runs on the timer's own thread and
     * finishes this screen after starting MainActivity.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask(){
        public void run() {
            Intent intent = new Intent(NewAdvertisingActivity.this, MainActivity.class);
            startActivity(intent);
            NewAdvertisingActivity.this.finish();
        }
    };
    /**
     * imgPathList holds the files the adapter draws, and currentAdvList holds the beans the click
     * delegate reads. Both are filled together, so banner position n indexes the same ad in each.
     */
    ArrayList<String> imgPathList = new ArrayList<>();
    List<AdvertisementBitmapBean> currentAdvList = new ArrayList<>();

    /**
     * 初始化广告轮播图
     */
    private void initBanner() {

        ArrayList<String> imgs = new ArrayList<>();
        ArrayList<String> tips = new ArrayList<>();
        List<String> urls = new ArrayList<>();

        //读取本地保存的广告，并显示
        String advertisements = (String) SPUtils.get(this, "advertisement", "");
        JSONArray advertisementBitmapBeans = JSON.parseArray(advertisements);
        // The null and size checks skip the loop when nothing was saved or the saved list is
        // empty; every list then stays empty.
        if (advertisementBitmapBeans != null && advertisementBitmapBeans.size() > 0) {
            List<AdvertisementBitmapBean> list = JSONArray.parseArray(advertisementBitmapBeans.toJSONString(), AdvertisementBitmapBean.class);
            for (int i = 0; i < list.size(); i++) {
                String imgPath = list.get(i).getLocalPath();
                // Entries whose downloaded file is missing are dropped from all lists at once,
                // which keeps them the same length.
                if ((new File(imgPath)).exists()) {
                    imgPathList.add(imgPath);
                    AdvertisementBitmapBean temp = list.get(i);
                    urls.add(temp.getLinkUrl());
                    imgs.add(temp.getImgUrl());
                    // One empty tip per image keeps tips the same size as imgs, as the banner's
                    // setData pairs them by index.
                    tips.add("");
                    currentAdvList.add(temp);
                }
            }
        }

        if (imgPathList.size() > 0) {
            // The delay gives each shown ad about three seconds, minus half a second: with 3 ads
            // the task fires after 3 * 3000 - 500 = 8500 ms. With no ads it fires after 500 ms.
            timer.schedule(task,imgPathList.size() * 3000 - 500);
        } else {
            timer.schedule(task,500);
        }

        bannerModel = new BannerModel();
        bannerModel.imgs = imgs;
        bannerModel.tips = tips;



        mBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Uri imageUri = Uri.fromFile(new File(imgPathList.get(position)));
                String imagePath = imgPathList.get(position);
                // Paths ending in "gif" are decoded by Glide as animated GIFs straight from the
                // file, with memory and disk caching off. Other images are set from a file URI.
                if(imagePath.endsWith("gif")){
                    File file = new File(imgPathList.get(position));
                    Glide.with(NewAdvertisingActivity.this).load(file).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(itemView);
                }else{
                    itemView.setImageURI(imageUri);
                }
            }
        });
        mBanner.setData(bannerModel.imgs, bannerModel.tips);
        mBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // The position maps into currentAdvList, which is aligned with the banner data.
                AdvertisementBitmapBean advertisementBitmapBean = currentAdvList.get(position);

                // Only ads with a non-empty link open the detail screen. Cancelling the task stops
                // the timer from also launching MainActivity afterwards.
                if (advertisementBitmapBean.getLinkUrl() != null && !advertisementBitmapBean.getLinkUrl().equals("")) {
                    Intent intent = new Intent(NewAdvertisingActivity.this, AdvertisementDetailActivity.class);
                    intent.putExtra("advBean", advertisementBitmapBean);
                    startActivity(intent);
                    task.cancel();
                    NewAdvertisingActivity.this.finish();
                }
            }
        });

    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.jumpbutton_id:
                gotomain();
                break;
        }
    }

    private void gotomain(){
        Intent intent=new Intent(NewAdvertisingActivity.this,MainActivity.class);
        startActivity(intent);
        NewAdvertisingActivity.this.finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here means a pending task cannot start MainActivity after the screen is gone,
        // for example after the skip button already did.
        timer.cancel();
        task.cancel();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键时直接退出程序
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back ends the whole process at once instead of finishing just this activity.
            System.exit(0);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The Umeng analytics session is paired with the onPause call below.
        MobclickAgent.onResume(this);

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
