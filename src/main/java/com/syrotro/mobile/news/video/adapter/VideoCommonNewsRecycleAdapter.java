/*
 * Turns a list of TouTiaoListBean items into RecyclerView rows, giving each item one of ten row
 * layouts according to its string list type. getItemViewType maps that string to a type id,
 * onCreateViewHolder inflates the matching layout and wraps it in the matching holder, and
 * onBindViewHolder works the type out again to fill the title, flag and time text, tag strip and
 * images for that kind of row. Every row reads the shared mData list and context. Each bind also
 * wires click and long-click on the row to the outer listener, which is read only when a tap
 * happens, so it must be set before the user taps.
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

/**
 * 视频集合页面处理类
 */
public class VideoCommonNewsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself, since the constructor stores the reference without copying
     * it. Changes the caller makes to the list show up in getItemCount and binding, but the
     * RecyclerView only redraws after the usual notify calls. A null list is allowed and counts as
     * zero rows.
     */
    public List<TouTiaoListBean> mData;
    /**
     * Used for layout inflation, dimension lookups, device width, the static URL prefix, the image
     * loader singleton, and the tag and picture controls built during binding.
     */
    protected Context context;
    /**
     * View type ids one to ten. Each id equals the number in the item's listType string. The
     * literal cases 1 to 10 in onCreateViewHolder must stay in step with these values.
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
     * Stores both arguments as given. data may be null, and getItemCount turns that into zero
     * rows, but binding reads from the list, so a null list must not be paired with a non-zero
     * count.
     */
    public VideoCommonNewsRecycleAdapter(Context ctx, List<TouTiaoListBean> data) {
        mData = data;
        context = ctx;
    }

    /**
     * Read at the moment of a click, not at bind time, so replacing it later changes the target
     * for rows that are already on screen.
     */
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive the row view and the adapter position that was captured when the row
     * was last bound.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int postion);

        void OnItemLongClick(View view, int postion);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from an exact string match on listType, so leading zeros or spaces do not
        // match. For example "7" gives TYPE_SEVEN, while "07" or " 7" fall through to the default.
        String listTypePram = mData.get(position).getListType();
        if(listTypePram.equals("1")){
            return TYPE_ONE;
        }else if(listTypePram.equals("2")){
            return TYPE_TWO;
        }else if(listTypePram.equals("3")){
            return TYPE_THREE;
        }else if(listTypePram.equals("4")){
            return TYPE_FOUR;
        }else if(listTypePram.equals("5")){
            return TYPE_FIVE;
        }else if(listTypePram.equals("6")){
            return TYPE_SIX;
        }else if(listTypePram.equals("7")){
            return TYPE_SEVEN;
        }else if(listTypePram.equals("8")){
            return TYPE_EIGHT;
        }else if(listTypePram.equals("9")){
            return TYPE_NINE;
        }else if(listTypePram.equals("10")){
            return TYPE_TEN;
        }
        // Any listType outside "1" to "10", such as "11" or "", is drawn with the three-picture
        // layout, so unknown kinds still get a valid holder.
        return TYPE_THREE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts as null, but getItemViewType only ever returns 1 to 10, so one of the cases below
        // always replaces it.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                // Inflating with attachToRoot false lets the item pick up layout params from the
                // RecyclerView without being added to it, because the RecyclerView attaches the
                // view itself. The same pattern repeats for each type below.
                View view1 = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycleview_type1, parent, false);
                holder = new ViewHolderOne(view1);
                break;
            case 2:
                View view2 = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycleview_type2, parent, false);
                holder = new ViewHolderTwo(view2);
                break;
            case 3:
                View view3 = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycleview_type3, parent, false);
                holder = new ViewHolderThree(view3);
                break;
            case 4:
                View view4 = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycleview_type4, parent, false);
                holder = new ViewHolderFour(view4);
                break;
            case 5:
                View view5 = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycleview_type5, parent, false);
                holder = new ViewHolderFive(view5);
                break;
            case 6:
                View view6 = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycleview_type6, parent, false);
                holder = new ViewHolderSix(view6);
                break;
            case 7:
                View view7 = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycleview_type7, parent, false);
                holder = new ViewHolderSeven(view7);
                break;
            case 8:
                View view8 = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycleview_type8, parent, false);
                holder = new ViewHolderEight(view8);
                break;
            case 9:
                View view9 = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycleview_type9, parent, false);
                holder = new ViewHolderNine(view9);
                break;
            case 10:
                View view10 = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycleview_type10, parent, false);
                holder = new ViewHolderTen(view10);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Works the type out again from the item rather than asking the holder. The casts below
        // are correct only while the item at this position has the same listType it had when its
        // holder was created.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ONE:
                ViewHolderOne holderOne = (ViewHolderOne) holder;
                TouTiaoListBean listBeanOne = mData.get(position);
                // The short title wins only when it is non-null, non-empty and contains Chinese
                // according to StringUtils.isContainChinese. Otherwise the full title is shown.
                // For example, a short title of "Hi" falls back to getTitle().
                if(listBeanOne.getShortTitle()!=null && !listBeanOne.getShortTitle().equals("") && StringUtils.isContainChinese(listBeanOne.getShortTitle())){
                    holderOne.news_title.setText(listBeanOne.getShortTitle());
                }else{
                    holderOne.news_title.setText(listBeanOne.getTitle());
                }
                //设置图片
                List<String> imageDataOne = listBeanOne.getImages();
                // Only the first image is shown in this single-image row. When the list is empty,
                // the default image replaces whatever a recycled row showed before.
                if(imageDataOne.size()>0) {
                    // Called before DeviceConfig.getDeviceWidth() is read on the next line, so the
                    // width used comes from this context.
                    DeviceConfig.reinstallScreenSize(context);
                    // Image width is the device width minus padding_medium on each side. For
                    // example, a 1080 px screen with a 30 px padding gives 1080 - 60 = 1020 px.
                    int widths = DeviceConfig.getDeviceWidth() - ((int) context.getResources().getDimension(R.dimen.padding_medium)) * 2;
                    int heights = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params = holderOne.news_image.getLayoutParams();
                    // Height keeps a 16:9 ratio by multiplying before dividing, which limits
                    // integer truncation. For example, 1020 * 9 / 16 = 9180 / 16 = 573 px, with
                    // the .75 dropped.
                    params.height = widths * 9 / 16;
                    params.width = widths;
                    // Layout params are set again on every bind, so a recycled row always ends up
                    // with the size worked out for the current screen.
                    holderOne.news_image.setLayoutParams(params);
                    String targetimg = imageDataOne.get(0);
                    // The image path from the item is made relative to the app's static host by
                    // putting UrlUtil.getStaticUrl in front of the path returned by
                    // StringUrlUtil.checkSeparator.
                    targetimg = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(targetimg);
                    // Loads with a center crop into the resized view, passing the default small
                    // image as the loader's fallback resource.
                    GildeImageLoader.getInstance(context).loadImageLoader(context, holderOne.news_image, targetimg, "centerCrop", R.mipmap.default_small_image);
                }else{
                    holderOne.news_image.setImageResource(R.mipmap.default_small_image);
                }
                // Listeners are reattached on every bind, so the position they report is the one
                // this row was bound with.
                onItemEventClick(holderOne, position);
                break;
            case TYPE_TWO:
                ViewHolderTwo holderTwo = (ViewHolderTwo) holder;
                TouTiaoListBean listBeanTwo = mData.get(position);
                // Same title rule as the single-image row, applied to this flagged row with tags.
                if(listBeanTwo.getShortTitle()!=null && !listBeanTwo.getShortTitle().equals("") && StringUtils.isContainChinese(listBeanTwo.getShortTitle())){
                    holderTwo.news_title.setText(listBeanTwo.getShortTitle());
                }else{
                    holderTwo.news_title.setText(listBeanTwo.getTitle());
                }
                //标记和创建时间的处理
                if(listBeanTwo.getFlagStr()!=null && !listBeanTwo.getFlagStr().equals("")){
                    // Joins the flag, two spaces and the relative publish time into one styled
                    // string. For example, a flag "HOT" with a time text "3m" becomes "HOT  3m".
                    SpannableStringBuilder spstr = new SpannableStringBuilder(listBeanTwo.getFlagStr()+"  "+TimeUtil.getTimeDifference(listBeanTwo.getPublishTime()));
                    // Colors only the first character of the flag with the fixed hex color, so in
                    // "HOT  3m" only "H" changes color. SPAN_EXCLUSIVE_INCLUSIVE matters only if
                    // text is later inserted at the span's end, which does not happen here.
                    spstr.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holderTwo.news_tag.setText(spstr);
                }else {
                    // With no flag the plain time text is set, which also clears any colored span
                    // left by a recycled row.
                    holderTwo.news_tag.setText(TimeUtil.getTimeDifference(listBeanTwo.getPublishTime()));
                }
                //处理tabs
                holderTwo.tags_container.removeAllViews();
                // The tag container was emptied just above, so a recycled row never keeps an
                // earlier item's tags. A fresh NewsTagControl view is built only when the tag list
                // has entries.
                if(listBeanTwo.getTags()!=null && listBeanTwo.getTags().size()>0){
                    ArrayList<TouTiaoTagBean> tagArray=listBeanTwo.getTags();
                    NewsTagControl nlistcontrol = new NewsTagControl(context);
                    View vc = nlistcontrol.setView(tagArray);
                    holderTwo.tags_container.addView(vc);
                }
                //设置图片
                List<String> imageDataTwo = listBeanTwo.getImages();
                // Unlike the single-image rows, this layout keeps its image size from XML. Only
                // the first image is loaded, and an empty list resets the view to the default
                // picture.
                if(imageDataTwo.size()>0) {
                    String target = imageDataTwo.get(0);
                    target = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(target);
                    GildeImageLoader.getInstance(context).loadImageLoader(context, holderTwo.news_image, target, "centerCrop", R.mipmap.default_small_image);
                }else{
                    holderTwo.news_image.setImageResource(R.mipmap.default_small_image);
                }
                onItemEventClick(holderTwo, position);
                break;
            case TYPE_THREE:
                ViewHolderThree holderThree = (ViewHolderThree) holder;
                TouTiaoListBean listBeanThree = mData.get(position);
                // Same title rule again, this time for the multi-picture row with flag and tags.
                if(listBeanThree.getShortTitle()!=null && !listBeanThree.getShortTitle().equals("") && StringUtils.isContainChinese(listBeanThree.getShortTitle())){
                    holderThree.news_title.setText(listBeanThree.getShortTitle());
                }else{
                    holderThree.news_title.setText(listBeanThree.getTitle());
                }
                //标记和创建时间的处理
                if(listBeanThree.getFlagStr()!=null && !listBeanThree.getFlagStr().equals("")){
                    // Same flag-plus-time text as the second row type, with only the flag's first
                    // character colored.
                    SpannableStringBuilder spstr = new SpannableStringBuilder(listBeanThree.getFlagStr()+"  "+TimeUtil.getTimeDifference(listBeanThree.getPublishTime()));
                    spstr.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holderThree.news_tag.setText(spstr);
                }else {
                    holderThree.news_tag.setText(TimeUtil.getTimeDifference(listBeanThree.getPublishTime()));
                }
                //处理tabs
                holderThree.tags_container.removeAllViews();
                // Tags are rebuilt from scratch for each bind, after the container was cleared.
                if(listBeanThree.getTags()!=null && listBeanThree.getTags().size()>0){
                    ArrayList<TouTiaoTagBean> tagArray=listBeanThree.getTags();
                    NewsTagControl nlistcontrol = new NewsTagControl(context);
                    View vc = nlistcontrol.setView(tagArray);
                    holderThree.tags_container.addView(vc);
                }
                //处理		图片集合
                List<String> imageDataThree = listBeanThree.getImages();
                // Clearing the picture container first stops pictures piling up when this holder
                // is recycled. With an empty image list the container stays empty instead of
                // showing a placeholder.
                holderThree.image_container_id.removeAllViews();
                if(imageDataThree.size()>0) {
                    // The whole image list goes to ThreePicviewControl, which builds the view that
                    // becomes the container's only child.
                    ThreePicviewControl threcontrol = new ThreePicviewControl(context);
                    View vc2 = threcontrol.setView(imageDataThree);
                    holderThree.image_container_id.addView(vc2);
                }
                onItemEventClick(holderThree, position);
                break;
            case TYPE_FOUR:
                // This row type shows title, flag and time, and tags, with no image work at all.
                ViewHolderFour holderFour = (ViewHolderFour) holder;
                TouTiaoListBean listBeanFour = mData.get(position);
                if(listBeanFour.getShortTitle()!=null && !listBeanFour.getShortTitle().equals("") && StringUtils.isContainChinese(listBeanFour.getShortTitle())){
                    holderFour.news_title.setText(listBeanFour.getShortTitle());
                }else{
                    holderFour.news_title.setText(listBeanFour.getTitle());
                }
                //标记和创建时间的处理
                if(listBeanFour.getFlagStr()!=null && !listBeanFour.getFlagStr().equals("")){
                    // Flag and time text are built exactly as in the second and third row types.
                    SpannableStringBuilder spstr = new SpannableStringBuilder(listBeanFour.getFlagStr()+"  "+TimeUtil.getTimeDifference(listBeanFour.getPublishTime()));
                    spstr.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holderFour.news_tag.setText(spstr);
                }else {
                    holderFour.news_tag.setText(TimeUtil.getTimeDifference(listBeanFour.getPublishTime()));
                }
                //处理tabs
                holderFour.tags_container.removeAllViews();
                // Tags are filled the same way as in the other tagged rows.
                if(listBeanFour.getTags()!=null && listBeanFour.getTags().size()>0){
                    ArrayList<TouTiaoTagBean> tagArray=listBeanFour.getTags();
                    NewsTagControl nlistcontrol = new NewsTagControl(context);
                    View vc = nlistcontrol.setView(tagArray);
                    holderFour.tags_container.addView(vc);
                }
                onItemEventClick(holderFour, position);
                break;
            case TYPE_FIVE:
                ViewHolderFive holderFive = (ViewHolderFive) holder;
                // This row follows the same single image path as the first row type, just with its
                // own layout.
                TouTiaoListBean listBeanFive = mData.get(position);
                if(listBeanFive.getShortTitle()!=null && !listBeanFive.getShortTitle().equals("") && StringUtils.isContainChinese(listBeanFive.getShortTitle())){
                    holderFive.news_title.setText(listBeanFive.getShortTitle());
                }else{
                    holderFive.news_title.setText(listBeanFive.getTitle());
                }
                //设置图片
                List<String> imageDataFive = listBeanFive.getImages();
                if(imageDataFive.size()>0) {
                    DeviceConfig.reinstallScreenSize(context);
                    // Width is worked out the same way as in the first type, device width less
                    // twice padding_medium.
                    int widths = DeviceConfig.getDeviceWidth() - ((int) context.getResources().getDimension(R.dimen.padding_medium)) * 2;
                    int heights = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params = holderFive.news_image.getLayoutParams();
                    // Height is 9/16 of the width, so on a 1020 px wide image this row is 573 px
                    // tall.
                    params.height = widths * 9 / 16;
                    params.width = widths;
                    holderFive.news_image.setLayoutParams(params);
                    String targetimg = imageDataFive.get(0);
                    targetimg = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(targetimg);
                    GildeImageLoader.getInstance(context).loadImageLoader(context, holderFive.news_image, targetimg, "centerCrop", R.mipmap.default_small_image);
                }else{
                    holderFive.news_image.setImageResource(R.mipmap.default_small_image);
                }
                onItemEventClick(holderFive, position);
                break;
            case TYPE_SIX:
                ViewHolderSix holderSix = (ViewHolderSix) holder;
                // Binding here matches the first and fifth types, differing only in holder class
                // and layout.
                TouTiaoListBean listBeanSix = mData.get(position);
                if(listBeanSix.getShortTitle()!=null && !listBeanSix.getShortTitle().equals("") && StringUtils.isContainChinese(listBeanSix.getShortTitle())){
                    holderSix.news_title.setText(listBeanSix.getShortTitle());
                }else{
                    holderSix.news_title.setText(listBeanSix.getTitle());
                }
                //设置图片
                List<String> imageDataSix = listBeanSix.getImages();
                if(imageDataSix.size()>0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int widths = DeviceConfig.getDeviceWidth() - ((int) context.getResources().getDimension(R.dimen.padding_medium)) * 2;
                    int heights = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params = holderSix.news_image.getLayoutParams();
                    // The image keeps the 16:9 sizing shared by every single-image row type.
                    params.height = widths * 9 / 16;
                    params.width = widths;
                    holderSix.news_image.setLayoutParams(params);
                    String targetimg = imageDataSix.get(0);
                    targetimg = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(targetimg);
                    GildeImageLoader.getInstance(context).loadImageLoader(context, holderSix.news_image, targetimg, "centerCrop", R.mipmap.default_small_image);
                }else{
                    holderSix.news_image.setImageResource(R.mipmap.default_small_image);
                }
                onItemEventClick(holderSix, position);
                break;
            case TYPE_SEVEN:
                ViewHolderSeven holderSeven = (ViewHolderSeven) holder;
                // This row combines a flag, tags and a multi-picture strip, like the third type,
                // but hands the pictures to ThreePicListControl.
                TouTiaoListBean listBeanSeven = mData.get(position);
                if(listBeanSeven.getShortTitle()!=null && !listBeanSeven.getShortTitle().equals("") && StringUtils.isContainChinese(listBeanSeven.getShortTitle())){
                    holderSeven.news_title.setText(listBeanSeven.getShortTitle());
                }else{
                    holderSeven.news_title.setText(listBeanSeven.getTitle());
                }
                //标记和创建时间的处理
                if(listBeanSeven.getFlagStr()!=null && !listBeanSeven.getFlagStr().equals("")){
                    // Builds the same colored-flag string used by the other flagged rows.
                    SpannableStringBuilder spstr = new SpannableStringBuilder(listBeanSeven.getFlagStr()+"  "+TimeUtil.getTimeDifference(listBeanSeven.getPublishTime()));
                    spstr.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holderSeven.news_tag.setText(spstr);
                }else {
                    holderSeven.news_tag.setText(TimeUtil.getTimeDifference(listBeanSeven.getPublishTime()));
                }
                //处理tabs
                holderSeven.tags_container.removeAllViews();
                if(listBeanSeven.getTags()!=null && listBeanSeven.getTags().size()>0){
                    ArrayList<TouTiaoTagBean> tagArray=listBeanSeven.getTags();
                    NewsTagControl nlistcontrol = new NewsTagControl(context);
                    View vc = nlistcontrol.setView(tagArray);
                    holderSeven.tags_container.addView(vc);
                }
                //处理		图片集合
                List<String> imageDataSeven = listBeanSeven.getImages();
                // The picture container is emptied before the new view is added, so recycled rows
                // never show two strips.
                holderSeven.image_container_id.removeAllViews();
                if(imageDataSeven.size()>0) {
                    // Unlike the third type, this control also gets the item's image count along
                    // with the list, so it can take into account how many pictures the item has in
                    // total.
                    ThreePicListControl threcontrol = new ThreePicListControl(context);
                    View vc2 = threcontrol.setView(imageDataSeven,listBeanSeven.getImageCount());
                    holderSeven.image_container_id.addView(vc2);
                }
                onItemEventClick(holderSeven, position);
                break;
            case TYPE_EIGHT:
                ViewHolderEight holderEight = (ViewHolderEight) holder;
                // The eighth type binds the same way as the other single-image rows.
                TouTiaoListBean listBeanEight = mData.get(position);
                if(listBeanEight.getShortTitle()!=null && !listBeanEight.getShortTitle().equals("") && StringUtils.isContainChinese(listBeanEight.getShortTitle())){
                    holderEight.news_title.setText(listBeanEight.getShortTitle());
                }else{
                    holderEight.news_title.setText(listBeanEight.getTitle());
                }
                //设置图片
                List<String> imageDataEight = listBeanEight.getImages();
                if(imageDataEight.size()>0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int widths = DeviceConfig.getDeviceWidth() - ((int) context.getResources().getDimension(R.dimen.padding_medium)) * 2;
                    int heights = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params = holderEight.news_image.getLayoutParams();
                    // Same 16:9 height rule as the other single-image rows.
                    params.height = widths * 9 / 16;
                    params.width = widths;
                    holderEight.news_image.setLayoutParams(params);
                    String targetimg = imageDataEight.get(0);
                    targetimg = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(targetimg);
                    GildeImageLoader.getInstance(context).loadImageLoader(context, holderEight.news_image, targetimg, "centerCrop", R.mipmap.default_small_image);
                }else{
                    holderEight.news_image.setImageResource(R.mipmap.default_small_image);
                }
                onItemEventClick(holderEight, position);
                break;
            case TYPE_NINE:
                ViewHolderNine holderNine = (ViewHolderNine) holder;
                // The ninth type uses the single-image binding path again.
                TouTiaoListBean listBeanNine = mData.get(position);
                if(listBeanNine.getShortTitle()!=null && !listBeanNine.getShortTitle().equals("") && StringUtils.isContainChinese(listBeanNine.getShortTitle())){
                    holderNine.news_title.setText(listBeanNine.getShortTitle());
                }else{
                    holderNine.news_title.setText(listBeanNine.getTitle());
                }
                //设置图片
                List<String> imageDataNine = listBeanNine.getImages();
                if(imageDataNine.size()>0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int widths = DeviceConfig.getDeviceWidth() - ((int) context.getResources().getDimension(R.dimen.padding_medium)) * 2;
                    int heights = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params = holderNine.news_image.getLayoutParams();
                    // Height is again worked out from the padded device width at a 9:16 ratio.
                    params.height = widths * 9 / 16;
                    params.width = widths;
                    holderNine.news_image.setLayoutParams(params);
                    String targetimg = imageDataNine.get(0);
                    targetimg = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(targetimg);
                    GildeImageLoader.getInstance(context).loadImageLoader(context, holderNine.news_image, targetimg, "centerCrop", R.mipmap.default_small_image);
                }else{
                    holderNine.news_image.setImageResource(R.mipmap.default_small_image);
                }
                onItemEventClick(holderNine, position);
                break;
            case TYPE_TEN:
                ViewHolderTen holderTen = (ViewHolderTen) holder;
                // The tenth type is the last single-image variant and is bound the same way.
                TouTiaoListBean listBeanTen = mData.get(position);
                if(listBeanTen.getShortTitle()!=null && !listBeanTen.getShortTitle().equals("") && StringUtils.isContainChinese(listBeanTen.getShortTitle())){
                    holderTen.news_title.setText(listBeanTen.getShortTitle());
                }else{
                    holderTen.news_title.setText(listBeanTen.getTitle());
                }
                //设置图片
                List<String> imageDataTen = listBeanTen.getImages();
                if(imageDataTen.size()>0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int widths = DeviceConfig.getDeviceWidth() - ((int) context.getResources().getDimension(R.dimen.padding_medium)) * 2;
                    int heights = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params = holderTen.news_image.getLayoutParams();
                    // Same sizing as above, so every single-image layout gets an identical width
                    // and height on a given screen.
                    params.height = widths * 9 / 16;
                    params.width = widths;
                    holderTen.news_image.setLayoutParams(params);
                    String targetimg = imageDataTen.get(0);
                    targetimg = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(targetimg);
                    GildeImageLoader.getInstance(context).loadImageLoader(context, holderTen.news_image, targetimg, "centerCrop", R.mipmap.default_small_image);
                }else{
                    holderTen.news_image.setImageResource(R.mipmap.default_small_image);
                }
                onItemEventClick(holderTen, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so the RecyclerView shows no rows instead of reading a
        // missing list.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Wires the whole row view, not a child view, so a tap anywhere in the row counts. Replacing
     * the listeners on each bind drops those set for whatever item the holder showed before.
     */
    protected void onItemEventClick(final RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time. If items are inserted or removed
                // without the row being bound again, this number can differ from the row's current
                // adapter position.
                onItemClickListener.OnItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, position);
                // Returning true marks the long press as handled, so Android does not also send a
                // normal click for the same press.
                return true;
            }
        });
    }


    /**
     * Base class for all ten holders. The iv_select lookup is optional, so layouts without that
     * view leave ivSelected null, and anyone reading it must check for null.
     */
    class ViewHolderSelected extends RecyclerView.ViewHolder {

        @Nullable
        public ImageView ivSelected;

        public ViewHolderSelected(View itemView) {
            super(itemView);
            View ivSelectView = itemView.findViewById(R.id.iv_select);
            if (ivSelectView != null) {
                ivSelected = (ImageView) ivSelectView;
            }
        }
    }

    /**
     * Holder for the first type. It looks up the title and image views once, when it is created,
     * and each cast assumes the layout declares those IDs with those widget types.
     */
    class ViewHolderOne extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;
        public ViewHolderOne(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image= (ImageView) itemView.findViewById(R.id.news_image);
        }
    }

    /**
     * Holder for the second type, which caches title, image, flag and time text, publish time and
     * the tag container.
     */
    class ViewHolderTwo extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;
        public TextView news_tag;//标签
        public TextView news_publish_time;//发布时间
        public LinearLayout tags_container;	//TAG容器列表

        public ViewHolderTwo(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image= (ImageView) itemView.findViewById(R.id.news_image);
            news_tag = (TextView) itemView.findViewById(R.id.news_tag);
            news_publish_time = (TextView) itemView.findViewById(R.id.news_publish_time);
            tags_container= (LinearLayout) itemView.findViewById(R.id.tags_container);
        }
    }

    /**
     * Holder for the third type. It has no single image view, because pictures are drawn into
     * image_container_id instead.
     */
    class ViewHolderThree extends ViewHolderSelected {
        public TextView news_title;
        public TextView news_tag;//标签
        public TextView news_publish_time;//发布时间
        public LinearLayout tags_container;	//TAG容器列表
        public LinearLayout image_container_id;//图片容器列表

        public ViewHolderThree(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_tag = (TextView) itemView.findViewById(R.id.news_tag);
            news_publish_time = (TextView) itemView.findViewById(R.id.news_publish_time);
            tags_container= (LinearLayout) itemView.findViewById(R.id.tags_container);
            image_container_id= (LinearLayout) itemView.findViewById(R.id.image_container_id);
        }
    }

    /**
     * Holder for the fourth type, which caches text and tag views only, matching its image-free
     * binding.
     */
    class ViewHolderFour extends ViewHolderSelected {
        public TextView news_title;
        public TextView news_tag;//标签
        public TextView news_publish_time;//发布时间
        public LinearLayout tags_container;	//TAG容器列表

        public ViewHolderFour(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_tag = (TextView) itemView.findViewById(R.id.news_tag);
            news_publish_time = (TextView) itemView.findViewById(R.id.news_publish_time);
            tags_container= (LinearLayout) itemView.findViewById(R.id.tags_container);
        }
    }

    /**
     * Holder for the fifth type, the same title-and-image pair as the first type, looked up in its
     * own layout.
     */
    class ViewHolderFive extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderFive(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image= (ImageView) itemView.findViewById(R.id.news_image);
        }
    }

    /**
     * Holder for the sixth type, which caches the same two views as the other single-image
     * holders.
     */
    class ViewHolderSix extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderSix(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image= (ImageView) itemView.findViewById(R.id.news_image);
        }
    }

    /**
     * Holder for the seventh type, with the same view set as the third type, bound with the list
     * control instead.
     */
    class ViewHolderSeven extends ViewHolderSelected {
        public TextView news_title;
        public TextView news_tag;//标签
        public TextView news_publish_time;//发布时间
        public LinearLayout tags_container;	//TAG容器列表
        public LinearLayout image_container_id;//图片容器列表

        public ViewHolderSeven(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_tag = (TextView) itemView.findViewById(R.id.news_tag);
            news_publish_time = (TextView) itemView.findViewById(R.id.news_publish_time);
            tags_container= (LinearLayout) itemView.findViewById(R.id.tags_container);
            image_container_id= (LinearLayout) itemView.findViewById(R.id.image_container_id);
        }
    }

    /**
     * Holder for the eighth type, another single-image title-and-picture row.
     */
    class ViewHolderEight extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderEight(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image= (ImageView) itemView.findViewById(R.id.news_image);
        }
    }

    /**
     * Holder for the ninth type, identical in shape to the other single-image holders.
     */
    class ViewHolderNine extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderNine(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image= (ImageView) itemView.findViewById(R.id.news_image);
        }
    }

    /**
     * Holder for the tenth type. Its two cached views are filled by the last single-image branch
     * of the bind method.
     */
    class ViewHolderTen extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderTen(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image= (ImageView) itemView.findViewById(R.id.news_image);
        }
    }

}
