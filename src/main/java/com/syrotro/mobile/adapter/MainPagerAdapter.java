/*
 * Pages over a fragment list and titles that the caller supplies. getItemPosition always returns
 * POSITION_NONE, so each notifyDataSetChanged makes the pager instantiate every item again.
 * instantiateItem then checks fragmentsUpdateFlag: if a position is flagged, it swaps the fragment
 * the manager already holds for the list's entry, under the same tag. setDataChanged flags the
 * positions whose added fragment changed, and updateFragment flags a single position.
 */
package com.syrotro.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.syrotro.log.Logger;
import com.syrotro.log.LoggerFactory;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {
	//获取日志单例
	private Logger log = LoggerFactory.getLogger();
	private ArrayList<Fragment> fragmentList;
	private ArrayList<String> titles;
	/**
	 * One flag per position. The array is sized from the list length, so a position beyond it
	 * throws in instantiateItem and updateFragment.
	 */
	boolean[] fragmentsUpdateFlag;
	private FragmentManager fm;
	public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList_, ArrayList<String> titles_) {
		super(fm);
		this.fm = fm;
		this.fragmentList = fragmentList_;
		fragmentsUpdateFlag = new boolean[fragmentList.size()];
		this.titles = titles_;
	}


	public void setDataChanged(ArrayList<Fragment> fragmentList_, ArrayList<String> titles_){
		ArrayList<Fragment> oldList = fragmentList;
		fragmentList = fragmentList_;
		// Sizes the update flags to the new list length and marks each position whose added
		// fragment differs from the new entry.
		fragmentsUpdateFlag = new boolean[fragmentList.size()];
		for (int i = 0; i < fragmentsUpdateFlag.length; i++) {
			fragmentsUpdateFlag[i] = oldList != null && i < oldList.size()
					&& oldList.get(i) != null && oldList.get(i) != fragmentList.get(i)
					&& oldList.get(i).isAdded();
		}
		this.titles = titles_;
		this.notifyDataSetChanged();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if( titles != null && position >= 0 && position < titles.size() )
			return titles.get(position);
		return "";
	}

	/**
	 * Returns null for an out-of-range position instead of throwing.
	 */
	public Fragment getFragment(int position){
		if( fragmentList != null && position >= 0 && position < fragmentList.size() )
			return fragmentList.get(position);
		return null;
	}

	@Override
	public int getCount() {
		return fragmentList == null ? 0 : fragmentList.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Guards against an empty list only. An out-of-range position still throws.
		if (fragmentList != null && fragmentList.size() >= 1) {
			return fragmentList.get(position);
		} else {
			return null;
		}
	}

	//始终返回POSITION_NONE,使fragment重新创建
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		log.debug("instantiateItem, position: " + position);
		// The superclass returns the fragment the manager already holds under this position's tag,
		// or calls getItem if there is none.
		Fragment item = (Fragment) super.instantiateItem(container, position);
		String fragmentTag = item.getTag();
		// For example, if position 1 held F1 and the new list has F2, then F1 is removed and F2 is
		// added with F1's tag, so later lookups find F2. Clearing the flag makes the swap happen
		// once.
		if(fragmentsUpdateFlag[position]){
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(item);
			item = fragmentList.get(position);
			ft.add(container.getId(), item, fragmentTag);
			ft.attach(item);
			ft.commitAllowingStateLoss();
			fragmentsUpdateFlag[position] = false;
		}
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Does not call the superclass, so fragments stay in the manager and are found again by
		// tag.
		log.debug("destroyItem, position: " + position);

	}

	public void updateFragment(int position){
		fragmentsUpdateFlag[position] = true;
		this.notifyDataSetChanged();
	}

}
