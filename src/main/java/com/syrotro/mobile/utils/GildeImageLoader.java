/*
 * Loads images into ImageViews through Glide (static methods) or Universal Image Loader (instance
 * methods), and each variant either obeys a stored "load images" setting or ignores it. The
 * setting is an int stored through SPUtils under one key. canLoadImg turns it into yes or no,
 * asking NetWorkUtil in the Wi-Fi mode, and the gated methods show only the default resource when
 * the answer is no. The instance methods rely on getInstance having run, because the constructor
 * fills the static imageLoader they call. The cache helpers add up both libraries' disk cache
 * directories and clear them on a background thread.
 */
package com.syrotro.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Wraps two loaders: Glide for the static load methods and the ImageLoader instance for the instance
 * methods; both caches are measured and cleared together.
 */
public class GildeImageLoader {

	/**
	 * The three values stored under KEY_LOAD_IMG; canLoadImg treats any stored value other than
	 * WIFI or NO the same as AUTO.
	 */
	public static final int SETTING_IMG_LOAD_AUTO = 0;
	public static final int SETTING_IMG_LOAD_WIFI = 1;
	public static final int SETTING_IMG_LOAD_NO = 2;
	private static final String KEY_LOAD_IMG = "key_load_img";
	/**
	 * 200 × 1024 × 1024 = 209,715,200 bytes; clearImgCache clears only when the combined disk
	 * caches exceed this.
	 */
	private static final int MAX_AUTO_CACHE = 200 * 1024 * 1024;
	private static GildeImageLoader instance;
	private static ImageLoader imageLoader;
	/**
	 * Rebuilt by both instance methods on every call, so it only ever holds the options of the
	 * most recent load.
	 */
	private static DisplayImageOptions reoptions;

	/**
	 * Creates the instance on the first call only; later contexts are not used, and the
	 * constructor itself never uses its context.
	 */
	public static GildeImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new GildeImageLoader(context);
		}
		return instance;
	}

	/**
	 * The shared ImageLoader is kept in a static field, so each later instance overwrites the same
	 * reference.
	 */
	private GildeImageLoader(Context context) {
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Gated Glide load: when canLoadImg is false the url is never requested and the view gets
	 * defaultRes directly.
	 */
	public static void loadImage(Context mContext, ImageView imgView, String url, String scaleType, int defaultRes) {
		if (imgView == null) {
			return;
		}
		if (canLoadImg(mContext)) {
			// Only "fitXY" (any case) takes the fitCenter() branch; every other value, including unknown
			// ones, takes centerCrop(). A null scaleType throws.
			if (scaleType.equalsIgnoreCase("fitXY"))
				if(defaultRes==0){
					// defaultRes 0 means no placeholder is set; the same zero check repeats in
					// every branch below.
					Glide.with(mContext).load(url).fitCenter()
					.into(imgView);
				}else{
					Glide.with(mContext).load(url).fitCenter()
                    .placeholder(defaultRes).into(imgView);
				}
			else{
				if(defaultRes==0){
					Glide.with(mContext).load(url).centerCrop()
					.into(imgView);
				}else{
					Glide.with(mContext).load(url).centerCrop()
                    .placeholder(defaultRes).into(imgView);
				}
			}
		} else {
			imgView.setImageResource(defaultRes);
		}
	}

	/**
	 * Same scale and placeholder choice as loadImage but without canLoadImg, so it loads even with
	 * the NO setting or with Wi-Fi off.
	 */
	public static void loadImageNoLimit(Context mContext, ImageView imgView,
			String url, String scaleType, int defaultRes) {
		if (imgView == null) {
			return;
		}
		// fitXY in any case maps to fitCenter, anything else to centerCrop, and a null scaleType
		// throws here too.
		if (scaleType.equalsIgnoreCase("fitXY"))
			if(defaultRes ==0){
				Glide.with(mContext).load(url).fitCenter()
				.into(imgView);
			}else{
				Glide.with(mContext).load(url).fitCenter()
                .placeholder(defaultRes).into(imgView);
			}
		else {
			if(defaultRes==0){
				Glide.with(mContext).load(url).centerCrop()
				.into(imgView);
			}else{
				Glide.with(mContext).load(url).centerCrop()
                .placeholder(defaultRes).into(imgView);
			}
		}

	}

	/**
	 * Adds asGif() before the scale step; otherwise identical to loadImage, including the setting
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
					Glide.with(mContext).load(url).asGif().fitCenter()
					.into(imgView);
				}else{
					Glide.with(mContext).load(url).asGif().fitCenter()
	                    .placeholder(defaultRes).into(imgView);
				}
			else{
				if(defaultRes==0){
					Glide.with(mContext).load(url).asGif().centerCrop()
					.into(imgView);
				}else{
					Glide.with(mContext).load(url).asGif().centerCrop()
	                    .placeholder(defaultRes).into(imgView);
				}
			}
		} else {
			imgView.setImageResource(defaultRes);
		}
	}

	/**
	 * GIF variant of loadImageNoLimit, likewise without the setting check.
	 */
	public static void loadImageAsGIFNoLimit(Context mContext,
			ImageView imgView, String url, String scaleType, int defaultRes) {
		if (imgView == null) {
			return;
		}
		if (scaleType.equalsIgnoreCase("fitXY"))
			if(defaultRes==0){
				Glide.with(mContext).load(url).asGif().fitCenter()
				.into(imgView);
			}else{
				Glide.with(mContext).load(url).asGif().fitCenter()
                .placeholder(defaultRes).into(imgView);
			}
		else{
			if(defaultRes==0){
				Glide.with(mContext).load(url).asGif().centerCrop()
				.into(imgView);
			}else{
				Glide.with(mContext).load(url).asGif().centerCrop()
                .placeholder(defaultRes).into(imgView);
			}
		}
	}

	/**
	 * Universal Image Loader path gated by canLoadImg; scaling comes from the IN_SAMPLE_POWER_OF_2
	 * sampling in the options rather than from a Glide scale call.
	 */
	public void loadImageLoader(Context mContext, ImageView imgView,
			String url, String scaleType, int defaultRes) {

		if (imgView == null) {
			return;
		}
		if (canLoadImg(mContext)) {
			if (defaultRes != 0) {
				// A nonzero defaultRes is shown while loading, for an empty url and on failure.
				// resetViewBeforeLoading clears a reused view so it does not flash its old image.
				// new Handler() binds to the calling thread's Looper, so this must run on a thread
				// that has one, normally the main thread.
				reoptions = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
						.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.bitmapConfig(Bitmap.Config.ARGB_8888)
						.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
						.build();
				imageLoader.displayImage(url, imgView, reoptions);
			} else {
				// Without a placeholder only the reset, caching, EXIF, sampling and ARGB_8888
				// settings apply.
				reoptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
						.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
						.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.bitmapConfig(Bitmap.Config.ARGB_8888)
						.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
						.build();
				imageLoader.displayImage(url, imgView, reoptions);
			}
		} else {
			imgView.setImageResource(defaultRes);
		}
	}

	/**
	 * Same options and placeholder rule as loadImageLoader, but with no canLoadImg check.
	 */
	public void loadImageLoaderAll(Context mContext, ImageView imgView,
			String url, String scaleType, int defaultRes) {
		if (imgView == null) {
			return;
		}
		if (defaultRes != 0) {
			reoptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
					.showImageOnFail(defaultRes).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.displayer(new SimpleBitmapDisplayer())
					.handler(new Handler()).build();
			imageLoader.displayImage(url, imgView, reoptions);
		} else {
			reoptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
					.build();
			imageLoader.displayImage(url, imgView, reoptions);
		}
	}

	/**
	 * 图片是否加载
	 */
	public static boolean canLoadImg(Context context) {
		// E.g. a stored 1 (WIFI) returns the current Wi-Fi state; a stored 0 or any unknown value
		// reaches default and returns true.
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
		// Both sizes start at 0 and the try stops at the first exception, so if Glide's directory
		// fails to size, the loader's size stays 0 as well.
		long sizeGlide = 0;
		long sizeImageLoader = 0;
		try {
			sizeGlide = FileUtil.getFileSize(Glide.getPhotoCacheDir(context));
			sizeImageLoader = FileUtil.getFileSize(ImageLoader.getInstance()
					.getDiskCache().getDirectory());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sizeGlide + sizeImageLoader;
	}

	public static void clearImgCache(final Context context) {
		// Runs on a new thread because sizing and clearing walk disk directories. E.g. 150 MiB +
		// 60 MiB = 220,200,960 bytes exceeds the limit, so both caches are cleared.
		new Thread() {
			@Override
			public void run() {
				long cacheSize = getImgCacheSize(context);
				if (cacheSize > MAX_AUTO_CACHE) {
					Glide.get(context).clearDiskCache();
					ImageLoader.getInstance().clearDiskCache();
				}
			}
		}.start();
	}

	/**
	 * Clears unconditionally on its own thread; Glide's clearDiskCache must not be called on the
	 * main thread.
	 */
	public static void deleteImgCache(final Context context) {
		new Thread() {
			@Override
			public void run() {
				Glide.get(context).clearDiskCache();
				ImageLoader.getInstance().clearDiskCache();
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
		// Callers pass an int, which is boxed to Integer and so stored with putInt, matching how
		// getLoadImgSetting reads it.
		SPUtils.put(context, KEY_LOAD_IMG, setting);
	}

	public static int getLoadImgSetting(Context context) {
		// The Integer default makes SPUtils.get use getInt, so the cast holds; with nothing stored
		// the result is AUTO.
		return (Integer) SPUtils.get(context, KEY_LOAD_IMG, SETTING_IMG_LOAD_AUTO);
	}
}
