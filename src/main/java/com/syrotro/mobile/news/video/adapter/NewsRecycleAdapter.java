/*
 * Shows a list of news items in a RecyclerView, using ten row layouts. getItemViewType maps each
 * item's list-type string to a view-type code. onCreateViewHolder inflates the layout for that
 * code and wraps it in the matching holder. onBindViewHolder works out the same code again, casts
 * the holder and fills in the title, tag line, tag row and images. Last, it calls
 * onItemEventClick, which sends taps and long presses to the registered OnItemClickListener with
 * the row's position. The item list and the context are shared by every method, and the listener
 * must be set before any row is touched.
 */
package com.syrotro.mobile.news.video.adapter;

import android.content.Context;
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

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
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

public class NewsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps the list it was given, not a copy, so changes made through this field or
     * by the caller change which rows exist and what they show. Every element must have a non-null
     * list type, because getItemViewType calls equals on it.
     */
    public List<TouTiaoListBean> mData;
    /**
     * Used to inflate the row layouts, to read dimension resources, to build image URLs and to get
     * the image loader.
     */
    protected Context context;

    /**
     * The ten codes match the list-type strings "1" to "10" one to one. getItemViewType produces
     * them, and onCreateViewHolder and onBindViewHolder switch on them, so adding a layout means
     * adding a branch in all three.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_EIGHT = 8;
    public static final int TYPE_NINE = 9;
    public static final int TYPE_TEN = 10;

    /**
     * Read by the click handlers that onItemEventClick installs, which call it without a null
     * check, so it must be set before a row is tapped or long-pressed.
     */
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Stores both arguments as given. A null list is allowed for counting, because getItemCount
     * then reports zero rows and nothing is bound.
     */
    public NewsRecycleAdapter(Context context, List<TouTiaoListBean> mData) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ONE:
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type1, parent, false);
                holder = new ViewHolderOne(view1);
                break;
            case TYPE_TWO:
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type2, parent, false);
                holder = new ViewHolderTwo(view2);
                break;
            case TYPE_THREE:
                View view3 = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type3, parent, false);
                holder = new ViewHolderThree(view3);
                break;
            case TYPE_FOUR:
                View view4 = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type4, parent, false);
                holder = new ViewHolderFour(view4);
                break;
            case TYPE_FIVE:
                View view5 = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type5, parent, false);
                holder = new ViewHolderFive(view5);
                break;
            case TYPE_SIX:
                View view6 = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type6, parent, false);
                holder = new ViewHolderSix(view6);
                break;
            case TYPE_SEVEN:
                View view7 = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type7, parent, false);
                holder = new ViewHolderSeven(view7);
                break;
            case TYPE_EIGHT:
                View view8 = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type8, parent, false);
                holder = new ViewHolderEight(view8);
                break;
            case TYPE_NINE:
                View view9 = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type9, parent, false);
                holder = new ViewHolderNine(view9);
                break;
            case TYPE_TEN:
                View view10 = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type10, parent, false);
                holder = new ViewHolderTen(view10);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ONE:
                ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                TouTiaoListBean bean1 = mData.get(position);
                // The short title is used only when it is non-null, non-empty and accepted by
                // StringUtils.isContainChinese; otherwise the full title is shown. For example, an
                // empty short title falls back to getTitle(). Every branch uses this same rule.
                if(bean1.getShortTitle() != null && !bean1.getShortTitle().equals("") && StringUtils.isContainChinese(bean1.getShortTitle())){
                    viewHolderOne.news_title.setText(bean1.getShortTitle());
                }else{
                    viewHolderOne.news_title.setText(bean1.getTitle());
                }
                List<String> list1 = bean1.getImages();
                // getImages() is read without a null check, so every bean must return a list,
                // which may be empty. Only the first image is loaded. With an empty list the image
                // view keeps its previous size and shows the default image.
                if(list1.size() > 0){
                    // The image takes the screen width minus a medium padding on each side, and a
                    // height of two thirds of that. With a 1080 px screen and a padding of 48 px:
                    // 1080 - 48 * 2 = 984 px wide, and 984 * 2 / 3 = 1968 / 3 = 656 px high. The
                    // padding is cast to int before it is doubled, and the product is taken before
                    // the integer division.
                    DeviceConfig.reinstallScreenSize(context);
                    int deviceWidth = (DeviceConfig.getDeviceWidth() - (int)context.getResources().getDimension(R.dimen.padding_medium) * 2);
                    int height_all_img = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams linearParams = viewHolderOne.news_image.getLayoutParams();
                    linearParams.height = deviceWidth * 2/3;
                    linearParams.width = deviceWidth;
                    // Passing the params back through setLayoutParams makes the view lay itself
                    // out again with the new size; changing the params object alone would not.
                    viewHolderOne.news_image.setLayoutParams(linearParams);
                    String oneUrl = list1.get(0);
                    // The URL is the static base from UrlUtil.getStaticUrl followed by the first
                    // image path after StringUrlUtil.checkSeparator. The loader is given the
                    // "centerCrop" mode and the same default_small_image resource that the empty
                    // case shows.
                    String imgUrl = UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(oneUrl);
                    GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderOne.news_image, imgUrl,"centerCrop",R.mipmap.default_small_image);
                }else{
                    // Setting the default image here replaces whatever a recycled holder showed
                    // for an earlier row.
                    viewHolderOne.news_image.setImageResource(R.mipmap.default_small_image);
                }
                // Handlers are set again on every bind, because a recycled holder now stands for a
                // different position.
                onItemEventClick(viewHolderOne, position);
                break;
            case TYPE_TWO:
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                TouTiaoListBean bean2 = mData.get(position);
                if(bean2.getShortTitle() != null && !bean2.getShortTitle().equals("") && StringUtils.isContainChinese(bean2.getShortTitle())){
                    viewHolderTwo.news_title.setText(bean2.getShortTitle());
                }else{
                    viewHolderTwo.news_title.setText(bean2.getTitle());
                }

                // With a non-empty flag string, the tag line reads the flag, two spaces, then the
                // time difference that TimeUtil gives for the publish time. Without one, only the
                // time difference is shown. setText is called in both cases, so a recycled holder
                // never keeps an earlier row's text.
                if(bean2.getFlagStr() != null && !bean2.getFlagStr().equals("")){
                    SpannableStringBuilder style =new SpannableStringBuilder(bean2.getFlagStr() + "  " + TimeUtil.getTimeDifference(bean2.getPublishTime()));
                    // The span covers index 0 up to 1, only the first character of the flag. For
                    // the flag "AB", only "A" takes the parsed color and the rest keeps the view's
                    // color. EXCLUSIVE_INCLUSIVE means text inserted at the span's end would take
                    // the color and text inserted before it would not.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolderTwo.news_tag.setText(style);
                }else{
                    viewHolderTwo.news_tag.setText(TimeUtil.getTimeDifference(bean2.getPublishTime()));
                }

                // A recycled holder may still hold the tag row of an earlier item. Clearing first
                // stops rows from piling up and removes them from items that have no tags.
                viewHolderTwo.tags_container.removeAllViews();
                if(bean2.getTags() != null && bean2.getTags().size() > 0){
                    ArrayList<TouTiaoTagBean> tagsList = bean2.getTags();
                    // A new NewsTagControl is built on each bind, and the view returned by its
                    // setView is what goes into the container.
                    NewsTagControl newsView = new NewsTagControl(context);
                    viewHolderTwo.tags_container.addView(newsView.setView(tagsList));
                }

                // Unlike type 1, this image is not resized here, so it keeps the size set in the
                // type-2 layout.
                List<String> list2 = bean2.getImages();
                if(list2.size() > 0){
                    String twoUrl = list2.get(0);
                    String imgUrl = UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(twoUrl);
                    GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderTwo.news_image, imgUrl,"centerCrop",R.mipmap.default_small_image);
                }else{
                    viewHolderTwo.news_image.setImageResource(R.mipmap.default_small_image);
                }
                onItemEventClick(viewHolderTwo, position);
                break;
            case TYPE_THREE:
                ViewHolderThree viewHolderThree = (ViewHolderThree) holder;
                TouTiaoListBean bean3 = mData.get(position);
                if(bean3.getShortTitle() != null && !bean3.getShortTitle().equals("") && StringUtils.isContainChinese(bean3.getShortTitle())){
                    viewHolderThree.news_title.setText(bean3.getShortTitle());
                }else{
                    viewHolderThree.news_title.setText(bean3.getTitle());
                }

                if(bean3.getFlagStr() != null && !bean3.getFlagStr().equals("")){
                    SpannableStringBuilder style =new SpannableStringBuilder(bean3.getFlagStr() + "  " + TimeUtil.getTimeDifference(bean3.getPublishTime()));
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolderThree.news_tag.setText(style);
                }else{
                    viewHolderThree.news_tag.setText(TimeUtil.getTimeDifference(bean3.getPublishTime()));
                }

                viewHolderThree.tags_container.removeAllViews();
                if(bean3.getTags() != null && bean3.getTags().size() > 0){
                    ArrayList<TouTiaoTagBean> tagsList = bean3.getTags();
                    NewsTagControl newsView = new NewsTagControl(context);
                    viewHolderThree.tags_container.addView(newsView.setView(tagsList));
                }

                List<String> list3 = bean3.getImages();
                // The container is cleared before the new picture row is added so a recycled
                // holder does not stack rows.
                viewHolderThree.image_container_id.removeAllViews();
                // ThreePicviewControl gets the whole image list, not just the first entry. With an
                // empty list the container stays empty after the clear above.
                if(list3.size() > 0){
                    ThreePicviewControl newsView = new ThreePicviewControl(context);
                    viewHolderThree.image_container_id.addView(newsView.setView(list3));
                }
                onItemEventClick(viewHolderThree, position);
                break;
            case TYPE_FOUR:
                // The type-4 layout has no image: only the title, the tag line and the tag row are
                // filled in.
                ViewHolderFour viewHolderFour = (ViewHolderFour) holder;
                TouTiaoListBean bean4 = mData.get(position);
                if(bean4.getShortTitle() != null && !bean4.getShortTitle().equals("") && StringUtils.isContainChinese(bean4.getShortTitle())){
                    viewHolderFour.news_title.setText(bean4.getShortTitle());
                }else{
                    viewHolderFour.news_title.setText(bean4.getTitle());
                }

                if(bean4.getFlagStr() != null && !bean4.getFlagStr().equals("")){
                    SpannableStringBuilder style =new SpannableStringBuilder(bean4.getFlagStr() + "  " + TimeUtil.getTimeDifference(bean4.getPublishTime()));
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolderFour.news_tag.setText(style);
                }else{
                    viewHolderFour.news_tag.setText(TimeUtil.getTimeDifference(bean4.getPublishTime()));
                }
                // Cleared for the same reason as in type 2, so recycled rows do not carry stale
                // tags.
                viewHolderFour.tags_container.removeAllViews();
                if(bean4.getTags() != null && bean4.getTags().size() > 0){
                    ArrayList<TouTiaoTagBean> tagsList = bean4.getTags();
                    NewsTagControl newsView = new NewsTagControl(context);
                    viewHolderFour.tags_container.addView(newsView.setView(tagsList));
                }

                onItemEventClick(viewHolderFour, position);
                break;

            case TYPE_FIVE:
                // Fills in the title and the full-width image, sized as in type 1: two thirds of
                // the padded screen width in height.
                ViewHolderFive viewHolderFive = (ViewHolderFive) holder;
                TouTiaoListBean bean5 = mData.get(position);
                if(bean5.getShortTitle() != null && !bean5.getShortTitle().equals("") && StringUtils.isContainChinese(bean5.getShortTitle())){
                    viewHolderFive.news_title.setText(bean5.getShortTitle());
                }else{
                    viewHolderFive.news_title.setText(bean5.getTitle());
                }

                // getImages() must return a list here too, which may be empty; only its first
                // entry is loaded.
                List<String> list5 = bean5.getImages();
                if(list5.size() > 0){
                    DeviceConfig.reinstallScreenSize(context);
                    int deviceWidth = (DeviceConfig.getDeviceWidth() - (int)context.getResources().getDimension(R.dimen.padding_medium) * 2);
                    int height_all_img = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams linearParams = viewHolderFive.news_image.getLayoutParams();
                    linearParams.height = deviceWidth * 2/3;
                    linearParams.width = deviceWidth;
                    viewHolderFive.news_image.setLayoutParams(linearParams);
                    String five = list5.get(0);
                    String imgUrl = UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(five);
                    GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderFive.news_image, imgUrl,"centerCrop",R.mipmap.default_small_image);
                }else{
                    viewHolderFive.news_image.setImageResource(R.mipmap.default_small_image);
                }

                onItemEventClick(viewHolderFive, position);
                break;

            case TYPE_SIX:
                // Same title and image steps as type 5, against the type-6 holder.
                ViewHolderSix viewHolderSix = (ViewHolderSix) holder;
                TouTiaoListBean bean6 = mData.get(position);
                if(bean6.getShortTitle() != null && !bean6.getShortTitle().equals("") && StringUtils.isContainChinese(bean6.getShortTitle())){
                    viewHolderSix.news_title.setText(bean6.getShortTitle());
                }else{
                    viewHolderSix.news_title.setText(bean6.getTitle());
                }

                List<String> list6 = bean6.getImages();
                if(list6.size() > 0){
                    DeviceConfig.reinstallScreenSize(context);
                    int deviceWidth = (DeviceConfig.getDeviceWidth() - (int)context.getResources().getDimension(R.dimen.padding_medium) * 2);
                    int height_all_img = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams linearParams = viewHolderSix.news_image.getLayoutParams();
                    linearParams.height = deviceWidth * 2/3;
                    linearParams.width = deviceWidth;
                    viewHolderSix.news_image.setLayoutParams(linearParams);
                    String img_6 = list6.get(0);
                    String imgUrl = UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(img_6);
                    GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderSix.news_image, imgUrl,"centerCrop",R.mipmap.default_small_image);
                }else{
                    viewHolderSix.news_image.setImageResource(R.mipmap.default_small_image);
                }
                onItemEventClick(viewHolderSix, position);
                break;


            case TYPE_SEVEN:
                // Fills in the same parts as type 3, but the picture row comes from
                // ThreePicListControl, which also gets the item's image count.
                ViewHolderSeven viewHolderSeven = (ViewHolderSeven) holder;
                TouTiaoListBean bean7 = mData.get(position);
                if(bean7.getShortTitle() != null && !bean7.getShortTitle().equals("") && StringUtils.isContainChinese(bean7.getShortTitle())){
                    viewHolderSeven.news_title.setText(bean7.getShortTitle());
                }else{
                    viewHolderSeven.news_title.setText(bean7.getTitle());
                }

                if(bean7.getFlagStr() != null && !bean7.getFlagStr().equals("")){
                    SpannableStringBuilder style =new SpannableStringBuilder(bean7.getFlagStr() + "  " + TimeUtil.getTimeDifference(bean7.getPublishTime()));
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolderSeven.news_tag.setText(style);
                }else{
                    viewHolderSeven.news_tag.setText(TimeUtil.getTimeDifference(bean7.getPublishTime()));
                }
                viewHolderSeven.tags_container.removeAllViews();
                if(bean7.getTags() != null && bean7.getTags().size() > 0){
                    ArrayList<TouTiaoTagBean> tagsList = bean7.getTags();
                    NewsTagControl newsView = new NewsTagControl(context);
                    viewHolderSeven.tags_container.addView(newsView.setView(tagsList));
                }

                List<String> list7 = bean7.getImages();
                // Cleared before adding, so a recycled holder shows only this item's pictures, or
                // none when the list is empty.
                viewHolderSeven.image_container_id.removeAllViews();
                if(list7.size() > 0){
                    ThreePicListControl newsView = new ThreePicListControl(context);
                    // The control receives both the image list and getImageCount(), so what it
                    // draws can depend on a count that differs from the list size.
                    viewHolderSeven.image_container_id.addView(newsView.setView(list7,bean7.getImageCount()));
                }
                onItemEventClick(viewHolderSeven, position);
                break;

            case TYPE_EIGHT:
                // Same title and sized-image steps as type 1, against the type-8 holder.
                ViewHolderEight viewHolderEight = (ViewHolderEight) holder;
                TouTiaoListBean bean8 = mData.get(position);
                if(bean8.getShortTitle() != null && !bean8.getShortTitle().equals("") && StringUtils.isContainChinese(bean8.getShortTitle())){
                    viewHolderEight.news_title.setText(bean8.getShortTitle());
                }else{
                    viewHolderEight.news_title.setText(bean8.getTitle());
                }

                List<String> list8 = bean8.getImages();
                if(list8.size() > 0){
                    DeviceConfig.reinstallScreenSize(context);
                    int deviceWidth = (DeviceConfig.getDeviceWidth() - (int)context.getResources().getDimension(R.dimen.padding_medium) * 2);
                    int height_all_img = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams linearParams = viewHolderEight.news_image.getLayoutParams();
                    linearParams.height =  deviceWidth * 2/3;
                    linearParams.width = deviceWidth;
                    viewHolderEight.news_image.setLayoutParams(linearParams);
                    String img_8 = list8.get(0);
                    String imgUrl = UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(img_8);
                    GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderEight.news_image, imgUrl,"centerCrop",R.mipmap.default_small_image);
                }else{
                    viewHolderEight.news_image.setImageResource(R.mipmap.default_small_image);
                }
                onItemEventClick(viewHolderEight, position);
                break;

            case TYPE_NINE:
                // Same title and sized-image steps as type 1, against the type-9 holder.
                ViewHolderNine viewHolderNine = (ViewHolderNine) holder;
                TouTiaoListBean bean9 = mData.get(position);
                if(bean9.getShortTitle() != null && !bean9.getShortTitle().equals("") && StringUtils.isContainChinese(bean9.getShortTitle())){
                    viewHolderNine.news_title.setText(bean9.getShortTitle());
                }else{
                    viewHolderNine.news_title.setText(bean9.getTitle());
                }

                List<String> list9 = bean9.getImages();
                if(list9.size() > 0){
                    DeviceConfig.reinstallScreenSize(context);
                    int deviceWidth = (DeviceConfig.getDeviceWidth() - (int)context.getResources().getDimension(R.dimen.padding_medium) * 2);
                    int height_all_img = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams linearParams = viewHolderNine.news_image.getLayoutParams();
                    linearParams.height =  deviceWidth * 2/3;
                    linearParams.width = deviceWidth;
                    viewHolderNine.news_image.setLayoutParams(linearParams);
                    String img_9 = list9.get(0);
                    String imgUrl = UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(img_9);
                    GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderNine.news_image, imgUrl,"centerCrop",R.mipmap.default_small_image);
                }else{
                    viewHolderNine.news_image.setImageResource(R.mipmap.default_small_image);
                }
                onItemEventClick(viewHolderNine, position);
                break;

            case TYPE_TEN:
                // Same title and sized-image steps as type 1, against the type-10 holder.
                ViewHolderTen viewHolderTen = (ViewHolderTen) holder;
                TouTiaoListBean bean10 = mData.get(position);
                if(bean10.getShortTitle() != null && !bean10.getShortTitle().equals("") && StringUtils.isContainChinese(bean10.getShortTitle())){
                    viewHolderTen.news_title.setText(bean10.getShortTitle());
                }else{
                    viewHolderTen.news_title.setText(bean10.getTitle());
                }

                List<String> list10 = bean10.getImages();
                if(list10.size() > 0){
                    DeviceConfig.reinstallScreenSize(context);
                    int deviceWidth = (DeviceConfig.getDeviceWidth() - (int)context.getResources().getDimension(R.dimen.padding_medium) * 2);
                    int height_all_img = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams linearParams = viewHolderTen.news_image.getLayoutParams();
                    linearParams.height =  deviceWidth * 2/3;
                    linearParams.width = deviceWidth;
                    viewHolderTen.news_image.setLayoutParams(linearParams);
                    String img_10 = list10.get(0);
                    String imgUrl = UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(img_10);
                    GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderTen.news_image, imgUrl,"centerCrop",R.mipmap.default_small_image);
                }else{
                    viewHolderTen.news_image.setImageResource(R.mipmap.default_small_image);
                }
                onItemEventClick(viewHolderTen, position);
                break;
        }
    }

    //here to add the onclick event handler
    protected void onItemEventClick(final RecyclerView.ViewHolder holder, final int position) {
        // A view holds one click listener and one long-click listener, so setting them here
        // replaces those of the holder's earlier binding. Each handler reports the position this
        // holder was last bound at, along with the view that was touched.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClick(view, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, position);
                // Returning true consumes the long press, so the plain click handler is not also
                // run for the same touch.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks for a type or a bind.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Receives taps and long presses on rows, each with the touched item view and the position the
     * row was bound at.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);

        void OnItemLongClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        String listType = mData.get(position).getListType();
        return listType.equals("1") ? TYPE_ONE
                : listType.equals("2") ? TYPE_TWO
                : listType.equals("3") ? TYPE_THREE
                : listType.equals("4") ? TYPE_FOUR
                : listType.equals("5") ? TYPE_FIVE
                : listType.equals("6") ? TYPE_SIX
                : listType.equals("7") ? TYPE_SEVEN
                : listType.equals("8") ? TYPE_EIGHT
                : listType.equals("9") ? TYPE_NINE
                : listType.equals("10") ? TYPE_TEN
                : TYPE_THREE;
    }

    /**
     * Base of all ten holders. iv_select is looked up but not required: when a layout lacks it,
     * ivSelected stays null, which is why the field is marked Nullable and must be checked before
     * use.
     */
    class ViewHolderSelected extends RecyclerView.ViewHolder {
        @Nullable
        public ImageView ivSelected;

        public ViewHolderSelected(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.iv_select);
            if (view != null) {
                ivSelected = (ImageView) view;
            }
        }
    }

    /**
     * Holder for type 1. Its layout must contain both ids, because onBindViewHolder uses these
     * fields without null checks.
     */
    class ViewHolderOne extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderOne(View view) {
            super(view);
            news_title = (TextView) view.findViewById(R.id.news_title);
            news_image = (ImageView) view.findViewById(R.id.news_image);
        }
    }

    /**
     * Holder for type 2. It adds the tag line and tag container to the title and image.
     * news_publish_time is looked up, but the bind code writes the time into news_tag instead.
     */
    class ViewHolderTwo extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;
        public TextView news_tag;
        public TextView news_publish_time;
        public LinearLayout tags_container;

        public ViewHolderTwo(View view) {
            super(view);
            news_title = (TextView) view.findViewById(R.id.news_title);
            news_image = (ImageView) view.findViewById(R.id.news_image);
            news_tag = (TextView) view.findViewById(R.id.news_tag);
            news_publish_time = (TextView) view.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) view.findViewById(R.id.tags_container);
        }
    }

    /**
     * Holder for type 3. It has no single image view: the pictures go into image_container_id,
     * which is cleared on every bind.
     */
    class ViewHolderThree extends ViewHolderSelected {

        public TextView news_title;
        public TextView news_tag;
        public TextView news_publish_time;
        public LinearLayout tags_container;
        public LinearLayout image_container_id;

        public ViewHolderThree(View view) {
            super(view);
            news_title = (TextView) view.findViewById(R.id.news_title);
            news_tag = (TextView) view.findViewById(R.id.news_tag);
            news_publish_time = (TextView) view.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) view.findViewById(R.id.tags_container);
            image_container_id = (LinearLayout) view.findViewById(R.id.image_container_id);
        }
    }

    /**
     * Holder for type 4, with text and tag views only, matching a bind branch that loads no image.
     */
    class ViewHolderFour extends ViewHolderSelected {
        public TextView news_title;
        public TextView news_tag;
        public TextView news_publish_time;
        public LinearLayout tags_container;

        public ViewHolderFour(View view) {
            super(view);
            news_title = (TextView) view.findViewById(R.id.news_title);
            news_tag = (TextView) view.findViewById(R.id.news_tag);
            news_publish_time = (TextView) view.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) view.findViewById(R.id.tags_container);
        }
    }

    /**
     * Holder for type 5, with the same two fields as type 1. Its layout must give news_image
     * layout params, because the bind code changes them.
     */
    class ViewHolderFive extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderFive(View view) {
            super(view);
            news_title = (TextView) view.findViewById(R.id.news_title);
            news_image = (ImageView) view.findViewById(R.id.news_image);
        }
    }

    /**
     * Holder for type 6, with the same fields as type 5 and the same layout needs.
     */
    class ViewHolderSix extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderSix(View view) {
            super(view);
            news_title = (TextView) view.findViewById(R.id.news_title);
            news_image = (ImageView) view.findViewById(R.id.news_image);
        }
    }

    /**
     * Holder for type 7, with the same fields as type 3. Its picture container is filled by
     * ThreePicListControl rather than ThreePicviewControl.
     */
    class ViewHolderSeven extends ViewHolderSelected {
        public TextView news_title;
        public TextView news_tag;
        public TextView news_publish_time;
        public LinearLayout tags_container;
        public LinearLayout image_container_id;

        public ViewHolderSeven(View view) {
            super(view);
            news_title = (TextView) view.findViewById(R.id.news_title);
            news_tag = (TextView) view.findViewById(R.id.news_tag);
            news_publish_time = (TextView) view.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) view.findViewById(R.id.tags_container);
            image_container_id = (LinearLayout) view.findViewById(R.id.image_container_id);
        }
    }

    /**
     * Holder for type 8, with a title and an image that is resized on bind.
     */
    class ViewHolderEight extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderEight(View view) {
            super(view);
            news_title = (TextView) view.findViewById(R.id.news_title);
            news_image = (ImageView) view.findViewById(R.id.news_image);
        }
    }

    /**
     * Holder for type 9, with the same fields and layout needs as type 8.
     */
    class ViewHolderNine extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderNine(View view) {
            super(view);
            news_title = (TextView) view.findViewById(R.id.news_title);
            news_image = (ImageView) view.findViewById(R.id.news_image);
        }
    }

    /**
     * Holder for type 10, with the same fields and layout needs as types 1, 5, 6, 8 and 9.
     */
    class ViewHolderTen extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderTen(View view) {
            super(view);
            news_title = (TextView) view.findViewById(R.id.news_title);
            news_image = (ImageView) view.findViewById(R.id.news_image);
        }
    }
}
