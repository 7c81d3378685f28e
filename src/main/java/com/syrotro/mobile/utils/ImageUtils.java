/*
 * Appends width and height query parameters to image URLs and stores images in one fixed folder
 * under external storage. saveFile renders an ImageView's drawing cache to a PNG in that folder
 * and asks the media scanner to index it. checkFileIsExits looks for a file by name in the same
 * folder.
 */
package com.syrotro.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
	/**
	 * Parameters are joined with & only, so url must already contain a query string.
	 */
	public static String composeImgUrl(String url, int width, int height) {
		url = url + "&width=" + width + "&height=" + height;
		return url;
	}

	public static String composeInsetsImgUrl(String url, int width, int height) {
		// Geometric never returns less than 1, so the width is raised to at least 81. E.g. width
		// 40 and height 30 give scale 2.025 and append width=81.0&height=60.75, since the products
		// are doubles.
		double scale = Geometric(81, width);
		url = url + "&width=" + scale * width + "&height=" + scale * height;
		return url;
	}

	public static String composelargerImgUrl(String url, int width, int height) {
		// Same with a 200 minimum: width 250 and height 300 keep scale 1 and append 250.0 and
		// 300.0.
		double scale = Geometric(200, width);
		url = url + "&width=" + scale * width + "&height=" + scale * height;
		return url;
	}

	/**
	 * 计算缩放比例
	 */
	public static double Geometric(int template, int width) {
		// A width of 0 gives Infinity for a positive template, which is greater than 1 and is
		// returned.
		double scale = template / (double) width;
		if (scale > 1) {
			return scale;
		} else {
			return 1;
		}
	}

	/**
	 * 生成指定的宽的图片url
	 */
	public static String composeImgUrl(String url, int width) {
		url = url + "&width=" + width;
		return url;
	}

	public static boolean checkFileIsExits(String fileName) {
		// The folder is created as a side effect even when only checking; with storage not mounted
		// the result is false.
		String strPath = Environment.getExternalStorageDirectory()
				+ File.separator + "inveno";
		boolean isExits = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File path = new File(strPath);
			// 文件夹不存在时
			if (!path.exists()) {
				path.mkdirs();
			}

			strPath += File.separator + fileName;
			File file = new File(strPath);
			// 文件存在时
			if (file.exists()) {
				isExits = true;
			}
		}
		return isExits;
	}

	public static boolean saveFile(Context context, ImageView map, String fileName) {
		try {
			map.setDrawingCacheEnabled(true);
			map.buildDrawingCache();
			// Copies the drawing cache before disabling it, because disabling the cache can
			// release the bitmap it holds.
			Bitmap bitmap = Bitmap.createBitmap(map.getDrawingCache());
			map.setDrawingCacheEnabled(false);

			String strPath = Environment.getExternalStorageDirectory()
					+ File.separator + "inveno";
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File path = new File(strPath);
				// 文件夹不存在时
				if (!path.exists()) {
					path.mkdirs();
				}

				strPath += File.separator + fileName;
				// Overwrites any existing file of the same name.
				FileOutputStream fos = new FileOutputStream(strPath);
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				}
				fos.flush();
				fos.close();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}

				// Broadcasts the new file's Uri so the media scanner indexes it without a full
				// rescan.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(strPath));
				intent.setData(uri);
				context.sendBroadcast(intent);
				return true;
			} else {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				return false;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// The listed exceptions are printed and reported as false.
		return false;
	}
}
