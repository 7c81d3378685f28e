/*
 * Feeds a RecyclerView from a list of ZhiBoBean items and picks one of three row layouts for each
 * item from its backgroundStyle. getItemViewType maps the style to a type code. onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts the holder back by the same
 * type. Binding fills in the title and status icon and loads a resized image from the static
 * server URL. Each bind also reattaches click and long-click handlers, which pass the row and its
 * position to the OnItemClickListener set on the adapter. The constructor keeps the caller's list
 * itself, so that list decides what is shown.
 */
package com.syrotro.mobile.news.homenews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.GildeImageLoader;

import java.util.List;

public class VideoRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Kept by reference; getItemCount and every bind read it directly, so changes to the caller's
     * list appear once the adapter is notified.
     */
    private List<ZhiBoBean> mData = null;

    /**
     * Type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; each must keep mapping to the same layout and holder class or the casts in
     * onBindViewHolder fail.
     */
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public VideoRecycleAdapter(Context context, List<ZhiBoBean> data){
        this.mData = data;
        this.context = context;
    }

    /**
     * 点击、长按事件的监听器对象
     */
    OnItemClickListener onItemClickListener;

    /**
     * 创建点击、长按事件的监听器对象
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * item的点击和长按事件监听器
     */
    public interface OnItemClickListener {
        /**
         * Receives the clicked row view and the position captured when that row was last bound.
         */
        void OnItemClick(View v, int position);

        /**
         * Receives long presses; the adapter reports every long press as consumed.
         */
        void OnItemLongClick(View v, int position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than the three constants, and getItemViewType
        // returns no other value.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType){
            case TYPE_ZERO:
                // Inflated with attachToRoot false, so RecyclerView attaches the row itself while
                // the parent's layout params still apply.
                view = LayoutInflater.from(context).inflate(R.layout.video_item_view0, parent, false);
                holder = new ViewHolderZero(view);
                break;
            case TYPE_ONE:
                view = LayoutInflater.from(context).inflate(R.layout.video_item_view1, parent, false);
                holder = new ViewHolderOne(view);
                break;
            case TYPE_TWO:
                view = LayoutInflater.from(context).inflate(R.layout.video_item_view2, parent, false);
                holder = new ViewHolderTwo(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the item, not read from the holder, and it must match
        // the type the holder was created for or the cast below fails.
        switch (getItemViewType(position)){
            case TYPE_ZERO:
                final ViewHolderZero holderZero = (ViewHolderZero) holder;
                ZhiBoBean bean = mData.get(position);
                // Prefers title; a null or empty title falls back to shortTitle, which is shown as
                // it is even when also empty.
                if (bean.title!=null && !bean.title.equals("")) {
                    holderZero.zhibo_title.setText(bean.title);
                }else{
                    holderZero.zhibo_title.setText(bean.shortTitle);
                }
                // videoType picks the status badge: 0 live, 1 review, 2 common video; other values
                // set no image. videoType must be non-null because equals is called on it.
                if (bean.videoType.equals("0")){
                    holderZero.zhibo_state.setImageResource(R.mipmap.live);
                }else if(bean.videoType.equals("1")){
                    holderZero.zhibo_state.setImageResource(R.mipmap.review);
                }else if(bean.videoType.equals("2")){
                    holderZero.zhibo_state.setImageResource(R.mipmap.common_video);
                }

                DeviceConfig.reinstallScreenSize(context);
                int screenWidth = DeviceConfig.getDeviceWidth();
                int screenHeight =(int) context.getResources().getDimension(R.dimen.height_all_img);
                ViewGroup.LayoutParams layoutParams = holderZero.zhibo_image.getLayoutParams();
                // Style 0 rows get a square image as wide as the device, e.g. a 1080 px wide
                // device gives a 1080 x 1080 image.
                layoutParams.height = screenWidth;
                layoutParams.width = screenWidth;
                holderZero.zhibo_image.setLayoutParams(layoutParams);
                String imageUrl = bean.image;
                // The stored image path goes through checkSeparator and is appended to the static
                // base URL; the result is loaded center-cropped, with default_small_image passed
                // as the fallback drawable.
                imageUrl = UrlUtil.getStaticUrl(context)+ StringUrlUtil.checkSeparator(imageUrl);
                GildeImageLoader.getInstance(context).loadImageLoader(context,holderZero.zhibo_image,imageUrl,"centerCrop",R.mipmap.default_small_image);


                // Listeners are set again on every bind, so a recycled row reports its new
                // position instead of the one from its previous item.
                onItemEventClick(holderZero);
                break;
            case TYPE_ONE:
                final ViewHolderOne holderOne = (ViewHolderOne) holder;
                ZhiBoBean beanOne = mData.get(position);
                if (beanOne.title!=null && !beanOne.title.equals("")) {
                    holderOne.zhibo_title.setText(beanOne.title);
                }else{
                    holderOne.zhibo_title.setText(beanOne.shortTitle);
                }
                if (beanOne.videoType.equals("0")){
                    holderOne.zhibo_state.setImageResource(R.mipmap.live);
                }else if(beanOne.videoType.equals("1")){
                    holderOne.zhibo_state.setImageResource(R.mipmap.review);
                }else if(beanOne.videoType.equals("2")){
                    holderOne.zhibo_state.setImageResource(R.mipmap.common_video);
                }

                DeviceConfig.reinstallScreenSize(context);
                // Styles 1 and 2 inset the image by padding_medium on both sides and keep a 3:2
                // ratio: with a 1080 px screen and 24 px padding, width is 1080 - 48 = 1032 and
                // height is 1032*2/3 = 688.
                int screenWidthOne = DeviceConfig.getDeviceWidth()-(int)context.getResources().getDimension(R.dimen.padding_medium)*2;
                int screenHeightOne =(int) context.getResources().getDimension(R.dimen.height_all_img);
                ViewGroup.LayoutParams layoutParamsOne = holderOne.zhibo_image.getLayoutParams();
                // Multiplying before dividing keeps integer precision; width*(2/3) would always
                // give 0.
                layoutParamsOne.height = screenWidthOne*2/3;
                layoutParamsOne.width = screenWidthOne;
                holderOne.zhibo_image.setLayoutParams(layoutParamsOne);
                String imageUrlOne = beanOne.image;
                imageUrlOne = UrlUtil.getStaticUrl(context)+ StringUrlUtil.checkSeparator(imageUrlOne);
                GildeImageLoader.getInstance(context).loadImageLoader(context,holderOne.zhibo_image,imageUrlOne,"centerCrop",R.mipmap.default_small_image);

                onItemEventClick(holderOne);
                break;
            case TYPE_TWO:
                // Bound the same way as style 1; the two differ only in the inflated layout,
                // video_item_view2 versus video_item_view1.
                final ViewHolderTwo holderTwo = (ViewHolderTwo) holder;
                ZhiBoBean beanTwo = mData.get(position);
                if (beanTwo.title!=null && !beanTwo.title.equals("")) {
                    holderTwo.zhibo_title.setText(beanTwo.title);
                }else{
                    holderTwo.zhibo_title.setText(beanTwo.shortTitle);
                }
                if (beanTwo.videoType.equals("0")){
                    holderTwo.zhibo_state.setImageResource(R.mipmap.live);
                }else if(beanTwo.videoType.equals("1")){
                    holderTwo.zhibo_state.setImageResource(R.mipmap.review);
                }else if(beanTwo.videoType.equals("2")){
                    holderTwo.zhibo_state.setImageResource(R.mipmap.common_video);
                }

                DeviceConfig.reinstallScreenSize(context);
                int screenWidthTwo = DeviceConfig.getDeviceWidth()-(int)context.getResources().getDimension(R.dimen.padding_medium)*2;
                int screenHeightTwo =(int) context.getResources().getDimension(R.dimen.height_all_img);
                ViewGroup.LayoutParams layoutParamsTwo = holderTwo.zhibo_image.getLayoutParams();
                layoutParamsTwo.height = screenWidthTwo*2/3;
                layoutParamsTwo.width = screenWidthTwo;
                holderTwo.zhibo_image.setLayoutParams(layoutParamsTwo);
                String imageUrlTwo = beanTwo.image;
                imageUrlTwo = UrlUtil.getStaticUrl(context)+ StringUrlUtil.checkSeparator(imageUrlTwo);
                GildeImageLoader.getInstance(context).loadImageLoader(context,holderTwo.zhibo_image,imageUrlTwo,"centerCrop",R.mipmap.default_small_image);



                onItemEventClick(holderTwo);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        String backgroundStyle = mData.get(position).backgroundStyle;
        // TYPE_ONE is the default, so any style other than 0, 1 or 2 gets the style 1 layout; e.g.
        // style 5 gets video_item_view1. backgroundStyle must be non-null because equals is called
        // on it.
        int itemType=TYPE_ONE;
        if (backgroundStyle.equals("0")){
            itemType = TYPE_ZERO;
        }else if (backgroundStyle.equals("1")){
            itemType = TYPE_ONE;
        }else if (backgroundStyle.equals("2")){
            itemType = TYPE_TWO;
        }
        return itemType;
    }


    /**
     * The three holder classes look up the same view ids; they are separate types so that each
     * cast in onBindViewHolder matches the holder that onCreateViewHolder built for that type.
     */
    class ViewHolderZero extends RecyclerView.ViewHolder{

        public TextView zhibo_title;
        public ImageView zhibo_image;
        public ImageView zhibo_state;

        public ViewHolderZero(View itemView) {
            super(itemView);
            zhibo_title = (TextView) itemView.findViewById(R.id.zhibo_title);
            zhibo_image = (ImageView) itemView.findViewById(R.id.zhibo_image);
            zhibo_state = (ImageView) itemView.findViewById(R.id.zhibo_state);
        }
    }

    class ViewHolderOne extends RecyclerView.ViewHolder{

        public TextView zhibo_title;
        public ImageView zhibo_image;
        public ImageView zhibo_state;

        public ViewHolderOne(View itemView) {
            super(itemView);
            zhibo_title = (TextView) itemView.findViewById(R.id.zhibo_title);
            zhibo_image = (ImageView) itemView.findViewById(R.id.zhibo_image);
            zhibo_state = (ImageView) itemView.findViewById(R.id.zhibo_state);
        }
    }

    class ViewHolderTwo extends RecyclerView.ViewHolder{

        public TextView zhibo_title;
        public ImageView zhibo_image;
        public ImageView zhibo_state;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            zhibo_title = (TextView) itemView.findViewById(R.id.zhibo_title);
            zhibo_image = (ImageView) itemView.findViewById(R.id.zhibo_image);
            zhibo_state = (ImageView) itemView.findViewById(R.id.zhibo_state);
        }
    }




    /**
     * 短按和长按事件的实现
     * @param holder
     */
    protected void onItemEventClick(RecyclerView.ViewHolder holder) {
        // Read once at bind time and captured in both listeners, so a click reports the position
        // the row had when bound, not one read again at click time.
        final int layoutPosition = holder.getLayoutPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, layoutPosition);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, layoutPosition);
                // Returning true consumes the long press, so a normal click is not also delivered
                // for it.
                return true;
            }
        });
    }
}
