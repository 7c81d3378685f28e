/*
 * Builds the top view of a report detail screen that shows several attachments in a nine-image
 * grid. The header fields are bound the same way as in the single-image variant. An instance
 * initializer creates one adapter per instance that loads grid thumbnails with Picasso. On a tap,
 * the adapter opens ImageBrowseActivity with the preview URLs. setView rebuilds pictureList
 * alongside the thumbnail list, so the adapter sees the matching preview URLs only after setView
 * has run.
 */
package com.syrotro.mobile.news.baoliao.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.syrotro.mobile.entrys.BaoliaoAttachBean;
import com.syrotro.mobile.entrys.BaoliaoBean;
import com.syrotro.mobile.entrys.BaoliaoCreator;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.imageBrowser.ImageBrowseActivity;
import com.syrotro.mobile.utils.GildeImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyBaoliaoDetailTopviewControl3 {
	
	   private Context context;
	   public MyBaoliaoDetailTopviewControl3(Context context) {
		this.context=context;
	}
	   
	   
	   public ImageView user_img;//用户图片
	   public TextView time;//时间
	   public TextView user_name;//用户名
	   public	TextView user_address;//地址
	   public	ImageView image_view;//图片
	   public	TextView tv_content;//文字描述
	   public FrameLayout include_status_image;//图片和视频容器


	private NineGridImageViewAdapter<String> mAdapter;
	private NineGridImageView<String> mNglContent;
	/**
	 * Holds preview URLs in the same order as the thumbnails given to the grid; it starts empty
	 * until setView fills it.
	 */
	private ArrayList<String> pictureList = new ArrayList<String>();

	{
		// Runs before the constructor body, so mAdapter exists when setView attaches it to each
		// newly inflated grid.
		mAdapter = new NineGridImageViewAdapter<String>() {

			@Override
			protected void onDisplayImage(Context context, ImageView imageView, String s) {
				Picasso.with(context).load(s).placeholder(R.mipmap.default_small_image).into(imageView);
			}

			@Override
			protected ImageView generateImageView(Context context) {
				// Keeps the library's default image view unchanged.
				return super.generateImageView(context);
			}

			@Override
			protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
				// pictureList shares indices with the list given to setImagesData, so the browser
				// receives the preview URLs and opens at the tapped index.
				ImageBrowseActivity.startActivity(context, pictureList, index);
			}

		};
	}

	   
	
	   public View setView(BaoliaoBean  mBaoLiaoListBean){
		   View view = LayoutInflater.from(context).inflate(R.layout.item_baoliao_detail3, null);
		   
		    user_img = (ImageView) view.findViewById(R.id.user_img);
			time = (TextView)view.findViewById(R.id.time);
			user_name =(TextView)view.findViewById(R.id.user_name);
			user_address=(TextView)view.findViewById(R.id.user_address);
			image_view=(ImageView)view.findViewById(R.id.image_view);
			tv_content=(TextView)view.findViewById(R.id.tv_content);
			mNglContent = (NineGridImageView)view.findViewById(R.id.ngl_images);
			// The adapter is attached before setImagesData so the grid can display the images when
			// the data arrives.
			mNglContent.setAdapter(mAdapter);
		
			BaoliaoCreator creatorBean = mBaoLiaoListBean.creator;
			user_name.setText(creatorBean.name);
			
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

			// With no attachments, the grid receives no data, and pictureList keeps whatever an
			// earlier setView call left in it.
			if(attachList.size() > 0) {
				List<String> urlList = new ArrayList<String>();
				// A new list is assigned rather than cleared, and the adapter reads this field at
				// tap time, so taps open the list from the most recent setView call.
				pictureList = new ArrayList<String>();
				for(int i=0;i<attachList.size();i++){
					// Each attachment adds one thumbnail URL to the grid and one preview URL to
					// pictureList, both prefixed with the static base. Index i in both lists
					// refers to the same attachment; for example, three attachments give three
					// entries in each list.
					String url = UrlUtil.getStaticUrl(context)+StringUrlUtil
							.checkSeparator(attachList.get(i).thumbnailUrl);
					String url2 = UrlUtil.getStaticUrl(context)+StringUrlUtil
							.checkSeparator(attachList.get(i).previewUrl);
					urlList.add(url);
					pictureList.add(url2);
				}
				mNglContent.setImagesData(urlList);
			}
		   return view;
	   }
	   
}
