/*
 * Shows the signed-in user's profile (nickname, mobile, avatar) from a JSON login record kept in
 * shared preferences under "TB_login", and routes taps to the password, nickname and phone-binding
 * screens. Changing the avatar runs as a chain: a chooser dialog, a permission check, the camera
 * or gallery, then the system crop screen, whose bitmap is uploaded as a string with the token. On
 * success the new image path is written back into the same stored record and then broadcast. A
 * receiver registered in onCreate and unregistered in onDestroy reloads the nickname and mobile
 * when another screen sends NICKNOTICE.
 */
package com.syrotro.mobile.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.entrys.UserInfo;
import com.syrotro.mobile.news.InitSystemBar;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.mine.model.UserDataBean;
import com.syrotro.mobile.ui.ChoseImageDialog;
import com.syrotro.mobile.user.ImageUtils;
import com.syrotro.mobile.utils.GlideImageUtils;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserInfoActivity extends BaseAppActivity implements View.OnClickListener {
	/**
	 * Broadcast action that makes NickBroadcastReceiver reload the nickname and mobile from the
	 * stored record; it is public so other screens can send it.
	 */
	public static final String NICKNOTICE = "com.tbinfo.broadcasttest.notice";
	/**
	 * Camera output file in the external storage root; takePhoto writes it and the
	 * REQUESTCODE_TAKE branch of onActivityResult reads the same path back, so both must build the
	 * path the same way.
	 */
	private static final String IMAGE_FILE_NAME = "RTimage.jpg";
	private static final int REQUESTCODE_PICK = 0;// 相册选图标记
	private static final int REQUESTCODE_TAKE = 1;// 相机拍照标记
	private static final int REQUESTCODE_CUTTING = 2;// 图片裁切标记

	/**
	 * Permission request codes, matched only in onRequestPermissionsResult, so sharing the value 2
	 * with REQUESTCODE_CUTTING does not clash with activity results.
	 */
	private static final int RP_WRITE = 2;
	private static final int RP_CAMERA = 3;
	private FrameLayout profile_image;
	private TextView profile_nickname,bindMobile;
	private TextView profile_save;
	private RelativeLayout profile_password,profile_phone,nickname_layout;
	private ImageView nav_back,info_image;
	private TextView mobile;
	/**
	 * 1 when the crop result carried an inline bitmap, 2 when the image was read back from
	 * imageUri, -1 before any crop.
	 */
	private int typePic =-1;
	ChoseImageDialog imageDialog;
	/**
	 * Crop output target, temp.jpg under the path from getSDCardPath; setPicToView reads this file
	 * when the crop result has no inline bitmap.
	 */
	private Uri imageUri;
	private NickBroadcastReceiver nickBroadcastReceiver;
	/**
	 * True when the stored user has a qq, weibo or weixin id; this hides the password row and
	 * sends the phone row to the third-party binding screen.
	 */
	boolean isThird=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On API 21 and 22 only, the translucent flags are cleared and
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, because setStatusBarColor has no effect
		// without them.
		super.onCreate(savedInstanceState);			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#cd020a"));
		}
		// Runs on every version and replaces the whole visibility value, so only these two flags
		// stay in effect; the light-status-bar flag darkens icons from API 23.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		setContentView(R.layout.userinfo_layout);
		View decorView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		InitSystemBar.initSystemBar(this, decorView);
		// imageUri must exist before any crop request, since startPhotoZoom passes it as
		// EXTRA_OUTPUT.
		String sdCardPath = getSDCardPath();
		imageUri = Uri.fromFile(new File(sdCardPath + "/temp.jpg"));
		initView();
		// Registration here is paired with unregisterReceiver in onDestroy.
		loginBroadcastReceiver();
	}

	private void initView() {
		bindMobile=(TextView)findViewById(R.id.bindMobile);
		profile_image = (FrameLayout) findViewById(R.id.profile_image);
		profile_nickname = (TextView) findViewById(R.id.profile_nickname);
		profile_password = (RelativeLayout) findViewById(R.id.profile_password);
		profile_phone = (RelativeLayout) findViewById(R.id.profile_phone);
		nickname_layout = (RelativeLayout) findViewById(R.id.nickname_layout);
		profile_save = (TextView) findViewById(R.id.profile_save);
		nav_back = (ImageView) findViewById(R.id.nav_back);
		info_image = (ImageView) findViewById(R.id.info_image);
		mobile = (TextView) findViewById(R.id.mobile);

		profile_image.setOnClickListener(this);
		profile_password.setOnClickListener(this);
		nickname_layout.setOnClickListener(this);
		nav_back.setOnClickListener(this);
		profile_phone.setOnClickListener(this);
		profile_save.setOnClickListener(this);
		setInfo();

	}

	/**
	 * Parses the stored record as a JSON object and maps its "userinfo" string to UserInfo. Any of
	 * the three social ids being non-empty marks a third-party login. An empty mobile switches the
	 * label to a bind prompt and the value to "not set". A non-empty imgUrl is joined to the
	 * static base URL after StringUrlUtil.checkSeparator and loaded as a circle; otherwise the
	 * bundled avatar is shown.
	 */
	private void setInfo() {

		String userStr = (String) SPUtils.get(this,"TB_login","login");
		JSONObject jsonObject = JSON.parseObject(userStr);
		String token = jsonObject.getString("token");
		String userInfoStr = jsonObject.getString("userinfo");
		UserInfo userinfo=JSON.parseObject(userInfoStr, UserInfo.class);
		if(userinfo.name!=null&&!userinfo.name.equals("")){
			profile_nickname.setText(userinfo.name);
		}else{
			profile_nickname.setText("");
		}
		if((userinfo.qq!=null&&!userinfo.qq.equals(""))||(userinfo.weibo!=null&&!userinfo.weibo.equals(""))||(userinfo.weixin!=null&&!userinfo.weixin.equals(""))){
			//第三方登陆
			profile_password.setVisibility(View.GONE);
			isThird=true;
			findViewById(R.id.gap_line).setVisibility(View.GONE);

		}
		if(userinfo.mobile!=null&&!userinfo.mobile.equals("")){
			mobile.setText(userinfo.mobile);
		}else{
			bindMobile.setText("绑定手机号");
			mobile.setText("未设置");
		}
		if(userinfo.imgUrl!=null&&!userinfo.imgUrl.equals("")){
			GlideImageUtils.LoadCircleImage(UserInfoActivity.this,UrlUtil.getStaticUrl(this)+ StringUrlUtil.checkSeparator(userinfo.imgUrl),info_image);
		}else{
			info_image.setImageResource(R.mipmap.avatar);
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; the phone row picks its target screen from isThird, which setInfo
		// set earlier.
		switch (v.getId()) {
		case R.id.profile_image:
			choseImage();
			break;
		case R.id.profile_password:
			int2Activity(ChangePSWActivity.class);
			break;
		case R.id.nickname_layout:
			int2Activity(ChangeNicknameActivity.class);
			break;
		case R.id.profile_phone:
			if(isThird){
				//第三方认证绑定手机
				int2Activity(ThirdPlattformBindPhoneActivity.class);
			}else{
				int2Activity(BindPhoneActivity.class);
			}
			break;
		case R.id.nav_back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Starts the given screen with no extras and no result expected.
	 */
	private void int2Activity(Class<? extends Activity> classes) {
		Intent intent = new Intent(this, classes);
		startActivity(intent);
	}

	/**
	 * 得到手机SD卡的地址
	 * **/
	public String getSDCardPath() {
		// 获取sd卡根路径
		Runtime runtime = Runtime.getRuntime();
		try {
			Process proc = runtime.exec("cat /proc/mounts");
			BufferedInputStream is = new BufferedInputStream(proc.getInputStream());
			InputStreamReader isr = new InputStreamReader(is);
			String line;
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				if (line.contains("sdcard") && line.contains(".android_secure")) {
					String[] strArray = line.split(" ");
					if (strArray != null && strArray.length >= 5) {
						String result = strArray[1].replace("/.android_secure", "");
						return result;
					}
				}
				if (proc.waitFor()!= 0 && proc.exitValue() == 1) {
				}
			}
			br.close();
			is.close();
		} catch (Exception e) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return Environment.getExternalStorageDirectory().getPath();
	}


	/**上传网络**/
	private void upLoadPic(String imgUrl, Drawable drawable , Bitmap bmp) {
		// The body is {"token":..., "file":{"ori_name": current millis as text, "suffix":"png",
		// "base64": imgUrl}}, sent as the "file" JSON part to the save_user_img endpoint under the
		// API base URL.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("ori_name",String.valueOf(System.currentTimeMillis()));
		jsonObject.put("suffix","png");
		jsonObject.put("base64",imgUrl);
		JSONObject parentJsonObject = new JSONObject();
		parentJsonObject.put("token",BaseApp.getToken());
		parentJsonObject.put("file",jsonObject);
		String addr = UrlUtil.getApiUrl(this) + "mobile/api/user/save_user_img";
		RequestParams params = new RequestParams(addr);
		params.addHeader("Content-Type","application/json");
		params.addBodyParameter("file",parentJsonObject.toJSONString(),"application/json");
		x.http().post(params, new Callback.CommonCallback<List<BaiduResponse>>() {
			@Override
			public void onSuccess(List<BaiduResponse> result) {
				// xUtils maps the reply to a list of BaiduResponse; the first item's string form
				// is parsed again as JSON, and code "success" means "data" holds the new image
				// path.
				if(result.get(0) != null) {
					JSONObject responseJson = JSON.parseObject(result.get(0).toString().toString());
					if(responseJson.getString("code").equals("success")){
						// Storing the path before broadcasting lets any screen that reads the
						// stored record on receipt see the new imgUrl.
						saveUserInfo(responseJson.getString("data"));
						sendChangeImageBroadcast(responseJson.getString("data"));
						Toast.makeText(x.app(),"上传成功",Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(x.app(), "上传失败", Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// The generic failure toast always shows; errors other than HttpException add a
				// second toast.
				Toast.makeText(x.app(),"上传失败",Toast.LENGTH_LONG).show();
				if (ex instanceof org.xutils.ex.HttpException){ //网络错误
					org.xutils.ex.HttpException httpEx = (org.xutils.ex.HttpException) ex;
					int responseCode = httpEx.getCode();
					String msg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				} else{ //其他错误
					Toast.makeText(x.app(),"图像上传失败",Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Builds a new chooser each time. Camera needs CAMERA and gallery needs
	 * WRITE_EXTERNAL_STORAGE; if a check fails, a request is issued and the action resumes from
	 * onRequestPermissionsResult instead.
	 */
	private void choseImage(){
		imageDialog = new ChoseImageDialog(this);
		imageDialog.choseCamera(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(toCheckPermission()){takePhoto();}
			}
		});
		imageDialog.chosePhoto(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(toCheckPermission2()){pickPhoto();}
			}
		});
		imageDialog.choseCancle(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageDialog.dismiss();
			}
		});
		imageDialog.show();
	}

	/**
	 * 拍照获取图片
	 */
	final void takePhoto(){
		// The camera writes the full image to RTimage.jpg through EXTRA_OUTPUT, and the chooser
		// closes right after launch.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
		Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
		startActivityForResult(intent, REQUESTCODE_TAKE);
		imageDialog.dismiss();
	}

	/**
	 * 从相册获取图片
	 */
	final void pickPhoto(){
		imageDialog.dismiss();
		// Gallery pick of any image type; the chosen content URI comes back as the result intent's
		// data.
		Intent intentFromGallery = new Intent(Intent.ACTION_PICK ,null);
		intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
	}

	// 裁剪图片方法实现
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A pick or photo leads to the crop screen, and the crop result leads to setPicToView. A
		// cancelled pick has a null intent, so getData throws and the exception is caught; a photo
		// crops only on RESULT_OK; a crop result is used only when its intent is non-null.
		switch (requestCode) {
			// 如果是直接从相册获取
			case REQUESTCODE_PICK:
				try {
					startPhotoZoom(intent.getData());
				}catch (NullPointerException e){
					e.printStackTrace();
				}
				break;
			// 如果是调用相机拍照时
			case REQUESTCODE_TAKE:
				File temp = new File(Environment.getExternalStorageDirectory() + "/"
						+ IMAGE_FILE_NAME);
				if (resultCode == RESULT_OK) {
					startPhotoZoom(Uri.fromFile(temp));
				}
				break;
			// 取得裁剪后的图片
			case REQUESTCODE_CUTTING:
				if (intent != null) {
					setPicToView(intent);
				}
				break;
			default:
				break;
		}
	}

	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a 1:1 crop scaled to 300x300 pixels. return-data
		// requests the bitmap inline in the "data" extra while EXTRA_OUTPUT also names imageUri,
		// and setPicToView handles either form.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);// 取消人脸识别功能
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	/**
	 * Holds the string form of the last image sent to upLoadPic.
	 */
	private String img=null;
	// 将进行剪裁后的图片进行处理返回
	private void setPicToView(Intent picdata){
		Bundle extras = picdata.getExtras();
		// Inline bitmap branch: the string from ImageUtils.convertIconToString is what upLoadPic
		// sends as "base64".
		if (extras != null && extras.getParcelable("data") != null) {
			Bitmap photo=extras.getParcelable("data");
			BitmapDrawable drawable= new BitmapDrawable(null,photo);
			//Base64传递给接口
			 img= ImageUtils.convertIconToString(photo);
			typePic=1;
			upLoadPic(img, drawable, null);
			//圆形获取
			RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), photo);
			bitmapDrawable.setCircular(true);
			info_image.setImageDrawable(bitmapDrawable);
		}else {
			//根据路径或取file
			String savePath = ImageUtils.getImageAbsolutePath19(UserInfoActivity.this,imageUri);
			img = ImageUtils.convertIconToString(ImageUtils.lessenUriImage(savePath));
			Bitmap photo = BitmapFactory.decodeFile(savePath);
			typePic=2;
			upLoadPic(img,null,photo);
			RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), photo);
			bitmapDrawable.setCircular(true);
			info_image.setImageDrawable(bitmapDrawable);

		}
	}

	/**
	 * Returns true only when CAMERA is already granted. Otherwise it returns false and, from API
	 * 23, asks for the permission under RP_CAMERA, so takePhoto then runs from
	 * onRequestPermissionsResult after a grant.
	 */
	final boolean toCheckPermission() {
		boolean checkResult = false;

		int ret = ActivityCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
		if (PackageManager.PERMISSION_GRANTED != ret) {
			if (android.os.Build.VERSION.SDK_INT >= 23){
				requestPermissions(
						new String[]{Manifest.permission.CAMERA},
						RP_CAMERA
				);
			}
		} else {
			checkResult = true;
		}
		return checkResult;
	}

	/**
	 * Same pattern for WRITE_EXTERNAL_STORAGE under RP_WRITE, resuming with pickPhoto after a
	 * grant.
	 */
	final boolean toCheckPermission2() {
		boolean checkResult = false;
		int ret = ActivityCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if(PackageManager.PERMISSION_GRANTED != ret){
			if(android.os.Build.VERSION.SDK_INT >= 23){
				requestPermissions(
						new String[]{
								Manifest.permission.WRITE_EXTERNAL_STORAGE},
						RP_WRITE);
			}
		}
		else {
			checkResult = true;
		}
		return checkResult;
	}

	/**
	 * Explains the missing permission; with showReset the positive button runs the camera check
	 * again, which can show the system request again.
	 */
	private void showDialog(boolean showReset) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("SD卡读写权限缺少")
				.setMessage("应用的基础数据本地初始化时，需要SD卡的读写权限，否则将无法正常使用本应用。可通过'设置' -> '应用程序'->'权限设置'，重新设置应用权限。")
				.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		if (showReset) {
			builder.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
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
	 * Storage counterpart whose Reset button runs the storage check again.
	 */
	private void showDialog2(boolean showReset) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("SD卡读写权限缺少.")
				.setMessage("应用的基础数据本地初始化时，需要SD卡的读写权限，否则将无法正常使用本应用。可通过'设置' -> '应用程序'->'权限设置'，重新设置应用权限。.")
				.setNegativeButton("Exit ", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		if (showReset) {
			builder.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					toCheckPermission2();
				}
			});

		}
		builder.create().show();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only grantResults[0] is read, since each request asks for a single permission. After a
		// denial, a rationale of true means the system will still prompt, so Reset is offered;
		// false means it will not, so only the exit button is shown.
		if (RP_CAMERA == requestCode) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				takePhoto();
			} else {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.CAMERA)) {
					showDialog(true);
				} else {
					showDialog(false);
				}

			}
		} else if (RP_WRITE == requestCode) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				pickPhoto();
			} else {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					showDialog2(true);
				} else {
					showDialog2(false);
				}
			}
		} else {
			// Codes other than these two go to the base activity.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	// 注册昵称修改的广播接收者
	private void loginBroadcastReceiver(){
		// Dynamic registration, so it only receives while this activity is alive.
		IntentFilter loginIntentFilter = new IntentFilter();
		loginIntentFilter.addAction(NICKNOTICE);
		nickBroadcastReceiver= new NickBroadcastReceiver();
		registerReceiver(nickBroadcastReceiver, loginIntentFilter);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must match the registration in onCreate, or the receiver outlives the activity.
		unregisterReceiver(nickBroadcastReceiver);
	}

	/**
	 * Unlike setInfo, this maps the whole record to UserDataBean. It refreshes the nickname and
	 * mobile but does not change the bind label or the avatar.
	 */
	private void setNickName(){
		String userStr = (String) SPUtils.get(this, "TB_login","login");
		UserDataBean userDataBean = JSON.parseObject(userStr, UserDataBean.class);
		UserInfo userInfo = userDataBean.userinfo;
		profile_nickname.setText(userInfo.name);
		if(userInfo.mobile!=null&&!userInfo.mobile.equals("")){
			mobile.setText(userInfo.mobile);
		}else {
			mobile.setText("未设置");
		}
	}

	class NickBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads only while BaseApp still holds a non-empty token.
			if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")){
				setNickName();
			}
		}

	}

	/**
	 * Read-modify-write of the stored record under the same key: only imgUrl changes, and the
	 * token and other user fields are carried into the new bean.
	 */
	final void saveUserInfo(String url){
		String userStr = (String) SPUtils.get(this,"TB_login","login");
		UserDataBean userDataBean = JSON.parseObject(userStr, UserDataBean.class);
		UserInfo userInfo=userDataBean.userinfo;
		userInfo.imgUrl=url;
		UserDataBean newUserDataBean = new UserDataBean();
		newUserDataBean.token = userDataBean.token;
		newUserDataBean.userinfo = userInfo;

		SPUtils.put(this,"TB_login",com.alibaba.fastjson.JSONObject.toJSONString(newUserDataBean));

	}

	final void sendChangeImageBroadcast(String url){
		// 发送修改完成的广播
		Intent intent = new Intent("com.tbimage.broadcasttest.LOGIN_NOTICE");
		intent.putExtra("url",url);
		sendBroadcast(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking relies on these onResume and onPause calls staying paired.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
