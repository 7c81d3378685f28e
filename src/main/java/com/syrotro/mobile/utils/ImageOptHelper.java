package com.syrotro.mobile.utils;

import android.graphics.Bitmap;

import com.c.a.b.c.d;
import com.c.a.b.c_2;
import com.syrotro.mobile.news.R;

public class ImageOptHelper {
	/**
	 * 获取正常的操作option
	 * @return
	 */
	public static c_2 getImgOptions() {
		// RGB_565 has no alpha channel and uses half the memory of ARGB_8888. The same image is
		// set for all three placeholder slots.
		return new c_2.a_2()
				.d(true)
				.b(true)
				.a(Bitmap.Config.RGB_565)
				.b(R.mipmap.default_small_image)
				.c(R.mipmap.default_small_image)
				.d(R.mipmap.default_small_image)
				.d();
	}
	
	/**
	 * 获取操作图像option
	 * @return
	 */
	public static c_2 getAvatarOptions() {
		// A value of 999 is far larger than any avatar edge, so the corners round into a circle.
		return new c_2.a_2()
				.d(true)
				.b(true)
				.a(Bitmap.Config.RGB_565)
				.b(R.mipmap.avatar)
				.c(R.mipmap.avatar)
				.d(R.mipmap.avatar)
				.a(new d(999))//圆角
				.d();
	}

	/**
	 * 获取操作圆角图片option
	 * @return
	 */
	public static c_2 getCornerOptions(int X) {
		// X is passed straight to d(), and the avatar image is the placeholder.
		return new c_2.a_2()
				.d(true)
				.b(true)
				.a(Bitmap.Config.RGB_565)
				.b(R.mipmap.avatar)
				.c(R.mipmap.avatar)
				.d(R.mipmap.avatar)
				.a(new d(X))//圆角
				.d();
	}
	/**
	 * 获取操作图像option 头像点击后显示的图片
	 * 
	 * @return 属性和图片的一些操作
	 */
	public static c_2 getImgOptionsUserImage() {
		return new c_2.a_2()
				.d(true)
				.b(true)
				.a(Bitmap.Config.RGB_565)
				.b(R.mipmap.avatar)
				.c(R.mipmap.avatar)
				.d(R.mipmap.avatar)
				.d();
	}

}
