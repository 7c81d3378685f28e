/*
 * Shows a swipeable guide with one inflated page for each string in a resource array. Only the
 * last page shows the start button, which opens MainActivity and finishes the guide so that back
 * does not return to it.
 */
package com.syrotro.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.news.R;

/**
 * 首次启动（或升级后）的引导页：左右翻看介绍，最后一页“立即体验”进入主页
 */
public class GuideActivity extends BaseAppActivity {

	private String[] pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		pages = getResources().getStringArray(R.array.guide_pages);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so an identity comparison is
				// enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = getLayoutInflater().inflate(R.layout.item_guide, container, false);
				((TextView) page.findViewById(R.id.guide_text)).setText(pages[position]);
				View start = page.findViewById(R.id.guide_start);
				// pages.length - 1 is the last index, e.g. with 4 pages the button shows only at
				// position 3.
				start.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
				start.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(GuideActivity.this, MainActivity.class));
						finish();
					}
				});
				// Each page is added here and removed in destroyItem, so the pager's children
				// match its live pages.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
