/*
 * Builds the header view of a detail page from one BaoliaoBean. It inflates a layout and fills in
 * the author's avatar, name, time, content and location. It then shows the first attachment's
 * thumbnail, sized to the usable screen width, and tapping that thumbnail opens a photo activity.
 * Each setView call inflates a fresh view and rebinds the public view fields to it, so those
 * fields are null until the first call.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.entrys.BaoliaoAttachBean;
import com.syrotro.mobile.entrys.BaoliaoBean;
import com.syrotro.mobile.entrys.BaoliaoCreator;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

public class MineBaoliaoDetailTopviewControl {

    /**
     * Used for inflation, resource lookups, image loading and starting the photo activity, so it
     * must stay valid while the returned view is shown.
     */
    Context context;

    public ImageView user_img;
    public TextView user_name,user_address,tv_content;
    public TextView time;
    public ImageView image_view;
    public FrameLayout include_status_image;


    public MineBaoliaoDetailTopviewControl(Context context){
        this.context = context;
    }
    /**
     * Inflates with a null parent, so the returned root view is detached. Layout attributes on the
     * layout's root are not applied until a caller adds the view to a parent.
     */
    public View setView(BaoliaoBean bean){
        View topview = LayoutInflater.from(context).inflate(R.layout.item_baoliao_detail1,null);

        user_img = (ImageView) topview.findViewById(R.id.user_img);
        time = (TextView)topview.findViewById(R.id.time);
        user_name = (TextView) topview.findViewById(R.id.user_name);
        user_address = (TextView) topview.findViewById(R.id.user_address);
        image_view = (ImageView)topview.findViewById(R.id.image_view);
        tv_content = (TextView) topview.findViewById(R.id.tv_content);

        // The code dereferences creator and attachList without a null check, so a bean missing
        // either one throws NullPointerException.
        BaoliaoCreator creator = bean.creator;
        user_name.setText(creator.name);
        // A null or empty avatar path shows the bundled avatar. Otherwise the path goes through
        // checkSeparator before it is appended to the static base URL.
        if(creator.imgUrl != null && !creator.imgUrl.equals("")) {
            String imgUrl = creator.imgUrl;
            imgUrl = StringUrlUtil.checkSeparator(imgUrl);
            String url = UrlUtil.getStaticUrl(context);
            GlideImageUtils.LoadCircleImage(context,url+imgUrl,user_img);
        }else{
            user_img.setImageResource(R.mipmap.avatar);
        }
        time.setText(bean.createTime);
        tv_content.setText(bean.content);
        user_address.setText(bean.locationStr);
        final List<BaoliaoAttachBean> attachList = bean.attachList;
        DeviceConfig.reinstallScreenSize(context);
        // getDimension returns pixels as a float, and the cast truncates it. So on a 1080 px wide
        // screen with a padding of 40.5 px, the usable width is 1080 - 40 = 1040.
        final int screenWidth = DeviceConfig.getDeviceWidth()-(int) context.getResources().getDimension(R.dimen.baoliao_padding);
        // Only the first attachment is displayed; any further attachments are ignored.
        if(attachList.size()>0){
            BaoliaoAttachBean attachBean = attachList.get(0);
            // width and height arrive as strings; without a positive size of both (an attachment
            // without size data) the image keeps its layout size.
            int width = parseSize(attachBean.width);
            int height = parseSize(attachBean.height);

            if (width > 0 && height > 0) {
                // Multiplying before dividing keeps precision in integer math. For a 1000 px width
                // and an 800x600 image: 1000*600/800 = 750.
                final int imgHeight = screenWidth*height/width;

                // Both sides are cut to 80%, so the aspect ratio holds: 1000x750 becomes 800x600.
                // The params are LinearLayout ones, so the image's parent in the layout has to be
                // a LinearLayout.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth*8/10, imgHeight*8/10);
                image_view.setLayoutParams(lp);
            }


            String imgUrl = attachBean.thumbnailUrl;
            imgUrl = StringUrlUtil.checkSeparator(imgUrl);
            String url = UrlUtil.getStaticUrl(context);
            // Kept final so the click listener below can capture the full thumbnail URL.
            final String img_url = url+imgUrl;
            // Loads the thumbnail with center-crop scaling, showing default_large_image while it
            // loads.
            GildeImageLoader.getInstance(context).loadImageLoader(context,image_view,url+imgUrl,"centerCrop", R.mipmap.default_large_image);


            image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer receives the thumbnail URL under PHOTO_URL, not a separate
                    // full-size URL.
                    Intent in = new Intent(context, NewsPhotoViewActvity.class);
                    in.putExtra("PHOTO_URL", img_url);
                    context.startActivity(in);
                }
            });
        }

        return topview;
    }

    /**
     * Any input that Integer.parseInt rejects (null, empty, "12px", or a number beyond int range)
     * yields 0. The caller treats 0 as "size unknown" and keeps the layout size. A negative value
     * parses as is and is also rejected by the caller's > 0 check.
     */
    private static int parseSize(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
