/*
 * Full-screen pager over a list of image URLs passed in the intent. startActivity packs the list
 * and start index; onCreate builds a PagerAdapter that makes one PhotoView per page and loads it
 * with Glide. A page-change listener and the start index both feed showHint, which writes the
 * 1-based position over the total. Any tap on or outside a photo finishes the activity.
 */
package com.syrotro.mobile.news.baoliao.imageBrowser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 爆料图片浏览：全屏左右滑动查看多张图片，显示 当前/总数，点击图片关闭。
 */
public class ImageBrowseActivity extends BaseAppActivity {

    private ArrayList<String> images;
    private TextView hint;

    /**
     * images must be non-null, since getCount and showHint read its size; position is 0-based.
     */
    public static void startActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        images = getIntent().getStringArrayListExtra("images");
        // A missing position extra defaults to the first image.
        int position = getIntent().getIntExtra("position", 0);
        hint = (TextView) findViewById(R.id.hint);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The adapter reads the images field directly, so it must be assigned before
                // setAdapter, as it is above.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison matches a page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(ImageBrowseActivity.this);
                // The placeholder shows while the image loads; the fail icon replaces it if
                // loading errors.
                Glide.with(ImageBrowseActivity.this).load(images.get(position)).placeholder(R.mipmap.ic_loading).error(R.mipmap.ic_load_fail).into(photoView);
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                    }

                    @Override
                    public void onOutsidePhotoTap() {
                        finish();
                    }
                });
                // The page must be added to the container before it is returned as its key.
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages scrolled out of the pager's kept range are removed and rebuilt by
                // instantiateItem when the user comes back.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint(position);
            }
        });
        // For position 0 no page change happens, so showHint is also called directly below; e.g.
        // position 2 of 5 shows 3/5.
        viewPager.setCurrentItem(position);
        showHint(position);
    }

    private void showHint(int position) {
        // Converts the 0-based page index to 1-based, e.g. page 0 of 4 reads 1/4.
        hint.setText((position + 1) + "/" + images.size());
    }
}
