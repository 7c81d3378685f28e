/*
 * Builds the row view for a type 3 item from a TouTiaoListBean: a title and one wide image.
 * setView inflates the video_type3 layout and sets the short title or the full title. It takes the
 * image from the first getImages entry when that list is non-null, else from getImage, and
 * otherwise shows the default large image. Both loading branches give the ImageView the padded
 * screen width and a 16:9 height before Glide loads the static root URL plus the path. The public
 * widget fields change on each call and refer to the last view inflated.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.StringUtils;

import java.util.List;

/**
 * 直播类型3
 */
public class VideoType3 {

	private Context context;

	public TextView zhibo_title;

	public ImageView zhibo_image;

	public ImageView zhibo_state;

	public VideoType3(Context context) {
		this.context = context;
	}

	public View setView(TouTiaoListBean bean ) {
		View view = LayoutInflater.from(context).inflate(R.layout.video_type3, null);
		zhibo_title = (TextView) view.findViewById(R.id.zhibo_title);
		zhibo_image = (ImageView) view.findViewById(R.id.zhibo_image);
		zhibo_state = (ImageView) view.findViewById(R.id.zhibo_state);
		// Any null, empty or StringUtils.isContainChinese-rejected short title makes the view fall
		// back to getTitle.
		if(bean.getShortTitle() !=null  && !bean.getShortTitle().equals("")  && StringUtils.isContainChinese(bean.getShortTitle())){
			zhibo_title.setText(bean.getShortTitle());
		}else{
			zhibo_title.setText(bean.getTitle());
		}		List<String> images = bean.getImages();
			// When the list exists but is empty, neither the list nor getImage supplies an image,
			// and the layout default stays.
			if(images != null){
			 if(images.size() > 0){
				 DeviceConfig.reinstallScreenSize(context);
					// The padded width is the screen width minus 2 * padding_medium. The height
					// follows at 9 / 16 of it, so 1032 px wide becomes 580 px tall.
					int width = DeviceConfig.getDeviceWidth()- (int)context.getResources().getDimension(R.dimen.padding_medium) * 2;
					int height = (int)context.getResources().getDimension(R.dimen.height_all_img);
					// The params from the XML are changed in place and reapplied to trigger a
					// relayout.
					ViewGroup.LayoutParams layoutParams = zhibo_image.getLayoutParams();
					layoutParams.height  = width * 9/16;
					layoutParams.width = width;
					zhibo_image.setLayoutParams(layoutParams);
				 	String imgurl = images.get(0);
				 	String rootUrl = UrlUtil.getStaticUrl(context);
				 	String imageUrl = rootUrl + StringUrlUtil.checkSeparator(imgurl);
				 	// The small default image is the placeholder and the error image, and
				 	// centerCrop fills the 16:9 frame.
				 	Glide.with(context).load(imageUrl).placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image).centerCrop().dontAnimate().into(zhibo_image);
					}
			}else{
					if(bean.getImage() != null && !bean.getImage().equals("") ){
						String rootUrl = UrlUtil.getStaticUrl(context);
					 	String imageUrl = rootUrl + StringUrlUtil.checkSeparator(bean.getImage());
					 	DeviceConfig.reinstallScreenSize(context);
						int width = DeviceConfig.getDeviceWidth()- (int)context.getResources().getDimension(R.dimen.padding_medium) * 2;
						int height = (int)context.getResources().getDimension(R.dimen.height_all_img);
						ViewGroup.LayoutParams layoutParams = zhibo_image.getLayoutParams();
						layoutParams.height  = width * 9/16;
						layoutParams.width = width;
						zhibo_image.setLayoutParams(layoutParams);
					 	Glide.with(context).load(imageUrl).placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image).centerCrop().dontAnimate().into(zhibo_image);
					}else{
						// The large default image is used only when both sources are missing, and
						// the view is not resized.
						zhibo_image.setImageResource(R.mipmap.default_large_image);
					}
			}
		
		return view;
	}
}
