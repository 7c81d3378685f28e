/*
 * Shows a list of comment beans in a RecyclerView, using one of five row layouts picked from each
 * bean's string type field. getItemViewType maps that string to a TYPE constant,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back and fills in the time, nickname, optional content and avatar. Types two and three
 * also show the first attachment as an image scaled to the screen width, and tapping it opens a
 * photo viewer. Types four and five send row taps to the listener from setOnItemClickListener. The
 * list setters only swap the reference, so the caller must notify the RecyclerView afterwards.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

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

public class TWLiveRoomAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemCount, getItemViewType and onBindViewHolder all read this same list, so outside edits
     * show only once the adapter is notified. A null list gives a count of zero.
     */
    public List<RecycleCommentNewsBean> mData;
    protected Context context;
    /**
     * Only rows of types four and five use this listener. The click handler reads it when the tap
     * happens and does not check it for null, so it must be set before such a row is tapped.
     */
    protected OnItemClickListener onItemClickListener;
    private String id;
    /**
     * getItemViewType returns these values and both switch statements branch on them. Each one
     * matches the bean type strings "1" to "5" with the same number.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;


    /**
     * The listener may be set after binding, because each row's click handler reads this field
     * when it is tapped and does not copy it at bind time.
     */
    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This constructor leaves mData null, so the list stays empty until setList or setmData gives
     * it data.
     */
    public TWLiveRoomAdapter2(Context context) {
        this.context = context;
    }

    /**
     * The list is stored as given, so later changes to it are seen by this adapter.
     */
    public TWLiveRoomAdapter2(Context context,List<RecycleCommentNewsBean> mData, String id) {
        this.mData = mData;
        this.context = context;
        this.id = id;
    }

    /**
     * Like setmData, this only replaces the reference and does not notify the RecyclerView.
     */
    public void setList(List<RecycleCommentNewsBean> mData) {
        this.mData = mData;
    }
    /**
     * Returns the list the adapter reads, so changes made through this reference affect what it
     * shows.
     */
    public List<RecycleCommentNewsBean> getmData() {
        return mData;
    }

    public void setmData(List<RecycleCommentNewsBean> mData) {
        this.mData = mData;
    }
    /**
     * Each layout is inflated with attachToRoot false so the RecyclerView can attach the row
     * itself. getItemViewType only returns values 1 to 5, so the default branch and its null
     * holder are not reached through this adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        View item;

        switch (viewType) {
            case TYPE_ONE:
                item = LayoutInflater.from(context).inflate(R.layout.tw_live_item1, parent, false);
                itemHolder = new ViewHolderOne(item);
                break;
            case TYPE_TWO:
                item = LayoutInflater.from(context).inflate(R.layout.tw_live_item2, parent, false);
                itemHolder = new ViewHolderTwo(item);
                break;
            case TYPE_THREE:
                item = LayoutInflater.from(context).inflate(R.layout.tw_live_item3, parent, false);
                itemHolder = new ViewHolderThree(item);
                break;
            case TYPE_FOUR:
                item = LayoutInflater.from(context).inflate(R.layout.tw_live_item44, parent, false);
                itemHolder = new ViewHolderFour(item);
                break;
            case TYPE_FIVE:
                item = LayoutInflater.from(context).inflate(R.layout.tw_live_item55, parent, false);
                itemHolder = new ViewHolderFive(item);
                break;
            default:
                break;
        }
        return itemHolder;
    }
    /**
     * Calls getItemViewType again for the same position, so each cast matches the holder type
     * onCreateViewHolder built for it. Holders are recycled, so every branch sets its avatar and
     * image views in both the present and absent cases and leaves nothing from an earlier row.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ONE:
                ViewHolderOne oneHolder = (ViewHolderOne) holder;
                RecycleCommentNewsBean oneBean = mData.get(position);
                // Each image path is made absolute by putting this static URL in front, after
                // StringUrlUtil.checkSeparator adjusts the path.
                String staticUrl = UrlUtil.getStaticUrl(context);
                oneHolder.comment_time.setText(oneBean.createTime);
                oneHolder.comment_content.setText(oneBean.content);
                oneHolder.comment_nickname.setText(oneBean.creator.getName());
                // An avatar load starts only for a non-null, non-empty URL. Otherwise any pending
                // load into comment_photo is cancelled and it shows the default avatar. The creator
                // must be non-null, because getName is called before this check.
                if (oneBean.creator.getImgUrl() != null && !(oneBean.creator.getImgUrl().equals(""))) {
                    String userImg = oneBean.creator.getImgUrl();
                    GlideImageUtils.LoadCircleImage(context,staticUrl + StringUrlUtil.checkSeparator(userImg), oneHolder.comment_photo);

                } else {
                    Glide.clear(oneHolder.comment_photo);
                }
                break;
            case TYPE_TWO:
                // Type two sets no content text. Its rows show only the author, the time and an
                // attachment image.
                ViewHolderTwo twoHolder = (ViewHolderTwo) holder;
                RecycleCommentNewsBean twoBean = mData.get(position);
                final String staticUrlTwo = UrlUtil.getStaticUrl(context);
                twoHolder.comment_time.setText(twoBean.createTime);
                twoHolder.comment_nickname.setText(twoBean.creator.getName());
                if (twoBean.creator.getImgUrl() != null && !(twoBean.creator.getImgUrl().equals(""))) {
                    String userImg = twoBean.creator.getImgUrl();
                    GlideImageUtils.LoadCircleImage(context,staticUrlTwo + StringUrlUtil.checkSeparator(userImg), twoHolder.comment_photo);

                } else {
                    Glide.clear(twoHolder.comment_photo);
                }
                List<AttachListBean> attachTwoBeanList = twoBean.attachList;
                // The screen size is refreshed before getDeviceWidth is read. w is the device
                // width minus the baoliao_padding dimension, which is the width the image is
                // given.
                DeviceConfig.reinstallScreenSize(context);
                int w = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                // Only the first attachment is shown. With an empty list, the image view is
                // hidden during this bind.
                if (attachTwoBeanList.size() > 0) {
                    twoHolder.comment_img.setVisibility(View.VISIBLE);
                    final AttachListBean attachTwoBean = attachTwoBeanList.get(0);
                    // The attachment size arrives as strings. A non-numeric value throws
                    // NumberFormatException, and a width of "0" makes the division below fail.
                    int attachWidth = Integer.parseInt(attachTwoBean.getWidth());
                    // Keeps the attachment's aspect ratio at width w. The multiply runs before the
                    // integer divide so little precision is lost. For example, an 800x600
                    // attachment with w = 1000 gives h = 600 * 1000 / 800 = 750.
                    int h = Integer.parseInt(attachTwoBean.getHeight()) * w / attachWidth;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
                    twoHolder.comment_img.setLayoutParams(params);
                    // The same thumbnail URL is used for the inline image and for the photo
                    // viewer.
                    final String imgUrl = StringUrlUtil.checkSeparator(attachTwoBean.getThumbnailUrl());
                    GildeImageLoader.getInstance(context).loadImageLoader(context, twoHolder.comment_img, staticUrlTwo + imgUrl, "centerCrop", R.mipmap.default_large_image);
                    // A new listener is set on each bind so the click opens this row's image and
                    // not one left from a recycled holder.
                    twoHolder.comment_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewsPhotoViewActvity.class);
                            // The viewer gets the full static URL plus the thumbnail path under
                            // the PHOTO_URL extra.
                            intent.putExtra("PHOTO_URL", staticUrlTwo + imgUrl);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // The click listener is cleared as well as the view being hidden, so a
                    // recycled row with no attachment cannot open an image from an earlier row.
                    twoHolder.comment_img.setVisibility(View.GONE);
                    twoHolder.comment_img.setOnClickListener(null);
                }
                break;
            case TYPE_THREE:
                // Type three repeats the type two steps but also fills comment_content. It is also
                // the layout used for unknown type strings.
                ViewHolderThree threeHolder = (ViewHolderThree) holder;
                RecycleCommentNewsBean threeBean = mData.get(position);
                final String staticUrlThree = UrlUtil.getStaticUrl(context);
                threeHolder.comment_time.setText(threeBean.createTime);
                threeHolder.comment_content.setText(threeBean.content);
                threeHolder.comment_nickname.setText(threeBean.creator.getName());
                if (threeBean.creator.getImgUrl() != null && !(threeBean.creator.getImgUrl().equals(""))) {
                    String userImg = threeBean.creator.getImgUrl();
                    GlideImageUtils.LoadCircleImage(context,staticUrlThree + StringUrlUtil.checkSeparator(userImg), threeHolder.comment_photo);

                } else {
                    Glide.clear(threeHolder.comment_photo);
                }
                List<AttachListBean> attachThreeBeanList = threeBean.attachList;
                DeviceConfig.reinstallScreenSize(context);
                int w3 = DeviceConfig.getDeviceWidth() - (int) context.getResources().getDimension(R.dimen.baoliao_padding);
                // The same empty-list rule as type two applies here: only element 0 is shown, and
                // the view is hidden and its click cleared when the list is empty.
                if (attachThreeBeanList.size() > 0) {
                    threeHolder.comment_img.setVisibility(View.VISIBLE);
                    final AttachListBean attachThreeBean = attachThreeBeanList.get(0);
                    int attachWidth = Integer.parseInt(attachThreeBean.getWidth());
                    // Same scaling as type two: the height is proportional to the attachment's
                    // height over its width at width w3.
                    int h = Integer.parseInt(attachThreeBean.getHeight()) * w3 / attachWidth;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w3, h);
                    threeHolder.comment_img.setLayoutParams(params);
                    final String imgUrl = StringUrlUtil.checkSeparator(attachThreeBean.getThumbnailUrl());
                    GildeImageLoader.getInstance(context).loadImageLoader(context, threeHolder.comment_img, staticUrlThree + imgUrl, "centerCrop", R.mipmap.default_large_image);
                    threeHolder.comment_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewsPhotoViewActvity.class);
                            intent.putExtra("PHOTO_URL", staticUrlThree + imgUrl);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    threeHolder.comment_img.setVisibility(View.GONE);
                    threeHolder.comment_img.setOnClickListener(null);
                }
                break;
            case TYPE_FOUR:
                // Type four sets no content text. The holder's video frame and cover views are not
                // written during this bind.
                ViewHolderFour fourHolder = (ViewHolderFour) holder;
                RecycleCommentNewsBean fourBean = mData.get(position);
                String staticUrl4 = UrlUtil.getStaticUrl(context);
                fourHolder.comment_time.setText(fourBean.createTime);
                fourHolder.comment_nickname.setText(fourBean.creator.getName());
                if (fourBean.creator.getImgUrl() != null && !(fourBean.creator.getImgUrl().equals(""))) {
                    String userImg = fourBean.creator.getImgUrl();
                    GlideImageUtils.LoadCircleImage(context,staticUrl4 + StringUrlUtil.checkSeparator(userImg), fourHolder.comment_photo);

                } else {
                    Glide.clear(fourHolder.comment_photo);
                }
                // Only types four and five get a row click handler. Rows of the other types keep
                // whatever itemView listener they already had.
                onItemEventClick(fourHolder, position);
                break;
            // Type five binds like type four plus the content text, and also wires the row click.
            case TYPE_FIVE:
                ViewHolderFive viewHolderFive = (ViewHolderFive) holder;
                RecycleCommentNewsBean fiveBean = mData.get(position);
                String staticUrl5 = UrlUtil.getStaticUrl(context);
                viewHolderFive.comment_time.setText(fiveBean.createTime);
                viewHolderFive.comment_content.setText(fiveBean.content);
                viewHolderFive.comment_nickname.setText(fiveBean.creator.getName());
                if (fiveBean.creator.getImgUrl() != null && !(fiveBean.creator.getImgUrl().equals(""))) {
                    String userImg = fiveBean.creator.getImgUrl();
                    GlideImageUtils.LoadCircleImage(context,staticUrl5 + StringUrlUtil.checkSeparator(userImg), viewHolderFive.comment_photo);

                } else {
                    Glide.clear(viewHolderFive.comment_photo);
                }
                onItemEventClick(viewHolderFive, position);
                break;

        }

    }
    @Override
    public int getItemCount() {
        // With a null list, zero is returned, so RecyclerView never calls getItemViewType or
        // onBindViewHolder on it.
        return mData == null ? 0 : mData.size();
    }
    @Override
    public int getItemViewType(int position) {
        // The bean's type must not be null, because equals is called on it. This also runs for
        // each onBindViewHolder call.
        String type=mData.get(position).type;
        // unknown types are shown with the TYPE_THREE layout
        int aType=type.equals("1")? TYPE_ONE:
                type.equals("2")? TYPE_TWO:
                        type.equals("3")? TYPE_THREE:
                                type.equals("4")? TYPE_FOUR:
                                        type.equals("5")? TYPE_FIVE:TYPE_THREE;
        return aType;
    }
    /**
     * Sends the position captured at bind time, not the holder's current adapter position. If
     * items move without a rebind, the listener receives the older index.
     */
    protected void onItemEventClick(final RecyclerView.ViewHolder holder,
                                    final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, position);// 调用自定义事件
            }
        });
    }


    /**
     * Implemented by the adapter's user to handle taps on type four and five rows. It receives the
     * tapped row view and its bound position.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
    /**
     * Looks up the type one row's avatar, nickname, content and time views once, when the holder
     * is created, so binding does not repeat findViewById.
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
     * Adds comment_img to the common views. That image view shows the first attachment and is
     * resized on every bind.
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder {
        public ImageView comment_photo;
        public TextView comment_nickname;
        public TextView comment_content;
        public TextView comment_time;
        public ImageView comment_img;


        public ViewHolderTwo(View itemView)
        {
            super(itemView);
            comment_photo=(ImageView)itemView.findViewById(R.id.comment_photo);
            comment_nickname=(TextView)itemView.findViewById(R.id.comment_nickname);
            comment_content=(TextView)itemView.findViewById(R.id.comment_content);
            comment_time=(TextView)itemView.findViewById(R.id.comment_time);
            comment_img=(ImageView)itemView.findViewById(R.id.comment_img);
        }
    }
    /**
     * Has the same views as ViewHolderTwo, looked up from the tw_live_item3 layout.
     */
    class ViewHolderThree extends RecyclerView.ViewHolder {
        public ImageView comment_photo;
        public TextView comment_nickname;
        public TextView comment_content;
        public TextView comment_time;
        public ImageView comment_img;

        public ViewHolderThree(View itemView) {
            super(itemView);
            comment_photo=(ImageView)itemView.findViewById(R.id.comment_photo);
            comment_nickname=(TextView)itemView.findViewById(R.id.comment_nickname);
            comment_content=(TextView)itemView.findViewById(R.id.comment_content);
            comment_time=(TextView)itemView.findViewById(R.id.comment_time);
            comment_img=(ImageView)itemView.findViewById(R.id.comment_img);

        }
    }
    /**
     * Holds the author, time, video frame and cover image views found in the tw_live_item44
     * layout.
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
     * Like ViewHolderFour but also holds comment_content, found in the tw_live_item55 layout.
     */
    class ViewHolderFive extends RecyclerView.ViewHolder {
        public ImageView comment_photo;
        public TextView comment_nickname;
        public TextView comment_content;
        public TextView comment_time;
        public FrameLayout adapter_super_video;
        public ImageView adapter_super_video_iv_cover;

        public ViewHolderFive(View itemView) {
            super(itemView);
            comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
            comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            comment_time = (TextView) itemView.findViewById(R.id.comment_time);
            adapter_super_video = (FrameLayout) itemView.findViewById(R.id.adapter_super_video);
            adapter_super_video_iv_cover = (ImageView) itemView.findViewById(R.id.adapter_super_video_iv_cover);

        }
    }

}
