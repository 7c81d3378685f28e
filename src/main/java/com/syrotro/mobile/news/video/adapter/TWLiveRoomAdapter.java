/*
 * Binds a list of RecycleCommentNewsBean entries to a RecyclerView in five layouts, chosen by each
 * entry's string type field. getItemViewType maps that string to one of the TYPE_ constants.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back by the same type and fills it. Each row gets an author name, a time and a circular
 * avatar. Some types add content text, a scaled first image attachment or a row click callback.
 * Avatar and attachment addresses join the static base from UrlUtil to a path passed through
 * StringUrlUtil.checkSeparator. mData is read by all three methods; setList and setmData only swap
 * the reference, so callers must notify the RecyclerView themselves.
 */
package com.syrotro.mobile.news.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.news.AttachListBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

public class TWLiveRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflation, dimension lookup, image loading and starting the photo viewer. An
     * Activity context lets startActivity run without extra intent flags.
     */
    protected Context context;
    /**
     * Backing list for every row. getItemCount treats null as zero items, so the bind and type
     * methods, which index it directly, are only reached once a list is set.
     */
    public List<RecycleCommentNewsBean> mData;

    public static final int TYPE_ONE = 1;//文字评论
    public static final int TYPE_TWO = 2;//图文评论
    public static final int TYPE_THREE = 3;//文章图片
    public static final int TYPE_FOUR = 4;//来自直播
    public static final int TYPE_FIVE = 5;//滚动播报
    private String id;

    /**
     * Receives row clicks for TYPE_FOUR and TYPE_FIVE entries. It must be set before such a row is
     * tapped, because the click handler calls it without a null check.
     */
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Leaves mData null, so the list shows nothing until setList or setmData supplies entries.
     */
    public TWLiveRoomAdapter(Context context) {
        this.context = context;
    }

    public TWLiveRoomAdapter(Context context, List<RecycleCommentNewsBean> data,String id) {
        this.mData = data;
        this.context = context;
        this.id = id;
    }

    /**
     * Replaces the list reference only. A notify call must follow so the RecyclerView rebinds
     * rows.
     */
    public void setList(List<RecycleCommentNewsBean> list) {
        this.mData = list;
    }

    public List<RecycleCommentNewsBean> getmData() {
        return mData;
    }

    /**
     * Same effect as setList.
     */
    public void setmData(List<RecycleCommentNewsBean> mData) {
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case TYPE_ONE:
                view = LayoutInflater.from(context).inflate(R.layout.tw_live_item1, parent, false);
                holder = new ViewHolderOne(view);
                break;
            case TYPE_TWO:
                view = LayoutInflater.from(context).inflate(R.layout.tw_live_item2, parent, false);
                holder = new ViewHolderTwo(view);
                break;
            case TYPE_THREE:
                view = LayoutInflater.from(context).inflate(R.layout.tw_live_item3, parent, false);
                holder = new ViewHolderThree(view);
                break;
            case TYPE_FOUR:
                view = LayoutInflater.from(context).inflate(R.layout.tw_live_item44, parent, false);
                holder = new ViewHolderFour(view);
                break;
            case TYPE_FIVE:
                view = LayoutInflater.from(context).inflate(R.layout.tw_live_item55, parent, false);
                holder = new ViewHolderFive(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from mData so the cast below matches the holder class created for this
        // position's view type.
        int type = getItemViewType(position);
        String staticUrl;
        switch (type) {
            case TYPE_ONE:
                ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                RecycleCommentNewsBean bean = mData.get(position);
                // The static base is fetched on every bind and prefixed to each relative image
                // path in this row.
                staticUrl = UrlUtil.getStaticUrl(context);
                viewHolderOne.comment_time.setText(bean.createTime);
                viewHolderOne.comment_content.setText(bean.content);
                // creator must be non-null for every type, since each branch reads its name and
                // image path directly.
                viewHolderOne.comment_nickname.setText(bean.creator.getName());

                // The avatar is only loaded when a path exists. With no path, any pending load is
                // cancelled and a recycled holder shows the default avatar, not the previous row's.
                if (bean.creator.getImgUrl() != null && !bean.creator.getImgUrl().equals("")) {
                    String imgUrl = bean.creator.getImgUrl();
                    GlideImageUtils.LoadCircleImage(context, staticUrl + StringUrlUtil.checkSeparator(imgUrl), viewHolderOne.comment_photo);
                } else {
                    Glide.clear(viewHolderOne.comment_photo);
                }

                break;
            case TYPE_TWO:
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                RecycleCommentNewsBean beantwo = mData.get(position);
                staticUrl = UrlUtil.getStaticUrl(context);
                viewHolderTwo.comment_time.setText(beantwo.createTime);
                viewHolderTwo.comment_nickname.setText(beantwo.creator.getName());

                if (beantwo.creator.getImgUrl() != null && !beantwo.creator.getImgUrl().equals("")) {
                    String imgUrl = beantwo.creator.getImgUrl();
                    GlideImageUtils.LoadCircleImage(context, staticUrl + StringUrlUtil.checkSeparator(imgUrl), viewHolderTwo.comment_photo);
                } else {
                    Glide.clear(viewHolderTwo.comment_photo);
                }

                // attachList must be non-null; its size is read without a check.
                List<AttachListBean> attachListBeanList = beantwo.attachList;
                DeviceConfig.reinstallScreenSize(context);
                int mScreenWidth = DeviceConfig.getDeviceWidth();
                int parentPaddingLeft = (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                // The image fills the device width minus the baoliao_padding dimension. For
                // example, 1080 minus 30 gives 1050.
                final int imageWidth = mScreenWidth - parentPaddingLeft;
                final int image_height;
                int size = attachListBeanList.size();
                // With no attachments the image is hidden during this bind.
                if (size > 0) {
                    viewHolderTwo.comment_img.setVisibility(View.VISIBLE);
                    AttachListBean attachListBean = attachListBeanList.get(0);
                    int imageOriginalWidth = Integer.parseInt(attachListBean.getWidth());
                    // Height keeps the first attachment's aspect ratio with integer division.
                    // Width 1050 and a 800x600 attachment give 1050*600/800 = 787. The width
                    // string must parse to a non-zero integer, or parseInt throws
                    // NumberFormatException or the division throws ArithmeticException.
                    image_height = imageWidth * Integer.parseInt(attachListBean.getHeight()) / imageOriginalWidth;
                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, image_height);
                    // Setting the size before the load gives the row its final height at once, so
                    // recycled rows do not keep the previous item's size.
                    viewHolderTwo.comment_img.setLayoutParams(lp);

                    final String thumbUrl = StringUrlUtil.checkSeparator(attachListBean.getThumbnailUrl());
                    // baseUrl is a final copy of staticUrl that the anonymous click listener can
                    // capture. The viewer then gets the same address that was loaded into the
                    // view.
                    final String baseUrl = staticUrl;
                    // Only the first attachment is shown. It is center-cropped into the computed
                    // box, with default_large_image passed as the fallback resource.
                    GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderTwo.comment_img, staticUrl + thumbUrl, "centerCrop", R.mipmap.default_large_image);
                    viewHolderTwo.comment_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the picture opens NewsPhotoViewActvity with the full address
                            // in the PHOTO_URL extra.
                            Intent intent = new Intent(context, NewsPhotoViewActvity.class);
                            intent.putExtra("PHOTO_URL", baseUrl + thumbUrl);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    viewHolderTwo.comment_img.setVisibility(View.GONE);
                    // Clearing the listener stops a recycled holder from opening the previous
                    // item's photo.
                    viewHolderTwo.comment_img.setOnClickListener(null);
                }

                break;
            case TYPE_THREE:
                ViewHolderThree viewHolderThree = (ViewHolderThree) holder;
                RecycleCommentNewsBean beanThree = mData.get(position);
                staticUrl = UrlUtil.getStaticUrl(context);
                viewHolderThree.comment_time.setText(beanThree.createTime);
                viewHolderThree.comment_content.setText(beanThree.content);
                viewHolderThree.comment_nickname.setText(beanThree.creator.getName());

                if (beanThree.creator.getImgUrl() != null && !beanThree.creator.getImgUrl().equals("")) {
                    String imgUrl = beanThree.creator.getImgUrl();
                    GlideImageUtils.LoadCircleImage(context, staticUrl + StringUrlUtil.checkSeparator(imgUrl), viewHolderThree.comment_photo);
                } else {
                    Glide.clear(viewHolderThree.comment_photo);
                }

                // Same sizing, loading and tap handling as TYPE_TWO, but this branch also sets the
                // content text. It is used for type "3" and for any unrecognised type.
                List<AttachListBean> attachListBeanLists = beanThree.attachList;
                DeviceConfig.reinstallScreenSize(context);
                int mScreenWidths = DeviceConfig.getDeviceWidth();
                int parentPaddingLefts = (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                final int imageWidths = mScreenWidths - parentPaddingLefts;
                final int image_heights;
                int sizes = attachListBeanLists.size();
                if (sizes > 0) {
                    viewHolderThree.comment_img.setVisibility(View.VISIBLE);
                    AttachListBean attachListBean = attachListBeanLists.get(0);
                    int imageOriginalWidth = Integer.parseInt(attachListBean.getWidth());
                    image_heights = imageWidths * Integer.parseInt(attachListBean.getHeight()) / imageOriginalWidth;
                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(imageWidths, image_heights);
                    viewHolderThree.comment_img.setLayoutParams(lp);

                    final String thumbUrl = StringUrlUtil.checkSeparator(attachListBean.getThumbnailUrl());
                    final String baseUrl = staticUrl;
                    GildeImageLoader.getInstance(context).loadImageLoader(context, viewHolderThree.comment_img, staticUrl + thumbUrl, "centerCrop", R.mipmap.default_large_image);
                    viewHolderThree.comment_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewsPhotoViewActvity.class);
                            intent.putExtra("PHOTO_URL", baseUrl + thumbUrl);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    viewHolderThree.comment_img.setVisibility(View.GONE);
                    viewHolderThree.comment_img.setOnClickListener(null);
                }
                break;
            case TYPE_FOUR:
                ViewHolderFour viewHolderFour = (ViewHolderFour) holder;
                RecycleCommentNewsBean beanFour = mData.get(position);
                staticUrl = UrlUtil.getStaticUrl(context);
                viewHolderFour.comment_time.setText(beanFour.createTime);
                viewHolderFour.comment_nickname.setText(beanFour.creator.getName());
                if (beanFour.creator.getImgUrl()!=null && !beanFour.creator.getImgUrl().equals("")){
                    String imgUrl = beanFour.creator.getImgUrl();
                    GlideImageUtils.LoadCircleImage(context, staticUrl + StringUrlUtil.checkSeparator(imgUrl), viewHolderFour.comment_photo);
                } else {
                    Glide.clear(viewHolderFour.comment_photo);
                }
                // Only TYPE_FOUR and TYPE_FIVE rows install a whole-row click handler. Each holder
                // class serves a single view type, so rows of other types never carry one.
                onItemEventClick(viewHolderFour, position);
                break;
            case TYPE_FIVE:
                ViewHolderFive viewHolderFive = (ViewHolderFive) holder;
                RecycleCommentNewsBean beanFive = mData.get(position);
                staticUrl = UrlUtil.getStaticUrl(context);
                viewHolderFive.comment_time.setText(beanFive.createTime);
                viewHolderFive.comment_content.setText(beanFive.content);
                viewHolderFive.comment_nickname.setText(beanFive.creator.getName());
                if (beanFive.creator.getImgUrl()!=null && !beanFive.creator.getImgUrl().equals("")){
                    String imgUrl = beanFive.creator.getImgUrl();
                    GlideImageUtils.LoadCircleImage(context, staticUrl + StringUrlUtil.checkSeparator(imgUrl), viewHolderFive.comment_photo);
                } else {
                    Glide.clear(viewHolderFive.comment_photo);
                }
                // Like TYPE_FOUR, but this row also shows content text.
                onItemEventClick(viewHolderFive, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown types fall back to the third layout
        int viewType = TYPE_THREE;
        // type must be non-null, as equals is called on it directly. Values are compared as exact
        // strings, so "01" or " 1" falls back to TYPE_THREE.
        String type = mData.get(position).type;
        if (type.equals("1")) {
            viewType = TYPE_ONE;
        } else if (type.equals("2")) {
            viewType = TYPE_TWO;
        } else if (type.equals("3")) {
            viewType = TYPE_THREE;
        } else if (type.equals("4")) {
            viewType = TYPE_FOUR;
        }else if (type.equals("5")) {
            viewType = TYPE_FIVE;
        }
        return viewType;
    }

    /**
     * Holder for text comments, with avatar, nickname, content and time. The views are looked up
     * once per created view and reused on every bind.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder {
        public ImageView comment_photo;
        public TextView comment_nickname;
        public TextView comment_content;
        public TextView comment_time;

        public ViewHolderOne(View itemView) {
            super(itemView);

            comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
            comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            comment_time = (TextView) itemView.findViewById(R.id.comment_time);
        }
    }

    /**
     * ViewHolderOne's fields plus comment_img, whose size, visibility and click handler are set on
     * each bind.
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder {
        public ImageView comment_photo;
        public TextView comment_nickname;
        public TextView comment_content;
        public TextView comment_time;
        public ImageView comment_img;

        public ViewHolderTwo(View itemView) {
            super(itemView);

            comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
            comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            comment_time = (TextView) itemView.findViewById(R.id.comment_time);
            comment_img = (ImageView) itemView.findViewById(R.id.comment_img);
        }
    }

    /**
     * Same fields as ViewHolderTwo, bound for TYPE_THREE and the fallback type.
     */
    class ViewHolderThree extends RecyclerView.ViewHolder {
        public ImageView comment_photo;
        public TextView comment_nickname;
        public TextView comment_content;
        public TextView comment_time;
        public ImageView comment_img;

        public ViewHolderThree(View itemView) {
            super(itemView);

            comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
            comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            comment_time = (TextView) itemView.findViewById(R.id.comment_time);
            comment_img = (ImageView) itemView.findViewById(R.id.comment_img);
        }
    }

    /**
     * Holder for TYPE_FOUR. It has no content text view, and also holds a video frame and a cover
     * image.
     */
    class ViewHolderFour extends RecyclerView.ViewHolder {
        public ImageView comment_photo;
        public TextView comment_nickname;
        public TextView comment_time;
        public FrameLayout adapter_super_video;
        public ImageView adapter_super_video_iv_cover;

        public ViewHolderFour(View itemView) {
            super(itemView);

            comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
            comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
            comment_time = (TextView) itemView.findViewById(R.id.comment_time);
            adapter_super_video = (FrameLayout) itemView.findViewById(R.id.adapter_super_video);
            adapter_super_video_iv_cover = (ImageView) itemView.findViewById(R.id.adapter_super_video_iv_cover);
        }
    }

    /**
     * ViewHolderFour's fields plus comment_content, used for TYPE_FIVE.
     */
    class ViewHolderFive extends RecyclerView.ViewHolder {
        public ImageView comment_photo;
        public TextView comment_nickname;
        public TextView comment_time;
        public TextView comment_content;
        public FrameLayout adapter_super_video;
        public ImageView adapter_super_video_iv_cover;

        public ViewHolderFive(View itemView) {
            super(itemView);

            comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
            comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
            comment_time = (TextView) itemView.findViewById(R.id.comment_time);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            adapter_super_video = (FrameLayout) itemView.findViewById(R.id.adapter_super_video);
            adapter_super_video_iv_cover = (ImageView) itemView.findViewById(R.id.adapter_super_video_iv_cover);
        }
    }

    /**
     * Replaces the row's click listener on every bind, so a recycled holder reports the position
     * it was last bound to.
     */
    protected void onItemEventClick(RecyclerView.ViewHolder helper, final int position) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, position);
            }
        });
    }

    /**
     * Callback for whole-row taps. It receives the tapped row view and the position captured when
     * the listener was installed.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
