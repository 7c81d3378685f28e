/*
 * On each page change in the gallery pager, copies the selected photo's description and title into
 * the caption views and shows a counter that starts from 1.
 */
package com.obsalor.activity;

import android.support.v4.view.ViewPager;

import com.syrotro.mobile.widget.photoview.PhotoImageBean;

/**
 * Shows the title, description and "n/total" counter of the selected photo.
 */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    final PushNewsPhotoDetailActivity activity;

    PhotoPageChangeListener(PushNewsPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        PhotoImageBean bean = activity.photoList.get(position);
        activity.photoDescView.setText(bean.getDescription());
        activity.photoTitleView.setText(bean.getTitle());
        // position starts at 0, so the third of 10 photos shows "3/10".
        activity.photoCountView.setText((position + 1) + "/" + activity.photoList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
