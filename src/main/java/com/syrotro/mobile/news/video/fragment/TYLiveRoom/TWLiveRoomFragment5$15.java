/*
 * Glide listener that, once an image has loaded, stretches it with FIT_XY and sets the ImageView's
 * height so the image keeps its aspect ratio at the view's current width. Both methods return
 * false, which leaves Glide to place the resource on the target as usual.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

    final class TWLiveRoomFragment5$15 implements RequestListener<String, GlideDrawable> {
        final ImageView imageView;

        TWLiveRoomFragment5$15(ImageView imageView) {
            this.imageView = imageView;
        }

        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            return false;
        }

        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            if(this.imageView != null) {
                // FIT_XY fills the view on both axes, which is correct here because the height
                // below is computed from the image's own ratio.
                if(this.imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                // scale the view height to keep the image's aspect ratio at the current width
                ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
                float width = this.imageView.getWidth() - this.imageView.getPaddingLeft() - this.imageView.getPaddingRight();
                // Example: a content width of 400 with a 200x100 image gives round(400 / 200 *
                // 100) = 200. If the view has not been laid out yet, the width is 0 and only the
                // vertical padding remains as the height.
                int height = Math.round(width / resource.getIntrinsicWidth() * resource.getIntrinsicHeight());
                params.height = (height + this.imageView.getPaddingTop() + this.imageView.getPaddingBottom());
                this.imageView.setLayoutParams(params);
            }

            return false;
        }
    }
