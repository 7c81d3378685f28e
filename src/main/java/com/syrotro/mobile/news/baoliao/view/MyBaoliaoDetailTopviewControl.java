/*
 * Builds the top view of a report detail screen from a BaoliaoBean. It fills in the creator's name
 * and avatar, the time, the text and the location, and shows at most the first attachment's
 * thumbnail, scaled to the screen width. setView assigns the public view fields, so they are only
 * usable after it has run, and each call replaces them with a freshly inflated layout. Tapping the
 * image opens NewsPhotoViewActvity with the same thumbnail URL.
 */
package com.syrotro.mobile.news.baoliao.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.entrys.BaoliaoAttachBean;
import com.syrotro.mobile.entrys.BaoliaoBean;
import com.syrotro.mobile.entrys.BaoliaoCreator;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.GildeImageLoader;

import java.util.List;

public class MyBaoliaoDetailTopviewControl {
	
	   Context context;
	   public MyBaoliaoDetailTopviewControl(Context context) {
		this.context=context;
	}
	   
	   
	   public ImageView user_img;//用户图片
	   public TextView time;//时间
	   public TextView user_name;//用户名
	   public	TextView user_address;//地址
	   public	ImageView image_view;//图片
	   public	TextView tv_content;//文字描述
	   public FrameLayout include_status_image;//图片和视频容器
	   
	
	   /**
	    * creator and attachList are dereferenced without checks, so both must be non-null; an
	    * empty attachList leaves image_view at its layout defaults with no click handler.
	    */
	   public View setView(BaoliaoBean  mBaoLiaoListBean){
		   View view = LayoutInflater.from(context).inflate(R.layout.item_baoliao_detail1, null);
		   
		    user_img = (ImageView) view.findViewById(R.id.user_img);
			time = (TextView)view.findViewById(R.id.time);
			user_name =(TextView)view.findViewById(R.id.user_name);
			user_address=(TextView)view.findViewById(R.id.user_address);
			image_view=(ImageView)view.findViewById(R.id.image_view);
			tv_content=(TextView)view.findViewById(R.id.tv_content);
			
			
			BaoliaoCreator creatorBean = mBaoLiaoListBean.creator;
			user_name.setText(creatorBean.name);
			
			// A null or empty avatar path skips the network load and shows the bundled avatar
			// instead.
			if (mBaoLiaoListBean.creator.imgUrl != null
					&& !mBaoLiaoListBean.creator.imgUrl.equals("")) {
				String url = StringUrlUtil
						.checkSeparator(mBaoLiaoListBean.creator.imgUrl);
				String staticUrl = UrlUtil.getStaticUrl(context);
				GildeImageLoader.getInstance(context).loadImageLoader(
						context, user_img, staticUrl + url,
						"centerCrop", R.mipmap.avatar);
			} else {
				user_img.setImageResource(R.mipmap.avatar);
			}
			
			
			time.setText(mBaoLiaoListBean.createTime);
			tv_content.setText(mBaoLiaoListBean.content);
			
			user_address.setText(mBaoLiaoListBean.locationStr);
			
			//图片或则视频
			List<BaoliaoAttachBean> attachList = mBaoLiaoListBean.attachList;
			
			DeviceConfig.reinstallScreenSize(context);
			//屏幕宽度长度
			int windowWidth = DeviceConfig.getDeviceWidth();
			int padding = (int) context
					.getResources()
					.getDimension(R.dimen.baoliao_padding);
			// Image width in pixels is the device width minus the baoliao_padding dimension, so
			// the picture fits inside the padded content area.
			int imgWidth = windowWidth - padding;

			if(attachList.size() > 0) {
				BaoliaoAttachBean baoliaoAttachBean = attachList.get(0);
				int attachWidth = parseSize(baoliaoAttachBean.width);
				int attachHeight = parseSize(baoliaoAttachBean.height);
				// Unparseable or non-positive sizes keep the layout's own params, and the check
				// avoids dividing by zero. Example: imgWidth 1000 with an 800x600 attachment gives
				// a height of 1000*600/800 = 750.
				if (attachWidth > 0 && attachHeight > 0) {
				// scale the height so the first attachment keeps its aspect ratio
				int viewHeight = imgWidth
						* attachHeight
						/ attachWidth;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						imgWidth, viewHeight);
				
				image_view.setLayoutParams(params);
				}
				// These are final because the click listener below captures them, and it reuses
				// the thumbnail URL rather than a separate full-size one.
				final String url = StringUrlUtil.checkSeparator(baoliaoAttachBean.thumbnailUrl);
				final String staticUrl = UrlUtil.getStaticUrl(context);
				Glide.with(context)
				.load(staticUrl + url)
				.placeholder(R.mipmap.default_large_image)
				.error(R.mipmap.default_large_image)
				.centerCrop()
				.dontAnimate()
				.into(image_view);
				image_view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, NewsPhotoViewActvity.class);
						intent.putExtra("PHOTO_URL", staticUrl + url);
						context.startActivity(intent);
					}
				});
			}
		   return view;
	   }

	   /**
	    * Returns 0 for any value Integer.parseInt rejects, which includes null and "", so callers
	    * treat 0 as "size unknown". Example: "480" gives 480, "abc" gives 0.
	    */
	   private static int parseSize(String value) {
		   try {
			   return Integer.parseInt(value);
		   } catch (NumberFormatException e) {
			   return 0;
		   }
	   }
	   
}
