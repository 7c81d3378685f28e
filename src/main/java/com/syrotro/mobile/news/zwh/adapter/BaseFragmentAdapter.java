/*
 * Feeds a fixed list of fragments to a ViewPager, with page titles for a TabLayout taken from a
 * parallel array.
 */
package com.syrotro.mobile.news.zwh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of fragments whose page titles are the given titles (for a TabLayout).
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragmentList;
	private String[] titles;

	public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
		super(fm);
		this.fragmentList = fragmentList;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so the array is not read.
		return fragmentList == null ? 0 : fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles must hold at least as many entries as fragmentList, or this index runs past the
		// array.
		return titles[position];
	}
}
