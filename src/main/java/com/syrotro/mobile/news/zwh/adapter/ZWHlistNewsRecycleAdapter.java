/*
 * Renders a list of news items in a RecyclerView. Each item gets one of ten layouts, picked from
 * the string listType on its TouTiaoListBean. getItemViewType maps that string to a view type,
 * onCreateViewHolder inflates the matching layout into a holder, and onBindViewHolder re-derives
 * the same type for the position and fills that holder's views. Most types also attach a tap
 * handler that opens a detail screen. Goto puts the target URL and the item id into Intent extras,
 * while type nine opens WebActivity instead. The adapter shares its data list and its Context with
 * every holder it binds.
 */
package com.syrotro.mobile.news.zwh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.activity.zhuanti.TYCoordinLayoutZhuanTiActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.activity.NewsPhotoDetailActivity;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.homenews.model.TouTiaoTagBean;
import com.syrotro.mobile.news.homenews.view.NewsTagControl;
import com.syrotro.mobile.news.homenews.view.ThreePicListControl;
import com.syrotro.mobile.news.homenews.view.ThreePicviewControl;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves all ten item layouts. It uses the base RecyclerView.ViewHolder as its generic
 * type, so onBindViewHolder must cast each holder back to the concrete class that
 * onCreateViewHolder built for that view type.
 */
public class ZWHlistNewsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view-type codes TYPE_ONE to TYPE_TEN match the listType strings "1" to "10" one for one
     * in getItemViewType. Each code also picks the layout item_recycleview_typeN of the same
     * number in onCreateViewHolder.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR= 4;
    public static final int TYPE_FIVE= 5;
    public static final int TYPE_SIX= 6;
    public static final int TYPE_SEVEN= 7;
    public static final int TYPE_EIGHT= 8;
    public static final int TYPE_NINE= 9;
    public static final int TYPE_TEN= 10;


    /**
     * The constructor stores the caller's list reference itself. Changes the caller makes to that
     * list are seen on the next bind, and getItemCount treats a null list as empty.
     */
    public List<TouTiaoListBean> mData;
    /**
     * Used for inflating layouts, reading dimension resources, building image URLs, loading images
     * and starting activities. Click handlers therefore start activities from whatever Context was
     * passed in.
     */
    protected Context context;
    /**
     * Only read inside onItemEventClick's handlers. It must be set through setOnItemClickListener
     * before any item wired by that method is tapped.
     */
    protected OnItemClickListener onItemClickListener;

    /**
     * No copying or validation happens here. A null list is tolerated only by getItemCount,
     * because every other method calls mData.get(position) directly.
     */
    public ZWHlistNewsRecycleAdapter(Context mContext, List<TouTiaoListBean> mData) {
        this.mData = mData;
        this.context = mContext;
    }

    /**
     * Callback pair used by onItemEventClick: one method for a plain tap and one for a long press,
     * each given the tapped view and the position captured when the handlers were attached.
     */
    public interface OnItemClickListener {
        void OnItemClick(View v, int position);

        void OnItemLongClick(View v, int position);
    }
  /**
   * Replaces any earlier listener. It takes effect for clicks made after this call, because the
   * handlers read the field at click time.
   */
  public void    setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener=listener;
    }
    /**
     * 主要是注册我们需要的布局文件
     * 我们可以利用参数viewType 来加载不同的布局
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns a value from 1 to 10, with unknown listType strings
        // mapped to 3. So a type that RecyclerView obtains from it always matches a case below,
        // and holder is assigned before return.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ONE:
                // Passing parent with attachToRoot false lets the inflated root take its layout
                // params from the RecyclerView without being added to it, because RecyclerView
                // attaches item views itself.
                View one = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type1, parent, false);
                holder = new ViewHolderOne(one);
                break;
            case TYPE_TWO:
                View two = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type2, parent, false);
                holder = new ViewHolderTwo(two);
                break;
            case TYPE_THREE:
                View three = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type3, parent, false);
                holder = new ViewHolderThree(three);
                break;
            case TYPE_FOUR:
                View four = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type4, parent, false);
                holder = new ViewHolderFour(four);
                break;
            case TYPE_FIVE:
                View five = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type5, parent, false);
                holder = new ViewHolderFive(five);
                break;
            case TYPE_SIX:
                View six = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type6, parent, false);
                holder = new ViewHolderSix(six);
                break;
            case TYPE_SEVEN:
                View seven = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type7, parent, false);
                holder = new ViewHolderSeven(seven);
                break;
            case TYPE_EIGHT:
                View eight = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type8, parent, false);
                holder = new ViewHolderEight(eight);
                break;
            case TYPE_NINE:
                View nine = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type9, parent, false);
                holder = new ViewHolderNine(nine);
                break;
            case TYPE_TEN:
                View ten = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type10, parent, false);
                holder = new ViewHolderTen(ten);
                break;
        }
        return holder;
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from mData rather than read from the holder. The casts below
        // hold because the holder was created for the type that this same position's listType
        // produced.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ONE:
                // The bean is captured as final so that the click listener created below opens the
                // item bound now, even after this holder is recycled and rebound to another
                // position.
                final ViewHolderOne holderone = (ViewHolderOne) holder;
                final TouTiaoListBean  bean = mData.get(position);

                // The short title wins only when it is non-null, non-empty and passes
                // StringUtils.isContainChinese. Otherwise the full title is shown, even if that is
                // null. The click handler below repeats the same test.
                if (bean.getShortTitle() !=null&&!bean.getShortTitle().equals("")&& StringUtils.isContainChinese(bean.getShortTitle())){
                    holderone.news_title.setText(bean.getShortTitle());
                }else {
                    holderone.news_title.setText(bean.getTitle());
                }
                // getImages() must return a non-null list, since size() is called on it directly.
                // An empty list takes the else branch and shows the default small image.
                List<String> imageone=bean.getImages();
                if (imageone.size()>0){
                    DeviceConfig.reinstallScreenSize(context);
                    // The cast binds to getDimension before the multiplication, so the padding is
                    // truncated to an int and then doubled. For example, a 1080 px device width
                    // with a 30.5 px padding_medium gives 1080 - 30*2 = 1020.
                    int width= DeviceConfig.getDeviceWidth()- (int) context.getResources().getDimension(R.dimen.padding_medium)*2;
                   int height= (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params=  holderone.news_image.getLayoutParams();
                    // Integer arithmetic fixes a 3:2 width-to-height ratio. A width of 1020 gives
                    // 1020*2/3 = 680, and a width of 1000 gives 2000/3 = 666, with the fraction
                    // dropped.
                    params.height=width*2/3;
                    params.width=width;
                    // The mutated params object is set back on the view so that the new size is
                    // applied in the next layout pass for this image.
                    holderone.news_image.setLayoutParams(params);

                    String imagURL = imageone.get(0);
                    // Only the first image of the list is shown. Its path goes through
                    // StringUrlUtil.checkSeparator and is then appended to the static base URL
                    // from UrlUtil.getStaticUrl.
                    String imageFullPath = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imagURL);

                    // The image loads with centerCrop scaling into the resized view.
                    // default_small_image is passed as the placeholder resource, which is also the
                    // image used when the list is empty.
                    GildeImageLoader.getInstance(context).loadImageLoader(context, holderone.news_image, imageFullPath, "centerCrop", R.mipmap.default_small_image);
                }else {
                    // The placeholder is set explicitly here because a recycled holder could still
                    // show the previous item's image.
                    holderone.news_image.setImageResource(R.mipmap.default_small_image);
                }

                // A new listener replaces the old one on each bind, so a recycled itemView always
                // opens the bean bound last rather than an earlier one.
                holderone.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String listType=bean.getListType();
                        // Despite its name, this local holds the bean's id, and it becomes the
                        // "id" extra. The URL travels in jsonUr and endJsonUrl.
                        String jsonUrl=bean.getId();
                        String newsTitle="";
                        if (bean.getShortTitle() !=null && !bean.getShortTitle().equals("") && StringUtils.isContainChinese(bean.getShortTitle())){
                              newsTitle=bean.getShortTitle();
                        }else {
                              newsTitle=bean.getTitle();
                        }
                        // jsonUr is the full address: static base plus the checked path.
                        // endJsonUrl is the same checked path without the base. The five-argument
                        // Goto sends both.
                        String jsonUr=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(bean.getUrl());
                        String endJsonUrl=StringUrlUtil.checkSeparator(bean.getUrl());
                        // Through the five-argument Goto this starts TYNewsDetailActivity3 with
                        // three extras: "jsonUrl" holding the full URL, "endJsonUrl" holding the
                        // bare path, and "id" holding the bean id.
                        Goto("jsonUrl",jsonUr,endJsonUrl,jsonUrl, TYNewsDetailActivity3.class);

                    }
                });
                break;
            case TYPE_TWO:
                final ViewHolderTwo holdertwo = (ViewHolderTwo) holder;
                final TouTiaoListBean  beanTwo = mData.get(position);
                if (beanTwo.getShortTitle() !=null&& !beanTwo.getShortTitle().equals("")&& StringUtils.isContainChinese(beanTwo.getShortTitle())){
                    holdertwo.news_title.setText(beanTwo.getShortTitle());
                }else {
                    holdertwo.news_title.setText(beanTwo.getTitle());
                }
                // The flag prefix is used only when flagStr is non-null and non-empty. Otherwise
                // the tag line shows just the relative time from TimeUtil.getTimeDifference.
                if (beanTwo.getFlagStr() !=null&& !beanTwo.getFlagStr().equals("")){
                    // The text is the flag, two spaces, then the time-difference text. For
                    // example, a flag "AB" yields "AB" followed by two spaces and the time text.
                    SpannableStringBuilder five = new SpannableStringBuilder(beanTwo.getFlagStr() + "  " + TimeUtil.getTimeDifference(beanTwo.getPublishTime()));
                    ForegroundColorSpan fourForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#cd020a"));  //设置字体颜色
                    // The span covers index 0 to 1, so only the first character of the flag is
                    // coloured. With flag "AB", just "A" takes the colour.
                    // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at index 1 would also take it.
                    five.setSpan(fourForegroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holdertwo.news_tag.setText(five);
                }else{
                    holdertwo.news_tag.setText(TimeUtil.getTimeDifference(beanTwo.getPublishTime()));
                }
                // The container is cleared on every bind because holders are recycled. Without
                // this, tag views from earlier items would pile up next to the current ones.
                holdertwo.tags_container.removeAllViews();
                if (beanTwo.getTags() !=null&&beanTwo.getTags().size()>0){
                    ArrayList<TouTiaoTagBean> tags= beanTwo.getTags();
                    // A fresh NewsTagControl builds one view from the whole tag list, and that
                    // single view is the container's only child. Items with null or empty tags
                    // leave the container empty.
                    NewsTagControl newsTagControl=new NewsTagControl(context);
                    View view= newsTagControl.setView(tags);
                    holdertwo.tags_container.addView(view);
                }
                // Unlike type one, this branch does not resize the image view. The image keeps the
                // size given in item_recycleview_type2 and is only loaded or reset to the
                // placeholder.
                List<String> imagetwo=beanTwo.getImages();
                if (imagetwo.size()>0){
                    String imagURL = imagetwo.get(0);
                    String imageFullPath = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imagURL);

                    GildeImageLoader.getInstance(context).loadImageLoader(context, holdertwo.news_image, imageFullPath, "centerCrop", R.mipmap.default_small_image);
                }else {
                    holdertwo.news_image.setImageResource(R.mipmap.default_small_image);
                }
                holdertwo.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String listType=beanTwo.getListType();
                        String jsonUrl=beanTwo.getId();
                        String newsTitle="";
                        if (beanTwo.getShortTitle() !=null&& !beanTwo.getShortTitle().equals("")&& StringUtils.isContainChinese(beanTwo.getShortTitle())){
                            newsTitle=beanTwo.getShortTitle();
                        }else {
                            newsTitle=beanTwo.getTitle();
                        }

                        String jsonUr=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(beanTwo.getUrl());
                        String endJsonUrl=StringUrlUtil.checkSeparator(beanTwo.getUrl());

                        Goto("jsonUrl",jsonUr,endJsonUrl,jsonUrl, TYNewsDetailActivity3.class);

                    }
                });

                break;
            case TYPE_THREE:
                final ViewHolderThree holderthree = (ViewHolderThree) holder;
                final TouTiaoListBean  beanThree = mData.get(position);
                if (beanThree.getShortTitle() !=null&& !beanThree.getShortTitle().equals("")&& StringUtils.isContainChinese(beanThree.getShortTitle())){
                    holderthree.news_title.setText(beanThree.getShortTitle());
                }else {
                    holderthree.news_title.setText(beanThree.getTitle());
                }
                // The flag-plus-time line follows the same rule as type two: flag text with its
                // first character coloured, or the plain time difference when there is no flag.
                if (beanThree.getFlagStr() !=null&& !beanThree.getFlagStr().equals("")){
                    SpannableStringBuilder five = new SpannableStringBuilder(beanThree.getFlagStr() + "  " + TimeUtil.getTimeDifference(beanThree.getPublishTime()));
                    ForegroundColorSpan fourForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#cd020a"));  //设置字体颜色
                    five.setSpan(fourForegroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holderthree.news_tag.setText(five);
                }else{
                    holderthree.news_tag.setText(TimeUtil.getTimeDifference(beanThree.getPublishTime()));
                }
                holderthree.tags_container.removeAllViews();
                if (beanThree.getTags() !=null&&beanThree.getTags().size()>0){
                    ArrayList<TouTiaoTagBean> tags= beanThree.getTags();
                    NewsTagControl newsTagControl=new NewsTagControl(context);
                    View view= newsTagControl.setView(tags);
                    holderthree.tags_container.addView(view);
                }
                List<String> imagethree=beanThree.getImages();
                // The image container holds one view built from the whole image list.
                holderthree.image_container_id.removeAllViews();
                if (imagethree.size()>0){
                    // ThreePicviewControl receives the full image list rather than just the first
                    // entry. An empty list leaves the cleared container with no children.
                    ThreePicviewControl threePicviewControl=new ThreePicviewControl(context);
                    View view= threePicviewControl.setView(imagethree);
                    holderthree.image_container_id.addView(view);
                }
                holderthree.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String listType=beanThree.getListType();
                        String jsonUrl=beanThree.getId();
                        String newsTitle="";
                        if (beanThree.getShortTitle() !=null&& !beanThree.getShortTitle().equals("")&& StringUtils.isContainChinese(beanThree.getShortTitle())){
                            newsTitle=beanThree.getShortTitle();
                        }else {
                            newsTitle=beanThree.getTitle();
                        }

                        String jsonUr=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(beanThree.getUrl());
                        String endJsonUrl=StringUrlUtil.checkSeparator(beanThree.getUrl());

                        Goto("jsonUrl",jsonUr,endJsonUrl,jsonUrl, TYNewsDetailActivity3.class);

                    }
                });
                break;
            case TYPE_FOUR:
                // Type four has no image at all. It binds only the title, the flag and time line,
                // and the tag views, yet it opens the same detail activity as types one to three.
                final ViewHolderFour holderfour = (ViewHolderFour) holder;
                final TouTiaoListBean  beanFour = mData.get(position);
                if (beanFour.getShortTitle() !=null&& !beanFour.getShortTitle().equals("")&& StringUtils.isContainChinese(beanFour.getShortTitle())){
                    holderfour.news_title.setText(beanFour.getShortTitle());
                }else {
                    holderfour.news_title.setText(beanFour.getTitle());
                }
                if (beanFour.getFlagStr() !=null&& !beanFour.getFlagStr().equals("")){
                    SpannableStringBuilder five = new SpannableStringBuilder(beanFour.getFlagStr() + "  " + TimeUtil.getTimeDifference(beanFour.getPublishTime()));
                    ForegroundColorSpan fourForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#cd020a"));  //设置字体颜色
                    five.setSpan(fourForegroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holderfour.news_tag.setText(five);
                }else{
                    holderfour.news_tag.setText(TimeUtil.getTimeDifference(beanFour.getPublishTime()));
                }
                // This container is cleared before any tags are added, for the same recycling
                // reason as in type two.
                holderfour.tags_container.removeAllViews();
                if (beanFour.getTags() !=null&&beanFour.getTags().size()>0){
                    ArrayList<TouTiaoTagBean> tags= beanFour.getTags();
                    NewsTagControl newsTagControl=new NewsTagControl(context);
                    View view= newsTagControl.setView(tags);
                    holderfour.tags_container.addView(view);
                }

                holderfour.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String listType=beanFour.getListType();
                        String jsonUrl=beanFour.getId();
                        String newsTitle="";
                        if (beanFour.getShortTitle() !=null&& !beanFour.getShortTitle().equals("")&& StringUtils.isContainChinese(beanFour.getShortTitle())){
                            newsTitle=beanFour.getShortTitle();
                        }else {
                            newsTitle=beanFour.getTitle();
                        }

                        String jsonUr=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(beanFour.getUrl());
                        String endJsonUrl=StringUrlUtil.checkSeparator(beanFour.getUrl());

                        Goto("jsonUrl",jsonUr,endJsonUrl,jsonUrl, TYNewsDetailActivity3.class);

                    }
                });

                break;
            case TYPE_FIVE:
                final ViewHolderFive holderfive = (ViewHolderFive) holder;
                final TouTiaoListBean  beanFive= mData.get(position);
                if (beanFive.getShortTitle() !=null&& !beanFive.getShortTitle().equals("")&& StringUtils.isContainChinese(beanFive.getShortTitle())){
                    holderfive.news_title.setText(beanFive.getShortTitle());
                }else {
                    holderfive.news_title.setText(beanFive.getTitle());
                }
                // Type five sizes and loads its picture exactly like type one: full content width
                // and a 3:2 ratio, computed fresh on every bind.
                List<String> imagefive=beanFive.getImages();
                if (imagefive.size()>0){
                    DeviceConfig.reinstallScreenSize(context);
                    int width= DeviceConfig.getDeviceWidth()- (int) context.getResources().getDimension(R.dimen.padding_medium)*2;
                    int height= (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params=  holderfive.news_image.getLayoutParams();
                    params.height=width*2/3;
                    params.width=width;
                    holderfive.news_image.setLayoutParams(params);

                    String imagURL = imagefive.get(0);
                    String imageFullPath = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imagURL);

                    GildeImageLoader.getInstance(context).loadImageLoader(context, holderfive.news_image, imageFullPath, "centerCrop", R.mipmap.default_small_image);
                }else {
                    holderfive.news_image.setImageResource(R.mipmap.default_small_image);
                }

                holderfive.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String listType=beanFive.getListType();
                        String jsonUrl=beanFive.getId();
                        String newsTitle="";
                        if (beanFive.getShortTitle() !=null&& !beanFive.getShortTitle().equals("")&& StringUtils.isContainChinese(beanFive.getShortTitle())){
                            newsTitle=beanFive.getShortTitle();
                        }else {
                            newsTitle=beanFive.getTitle();
                        }

                        String jsonUr=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(beanFive.getUrl());
                        String endJsonUrl=StringUrlUtil.checkSeparator(beanFive.getUrl());

                        // This uses the four-argument Goto and the TYCoordinLayoutZhuanTiActivity
                        // screen. Here the "jsonUrl" extra carries endJsonUrl, the bare path
                        // without the static base, next to the "id" extra, and no "endJsonUrl"
                        // extra is sent.
                        Goto("jsonUrl",endJsonUrl,jsonUrl, TYCoordinLayoutZhuanTiActivity.class);

                    }
                });
                break;
            case TYPE_SIX:
                final ViewHolderSix holdersix = (ViewHolderSix) holder;
                final TouTiaoListBean  beanSix= mData.get(position);
                if (beanSix.getShortTitle() !=null&& !beanSix.getShortTitle().equals("")&& StringUtils.isContainChinese(beanSix.getShortTitle())){
                    holdersix.news_title.setText(beanSix.getShortTitle());
                }else {
                    holdersix.news_title.setText(beanSix.getTitle());
                }
                List<String> imagesix=beanSix.getImages();
                // Width and height follow the type-one rule. For example, a 720 px device with a
                // 16 px padding gives 688 by 458.
                if (imagesix.size()>0){
                    DeviceConfig.reinstallScreenSize(context);
                    int width= DeviceConfig.getDeviceWidth()- (int) context.getResources().getDimension(R.dimen.padding_medium)*2;
                    int height= (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params=  holdersix.news_image.getLayoutParams();
                    params.height=width*2/3;
                    params.width=width;
                    holdersix.news_image.setLayoutParams(params);

                    String imagURL = imagesix.get(0);
                    String imageFullPath = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imagURL);

                    GildeImageLoader.getInstance(context).loadImageLoader(context, holdersix.news_image, imageFullPath, "centerCrop", R.mipmap.default_small_image);
                }else {
                    holdersix.news_image.setImageResource(R.mipmap.default_small_image);
                }
                holdersix.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String listType=beanSix.getListType();
                        String jsonUrl=beanSix.getId();
                        String newsTitle="";
                        if (beanSix.getShortTitle() !=null&& !beanSix.getShortTitle().equals("")&& StringUtils.isContainChinese(beanSix.getShortTitle())){
                            newsTitle=beanSix.getShortTitle();
                        }else {
                            newsTitle=beanSix.getTitle();
                        }

                        String jsonUr=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(beanSix.getUrl());
                        String endJsonUrl=StringUrlUtil.checkSeparator(beanSix.getUrl());

                        // The four-argument Goto sends only the full URL under "jsonUrl" and the
                        // id under "id" to TYNewsDetailActivity3. No "endJsonUrl" extra is sent,
                        // unlike types one to four.
                        Goto("jsonUrl",jsonUr,jsonUrl, TYNewsDetailActivity3.class);

                    }
                });
                break;
            case TYPE_SEVEN:
                final ViewHolderSeven holderseven = (ViewHolderSeven) holder;
                final TouTiaoListBean  beanSeven = mData.get(position);
                if (beanSeven.getShortTitle() !=null&& !beanSeven.getShortTitle().equals("")&& StringUtils.isContainChinese(beanSeven.getShortTitle())){
                    holderseven.news_title.setText(beanSeven.getShortTitle());
                }else {
                    holderseven.news_title.setText(beanSeven.getTitle());
                }
                if (beanSeven.getFlagStr() !=null&& !beanSeven.getFlagStr().equals("")){
                    SpannableStringBuilder five = new SpannableStringBuilder(beanSeven.getFlagStr() + "  " + TimeUtil.getTimeDifference(beanSeven.getPublishTime()));
                    ForegroundColorSpan fourForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#cd020a"));  //设置字体颜色
                    five.setSpan(fourForegroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holderseven.news_tag.setText(five);
                }else{
                    holderseven.news_tag.setText(TimeUtil.getTimeDifference(beanSeven.getPublishTime()));
                }
                holderseven.tags_container.removeAllViews();
                if (beanSeven.getTags() !=null&&beanSeven.getTags().size()>0){
                    ArrayList<TouTiaoTagBean> tags= beanSeven.getTags();
                    NewsTagControl newsTagControl=new NewsTagControl(context);
                    View view= newsTagControl.setView(tags);
                    holderseven.tags_container.addView(view);
                }
                List<String> imageseven=beanSeven.getImages();
                // The container is emptied first so a recycled holder never keeps the previous
                // item's picture view.
                holderseven.image_container_id.removeAllViews();
                if (imageseven.size()>0){
                    // Unlike type three, ThreePicListControl also receives
                    // beanSeven.getImageCount(), so the count handed to the picture view comes
                    // from the bean and not from the list length.
                    ThreePicListControl threePicviewControl=new ThreePicListControl(context);
                    View view= threePicviewControl.setView(imageseven,beanSeven.getImageCount());
                    holderseven.image_container_id.addView(view);
                }
                holderseven.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String listType=beanSeven.getListType();
                        String jsonUrl=beanSeven.getId();
                        String newsTitle="";
                        if (beanSeven.getShortTitle() !=null&& !beanSeven.getShortTitle().equals("")&& StringUtils.isContainChinese(beanSeven.getShortTitle())){
                            newsTitle=beanSeven.getShortTitle();
                        }else {
                            newsTitle=beanSeven.getTitle();
                        }
                        String jsonUr=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(beanSeven.getUrl());
                       // For picture items the full URL goes under the "imgs" key and the id under
                       // "id", and NewsPhotoDetailActivity is started with these two extras.
                       Goto("imgs",jsonUr,jsonUrl, NewsPhotoDetailActivity.class);

                    }
                });

                break;
            // Type eight binds the title and a full-width 3:2 image but attaches no click
            // listener. Because holders are reused only for their own type, no listener from
            // another type can reach these rows.
            case TYPE_EIGHT:
                final ViewHolderEight holdereight = (ViewHolderEight) holder;
                final TouTiaoListBean  beanEight= mData.get(position);
                if (beanEight.getShortTitle() !=null&& !beanEight.getShortTitle().equals("")&& StringUtils.isContainChinese(beanEight.getShortTitle())){
                    holdereight.news_title.setText(beanEight.getShortTitle());
                }else {
                    holdereight.news_title.setText(beanEight.getTitle());
                }
                List<String> images=beanEight.getImages();
                if (images.size()>0){
                    DeviceConfig.reinstallScreenSize(context);
                    int width= DeviceConfig.getDeviceWidth()- (int) context.getResources().getDimension(R.dimen.padding_medium)*2;
                    int height= (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params=  holdereight.news_image.getLayoutParams();
                    params.height=width*2/3;
                    params.width=width;
                    holdereight.news_image.setLayoutParams(params);

                    String imagURL = images.get(0);
                    String imageFullPath = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imagURL);

                    GildeImageLoader.getInstance(context).loadImageLoader(context, holdereight.news_image, imageFullPath, "centerCrop", R.mipmap.default_small_image);
                }else {
                    holdereight.news_image.setImageResource(R.mipmap.default_small_image);
                }
                break;
            case TYPE_NINE:
                final ViewHolderNine holdernine = (ViewHolderNine) holder;
                // Type nine binds like type one. Its click path differs: it hands content to
                // WebActivity instead of starting an activity through Goto.
                final TouTiaoListBean  bean4 = mData.get(position);
                if (bean4.getShortTitle() !=null&& !bean4.getShortTitle().equals("")&& StringUtils.isContainChinese(bean4.getShortTitle())){
                    holdernine.news_title.setText(bean4.getShortTitle());
                }else {
                    holdernine.news_title.setText(bean4.getTitle());
                }
                List<String> image9=bean4.getImages();
                if (image9.size()>0){
                    DeviceConfig.reinstallScreenSize(context);
                    int width= DeviceConfig.getDeviceWidth()- (int) context.getResources().getDimension(R.dimen.padding_medium)*2;
                    int height= (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params=  holdernine.news_image.getLayoutParams();
                    params.height=width*2/3;
                    params.width=width;
                    holdernine.news_image.setLayoutParams(params);

                    String imagURL = image9.get(0);
                    String imageFullPath = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imagURL);

                    GildeImageLoader.getInstance(context).loadImageLoader(context, holdernine.news_image, imageFullPath, "centerCrop", R.mipmap.default_small_image);
                }else {
                    holdernine.news_image.setImageResource(R.mipmap.default_small_image);
                }
                holdernine.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String listType=bean4.getListType();
                        String jsonUrl=bean4.getId();
                        String newsTitle="";
                        if (bean4.getShortTitle() !=null&& !bean4.getShortTitle().equals("")&& StringUtils.isContainChinese(bean4.getShortTitle())){
                              newsTitle=bean4.getShortTitle();
                        }else {
                            newsTitle=bean4.getTitle();
                        }
                        // Here jsonUr is only the checked path, without the static base. The base
                        // URL is applied only to the image below.
                        String staticUrl=UrlUtil.getStaticUrl(context);
                        String jsonUr=StringUrlUtil.checkSeparator(bean4.getUrl());
                         // The image argument is the first image's full URL when the list has
                         // entries, for example base plus checkSeparator of the first path.
                         String image="";
                        if (bean4.getImages().size()>0){
                            image= (String) bean4.getImages().get(0);
                            image=staticUrl+StringUrlUtil.checkSeparator(image);
                        }
                        else{
                            // When the bean has no images, the literal string "1" is passed in
                            // place of an image URL.
                            image="1";
                        }
                        // Opens the web screen with the path, the chosen title (short or full, by
                        // the same rule as the list row) and the image string computed just above.
                        WebActivity.openWebWindowByContent(context,jsonUr, newsTitle, image);

                    }
                });
                break;
            case TYPE_TEN:
                  // Type ten binds exactly like type eight, with a title and a resized first
                  // image, and sets no click listener.
                  final ViewHolderTen holdertem = (ViewHolderTen) holder;
                final TouTiaoListBean  beanTen= mData.get(position);
                if (beanTen.getShortTitle() !=null&& !beanTen.getShortTitle().equals("")&& StringUtils.isContainChinese(beanTen.getShortTitle())){
                    holdertem.news_title.setText(beanTen.getShortTitle());
                }else {
                    holdertem.news_title.setText(beanTen.getTitle());
                }
                List<String> image10=beanTen.getImages();
                if (image10.size()>0){
                    DeviceConfig.reinstallScreenSize(context);
                    int width= DeviceConfig.getDeviceWidth()- (int) context.getResources().getDimension(R.dimen.padding_medium)*2;
                    int height= (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params=  holdertem.news_image.getLayoutParams();
                    params.height=width*2/3;
                    params.width=width;
                    holdertem.news_image.setLayoutParams(params);

                    String imagURL = image10.get(0);
                    String imageFullPath = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imagURL);

                    GildeImageLoader.getInstance(context).loadImageLoader(context, holdertem.news_image, imageFullPath, "centerCrop", R.mipmap.default_small_image);
                }else {
                    holdertem.news_image.setImageResource(R.mipmap.default_small_image);
                }
                break;
        }
    }

    /**
     * 返回列表条目数，数据为空时返回0
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // A null list yields zero items, so RecyclerView calls none of the position-based methods
        // while mData is null.
        return mData == null ? 0 : mData.size();
    }

    /**
     *
     * 根据条件，返回值type，来判断加载什么布局
     * 这里根据数据的 listType 字段决定布局，未知类型按第三种布局处理
     *
     * @param position
     * @return
     *
     */
    @Override
    public int getItemViewType(int position) {
        // listType must be non-null, because equals is called on it. Strings are compared exactly,
        // so " 1" or "01" does not match "1" and falls through to the default.
        String id=mData.get(position).getListType();
        if (id.equals("1"))
            return TYPE_ONE;
        if (id.equals("2"))
            return TYPE_TWO;
        if (id.equals("3"))
            return TYPE_THREE;
        if (id.equals("4"))
            return TYPE_FOUR;
        if (id.equals("5"))
            return TYPE_FIVE;
        if (id.equals("6"))
            return TYPE_SIX;
        if (id.equals("7"))
            return TYPE_SEVEN;
        if (id.equals("8"))
            return TYPE_EIGHT;
        if (id.equals("9"))
            return TYPE_NINE;
        if (id.equals("10"))
            return TYPE_TEN;
        // Any listType outside "1" to "10" is laid out as type three, the literal 3 being
        // TYPE_THREE. For example, "11" or "" shows the multi-image layout and opens
        // TYNewsDetailActivity3 on tap.
        return 3;


    }

    /**
     * Base for all ten holders. It looks up an optional selection image that only some layouts may
     * contain, so subclasses get ivSelected without each doing the lookup.
     */
    class ViewHolderSelected extends RecyclerView.ViewHolder {

        @Nullable
        public ImageView ivSelected;

        public ViewHolderSelected(View itemView) {
            super(itemView);
            // findViewById returns null when the layout lacks iv_select. The guard then leaves
            // ivSelected null, which is why the field is marked @Nullable and callers must check
            // it.
            View ivSel = itemView.findViewById(R.id.iv_select);
            if (ivSel != null) {
                ivSelected = (ImageView) ivSel;
            }
        }
    }

    //处理布局
    class ViewHolderOne extends ViewHolderSelected {
        /**
         * Holds just the title and one picture view. Type one, five, six, eight, nine and ten
         * holders have the same two fields, looked up by the shared ids news_title and news_image.
         */
        public TextView news_title;
        public ImageView news_image;
        public ViewHolderOne(View itemview) {
            super(itemview);
            news_title = (TextView) itemview.findViewById(R.id.news_title);
            news_image = (ImageView) itemview.findViewById(R.id.news_image);

        }
    }

    class ViewHolderTwo extends ViewHolderSelected {
        /**
         * news_publish_time is looked up here, but the time text is written into news_tag together
         * with the flag by onBindViewHolder.
         */
        public TextView news_title , news_tag, news_publish_time;
        public ImageView news_image;
        public LinearLayout tags_container;
        public ViewHolderTwo(View itemview) {
            super(itemview);
            news_title = (TextView) itemview.findViewById(R.id.news_title);
            news_image = (ImageView) itemview.findViewById(R.id.news_image);
            news_tag = (TextView) itemview.findViewById(R.id.news_tag);
            news_publish_time = (TextView) itemview.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) itemview.findViewById(R.id.tags_container);
        }
    }

    class ViewHolderThree extends ViewHolderSelected {
        public TextView news_title , news_tag, news_publish_time;
        /**
         * The two containers are filled at bind time: tags_container with one tag view and
         * image_container_id with one multi-picture view.
         */
        public LinearLayout tags_container,image_container_id;
        public ViewHolderThree(View itemview) {
            super(itemview);
            news_title = (TextView) itemview.findViewById(R.id.news_title);
            news_tag = (TextView) itemview.findViewById(R.id.news_tag);
            news_publish_time = (TextView) itemview.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) itemview.findViewById(R.id.tags_container);
            image_container_id= (LinearLayout) itemview.findViewById(R.id.image_container_id);

        }
    }

    class ViewHolderFour extends ViewHolderSelected {
        /**
         * This holder has no image field, matching type four's bind, which sets only text and
         * tags.
         */
        public TextView news_title , news_tag, news_publish_time;
        public LinearLayout tags_container;
        public ViewHolderFour(View itemview) {
            super(itemview);
            news_title = (TextView) itemview.findViewById(R.id.news_title);
            news_tag = (TextView) itemview.findViewById(R.id.news_tag);
            news_publish_time = (TextView) itemview.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) itemview.findViewById(R.id.tags_container);


        }
    }

    class ViewHolderFive extends ViewHolderSelected {
        public TextView news_title ;
        public ImageView news_image;
        public ViewHolderFive(View itemview) {
            super(itemview);
            news_title = (TextView) itemview.findViewById(R.id.news_title);
             news_image = (ImageView) itemview.findViewById(R.id.news_image);


        }
    }

    class ViewHolderSix extends ViewHolderSelected {
        public TextView news_title ;
        public ImageView news_image;
        public ViewHolderSix(View itemview) {
            super(itemview);
            news_title = (TextView) itemview.findViewById(R.id.news_title);
            news_image = (ImageView) itemview.findViewById(R.id.news_image);


        }
    }

    class ViewHolderSeven extends ViewHolderSelected {
        /**
         * Its fields match ViewHolderThree's. The difference lies in which control fills
         * image_container_id during binding.
         */
        public TextView news_title , news_tag, news_publish_time;
        public LinearLayout tags_container,image_container_id;
        public ViewHolderSeven(View itemview) {
            super(itemview);
            news_title = (TextView) itemview.findViewById(R.id.news_title);
            news_tag = (TextView) itemview.findViewById(R.id.news_tag);
            news_publish_time = (TextView) itemview.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) itemview.findViewById(R.id.tags_container);
            image_container_id= (LinearLayout) itemview.findViewById(R.id.image_container_id);
        }
    }

    class ViewHolderEight extends ViewHolderSelected {
        public TextView news_title ;
        public ImageView news_image;
        public ViewHolderEight(View itemview) {
            super(itemview);
            news_title = (TextView) itemview.findViewById(R.id.news_title);
            news_image = (ImageView) itemview.findViewById(R.id.news_image);


        }
    }
    class ViewHolderNine extends ViewHolderSelected {
        public TextView news_title ;
        public ImageView news_image;
        public ViewHolderNine(View itemview) {
            super(itemview);
            news_title = (TextView) itemview.findViewById(R.id.news_title);
            news_image = (ImageView) itemview.findViewById(R.id.news_image);


        }
    }
    class ViewHolderTen extends ViewHolderSelected {
        public TextView news_title ;
        public ImageView news_image;
        public ViewHolderTen(View itemview) {
            super(itemview);
            news_title = (TextView) itemview.findViewById(R.id.news_title);
            news_image = (ImageView) itemview.findViewById(R.id.news_image);


        }
    }


    /**
     * This wires a tap and a long press on the item to onItemClickListener. Calling it after
     * onBindViewHolder replaces the navigation listener set there, because a view holds only one
     * click listener.
     */
    protected void onItemEventClick(final RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this method was called, not re-read when the
                // click happens.
                onItemClickListener.OnItemClick(v, position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, position);
                // Returning true consumes the long press, so the view does not also report a plain
                // click for the same gesture.
                return true;
            }
        });
    }
    /**
     * Four-argument form: puts uri3 under the key given in uri and uri1 under "id", then starts
     * CLAZZ from the adapter's Context. It is used for types five, six and seven.
     */
    final void Goto(String uri,String uri3,String uri1,Class CLAZZ) {
        Intent intent = new Intent(context,CLAZZ);
        intent.putExtra(uri, uri3);
        intent.putExtra("id", uri1);
        context.startActivity(intent);
    }
    /**
     * Five-argument form: like the other overload, but also puts uri3 under "endJsonUrl". Types
     * one to four and any unknown listType use it, sending the full URL, the bare path and the id.
     */
    final void Goto(String uri,String uri2,String uri3,String uri1,Class CLAZZ) {
        Intent intent = new Intent(context,CLAZZ);
        intent.putExtra(uri, uri2);
        intent.putExtra("endJsonUrl",uri3);
        intent.putExtra("id", uri1);
        context.startActivity(intent);
    }

}
