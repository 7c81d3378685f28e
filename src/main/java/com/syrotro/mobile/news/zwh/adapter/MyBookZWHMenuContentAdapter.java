/*
 * Binds a list of ZWHSubjectIndexBean entries to rows inflated from zwh_menu_content_item, showing
 * each entry's name, description and an icon loaded from the static base URL joined with the
 * bean's icon path. Every row hides its subscribe button. Tapping a row while a network is
 * available opens TYCoordinLayoutZWHNewDetailActivity with the bean's code and "from" set to
 * "search". The list is held by reference, and setList only swaps it without calling
 * notifyDataSetChanged, so callers must trigger the refresh themselves.
 */
package com.syrotro.mobile.news.zwh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.zwh.activity.TYCoordinLayoutZWHNewDetailActivity;
import com.syrotro.mobile.news.zwh.model.ZWHSubjectIndexBean;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBookZWHMenuContentAdapter extends BaseAdapter{
	
	private List<ZWHSubjectIndexBean> list;
	
	private LayoutInflater inflater;
	
    private ArrayList<String> subList= new ArrayList<String>();
	
	Context context;
	
	public MyBookZWHMenuContentAdapter(Context context,List<ZWHSubjectIndexBean> list){
		this.list=list;
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		
	}
	public void setList(List<ZWHSubjectIndexBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		 // A null list counts as zero rows, so the adapter can exist before data arrives; getItem
		 // and getView have no such guard and rely on only being asked for positions below this
		 // count.
		 return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are inflated and looked up only for a fresh row; a recycled row gets back
		// the holder stored in its tag, which avoids repeated findViewById calls.
		if(convertView==null){
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.zwh_menu_content_item,parent,false);
			holder.zwh_image=(ImageView)convertView.findViewById(R.id.zwh_image);
			holder.zwh_name=(TextView)convertView.findViewById(R.id.zwh_name);
			holder.zwh_desc=(TextView)convertView.findViewById(R.id.zwh_desc);
			holder.subscribe_bt=(TextView)convertView.findViewById(R.id.subscribe_bt);
			
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Declared final so the click listener can capture this row's bean; a new listener is set
		// on every bind, so a recycled view opens its current item, not an earlier one.
		final ZWHSubjectIndexBean bean=list.get(position);
		holder.zwh_name.setText(bean.name);
		holder.zwh_desc.setText(bean.description);
		
		String url = UrlUtil.getStaticUrl(context); 
		// The image URL is plain string concatenation, so any separator between base and path
		// comes only from what checkSeparator returns for bean.icon.
		String logopath=StringUrlUtil.checkSeparator(bean.icon);
		
		
		GildeImageLoader.getInstance(context).loadImageLoader(context,holder.zwh_image, url+logopath,
				"centerCrop",R.mipmap.default_small_image);
		
		// Hidden on every bind because the shared row layout carries a subscribe button that this
		// list does not use.
		holder.subscribe_bt.setVisibility(View.GONE);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Offline, only a short toast of R.string.no_net appears and no activity is
				// started.
				if (!NetWorkUtil.isNetworkAvailable(context)) {
					ToastUtils.showShort(context, context.getResources()
							.getString(R.string.no_net));
					return;
				}
				Intent intent = new Intent(context,
						TYCoordinLayoutZWHNewDetailActivity.class);
				intent.putExtra("code", bean.code);
				intent.putExtra("from", "search");
				context.startActivity(intent);
				
			}
		});
		return convertView;
	}
	
	
	/**
	 * Holds the row's child views; it is stored as the row view's tag so recycled rows skip the
	 * lookups.
	 */
	private class ViewHolder{
		ImageView zwh_image;
		TextView  zwh_desc;
		TextView  zwh_name;
		TextView  subscribe_bt;
	}
	

	private void setSubscriptionStatus(String subject_code,TextView textView) {
		if(subList.size()>0){
			for (int i = 0; i < subList.size(); i++) { 
				if(subject_code.equals(subList.get(i))){
					textView.setText("+ 订阅");
					textView.setTextColor(Color.parseColor("#cd020a"));
					textView.setBackgroundResource(R.drawable.zwhtj_tag_bg);
				}else{					
					textView.setText("已经订阅");
					textView.setClickable(false);
					textView.setTextColor(Color.parseColor("#999999"));
					textView.setBackgroundResource(R.drawable.zwhtj_tag_bg2);
				}
			}
		}else{
			textView.setText("+ 订阅");
			textView.setTextColor(Color.parseColor("#cd020a"));
			textView.setBackgroundResource(R.drawable.zwhtj_tag_bg);
		}
	}
}
