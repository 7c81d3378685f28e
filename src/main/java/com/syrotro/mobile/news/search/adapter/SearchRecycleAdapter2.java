/*
 * Binds a list of TouTiaoListBean search results to a RecyclerView, giving each item one of ten
 * row layouts. getItemViewType turns each bean's string list type into a TYPE_ constant,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills titles,
 * flag-and-time lines, tag strips, images or nested video and no-article views. After every bind,
 * the row's title view, if there is one, goes through HighLightText with the current keyword.
 * onItemEventClick then routes clicks to the single registered OnItemClickListener. The context
 * and data list are shared with the caller, and swapping the list through setmData does not
 * refresh the view.
 */
package com.syrotro.mobile.news.search.adapter;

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

import com.bumptech.glide.Glide;
import com.syrotro.mobile.news.search.HighLightText;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.homenews.model.TouTiaoTagBean;
import com.syrotro.mobile.news.homenews.view.NewsTagControl;
import com.syrotro.mobile.news.homenews.view.NoArticleControlType1;
import com.syrotro.mobile.news.homenews.view.NoArticleControlType2;
import com.syrotro.mobile.news.homenews.view.NoArticleControlType3;
import com.syrotro.mobile.news.homenews.view.NoArticleControlType4;
import com.syrotro.mobile.news.homenews.view.ThreePicListControl;
import com.syrotro.mobile.news.homenews.view.ThreePicviewControl;
import com.syrotro.mobile.news.homenews.view.VideoType0;
import com.syrotro.mobile.news.homenews.view.VideoType1;
import com.syrotro.mobile.news.homenews.view.VideoType2;
import com.syrotro.mobile.news.homenews.view.VideoType3;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every holder built here extends ViewHolderSelected, so onItemEventClick can treat all rows alike
 * while binding casts each holder to its own class by view type.
 */
public class SearchRecycleAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 1为1图
     */
    public static final int TYPE_ONE = 1;
    /**
     * 1图加载
     */
    public static final int TYPE_TWO = 2;
    /**
     * 3图
     */
    public static final int TYPE_THREE = 3;
    /**
     * 标签列表(无图)
     */
    public static final int TYPE_FOUR = 4;
    /**
     * 大图
     */
    public static final int TYPE_FIVE = 5;
    /**
     * 大图
     */
    public static final int TYPE_SIX = 6;
    /**
     * 3图
     */
    public static final int TYPE_SEVEN = 7;
    /**
     * 视频
     */
    public static final int TYPE_EIGHT = 8;
    /**
     * Rows whose content is one of four NoArticleControl views, chosen by the bean's no-article
     * list type.
     */
    public static final int TYPE_NINE = 9;
    /**
     * 1图
     */
    public static final int TYPE_TEN = 10;
    /**
     * Backing list, kept by reference as given; it may be null, and then getItemCount reports zero
     * rows.
     */
    private List<TouTiaoListBean> mData;
    /**
     * Used to inflate layouts, read dimensions and resources, start Glide loads and build every
     * nested control.
     */
    private Context context;
    // the searched word, highlighted in the titles
    public String keyword;

    /**
     * Stores both arguments as they are; the list is not copied, so later changes made by the
     * caller show up on the next count or bind.
     */
    public SearchRecycleAdapter2(Context context, List<TouTiaoListBean> data) {
        this.mData = data;
        this.context = context;
    }

    /**
     * Returns the same list object the adapter binds from, not a copy.
     */
    public List<TouTiaoListBean> getmData() {
        return mData;
    }

    /**
     * Swaps the backing list without any notify call, so the caller must trigger a refresh for the
     * change to show.
     */
    public void setmData(List<TouTiaoListBean> mData) {
        this.mData = mData;
    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the clicked row view and the position captured when that row was last bound.
         */
        void OnItemClick(View view, int position);

        /**
         * Called on long press; the adapter always reports the long press as handled.
         */
        void OnItemLongClick(View view, int position);
    }

    /**
     * Must be set before any row is clicked, since the handlers in onItemEventClick call it with
     * no null check.
     */
    OnItemClickListener onItemClickListener;

    /**
     * Only one listener is kept and a later call replaces it; rows already bound use the new one
     * because their handlers read this field at click time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Inflates the layout for the type chosen by getItemViewType and wraps it in the matching
     * holder; inflating with attachToRoot false leaves attaching the view to the RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type outside 1 to 10, which getItemViewType never returns.
        ViewHolderSelected holder = null;
        View view = null;   //布局View
        // Each case must pair with the cast in the same case of onBindViewHolder, or binding
        // throws a ClassCastException.
        switch (viewType) {
            case TYPE_ONE:  //1为1图
                view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type1, parent, false);
                holder = new ViewHolderOne(view);
                break;
            case TYPE_TWO:  //2为1图加载
                view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type2, parent, false);
                holder = new ViewHolderTwo(view);
                break;
            case TYPE_THREE:    //标签列表(有图)
                view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type3, parent, false);
                holder = new ViewHolderThree(view);
                break;
            case TYPE_FOUR:     //4为标签列表(无图)
                view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type4, parent, false);
                holder = new ViewHolderFour(view);
                break;
            case TYPE_FIVE:     //5为标准大图
                view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type5, parent, false);
                holder = new ViewHolderFive(view);
                break;
            case TYPE_SIX:     //6为标准大图
                view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type6, parent, false);
                holder = new ViewHolderSix(view);
                break;
            case TYPE_SEVEN:     //7为标准三图
                view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type7, parent, false);
                holder = new ViewHolderSeven(view);
                break;
            case TYPE_EIGHT:     //8为视频
                view = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycleview_type8_video, parent, false);
                holder = new ViewHolderEight(view);
                break;
            case TYPE_NINE:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycleview_type9_noareticle, parent, false);
                holder = new ViewHolderNine(view);
                break;
            case TYPE_TEN:     //10为1图
                view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type10, parent, false);
                holder = new ViewHolderTen(view);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Fills a new or recycled holder for the bean at position; the holder may still show an older
     * bean, so each case clears or overwrites what it uses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Switches on the same value getItemViewType computed for creation, so the holder class
        // always matches the cast below.
        switch (getItemViewType(position)) {
            //1为标准1图
            case TYPE_ONE:
                ViewHolderOne viewholderone = (ViewHolderOne) holder;
                TouTiaoListBean onebean = mData.get(position);
                // The short title is used only when it is non-null, non-empty and contains Chinese
                // according to StringUtils.isContainChinese; a short title of Latin letters only
                // falls back to getTitle(). Every titled case below repeats this rule.
                if (onebean.getShortTitle() != null && !onebean.getShortTitle().equals("")
                        && StringUtils.isContainChinese(onebean.getShortTitle())) {
                    viewholderone.news_title.setText(onebean.getShortTitle());
                } else {
                    viewholderone.news_title.setText(onebean.getTitle());
                }
                List<String> oneimages = onebean.getImages();
                // A null list shows the default small image; an empty list sets nothing, so the
                // image view keeps whatever it last showed.
                if (oneimages != null) {     //判断图片是否为空，如果为空，显示默认图片
                    if (oneimages.size() > 0) {
                        // Screen size is reloaded from the context before the width is read, on
                        // each bind.
                        DeviceConfig.reinstallScreenSize(context);
                        int deviceWidth = DeviceConfig.getDeviceWidth();
                        // Usable width is the screen width less two medium paddings; the cast
                        // applies to getDimension before the multiply, so a 16.5px padding gives
                        // 16 * 2 = 32, and a 1080px screen leaves 1048.
                        deviceWidth = deviceWidth - (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
                        int height_small_img = (int) context.getResources().getDimension(R.dimen.height_all_img);
                        ViewGroup.LayoutParams params = viewholderone.news_image.getLayoutParams();
                        // Height keeps a 16:9 ratio in integer math: 1048 * 9 / 16 = 9432 / 16 =
                        // 589 after truncation, with the width set to the full 1048.
                        params.height = deviceWidth * 9 / 16;
                        params.width = deviceWidth;
                        viewholderone.news_image.setLayoutParams(params);
                        String url = oneimages.get(0);
                        // The first stored image path is appended to the static base URL from
                        // UrlUtil after passing through StringUrlUtil.checkSeparator; only this
                        // first image is shown.
                        url = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
                        // Placeholder and error both show the default small image; centerCrop
                        // fills the sized view and dontAnimate shows the result without a
                        // transition.
                        Glide.with(context).load(url)
                                .placeholder(R.mipmap.default_small_image)
                                .error(R.mipmap.default_small_image)
                                .centerCrop()
                                .dontAnimate()
                                .into(viewholderone.news_image);
                    }
                } else {
                    viewholderone.news_image.setImageResource(R.mipmap.default_small_image);
                }
                // Click handlers are set again on every bind so they carry this row's current
                // position rather than a recycled one.
                onItemEventClick(viewholderone, position);
                break;
            //2为1图
            case TYPE_TWO:
                ViewHolderTwo viewholdertwo = (ViewHolderTwo) holder;
                TouTiaoListBean twobean = mData.get(position);
                if (twobean.getShortTitle() != null && !twobean.getShortTitle().equals("")
                        && StringUtils.isContainChinese(twobean.getShortTitle())) {
                    viewholdertwo.news_title.setText(twobean.getShortTitle());
                } else {
                    viewholdertwo.news_title.setText(twobean.getTitle());
                }
                // With a flag string, the line reads the flag, two spaces, then the relative
                // publish time from TimeUtil; with a null or empty flag, only the time is shown.
                if (twobean.getFlagStr() != null && !twobean.getFlagStr().equals("")) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(twobean.getFlagStr()+ "  " +
                            TimeUtil.getTimeDifference(twobean.getPublishTime()));
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#cd020a"));
                    // The span runs from index 0 to 1, so only the first character of the flag is
                    // colored; a three-letter flag colors one letter. The non-empty check above
                    // keeps index 1 in range.
                    builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewholdertwo.news_tag.setText(builder);
                } else {
                    viewholdertwo.news_tag.setText(TimeUtil.getTimeDifference(twobean.getPublishTime()));
                }
                // The strip is emptied first, because a recycled holder still holds the previous
                // row's tag view.
                viewholdertwo.tags_container.removeAllViews();
                if (twobean.getTags() != null && twobean.getTags().size() > 0) {
                    ArrayList<TouTiaoTagBean> tagsbeans = twobean.getTags();
                    // A fresh NewsTagControl is made per bind and the view from setView becomes
                    // the only child of the strip.
                    NewsTagControl tagcontrol2 = new NewsTagControl(context);
                    viewholdertwo.tags_container.addView(tagcontrol2.setView(tagsbeans));
                }
                List<String> twoimages = twobean.getImages();
                // Null images show the default small image and an empty list leaves the view as it
                // was; unlike type one, no size is set here, so the layout's own dimensions apply.
                if(twoimages==null){
                    viewholdertwo.news_image.setImageResource(R.mipmap.default_small_image);

                }else{
                    if (twoimages.size() > 0) {
                        String url = twoimages.get(0);
                        url = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
                        Glide.with(context).load(url).placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image)
                                .centerCrop().dontAnimate().into(viewholdertwo.news_image);
                    }
                }

                onItemEventClick(viewholdertwo, position);
                break;
            //3为标准三图
            case TYPE_THREE:
                ViewHolderThree viewholderthree = (ViewHolderThree) holder;
                TouTiaoListBean threebean = mData.get(position);
                if (threebean.getShortTitle() != null && !threebean.getShortTitle().equals("")
                        && StringUtils.isContainChinese(threebean.getShortTitle())) {
                    viewholderthree.news_title.setText(threebean.getShortTitle());
                } else {
                    viewholderthree.news_title.setText(threebean.getTitle());
                }
                if (threebean.getFlagStr() != null && !threebean.getFlagStr().equals("")) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(threebean.getFlagStr()+ "  " +
                            TimeUtil.getTimeDifference(threebean.getPublishTime()));
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#cd020a"));
                    builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewholderthree.news_tag.setText(builder);
                } else {
                    viewholderthree.news_tag.setText(TimeUtil.getTimeDifference(threebean.getPublishTime()));
                }
                viewholderthree.tags_container.removeAllViews();
                if (threebean.getTags() != null && threebean.getTags().size() > 0) {
                    ArrayList<TouTiaoTagBean> tagsbeans = threebean.getTags();
                    NewsTagControl tagcontrol3 = new NewsTagControl(context);
                    viewholderthree.tags_container.addView(tagcontrol3.setView(tagsbeans));
                }
                List<String> threeimages = threebean.getImages();
                // The old three-image block is cleared on every bind, so a recycled row's
                // pictures never remain.
                viewholderthree.image_container_id.removeAllViews();
                // ThreePicviewControl gets the full URL list; a null or empty list leaves the
                // just-cleared container empty.
                if (threeimages != null && threeimages.size() > 0) {
                    ThreePicviewControl threepiccontrol = new ThreePicviewControl(context);
                    viewholderthree.image_container_id.addView(threepiccontrol.setView(threeimages));
                }
                onItemEventClick(viewholderthree, position);
                break;
            //4为无图直接显示标题
            case TYPE_FOUR:
                // Text-only row: title, flag-and-time line and tag strip, with no image handling
                // at all.
                ViewHolderFour viewholderfour = (ViewHolderFour) holder;
                TouTiaoListBean fourbean = mData.get(position);
                if (fourbean.getShortTitle() != null && !fourbean.getShortTitle().equals("")
                        && StringUtils.isContainChinese(fourbean.getShortTitle())) {
                    viewholderfour.news_title.setText(fourbean.getShortTitle());
                } else {
                    viewholderfour.news_title.setText(fourbean.getTitle());
                }
                if (fourbean.getFlagStr() != null && !fourbean.getFlagStr().equals("")) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(fourbean.getFlagStr()+ "  " +
                            TimeUtil.getTimeDifference(fourbean.getPublishTime()));
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#cd020a"));
                    builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewholderfour.news_tag.setText(builder);
                } else {
                    viewholderfour.news_tag.setText(TimeUtil.getTimeDifference(fourbean.getPublishTime()));
                }
                viewholderfour.tags_container.removeAllViews();
                if (fourbean.getTags() != null && fourbean.getTags().size() > 0) {
                    ArrayList<TouTiaoTagBean> tagsbeans = fourbean.getTags();
                    NewsTagControl tagcontrol4 = new NewsTagControl(context);
                    viewholderfour.tags_container.addView(tagcontrol4.setView(tagsbeans));
                }
                onItemEventClick(viewholderfour, position);
                break;
            //5为标准大图
            case TYPE_FIVE:
                ViewHolderFive viewholderfive = (ViewHolderFive) holder;
                TouTiaoListBean fivebean = mData.get(position);
                if (fivebean.getShortTitle() != null && !fivebean.getShortTitle().equals("")
                        && StringUtils.isContainChinese(fivebean.getShortTitle())) {
                    viewholderfive.news_title.setText(fivebean.getShortTitle());
                } else {
                    viewholderfive.news_title.setText(fivebean.getTitle());
                }
                List<String> fiveimages = fivebean.getImages();
                // Same 16:9 sizing and URL loading as type one, but a null or empty list skips
                // everything, leaving the view's previous size and picture in place.
                if (fiveimages != null && fiveimages.size() > 0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int deviceWidth = DeviceConfig.getDeviceWidth();
                    deviceWidth = deviceWidth - (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
                    int height_small_img = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params = viewholderfive.news_image.getLayoutParams();
                    params.height = deviceWidth * 9 / 16;
                    params.width = deviceWidth;
                    viewholderfive.news_image.setLayoutParams(params);
                    String url = fiveimages.get(0);
                    url = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
                    Glide.with(context).load(url).placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image)
                            .centerCrop().dontAnimate().into(viewholderfive.news_image);
                }
                onItemEventClick(viewholderfive, position);
                break;
            //6为标准大图
            case TYPE_SIX:
                ViewHolderSix viewholdersix = (ViewHolderSix) holder;
                TouTiaoListBean sixbean = mData.get(position);
                if (sixbean.getShortTitle() != null && !sixbean.getShortTitle().equals("")
                        && StringUtils.isContainChinese(sixbean.getShortTitle())) {
                    viewholdersix.news_title.setText(sixbean.getShortTitle());
                } else {
                    viewholdersix.news_title.setText(sixbean.getTitle());
                }
                List<String> sixiimages = sixbean.getImages();
                // Handled the same way as type five; only the inflated layout differs.
                if (sixiimages != null && sixiimages.size() > 0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int deviceWidth = DeviceConfig.getDeviceWidth();
                    deviceWidth = deviceWidth - (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
                    int height_small_img = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params = viewholdersix.news_image.getLayoutParams();
                    params.height = deviceWidth * 9 / 16;
                    params.width = deviceWidth;
                    viewholdersix.news_image.setLayoutParams(params);
                    String url = sixiimages.get(0);
                    url = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
                    Glide.with(context).load(url).placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image)
                            .centerCrop().dontAnimate().into(viewholdersix.news_image);
                }
                onItemEventClick(viewholdersix, position);
                break;
            //7为标准三图
            case TYPE_SEVEN:
                ViewHolderSeven viewholderseven = (ViewHolderSeven) holder;
                TouTiaoListBean sevenbean = mData.get(position);
                if (sevenbean.getShortTitle() != null && !sevenbean.getShortTitle().equals("")
                        && StringUtils.isContainChinese(sevenbean.getShortTitle())) {
                    viewholderseven.news_title.setText(sevenbean.getShortTitle());
                } else {
                    viewholderseven.news_title.setText(sevenbean.getTitle());
                }
                if (sevenbean.getFlagStr() != null && !sevenbean.getFlagStr().equals("")) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(sevenbean.getFlagStr()+ "  " +
                            TimeUtil.getTimeDifference(sevenbean.getPublishTime()));
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#cd020a"));
                    builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewholderseven.news_tag.setText(builder);
                } else {
                    viewholderseven.news_tag.setText(TimeUtil.getTimeDifference(sevenbean.getPublishTime()));
                }
                viewholderseven.tags_container.removeAllViews();
                if (sevenbean.getTags() != null && sevenbean.getTags().size() > 0) {
                    ArrayList<TouTiaoTagBean> tagsbeans = sevenbean.getTags();
                    NewsTagControl tagcontrol7 = new NewsTagControl(context);
                    viewholderseven.tags_container.addView(tagcontrol7.setView(tagsbeans));
                }
                List<String> sevenimages = sevenbean.getImages();
                // Cleared on every bind, so a recycled row's picture block is never left behind.
                viewholderseven.image_container_id.removeAllViews();
                if (sevenimages != null && sevenimages.size() > 0) {
                    // ThreePicListControl receives getImageCount() alongside the URL list, and its
                    // view becomes the container's only child.
                    ThreePicListControl threepiccontrol = new ThreePicListControl(context);
                    viewholderseven.image_container_id.addView(threepiccontrol.setView(sevenimages,
                            sevenbean.getImageCount()));
                }
                onItemEventClick(viewholderseven, position);
                break;
            //8为视频
            case TYPE_EIGHT:
                ViewHolderEight viewholdereight = (ViewHolderEight) holder;
                TouTiaoListBean eightbean = mData.get(position);
                // Cleared first so a recycled row never ends up holding two video views.
                viewholdereight.net_container.removeAllViews();
                // Only video types "0" to "3" produce a view; null or any other value leaves the
                // container empty, though the click handlers are still set.
                if (eightbean.getVideoType() != null) {
                    if (eightbean.getVideoType().equals("0")) {
                        VideoType0 video0 = new VideoType0(context);
                        video0.setView(eightbean);
                        viewholdereight.net_container.addView(video0.setView(eightbean));
                    } else if (eightbean.getVideoType().equals("1")) {
                        VideoType1 video1 = new VideoType1(context);
                        video1.setView(eightbean);
                        viewholdereight.net_container.addView(video1.setView(eightbean));
                    } else if (eightbean.getVideoType().equals("2")) {
                        VideoType2 video2 = new VideoType2(context);
                        video2.setView(eightbean);
                        viewholdereight.net_container.addView(video2.setView(eightbean));
                    } else if (eightbean.getVideoType().equals("3")) {
                        VideoType3 video3 = new VideoType3(context);
                        video3.setView(eightbean);
                        viewholdereight.net_container.addView(video3.setView(eightbean));
                    }

                }
                onItemEventClick(viewholdereight, position);
                break;
            case TYPE_NINE:
                ViewHolderNine viewholdernine = (ViewHolderNine) holder;
                TouTiaoListBean ninebean = mData.get(position);
                // Cleared first for the same reason as the video container above.
                viewholdernine.net_container.removeAllViews();
                // No-article types "1" to "4" pick one of the four NoArticleControl classes; null
                // or any other value leaves the container empty.
                if (ninebean.getNoArticleListType() != null) {
                    if (ninebean.getNoArticleListType().equals("1")) {
                        NoArticleControlType1 nol1 = new NoArticleControlType1(context);
                        nol1.setView(ninebean);
                        viewholdernine.net_container.addView(nol1.setView(ninebean));
                    } else if (ninebean.getNoArticleListType().equals("2")) {
                        NoArticleControlType2 nol2 = new NoArticleControlType2(context);
                        nol2.setView(ninebean);
                        viewholdernine.net_container.addView(nol2.setView(ninebean));
                    } else if (ninebean.getNoArticleListType().equals("3")) {
                        NoArticleControlType3 nol3 = new NoArticleControlType3(context);
                        nol3.setView(ninebean);
                        viewholdernine.net_container.addView(nol3.setView(ninebean));
                    } else if (ninebean.getNoArticleListType().equals("4")) {
                        NoArticleControlType4 nol4 = new NoArticleControlType4(context);
                        nol4.setView(ninebean);
                        viewholdernine.net_container.addView(nol4.setView(ninebean));
                    }

                }
                onItemEventClick(viewholdernine, position);
                break;
            //10为标准1图
            case TYPE_TEN:
                ViewHolderTen viewholderten = (ViewHolderTen) holder;
                TouTiaoListBean tenbean = mData.get(position);
                if (tenbean.getShortTitle() != null && !tenbean.getShortTitle().equals("")
                        && StringUtils.isContainChinese(tenbean.getShortTitle())) {
                    viewholderten.news_title.setText(tenbean.getShortTitle());
                } else {
                    viewholderten.news_title.setText(tenbean.getTitle());
                }
                List<String> tenimages = tenbean.getImages();
                // Same sizing and loading as type one, except that the placeholder, error and
                // null-list images use the large default image.
                if (tenimages != null) {     //判断图片是否为空，如果为空，显示默认图片
                    if (tenimages.size() > 0) {
                        DeviceConfig.reinstallScreenSize(context);
                        int deviceWidth = DeviceConfig.getDeviceWidth();
                        deviceWidth = deviceWidth - (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
                        int height_small_img = (int) context.getResources().getDimension(R.dimen.height_all_img);
                        ViewGroup.LayoutParams params = viewholderten.news_image.getLayoutParams();
                        params.height = deviceWidth * 9 / 16;
                        params.width = deviceWidth;
                        viewholderten.news_image.setLayoutParams(params);
                        String url = tenimages.get(0);
                        url = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
                        Glide.with(context).load(url)
                                .placeholder(R.mipmap.default_large_image)
                                .error(R.mipmap.default_large_image)
                                .centerCrop()
                                .dontAnimate()
                                .into(viewholderten.news_image);
                    }
                } else {
                    viewholderten.news_image.setImageResource(R.mipmap.default_large_image);
                }
                onItemEventClick(viewholderten, position);
                break;
            default:
                break;
        }
        // Runs after every case; findViewById searches the whole row, so a news_title view inside
        // a nested control is found as well, and rows without one are skipped.
        TextView title = (TextView) holder.itemView.findViewById(R.id.news_title);
        if (title != null && keyword != null) {
            // Highlights the text already set by the case above, so the title must be bound before
            // this point; with a null keyword the plain title stays.
            HighLightText.highlight(title, title.getText().toString(), Collections.singletonList(keyword), 0);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no types or binds in that state.
        return (mData == null) ? 0 : mData.size();
    }

    /**
     * getListType() must not be null, since equals is called on it. Any value outside "1" to "10"
     * falls back to TYPE_THREE, so a list type of "11" is bound as a three-image row.
     */
    @Override
    public int getItemViewType(int position) {
        TouTiaoListBean bean = mData.get(position);
        String listType = bean.getListType();
        int type = TYPE_THREE;
        if (listType.equals(("1"))) {
            type = TYPE_ONE;
        } else if (listType.equals(("2"))) {
            type = TYPE_TWO;
        } else if (listType.equals(("3"))) {
            type = TYPE_THREE;
        } else if (listType.equals(("4"))) {
            type = TYPE_FOUR;
        } else if (listType.equals(("5"))) {
            type = TYPE_FIVE;
        } else if (listType.equals(("6"))) {
            type = TYPE_SIX;
        } else if (listType.equals(("7"))) {
            type = TYPE_SEVEN;
        } else if (listType.equals(("8"))) {
            type = TYPE_EIGHT;
        } else if (listType.equals(("9"))) {
            type = TYPE_NINE;
        } else if (listType.equals(("10"))) {
            type = TYPE_TEN;
        }
        return type;
    }

    /**
     * Base of every holder; ivSelected is set only when the inflated layout has an iv_select view
     * and otherwise stays null, hence the Nullable mark.
     */
    class ViewHolderSelected extends RecyclerView.ViewHolder {
        @Nullable
        public ImageView ivSelected;

        public ViewHolderSelected(View view) {
            super(view);
            View ivSelectView = view.findViewById(R.id.iv_select);
            if (ivSelectView != null) {
                ivSelected = (ImageView) ivSelectView;
            }
        }
    }

    /**
     * Holder for list type 1: a title and one image that binding resizes to full width at 16:9.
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
     * Holder for list type 2: title, one image, the flag-and-time text in news_tag, and the tag
     * strip.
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
     * Holder for list type 3 and every unmatched list type: title, flag-and-time text, tag strip
     * and the container for the three-image block.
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
     * Holder for list type 4, with no image view.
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
     * Holder for list type 5; binding resizes its image the same way as type one.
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
     * Holder for list type 6, with the same fields as type five.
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
     * Holder for list type 7; its image container receives the ThreePicListControl view.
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
     * Holder for list type 8; all visible content comes from the video view added to
     * net_container.
     */
    class ViewHolderEight extends ViewHolderSelected {
        public LinearLayout net_container;

        public ViewHolderEight(View view) {
            super(view);
            net_container = (LinearLayout) view.findViewById(R.id.net_container);
        }
    }

    /**
     * Holder for list type 9; all visible content comes from the no-article view added to
     * net_container.
     */
    class ViewHolderNine extends ViewHolderSelected {
        public LinearLayout net_container;

        public ViewHolderNine(View view) {
            super(view);
            net_container = (LinearLayout) view.findViewById(R.id.net_container);
        }
    }

    /**
     * Holder for list type 10: title and one image, sized as in type one.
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

    /**
     * 控件点击事件
     */
    protected void onItemEventClick(final RecyclerView.ViewHolder holder, final int position) {
        // Both handlers capture the position passed at bind time, not a live lookup, so the index
        // reported is the one from the last bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, position);
            }
        });
        // Returning true marks the long press as handled, so no plain click is delivered after it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, position);
                return true;
            }
        });
    }
}
