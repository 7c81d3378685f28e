/*
 * Adapter that feeds a RecyclerView from a list of ZhiBoBean items, picking one of four layouts
 * per item from its videoType string ("0" to "3", anything else treated as 1). The flow runs
 * getItemViewType, then onCreateViewHolder to inflate the matching layout, then onBindViewHolder
 * to fill the title, the state icon and a width-scaled image with a 3:2 aspect. Image loading goes
 * through a static URL prefix and honours the app's no-picture mode. Clicks and long clicks are
 * forwarded to one shared OnItemClickListener, which must be set before the user can tap an item.
 */
package com.syrotro.mobile.news.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.GildeImageLoader;

import java.util.List;

/**
 * 直播详细列表适配器
 */
public class VideoRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the caller's list reference; getItemCount and every bind read it directly, so
     * changes made to it later show up once the adapter is notified.
     */
    private List<ZhiBoBean> mData;
    private Context context;
    /**
     * View type codes; each equals the numeric value of the matching videoType string, so "2" maps
     * to TYPE_TWO.
     */
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    /**
     * The context is used for inflation, resources, screen size, URL building and the image loader
     * on every bind.
     */
    public VideoRecycleAdapter(Context context,List<ZhiBoBean> mData) {
        this.mData = mData;
        this.context = context;
    }

    /**
     * Must be called before any item is clicked, since the click handlers in onItemEventClick call
     * this listener without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;

    /**
     * Callback for item taps; the position passed in is the layout position captured when the item
     * was bound.
     */
    public interface OnItemClickListener {

        public void OnItemClick(View view, int position);
        /**
         * Invoked from a long-click handler that returns true, so a long press does not also fire
         * OnItemClick.
         */
        public void OnItemLongClick(View view, int position);

    }

    // ViewHolder内部类
    class ViewHolderZero extends RecyclerView.ViewHolder {

        public TextView zhibo_title;
        public ImageView zhibo_image;
        public ImageView zhibo_state;

        public ViewHolderZero(View view) {
            super(view);
            zhibo_title = (TextView) view.findViewById(R.id.zhibo_title);
            zhibo_image = (ImageView) view.findViewById(R.id.zhibo_image);
            zhibo_state = (ImageView) view.findViewById(R.id.zhibo_state);
        }

    }
    /**
     * Same three views as ViewHolderZero, looked up by the same ids in the video_item_view1
     * layout.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder {

        public TextView zhibo_title;
        public ImageView zhibo_image;
        public ImageView zhibo_state;

        public ViewHolderOne(View view) {
            super(view);
            zhibo_title = (TextView) view.findViewById(R.id.zhibo_title);
            zhibo_image = (ImageView) view.findViewById(R.id.zhibo_image);
            zhibo_state = (ImageView) view.findViewById(R.id.zhibo_state);
        }

    }
    /**
     * Same view lookups as the other holders, applied to the video_item_view2 layout.
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder {

        public TextView zhibo_title;
        public ImageView zhibo_image;
        public ImageView zhibo_state;

        public ViewHolderTwo(View view) {
            super(view);
            zhibo_title = (TextView) view.findViewById(R.id.zhibo_title);
            zhibo_image = (ImageView) view.findViewById(R.id.zhibo_image);
            zhibo_state = (ImageView) view.findViewById(R.id.zhibo_state);
        }

    }

    /**
     * Same view lookups as the other holders, applied to the video_item_view3 layout.
     */
    class ViewHolderThree extends RecyclerView.ViewHolder {

        public TextView zhibo_title;
        public ImageView zhibo_image;
        public ImageView zhibo_state;

        public ViewHolderThree(View view) {
            super(view);
            zhibo_title = (TextView) view.findViewById(R.id.zhibo_title);
            zhibo_image = (ImageView) view.findViewById(R.id.zhibo_image);
            zhibo_state = (ImageView) view.findViewById(R.id.zhibo_state);
        }

    }

    /**
     * Inflates a different layout per view type but always into a holder with the same title,
     * image and state views; attachToRoot is false so RecyclerView can attach the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ZERO:
                View view = LayoutInflater.from(context).inflate(R.layout.video_item_view00, parent, false);
                holder = new ViewHolderZero(view);
                break;
            case TYPE_ONE:
                View view1 = LayoutInflater.from(context).inflate(R.layout.video_item_view1, parent, false);
                holder = new ViewHolderOne(view1);
                break;
            case TYPE_TWO:
                View view2 = LayoutInflater.from(context).inflate(R.layout.video_item_view2, parent, false);
                holder = new ViewHolderTwo(view2);
                break;
            case TYPE_THREE:
                View view3 = LayoutInflater.from(context).inflate(R.layout.video_item_view3, parent, false);
                holder = new ViewHolderThree(view3);
                break;
            // Not reached for types produced by getItemViewType, which only returns 0 to 3; any
            // other viewType would leave the holder null.
            default:
                break;
        }
        return holder;
    }

    /**
     * Maps an item's videoType string to a layout type by exact string match, for example "3"
     * gives TYPE_THREE.
     */
    @Override
    public int getItemViewType(int position) {

       // videoType must be non-null for every item, because equals is called on it directly here
       // and again in onBindViewHolder.
       String videoType =  mData.get(position).videoType;

        if(videoType.equals("0")){
            return TYPE_ZERO;
        } else if(videoType.equals("1")){
            return TYPE_ONE;
        } else if(videoType.equals("2")){
            return TYPE_TWO;
        } else if (videoType.equals("3")){
            return TYPE_THREE;
        }

        // Any unmatched value, such as "4" or "", falls back to the TYPE_ONE layout.
        return TYPE_ONE;
    }

    /**
     * Each case repeats the same steps: choose the title, set the state icon, resize the image
     * view, then load or replace the image and attach click handlers.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the same item, so the cast below matches the holder created
        // for this type.
        switch (getItemViewType(position)) {
            case TYPE_ZERO:
                ViewHolderZero viewHolderZero = ((ViewHolderZero) holder);
                //数据格式化处理
                ZhiBoBean data00 = mData.get(position);
                // A null or empty title falls back to shortTitle, which is set as is even if it is
                // also null.
                if ((data00.title != null) && !data00.title.equals("")) {
                    viewHolderZero.zhibo_title.setText(data00.title);
                } else {
                    viewHolderZero.zhibo_title.setText(data00.shortTitle);
                }

                // Since this case is only reached for videoType "0", only the live icon branch
                // runs here; the other branches mirror the other cases.
                if (data00.videoType.equals("0")) {       //0:直播;1:录播
                    viewHolderZero.zhibo_state.setImageResource(R.mipmap.live);
                } else if (data00.videoType.equals("1")) {
                    viewHolderZero.zhibo_state.setImageResource(R.mipmap.review);
                } else if(data00.videoType.equals("2")){
                    viewHolderZero.zhibo_state.setImageResource(R.mipmap.common_video);
                } else if (data00.videoType.equals("3")){
                    viewHolderZero.zhibo_state.setImageResource(R.mipmap.img_txt_live);
                }

                //实现高度自适应
                DeviceConfig.reinstallScreenSize(this.context);
                // Full device width with no padding subtracted, unlike the other three layouts.
                int deviceWidth00 = DeviceConfig.getDeviceWidth();
                // Read but not used in the size calculation below; the height comes from the width
                // instead.
                int deviceHeight00 = (int) this.context.getResources().getDimension(R.dimen.height_all_img);        //得到dimens中写的值
                ViewGroup.LayoutParams layoutParams00 = viewHolderZero.zhibo_image.getLayoutParams();
                //将新的宽高传给LayoutParams
                layoutParams00.height = deviceWidth00 * 2 / 3;
                // Height was set to width times 2 / 3 with integer division; for example, a width
                // of 1080 gives a height of 720.
                layoutParams00.width = deviceWidth00;
                //改变imageView的宽高
                viewHolderZero.zhibo_image.setLayoutParams(layoutParams00);

                // Only this case checks for a null or empty image path; when it is missing, the
                // image view keeps whatever drawable it already had.
                String imagerUrl00 = data00.image;
                if (imagerUrl00 != null && !imagerUrl00.equals("")) {
                    //拼接图片完整路径
                    String backImgUrlFileName = UrlUtil.getStaticUrl(context)
                            + StringUrlUtil.checkSeparator(imagerUrl00);
                    //判断是否开启无图模式
                    if (ReadNoPicMode.isReadNoPicMode(context)) {
                        // In no-picture mode the placeholder is shown and no network load is
                        // started.
                        viewHolderZero.zhibo_image.setImageResource(R.mipmap.default_small_image);
                    } else {
                        // The URL is the static base plus the separator-checked path, loaded with
                        // center-crop and the same placeholder drawable as the no-picture branch.
                        GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderZero.zhibo_image,backImgUrlFileName,"centerCrop",R.mipmap.default_small_image);
                    }
                }
                //监听事件
                onItemEventClick(viewHolderZero);
                // Click handlers are attached on every bind, replacing the previous ones, so the
                // captured position stays in step with the bound item.
                break;
            case TYPE_ONE:
                ViewHolderOne viewHolderOne = ((ViewHolderOne) holder);
                //数据格式化处理
                ZhiBoBean data = mData.get(position);
                if ((data.title != null) && !data.title.equals("")) {
                    viewHolderOne.zhibo_title.setText(data.title);
                } else {
                    viewHolderOne.zhibo_title.setText(data.shortTitle);
                }

                // videoType here is "1" or an unmatched fallback value; in the fallback case no
                // branch matches and the state view keeps its current image, possibly one from a
                // recycled row.
                if (data.videoType.equals("0")) {       //0:直播;1:录播
                    viewHolderOne.zhibo_state.setImageResource(R.mipmap.live);
                } else if (data.videoType.equals("1")) {       //0:直播;1:录播
                    viewHolderOne.zhibo_state.setImageResource(R.mipmap.review);
                } else if(data.videoType.equals("2")){
                    viewHolderOne.zhibo_state.setImageResource(R.mipmap.common_video);
                }else if (data.videoType.equals("3")){
                    viewHolderOne.zhibo_state.setImageResource(R.mipmap.img_txt_live);
                }


                //实现高度自适应
                DeviceConfig.reinstallScreenSize(this.context);
                // Width is the device width minus padding_medium on both sides; for example, 1080
                // minus 2 times 16 gives 1048, and the height then becomes 1048 * 2 / 3 = 698
                // after truncation.
                int deviceWidth = DeviceConfig.getDeviceWidth() - (((int) this.context.getResources().getDimension(R.dimen.padding_medium)) * 2);
                int deviceHeight = (int) this.context.getResources().getDimension(R.dimen.height_all_img);        //得到dimens中写的值
                ViewGroup.LayoutParams layoutParams = viewHolderOne.zhibo_image.getLayoutParams();
                //将新的宽高传给LayoutParams
                layoutParams.height = deviceWidth * 2 / 3;
                layoutParams.width = deviceWidth;
                //改变imageView的宽高
                viewHolderOne.zhibo_image.setLayoutParams(layoutParams);

                // Unlike TYPE_ZERO, the path is combined with the base URL without checking for
                // null or empty.
                String imagerUrl = data.image;
                //拼接图片完整路径
                String backImgUrlFileName = UrlUtil.getStaticUrl(context)
                        + StringUrlUtil.checkSeparator(imagerUrl);
                //判断是否开启无图模式
                if (ReadNoPicMode.isReadNoPicMode(context)) {
                    // Same placeholder as the image loader's fallback, so no-picture mode and a
                    // failed or pending load look alike.
                    viewHolderOne.zhibo_image.setImageResource(R.mipmap.default_small_image);
                } else {
                    GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderOne.zhibo_image,backImgUrlFileName,"centerCrop",R.mipmap.default_small_image);
                }
                //监听事件
                onItemEventClick(viewHolderOne);
                break;
            case TYPE_TWO:
                ViewHolderTwo viewHolderTwo = ((ViewHolderTwo) holder);
                //数据格式化处理
                ZhiBoBean data2 = mData.get(position);
                if ((data2.title != null) && !data2.title.equals("")) {
                    viewHolderTwo.zhibo_title.setText(data2.title);
                } else {
                    viewHolderTwo.zhibo_title.setText(data2.shortTitle);
                }

                if (data2.videoType.equals("0")) {       //0:直播;1:录播
                    viewHolderTwo.zhibo_state.setImageResource(R.mipmap.live);
                } else if (data2.videoType.equals("1")) {       //0:直播;1:录播
                    viewHolderTwo.zhibo_state.setImageResource(R.mipmap.review);
                } else if(data2.videoType.equals("2")){
                    viewHolderTwo.zhibo_state.setImageResource(R.mipmap.common_video);
                }else if (data2.videoType.equals("3")){
                    viewHolderTwo.zhibo_state.setImageResource(R.mipmap.img_txt_live);
                }

                //实现高度自适应
                DeviceConfig.reinstallScreenSize(this.context);
                // Same padded width rule as TYPE_ONE, so both layouts get identical image sizes.
                int deviceWidth2 = DeviceConfig.getDeviceWidth() - (((int) this.context.getResources().getDimension(R.dimen.padding_medium)) * 2);
                int deviceHeight2 = (int) this.context.getResources().getDimension(R.dimen.height_all_img);        //得到dimens中写的值
                ViewGroup.LayoutParams layoutParams2 = viewHolderTwo.zhibo_image.getLayoutParams();
                //将新的宽高传给LayoutParams
                layoutParams2.height = deviceWidth2 * 2 / 3;
                layoutParams2.width = deviceWidth2;
                //改变imageView的宽高
                viewHolderTwo.zhibo_image.setLayoutParams(layoutParams2);

                String imagerUrl2 = data2.image;
                //拼接图片完整路径
                String backImgUrlFileName2 = UrlUtil.getStaticUrl(context)
                        + StringUrlUtil.checkSeparator(imagerUrl2);
                //判断是否开启无图模式
                if (ReadNoPicMode.isReadNoPicMode(context)) {
                    viewHolderTwo.zhibo_image.setImageResource(R.mipmap.default_small_image);
                } else {
                    GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderTwo.zhibo_image,backImgUrlFileName2,"centerCrop",R.mipmap.default_small_image);
                }
                //监听事件
                onItemEventClick(viewHolderTwo);
                break;
            case TYPE_THREE:
                ViewHolderThree viewHolderThree = ((ViewHolderThree) holder);
                //数据格式化处理
                ZhiBoBean data3 = mData.get(position);
                if ((data3.title != null) && !data3.title.equals("")) {
                    viewHolderThree.zhibo_title.setText(data3.title);
                } else {
                    viewHolderThree.zhibo_title.setText(data3.shortTitle);
                }

                // Only the "3" branch can match in this case, because the item type came from the
                // same videoType.
                if (data3.videoType.equals("0")) {      //0:直播
                    viewHolderThree.zhibo_state.setImageResource(R.mipmap.live);
                } else if (data3.videoType.equals("1")) {
                    viewHolderThree.zhibo_state.setImageResource(R.mipmap.review);
                } else if(data3.videoType.equals("2")){
                    viewHolderThree.zhibo_state.setImageResource(R.mipmap.common_video);
                }else if (data3.videoType.equals("3")){
                    viewHolderThree.zhibo_state.setImageResource(R.mipmap.img_txt_live);
                }

                //实现高度自适应
                DeviceConfig.reinstallScreenSize(this.context);
                // Padded width as in TYPE_ONE and TYPE_TWO; only TYPE_ZERO uses the full width.
                int deviceWidth3 = DeviceConfig.getDeviceWidth() - (((int) this.context.getResources().getDimension(R.dimen.padding_medium)) * 2);
                int deviceHeight3 = (int) this.context.getResources().getDimension(R.dimen.height_all_img);        //得到dimens中写的值
                ViewGroup.LayoutParams layoutParams3 = viewHolderThree.zhibo_image.getLayoutParams();
                //将新的宽高传给LayoutParams            2:3
                layoutParams3.height = deviceWidth3 * 2 / 3;
                layoutParams3.width = deviceWidth3;
                //改变imageView的宽高
                viewHolderThree.zhibo_image.setLayoutParams(layoutParams3);

                String imagerUrl3 = data3.image;
                //拼接图片完整路径
                String backImgUrlFileName3 = UrlUtil.getStaticUrl(context)
                        + StringUrlUtil.checkSeparator(imagerUrl3);
                //判断是否开启无图模式
                if (ReadNoPicMode.isReadNoPicMode(context)) {
                    viewHolderThree.zhibo_image.setImageResource(R.mipmap.default_small_image);
                } else {
                    GildeImageLoader.getInstance(context).loadImageLoader(context,viewHolderThree.zhibo_image,backImgUrlFileName3,"centerCrop",R.mipmap.default_small_image);
                }

                //监听事件
                onItemEventClick(viewHolderThree);
                break;
        }
    }

    /**
     * The count comes straight from the held list, so the list must not be null.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Registers click and long-click handlers on the row's root view that forward to the shared
     * listener with the position captured at bind time.
     */
    protected void onItemEventClick(final RecyclerView.ViewHolder holder) {
        // The position is read once when the item is bound, not when it is clicked, so it is
        // refreshed only by the next bind of this holder.
        final int layoutPosition = holder.getLayoutPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the clicked root view and the captured position; the listener field is
                // read at click time, so a listener set after binding is still used.
                onItemClickListener.OnItemClick(v, layoutPosition);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, layoutPosition);
                // Returning true consumes the long press, so the normal click listener does not
                // fire afterwards.
                return true;
            }
        });
    }
}
