/*
 * Shows the index topics whose codes are passed to setData, in the order of those codes, looking
 * them up in the cached "zwhIndex" preference. onCreateView inflates the view, builds the adapter
 * over resultZwhSubIndexList and registers a receiver for ZWHREFRSH on the activity. onDestroy
 * unregisters that receiver. When the broadcast arrives, the adapter is pointed at the current
 * result list and redrawn.
 */
package com.syrotro.mobile.news.zwh.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.zwh.adapter.TYZWHMenuContentAdapter;
import com.syrotro.mobile.news.zwh.model.ZWHSubjectIndexBean;
import com.syrotro.mobile.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ZWHFragment extends Fragment {
	private View view;
	private ListView mListView;
	private TYZWHMenuContentAdapter Adapter;
	private ZWHBroadcastReceiver  zwhBroadcastReceiver;
	public static final String ZWHREFRSH = "com.tbzwh.refresh";

	/**
	 * Owned by this fragment and shared with the adapter; setData changes it in place instead of
	 * replacing it.
	 */
	private List<ZWHSubjectIndexBean> resultZwhSubIndexList = new ArrayList<ZWHSubjectIndexBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.zwh_fragment, null);
		initView();
		registerBroadcastReceiver();
		return view;
	}
	
	/**
	 * Uses Adapter, so it may only be called after onCreateView has created it.
	 */
	public void setData(List<String> list){
		// Cleared first so an empty code list leaves an empty display rather than the previous
		// menu's topics.
		resultZwhSubIndexList.clear();
		if(list.size()==0){
			Adapter.notifyDataSetChanged();
		}else{
			// Each non-empty call re-parses the whole cached index.
			String zwhList = (String)SPUtils.get(getActivity(), "zwhIndex", "");
			BaseJsonBean jsonList = JSON.parseObject(zwhList, BaseJsonBean.class);
			JSONObject list1 = JSON.parseObject(jsonList.object);
			JSONArray jsonArr = list1.getJSONArray("list");
			List<ZWHSubjectIndexBean> zwhSubIndexList = new ArrayList<ZWHSubjectIndexBean>();
			for(int i=0; i<jsonArr.size(); i++){
			JSONObject ojson = (JSONObject)jsonArr.get(i) ;
			ZWHSubjectIndexBean bean = JSON.parseObject(ojson.toJSONString(), ZWHSubjectIndexBean.class);
			
			zwhSubIndexList.add(bean);
		  }
			
			// The codes drive the outer loop, so the display follows their order and each code
			// takes its first matching topic. For example, codes [c2, c1] against the index [c1,
			// c2, c3] show c2 then c1. Codes missing from the index are skipped, and a repeated
			// code shows its topic twice.
			for (int i = 0; i < list.size(); i++) {
				String code = list.get(i);
				for(int j = 0;j<zwhSubIndexList.size();j++){
					if (zwhSubIndexList.get(j).code.equals(code)) {
						ZWHSubjectIndexBean zwhSubjectIndexBean = zwhSubIndexList.get(j);
						resultZwhSubIndexList.add(zwhSubjectIndexBean);
						break;
					}
				}
			}

			Adapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		mListView = (ListView) view.findViewById(R.id.xListView);
		Adapter = new TYZWHMenuContentAdapter(getActivity(), resultZwhSubIndexList);
		mListView.setAdapter(Adapter);
	}
    private void registerBroadcastReceiver(){
    	IntentFilter intentFilter = new IntentFilter(ZWHREFRSH);
    	zwhBroadcastReceiver =new ZWHBroadcastReceiver();
    	// Registered on the activity, not the fragment, so it must be unregistered through the
    	// activity in onDestroy.
    	getActivity().registerReceiver(zwhBroadcastReceiver, intentFilter);
    }
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	getActivity().unregisterReceiver(zwhBroadcastReceiver);
    }
    class ZWHBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Points the adapter at the current result list without re-reading preferences.
			Adapter.setList(resultZwhSubIndexList);
			Adapter.notifyDataSetChanged();
		}
    }
    
    @Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ZWHList");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ZWHList");
	}
    
	

	
}
