package com.syrotro.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.c.a.b.a.d;
import com.c.a.b.c.f;
import com.c.a.b.c_2;
import com.c.a.b.d_2;

/**
 * Wraps two loaders: Glide for the static load methods and the d_2 instance for the instance
 * methods; both caches are measured and cleared together.
 */
public class GildeImageLoader {

	public static final int SETTING_IMG_LOAD_AUTO = 0;
	public static final int SETTING_IMG_LOAD_WIFI = 1;
	public static final int SETTING_IMG_LOAD_NO = 2;
	private static final String KEY_LOAD_IMG = "key_load_img";
	private static final int MAX_AUTO_CACHE = 200 * 1024 * 1024;
	private static GildeImageLoader instance;
	private static d_2 imageLoader;
	private static c_2 reoptions;

	/**
	 * Lazy singleton without synchronization; the context argument is used only on the first call.
	 */
	public static GildeImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new GildeImageLoader(context);
		}
		return instance;
	}

	/**
	 * The shared d_2 is kept in a static field, so each later instance overwrites the same
	 * reference.
	 */
	private GildeImageLoader(Context context) {
		imageLoader = d_2.a();
	}

	public static void loadImage(Context mContext, ImageView imgView, String url, String scaleType, int defaultRes) {
		if (imgView == null) {
			return;
		}
		// When the user setting blocks loading, the default resource is shown instead; a
		// defaultRes of 0 then leaves the view with no resource set.
		if (canLoadImg(mContext)) {
			// Only "fitXY" (any case) takes the e() branch; every other value, including unknown
			// ones, takes d(). A null scaleType throws.
			if (scaleType.equalsIgnoreCase("fitXY"))
				if(defaultRes==0){
					Glide.c(mContext).a(url).e()
					.a(imgView);
				}else{
					Glide.c(mContext).a(url).e()
                    .d(defaultRes).a(imgView);
				}
			else{
				if(defaultRes==0){
					Glide.c(mContext).a(url).d()
					.a(imgView);
				}else{
					Glide.c(mContext).a(url).d()
                    .d(defaultRes).a(imgView);
				}
			}
		} else {
			imgView.setImageResource(defaultRes);
		}
	}

	/**
	 * Same as loadImage but ignores the user's load setting, so it always fetches.
	 */
	public static void loadImageNoLimit(Context mContext, ImageView imgView,
			String url, String scaleType, int defaultRes) {
		if (imgView == null) {
			return;
		}
		if (scaleType.equalsIgnoreCase("fitXY"))
			if(defaultRes ==0){
				Glide.c(mContext).a(url).e()
				.a(imgView);
			}else{
				Glide.c(mContext).a(url).e()
                .d(defaultRes).a(imgView);
			}
		else {
			if(defaultRes==0){
				Glide.c(mContext).a(url).d()
				.a(imgView);
			}else{
				Glide.c(mContext).a(url).d()
                .d(defaultRes).a(imgView);
			}
		}

	}

	/**
	 * Adds p() before the scale step; otherwise identical to loadImage, including the setting
	 * check.
	 */
	public static void loadImageAsGIF(Context mContext, ImageView imgView,
			String url, String scaleType, int defaultRes) {
		if (imgView == null) {
			return;
		}
		if (canLoadImg(mContext)) {
			if (scaleType.equalsIgnoreCase("fitXY"))
				if(defaultRes ==0){
					Glide.c(mContext).a(url).p().e()
					.a(imgView);
				}else{
					Glide.c(mContext).a(url).p().e()
	                    .d(defaultRes).a(imgView);
				}
			else{
				if(defaultRes==0){
					Glide.c(mContext).a(url).p().d()
					.a(imgView);
				}else{
					Glide.c(mContext).a(url).p().d()
	                    .d(defaultRes).a(imgView);
				}
			}
		} else {
			imgView.setImageResource(defaultRes);
		}
	}

	/**
	 * GIF variant that ignores the load setting.
	 */
	public static void loadImageAsGIFNoLimit(Context mContext,
			ImageView imgView, String url, String scaleType, int defaultRes) {
		if (imgView == null) {
			return;
		}
		if (scaleType.equalsIgnoreCase("fitXY"))
			if(defaultRes==0){
				Glide.c(mContext).a(url).p().e()
				.a(imgView);
			}else{
				Glide.c(mContext).a(url).p().e()
                .d(defaultRes).a(imgView);
			}
		else{
			if(defaultRes==0){
				Glide.c(mContext).a(url).p().d()
				.a(imgView);
			}else{
				Glide.c(mContext).a(url).p().d()
                .d(defaultRes).a(imgView);
			}
		}
	}

	/**
	 * scaleType is not used here. The built options are stored in the static reoptions field and
	 * shared with other calls.
	 */
	public void loadImageLoader(Context mContext, ImageView imgView,
			String url, String scaleType, int defaultRes) {

		if (imgView == null) {
			return;
		}
		if (canLoadImg(mContext)) {
			// Placeholder resources are set only when defaultRes is nonzero, since 0 is not a
			// valid resource id.
			if (defaultRes != 0) {
				reoptions = new c_2.a_2().b(defaultRes)
						.c(defaultRes).d(defaultRes).a(true).b(true).d(true)
						.e(true).a(d.IN_SAMPLE_POWER_OF_2)
						.a(Bitmap.Config.ARGB_8888)
						.a(new f()).a(new Handler())
						.d();
				imageLoader.a(url, imgView, reoptions);
			} else {
				reoptions = new c_2.a_2().a(true)
						.b(true).d(true).e(true)
						.a(d.IN_SAMPLE_POWER_OF_2)
						.a(Bitmap.Config.ARGB_8888)
						.a(new f()).a(new Handler())
						.d();
				imageLoader.a(url, imgView, reoptions);
			}
		} else {
			imgView.setImageResource(defaultRes);
		}
	}

	/**
	 * Same as loadImageLoader but with no check of the load setting.
	 */
	public void loadImageLoaderAll(Context mContext, ImageView imgView,
			String url, String scaleType, int defaultRes) {
		if (imgView == null) {
			return;
		}
		if (defaultRes != 0) {
			reoptions = new c_2.a_2()
					.b(defaultRes).c(defaultRes)
					.d(defaultRes).a(true).b(true).d(true).e(true)
					.a(d.IN_SAMPLE_POWER_OF_2)
					.a(Bitmap.Config.ARGB_8888)
					.a(new f())
					.a(new Handler()).d();
			imageLoader.a(url, imgView, reoptions);
		} else {
			reoptions = new c_2.a_2().a(true).b(true)
					.d(true).e(true)
					.a(d.IN_SAMPLE_POWER_OF_2)
					.a(Bitmap.Config.ARGB_8888)
					.a(new f()).a(new Handler())
					.d();
			imageLoader.a(url, imgView, reoptions);
		}
	}

	/**
	 * 图片是否加载
	 */
	public static boolean canLoadImg(Context context) {
		// Any stored value other than NO or WIFI, including an unknown one, counts as automatic
		// loading.
		int setting = getLoadImgSetting(context);
		switch (setting) {
		case SETTING_IMG_LOAD_NO:
			return false;

		case SETTING_IMG_LOAD_WIFI:
			return NetWorkUtil.isWifiConnected(context);

		default:
			return true;
		}
	}

	/**
	 * 图片缓存大小
	 */
	public static long getImgCacheSize(Context context) {
		// If either size lookup throws, the total covers only what was read before the failure,
		// and may be 0.
		long sizeGlide = 0;
		long sizeImageLoader = 0;
		try {
			sizeGlide = FileUtil.getFileSize(Glide.a(context));
			sizeImageLoader = FileUtil.getFileSize(d_2.a()
					.f().a());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sizeGlide + sizeImageLoader;
	}

	/**
	 * Clears both caches on a background thread, but only when their combined size exceeds 200 MB
	 * (209715200 bytes).
	 */
	public static void clearImgCache(final Context context) {
		new Thread() {
			@Override
			public void run() {
				long cacheSize = getImgCacheSize(context);
				if (cacheSize > MAX_AUTO_CACHE) {
					Glide.b(context).l();
					d_2.a().h();
				}
			}
		}.start();
	}

	public static void deleteImgCache(final Context context) {
		new Thread() {
			@Override
			public void run() {
				Glide.b(context).l();
				d_2.a().h();
			}
		}.start();
	}

	/**
	 * 是否加载图片的设置
	 * 
	 * @param context
	 * @param setting
	 */
	public static void setLoadImgSetting(Context context, int setting) {
		SPUtils.put(context, KEY_LOAD_IMG, setting);
	}

	public static int getLoadImgSetting(Context context) {
		// The default must stay an Integer so SPUtils.get reads the value with getInt; the cast
		// assumes the key was stored as an int.
		return (Integer) SPUtils.get(context, KEY_LOAD_IMG, SETTING_IMG_LOAD_AUTO);
	}
}
