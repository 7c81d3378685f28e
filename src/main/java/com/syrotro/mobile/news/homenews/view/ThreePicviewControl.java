/*
 * Builds one list row holding three equally sized thumbnails from a list of image paths. setView
 * inflates the layout, sizes each ImageView from the device width, then fills the slots in order.
 * Each present, non-empty path is joined to the static root URL and loaded through Glide, or
 * replaced by the default small image when ReadNoPicMode reports true. The ImageView fields are
 * overwritten on every call, so they refer to the most recently built row.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.DeviceConfig;

import java.util.List;

/**
 * 三张图视图控制类
 */
public class ThreePicviewControl {
	private Context context;
	private ImageView img_one;
	private ImageView img_two;
	private ImageView img_three;
	
	public ThreePicviewControl(Context context){
		this.context = context;
	}
	
	/**
	 * The first path is read directly, while the second and third are read only when the list is
	 * long enough; a null or empty path leaves that ImageView as the layout defines it.
	 */
	public View setView(List<String> images){
		View view =  LayoutInflater.from(context).inflate(R.layout.three_pic_item_layout, null);
		img_one = (ImageView) view.findViewById(R.id.img_one);
		img_two = (ImageView) view.findViewById(R.id.img_two);
		img_three = (ImageView) view.findViewById(R.id.img_three);
		// DeviceConfig.reinstallScreenSize runs before getDeviceWidth is read below.
		DeviceConfig.reinstallScreenSize(context);
		// Each thumbnail width is the screen width minus three medium paddings, divided by three
		// with integer truncation: a 1080 px screen with 24 px padding gives (1080 - 48 - 24) / 3
		// = 336.
		int withItem = (DeviceConfig.getDeviceWidth()  - (int)context.getResources().getDimension(R.dimen.padding_medium)* 2
				- (int)context.getResources().getDimension(R.dimen.padding_medium) ) / 3;
		// Height keeps a 3:2 ratio, so 336 * 2 / 3 = 224.
		int height = withItem * 2 / 3;
		// New LinearLayout params replace whatever size the XML gave each image.
		img_one.setLayoutParams(new LinearLayout.LayoutParams(withItem, height));
		img_two.setLayoutParams(new LinearLayout.LayoutParams(withItem, height));
		img_three.setLayoutParams(new LinearLayout.LayoutParams(withItem, height));
		// The root URL is fetched once and shared by all three slots.
		String rootUrl = UrlUtil.getStaticUrl(context);
		if (images.get(0) != null && !images.get(0).equals("")) {
			String oneImg = StringUrlUtil.checkSeparator(images.get(0));
			// The no-picture check runs only after the path is known to be present, so an empty
			// slot never receives the default image.
			if(ReadNoPicMode.isReadNoPicMode(context)){
				img_one.setImageResource(R.mipmap.default_small_image);
			}else{
				Glide.with(context).load(rootUrl + oneImg).placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image).centerCrop().dontAnimate().into(img_one);
			}
		}
		if (images.size() >= 2 && images.get(1) != null && !images.get(1).equals("")) {
			String oneImg = StringUrlUtil.checkSeparator(images.get(1));
			if(ReadNoPicMode.isReadNoPicMode(context)){
				img_two.setImageResource(R.mipmap.default_small_image);
			}else{
				Glide.with(context).load(rootUrl + oneImg).placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image).centerCrop().dontAnimate().into(img_two);
			}
		}
		if (images.size() >= 3 && images.get(2) != null && !images.get(2).equals("")) {
			String oneImg = StringUrlUtil.checkSeparator(images.get(2));
			if(ReadNoPicMode.isReadNoPicMode(context)){
				img_three.setImageResource(R.mipmap.default_small_image);
			}else{
				Glide.with(context).load(rootUrl + oneImg).placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image).centerCrop().dontAnimate().into(img_three);
			}
		}
		return view;
	}
}
