/*
 * Lists the topics from the cached "zwhIndex" preference whose name shares at least one character
 * with the "SearchKey" argument. Each onCreateView clears the result list and re-runs matchResult,
 * which filters the cache with filterByTreeSet and posts to the handler. The handler shows the
 * list, or hides it when nothing matched. resultList applies the same filter to a fresh index from
 * Commrequest.getZWHIndex. Both paths fill the same zwhSubIndexList that the adapter displays.
 */
package com.syrotro.mobile.news.zwh.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.zwh.adapter.TYZWHMenuContentAdapter;
import com.syrotro.mobile.news.zwh.model.ZWHSubjectIndexBean;
import com.syrotro.mobile.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class SearchZWHResultFragment extends Fragment {
	private View rootView;
	private Context mContext;
	
	private String searchKey="";
	
	ListView newsListview;
	TYZWHMenuContentAdapter slideAdapter;
	List<ZWHSubjectIndexBean> zwhSubIndexList = new ArrayList<ZWHSubjectIndexBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		if(rootView == null){
			rootView=inflater.inflate(R.layout.search_result_zwh_zwh_fragment, null);
			initViews(rootView);
		}
		ViewGroup parent=(ViewGroup)rootView.getParent();
		if(parent !=null){
			parent.removeView(rootView);
		}
		// Runs on every onCreateView, including when the cached view is reused, so zwhSubIndexList
		// is emptied before the matches are added again.
		zwhSubIndexList.clear();
		initDatas();
		return rootView;
	}
	
	private void initDatas() {
		// The fragment must be created with an arguments Bundle; getArguments() returning null
		// would throw here.
		searchKey=getArguments().getString("SearchKey");
		matchResult(searchKey);
	}
	
	private void matchResult(String searchKey) {
		// Assumes a parseable "zwhIndex" cache has already been stored, since its object field and
		// "list" array are read without checks.
		String json = (String)SPUtils.get(getActivity(), "zwhIndex", "");
		BaseJsonBean jsonList = JSON.parseObject(json, BaseJsonBean.class);
		JSONObject list = JSON.parseObject(jsonList.object);
		JSONArray jsonArr = list.getJSONArray("list");
		for(int i=0; i<jsonArr.size(); i++){
			JSONObject ojson = (JSONObject)jsonArr.get(i);
			ZWHSubjectIndexBean bean1 = JSON.parseObject(ojson.toJSONString(), ZWHSubjectIndexBean.class);
			if(filterByTreeSet(searchKey, bean1.name.toString())){
				zwhSubIndexList.add(bean1);
			}
		}
		
		handler.sendEmptyMessage(1);
	}
	
	private void resultList(final String searchKey) {
		Commrequest.getZWHIndex(getActivity(), "zwhIndex",  new ResponseListener(){

			@Override
			public void onFailure(BaseJsonBean arg0,String error) {
			}

			@Override
			public void onResponse(BaseJsonBean object, int errorno) {
				// Only status 200 or 304 is processed. Matches are appended to zwhSubIndexList
				// without clearing it first.
				if (errorno == 200||errorno ==304) {
					JSONObject list = JSON.parseObject(object.object);
					JSONArray jsonArr = list.getJSONArray("list");
					for(int i=0; i<jsonArr.size(); i++){
						JSONObject ojson = (JSONObject)jsonArr.get(i) ;
						ZWHSubjectIndexBean bean = JSON.parseObject(ojson.toJSONString(), ZWHSubjectIndexBean.class);
						if(filterByTreeSet(searchKey, bean.name.toString())){
							zwhSubIndexList.add(bean);
						}
					}
					
					handler.sendEmptyMessage(1);
				}
			}});
	}
	
	/**
	 * Returns true when any character of text also occurs in key; order and position do not
	 * matter. For example, key "abc" and text "xbz" share 'b', giving true, while an empty key
	 * always gives false.
	 */
	public boolean filterByTreeSet(String key,String text){
		TreeSet<Character> moduleNameSet=new TreeSet<Character>();
		for(char c:key.toCharArray()){
			moduleNameSet.add(c);
		}

		TreeSet<Character> resultSet=new TreeSet<Character>();
		for(char c:text.toCharArray()){
			if(moduleNameSet.contains(c)){
				resultSet.add(c);
			}
		}
		if(resultSet.size()!=0){
			return true;
		}else{
			return false;
		}
	}
	
	Handler handler = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			// With no matches the list becomes INVISIBLE, so it keeps its layout space instead of
			// collapsing.
			if (zwhSubIndexList.size() > 0) {
				newsListview.setVisibility(View.VISIBLE);
				// Passes the same list object that the adapter was built with.
				slideAdapter.setList(zwhSubIndexList);
			}else{
				newsListview.setVisibility(View.INVISIBLE);
			}
			slideAdapter.notifyDataSetChanged();
		}
		
	};
	
	private void initViews(View rootView) {
		newsListview = (ListView) rootView.findViewById(R.id.xListView);
		newsListview.setHeaderDividersEnabled(false);
		slideAdapter = new TYZWHMenuContentAdapter(getActivity(), zwhSubIndexList);
		newsListview.setAdapter(slideAdapter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("searchZWH");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("searchZWH");
	}

}
