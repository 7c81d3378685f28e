/*
 * Renders a list of search results in a RecyclerView, choosing one of ten row layouts for each
 * item from its listType string. getItemViewType turns that string into a type code,
 * onCreateViewHolder inflates the matching layout into one of the nested holder classes, and
 * onBindViewHolder casts the holder back and fills in the title, relative time, tags and images
 * from the SearchItemBean at that position. The holders and binding code share the mData list and
 * the context. Every bind branch ends by wiring the row's click and long-click to the registered
 * OnItemClickListener. That listener is invoked without a check, so it needs to be set before a
 * row is tapped.
 */
package com.syrotro.mobile.news.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.TouTiaoTagBean;
import com.syrotro.mobile.news.homenews.view.NewsTagControl2;
import com.syrotro.mobile.news.homenews.view.NoArticleControlType10;
import com.syrotro.mobile.news.homenews.view.NoArticleControlType7;
import com.syrotro.mobile.news.homenews.view.NoArticleControlType8;
import com.syrotro.mobile.news.homenews.view.NoArticleControlType9;
import com.syrotro.mobile.news.homenews.view.ThreePicListControl;
import com.syrotro.mobile.news.homenews.view.ThreePicviewControl;
import com.syrotro.mobile.news.search.SearchItemBean;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.TimeUtil;

import java.util.List;

/**
 * Uses the generic RecyclerView.ViewHolder as its holder type because the ten inner holder classes
 * share no common base beyond it. onBindViewHolder relies on the holder created for a position
 * matching the type returned for it.
 */
public class SearchRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	

	/**
	 * Backing list for every position-based lookup: getItemCount, getItemViewType and
	 * onBindViewHolder all index into it by adapter position. It must be non-null, and so must
	 * each item's listType.
	 */
	private List<SearchItemBean> mData;
	/**
	 * Used for inflating layouts, reading dimension resources, starting Glide loads and
	 * constructing the tag, picture and no-article controls.
	 */
	private Context context;
	/**
	 * Read at click time, not at bind time, so the listener set most recently before a tap is the
	 * one called.
	 */
	OnItemClickListener onItemClickListener;

	/**
	 * Stores the list reference as given. Later changes made by the caller to that same list are
	 * seen on the next count or bind.
	 */
	public SearchRecycleAdapter(Context context, List<SearchItemBean> data) {
		this.mData = data;
        this.context = context;
	}
	
	
	

	/**
	 * Returns the live backing list, not a copy.
	 */
	public List<SearchItemBean> getmData() {
		return mData;
	}




	/**
	 * Only swaps the reference. It does not notify the RecyclerView, so the caller has to trigger
	 * a refresh for the new data to appear.
	 */
	public void setmData(List<SearchItemBean> mData) {
		this.mData = mData;
	}




	/**
	 * Replaces any earlier listener. Rows already bound pick up the new one, because their click
	 * handlers read the field at click time.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}




	/**
	 * Each constant equals the numeric value of the listType string it stands for, so
	 * getItemViewType can return the plain numbers 1 to 10.
	 */
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	public static final int TYPE_FIVE = 5;
	public static final int TYPE_SIX = 6;
	public static final int TYPE_SEVEN = 7;
	public static final int TYPE_EIGHT = 8;
	public static final int TYPE_NINE= 9;
	public static final int TYPE_TEN= 10;
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 根据不同的样式进行view的inflate，return不同的viewHolder
		View view = null;
		RecyclerView.ViewHolder holder = null;
		// getItemViewType only returns 1 to 10, so every value arriving through the normal adapter
		// path hits one of these cases.
		switch (viewType){
		case TYPE_ONE:
			// Inflating with attachToRoot set to false lets the parent's layout params apply while
			// leaving RecyclerView to add the view itself.
			view = LayoutInflater.from(context).inflate(
					R.layout.item_recycleview_type1, parent, false);
			holder = new ViewHolderOne(view);
			break;
		case TYPE_TWO:
			view = LayoutInflater.from(context).inflate(
					R.layout.item_recycleview_type2, parent,false);
			holder = new ViewHolderTwo(view);
			break;
		case TYPE_THREE:
			view = LayoutInflater.from(context).inflate(
					R.layout.item_recycleview_type3, parent, false);
			holder = new ViewHolderThree(view);
			break;
		case TYPE_FOUR:
			view = LayoutInflater.from(context).inflate(
					R.layout.item_recycleview_type4, parent,false);
			holder = new ViewHolderFour(view);
			break;
		case TYPE_FIVE:
			view = LayoutInflater.from(context).inflate(
					R.layout.item_recycleview_type5, parent, false);
			holder = new ViewHolderFive(view);
			break;
		case TYPE_SIX:
			view = LayoutInflater.from(context).inflate(
					R.layout.item_recycleview_type6, parent,false);
			holder = new ViewHolderSix(view);
			break;
		case TYPE_SEVEN:
			view = LayoutInflater.from(context).inflate(
					R.layout.item_recycleview_type7, parent,false);
			holder = new ViewHolderSeven(view);
			break;
		case TYPE_EIGHT:
			view = LayoutInflater.from(context).inflate(
					R.layout.item_recycleview_type8, parent,false);
			holder = new ViewHolderEight(view);
			break;
		case TYPE_NINE:
			view = LayoutInflater.from(context).inflate(
					R.layout.item_recycleview_type9_noareticle, parent,false);
			holder = new ViewHolderNine(view);
			break;
		case TYPE_TEN:
			view = LayoutInflater.from(context).inflate(
					R.layout.item_recycleview_type10, parent,false);
			holder = new ViewHolderTen(view);
			break;
		default:
			break;
		}

		return holder;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// 根据不同的样式进行view的绑定
		int viewType = getItemViewType(position);
		switch (viewType) {
		case TYPE_ONE: {
			ViewHolderOne holderOne = (ViewHolderOne) holder;
			SearchItemBean  bean = mData.get(position);
			// A non-empty shortTitle wins. A null or empty one falls back to the full title.
			if(bean.shortTitle !=null && !bean.shortTitle.equals("") ){
				holderOne.news_title.setText(bean.shortTitle);
			}else{
				holderOne.news_title.setText(bean.title);
			}
			List<String> data = bean.imageList;
			// imageList is expected to be non-null. An empty list shows the default small image
			// instead of loading anything.
			if (data.size() > 0) {
				DeviceConfig.reinstallScreenSize(context);
				// The cast binds before the multiplication, so a padding of 16.5 px becomes 16 and
				// then 32. A 1080 px wide device then gives 1080 - 32 = 1048.
				int sreenWidth = DeviceConfig.getDeviceWidth()
						- (int) context.getResources().getDimension(
								R.dimen.padding_medium) * 2;
				int sreenHeight = (int) context.getResources().getDimension(
						R.dimen.height_all_img);
				ViewGroup.LayoutParams layoutParams = holderOne.news_image.getLayoutParams();
				// Forces a 16:9 box from the padded width. For example, 1048 * 9 / 16 = 9432 / 16
				// = 589 after integer division.
				layoutParams.height = sreenWidth * 9 / 16;
				layoutParams.width = sreenWidth;
				holderOne.news_image.setLayoutParams(layoutParams);
				// Only the first image is shown. Its path is joined onto the static host prefix
				// through checkSeparator.
				String imageUrl = data.get(0);
				imageUrl = UrlUtil.getStaticUrl(context)
						+ StringUrlUtil.checkSeparator(imageUrl);
				// The same drawable serves as placeholder and error image. dontAnimate skips
				// Glide's transition so a recycled row swaps straight to the new picture.
				Glide.with(context)
						.load(imageUrl)
						.placeholder(R.mipmap.default_small_image)
						.error(R.mipmap.default_small_image).centerCrop().dontAnimate()
						.into(holderOne.news_image);
			} else {
				// Resets the image explicitly so a recycled row does not keep the picture from its
				// previous item.
				holderOne.news_image.setImageResource(R.mipmap.default_small_image);
			}
			
			onItemEventClick(holderOne);
			break;
		}
		
		case TYPE_TWO: {
			ViewHolderTwo holderTwo = (ViewHolderTwo) holder;
			SearchItemBean  bean = mData.get(position);
			if(bean.shortTitle !=null && !bean.shortTitle.equals("") ){
				holderTwo.news_title.setText(bean.shortTitle);
			}else{
				holderTwo.news_title.setText(bean.title);
			}
			// The relative publish time is written into the news_tag view.
			holderTwo.news_tag.setText(TimeUtil.getTimeDifference(bean.publishTime));
			// Holders are reused, so the container is cleared before the tag view is added.
			// Without this, tags from earlier binds would pile up.
			holderTwo.tags_container.removeAllViews();
			if(bean.tags !=null&& bean.tags.size() >0){
				List<TouTiaoTagBean> tags = bean.tags;
				// A fresh tag control is built on every bind, and its view is added only when the
				// item has at least one tag.
				NewsTagControl2 tagViews = new NewsTagControl2(context);
				holderTwo.tags_container.addView(tagViews.setView(tags));
			}
			// Unlike type one, this row keeps the image at its layout-defined size. No width or
			// height is computed here.
			List<String> data = bean.imageList;
			if (data.size() > 0) {
				String imageUrl = data.get(0);
				imageUrl = UrlUtil.getStaticUrl(context)
						+ StringUrlUtil.checkSeparator(imageUrl);
				Glide.with(context)
						.load(imageUrl)
						.placeholder(R.mipmap.default_small_image)
						.error(R.mipmap.default_small_image).centerCrop().dontAnimate()
						.into(holderTwo.news_image);
			} else {
				holderTwo.news_image.setImageResource(R.mipmap.default_small_image);
			}
			
			
			
			onItemEventClick(holderTwo);
			break;
		}
		case TYPE_THREE: {
			ViewHolderThree holderThree = (ViewHolderThree) holder;
			SearchItemBean  bean = mData.get(position);
			if(bean.shortTitle !=null && !bean.shortTitle.equals("") ){
				holderThree.news_title.setText(bean.shortTitle);
			}else{
			   holderThree.news_title.setText(bean.title);
			}
			holderThree.news_publish_time.setText(TimeUtil.getTimeDifference(bean.publishTime));
			holderThree.tags_container.removeAllViews();
			if(bean.tags !=null&& bean.tags.size() >0){
				List<TouTiaoTagBean> tags = bean.tags;
				NewsTagControl2 tagViews = new NewsTagControl2(context);
				holderThree.tags_container.addView(tagViews.setView(tags));
			}
			// Three-picture rows read exTitleImage, not imageList. That list must be non-null.
			List<String> list = bean.exTitleImage;
			// Cleared before adding for the same recycling reason as the tags container.
			holderThree.image_container_id.removeAllViews();
			if (list.size() > 0) {
				ThreePicviewControl views = new ThreePicviewControl(context);
				holderThree.image_container_id.addView(views.setView(list));
			}
			onItemEventClick(holderThree);
			break;
		}
		case TYPE_FOUR: {
			ViewHolderFour holderFour = (ViewHolderFour) holder;
			SearchItemBean  bean = mData.get(position);
			if(bean.shortTitle !=null && !bean.shortTitle.equals("") ){
				holderFour.news_title.setText(bean.shortTitle);
			}else{
				holderFour.news_title.setText(bean.title);
			}
			// Type four shows only text: title, relative time and tags, with no image lookup.
			holderFour.news_tag.setText(TimeUtil.getTimeDifference(bean.publishTime));
			
			holderFour.tags_container.removeAllViews();
			if(bean.tags !=null&& bean.tags.size() >0){
				List<TouTiaoTagBean> tags = bean.tags;
				NewsTagControl2 tagViews = new NewsTagControl2(context);
				holderFour.tags_container.addView(tagViews.setView(tags));
			}
			
			
			onItemEventClick(holderFour);
			break;
		}
		case TYPE_FIVE: {
			ViewHolderFive holderFive = (ViewHolderFive) holder;
			SearchItemBean  bean = mData.get(position);
			if(bean.shortTitle !=null && !bean.shortTitle.equals("") ){
				holderFive.news_title.setText(bean.shortTitle);
			}else{
				holderFive.news_title.setText(bean.title);
			}
			// Same sizing and loading steps as type one: padded screen width, a 16:9 height, then
			// the first image.
			List<String> data = bean.imageList;
			if (data.size() > 0) {
				DeviceConfig.reinstallScreenSize(context);
				int sreenWidth = DeviceConfig.getDeviceWidth()
						- (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
				int sreenHeight = (int) context.getResources().getDimension(
						R.dimen.height_all_img);
				ViewGroup.LayoutParams layoutParams = holderFive.news_image
						.getLayoutParams();
				layoutParams.height = sreenWidth * 9 / 16;
				layoutParams.width = sreenWidth;
				holderFive.news_image.setLayoutParams(layoutParams);
				String imageUrl = data.get(0);
				imageUrl = UrlUtil.getStaticUrl(context)
						+ StringUrlUtil.checkSeparator(imageUrl);
				Glide.with(context)
						.load(imageUrl)
						.placeholder(R.mipmap.default_small_image)
						.error(R.mipmap.default_small_image).centerCrop().dontAnimate()
						.into(holderFive	.news_image);
			} else {
				holderFive.news_image.setImageResource(R.mipmap.default_small_image);
			}
			
			
			
			
			onItemEventClick(holderFive);
			break;
		}
		case TYPE_SIX: {
			ViewHolderSix holderSix = (ViewHolderSix) holder;
			SearchItemBean  bean = mData.get(position);
			if(bean.shortTitle !=null && !bean.shortTitle.equals("") ){
				holderSix.news_title.setText(bean.shortTitle);
			}else{
				holderSix.news_title.setText(bean.title);
			}
			
			// Same full-width 16:9 image handling as types one and five.
			List<String> data = bean.imageList;
			if (data.size() > 0) {
				DeviceConfig.reinstallScreenSize(context);
				int sreenWidth = DeviceConfig.getDeviceWidth()
						- (int) context.getResources().getDimension(
								R.dimen.padding_medium) * 2;
				int sreenHeight = (int) context.getResources().getDimension(
						R.dimen.height_all_img);
				ViewGroup.LayoutParams layoutParams = holderSix.news_image
						.getLayoutParams();
				layoutParams.height = sreenWidth * 9 / 16;
				layoutParams.width = sreenWidth;
				holderSix.news_image.setLayoutParams(layoutParams);
				String imageUrl = data.get(0);
				imageUrl = UrlUtil.getStaticUrl(context)
						+ StringUrlUtil.checkSeparator(imageUrl);
				Glide.with(context)
						.load(imageUrl)
						.placeholder(R.mipmap.default_small_image)
						.error(R.mipmap.default_small_image)
						.centerCrop().dontAnimate()
						.into(holderSix.news_image);
			} else {
				holderSix.news_image.setImageResource(R.mipmap.default_small_image);
			}
			
			
			
			onItemEventClick(holderSix);
			break;
		}
		case TYPE_SEVEN: {
			ViewHolderSeven holderSeven = (ViewHolderSeven) holder;
			SearchItemBean  bean = mData.get(position);
			if(bean.shortTitle !=null && !bean.shortTitle.equals("") ){
				holderSeven.news_title.setText(bean.shortTitle);
			}else{
				holderSeven.news_title.setText(bean.title);
			}
			holderSeven.news_tag.setText(TimeUtil.getTimeDifference(bean.publishTime));
			
			holderSeven.tags_container.removeAllViews();
			if(bean.tags !=null&& bean.tags.size() >0){
				List<TouTiaoTagBean> tags = bean.tags;
				NewsTagControl2 tagViews = new NewsTagControl2(context);
				holderSeven.tags_container.addView(tagViews.setView(tags));
			}
			
			// exTitleImage must be non-null. An empty list leaves the image area blank.
			List<String> list = bean.exTitleImage;
			holderSeven.image_container_id.removeAllViews();
			if (list.size() > 0) {
				ThreePicListControl views = new ThreePicListControl(context);
				// The picture list control is also given the image count as a string, built with
				// list.size() + "".
				holderSeven.image_container_id.addView(views.setView(list, list.size() + ""));
			}
			onItemEventClick(holderSeven);
			break;
		}
		case TYPE_EIGHT: {
			ViewHolderEight holderEight = (ViewHolderEight) holder;
			SearchItemBean  bean = mData.get(position);
			if(bean.shortTitle !=null && !bean.shortTitle.equals("") ){
				holderEight.news_title.setText(bean.shortTitle);
			}else{
				holderEight.news_title.setText(bean.title);
			}
			// Type eight sizes its image like type one, but takes the first URL from exTitleImage
			// instead of imageList.
			List<String> data = bean.exTitleImage;
			if (data.size() > 0) {
				DeviceConfig.reinstallScreenSize(context);
				int sreenWidth = DeviceConfig.getDeviceWidth()
						- (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
				int sreenHeight = (int) context.getResources().getDimension(
						R.dimen.height_all_img);
				ViewGroup.LayoutParams layoutParams = holderEight.news_image
						.getLayoutParams();
				layoutParams.height = sreenWidth * 9 / 16;
				layoutParams.width = sreenWidth;
				holderEight.news_image.setLayoutParams(layoutParams);
				String imageUrl = data.get(0);
				imageUrl = UrlUtil.getStaticUrl(context)
						+ StringUrlUtil.checkSeparator(imageUrl);
				Glide.with(context)
						.load(imageUrl)
						.placeholder(R.mipmap.default_small_image)
						.error(R.mipmap.default_small_image).centerCrop().dontAnimate()
						.into(holderEight.news_image);
			} else {
				holderEight.news_image.setImageResource(R.mipmap.default_small_image);
			}
			
			
			onItemEventClick(holderEight);
			break;
		}
		case TYPE_NINE: {
			ViewHolderNine  holderNine = (ViewHolderNine) holder;
			SearchItemBean bean = mData.get(position);
			// Cleared on every bind, so a null or unrecognised noArticleListType leaves the row
			// empty rather than showing a stale control.
			holderNine.net_container.removeAllViews();
			
			// The values "1" to "4" select NoArticleControlType7 to 10 respectively. The checks
			// are separate ifs, but the strings differ, so at most one control is added.
			if (bean.noArticleListType != null) {
				if (bean.noArticleListType.equals("1")) {
					NoArticleControlType7 views = new NoArticleControlType7(context);
					views.setView(bean);
					holderNine.net_container.addView(views.setView(bean));
				} 
				if (bean.noArticleListType.equals("2")) {
					NoArticleControlType8 views = new NoArticleControlType8(context);
					views.setView(bean);
					holderNine.net_container.addView(views.setView(bean));
				} 
				if (bean.noArticleListType.equals("3")) {
					NoArticleControlType9 views = new NoArticleControlType9(context);
					views.setView(bean);
					holderNine.net_container.addView(views.setView(bean));
				} 
				if (bean.noArticleListType.equals("4")) {
					NoArticleControlType10 views = new NoArticleControlType10(context);
					views.setView(bean);
					holderNine.net_container.addView(views.setView(bean));
				} 
			}
			
			
			onItemEventClick(holderNine);
			break;
		}
		case TYPE_TEN: {
			ViewHolderTen holderTen = (ViewHolderTen) holder;
			SearchItemBean  bean = mData.get(position);
			if(bean.shortTitle !=null && !bean.shortTitle.equals("") ){
				holderTen.news_title.setText(bean.shortTitle);
			}else{
				holderTen.news_title.setText(bean.title);
			}
			List<String> data = bean.imageList;
			if (data.size() > 0) {
				DeviceConfig.reinstallScreenSize(context);
				int sreenWidth = DeviceConfig.getDeviceWidth()
						- (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
				int sreenHeight = (int) context.getResources().getDimension(
						R.dimen.height_all_img);
				ViewGroup.LayoutParams layoutParams = holderTen.news_image
						.getLayoutParams();
				layoutParams.height = sreenWidth * 9 / 16;
				layoutParams.width = sreenWidth;
				holderTen.news_image.setLayoutParams(layoutParams);
				String imageUrl = data.get(0);
				imageUrl = UrlUtil.getStaticUrl(context)
						+ StringUrlUtil.checkSeparator(imageUrl);
				// Type ten uses the large default image as placeholder and error image while a URL
				// is loading. With no image list entries, the branch below sets the small default
				// instead.
				Glide.with(context)
						.load(imageUrl)
						.placeholder(R.mipmap.default_large_image)
						.error(R.mipmap.default_large_image).centerCrop().dontAnimate()
						.into(holderTen.news_image);
			} else {
				holderTen.news_image.setImageResource(R.mipmap.default_small_image);
			}
			
			
			onItemEventClick(holderTen);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The count follows mData.size() at the moment RecyclerView asks for it.
	 */
	@Override
	public int getItemCount() {
		return mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		
		// Each listType from "1" to "10" maps to the same integer, and any other value falls back
		// to type 3. For example, "11" or " 1" both give 3, the three-picture row.
		String listType = mData.get(position).listType;
		
		return listType.equals("1")?1:listType.equals("2")?2:listType.equals("3")?3
	    :listType.equals("4")?4:listType.equals("5")?5:listType.equals("6")?6
	    :listType.equals("7")?7:listType.equals("8")?8:listType.equals("9")?9
	    :listType.equals("10")?10:3;
	}

	/**
	 * Callbacks receive the clicked row view and the layout position captured when that row was
	 * last bound.
	 */
	public interface OnItemClickListener {
		void OnItemClick(View view, int position);

		void OnItemLongClick(View view, int position);
	}

	/**
	 * Each holder looks up its child views once, at creation, so binding only sets their content.
	 */
	class ViewHolderOne extends RecyclerView.ViewHolder {
		public TextView news_title; // 标题
		public ImageView news_image; // 图片

		public ViewHolderOne(View itemView) {
			super(itemView);
			news_title = (TextView) itemView.findViewById(R.id.news_title);
			news_image = (ImageView) itemView.findViewById(R.id.news_image);
		}
	}

	/**
	 * Type two's layout must contain every id looked up here. A missing id gives a null field that
	 * fails when the row is bound.
	 */
	class ViewHolderTwo extends RecyclerView.ViewHolder {
		public TextView news_title; // 标题
		public ImageView news_image; // 图片
		public TextView news_tag; // 标签
		public TextView news_publish_time; // 发布时间
		public LinearLayout tags_container; // 标签容器

		public ViewHolderTwo(View itemView) {
			super(itemView);
			news_title = (TextView) itemView.findViewById(R.id.news_title);
			news_image = (ImageView) itemView.findViewById(R.id.news_image);
			news_tag = (TextView) itemView.findViewById(R.id.news_tag);
			news_publish_time = (TextView) itemView
					.findViewById(R.id.news_publish_time);
			tags_container = (LinearLayout) itemView
					.findViewById(R.id.tags_container);

		}
	}

	/**
	 * Shared by the three-picture row. Its image container receives a ThreePicviewControl view on
	 * each bind.
	 */
	class ViewHolderThree extends RecyclerView.ViewHolder {
		public TextView news_title; // 标题
		public TextView news_tag; // 标签
		public TextView news_publish_time; // 发布时间
		public LinearLayout tags_container; // 标签容器
		public LinearLayout image_container_id; // 图容器

		public ViewHolderThree(View itemView) {
			super(itemView);
			news_title = (TextView) itemView.findViewById(R.id.news_title);
			news_tag = (TextView) itemView.findViewById(R.id.news_tag);
			news_publish_time = (TextView) itemView
					.findViewById(R.id.news_publish_time);
			tags_container = (LinearLayout) itemView
					.findViewById(R.id.tags_container);
			image_container_id = (LinearLayout) itemView
					.findViewById(R.id.image_container_id);
		}
	}

	/**
	 * Text-only holder with no image fields.
	 */
	class ViewHolderFour extends RecyclerView.ViewHolder {
		public TextView news_title; // 标题
		public TextView news_tag; // 标签
		public TextView news_publish_time; // 发布时间
		public LinearLayout tags_container; // 标签容器

		public ViewHolderFour(View itemView) {
			super(itemView);

			news_title = (TextView) itemView.findViewById(R.id.news_title);
			news_tag = (TextView) itemView.findViewById(R.id.news_tag);
			news_publish_time = (TextView) itemView
					.findViewById(R.id.news_publish_time);
			tags_container = (LinearLayout) itemView
					.findViewById(R.id.tags_container);
		}
	}

	/**
	 * Same two views as ViewHolderOne, bound from a separate layout.
	 */
	class ViewHolderFive extends RecyclerView.ViewHolder {
		public TextView news_title; // 标题
		public ImageView news_image; // 图片

		public ViewHolderFive(View itemView) {
			super(itemView);
			news_title = (TextView) itemView.findViewById(R.id.news_title);
			news_image = (ImageView) itemView.findViewById(R.id.news_image);
		}
	}

	/**
	 * Same two views as ViewHolderOne, bound from its own layout.
	 */
	class ViewHolderSix extends RecyclerView.ViewHolder {
		public TextView news_title; // 标题
		public ImageView news_image; // 图片

		public ViewHolderSix(View itemView) {
			super(itemView);
			news_title = (TextView) itemView.findViewById(R.id.news_title);
			news_image = (ImageView) itemView.findViewById(R.id.news_image);
		}
	}

	/**
	 * Same view set as ViewHolderThree. Its image container instead receives a ThreePicListControl
	 * view.
	 */
	class ViewHolderSeven extends RecyclerView.ViewHolder {
		public TextView news_title; // 标题
		public TextView news_tag; // 标签
		public TextView news_publish_time; // 发布时间
		public LinearLayout tags_container; // 标签容器
		public LinearLayout image_container_id; // 图容器

		public ViewHolderSeven(View itemView) {
			super(itemView);
			news_title = (TextView) itemView.findViewById(R.id.news_title);
			news_tag = (TextView) itemView.findViewById(R.id.news_tag);
			news_publish_time = (TextView) itemView
					.findViewById(R.id.news_publish_time);
			tags_container = (LinearLayout) itemView
					.findViewById(R.id.tags_container);
			image_container_id = (LinearLayout) itemView
					.findViewById(R.id.image_container_id);
		}
	}

	/**
	 * Same two views as ViewHolderOne. Its image comes from exTitleImage.
	 */
	class ViewHolderEight extends RecyclerView.ViewHolder {
		public TextView news_title; // 标题
		public ImageView news_image; // 图片

		public ViewHolderEight(View itemView) {
			super(itemView);
			news_title = (TextView) itemView.findViewById(R.id.news_title);
			news_image = (ImageView) itemView.findViewById(R.id.news_image);
		}
	}
	
	/**
	 * Holds only a container, which binding clears and refills with one no-article control.
	 */
	class ViewHolderNine extends RecyclerView.ViewHolder {
		public LinearLayout net_container; // 图容器
		public ViewHolderNine(View itemView) {
			super(itemView);
			net_container = (LinearLayout) itemView.findViewById(R.id.net_container);
		}
	}
	
	/**
	 * Same two views as ViewHolderOne, used with the large default image.
	 */
	class ViewHolderTen extends RecyclerView.ViewHolder {
		public TextView news_title; // 标题
		public ImageView news_image; // 图片
		public ViewHolderTen(View itemView) {
			super(itemView);
			news_title = (TextView) itemView.findViewById(R.id.news_title);
			news_image = (ImageView) itemView.findViewById(R.id.news_image);
		}
	}

	/**
	 * 设置条目的点击事件
	 * 
	 * @param holder
	 */
	protected void onItemEventClick(final RecyclerView.ViewHolder holder) {
		// The position is read once, during binding, and captured by both handlers. A click
		// reports the row's position from its last bind.
		final int position = holder.getLayoutPosition();
		// Setting a new listener on each bind replaces the one from the holder's previous item, so
		// a recycled view reports its current row.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// Reads the outer field when the click happens, so the listener must be set by
				// then.
				onItemClickListener.OnItemClick(v, position);
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				onItemClickListener.OnItemLongClick(v, position);
				// Returning true consumes the long press, so a plain click is not also delivered
				// for the same gesture.
				return true;
			}
		});
	}
}
