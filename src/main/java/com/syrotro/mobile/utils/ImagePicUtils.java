/*
 * Prepares images for upload: lessenUriImage decodes a file downscaled by a power-of-two sample
 * size, and convertIconToString PNG-encodes a bitmap into Base64 text.
 */
package com.syrotro.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 上传图片用：缩小图片、转 Base64（PNG）
 */
public class ImagePicUtils {
    private static final int MAX_SIDE = 1024;

    /**
     * 图片转 Base64 字符串
     */
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 按路径读出图片，长边缩到不超过 1024 像素
     */
    public static Bitmap lessenUriImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the sample until the long side fits; e.g. 4000px gives 2000 at 2, then 1000 at
        // 4, so the sample is 4.
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
