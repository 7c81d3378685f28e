/*
 * Runs the startup screen: it checks two runtime permissions, starts several asynchronous
 * refreshes of cached JSON, and after a two-second delay opens the guide screen, the advertising
 * screen or the home screen. Each OkHttp refresh sends If-Modified-Since with the "timestemp"
 * saved alongside its cached copy. On a 200 response it saves the body, stamped with the
 * Last-Modified header, to SPUtils and to the SD card. The config response fills addata, and the
 * Task downloads store their local paths under "advertisement", which the GO_ADVERTISEMENT branch
 * of myHandler reads. The face index fills faceList and downFaceList, and TaskFace stores its
 * results under "videoface".
 */
package com.syrotro.mobile.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import com.syrotro.mobile.utils.ParseIsJsonUtil;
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
 * 启动页：根据版本进入引导页或广告/主页
 * 
 */
public class WelcomeActivity extends BaseAppActivity {

	/**
	 * Message codes for myHandler; init picks one of them.
	 */
	private static final int GO_ADVERTISEMENT = 1000;
	private static final int GO_GUIDE = 1001;
	// 延迟2秒
	private static final int TIME = 2000;
	private Context mContext;
	private boolean isFirstIn = false;
    /**
     * Face image folder, relative to the external storage root; shared by downloadFaceValueImage
     * and TaskFace.
     */
    private final String FACEPATH = "/TBTYDownload/face/";         //视频人脸文件夹


    /**
     * Current app version code, compared in onCreate with the one stored in SPUtils under
     * "versionCode".
     */
    private int versionCode=0;
	/**
	 * True only when the stored version equals the running one; with no stored value the default 0
	 * differs from any real versionCode, so init routes to the guide.
	 */
	private boolean equals=false;
	private List<AdvertisementBitmapBean> adList;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		mContext = WelcomeActivity.this;
        try {
			PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionCode=info.versionCode;
			// If the package lookup throws, equals stays false and the user is sent to the guide.
			equals = (int)SPUtils.get(WelcomeActivity.this, "versionCode", 0)==versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Loading starts here only when both permissions are already held; otherwise the same
		// sequence runs from onRequestPermissionsResult once both are granted.
		if(toCheckPermission()){

			AppConfigUtil appConfigUtil = new AppConfigUtil(this);
			appConfigUtil.setBasicConfig(this);
			// The three index methods below read "config" from SPUtils synchronously, so they use
			// the copy cached on an earlier run rather than the one this asynchronous call is
			// fetching; with no cached copy, each of them calls getConfig again.
			getConfig();
			getSubjectIndex();
			getHomeIndex();
			getFaceIndex();
			getMoreZWHTypeMenu();
			getZWHIndex();
			init();
		}
	}
	
	/**
	 * Returns true only if both permissions are granted; otherwise it asks for both in one request
	 * tagged RP_WRITE and returns false, and the answer arrives in onRequestPermissionsResult.
	 */
	final boolean toCheckPermission(){
		boolean bnnum=true;
		int permissionCheck = ActivityCompat.checkSelfPermission(WelcomeActivity.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		int permission2 = ActivityCompat.checkSelfPermission(WelcomeActivity.this,
				Manifest.permission.READ_PHONE_STATE);
		//回调是否允许

		if(permissionCheck != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(WelcomeActivity.this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, RP_WRITE);
			bnnum=false;
		}
		return bnnum;
	}

	/**
	 * Explains the missing storage permission; the exit button finishes the activity, and the
	 * retry button (only when showRetry) asks again through toCheckPermission, whose result then
	 * comes back through onRequestPermissionsResult.
	 */
	private void showDialog(boolean showRetry) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("SD卡读写权限缺少")
				.setMessage("应用的基础数据本地初始化时，需要SD卡的读写权限，否则将无法正常使用本应用。\n " +
						"可通过'设置' -> '应用程序'->'权限设置'，重新设置应用权限。")
				.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		if(showRetry) {
			builder.setPositiveButton("重新授权", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					toCheckPermission();
				}
			});
		}
		builder.create().show();
	}
	/**
	 * Same dialog as showDialog, but for the phone-state permission.
	 */
	private void showDialog1(boolean showRetry) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("获取电话状态权限缺少")
				.setMessage("应用使用时，需要电话状态权限，否则将无法正常使用本应用。\n " +
						"可通过'设置' -> '应用程序'->'权限设置'，重新设置应用权限。")
				.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		if(showRetry) {
			builder.setPositiveButton("重新授权", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					toCheckPermission();
				}
			});
		}
		builder.create().show();
	}

    /**
     * Waits TIME ms before routing: the advertising check when the version is unchanged, the guide
     * otherwise.
     */
    private void init() {
        if (equals) {
			myHandler.sendEmptyMessageDelayed(GO_ADVERTISEMENT, TIME);
        } else {
			myHandler.sendEmptyMessageDelayed(GO_GUIDE, TIME);

        }
    }

	/**
	 * Created during construction on the main thread, so its messages are handled on the main
	 * thread, where starting activities is done.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case GO_ADVERTISEMENT:
					// "advertisement" holds the JSON array saved by handler after Task finishes;
					// an empty value means no ad, so the old flash folder is removed and home
					// opens.
					Object data = SPUtils.get(WelcomeActivity.this, "advertisement", "");
					if (data==null||data.equals("")){
						//删除广告图
						String path=Environment.getExternalStorageDirectory().getPath()+"/TBTY/asset/flash";
						File file = new File(path);
						if (file.exists()){
							deleteDir(path);
						}
						goHome(); //如果没有后台广告直接进入主页
					} else {
						JSONArray dataArray = JSON.parseArray((String) data);
						if (dataArray.size()>0) {
							// Only the first ad is checked: if its saved image exists the
							// advertising screen opens; otherwise the stale key is removed so the
							// next launch skips the check, and home opens.
							List<AdvertisementBitmapBean> adBitmap = JSONArray.parseArray(dataArray.toJSONString(), AdvertisementBitmapBean.class);
							if (adBitmap.size() > 0) {
								// Creates one level of the image's parent folder if it is absent.
								String upath = StringUrlUtil.getFilePath(adBitmap.get(0).getLocalPath());
								File file = new File(upath);
								if (!file.exists()) {
									file.mkdir();
								}
								File adImageFile = new File(adBitmap.get(0).getLocalPath());
								if (adImageFile.exists()) {
									goAdvertising();
								} else {
									SPUtils.remove(WelcomeActivity.this,"advertisement");
									goHome();
								}
							} else {
								//删除广告图
								String path=Environment.getExternalStorageDirectory().getPath()+"/TBTY/asset/flash";
								File file = new File(path);
								if (file.exists()){
									deleteDir(path);
								}
								goHome(); //如果没有后台广告直接进入主页
							}
						}else {
							//删除广告图
							String path=Environment.getExternalStorageDirectory().getPath()+"/TBTY/asset/flash";
							File file = new File(path);
							if (file.exists()){
								deleteDir(path);
							}
							goHome(); //如果没有后台广告直接进入主页
						}
					}
					break;
				case GO_GUIDE:
					goGuide();
					break;
			}
		}
	};

	/**
	 * Finishing after the start keeps back navigation from returning to the splash screen.
	 */
	final void goAdvertising() {
		Intent intent = new Intent(this, NewAdvertisingActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade, R.anim.hold);
		finish();
	}

    final void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

	final void goGuide() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * Shared by every OkHttp call here, with a 10-second read timeout; the callbacks run on OkHttp
	 * worker threads, so saving and parsing happen off the main thread.
	 */
	OkHttpClient client = new OkHttpClient.Builder()
			.readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
			.build();
	/**
	 * Uses the cached config's timestemp as If-Modified-Since, or a fixed fallback value when
	 * nothing is cached.
	 */
	public void getConfig(){
		String config = (String) SPUtils.get(WelcomeActivity.this, "config", "");

		String time ;
		if (!TextUtils.isEmpty(config)){
			ConfigBean configBean = JSON.parseObject(config, ConfigBean.class);
			time=configBean.getTimestemp();
		} else {
			time="1234567";
		}
		String url;
		if (BaseApp.isDebug){
            url = UrlUtil.getConfigUrl(this);
		}else {
            url = UrlUtil.getConfigUrl(this);
		}
		Request request = new Request.Builder()
				.url(url)
				.addHeader("If-Modified-Since", time)
				.build();

		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(final Call call,final IOException e) {
				call.cancel();
				FileHelper.readStringFromSDCard("config", "index.json");
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {

				// A 200 reply that is valid JSON is cached with its Last-Modified value, installed
				// as the app-wide ConfigBean, and its flash image list starts a fresh download; a
				// non-JSON body is ignored.
				if (response.code()==200){
					String etag = response.header("Last-Modified", "");
					final String body = response.body().string();
					if (ParseIsJsonUtil.isJson(body)){
						JSONObject rootJson = JSON.parseObject(body);
						rootJson.put("timestemp",etag);
						SPUtils.put(WelcomeActivity.this, "config", rootJson.toJSONString());
						FileHelper.writeConfigToSDCard("config", "index.json", rootJson.toJSONString());
						ConfigBean configBean = JSON.parseObject(body, ConfigBean.class);
						configBean.setTimestemp(etag);
						BaseApp.getInstance().setConfigBean(configBean);
						addata = configBean.getStart().getFlashImage();
						downloadImage();
					}





				}else if(response.code()==304){
					Object flashConfig = SPUtils.get(WelcomeActivity.this, "advertisement", "");
					if (flashConfig==null || flashConfig.equals("")){
						ConfigBean configBean = JSON.parseObject((String) SPUtils.get(WelcomeActivity.this, "config", ""), ConfigBean.class);
						addata = configBean.getStart().getFlashImage();
						downloadImage();
					}
				}
			}
		});
	}


	/**
	 * Needs a cached config: its face.json path is appended to the static URL, and the cached
	 * face_config timestemp becomes If-Modified-Since.
	 */
	public void getFaceIndex(){
		String config = (String) SPUtils.get(WelcomeActivity.this, "config", "");
		if (config.isEmpty()){
			getConfig();
		}else {
			JSONObject jsonObject = JSON.parseObject(config);
			String staticUrl=UrlUtil.getStaticUrl(this);
			JSONObject face = jsonObject.getJSONObject("face");
			String json = face.getString("json");
			String faceConfig = (String) SPUtils.get(WelcomeActivity.this, "face_config", "");
			String time="";
			if (!TextUtils.isEmpty(faceConfig)){
				JSONObject configjson = JSON.parseObject(faceConfig);
				time = configjson.getString("timestemp");
			} else {
				time="1234567";
			}
			Request request = new Request.Builder()
					.url(staticUrl+json)
					.addHeader("If-Modified-Since", time)
					.build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call,IOException e) {
					FileHelper.readStringFromSDCard("face", "face_index.json");
				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// Every top-level key except timestemp is a group whose array lists face file
					// names. For {"a":["x.png","y.png"],"b":["z.png"]} the keys become faceKey
					// ["a","b"], faceList gets x/a, y/a, z/b, and downFaceList gets x.png, y.png,
					// z.png, in the same order, which TaskFace relies on.
					if (response.code()==200){
						String etag = response.header("Last-Modified", "");
						String body = response.body().string();
						if (ParseIsJsonUtil.isJson(body)){
							JSONObject rootJson = JSON.parseObject(body);
							rootJson.put("timestemp",etag);
							SPUtils.put(WelcomeActivity.this, "face_config", rootJson.toJSONString());
							FileHelper.writeConfigToSDCard("face", "face_index.json", rootJson.toJSONString());
							JSONObject jsObj = JSON.parseObject((String) SPUtils.get(WelcomeActivity.this, "face_config", ""));
							Set<String> keys = jsObj.keySet();
							List<String> faceKeys = new ArrayList<>();
							JSONArray faceKey = new JSONArray();
							for (String key : keys) {
								System.out.println(key);                     //键信息
								if (!key.equals("timestemp")) {                 //判断是否有时间戳，有就不存入项目
									faceKeys.add(key);
									faceKey.add(key);
								}
							}
							if (faceKey.size()>0){
								SPUtils.put(WelcomeActivity.this,"faceKey",faceKey.toJSONString());
							}
							for (int i = 0; i < faceKeys.size(); i++) {
								JSONArray jsonArray = jsObj.getJSONArray(faceKeys.get(i));
								if (jsonArray.size()>0){
									for (int j = 0; j < jsonArray.size(); j++) {
										String faceName = jsonArray.getString(j);
										VideoFaceBean faceBean = new VideoFaceBean();
										faceBean.setFaceName(faceName);
										faceBean.setKey(faceKeys.get(i));
										faceList.add(faceBean);
										downFaceList.add(faceName);
									}
								}
							}
							downloadFaceValueImage();
						}
					}else if (response.code()==304){
						String indata = (String) SPUtils.get(WelcomeActivity.this, "videoface", "");
						if (indata==null||indata.equals("")){
							JSONObject jsObj = JSON.parseObject((String) SPUtils.get(WelcomeActivity.this, "face_config", ""));
							Set<String> keys = jsObj.keySet();
							List<String> faceKeys = new ArrayList<>();
							JSONArray faceKey = new JSONArray();
							for (String key : keys) {
								System.out.println(key);                     //键信息
								if (!key.equals("timestemp")) {                 //判断是否有时间戳，有就不存入项目
									faceKeys.add(key);
									faceKey.add(key);
								}
							}
							if (faceKey.size()>0){
								SPUtils.put(WelcomeActivity.this,"faceKey",faceKey.toJSONString());
							}
							for (int i = 0; i < faceKeys.size(); i++) {
								JSONArray jsonArray = jsObj.getJSONArray(faceKeys.get(i));
								if (jsonArray.size()>0){
									for (int j = 0; j < jsonArray.size(); j++) {
										String faceName = jsonArray.getString(j);
										VideoFaceBean faceBean = new VideoFaceBean();
										faceBean.setFaceName(faceName);
										faceBean.setKey(faceKeys.get(i));
										faceList.add(faceBean);
										downFaceList.add(faceName);
									}
								}
							}
							downloadFaceValueImage();
						}
					}
				}
			});
		}
	}
	/**
	 * Filled in parallel by getFaceIndex: index i of each list describes the same face.
	 */
	List<String> downFaceList =  new  ArrayList<>();
	List<VideoFaceBean> faceList=new ArrayList<>();
	/**
	 * Builds the static URL plus "asset/face/" plus the name for each face. Every URL goes into
	 * urls, and the face folder is deleted first, so TaskFace fetches all of them again.
	 */
	final void downloadFaceValueImage(){
		List<String> downloadUrl = new ArrayList<>();
		List<String> downUrl = new ArrayList<>();
		for (int j = 0; j <  downFaceList.size(); j++) {
			String img =UrlUtil.getStaticUrl(this)+"asset/face/"+downFaceList.get(j);
			String filename = StringUrlUtil.getFileName(img);
			String urlPath = img.substring(img.indexOf("/"), img.lastIndexOf("/"));
			String file = Environment.getExternalStorageDirectory().getPath()+FACEPATH + filename;
			File imageFile = new File(file);
			if (!imageFile.exists()){
				downloadUrl.add(img);
			}
			downUrl.add(img);
		}
		String facePath= Environment.getExternalStorageDirectory().getPath()+FACEPATH;
		File upath = new File(facePath);
		if (upath.exists()){
			FileUtil.deleteDirectory(facePath);
		}
		String[] urls = new String[downUrl.size()];
		for (int j = 0; j < downUrl.size(); j++) {
			urls[j]= downUrl.get(j);
		}
		if (urls.length>0){
			new TaskFace().execute(urls);
		}
	}

	/**
	 * The subject index URL is taken whole from the cached config's commonUrl.subjectIndexUrl; a
	 * 200 reply is cached under "subject_config" and in the "1273" SD folder.
	 */
	public void getSubjectIndex(){
		String config = (String) SPUtils.get(WelcomeActivity.this, "config", "");
		if (config.isEmpty()){
			getConfig();
		}else {
			JSONObject jsonObject = JSON.parseObject(config);;
			JSONObject face = jsonObject.getJSONObject("commonUrl");
			String json = face.getString("subjectIndexUrl");
			String faceConfig = (String) SPUtils.get(WelcomeActivity.this, "subject_config", "");
			String time="";
			if (!TextUtils.isEmpty(faceConfig)){
				JSONObject configjson = JSON.parseObject(faceConfig);
				time = configjson.getString("timestemp");
			} else {
				time="1234567";
			}
			Request request = new Request.Builder()
					.url(json)
					.addHeader("If-Modified-Since", time)
					.build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call,IOException e) {
					FileHelper.readStringFromSDCard("1273", "index.json");
				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response.code()==200){
						String etag = response.header("Last-Modified", "");
						String body = response.body().string();
						if (ParseIsJsonUtil.isJson(body)){
							JSONObject rootJson = JSON.parseObject(body);
							rootJson.put("timestemp",etag);

							SPUtils.put(WelcomeActivity.this, "subject_config", rootJson.toJSONString());

							FileHelper.writeConfigToSDCard("1273", "index.json", rootJson.toJSONString());

						}
					}else if (response.code()==304){
					}
				}
			});
		}
	}



	/**
	 * Fetches asset/home/index.json under the cached config's commonUrl.staticUrl and caches a
	 * valid 200 reply under "home_index_config".
	 */
	public void getHomeIndex(){
		String config = (String) SPUtils.get(WelcomeActivity.this, "config", "");
		if (config.isEmpty()){
			getConfig();
		}else {
			JSONObject jsonObject = JSON.parseObject(config);;
			JSONObject face = jsonObject.getJSONObject("commonUrl");
			String staticUrl = face.getString("staticUrl");
			String faceConfig = (String) SPUtils.get(WelcomeActivity.this, "home_index_config", "");
			String time="";
			if (!TextUtils.isEmpty(faceConfig)){
				JSONObject configjson = JSON.parseObject(faceConfig);
				time = configjson.getString("timestemp");
			} else {
				time="1234567";
			}
			Request request = new Request.Builder()
					.url(staticUrl+"asset/home/index.json")
					.addHeader("If-Modified-Since", time)
					.build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call,IOException e) {
					FileHelper.readStringFromSDCard("asset/home", "index.json");
				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response.code()==200){
						String etag = response.header("Last-Modified", "");
						String body = response.body().string();
						if (ParseIsJsonUtil.isJson(body)){
							JSONObject rootJson = JSON.parseObject(body);
							rootJson.put("timestemp",etag);
                            SPUtils.remove(WelcomeActivity.this, "home_index_config");
							SPUtils.put(WelcomeActivity.this, "home_index_config", rootJson.toJSONString());
							FileHelper.writeConfigToSDCard("asset/home", "index.json", rootJson.toJSONString());
						}
					}else if (response.code()==304){
						FileHelper.readStringFromSDCard("asset/home", "index.json");
					}
				}
			});
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
		if (RP_WRITE == requestCode) {
			// An interrupted request returns no results and offers a retry. Otherwise both results
			// come back in the order requested in toCheckPermission.
			// A grant here loads what onCreate loads when the permissions are already held.
			if (grantResults.length < 2) {
				showDialog(true);
			} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				AppConfigUtil appConfigUtil = new AppConfigUtil(this);
				appConfigUtil.setBasicConfig(this);
				getConfig();
				getSubjectIndex();
				getHomeIndex();
				getFaceIndex();
				getMoreZWHTypeMenu();
				getZWHIndex();
				init();
			} else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					showDialog(true);
				} else {
					showDialog(false);
				}
			}else if(grantResults[1] != PackageManager.PERMISSION_GRANTED){
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
					showDialog1(true);
				} else {
					showDialog1(false);
				}
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permission, grantResults);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// System.exit ends the process, so a pending routing message and any running downloads are
		// dropped.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			System.exit(0);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	/**
	 * Request code shared by toCheckPermission and onRequestPermissionsResult.
	 */
	private static final int RP_WRITE = 2;
    /**
     * addata holds the flash images from the config; spData collects those Task saved, in the same
     * order.
     */
    List<AdvertisementBitmapBean> addata=new ArrayList<>();
	List<AdvertisementBitmapBean> spData=new ArrayList<>();
    /**
     * The image URL is the static URL, then imgUrl, then "1080x1920." and the format; for example
     * imgUrl "asset/flash/img1/" and format "jpg" give a URL ending
     * "asset/flash/img1/1080x1920.jpg". The flash folder is deleted first, and every URL is passed
     * to Task.
     */
    final void downloadImage() {
        adList=new ArrayList<>();
        List<String> downloadUrl = new ArrayList<>();
        List<String> downUrl = new ArrayList<>();
        for (int j = 0; j < addata.size(); j++) {
            String imgUrl = addata.get(j).getImgUrl();
            String img = UrlUtil.getStaticUrl(this)+imgUrl+"1080x1920."+addata.get(j).getFormat();
            String filename = StringUrlUtil.getFileName(img);
			String urlPath = img.substring(img.indexOf("/"), img.lastIndexOf("/"));
            String file = Environment.getExternalStorageDirectory().getPath()+"/TBTY/"+ imgUrl +filename;
            File imageFile = new File(file);
            if (!imageFile.exists()){
                downloadUrl.add(img);
            }
            downUrl.add(img);
        }
        String flashPath= Environment.getExternalStorageDirectory().getPath()+"/TBTY/asset/flash";
        File upath = new File(flashPath);
        if (upath.exists()){
            FileUtil.deleteDirectory(flashPath);
        }
        String[] urls = new String[downUrl.size()];
        for (int j = 0; j < downUrl.size(); j++) {
            urls[j]= downUrl.get(j);
        }
        if (urls.length>0){
            new Task().execute(urls);
        }
	}
	/**
	 * What 1 means: Task finished, so spData is saved as the ad list under "advertisement"; 0 does
	 * nothing.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 1:
					JSONArray array = (JSONArray) JSONArray.toJSON(spData);
					SPUtils.put(WelcomeActivity.this, "advertisement", array);
					break;
				case 0:
					break;

			}
		}
	};
	/**
	 * Reads the stream in 1 KB chunks until end of stream, closes it and returns all the bytes.
	 */
	private byte[] getByte(InputStream ins) throws Exception {
		byte[] bt = null;
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		while ((len = ins.read(buffer)) != -1) {
			output.write(buffer, 0, len);
		}
		output.close();
		ins.close();
		bt = output.toByteArray();
		return bt;
	}
	/**
	 * Writes the body to path only on HTTP 200; any other status leaves the file untouched and
	 * raises no error.
	 */
	public void getImage(String u, String path) throws Exception {
		URL url = new URL(u);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(6000);
		if (conn.getResponseCode() == 200) {
			byte[] data = getByte(conn.getInputStream());
			File file = new File(path);
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			fos.close();
		}

	}
	/**
	 * Returns null when connecting or reading throws, or when the stream cannot be decoded as an
	 * image.
	 */
	public Bitmap GetImageInputStream(String imageurl) {
		URL url;
		HttpURLConnection connection = null;
		Bitmap bitmap = null;
		try {
			url = new URL(imageurl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(50000);
			connection.setDoInput(true);
			connection.setUseCaches(true);
			InputStream inputStream = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * Treats file as a folder: it creates it and its parents, then writes the bitmap as a
	 * quality-100 JPEG named fileName inside it.
	 */
	public void SavaImage(Bitmap bmp, String file, String path,
						  String fileName) {
		FileOutputStream fos = null;
		File f = new File(file);
		if (!f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
		if (!f.exists()) {
			f.mkdir();
		}
		try {
			fos = new FileOutputStream(file + "/" + fileName);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads the ad images one by one; params[i] belongs to addata.get(i). The first failure
	 * returns "no", so no message is sent and the saved ad list is left unchanged.
	 */
	class Task extends AsyncTask<String, Integer, String>{


		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection connection = null;
			byte [] datas = null;
			FileOutputStream fos = null;
			spData.clear();
			if (params.length>0){
				for (int i = 0; i < params.length; i++) {
					try {
						URL url = new URL(params[i]);
						connection = (HttpURLConnection) url.openConnection();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// 获得输入流
						InputStream is = connection.getInputStream();
						if (connection.getResponseCode() == 200) {
							// 开始读取数据
							byte[] b = new byte[1024];
							int length = 0;
							while ((length = is.read(b)) > 0) {
								baos.write(b, 0, length);
							}
							datas = baos.toByteArray();
						} else {
							Log.i("下载图片", "连接不成功");
							return "no";
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
						return "no";
					} catch (IOException e) {
						e.printStackTrace();
						return "no";
					} finally {
						connection.disconnect();
					}
					try {
						String msg = params[i].substring(params[i].indexOf("/"), params[i].lastIndexOf("/"));

						// The folder is /TBTY/ plus the URL's last three folder segments, as
						// getMiddlePath returns them.
						String path = Environment.getExternalStorageDirectory().getPath() + "/TBTY/" + getMiddlePath(params[i]);

						File f = new File(path);
						File file = new File(path, StringUrlUtil.getFileName(params[i]));
						// Compares canonical paths, so a name that resolves outside /TBTY/ (for
						// example through "..") aborts the whole task.
						if (!isInsideDir(new File(Environment.getExternalStorageDirectory().getPath() + "/TBTY/"), file)) {
							Log.i("下载图片", "路径无效");
							return "no";
						}
						if (!f.getParentFile().exists()) {
							f.getParentFile().mkdirs();
						}
						if (!f.exists()) {
							f.mkdir();
						}
						Log.v("下载图片", file.getAbsolutePath());
						fos = new FileOutputStream(file);
						fos.write(datas);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return "no";
					} catch (IOException e) {
						e.printStackTrace();
						return "no";
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
								return "no";
							}
						}
					}
					// The path recorded here is the one written above, and it is what the
					// GO_ADVERTISEMENT check looks for.
					AdvertisementBitmapBean bean = addata.get(i);
					bean.setLocalPath(Environment.getExternalStorageDirectory().getPath() + "/TBTY/" +
							getMiddlePath(params[i])+File.separator+StringUrlUtil.getFileName(params[i]));
					spData.add(bean);
				}
			}
			return "ok";
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// Only a complete run posts the message that saves spData.
			if (s.equals("ok")){
				Message msg = new Message();
				msg.what=1;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * The separator appended to base keeps a sibling such as /sdcard/TBTYx/a.jpg from matching the
	 * prefix /sdcard/TBTY/.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * For ".../asset/flash/img1/1080x1920.jpg" the segments before the file name give
	 * "asset/flash/img1"; a URL with fewer than four '/'-separated parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getMiddlePath(String url){
		String[] split = url.split("/");
		String fileName = split[split.length - 2];
		String moduleName = split[split.length - 3];
		String parentModuleName = split[split.length - 4];
		return parentModuleName+"/"+moduleName+"/"+fileName;
	}


	/**
	 * Unlike Task, a failed download here does not stop the loop: nothing is written, but the face
	 * is still recorded. A non-200 status returns "no", and a path outside the face folder skips
	 * that face.
	 */
	class TaskFace extends AsyncTask<String, Integer, String>{


		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection connection = null;
			byte [] datas = null;
			FileOutputStream fos = null;
			if (params.length>0){
				for (int i = 0; i < params.length; i++) {
					try {
						URL url = new URL(params[i]);
						connection = (HttpURLConnection) url.openConnection();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// 获得输入流
						InputStream is = connection.getInputStream();
						if (connection.getResponseCode() == 200) {
							// 开始读取数据
							byte[] b = new byte[1024];
							int length = 0;
							while ((length = is.read(b)) > 0) {
								baos.write(b, 0, length);
							}
							datas = baos.toByteArray();
						} else {
							Log.i("下载图片", "连接不成功");
							return "no";
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
						datas = null;
					} catch (IOException e) {
						e.printStackTrace();
						datas = null;
					} finally {
						connection.disconnect();
					}
					try {
						String msg = params[i].substring(params[i].indexOf("/"), params[i].lastIndexOf("/"));
						String path = Environment.getExternalStorageDirectory().getPath() + FACEPATH;
						File f = new File(path);
						File file = new File(path, StringUrlUtil.getFileName(params[i]));
						if (!isInsideDir(f, file)) {
							Log.i("下载图片", "路径无效");
							continue;
						}
						if (!f.getParentFile().exists()) {
							f.getParentFile().mkdirs();
						}
						if (!f.exists()) {
							f.mkdir();
						}
						Log.v("下载图片", file.getAbsolutePath());
						// datas can be null here after a caught download error, and that case ends
						// in the IOException catch before any file is created.
						if (datas == null) {
							throw new IOException("no image data");
						}
						fos = new FileOutputStream(file);
						fos.write(datas);
					} catch (FileNotFoundException e) {
						e.printStackTrace();

					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					// Uses the same index as params, relying on faceList and downFaceList being
					// built in step.
					VideoFaceBean videoFaceBean = faceList.get(i);
					videoFaceBean.setLocalPath(Environment.getExternalStorageDirectory().getPath() + FACEPATH +
							StringUrlUtil.getFileName(params[i]));
					faceData.add(videoFaceBean);
				}
			}
			return "ok";
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if (s.equals("ok")){
				Message msg = new Message();
				msg.what=1;
				handlerFace.sendMessage(msg);
			}
		}
	}
	/**
	 * Collects the faces TaskFace processed; handlerFace saves them under "videoface", which
	 * getFaceIndex checks on a 304 reply.
	 */
	List<VideoFaceBean> faceData=new ArrayList<>();
	Handler handlerFace = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==1){
				JSONArray array = (JSONArray) JSONArray.toJSON(faceData);
				SPUtils.put(WelcomeActivity.this, "videoface", array);
			}
		}
	};


	public static void deleteDir(String path) {

		File dir = new File(path);

		deleteDirWihtFile(dir);

	}

	/**
	 * Deletes files, recurses into subfolders, then removes the folder itself; a missing path or a
	 * plain file is left alone.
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
	/**
	 * Both listener methods are empty, so nothing here reacts to the result of this request or of
	 * getZWHIndex.
	 */
	private void getMoreZWHTypeMenu(){
		Commrequest.getMoreZWWHMenu(this, "zwhSearchTypeList",
				new ResponseListener() {
					@Override
					public void onResponse(BaseJsonBean object, int tag) {

					}

					@Override
					public void onFailure(BaseJsonBean jrc, String result) {
					}

				});

	}

	private void getZWHIndex(){
		Commrequest.getZWHIndex(this, "zwhIndex",
				new ResponseListener() {
					@Override
					public void onResponse(BaseJsonBean object, int tag) {

					}

					@Override
					public void onFailure(BaseJsonBean jrc, String result) {
					}

				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the MobclickAgent call in onPause so the analytics library can time this
		// screen's session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	}
