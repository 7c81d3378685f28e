/*
 * Turns a list of TouTiaoListBean news entries into RecyclerView rows, choosing one of ten row
 * layouts from each entry's list type string. getItemViewType maps the string to a TYPE_*
 * constant, onCreateViewHolder inflates the matching layout into a holder, and onBindViewHolder
 * fills that holder's title, flag/time line, tag strip and pictures from the entry at that
 * position. Pictures load through Glide from UrlUtil's static base plus the entry's first image
 * path, or show a default drawable when ReadNoPicMode is on. Every bound row gets click and
 * long-click handlers that report its position to the OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.syrotro.mobile.news.homenews.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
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
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder types are picked per row by getItemViewType, and each TYPE_* value pairs with exactly one
 * ViewHolder subclass and layout below; the cast in onBindViewHolder relies on that pairing, so a
 * new type needs a constant, an inflate case, a bind case and a mapping entry together.
 */
public class NewsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflation, resource lookups, Glide requests and the sub-controls, so it must stay
     * valid as long as the adapter binds rows.
     */
    protected Context context;
    /**
     * Receives every click and long click; it is dereferenced without a check, so it has to be set
     * before the user can tap a row.
     */
    protected OnItemClickListener onItemClickListener;
    /**
     * The adapter reads this list directly on every count, type lookup and bind rather than
     * keeping a copy, so callers that change it must tell the RecyclerView through the adapter's
     * notify methods.
     */
    public List<TouTiaoListBean> mData;
    /**
     * View type ids returned by getItemViewType; each equals the number in the entry's list type
     * string, e.g. "7" becomes TYPE_SEVEN.
     */
    public static final int
            TYPE_ONE = 1,
            TYPE_TWO = 2,
            TYPE_THREE = 3,
            TYPE_FOUR = 4,
            TYPE_FIVE = 5,
            TYPE_SIX = 6,
            TYPE_SEVEN = 7,
            TYPE_EIGHT = 8,
            TYPE_NINE = 9,
            TYPE_TEN = 10;
    /**
     * Lower bound of height/width for TYPE_ONE pictures: a height one quarter of the width.
     */
    private static final float SMALL_PIC = 1f / 4;
    /**
     * Upper bound of height/width for TYPE_ONE pictures: the 16:9 landscape ratio, so height is
     * 0.5625 of width.
     */
    private static final float BIG_PIC = 9f / 16;

    /**
     * Keeps a reference to the caller's list as it is; a null list is allowed and shows as zero
     * rows through getItemCount.
     */
    public NewsRecycleAdapter(Context context, List<TouTiaoListBean> mData) {
        this.mData = mData;
        this.context = context;
    }

    /**
     * Must run before any row can be tapped, because onItemEventClick calls this listener without
     * a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside 1..10, which getItemViewType never returns, so
        // every real call gets a holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ONE:
                // Layouts are inflated with attachToRoot false so RecyclerView can attach and
                // recycle the row itself while the parent still supplies layout params.
                holder = new ViewHolderOne(LayoutInflater.from(context).inflate(R.layout.item_recycleview_type1, parent, false));
                break;
            case TYPE_TWO:
                holder = new ViewHolderTwo(LayoutInflater.from(context).inflate(R.layout.item_recycleview_type2, parent, false));
                break;
            case TYPE_THREE:
                holder = new ViewHolderThree(LayoutInflater.from(context).inflate(R.layout.item_recycleview_type3, parent, false));
                break;
            case TYPE_FOUR:
                holder = new ViewHolderFour(LayoutInflater.from(context).inflate(R.layout.item_recycleview_type4, parent, false));
                break;
            case TYPE_FIVE:
                // TYPE_FIVE uses the item_recycleview_type55 layout and TYPE_NINE the
                // type9_noareticle one; both are filled the same way by the NoArticle controls in
                // onBindViewHolder.
                holder = new ViewHolderFive(LayoutInflater.from(context).inflate(R.layout.item_recycleview_type55, parent, false));
                break;
            case TYPE_SIX:
                holder = new ViewHolderSix(LayoutInflater.from(context).inflate(R.layout.item_recycleview_type6, parent, false));
                break;
            case TYPE_SEVEN:
                holder = new ViewHolderSeven(LayoutInflater.from(context).inflate(R.layout.item_recycleview_type7, parent, false));
                break;
            case TYPE_EIGHT:
                holder = new ViewHolderEight(LayoutInflater.from(context).inflate(R.layout.item_recycleview_type8, parent, false));
                break;
            case TYPE_NINE:
                holder = new ViewHolderNine(LayoutInflater.from(context).inflate(R.layout.item_recycleview_type9_noareticle, parent, false));
                break;
            case TYPE_TEN:
                holder = new ViewHolderTen(LayoutInflater.from(context).inflate(R.layout.item_recycleview_type10, parent, false));
                break;
        }
        return holder;
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Recomputes the type from the data instead of trusting holder.getItemViewType(), so the
        // cast below holds only while the entry at this position has the same list type as when
        // the holder was created.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ONE:
                final ViewHolderOne holderOne = (ViewHolderOne) holder;
                TouTiaoListBean bean = mData.get(position);
                // Prefers the short title only when it is non-null, non-empty and contains Chinese
                // characters per StringUtils; otherwise the full title is shown. The same rule is
                // repeated for every titled row type below.
                if (bean.getShortTitle() != null && !bean.getShortTitle().equals("") && StringUtils.isContainChinese(bean.getShortTitle())) {
                    holderOne.news_title.setText(bean.getShortTitle());
                } else {
                    holderOne.news_title.setText(bean.getTitle());
                }
                // Clearing the pending URL first means a Glide callback still running for this
                // holder's previous row is ignored, including when this entry has no images at
                // all.
                holderOne.pendingUrl = null;
                // getImages() is used without a null check here and in the other picture cases, so
                // entries of these types must carry a list, possibly empty.
                final List<String> images = bean.getImages();
                if (images.size() > 0) {
                    // Called before any DeviceConfig.getDeviceWidth() read, which happens later
                    // inside the Glide callback.
                    DeviceConfig.reinstallScreenSize(context);
                    String url = images.get(0);
                    // The full picture address is the static host prefix from UrlUtil joined to
                    // the entry's first image path through StringUrlUtil.checkSeparator.
                    final String staticUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
                    // The view tag records the URL already shown in this ImageView; when it equals
                    // this row's URL the whole load and resize is skipped, so rebinding the same
                    // entry does not flash the placeholder.
                    if (holderOne.news_image.getTag(R.id.news_image_url) == null || !holderOne.news_image.getTag(R.id.news_image_url).toString().equals(staticUrl)) {
                        // In no-picture mode only the placeholder is shown and the tag is left
                        // unchanged.
                        if (ReadNoPicMode.isReadNoPicMode(context)) {
                            holderOne.news_image.setImageResource(R.mipmap.default_small_image);
                        } else {
                            holderOne.news_image.setImageResource(R.mipmap.default_small_image);//先清空之前的图片
                            // The tag is cleared before the load so a half-finished or failed load
                            // for this URL is not mistaken for a shown picture on the next bind.
                            holderOne.news_image.setTag(R.id.news_image_url, null);
                            // Records which URL this holder now waits for; the callback compares
                            // against it to drop results that arrive after the holder was reused.
                            holderOne.pendingUrl = staticUrl;
                            // First request fetches the bitmap only to learn its size;
                            // Integer.MIN_VALUE for both sizes is Glide's original-size value, so
                            // width and height are those of the source picture rather than of the
                            // view.
                            Glide
                                    .with(context)
                                    .load(staticUrl)
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {

                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            // A recycled holder may have been rebound to another
                                            // entry, or to one without pictures, while this
                                            // request was running; then pendingUrl differs and the
                                            // stale bitmap must not resize or fill the view.
                                            if (!staticUrl.equals(holderOne.pendingUrl)) {
                                                return;
                                            }
                                            // Width and height of the source bitmap, used only to
                                            // get its aspect ratio.
                                            int w = resource.getWidth();
                                            int h = resource.getHeight();
                                            // The picture spans the screen width minus
                                            // padding_medium on each side, e.g. 1080 px with 32 px
                                            // padding gives maxWidth 1016.
                                            int displayWidth = DeviceConfig.getDeviceWidth();
                                            int pad = (int) context.getResources().getDimension(R.dimen.padding_medium);
                                            int maxWidth = displayWidth - pad * 2;
                                            // keep the image's aspect ratio within [SMALL_PIC, BIG_PIC]
                                            float scale = (float) h / w;
                                            // Example with maxWidth 1016: an 800x100 banner gives
                                            // 0.125, raised to 0.25, so height 254; a 400x800
                                            // portrait gives 2.0, lowered to 0.5625, so height 571
                                            // after the int cast drops the 0.5.
                                            if (scale < SMALL_PIC) {
                                                scale = SMALL_PIC;
                                            } else if (scale > BIG_PIC) {
                                                scale = BIG_PIC;
                                            }
                                            // Reuses the holder's own LayoutParams object and
                                            // writes width and height in place before setting it
                                            // back, so the row's other layout settings are kept.
                                            ViewGroup.LayoutParams params = ((ViewHolderOne) holder)
                                                    .news_image.getLayoutParams();
                                            int thisHeight = (int) (maxWidth
                                                    * scale);
                                            params.height = thisHeight;
                                            params.width = maxWidth;
                                            holderOne.news_image
                                                    .setLayoutParams(params);

                                            // Resets the drawable so the old picture does not show
                                            // at the new size while the second request runs.
                                            holderOne.news_image
                                                    .setImageResource(R.mipmap.default_small_image);
                                            // Second request loads the same URL straight into the
                                            // now-sized ImageView, with placeholder and error
                                            // drawables and no fade.
                                            Glide
                                                    .with(context)
                                                    .load(staticUrl)
                                                    .placeholder(R.mipmap.default_small_image)
                                                    .error(R.mipmap.default_small_image)
                                                    .dontAnimate()
                                                    .into(holderOne.news_image);
                                            // Marks this URL as shown only after the view was
                                            // sized and the display load started, which is what
                                            // the tag check at the top of this case relies on.
                                            holderOne.news_image.setTag(R.id.news_image_url, staticUrl);
                                        }
                                    });

                        }

                    }
                }
                // Every case ends by binding click handlers with the current position, so handlers
                // from the row's previous use are replaced.
                onItemEventClick(holderOne, position);
                break;
            case TYPE_TWO:
                ViewHolderTwo holderTwo = (ViewHolderTwo) holder;
                TouTiaoListBean bean2 = mData.get(position);
                if (bean2.getShortTitle() != null && !bean2.getShortTitle().equals("") && StringUtils.isContainChinese(bean2.getShortTitle())) {
                    holderTwo.news_title.setText(bean2.getShortTitle());
                } else {
                    holderTwo.news_title.setText(bean2.getTitle());
                }
                // With a non-empty flag the line reads flag, two spaces, then the relative publish
                // time; without one only the time is shown.
                if (bean2.getFlagStr() != null && !bean2.getFlagStr().equals("")) {
                    SpannableStringBuilder style = new SpannableStringBuilder(bean2.getFlagStr() + "  " + TimeUtil.getTimeDifference(bean2.getPublishTime()));
                    // The span covers index 0 to 1, so only the first character of the flag is
                    // drawn in red; a one-character flag colors exactly the flag.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holderTwo.news_tag.setText(style);
                } else {
                    holderTwo.news_tag.setText(TimeUtil.getTimeDifference(bean2.getPublishTime()));
                }
                // Recycled holders keep old child views, so the tag strip is emptied before a new
                // NewsTagControl view is added; an entry with no tags ends with an empty strip.
                holderTwo.tags_container.removeAllViews();
                if (bean2.getTags() != null && bean2.getTags().size() > 0) {
                    ArrayList<TouTiaoTagBean> tag = bean2.getTags();
                    NewsTagControl newsTagControl = new NewsTagControl(context);
                    holderTwo.tags_container.addView(newsTagControl.setView(tag));
                }
                // TYPE_TWO shows only the first image, center-cropped into the layout's fixed
                // ImageView size with no resizing.
                final List<String> images2 = bean2.getImages();
                if (images2.size() > 0) {
                    String url = images2.get(0);
                    // If images2 is empty the ImageView is left as it is, which may still show a
                    // picture from the holder's previous row.
                    final String staticUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
                    if (ReadNoPicMode.isReadNoPicMode(context)) {
                        holderTwo.news_image.setImageResource(R.mipmap.default_small_image);
                    } else {
                        Glide
                                .with(context)
                                .load(staticUrl)
                                .placeholder(R.mipmap.default_small_image)
                                .error(R.mipmap.default_small_image)
                                .centerCrop()
                                .dontAnimate()
                                .into(holderTwo.news_image);
                    }
                }
                onItemEventClick(holderTwo, position);
                break;
            case TYPE_THREE:
                ViewHolderThree holderThree = (ViewHolderThree) holder;
                TouTiaoListBean bean3 = mData.get(position);
                if (bean3.getShortTitle() != null && !bean3.getShortTitle().equals("") && StringUtils.isContainChinese(bean3.getShortTitle())) {
                    holderThree.news_title.setText(bean3.getShortTitle());
                } else {
                    holderThree.news_title.setText(bean3.getTitle());
                }
                // Same flag-plus-time line as TYPE_TWO.
                if (bean3.getFlagStr() != null && !bean3.getFlagStr().equals("")) {
                    SpannableStringBuilder style = new SpannableStringBuilder(bean3.getFlagStr() + "  " + TimeUtil.getTimeDifference(bean3.getPublishTime()));
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holderThree.news_tag.setText(style);
                } else {
                    holderThree.news_tag.setText(TimeUtil.getTimeDifference(bean3.getPublishTime()));
                }
                holderThree.tags_container.removeAllViews();
                if (bean3.getTags() != null && bean3.getTags().size() > 0) {
                    ArrayList<TouTiaoTagBean> tag = bean3.getTags();
                    NewsTagControl newsTagControl = new NewsTagControl(context);
                    holderThree.tags_container.addView(newsTagControl.setView(tag));
                }
                final List<String> images3 = bean3.getImages();
                // The picture strip is emptied on every bind, then one ThreePicviewControl view
                // built from the whole image list is added.
                holderThree.image_container_id.removeAllViews();
                if (images3.size() > 0) {
                    ThreePicviewControl threePicviewControl = new ThreePicviewControl(context);
                    holderThree.image_container_id.addView(threePicviewControl.setView(images3));
                }
                onItemEventClick(holderThree, position);
                break;
            case TYPE_FOUR:
                ViewHolderFour holderFour = (ViewHolderFour) holder;
                TouTiaoListBean bean4 = mData.get(position);
                if (bean4.getShortTitle() != null && !bean4.getShortTitle().equals("") && StringUtils.isContainChinese(bean4.getShortTitle())) {
                    holderFour.news_title.setText(bean4.getShortTitle());
                } else {
                    holderFour.news_title.setText(bean4.getTitle());
                }
                if (bean4.getFlagStr() != null && !bean4.getFlagStr().equals("")) {
                    SpannableStringBuilder style = new SpannableStringBuilder(bean4.getFlagStr() + "  " + TimeUtil.getTimeDifference(bean4.getPublishTime()));
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holderFour.news_tag.setText(style);
                } else {
                    holderFour.news_tag.setText(TimeUtil.getTimeDifference(bean4.getPublishTime()));
                }
                holderFour.tags_container.removeAllViews();
                if (bean4.getTags() != null && bean4.getTags().size() > 0) {
                    ArrayList<TouTiaoTagBean> tag = bean4.getTags();
                    NewsTagControl newsTagControl = new NewsTagControl(context);
                    holderFour.tags_container.addView(newsTagControl.setView(tag));
                }
                onItemEventClick(holderFour, position);
                break;
            case TYPE_FIVE:
                ViewHolderFive holderFive = (ViewHolderFive) holder;
                TouTiaoListBean bean5 = mData.get(position);
                // TYPE_FIVE rows have no title or picture of their own; the whole body is a view
                // built by one of four NoArticle controls.
                holderFive.net_container.removeAllViews();
                // The control is picked by the entry's no-article type "1" to "4"; null or any
                // other value leaves the emptied container blank.
                if (bean5.getNoArticleListType() != null) {
                    if (bean5.getNoArticleListType().equals("1")) {
                        NoArticleControlType1 noArticleControlType = new NoArticleControlType1(context);
                        noArticleControlType.setView(bean5);
                        // setView is called twice on the same control, and only the view returned
                        // by the second call is placed into the container.
                        holderFive.net_container.addView(noArticleControlType.setView(bean5));
                    } else if (bean5.getNoArticleListType().equals("2")) {
                        NoArticleControlType2 noArticleControlType2 = new NoArticleControlType2(context);
                        noArticleControlType2.setView(bean5);
                        holderFive.net_container.addView(noArticleControlType2.setView(bean5));
                    } else if (bean5.getNoArticleListType().equals("3")) {
                        NoArticleControlType3 noArticleControlType3 = new NoArticleControlType3(context);
                        noArticleControlType3.setView(bean5);
                        holderFive.net_container.addView(noArticleControlType3.setView(bean5));
                    } else if (bean5.getNoArticleListType().equals("4")) {
                        NoArticleControlType4 noArticleControlType4 = new NoArticleControlType4(context);
                        noArticleControlType4.setView(bean5);
                        holderFive.net_container.addView(noArticleControlType4.setView(bean5));
                    }
                }
                // Click handlers are attached to the outer row view, not to the control's view
                // inside it.
                onItemEventClick(holderFive, position);
                break;
            case TYPE_SIX:
                ViewHolderSix holderSix = (ViewHolderSix) holder;
                TouTiaoListBean bean6 = mData.get(position);
                if (bean6.getShortTitle() != null && !bean6.getShortTitle().equals("") && StringUtils.isContainChinese(bean6.getShortTitle())) {
                    holderSix.news_title.setText(bean6.getShortTitle());
                } else {
                    holderSix.news_title.setText(bean6.getTitle());
                }
                final List<String> images6 = bean6.getImages();
                // TYPE_SIX, TYPE_EIGHT and TYPE_TEN size their image box only when there is at
                // least one image; without images the previous size from a recycled holder
                // remains.
                if (images6.size() > 0) {
                    DeviceConfig.reinstallScreenSize(context);
                    // Example: a 1080 px screen and 32 px padding give displayWidth 1016.
                    int w = DeviceConfig.getDeviceWidth();
                    int pad = (int) context.getResources().getDimension(R.dimen.padding_medium);
                    int displayWidth = w - pad * 2;
                    // The value read from height_all_img is not used in the sizing below.
                    int height = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params = holderSix.news_image.getLayoutParams();
                    // A fixed 16:9 box: 1016 * 9 / 16 = 9144 / 16 = 571 with integer division,
                    // multiplying first so the fraction is only dropped once.
                    params.height = displayWidth * 9 / 16;
                    params.width = displayWidth;
                    holderSix.news_image.setLayoutParams(params);

                    String url = images6.get(0);
                    final String staticUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
                    // The box is sized before the mode check, so no-picture mode still shows the
                    // placeholder at full 16:9 size.
                    if (ReadNoPicMode.isReadNoPicMode(context)) {
                        holderSix.news_image.setImageResource(R.mipmap.default_small_image);
                    } else {
                        Glide
                                .with(context)
                                .load(staticUrl)
                                .placeholder(R.mipmap.default_small_image)
                                .error(R.mipmap.default_small_image)
                                .centerCrop()
                                .dontAnimate()
                                .into(holderSix.news_image);
                    }
                }
                onItemEventClick(holderSix, position);
                break;
            case TYPE_SEVEN:
                ViewHolderSeven holderSeven = (ViewHolderSeven) holder;
                TouTiaoListBean bean7 = mData.get(position);
                if (bean7.getShortTitle() != null && !bean7.getShortTitle().equals("") && StringUtils.isContainChinese(bean7.getShortTitle())) {
                    holderSeven.news_title.setText(bean7.getShortTitle());
                } else {
                    holderSeven.news_title.setText(bean7.getTitle());
                }
                if (bean7.getFlagStr() != null && !bean7.getFlagStr().equals("")) {
                    SpannableStringBuilder style = new SpannableStringBuilder(bean7.getFlagStr() + "  " + TimeUtil.getTimeDifference(bean7.getPublishTime()));
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holderSeven.news_tag.setText(style);
                } else {
                    holderSeven.news_tag.setText(TimeUtil.getTimeDifference(bean7.getPublishTime()));
                }
                // Same tag-strip reset as TYPE_TWO.
                holderSeven.tags_container.removeAllViews();
                if (bean7.getTags() != null && bean7.getTags().size() > 0) {
                    ArrayList<TouTiaoTagBean> tag = bean7.getTags();
                    NewsTagControl newsTagControl = new NewsTagControl(context);
                    holderSeven.tags_container.addView(newsTagControl.setView(tag));
                }
                final List<String> images7 = bean7.getImages();
                // The strip is rebuilt from a ThreePicListControl that also gets the entry's image
                // count, unlike TYPE_THREE which passes only the list.
                holderSeven.image_container_id.removeAllViews();
                if (images7.size() > 0) {
                    ThreePicListControl threePicListControl = new ThreePicListControl(context);
                    holderSeven.image_container_id.addView(threePicListControl.setView(images7, bean7.getImageCount()));
                }
                onItemEventClick(holderSeven, position);
                break;
            case TYPE_EIGHT:
                ViewHolderEight holderEight = (ViewHolderEight) holder;
                TouTiaoListBean bean8 = mData.get(position);
                if (bean8.getShortTitle() != null && !bean8.getShortTitle().equals("") && StringUtils.isContainChinese(bean8.getShortTitle())) {
                    holderEight.news_title.setText(bean8.getShortTitle());
                } else {
                    holderEight.news_title.setText(bean8.getTitle());
                }
                // TYPE_EIGHT sizes and loads its picture exactly as TYPE_SIX does.
                final List<String> images8 = bean8.getImages();
                if (images8.size() > 0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int w = DeviceConfig.getDeviceWidth();
                    int pad = (int) context.getResources().getDimension(R.dimen.padding_medium);
                    int displayWidth = w - pad * 2;
                    int height = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params = holderEight.news_image.getLayoutParams();
                    params.height = displayWidth * 9 / 16;
                    params.width = displayWidth;
                    holderEight.news_image.setLayoutParams(params);

                    String url = images8.get(0);
                    final String staticUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
                    if (ReadNoPicMode.isReadNoPicMode(context)) {
                        holderEight.news_image.setImageResource(R.mipmap.default_small_image);
                    } else {
                        Glide
                                .with(context)
                                .load(staticUrl)
                                .placeholder(R.mipmap.default_small_image)
                                .error(R.mipmap.default_small_image)
                                .centerCrop()
                                .dontAnimate()
                                .into(holderEight.news_image);
                    }
                }
                onItemEventClick(holderEight, position);
                break;
            case TYPE_NINE:
                ViewHolderNine holderNine = (ViewHolderNine) holder;
                TouTiaoListBean bean9 = mData.get(position);
                // TYPE_NINE fills its container from the same four NoArticle controls and rules as
                // TYPE_FIVE, only with a different layout around it.
                holderNine.net_container.removeAllViews();
                if (bean9.getNoArticleListType() != null) {
                    if (bean9.getNoArticleListType().equals("1")) {
                        NoArticleControlType1 noArticleControlType = new NoArticleControlType1(context);
                        noArticleControlType.setView(bean9);
                        holderNine.net_container.addView(noArticleControlType.setView(bean9));
                    } else if (bean9.getNoArticleListType().equals("2")) {
                        NoArticleControlType2 noArticleControlType2 = new NoArticleControlType2(context);
                        noArticleControlType2.setView(bean9);
                        holderNine.net_container.addView(noArticleControlType2.setView(bean9));
                    } else if (bean9.getNoArticleListType().equals("3")) {
                        NoArticleControlType3 noArticleControlType3 = new NoArticleControlType3(context);
                        noArticleControlType3.setView(bean9);
                        holderNine.net_container.addView(noArticleControlType3.setView(bean9));
                    } else if (bean9.getNoArticleListType().equals("4")) {
                        NoArticleControlType4 noArticleControlType4 = new NoArticleControlType4(context);
                        noArticleControlType4.setView(bean9);
                        holderNine.net_container.addView(noArticleControlType4.setView(bean9));
                    }
                }
                onItemEventClick(holderNine, position);
                break;
            case TYPE_TEN:
                ViewHolderTen holderTen = (ViewHolderTen) holder;
                TouTiaoListBean bean10 = mData.get(position);
                if (bean10.getShortTitle() != null && !bean10.getShortTitle().equals("") && StringUtils.isContainChinese(bean10.getShortTitle())) {
                    holderTen.news_title.setText(bean10.getShortTitle());
                } else {
                    holderTen.news_title.setText(bean10.getTitle());
                }
                // TYPE_TEN sizes its box like TYPE_SIX and TYPE_EIGHT.
                final List<String> images10 = bean10.getImages();
                if (images10.size() > 0) {
                    DeviceConfig.reinstallScreenSize(context);
                    int w = DeviceConfig.getDeviceWidth();
                    int pad = (int) context.getResources().getDimension(R.dimen.padding_medium);
                    int displayWidth = w - pad * 2;
                    int height = (int) context.getResources().getDimension(R.dimen.height_all_img);
                    ViewGroup.LayoutParams params = holderTen.news_image.getLayoutParams();
                    params.height = displayWidth * 9 / 16;
                    params.width = displayWidth;
                    holderTen.news_image.setLayoutParams(params);

                    String url = images10.get(0);
                    final String staticUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
                    if (ReadNoPicMode.isReadNoPicMode(context)) {
                        holderTen.news_image.setImageResource(R.mipmap.default_small_image);
                    } else {
                        // While loading or after an error this type shows the large default image,
                        // but in no-picture mode above it shows the small one.
                        Glide
                                .with(context)
                                .load(staticUrl)
                                .placeholder(R.mipmap.default_large_image)
                                .error(R.mipmap.default_large_image)
                                .centerCrop()
                                .dontAnimate()
                                .into(holderTen.news_image);
                    }
                }
                // Last step for TYPE_TEN, as for every other type.
                onItemEventClick(holderTen, position);

                break;
        }
    }

    /**
     * 绑定事件
     */
    protected void onItemEventClick(RecyclerView.ViewHolder holder, final int position) {
        // The position is captured at bind time, so the listener gets the position from the last
        // bind, not the row's current adapter position after later inserts or removals without a
        // rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fails with a NullPointerException if no listener was set before the tap.
                onItemClickListener.OnItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, position);
                // Returning true consumes the long press, so the normal click callback does not
                // also fire for it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks for a type or binding in that
        // case.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 根据数据类型，设置不同的条目layoutID
     */
    @Override
    public int getItemViewType(int position) {
        // getListType() is compared without a null check, so every entry in the list must carry a
        // non-null list type.
        String viewType = mData.get(position).getListType();
        // Maps "1".."10" to TYPE_ONE..TYPE_TEN; any other string, such as "11" or "", falls back
        // to TYPE_THREE, so every position gets a type onCreateViewHolder can inflate.
        int type = viewType.equals("1") ? TYPE_ONE :
                viewType.equals("2") ?
                        TYPE_TWO :
                        viewType.equals("3") ?
                                TYPE_THREE :
                                viewType.equals("4") ?
                                        TYPE_FOUR :
                                        viewType.equals("5") ?
                                                TYPE_FIVE :
                                                viewType.equals("6") ?
                                                        TYPE_SIX :
                                                        viewType.equals("7") ?
                                                                TYPE_SEVEN :
                                                                viewType.equals("8") ?
                                                                        TYPE_EIGHT :
                                                                        viewType.equals("9") ?
                                                                                TYPE_NINE :
                                                                                viewType.equals("10") ?
                                                                                        TYPE_TEN :
                                                                                        TYPE_THREE;
        return type;
    }

    /**
     * 点击监听
     */
    public interface OnItemClickListener {
        /**
         * Called from the row's click handler with the tapped view and the position it was bound
         * to.
         */
        void OnItemClick(View v, int position);

        /**
         * Called on long press; the adapter always reports the press as handled.
         */
        void OnItemLongClick(View v, int position);
    }

    /**
     * 以下是创建的ViewHolder
     */
    class ViewHolderSelected extends RecyclerView.ViewHolder {
        /**
         * Null when the inflated layout has no view with id iv_select, so code using it has to
         * check for null first.
         */
        @Nullable
        public ImageView ivSelected;

        public ViewHolderSelected(View itemView) {
            super(itemView);
            // The view is looked up by id and kept only if present, so layouts may include or
            // leave out the selection image.
            View view = itemView.findViewById(R.id.iv_select);
            if (view != null) {
                ivSelected = (ImageView) view;
            }
        }
    }

    /**
     * Holder for TYPE_ONE; besides the views it carries pendingUrl, the URL its latest bind is
     * waiting for.
     */
    class ViewHolderOne extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;
        /**
         * Written on each TYPE_ONE bind and read in the Glide callback, both on the main thread,
         * so a stale callback can be told apart from the current one.
         */
        String pendingUrl;

        public ViewHolderOne(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image = (ImageView) itemView.findViewById(R.id.news_image);
        }
    }

    /**
     * Holder for TYPE_TWO: title, one image, flag/time line, publish-time view and the tag strip
     * container.
     */
    class ViewHolderTwo extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;
        public TextView news_tag;
        public TextView news_publish_time;
        public LinearLayout tags_container;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image = (ImageView) itemView.findViewById(R.id.news_image);
            news_tag = (TextView) itemView.findViewById(R.id.news_tag);
            news_publish_time = (TextView) itemView.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) itemView.findViewById(R.id.tags_container);
        }
    }

    /**
     * Holder for TYPE_THREE: text views and tag strip like TYPE_TWO, plus a container that
     * receives the built picture strip instead of a single ImageView.
     */
    class ViewHolderThree extends ViewHolderSelected {
        public TextView news_title;
        public TextView news_tag;
        public TextView news_publish_time;
        public LinearLayout tags_container;
        public LinearLayout image_container_id;

        public ViewHolderThree(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_tag = (TextView) itemView.findViewById(R.id.news_tag);
            news_publish_time = (TextView) itemView.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) itemView.findViewById(R.id.tags_container);
            image_container_id = (LinearLayout) itemView.findViewById(R.id.image_container_id);
        }
    }

    /**
     * Holder for TYPE_FOUR: text and tag strip only, no picture views.
     */
    class ViewHolderFour extends ViewHolderSelected {
        public TextView news_title;
        public TextView news_tag;
        public TextView news_publish_time;
        public LinearLayout tags_container;

        public ViewHolderFour(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_tag = (TextView) itemView.findViewById(R.id.news_tag);
            news_publish_time = (TextView) itemView.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) itemView.findViewById(R.id.tags_container);
        }
    }

    /**
     * Holder for TYPE_FIVE: a single container that receives one NoArticle control view per bind.
     */
    class ViewHolderFive extends ViewHolderSelected {
        public LinearLayout net_container;

        public ViewHolderFive(View itemView) {
            super(itemView);
            net_container = (LinearLayout) itemView.findViewById(R.id.net_container);
        }
    }

    /**
     * Holder for TYPE_SIX: title and one ImageView that is resized to 16:9 on bind.
     */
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
     * Holder for TYPE_SEVEN: same views as TYPE_THREE, filled with a ThreePicListControl instead.
     */
    class ViewHolderSeven extends ViewHolderSelected {
        public TextView news_title;
        public TextView news_tag;
        public TextView news_publish_time;
        public LinearLayout tags_container;
        public LinearLayout image_container_id;

        public ViewHolderSeven(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_tag = (TextView) itemView.findViewById(R.id.news_tag);
            news_publish_time = (TextView) itemView.findViewById(R.id.news_publish_time);
            tags_container = (LinearLayout) itemView.findViewById(R.id.tags_container);
            image_container_id = (LinearLayout) itemView.findViewById(R.id.image_container_id);
        }
    }

    /**
     * Holder for TYPE_EIGHT: title and one 16:9 ImageView, like TYPE_SIX.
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

    /**
     * Holder for TYPE_NINE: one container for a NoArticle control, like TYPE_FIVE.
     */
    class ViewHolderNine extends ViewHolderSelected {
        public LinearLayout net_container;

        public ViewHolderNine(View itemView) {
            super(itemView);
            net_container = (LinearLayout) itemView.findViewById(R.id.net_container);
        }
    }

    /**
     * Holder for TYPE_TEN: title and one 16:9 ImageView that falls back to the large default image
     * while loading.
     */
    class ViewHolderTen extends ViewHolderSelected {
        public TextView news_title;
        public ImageView news_image;

        public ViewHolderTen(View itemView) {
            super(itemView);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_image = (ImageView) itemView.findViewById(R.id.news_image);
        }
    }
}
