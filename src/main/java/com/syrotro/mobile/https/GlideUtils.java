package com.syrotro.mobile.https;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.m;

public class GlideUtils {

    /**
     * The same placeholder resource is shown both while loading and when loading fails.
     */
    public static void loadImage(Context mContext, String url, ImageView imageView, int placeHolderImage) {
        m.c(mContext)
                .a(url)
                .e()
                // 设置占位图
                .d(placeHolderImage)
                // 设置网络异常、地址无效等异常时候显示的图片
                .j(placeHolderImage)
                // 显示结果
                .a(imageView);
    }

    /**
     * Differs from loadImage only in calling d() rather than e() before the placeholder is set.
     */
    public static void loadImage2(Context mContext, String url, ImageView imageView, int placeHolderImage) {
        m.c(mContext)
                .a(url)
                .d()
                // 设置占位图
                .d(placeHolderImage)
                // 设置网络异常、地址无效等异常时候显示的图片
                .j(placeHolderImage)
                // 显示结果
                .a(imageView);
    }
}
