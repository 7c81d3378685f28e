/*
 * A splash screen that checks permissions, refreshes cached configuration and pre-downloads
 * images, then hands the user to the guide, advertising or home screen. Each config fetch is
 * conditional: it sends If-Modified-Since with the Last-Modified value saved earlier under a
 * "timestemp" field. On 200 it stores the body and that stamp in SPUtils and on external storage;
 * on 304 it keeps the cache. Image lists gathered from the config go to AsyncTask downloaders,
 * which fill spData or faceData; on success a Handler saves each list as JSON under
 * "advertisement" or "videoface". Apart from this, a message delayed by two seconds routes the
 * user, and myHandler reads "advertisement" at that moment to pick the next screen.
 */
package com.syrotro.mobile.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.activity.adver.NewAdvertisingActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.common.configModle.ConfigBean;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.AdvertisementBitmapBean;
import com.syrotro.mobile.news.AppConfigUtil;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.video.face.VideoFaceBean;
import com.syrotro.mobile.utils.FileHelper;
import com.syrotro.mobile.utils.FileUtil;
import com.syrotro.mobile.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Startup activity. Its fields (addata, spData, faceList, downFaceList, faceData, configRequested)
 * are shared between the OkHttp callbacks, the download tasks and the main-thread handlers
 * declared further down.
 */
public class WelcomeActivity2 extends BaseAppActivity {
    private static final int GO_ADVERTISEMENT = 1000;//广告
    private static final int GO_GUIDE = 1001;//导航
    /**
     * Delay in milliseconds that init waits before myHandler routes the user, whether or not the
     * network work has finished.
     */
    private static final int TIME = 2000; //时间
    private boolean isFirstIn = false;
    /**
     * Stays 0 if the package lookup in onCreate throws.
     */
    private int versionCode = 0;//判断是否是第一次安装应用程序
    /**
     * Set in onCreate from comparing the stored "versionCode" with the installed one. init sends
     * the user to the advertising path when true and to the guide when false, so a failed package
     * lookup also leads to the guide.
     */
    private boolean equals = false;//判断是否是第一次安装应用程序

    /**
     * One client with a 10 second read timeout shared by getConfig, getFaceIndex, getSubjectIndex
     * and getHomeIndex. Its enqueue callbacks run on OkHttp worker threads, not on the main
     * thread.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult handles only this code
     * itself and hands any other to the superclass.
     */
    private static final int RP_WRITE = 2;//写SD卡授权请求码
    /**
     * Set at the start of getConfig. When the cached config is still empty, getFaceIndex,
     * getSubjectIndex and getHomeIndex fall back to getConfig, and this flag keeps them from
     * enqueuing a second config request. Example: on a first launch onCreate calls getConfig
     * first, its response has not yet arrived, and the three index methods each find "config"
     * empty and return without a request.
     */
    private boolean configRequested = false;

    private Context mContext;
    /**
     * Sets up a full-screen layout, works out whether this is the first launch of the installed
     * version, and starts the network work and the timed routing only when both permissions are
     * already held.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this has to stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
        this.setContentView(R.layout.activity_welcome);
        mContext = WelcomeActivity2.this;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode; //当前应用版本号
            // SPUtils.get returns the default 0 when nothing is stored, as on a fresh install, so
            // equals becomes false unless the installed versionCode is also 0.
            int lastVersion =  (int) SPUtils.get(WelcomeActivity2.this, "versionCode",0);//最后一次应用版本号
            equals = (lastVersion == versionCode);//比较是否是同一个版本号判断是否是重新安装或更新以后，安装第一次登录
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When this returns false, toCheckPermission has already shown the system prompt and
        // onCreate does nothing more; the flow continues in onRequestPermissionsResult.
        if (toCheckPermission()){
            // 读取基础应用配置信息
            new AppConfigUtil(this).setBasicConfig(this);

            // getConfig must run before the other index methods so that configRequested is already
            // true when they check it.
            getConfig();
            getSubjectIndex();
            getHomeIndex();
            getFaceIndex();
            getMoreZWHTypeMenu();
            getZWHIndex();//知微海
            // Routing is scheduled independently of the requests above. After TIME ms myHandler
            // uses whatever "advertisement" holds by then, so downloads that finish later only
            // take effect on a later launch.
            init();//跳转操作
        }
    }
    /**
     * 向用户申请权限
     * @return 是否已经获得授权
     */
    final boolean toCheckPermission(){
        // Returns true only when both external-storage write and phone-state permissions are
        // granted. Otherwise it asks for both in one system prompt under RP_WRITE and returns
        // false. The answer arrives later in onRequestPermissionsResult, which is also why the
        // retry buttons below can ignore this return value.
        boolean isCheck = false;
        int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(WelcomeActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasPhoneState = ActivityCompat.checkSelfPermission(WelcomeActivity2.this, Manifest.permission.READ_PHONE_STATE);
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED && hasPhoneState == PackageManager.PERMISSION_GRANTED) {//通过权限
            isCheck = true;
        } else {//不通过权限
            ActivityCompat.requestPermissions(WelcomeActivity2.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_PHONE_STATE
            }, RP_WRITE);
        }
        return  isCheck;
    }

    /**
     * 显示可以再次授权的对话框 针对Android 6.0以上系统
     * @param showNegativeBtn 是否显示"重新授权"按钮
     */
    private void showDialog(boolean showNegativeBtn){
        // Explains the missing storage permission. The negative button closes the activity; the
        // retry button, added only when showNegativeBtn is true, asks for the permissions again
        // through toCheckPermission.
        AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity2.this)
                .setTitle("SD卡读写权限缺少")
                .setMessage("应用的基础数据本地初始化时，需要SD卡的读写权限，否则将无法正常使用本应用。\n 可通过'设置' -> '应用程序'->'权限设置'，重新设置应用权限。")
                .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        WelcomeActivity2.this.finish();
                    }
                });
        // Callers pass true only when shouldShowRequestPermissionRationale is true. When it is
        // false the system no longer shows the prompt, so only the exit button is offered.
        if( showNegativeBtn ){
            builder.setPositiveButton("重新授权", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    toCheckPermission();
                }
            });
        }
        builder.create().show();
    }

    /**
     * 显示可以再次授权的对话框 针对Android 6.0以上系统
     * @param showNegativeBtn 是否显示"重新授权"按钮
     */
    private void showDialog1(boolean showNegativeBtn){
        // Same dialog as showDialog, but for the phone-state permission;
        // onRequestPermissionsResult shows it only when storage was granted and phone state was
        // not.
        AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity2.this)
                .setTitle("获取电话状态权限缺少")
                .setMessage("应用使用时，需要电话状态权限，否则将无法正常使用本应用。\n 可通过'设置' -> '应用程序'->'权限设置'，重新设置应用权限。")
                .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        WelcomeActivity2.this.finish();
                    }
                });
        if( showNegativeBtn ){
            builder.setPositiveButton("重新授权", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    toCheckPermission();
                }
            });
        }
        builder.create().show();
    }
    //加载跳转页面
    private void init() {
        // Posts exactly one delayed message to myHandler: GO_ADVERTISEMENT when the stored and
        // installed version codes match, GO_GUIDE otherwise.
        if(equals) {//如果是同一个版本号，则跳到广告页面
            myHandler.sendEmptyMessageDelayed(GO_ADVERTISEMENT, TIME);
        }else {
            myHandler.sendEmptyMessageDelayed(GO_GUIDE, TIME);//如果是新版本,跳到引导页面进行操作
        }
    }
    /**
     * Opens the advertising screen with a fade-in and hold transition, then finishes this activity
     * so Back does not return to the splash.
     */
    final void goAdvertising() {
        Intent intent = new Intent(WelcomeActivity2.this, NewAdvertisingActivity.class);
        // 打开一个Activity时，也可以为其指定一个动画效果。 在startActivity()方法之后调用overridePendingTransition()， effects, 就可以对两个Aticity的退出，进入效果定义动画.
        startActivity(intent);
        overridePendingTransition(R.anim.fade, R.anim.hold);//第一个参数是 要显示的Activity的入场动画,第二个参数 是即将被退出的Activity要用的出场动画
        WelcomeActivity2.this.finish();
    }
    /**
     * Finishing after startActivity removes the splash from the back stack; goGuide follows the
     * same order.
     */
    final void goHome() {
        Intent intent = new Intent(WelcomeActivity2.this, MainActivity.class);
        WelcomeActivity2.this.startActivity(intent);
        WelcomeActivity2.this.finish();
    }
    final void goGuide() {
        Intent intent = new Intent(WelcomeActivity2.this, GuideActivity.class);
        WelcomeActivity2.this.startActivity(intent);
        WelcomeActivity2.this.finish();
    }

//---------------------------

    public void getConfig() {
        // Fetches the main config JSON. It sends the stored timestamp as If-Modified-Since; when
        // no config is cached yet, it sends the fixed placeholder string instead, so the first
        // request always asks for the full body.
        configRequested = true;
        String vDate = "1234567";
        String configString =  (String)SPUtils.get(WelcomeActivity2.this, "config", "");
        if(!TextUtils.isEmpty(configString)) {
            //第一次不请求，其他请求消息头带上Last-Modified
            ConfigBean configBean = JSON.parseObject(configString,ConfigBean.class);
            vDate = configBean.getTimestemp();
        }
        if(BaseApp.isDebug){
        }
        String url = "https://app.example/config/index.json";
        Request request = new Request.Builder()
                .url(url)
                .addHeader("If-Modified-Since", vDate)
                .build();
        // Asynchronous: the callbacks below run on an OkHttp thread after onCreate has returned,
        // so other methods that read "config" during this launch still see the previous value.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                FileHelper.readStringFromSDCard("config","index.json");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpStatus = response.code();
                // On 200, the Last-Modified header (or "" when absent) is added to the JSON as
                // timestemp. The result is saved both in SPUtils and as config/index.json on
                // external storage, so the next launch sends it back. The body is then parsed
                // again into a ConfigBean for BaseApp, and its flash image list becomes addata for
                // downloadImage.
                if(httpStatus ==200){//需要请求原始数据
                    String lastModify = response.header("Last-Modified","");
                    String result = response.body().string();
                    JSONObject configObject = JSON.parseObject(result);
                    configObject.put("timestemp",lastModify);
                    SPUtils.put(WelcomeActivity2.this, "config", configObject.toJSONString());
                    FileHelper.writeConfigToSDCard("config","index.json",configObject.toJSONString());
                    ConfigBean configBean = JSON.parseObject(result,ConfigBean.class);
                    configBean.setTimestemp(lastModify);
                    BaseApp.getInstance().setConfigBean(configBean);
                    addata =  configBean.getStart().getFlashImage();
                    downloadImage();//下载图片
                }else if (httpStatus == 304){//不需要请求原始数据
                    //处理逻辑
                    Object videoo = SPUtils.get(WelcomeActivity2.this, "advertisement", "");//广告图片数据
                    if(videoo == null || videoo.equals("")){//为空的时候再次请求
                        String json = (String)SPUtils.get(WelcomeActivity2.this, "config", "");
                        ConfigBean configBean = JSON.parseObject(json,ConfigBean.class);
                        addata =  configBean.getStart().getFlashImage();
                        downloadImage();
                    }
                }
            }
        });
    }

    //人脸配置json
    public void getFaceIndex() {

        // Needs the cached main config, because the face list URL is the static URL with the
        // config's face.json value appended. Without a cached config it only triggers getConfig,
        // and only if that has not run yet. The request then follows the same conditional pattern
        // as getConfig, with its timestamp kept under "face_config".
        String configString =  (String)SPUtils.get(WelcomeActivity2.this, "config", "");
        if(configString.isEmpty()) {
            if (!configRequested) getConfig();
        }else {
            JSONObject jsonObject = JSON.parseObject(configString);
            String staticUrl = UrlUtil.getStaticUrl(WelcomeActivity2.this);
            String json = jsonObject.getJSONObject("face").getString("json");
            String url = staticUrl + json;
            String vDate = "1234567";
            String faceConfig =  (String)SPUtils.get(WelcomeActivity2.this, "face_config", "");
            if(!TextUtils.isEmpty(faceConfig)) {
                //第一次不请求，其他请求消息头带上Last-Modified
                JSONObject faceConfigBean = JSON.parseObject(faceConfig);
                vDate = faceConfigBean.getString("timestemp");
            }
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("If-Modified-Since", vDate)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    FileHelper.readStringFromSDCard("face","face_index.json");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int httpStatus = response.code();
                    // On 200 the body and its Last-Modified stamp are saved, then read back from
                    // SPUtils. Each top-level key except timestemp is a group whose value must be
                    // an array of face file names. Example:
                    // {"a":["x.png","y.png"],"timestemp":"…"} stores faceKey ["a"], adds beans
                    // x(a) and y(a) to faceList, and adds x.png and y.png to downFaceList at the
                    // same positions.
                    if(httpStatus ==200){//需要请求原始数据
                        String lastModify = response.header("Last-Modified","");
                        String result = response.body().string();
                        JSONObject configObject = JSON.parseObject(result);
                        configObject.put("timestemp",lastModify);
                        SPUtils.put(WelcomeActivity2.this, "face_config", configObject.toJSONString());
                        FileHelper.writeConfigToSDCard("face","face_index.json",configObject.toJSONString());
                        JSONObject faceJson = JSON.parseObject((String)SPUtils.get(WelcomeActivity2.this, "face_config", ""));
                        Set<String> sets = faceJson.keySet();
                        List<String> faceKeys = new ArrayList<String>();
                        JSONArray arrs = new JSONArray();
                        for(String one :sets ){
                            System.out.println(one);
                            if(!one.equals("timestemp")) {
                                faceKeys.add(one);
                                arrs.add(one);
                            }
                        }
                        // faceKey is written only when at least one group exists, so an earlier
                        // value stays when the body holds only the timestamp.
                        if(arrs.size() >0)
                        SPUtils.put(WelcomeActivity2.this, "faceKey", arrs.toJSONString());

                        // faceList and downFaceList are filled in the same order, so index i in
                        // one matches index i in the other. TaskFace relies on this when it sets
                        // localPath on faceList.get(i).
                        for (int i=0;i<faceKeys.size();i++){
                            //对每个键值遍历一下，需要下载图片
                            JSONArray values =faceJson.getJSONArray(faceKeys.get(i));
                           if(values.size()>0){
                               for(int j=0;j<values.size();j++){
                                   //进行下载
                                   String value = values.getString(j);
                                   VideoFaceBean videoFaceBean = new VideoFaceBean();
                                   videoFaceBean.setFaceName(value);
                                   videoFaceBean.setKey(faceKeys.get(i));
                                   faceList.add(videoFaceBean);
                                   downFaceList.add(value);
                               }
                           }
                        }
                        downloadFaceValueImage();//下载对应的图片

                    }else if (httpStatus == 304){//不需要请求原始数据
                        //处理逻辑
                        String videoo = (String)SPUtils.get(WelcomeActivity2.this, "videoface", "");//人脸图片数据
                        if(videoo == null || videoo.equals("")){//为空的时候再次请求
                            JSONObject faceJson = JSON.parseObject((String)SPUtils.get(WelcomeActivity2.this, "face_config", ""));
                            Set<String> sets = faceJson.keySet();
                            List<String> faceKeys = new ArrayList<String>();
                            JSONArray arrs = new JSONArray();
                            for(String one :sets ){
                                System.out.println(one);
                                if(!one.equals("timestemp")) {
                                    faceKeys.add(one);
                                    arrs.add(one);
                                }
                            }
                            if(arrs.size() >0)
                                SPUtils.put(WelcomeActivity2.this, "faceKey", arrs.toJSONString());

                            for (int i=0;i<faceKeys.size();i++){
                                //对每个键值遍历一下，需要下载图片
                                JSONArray values =faceJson.getJSONArray(faceKeys.get(i));
                                if(values.size()>0){
                                    for(int j=0;j<values.size();j++){
                                        //进行下载
                                        String value = values.getString(j);
                                        VideoFaceBean videoFaceBean = new VideoFaceBean();
                                        videoFaceBean.setFaceName(value);
                                        videoFaceBean.setKey(faceKeys.get(i));
                                        faceList.add(videoFaceBean);
                                        downFaceList.add(value);
                                    }
                                }
                            }
                            downloadFaceValueImage();//下载对应的图片
                        }
                    }

                }
            });
        }
    }
    /**
     * File names waiting to be downloaded, kept parallel to faceList and filled only by
     * getFaceIndex's callbacks.
     */
    List<String> downFaceList =new ArrayList<String>();
    List<VideoFaceBean> faceList =new ArrayList<VideoFaceBean>();
    /**
     * Turns each name in downFaceList into the static URL plus "asset/face/" plus the name,
     * keeping the same order as faceList. It then clears the local TBTY/face folder and starts one
     * TaskFace over every URL.
     */
    final void  downloadFaceValueImage() {
        List<String> imgUrls = new ArrayList<String>();
        List<String> faceUrls = new ArrayList<String>();
        //拼接图片路径
        for (int i=0;i<downFaceList.size();i++){
            String ur =  UrlUtil.getStaticUrl(WelcomeActivity2.this) +"asset/face/" +  downFaceList.get(i);
            String name = StringUrlUtil.getFileName(ur);//名称
            String lastPath = ur.substring(ur.indexOf("/"), ur.lastIndexOf("/"));
            String urls = Environment.getExternalStorageDirectory().getPath()+"/TBTY/"+"face/" + name;
            File file =new File(urls);
            if(!file.exists()){//代表图片不存在
                imgUrls.add(ur);
            }
            faceUrls.add(ur);
        }
        //删除整个文件夹
        String lastFlashPath= Environment.getExternalStorageDirectory().getPath()+"/TBTY/"+"face/";
        // Because the whole face folder is deleted here, the task writes every image again,
        // including ones the existence check above found on disk.
        if(new File(lastFlashPath).exists()){
            FileUtil.deleteDirectory(lastFlashPath);
        }
        String urlsss[]= new String[faceUrls.size()];
        for(int i=0;i<faceUrls.size();i++){
            urlsss[i] = faceUrls.get(i);
        }
        // With an empty list no task starts, so handlerFace never runs and "videoface" keeps its
        // old value.
        if (urlsss.length > 0) {
            new TaskFace().execute(urlsss);
        }



    }

    /**
     * Background downloader for face images. Position i in its URL array matches faceList.get(i).
     */
    class TaskFace extends AsyncTask<String, Integer, String>{
        /**
         * Downloads each URL into memory and writes it to TBTY/face under the name
         * StringUrlUtil.getFileName derives. It then records that local path on the matching
         * faceList bean and adds the bean to faceData. It returns "ok" after the last URL, or "no"
         * as soon as a response code other than 200 comes back, which skips the remaining URLs.
         */
        @Override
        protected String doInBackground(String... strings) {
            FileOutputStream fos = null;
            if (strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    HttpURLConnection httpURLconnection = null;
                    byte[] datas = null;
                    try {
                        URL url = new URL(strings[i]);
                        httpURLconnection = (HttpURLConnection) url.openConnection();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        InputStream ins = httpURLconnection.getInputStream();
                        // getInputStream is called before the status check and throws for error
                        // statuses such as 404. Those land in the IOException catch and skip only
                        // this image; the "no" branch is reached only by other non-200 codes that
                        // still return a stream.
                        if (httpURLconnection.getResponseCode() == 200) {
                            byte[] b = new byte[1024];
                            int len = 0;
                            // Copies in 1 KB chunks until read reports the end of the stream.
                            while ((len = ins.read(b)) > 0) {
                                baos.write(b, 0, len);
                            }
                            datas = baos.toByteArray();
                        } else {
                            Log.i("下载图片", "连接不成功");
                            return "no";
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        httpURLconnection.disconnect();
                    }
                    try {
                        //判断文件夹是否存在，没有则创建文件夹
                        String path = strings[i];
                        String lastPath = path.substring(path.indexOf("/"), path.lastIndexOf("/"));
                        String urls = Environment.getExternalStorageDirectory().getPath() + "/TBTY/" + "face/";
                        File destDir = new File(urls);
                        // Creates TBTY first and then its face folder, since mkdir alone does not
                        // create missing parents.
                        if (!destDir.getParentFile().exists()) {
                            //判断父文件是否存在
                            destDir.getParentFile().mkdirs();
                        }
                        if (!destDir.exists()) {
                            destDir.mkdir();
                        }
                        File file = new File(urls, StringUrlUtil.getFileName(strings[i]));

                        Log.v("下载图片", file.getAbsolutePath());
                        if (datas == null) {
                            continue;
                        }
                        fos = new FileOutputStream(file);
                        // If the download threw, datas is still null and this image was
                        // skipped just above.
                        fos.write(datas);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null)
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                    // This runs only when the image was written; the continue above skips it when
                    // datas is null, so faceData can hold fewer beans than faceList.
                    VideoFaceBean bean=  faceList.get(i);
                    bean.setLocalPath( Environment.getExternalStorageDirectory().getPath() + "/TBTY/" + "face" +File.separator+StringUrlUtil.getFileName(strings[i]));
                    faceData.add(bean);
                }
            }
            return "ok";
        }

    /**
     * Runs on the main thread after doInBackground. Only a fully processed list ("ok") makes
     * handlerFace save faceData; a "no" result leaves "videoface" unchanged.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if(s.equals("ok")){
            Message msg = new Message();
            msg.what = 1;
            handlerFace.sendMessage(msg);
        }
    }
}


    /**
     * Conditionally fetches the subject index from the config's commonUrl.subjectIndexUrl, keeping
     * its timestamp under "subject_config". On 200 the body plus Last-Modified is saved to SPUtils
     * and to an index.json file on external storage. On 304 nothing changes, and like the other
     * index methods it waits for a cached main config before requesting anything.
     */
    public void getSubjectIndex() {

        String configString =  (String)SPUtils.get(WelcomeActivity2.this, "config", "");
        if(configString.isEmpty()){
           if (!configRequested) getConfig();
        }else {
            JSONObject configBean = JSON.parseObject(configString);
            JSONObject commonurl =configBean.getJSONObject("commonUrl");
            String url =  commonurl.getString("subjectIndexUrl");
            String vDate = "1234567";
            String subjectConfig =  (String)SPUtils.get(WelcomeActivity2.this, "subject_config", "");
            if(!TextUtils.isEmpty(subjectConfig)) {
                //第一次不请求，其他请求消息头带上Last-Modified
                JSONObject subjectConfigBean = JSON.parseObject(subjectConfig);
                vDate = subjectConfigBean.getString("timestemp");
            }
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("If-Modified-Since", vDate)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String json = FileHelper.readStringFromSDCard("1273", "index.json");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int httpStatus = response.code();
                    if(httpStatus ==200) {
                        String lastModify = response.header("Last-Modified","");
                        String result = response.body().string();
                        JSONObject configObject = JSON.parseObject(result);
                        configObject.put("timestemp",lastModify);
                        SPUtils.put(WelcomeActivity2.this, "subject_config", configObject.toJSONString());
                        FileHelper.writeConfigToSDCard("1273","index.json",configObject.toJSONString());
                    }else if(httpStatus ==304){
                    }
                }
            });
        }
    }


    /**
     * Conditionally fetches the home index at the config's staticUrl followed by
     * "asset/home/index.json". The URLs are concatenated directly, so staticUrl must end with a
     * slash. The cache key is "home_index_config", with a copy at asset/home/index.json on
     * external storage.
     */
    public void  getHomeIndex() {

        String configString =  (String)SPUtils.get(WelcomeActivity2.this, "config", "");
        if(configString.isEmpty()){
            if (!configRequested) getConfig();
        }else {
            JSONObject configBean = JSON.parseObject(configString);
            JSONObject commonurl =configBean.getJSONObject("commonUrl");
            String rootPath =  commonurl.getString("staticUrl");//配置的网络地址路径
            String icon = "asset/home";
            String url = rootPath + icon + "/index.json";
            String vDate = "1234567";
            String homeConfig = (String)SPUtils.get(WelcomeActivity2.this,"home_index_config","");
            if (!TextUtils.isEmpty(homeConfig)) {
                //第一次不请求，其他请求消息头带上Last-Modified
                JSONObject subjectConfigBean = JSON.parseObject(homeConfig);
                vDate = subjectConfigBean.getString("timestemp");
            }
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("If-Modified-Since",vDate)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String json = FileHelper.readStringFromSDCard("asset/home", "index.json");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int httpStatus = response.code();
                    if (httpStatus == 200) {
                        String lastModify = response.header("Last-Modified", "");
                        String result = response.body().string();
                        JSONObject configObject = JSON.parseObject(result);
                        configObject.put("timestemp", lastModify);
                        SPUtils.remove(WelcomeActivity2.this, "home_index_config");
                        SPUtils.put(WelcomeActivity2.this, "home_index_config", configObject.toJSONString());
                        FileHelper.writeConfigToSDCard("asset/home", "index.json", configObject.toJSONString());
                    } else if (httpStatus == 304) {

                        String json = FileHelper.readStringFromSDCard("asset/home", "index.json");
                    }
                }
            });
        }
    }

    /**
     * Handles the prompt started by toCheckPermission. Fewer than two results, as when the prompt
     * is cancelled, shows the storage dialog with its retry button. When both are granted, only
     * the base config, getConfig and init run here. The face, subject, home and menu requests are
     * made from onCreate alone, so after a first-time grant they run on the next creation of this
     * activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(RP_WRITE == requestCode){//写入SD卡申请
            if (grantResults.length < 2) {
                showDialog(true);
                return;
            }
            // This assumes both permissions come back in the order they were requested: storage
            // first, then phone state. An empty result array, as when the request is cancelled,
            // shows the retry dialog above.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED  && grantResults[1] == PackageManager.PERMISSION_GRANTED ) {
                // Permission Granted
                new AppConfigUtil(this).setBasicConfig(this);//初始化系统中相关路径及基础数据文件
                getConfig();
                init();//第一次授权后，初始化应用首页
            }else {
                // Storage is checked first, so when both are denied only the storage dialog
                // appears; the phone-state dialog shows only when storage was granted.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    // Permission Denied
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showDialog(true);//带 重新授权 按钮,再次授权
                    }else {
                        showDialog(false);//不带 重新授权 按钮
                    }
                } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED){
                    // Permission Denied
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        showDialog1(true);//带 重新授权 按钮,再次授权
                    }else {
                        showDialog1(false);//不带 重新授权 按钮
                    }
                }
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击返回键绑定
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during the splash ends the whole process with System.exit, so the delayed routing
        // message and any running downloads never finish.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            //如果返回键点击，则退出系统
            finish();
            System.exit(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds one image URL per flash entry in addata. The pattern is the static URL, the entry's
     * imgUrl, "1080x1920." and its format; for example imgUrl "asset/flash/321/" with format "jpg"
     * gives "<static>asset/flash/321/1080x1920.jpg". It then deletes TBTY/asset/flash and
     * downloads every URL with one Task, in addata order.
     */
    final void downloadImage() {
        adList = new ArrayList<AdvertisementBitmapBean>();
        List<String> imgUrls = new ArrayList<String>();
        List<String> listA = new ArrayList<String>();

        //拼接图片路径
        for (int i=0;i<addata.size();i++){
            String ur =  UrlUtil.getStaticUrl(WelcomeActivity2.this) + addata.get(i).getImgUrl() + "1080x1920." +   addata.get(i).getFormat();
             String path = addata.get(i).getImgUrl(); //如 /asset/flash/ 321/
            String name = StringUrlUtil.getFileName(ur);//名称
            String lastPath = ur.substring(ur.indexOf("/"), ur.lastIndexOf("/"));
           String urls = Environment.getExternalStorageDirectory().getPath()+"/"+"TBTY"+"/" +path + name;
            File file =new File(urls);
            if(!file.exists()){//代表图片不存在
                imgUrls.add(ur);
            }
            listA.add(ur);
        }
        //删除整个文件夹
        String lastFlashPath= Environment.getExternalStorageDirectory().getPath()+"/"+"TBTY"+"/" +"asset/flash";
        // Clearing the folder first means every flash image is written anew, whatever the
        // existence check above found.
        if(new File(lastFlashPath).exists()){
            FileUtil.deleteDirectory(lastFlashPath);
        }
        String urlsss[]= new String[listA.size()];
        for(int i=0;i<listA.size();i++){
            urlsss[i] = listA.get(i);
        }
        if (urlsss.length > 0) {
            new Task().execute(urlsss);
        }



    }
    /**
     * Flash image entries taken from the config's start section in getConfig's callbacks. Task
     * reads them by URL position, so the URL array must keep this order.
     */
    List<AdvertisementBitmapBean> addata=new ArrayList<AdvertisementBitmapBean>();
    /**
     * Entries whose image was written, each with localPath set; handler saves this list under
     * "advertisement".
     */
    List<AdvertisementBitmapBean> spData=new ArrayList<AdvertisementBitmapBean>();
    /**
     * Same download loop as TaskFace, except each file is written to TBTY plus the folder
     * getMiddlePath takes from its URL. Results go to spData, and handler saves them on success.
     */
    class Task extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            FileOutputStream fos = null;
            if (strings.length > 0) {
                for (int i=0;i<strings.length;i++){
                    HttpURLConnection httpURLconnection = null;
                    byte[] datas = null;
                    try {
                        URL url = new URL(strings[i]);

                        httpURLconnection = (HttpURLConnection) url.openConnection();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        InputStream ins = httpURLconnection.getInputStream();

                        if (httpURLconnection.getResponseCode() == 200) {
                            byte[] b = new byte[1024];
                            int len = 0;
                            while ((len = ins.read(b)) > 0) {
                                baos.write(b, 0, len);
                            }

                            datas = baos.toByteArray();
                        } else {
                            Log.i("下载图片", "连接不成功");
                      return "no";
                        }

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        httpURLconnection.disconnect();
                    }
                    try {
                        //判断文件夹是否存在，没有则创建文件夹
                        String path = strings[i];
                        String lastPath = path.substring(path.indexOf("/"), path.lastIndexOf("/"));
                        // For the example URL in downloadImage this is TBTY/asset/flash/321, which
                        // lies inside the folder that downloadImage clears and myHandler later
                        // checks.
                        String urls = Environment.getExternalStorageDirectory().getPath()+"/"+"TBTY"+"/" + getMiddlePath(path);
                        File destDir = new File(urls);
                        if (!destDir.getParentFile().exists()) {
                            //判断父文件是否存在
                            destDir.getParentFile().mkdirs();
                        }
                        if(!destDir.exists()){
                            destDir.mkdir();
                        }
                        File file = new File(urls, StringUrlUtil.getFileName(strings[i]));

                      Log.v("下载图片",file.getAbsolutePath());
                        if (datas == null) {
                            continue;
                        }
                        fos = new FileOutputStream(file);
                        // If the download threw, datas is still null and this image was
                        // skipped just above.
                        fos.write(datas);
                    }  catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null)
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
               AdvertisementBitmapBean bean=  addata.get(i);
                    // Matches the file written above: TBTY, the middle path, then the file name,
                    // for example TBTY/asset/flash/321/1080x1920.jpg.
                    bean.setLocalPath( Environment.getExternalStorageDirectory().getPath()+"/"+"TBTY"+"/" + getMiddlePath(strings[i]) +File.separator+StringUrlUtil.getFileName(strings[i]));
                    spData.add(bean);
                }
            }
            return "ok";
        }

        /**
         * Main-thread completion: only "ok" posts what=1 to handler, so an aborted run leaves the
         * stored ad list unchanged.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(s.equals("ok")){
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }


    /**
     * Face beans whose image was written, each with localPath set; handlerFace saves it under
     * "videoface".
     */
    List<VideoFaceBean> faceData=new ArrayList<VideoFaceBean>();
    //对路径中得文件进行分割
    private String getMiddlePath(String path) {
        // Returns the three path segments in front of the file name. For
        // "…/asset/flash/321/1080x1920.jpg", split on "/", the last four segments are asset,
        // flash, 321 and the file, so the result is "asset/flash/321". A path with fewer than four
        // segments throws ArrayIndexOutOfBoundsException.
        String ssss[] = path.split("/");
        return ssss[ssss.length-4 ] + "/" +ssss[ssss.length-3 ] + "/" +ssss[ssss.length-2];

    }

    /**
     * Makes the folder urls (parents first), then writes the bitmap as a quality-100 JPEG to
     * urls/filename. Any exception is only printed, and the stream is not closed if compress
     * throws.
     */
    public void SavaImage(Bitmap bitmap, String urls, String name, String filename) {
        File file = null;

        file = new File(urls);
        if (!file.getParentFile().exists()) {
            //判断父文件是否存在
            file.getParentFile().mkdirs();
        }
        if(!file.exists()){
            file.mkdir();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(urls + "/" + filename);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    //获取字节数组
    private byte[] getByte(InputStream inputStream) throws Exception {
        // Reads the stream to its end in 1 KB chunks and closes both the buffer and the input
        // stream before returning the bytes.
        byte[] flush = new byte[1024];
        int read = -1;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((read = inputStream.read(flush)) != -1) {
            bos.write(flush, 0, read);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }
    /**
     * Blocking GET with a 6 second connect timeout that writes the body to the file path given in
     * name, and only on a 200 response. Because it does network I/O on the calling thread, Android
     * does not allow it on the main thread.
     */
    public void getImage(String path, String name) throws Exception {

        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        //设置请求方式
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(6 * 1000);
        if (conn.getResponseCode() == 200) {
            byte[] data = getByte(conn.getInputStream());
            File imageFile = new File(name);
            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(data);
            fos.close();
        }

    }
    private List<AdvertisementBitmapBean> adList;
    /**
     * Created on the main thread, so it runs after Task's onPostExecute there. It turns spData
     * into a JSON array and saves it as "advertisement", which myHandler and getConfig's 304
     * branch read.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
               JSONArray  arrays = (JSONArray) JSONArray.toJSON(spData);
                    SPUtils.put(WelcomeActivity2.this, "advertisement", arrays);
                    break;
            }

        }
    };

    /**
     * Same as handler, but saves faceData as "videoface", which getFaceIndex's 304 branch checks
     * before downloading again.
     */
    Handler handlerFace = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    JSONArray  arrays = (JSONArray) JSONArray.toJSON(faceData);
                    SPUtils.put(WelcomeActivity2.this, "videoface", arrays);
                    break;
            }

        }
    };

    //http请求，获得服务器图片的bitmap对象
    public Bitmap GetImageInputStream(String downUrl) {
        //链接
        URL url = null;
        // Blocking download decoded into a Bitmap, with a 50 second connect timeout. It returns
        // null when the URL, connection or stream fails and also whenever BitmapFactory cannot
        // decode the data.
        HttpURLConnection connection = null;
        InputStream is = null;
        Bitmap btp = null;
        try {
            url = new URL(downUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(50000);
            connection.setDoInput(true);
            connection.setUseCaches(true);
            is = connection.getInputStream();
            btp = BitmapFactory.decodeStream(is);
            is.close();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return btp;
    }
    //删除指定文件夹下所有文件
    public static void deleteDir(String path) {
        // Deletes the folder at path and everything inside it.
        File dir = new File(path);
        deleteDirWihtFile(dir);
    }

    /**
     * Returns quietly for null, missing or non-directory input. Children are removed first,
     * recursing into subfolders, because File.delete fails on a folder that still has entries.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }


    // 获取更多中得知微海栏目下的类型菜单
    private void getMoreZWHTypeMenu() {
        // Requests the menu list under the flag "zwhSearchTypeList" through Commrequest; both
        // callbacks are empty, so this activity does nothing with the result.
        String menuFlag = "zwhSearchTypeList";
        Commrequest.getMoreZWWHMenu(this, menuFlag, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int statusCode) {
            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String errorMsg) {
            }
        });
    }

    //知微海的
    private void getZWHIndex() {
        // Requests the index under the flag "zwhIndex" through Commrequest; as above, the result
        // is not handled here.
        String menuFlag = "zwhIndex";
        Commrequest.getZWHIndex(this, menuFlag, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseJsonBean, int statusCode) {

            }

            @Override
            public void onFailure(BaseJsonBean baseJsonBean, String errorMsg) {

            }
        });
    }

    /**
     * Routes after init's delay. GO_GUIDE opens the guide. GO_ADVERTISEMENT reads "advertisement",
     * and when it is empty or an empty array it clears TBTY/asset/flash and goes home. Otherwise
     * it looks only at the first entry's localPath: if that file exists the ad screen opens; if
     * not, the key is removed and the user goes home, which lets getConfig's 304 branch download
     * the images again next time.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_ADVERTISEMENT://跳转到 欢迎页面广告页面
                    Object video = SPUtils.get(WelcomeActivity2.this, "advertisement", "");//广告图片数据
                    if(video == null || video.equals("")){// 未存在广告，则直接跳转首页
                        String flashPath= Environment.getExternalStorageDirectory().getPath()+"/"+"TBTY"+"/" +"asset/flash";
                        if(new File(flashPath).exists()){
                            deleteDir(flashPath);
                        }

                        goHome();
                        break;
                    }
                    // The stored value is cast to String here, so anything saved under
                    // "advertisement" must come back from SPUtils as a JSON string.
                    JSONArray  jsonData=  JSON.parseArray((String)video);
                    if(jsonData.size()>0){
                        List<AdvertisementBitmapBean> listData =JSONArray.parseArray(jsonData.toJSONString(), AdvertisementBitmapBean.class);
                        if(listData.size()>0){//存在数据
                            // Makes sure the folder of the first image, as
                            // StringUrlUtil.getFilePath derives it, exists before its file is
                            // checked.
                            String urls = StringUrlUtil.getFilePath(listData.get(0).getLocalPath());//当前保存路径
                            File fila =new File(urls);
                            if(!fila.exists()) {
                                fila.mkdir();
                            }
                            File file =new File(listData.get(0).getLocalPath());
                            if(file.exists()){//本地有，可以直接跳转到广告页面
                                goAdvertising();
                            }else {
                                SPUtils.remove(WelcomeActivity2.this, "advertisement");
                                goHome();
                            }
                        }else {//不存在本地数据，清空广告文件夹
                            String flashPath= Environment.getExternalStorageDirectory().getPath()+"/"+"TBTY"+"/" +"asset/flash";
                            if(new File(flashPath).exists()){
                                deleteDir(flashPath);
                            }
                            goHome();
                        }
                    }else {//不存在数据
                        String flashPath= Environment.getExternalStorageDirectory().getPath()+"/"+"TBTY"+"/" +"asset/flash";
                        if(new File(flashPath).exists()){
                            deleteDir(flashPath);
                        }
                        goHome();
                    }
                    break;
                case GO_GUIDE:
                    //跳转到引导页面
                    goGuide();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reports the resume to the analytics agent; onPause sends the matching pause so the session
     * is paired.
     */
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
}
