/*
 * Static Glide helpers for common load cases, plus a BitmapTransformation that crops an image to a
 * circle and can draw a border ring. LoadCircleImage uses that transformation and turns off both
 * the disk and memory cache for the load.
 */
package com.syrotro.mobile.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.syrotro.mobile.news.R;

public  class GlideImageUtils {
	
	 /**
	  * Center-crops into the view with the small default image as placeholder; SOURCE caches the
	  * original download on disk, not the resized result.
	  */
	 public static void LoadImage(Context mContext, String url,
			ImageView imgView) {
		 Glide.with(mContext).load(url).centerCrop().placeholder(R.mipmap.default_small_image)
		 .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgView);
	 }
	 
	 /**
	  * override fixes the decoded size, e.g. 100×100, whatever the view's size; no placeholder is
	  * set.
	  */
	 public static void LoadImageWithSize(Context mContext, String url,int width, int height,
				ImageView imgView) {
		 Glide.with(mContext).load(url).override(width, height)
		 .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgView);
	 }
	 
	 /**
	  * Loads a resource id (Integer) instead of a URL.
	  */
	 public static void LoadImageWithLocation(Context mContext,Integer  image,
				ImageView imgView) {
		 Glide.with(mContext).load(image)
		 .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgView);
	 }
	 
	 /**
	  * Draws a circular avatar with border width 0 and no disk cache; the true flag skips the
	  * memory cache. With width 0 the border stroke has no width.
	  */
	 public static void LoadCircleImage(Context mContext,String  url,ImageView imageView){
		 Glide.with(mContext).load(url).centerCrop().placeholder(R.mipmap.avatar)
		 .transform(new GlideCircleTransform(mContext,0, mContext.getResources().getColor(R.color.white)))
		 .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
	 } 

	   /**
	    * Cuts a centered square from the source, then fills a circle with it through a shader; the
	    * border ring is drawn only when the three-argument constructor created mBorderPaint.
	    */
	   static class GlideCircleTransform extends BitmapTransformation {
	        private Paint mBorderPaint;
	        private float mBorderWidth;

	        /**
	         * Without a border, mBorderPaint stays null and mBorderWidth stays 0.
	         */
	        public GlideCircleTransform(Context context) {
	            super(context);
	        }

	        public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
	            super(context);
	            // The border width is given in dp and converted with the system density, e.g. 2 dp
	            // at density 3.0 gives 6 px.
	            mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
	            
	            mBorderPaint = new Paint();
	            mBorderPaint.setDither(true);
	            mBorderPaint.setAntiAlias(true);
	            mBorderPaint.setColor(borderColor);
	            mBorderPaint.setStyle(Paint.Style.STROKE);
	            mBorderPaint.setStrokeWidth(mBorderWidth);
	        }

	        @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
	            return circleCrop(pool, toTransform);
	        }

	        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
	            if (source == null) return null;

	            // The square's side is the shorter edge minus half the border, e.g. 300×200 with a
	            // 6 px border gives 200 − 3 = 197, and x = 51, y = 1 center it.
	            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
	            int x = (source.getWidth() - size) / 2;
	            int y = (source.getHeight() - size) / 2;

	            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

	            // Reuses a pooled bitmap of the same size and config when the pool has one, and
	            // allocates a new one otherwise.
	            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
	            if (result == null) {
	                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
	            }

	            Canvas canvas = new Canvas(result);
	            Paint paint = new Paint();
	            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
	            paint.setAntiAlias(true);
	            float r = size / 2f;
	            // Fills a circle of radius size/2, centered in the square, with the cropped image.
	            canvas.drawCircle(r, r, r, paint);
	            if(mBorderPaint!=null)
	            canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
	            return result;
	        }

	        /**
	         * Glide builds cache keys from this id, and the fixed class name gives every instance
	         * the same id whatever its border.
	         */
	        @Override public String getId() {
	            return getClass().getName();
	        }
	    }  
}
