/*
 * Feeds a grid with one image cell per URI string, loading each with Glide and reusing inflated
 * cells through a ViewHolder kept in the view's tag. The list is held by reference, so its current
 * contents decide the cell count on every refresh.
 */
package com.syrotro.mobile.news.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.syrotro.mobile.news.R;

import java.util.List;

public class ProviderPicGridViewAdpater extends BaseAdapter {

	Context mContext;
	List<String> mImageUriList;
	public ProviderPicGridViewAdpater(Context context,List<String> imageUriList) {
		this.mContext=context;
		this.mImageUriList = imageUriList;
	}
	@Override
	public int getCount() {
		int count = 0;
		// The result equals size(); an empty list gives 0 cells.
		if(mImageUriList.size()>0){
			count = mImageUriList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return  mImageUriList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// On first use the cell is inflated and its holder stored as the tag. Recycled views fetch
		// the holder back and skip findViewById.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_provide_gridview,null);
			holder.pic=(ImageView) convertView.findViewById(R.id.grid_pic);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// The default small image shows while loading and again on failure. DiskCacheStrategy.ALL
		// keeps both the source and the transformed image in the disk cache.
		Glide.with(mContext).load(mImageUriList.get(position))
				.placeholder(R.mipmap.default_small_image)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.error(R.mipmap.default_small_image)
				.into(holder.pic);
		return convertView;
			}
			public class ViewHolder{
			ImageView pic;
			}
			}
