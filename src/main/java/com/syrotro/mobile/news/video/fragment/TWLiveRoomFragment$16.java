/*
 * Once an image has loaded, this Glide listener stretches it to the view's width and sets the
 * view's height so the image keeps its aspect ratio.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

final class TWLiveRoomFragment$16 implements RequestListener<String, GlideDrawable> {
    TWLiveRoomFragment$16( final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false lets Glide handle the failure as it normally would.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (imageView != null){
            if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY){
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            ViewGroup.LayoutParams vp = imageView.getLayoutParams();

            int width = imageView.getWidth()-imageView.getPaddingLeft() - imageView.getPaddingRight();
            float scale = (float) width / (float) resource.getIntrinsicWidth();
            // With a 400-pixel inner width and a 200 by 100 image, scale is 2.0 and the height is
            // 200 plus the vertical padding; a view not yet laid out has width 0 and gets only its
            // padding.
            int height = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
            vp.height =  height;
            imageView.setLayoutParams(vp);
        }
        // Returning false still lets Glide set the drawable on the view, now with the new height.
        return false;
    }

    final ImageView imageView;
}
