package com.syrotro.mobile.news.zwh.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the channel list fragments of a pager: inflates getLayoutId(), then initView and
 * initData; fetchData runs once the page is both created and shown to the user.
 */
public abstract class BaseFragment extends Fragment {

	protected Activity mActivity;

	private boolean isViewInitiated;
	/**
	 * Set once fetchData has run, so fetchData runs at most once per fragment instance.
	 */
	private boolean isDataFetched;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isViewInitiated = true;
		initData();
		prepareFetchData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		prepareFetchData();
	}

	private void prepareFetchData() {
		// Both conditions are needed: setUserVisibleHint can arrive before the view exists, and
		// onActivityCreated can run for a page not yet shown.
		if (getUserVisibleHint() && isViewInitiated && !isDataFetched) {
			fetchData();
			isDataFetched = true;
		}
	}

	protected abstract int getLayoutId();

	protected void initView(View view) {
	}

	public void initData() {
	}

	public void fetchData() {
	}
}
