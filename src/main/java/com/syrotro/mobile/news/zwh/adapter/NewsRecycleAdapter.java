/*
 * Turns a list of TouTiaoListBean news items into RecyclerView rows, choosing one of ten row
 * layouts from each item's string list type. RecyclerView first asks getItemViewType, which maps
 * "1" through "10" to TYPE_ONE through TYPE_TEN and anything else to -1. onCreateViewHolder then
 * inflates the matching layout into its holder. onBindViewHolder recomputes the same type so it
 * can cast the holder and fill in title, flag, relative publish time, tag strip and images, and
 * each of the ten typed rows ends by passing its position to onItemEventClick, which forwards taps
 * and long presses to the OnItemClickListener. The list and the listener are shared state held by
 * reference, so changes callers make to either affect every later bind or tap.
 */
package com.syrotro.mobile.news.zwh.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.syrotro.mobile.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every holder extends ViewHolderSelected, so onCreateViewHolder can return one static type for
 * all layouts while onBindViewHolder casts to the exact subclass for each case.
 */
public class NewsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type ids returned by getItemViewType, each equal to the number in the list type string
     * it comes from, e.g. "7" gives 7. Going by what bind does, 1, 5, 6, 8, 9 and 10 show a title
     * with one screen-width image, 2 adds flag, time and tags to one image, 3 and 7 show a picture
     * strip with flag, time and tags, and 4 is text with flag, time and tags.
     */
    public final static int TYPE_ONE                   = 1;                 // 单图
    public final static int TYPE_TWO                   = 2;                 // 单图
    public final static int TYPE_THREE                 = 3;                 // 三图
    public final static int TYPE_FOUR                  = 4;                 // 纯文字
    public final static int TYPE_FIVE                  = 5;                 // 单图
    public final static int TYPE_SIX                   = 6;                 // 单图
    public final static int TYPE_SEVEN                 = 7;                 // 三图
    public final static int TYPE_EIGHT                 = 8;
    public final static int TYPE_NINE                  = 9;                 // 单图
    public final static int TYPE_TEN                   = 10;                 // 单图


    /**
     * Held by reference and never copied; positions index straight into it, so after its contents
     * change the adapter has to be notified before RecyclerView binds again. getItemCount treats
     * null as zero rows.
     */
    public List<TouTiaoListBean> mData;
    /**
     * Used for inflating rows, reading dimensions, measuring the screen for image sizes, and
     * constructing the tag and picture controls on each bind.
     */
    protected Context context;

    /**
     * Stores both arguments as given; a null list is accepted here and yields zero rows through
     * getItemCount.
     */
    public NewsRecycleAdapter(Context context, List<TouTiaoListBean> mData) {
        this.mData = mData;
        this.context = context;
     }

    /**
     * Receives clicks and long presses from every typed row; both handlers call it directly, so it
     * should be set before the list becomes tappable.
     */
    protected OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each known type assigns a holder below and the default branch builds an empty one, so
        // the method never returns null.
        RecyclerView.ViewHolder viewHolder = null;
        // viewType is whatever getItemViewType returned, so each case here has to pair a layout
        // with the holder class that bind will cast to; for example list type "3" becomes
        // TYPE_THREE, which inflates item_recycleview_type3 into ViewHolderThree.
        switch (viewType) {
            case TYPE_ONE:
                // Passing parent with attachToRoot false lets the row take the parent's layout
                // params while RecyclerView itself does the attaching.
                View viewOne = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type1, parent, false);
                viewHolder = new ViewHolderOne(viewOne);
                break;
            case TYPE_TWO:
                View viewTwo = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type2, parent, false);
                viewHolder = new ViewHolderTwo(viewTwo);
                break;
            case TYPE_THREE:
                View viewThree = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type3, parent, false);
                viewHolder = new ViewHolderThree(viewThree);
                break;
            case TYPE_FOUR:
                View viewFour = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type4, parent, false);
                viewHolder = new ViewHolderFour(viewFour);
                break;
            case TYPE_FIVE:
                View viewFive = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type5, parent, false);
                viewHolder = new ViewHolderFive(viewFive);
                break;
            case TYPE_SIX:
                View viewSix = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type6, parent, false);
                viewHolder = new ViewHolderSix(viewSix);
                break;
            case TYPE_SEVEN:
                View viewSeven = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type7, parent, false);
                viewHolder = new ViewHolderSeven(viewSeven);
                break;
            case TYPE_EIGHT:
                View viewEight = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type8, parent, false);
                viewHolder = new ViewHolderEight(viewEight);
                break;
            case TYPE_NINE:
                View viewNine = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type9, parent, false);
                viewHolder = new ViewHolderNine(viewNine);
                break;
            case TYPE_TEN:
                View viewTen = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type10, parent, false);
                viewHolder = new ViewHolderTen(viewTen);
                break;
            default:
                // An unknown list type gets an empty row, which onBindViewHolder leaves unbound.
                viewHolder = new ViewHolderSelected(new View(context));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the same item, so each cast below matches the holder class
        // onCreateViewHolder built for that position.
        switch (getItemViewType(position)) {
            case TYPE_ONE:
                ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                // The item is read from mData on every bind, since a recycled holder may last have
                // shown a different position.
                TouTiaoListBean datoTtypeOne = mData.get(position);
                // The short title wins when it has text; null or "" falls back to the full title,
                // e.g. shortTitle "" with title "Storm warning" shows "Storm warning".
                if (datoTtypeOne.getShortTitle() != null && !datoTtypeOne.getShortTitle().equals("")) {
                    viewHolderOne.news_title.setText(datoTtypeOne.getShortTitle());
                } else {
                    viewHolderOne.news_title.setText(datoTtypeOne.getTitle());
                }

                List<String> typeOneImageList = datoTtypeOne.getImages();
                // Only the first image URL is shown; with an empty list nothing is resized or
                // loaded.
                if (typeOneImageList.size() > 0) {
                    DeviceConfig.reinstallScreenSize(context);
                    // Target width is screen width minus padding on both sides; the cast truncates
                    // the dimension before doubling, so a 1080 px screen with padding_medium of
                    // 16.5 px gives 1080 - 16 * 2 = 1048.
                    int dWidth = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
                    int dHigh = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams lp = viewHolderOne.news_image.getLayoutParams();
                    // Height keeps a 3:2 ratio; multiplying before dividing limits integer loss,
                    // so a width of 1048 gives 1048 * 2 / 3 = 2096 / 3 = 698.
                    lp.height = dWidth * 2 / 3;
                    lp.width = dWidth;
                    // Handing the changed params back to the view is what makes the new size apply
                    // on the next layout pass.
                    viewHolderOne.news_image.setLayoutParams(lp);
                    String imageUrlTypeOne = typeOneImageList.get(0);
                    // The full address is the static base from UrlUtil followed by the stored path
                    // as returned by StringUrlUtil.checkSeparator.
                    String urlImage = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imageUrlTypeOne);
                    // Loads into news_image with the "centerCrop" mode string and the
                    // default_small_image resource.
                    GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderOne.news_image, urlImage, "centerCrop",R.mipmap.default_small_image);
                }
                // Click handlers are set again on every bind, so the position they report is the
                // one this holder was last bound to.
                onItemEventClick(viewHolderOne, position);
                break;
            case TYPE_TWO:
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                TouTiaoListBean datoTtypeTwo = mData.get(position);
                if (datoTtypeTwo.getShortTitle() != null && !datoTtypeTwo.getShortTitle().equals("")) {
                    viewHolderTwo.news_title.setText(datoTtypeTwo.getShortTitle());
                } else {
                    viewHolderTwo.news_title.setText(datoTtypeTwo.getTitle());
                }
                // The flag is shown only when it has text; the explicit GONE stops a recycled
                // holder from keeping a flag from an earlier item.
                if (datoTtypeTwo.getFlagStr() != null && !datoTtypeTwo.getFlagStr().equals("")) {
                    viewHolderTwo.news_tag.setText(datoTtypeTwo.getFlagStr());
                    viewHolderTwo.news_tag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderTwo.news_tag.setVisibility(View.GONE);
                }
                // getPublishTime is dereferenced without a null check, so items of this type are
                // expected to carry a non-null time, possibly empty. A non-empty time goes through
                // TimeUtil.getDateDifferentValue for display; an empty one clears the field
                // instead of leaving the previous row's value.
                if (!datoTtypeTwo.getPublishTime().isEmpty()) {
                    viewHolderTwo.news_publish_time.setText(TimeUtil.getDateDifferentValue(datoTtypeTwo.getPublishTime()));
                } else {
                    viewHolderTwo.news_publish_time.setText("");
                }
                // Holders are reused, so the container is emptied first; without this each bind
                // would stack another tag strip under the old ones.
                viewHolderTwo.tags_container.removeAllViews();
                if (datoTtypeTwo.getTags() != null && datoTtypeTwo.getTags().size() > 0) {
                    ArrayList<TouTiaoTagBean> typeTwoTagList = datoTtypeTwo.getTags();
                    // A new NewsTagControl is built on every bind, and the single view its setView
                    // returns for the tag list is what goes into the container.
                    NewsTagControl newsTagControl = new NewsTagControl(context);
                    viewHolderTwo.tags_container.addView(newsTagControl.setView(typeTwoTagList));
                }
                // Unlike types 1, 5, 6, 8, 9 and 10, this image keeps the size set by its layout;
                // only its content is loaded.
                List<String> typeTwoImageList = datoTtypeTwo.getImages();
                if (typeTwoImageList.size() > 0) {
                    String imageUrlTypeTwo = typeTwoImageList.get(0);
                    String urlImageTwo = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imageUrlTypeTwo);
                    GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderTwo.news_image,urlImageTwo,"centerCrop",R.mipmap.default_small_image);
                }
                onItemEventClick(viewHolderTwo, position);
                break;
            // Same title, flag, time and tag handling as TYPE_TWO, but the images go into a
            // container instead of a single ImageView.
            case TYPE_THREE:
                ViewHolderThree viewHolderThree = (ViewHolderThree) holder;
                TouTiaoListBean datoTtypeThree = mData.get(position);
                if (datoTtypeThree.getShortTitle() != null && !datoTtypeThree.getShortTitle().equals("")) {
                    viewHolderThree.news_title.setText(datoTtypeThree.getShortTitle());
                } else {
                    viewHolderThree.news_title.setText(datoTtypeThree.getTitle());
                }
                if (datoTtypeThree.getFlagStr() != null && !datoTtypeThree.getFlagStr().equals("")) {
                    viewHolderThree.news_tag.setText(datoTtypeThree.getFlagStr());
                    viewHolderThree.news_tag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderThree.news_tag.setVisibility(View.GONE);
                }
                if (!datoTtypeThree.getPublishTime().isEmpty()) {
                    viewHolderThree.news_publish_time.setText(TimeUtil.getDateDifferentValue(datoTtypeThree.getPublishTime()));
                } else {
                    viewHolderThree.news_publish_time.setText("");
                }
                // Same reuse rule as TYPE_TWO: the tag strip is emptied before one is built for
                // this item.
                viewHolderThree.tags_container.removeAllViews();
                if (datoTtypeThree.getTags() != null && datoTtypeThree.getTags().size() > 0) {
                    ArrayList<TouTiaoTagBean> typeTwoTagList = datoTtypeThree.getTags();
                    NewsTagControl newsTagControl = new NewsTagControl(context);
                    viewHolderThree.tags_container.addView(newsTagControl.setView(typeTwoTagList));
                }
                List<String> typeThreeImageList = datoTtypeThree.getImages();
                // Cleared before the size check, so an item with no images shows an empty strip
                // instead of the previous row's pictures.
                viewHolderThree.image_container_id.removeAllViews();
                if (typeThreeImageList.size() > 0) {
                    // ThreePicviewControl receives the whole image list, not just the first URL,
                    // and the view it returns is added as the strip.
                    ThreePicviewControl threePicviewControl = new ThreePicviewControl(context);
                    viewHolderThree.image_container_id.addView(threePicviewControl.setView(typeThreeImageList));
                }
                onItemEventClick(viewHolderThree, position);
                break;
            // Text-only row: getImages is never called for this type.
            case TYPE_FOUR:
                ViewHolderFour viewHolderFour = (ViewHolderFour) holder;
                TouTiaoListBean datoTtypeFour = mData.get(position);
                if (datoTtypeFour.getShortTitle() != null && !datoTtypeFour.getShortTitle().equals("")) {
                    viewHolderFour.news_title.setText(datoTtypeFour.getShortTitle());
                } else {
                    viewHolderFour.news_title.setText(datoTtypeFour.getTitle());
                }
                if (datoTtypeFour.getFlagStr() != null && !datoTtypeFour.getFlagStr().equals("")) {
                    viewHolderFour.news_tag.setText(datoTtypeFour.getFlagStr());
                    viewHolderFour.news_tag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderFour.news_tag.setVisibility(View.GONE);
                }
                if (!datoTtypeFour.getPublishTime().isEmpty()) {
                    viewHolderFour.news_publish_time.setText(TimeUtil.getDateDifferentValue(datoTtypeFour.getPublishTime()));
                } else {
                    viewHolderFour.news_publish_time.setText("");
                }
                viewHolderFour.tags_container.removeAllViews();
                if (datoTtypeFour.getTags() != null && datoTtypeFour.getTags().size() > 0) {
                    ArrayList<TouTiaoTagBean> typeFourTagList = datoTtypeFour.getTags();
                    NewsTagControl newsTagControl = new NewsTagControl(context);
                    viewHolderFour.tags_container.addView(newsTagControl.setView(typeFourTagList));
                }
                onItemEventClick(viewHolderFour, position);

                break;
            case TYPE_FIVE:
                // Same single-image binding as TYPE_ONE, applied to the views of
                // item_recycleview_type5.
                ViewHolderFive viewHolderFive = (ViewHolderFive) holder;
                TouTiaoListBean datoTtypeFive     = mData.get(position);
                if (datoTtypeFive .getShortTitle() != null && !datoTtypeFive .getShortTitle().equals("")) {
                    viewHolderFive .news_title.setText(datoTtypeFive .getShortTitle());
                } else {
                    viewHolderFive .news_title.setText(datoTtypeFive .getTitle());
                }

                List<String> typeFiveImageList = datoTtypeFive.getImages();
                if (typeFiveImageList.size() > 0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int dWidth = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
                    int dHigh = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams lp = viewHolderFive.news_image.getLayoutParams();
                    // For example a 720 px screen with 16 px padding gives a width of 688 and a
                    // height of 688 * 2 / 3 = 458, the fraction dropped by integer division.
                    lp.height = dWidth * 2 / 3;
                    lp.width = dWidth;
                    viewHolderFive.news_image.setLayoutParams(lp);
                    String imageUrlTypeFive = typeFiveImageList.get(0);
                    String urlImage = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imageUrlTypeFive);
                    GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderFive.news_image, urlImage, "centerCrop",R.mipmap.default_small_image);
                }
                onItemEventClick(viewHolderFive, position);
                break;
            case TYPE_SIX:
                // Binds exactly like TYPE_ONE and TYPE_FIVE; only the inflated layout,
                // item_recycleview_type6, differs.
                ViewHolderSix viewHolderSix = (ViewHolderSix) holder;
                TouTiaoListBean datoTtypeSix     = mData.get(position);
                if (datoTtypeSix .getShortTitle() != null && !datoTtypeSix .getShortTitle().equals("")) {
                    viewHolderSix .news_title.setText(datoTtypeSix .getShortTitle());
                } else {
                    viewHolderSix .news_title.setText(datoTtypeSix .getTitle());
                }

                List<String> typeSixImageList = datoTtypeSix.getImages();
                if (typeSixImageList.size() > 0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int dWidth = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
                    int dHigh = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams lp = viewHolderSix.news_image.getLayoutParams();
                    lp.height = dWidth * 2 / 3;
                    lp.width = dWidth;
                    viewHolderSix.news_image.setLayoutParams(lp);
                    String imageUrlTypeSix = typeSixImageList.get(0);
                    String urlImage = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imageUrlTypeSix);
                    GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderSix.news_image, urlImage, "centerCrop",R.mipmap.default_small_image);
                }
                onItemEventClick(viewHolderSix, position);
                break;
            // Like TYPE_THREE except the picture strip is built by ThreePicListControl.
            case TYPE_SEVEN:
                ViewHolderSeven viewHolderSeven = (ViewHolderSeven) holder;
                TouTiaoListBean datoTtypeSeven = mData.get(position);
                if (datoTtypeSeven.getShortTitle() != null && !datoTtypeSeven.getShortTitle().equals("")) {
                    viewHolderSeven.news_title.setText(datoTtypeSeven.getShortTitle());
                } else {
                    viewHolderSeven.news_title.setText(datoTtypeSeven.getTitle());
                }
                if (datoTtypeSeven.getFlagStr() != null && !datoTtypeSeven.getFlagStr().equals("")) {
                    viewHolderSeven.news_tag.setText(datoTtypeSeven.getFlagStr());
                    viewHolderSeven.news_tag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderSeven.news_tag.setVisibility(View.GONE);
                }
                if (!datoTtypeSeven.getPublishTime().isEmpty()) {
                    viewHolderSeven.news_publish_time.setText(TimeUtil.getDateDifferentValue(datoTtypeSeven.getPublishTime()));
                } else {
                    viewHolderSeven.news_publish_time.setText("");
                }
                // The tag strip is emptied here for the same reuse reason as in the other tagged
                // types.
                viewHolderSeven.tags_container.removeAllViews();
                if (datoTtypeSeven.getTags() != null && datoTtypeSeven.getTags().size() > 0) {
                    ArrayList<TouTiaoTagBean> typeSevenTagList = datoTtypeSeven.getTags();
                    NewsTagControl newsTagControl = new NewsTagControl(context);
                    viewHolderSeven.tags_container.addView(newsTagControl.setView(typeSevenTagList));
                }
                List<String> typeSevenImageList = datoTtypeSeven.getImages();
                viewHolderSeven.image_container_id.removeAllViews();
                if (typeSevenImageList.size() > 0) {
                    // The control gets both the image URLs and the item's getImageCount, a number
                    // passed separately from the list's own size.
                    ThreePicListControl threePicviewControl = new ThreePicListControl(context);
                    viewHolderSeven.image_container_id.addView(threePicviewControl.setView(typeSevenImageList, datoTtypeSeven.getImageCount()));
                }
                onItemEventClick(viewHolderSeven, position);
                break;
            case TYPE_EIGHT:
                // Single-image binding identical to TYPE_ONE, on the views of
                // item_recycleview_type8.
                ViewHolderEight viewHolderEight     = (ViewHolderEight) holder;
                TouTiaoListBean datoTtypeEight      = mData.get(position);
                if (datoTtypeEight .getShortTitle() != null && !datoTtypeEight .getShortTitle().equals("")) {
                    viewHolderEight .news_title.setText(datoTtypeEight .getShortTitle());
                } else {
                    viewHolderEight .news_title.setText(datoTtypeEight .getTitle());
                }

                List<String> typeEightImageList = datoTtypeEight.getImages();
                if (typeEightImageList.size() > 0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int dWidth = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
                    int dHigh = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams lp = viewHolderEight.news_image.getLayoutParams();
                    lp.height = dWidth * 2 / 3;
                    lp.width = dWidth;
                    viewHolderEight.news_image.setLayoutParams(lp);
                    String imageUrlTypeEight = typeEightImageList.get(0);
                    String urlImage = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imageUrlTypeEight);
                    GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderEight.news_image, urlImage, "centerCrop",R.mipmap.default_small_image);
                }
                onItemEventClick(viewHolderEight, position);
                break;
            case TYPE_NINE:
                // Single-image binding identical to TYPE_ONE, on the views of
                // item_recycleview_type9.
                ViewHolderNine viewHolderNine     = (ViewHolderNine) holder;
                TouTiaoListBean datoTtypeNine     = mData.get(position);
                if (datoTtypeNine .getShortTitle() != null && !datoTtypeNine .getShortTitle().equals("")) {
                    viewHolderNine.news_title.setText(datoTtypeNine .getShortTitle());
                } else {
                    viewHolderNine .news_title.setText(datoTtypeNine .getTitle());
                }

                List<String> typeNineImageList = datoTtypeNine.getImages();
                if (typeNineImageList.size() > 0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int dWidth = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
                    int dHigh = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams lp = viewHolderNine.news_image.getLayoutParams();
                    lp.height = dWidth * 2 / 3;
                    lp.width = dWidth;
                    viewHolderNine.news_image.setLayoutParams(lp);
                    String imageUrlTypeNine = typeNineImageList.get(0);
                    String urlImage = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imageUrlTypeNine);
                    GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderNine.news_image, urlImage, "centerCrop",R.mipmap.default_small_image);
                }
                onItemEventClick(viewHolderNine, position);
                break;
            case TYPE_TEN:
                // Single-image binding identical to TYPE_ONE, on the views of
                // item_recycleview_type10.
                ViewHolderTen viewHolderTen = (ViewHolderTen) holder;
                TouTiaoListBean datoTtypeTen = mData.get(position);
                if (datoTtypeTen.getShortTitle() != null && !datoTtypeTen.getShortTitle().equals("")) {
                    viewHolderTen.news_title.setText(datoTtypeTen.getShortTitle());
                } else {
                    viewHolderTen.news_title.setText(datoTtypeTen.getTitle());
                }

                List<String> typeTenImageList = datoTtypeTen.getImages();
                if (typeTenImageList.size() > 0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int dWidth = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.padding_medium) * 2;
                    int dHigh = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams lp = viewHolderTen.news_image.getLayoutParams();
                    // For example a 1440 px screen with 32 px padding gives a width of 1376 and a
                    // height of 1376 * 2 / 3 = 917.
                    lp.height = dWidth * 2 / 3;
                    lp.width = dWidth;
                    viewHolderTen.news_image.setLayoutParams(lp);
                    String imageUrlTypeTen = typeTenImageList.get(0);
                    String urlImage = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(imageUrlTypeTen);
                    GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderTen.news_image, urlImage, "centerCrop",R.mipmap.default_small_image);
                }
                onItemEventClick(viewHolderTen, position);
                break;
        }
            }


    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never asks getItemViewType or
        // onBindViewHolder about any position.
        return mData == null ? 0 : mData.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Matching is by exact string equality, so "3" becomes TYPE_THREE while "03", " 3" or "11"
        // all give -1, which creates the empty default row.
        String typeDetail = mData.get(position).getListType();
        int m = typeDetail.equals("1") ? TYPE_ONE : (
                 typeDetail.equals("2") ? TYPE_TWO     : (
                 typeDetail.equals("3") ? TYPE_THREE   : (
                 typeDetail.equals("4") ? TYPE_FOUR    : (
                 typeDetail.equals("5") ? TYPE_FIVE    :(
                 typeDetail.equals("6") ? TYPE_SIX     :(
                 typeDetail.equals("7") ? TYPE_SEVEN   :(
                 typeDetail.equals("8") ? TYPE_EIGHT   :(
                 typeDetail.equals("9") ? TYPE_NINE    :(
                 typeDetail.equals("10") ? TYPE_TEN    : -1)))))))));
         return m;

    }

    //=====================================自定义ViewHolder开始========================================

    class ViewHolderSelected extends RecyclerView.ViewHolder {
        /**
         * Stays null when the row has no iv_select view, as with the plain View made for unknown
         * types, so any caller has to check it before use.
         */
        @Nullable
        public ImageView ivSelected;

        public ViewHolderSelected(View itemView) {
            super(itemView);
            // The lookup is allowed to find nothing because the plain View used for unknown types
            // has no children at all.
            View selected = itemView.findViewById(R.id.iv_select);
            if (selected != null) {
                ivSelected = (ImageView) selected;
            }
        }
    }

    /**
     * 单图
     */
    class ViewHolderOne extends ViewHolderSelected {
        /**
         * Views are found once when the holder is created, so each bind only sets content.
         */
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderOne(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image = (ImageView) itemView.findViewById(R.id.news_image);
        }
    }

    /**
     * Bind uses every view found here without a null check, so item_recycleview_type2 is expected
     * to contain all five ids.
     */
    class ViewHolderTwo extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;
        public TextView news_tag;
        public  TextView news_publish_time;
        public LinearLayout tags_container;
        public ViewHolderTwo(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image = (ImageView) itemView.findViewById(R.id.news_image);
            news_tag     = (TextView)itemView.findViewById(R.id.news_tag);
            news_publish_time     = (TextView)itemView.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) itemView.findViewById(R.id.tags_container);
        }

    }
    /**
     * Holds the same views as ViewHolderTwo, except that a LinearLayout image container takes the
     * place of the single ImageView.
     */
    class ViewHolderThree extends ViewHolderSelected {
        public TextView news_title;
        public TextView news_tag;
        public  TextView news_publish_time;
        public LinearLayout tags_container;
        public LinearLayout image_container_id;

        public ViewHolderThree(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_tag     = (TextView)itemView.findViewById(R.id.news_tag);
            news_publish_time     = (TextView)itemView.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) itemView.findViewById(R.id.tags_container);
            image_container_id = (LinearLayout) itemView.findViewById(R.id.image_container_id);

        }

    }
    /**
     * Text-only holder: no image view is looked up, matching the TYPE_FOUR bind.
     */
    class ViewHolderFour extends ViewHolderSelected {
        public TextView news_title;
        public TextView news_tag;
        public  TextView news_publish_time;
        public LinearLayout tags_container;

        public ViewHolderFour(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_tag     = (TextView)itemView.findViewById(R.id.news_tag);
            news_publish_time     = (TextView)itemView.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) itemView.findViewById(R.id.tags_container);
        }
    }
    /**
     * Same two views as ViewHolderOne; its own class keeps the cast in the TYPE_FIVE case tied to
     * item_recycleview_type5.
     */
    class ViewHolderFive extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderFive(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image = (ImageView) itemView.findViewById(R.id.news_image);
        }
    }
    class ViewHolderSix extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;


        public ViewHolderSix(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image = (ImageView) itemView.findViewById(R.id.news_image);
        }
    }
    /**
     * Same views as ViewHolderThree, found in item_recycleview_type7.
     */
    class ViewHolderSeven extends ViewHolderSelected {
        public TextView news_title;
        public TextView news_tag;
        public  TextView news_publish_time;
        public LinearLayout tags_container;
        public LinearLayout image_container_id;
        public ViewHolderSeven(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_tag     = (TextView)itemView.findViewById(R.id.news_tag);
            news_publish_time     = (TextView)itemView.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) itemView.findViewById(R.id.tags_container);
            image_container_id = (LinearLayout) itemView.findViewById(R.id.image_container_id);
        }
    }
    /**
     * Same title and image pair as ViewHolderOne, found in item_recycleview_type8.
     */
    class ViewHolderEight extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;


        public ViewHolderEight(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image = (ImageView) itemView.findViewById(R.id.news_image);
        }
    }
    class ViewHolderNine extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;


        public ViewHolderNine(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image = (ImageView) itemView.findViewById(R.id.news_image);
        }
    }
    class ViewHolderTen extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderTen(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image = (ImageView) itemView.findViewById(R.id.news_image);
        }
    }

    /**
     * Replaces any listeners left on a recycled row view. The anonymous classes capture position
     * as it was at bind time, but read the onItemClickListener field at the moment of the tap, so
     * a listener set after binding still receives events.
     */
    protected void onItemEventClick(RecyclerView.ViewHolder viewHolder, final int position) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position fixed when the row was bound; it is not looked up again at
                // click time.
                onItemClickListener.OnItemClick(v, position);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, position);
                //如果返回true则不在执行后续的点击操作,如果返回false将继续执行后续的点击操作
                return true;
            }
        });
    }
    /**
     * Both callbacks receive the tapped row view and the adapter position captured at that row's
     * last bind.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);

        void OnItemLongClick(View view, int position);
    }

}
