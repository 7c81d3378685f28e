/*
 * Wraps Glide loading of an image URL into an ImageView, using one drawable resource both while
 * loading and on error. The two methods differ only in scaling: fitCenter keeps the whole image
 * inside the view.
 */
package com.syrotro.mobile.https;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void loadImage(Context mContext, String url, ImageView imageView, int placeHolderImage) {
        Glide.with(mContext)
                .load(url)
                .fitCenter()
                // 设置占位图
                .placeholder(placeHolderImage)
                // 设置网络异常、地址无效等异常时候显示的图片
                .error(placeHolderImage)
                // 显示结果
                .into(imageView);
    }

    /**
     * Uses centerCrop instead, so the image fills the view and any overflow is cut off.
     */
    public static void loadImage2(Context mContext, String url, ImageView imageView, int placeHolderImage) {
        Glide.with(mContext)
                .load(url)
                .centerCrop()
                // 设置占位图
                .placeholder(placeHolderImage)
                // 设置网络异常、地址无效等异常时候显示的图片
                .error(placeHolderImage)
                // 显示结果
                .into(imageView);
    }
}
