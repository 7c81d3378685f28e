/*
 * Two-pane topic browser: the left ListView shows menus cached in the preference
 * "zwhSearchTypeList", and a child ZWHFragment in R.id.content_frame shows the topics of the
 * selected menu. onCreateView builds the view once, adds the child and then loads the menus. The
 * handler then refreshes the list and passes the first menu's zwhList codes to the child. Tapping
 * a row marks it selected and passes that menu's codes to the child through setData. The hosting
 * activity must implement KeyWordSeclctedListener, otherwise onAttach throws.
 */
package com.syrotro.mobile.news.zwh.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.syrotro.log.Logger;
import com.syrotro.log.LoggerFactory;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.zwh.adapter.TYZWHMenuAdapter;
import com.syrotro.mobile.news.zwh.model.ZWHMenuBean;
import com.syrotro.mobile.news.zwh.model.ZWHMenuSubjectBean;
import com.syrotro.mobile.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultZWHFragment extends Fragment{
	protected Logger log=LoggerFactory.getLogger();
	private View rootView;
	private Context mContext;

	private KeyWordSeclctedListener mKeyWordSeclctedListener;
	
	@SuppressWarnings("unused")
	private ArrayList<ZWHMenuBean> zwhMenuList=new ArrayList<ZWHMenuBean>();

	private ListView listView;
	TYZWHMenuAdapter adapter;
	/**
	 * This is the same list object given to the adapter, so rows added here appear after
	 * notifyDataSetChanged.
	 */
	List<ZWHMenuSubjectBean> menuList = new ArrayList<ZWHMenuSubjectBean>();

	/**
	 * Created in initFragment before initViews runs, so the handler and the click listener always
	 * find it set.
	 */
	ZWHFragment fragment;
	
	private Handler handler = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			// Runs after the menus are loaded from preferences and selects the first menu. It is
			// only sent when the cached list parsed; an empty "list" array selects nothing.
			super.dispatchMessage(msg);
			adapter.notifyDataSetChanged();
			if (!menuList.isEmpty()) {
				fragment.setData(menuList.get(0).zwhList);
			}
		}
		
	};

	public interface KeyWordSeclctedListener{
		void seclctKeyWord(String keyWord);
	}
	
	@Override
	public void onAttach(Activity activity) {
		try{
			// A failed cast is rethrown with a message naming the activity, instead of failing
			// later where the listener is used.
			mKeyWordSeclctedListener = (KeyWordSeclctedListener)activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString()+" must implement KeyWordSeclctedListener");
		}
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		mContext=getActivity();
		// The inflated view is cached, so initFragment and initViews run only on the first
		// onCreateView of this instance.
		if(rootView == null){
			rootView=inflater.inflate(R.layout.fragment_search_zwh_default, null);
			initFragment();
			initViews(rootView);
		}
		// A reused view may still be attached to its old container, and a view that has a parent
		// cannot be returned to a new one.
		ViewGroup parent=(ViewGroup)rootView.getParent();
		if(parent !=null){
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	private void initFragment() {
		fragment=new ZWHFragment();
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, fragment)
				.commit();
	}
	
	private void initViews(View rootView) {
		listView=(ListView)rootView.findViewById(R.id.listview);
		adapter = new TYZWHMenuAdapter(getActivity(), menuList);
		listView.setAdapter(adapter);
		// Row 0 is pre-selected to match the handler, which shows menu 0's topics first.
		adapter.setDefSelect(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				adapter.notifyDataSetChanged();
				
				// Passes the tapped menu's topic codes to the child, which looks them up in the
				// "zwhIndex" cache.
				fragment.setData(menuList.get(position).zwhList);
			}
			
		});
		
		// The cache is expected to hold a BaseJsonBean whose object field is a JSON string with a
		// "list" array of menu objects.
		String json = (String)SPUtils.get(getActivity(), "zwhSearchTypeList", "");
		if (json != null &&!json.equals("")) {
			BaseJsonBean jsonList = JSON.parseObject(json, BaseJsonBean.class);
			JSONObject list = JSON.parseObject(jsonList.object);
			JSONArray jsonArr = list.getJSONArray("list");
			for(int i=0; i<jsonArr.size(); i++){
				JSONObject ojson = jsonArr.getJSONObject(i) ;
				ZWHMenuSubjectBean bean1 = JSON.parseObject(ojson.toJSONString(), ZWHMenuSubjectBean.class);
				menuList.add(bean1);
			}
			
			// Posting defers the adapter refresh and the first setData to the handler instead of
			// doing them inside onCreateView.
			handler.sendEmptyMessage(1);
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
