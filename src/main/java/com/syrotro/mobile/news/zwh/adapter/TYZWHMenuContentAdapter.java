/*
 * Adapts a list of ZWHSubjectIndexBean entries into subject rows with name, description, icon and
 * a subscribe button. On each bind, ZWHSubscribeUtil.ZWHSubscribestatus decides the button's
 * state. Already-subscribed rows get a grey, non-clickable "已订阅" label. Other rows show "+ 订阅"
 * with a handler that calls addCancleSub with status "1". addCancleSub sends the app token and
 * subject code through Commrequest.addSubscription. On success it toasts, adds a JPush tag,
 * restyles the button, records the code locally and broadcasts "com.tbzwh.subscription.refresh".
 * Tapping a row opens the detail activity when a network is available.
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

import cn.jpush.android.api.JPushInterface;

import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.ZWHAddCancelSubscriptionModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.zwh.activity.TYCoordinLayoutZWHNewDetailActivity;
import com.syrotro.mobile.news.zwh.commonUtil.ZWHSubscribeUtil;
import com.syrotro.mobile.news.zwh.model.ZWHSubjectIndexBean;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TYZWHMenuContentAdapter extends BaseAdapter{
	
	private List<ZWHSubjectIndexBean> list;
	
	private LayoutInflater inflater;
	
    private ArrayList<String> subList= new ArrayList<String>();
	
	Context context;
	
	public TYZWHMenuContentAdapter(Context context,List<ZWHSubjectIndexBean> list){
		this.list=list;
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		
	}
	public void setList(List<ZWHSubjectIndexBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		 // A null list yields zero rows; getItem and getView index the list directly and depend on
		 // this count.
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
		// Only new rows inflate and look up children; recycled rows reuse the holder kept in their
		// tag.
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
		
		final ZWHSubjectIndexBean bean=list.get(position);
		holder.zwh_name.setText(bean.name);
		holder.zwh_desc.setText(bean.description);
		
		String url = UrlUtil.getStaticUrl(context); 
		String logopath=StringUrlUtil.checkSeparator(bean.icon);
		
		GildeImageLoader.getInstance(context).loadImageLoader(context,holder.zwh_image, url+logopath,
				"centerCrop",R.mipmap.default_small_image);
		
		// The state is read on every bind instead of cached, so a code stored by addZWHSubscribe
		// shows as subscribed the next time its row binds.
		boolean subStatus=ZWHSubscribeUtil.ZWHSubscribestatus(context, bean.code);
		// Both branches set text, colour and background, so a recycled row never keeps the
		// previous row's look.
		if(subStatus){
			holder.subscribe_bt.setText("已订阅");
			holder.subscribe_bt.setClickable(false);
			holder.subscribe_bt.setTextColor(Color.parseColor("#999999"));
			holder.subscribe_bt.setBackgroundResource(R.drawable.zwhtj_tag_bg2);
		}else{
			// In this branch setOnClickListener also makes the button clickable again, undoing a
			// setClickable(false) left on a recycled row from the subscribed branch.
			holder.subscribe_bt.setText("+ 订阅");
			holder.subscribe_bt.setTextColor(Color.parseColor("#cd020a"));
			holder.subscribe_bt.setBackgroundResource(R.drawable.zwhtj_tag_bg);
			
			// Copied to a final local so the anonymous listener can capture it; the button itself
			// is handed on so the response callback can restyle that view.
			final ViewHolder finalViewHolder = holder;
			holder.subscribe_bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					addCancleSub(bean.code,"1",finalViewHolder.subscribe_bt);				
				}
			});
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Offline, only a short R.string.no_net toast is shown and navigation is skipped.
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
	 * Holds the row's child views and is stored as the row's tag for reuse.
	 */
	class ViewHolder{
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
	
	/**
	 * The button changes only inside the response callback, after the server answers, never
	 * optimistically. The model carries the token from BaseApp, the subject code and the status
	 * string as given.
	 */
	final void addCancleSub(final String subject_code,String status,final TextView view){
		ZWHAddCancelSubscriptionModel model =new ZWHAddCancelSubscriptionModel();
        model.token=BaseApp.getToken();
        model.subject_code=subject_code;
        model.status=status;
        Commrequest.addSubscription(context, model, new ResponseListener() {
			
			@Override
			public void onResponse(BaseJsonBean jsonBean, int statusCode) {
				// Success requires both HTTP 200 and a response object whose text is "1". Any
				// other 200 reply changes nothing and shows no message.
				if(statusCode==200){
					if(jsonBean.object.toString().equals("1"))
					{
						ToastUtils.showShort(context, "订阅成功");
						//增加极光推送的订阅，当前是机构code
						JPushInterface.addTags(context, 1, new HashSet<String>(){
							{
								// The double-brace set holds only this code, so addTags receives a
								// one-element tag set with sequence number 1.
								add(subject_code);
							}
						});
						
						// This mirrors the subscribed branch of getView; setClickable(false) stops
						// further taps on this button.
						view.setText("已订阅");
						view.setClickable(false);
						view.setTextColor(Color.parseColor("#999999"));
						view.setBackgroundResource(R.drawable.zwhtj_tag_bg2);	
						// Storing the code is what makes ZWHSubscribestatus report it as
						// subscribed on later binds.
						ZWHSubscribeUtil.addZWHSubscribe(context, subject_code);
						
						//订阅成功之后发送广播
						sendZWHStatuBroadcast();
						
					}
				}
				
			}
			
			@Override
			public void onFailure(BaseJsonBean jsonMsg, String failureInfo) {
				// The button keeps its "+ 订阅" state and listener, so the user can tap again after
				// this toast.
				ToastUtils.showShort(context, "订阅失败");
			}
		});
		
	}
	
	/**
	 * The intent has only an action and no extras, so receivers learn that a subscription changed
	 * but not which code.
	 */
	final void sendZWHStatuBroadcast() {
		Intent intent = new Intent("com.tbzwh.subscription.refresh");
		context.sendBroadcast(intent);
	}
}
