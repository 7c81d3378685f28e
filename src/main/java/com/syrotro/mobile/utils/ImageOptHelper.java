/*
 * Builds Universal Image Loader display options. All four cache in memory and on disk and decode
 * as RGB_565; they differ only in the placeholder image (the small default image or the avatar)
 * and in whether a rounded-corner displayer is added.
 */
package com.syrotro.mobile.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.syrotro.mobile.news.R;

public class ImageOptHelper {
	/**
	 * 获取正常的操作option
	 * @return
	 */
	public static DisplayImageOptions getImgOptions() {
		return new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.mipmap.default_small_image)
				.showImageForEmptyUri(R.mipmap.default_small_image)
				.showImageOnFail(R.mipmap.default_small_image)
				.build();
	}
	
	/**
	 * 获取操作图像option
	 * @return
	 */
	public static DisplayImageOptions getAvatarOptions() {
		// Same as getImgOptionsUserImage plus a rounded-corner displayer whose radius is 999.
		return new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.mipmap.avatar)
				.showImageForEmptyUri(R.mipmap.avatar)
				.showImageOnFail(R.mipmap.avatar)
				.displayer(new RoundedBitmapDisplayer(999))//圆角
				.build();
	}

	/**
	 * 获取操作圆角图片option
	 * @return
	 */
	public static DisplayImageOptions getCornerOptions(int X) {
		// X is passed straight to RoundedBitmapDisplayer, and the avatar image is the placeholder.
		return new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.mipmap.avatar)
				.showImageForEmptyUri(R.mipmap.avatar)
				.showImageOnFail(R.mipmap.avatar)
				.displayer(new RoundedBitmapDisplayer(X))//圆角
				.build();
	}
	/**
	 * 获取操作图像option 头像点击后显示的图片
	 * 
	 * @return 属性和图片的一些操作
	 */
	public static DisplayImageOptions getImgOptionsUserImage() {
		// Avatar placeholders for loading, empty uri and failure, with no corner rounding.
		return new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.mipmap.avatar)
				.showImageForEmptyUri(R.mipmap.avatar)
				.showImageOnFail(R.mipmap.avatar)
				.build();
	}

}
