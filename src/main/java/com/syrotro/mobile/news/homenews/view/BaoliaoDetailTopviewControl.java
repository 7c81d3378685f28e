/*
 * Inflates the single-image detail header and fills the poster's avatar, name, time, text and
 * location from a DiscloseBean. When attachments exist, only the first one is shown: its string
 * width and height are parsed to scale the image to the usable width, its thumbnail is loaded with
 * centerCrop, and tapping it opens NewsPhotoViewActvity. setView assigns the public view fields,
 * so they hold views only after a call, and each call inflates a new view.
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
import com.syrotro.mobile.news.AttachListBean;
import com.syrotro.mobile.news.Creator;
import com.syrotro.mobile.news.DiscloseBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

public class BaoliaoDetailTopviewControl {
    public ImageView image_view;
    public FrameLayout include_status_image;
    public TextView time;
    public TextView tv_content;
    public TextView user_address;
    public ImageView user_img;
    public TextView user_name;
    /**
     * Used to inflate the layout, read dimensions, load images and start the photo activity from
     * the click listener.
     */
    Context context;

    public BaoliaoDetailTopviewControl(Context context) {
        this.context = context;
    }

    public View setView(DiscloseBean discloseBean) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_baoliao_detail1, null);
        user_img = (ImageView) convertView.findViewById(R.id.user_img);
        time = (TextView) convertView.findViewById(R.id.time);
        user_name = (TextView) convertView.findViewById(R.id.user_name);
        user_address = (TextView) convertView.findViewById(R.id.user_address);
        image_view = (ImageView) convertView.findViewById(R.id.image_view);
        tv_content = (TextView) convertView.findViewById(R.id.tv_content);

        Creator creator = discloseBean.getCreator();
        user_name.setText(creator.getName());

        // A null or empty avatar path shows the bundled avatar. Any other path goes through
        // checkSeparator and is appended to the static base URL before a circular load.
        if (discloseBean.getCreator().getImgUrl() == null || discloseBean.getCreator().getImgUrl().equals("")) {
            user_img.setImageResource(R.mipmap.avatar);
        } else {
            String imgUrl = StringUrlUtil.checkSeparator(discloseBean.getCreator().getImgUrl());
            String staticUrl = UrlUtil.getStaticUrl(context);
            GlideImageUtils.LoadCircleImage(context, staticUrl + imgUrl, user_img);
        }

        time.setText(discloseBean.getCreateTime());
        tv_content.setText(discloseBean.getContent());
        user_address.setText(discloseBean.getLocationStr());

        List<AttachListBean> attachListBeanList = discloseBean.getAttachList();

        DeviceConfig.reinstallScreenSize(context);
        int screen_width = DeviceConfig.getDeviceWidth();
        // The usable width is the device width less the baoliao_padding dimension in pixels,
        // truncated to an int.
        int layout_padding = (int) (context.getResources().getDimension(R.dimen.baoliao_padding));
        screen_width = screen_width - layout_padding;
        int height;
        if (attachListBeanList.size() > 0) {
            AttachListBean attachListBean = attachListBeanList.get(0);
            // Width and height arrive as strings; without a positive size of both (an attachment
            // without size data) the image keeps its layout size.
            int attachWidth = parseSize(attachListBean.getWidth());
            int attachHeight = parseSize(attachListBean.getHeight());
            if (attachWidth > 0 && attachHeight > 0) {
            // This keeps the attachment's aspect ratio. Multiplying before dividing keeps
            // precision: an 800x600 attachment on a usable width of 1000 gives 600 * 1000 / 800 =
            // 750.
            height = attachHeight * screen_width / attachWidth;
            // Both sides are scaled to 80%, so the example becomes 800 by 600 pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screen_width * 8 / 10, height * 8 / 10);
            image_view.setLayoutParams(layoutParams);
            }
            // These are final so the anonymous click listener can capture them. The thumbnail URL
            // is both displayed and handed to the viewer.
            final String url = StringUrlUtil.checkSeparator(attachListBean.getThumbnailUrl());
            final String staticUrl = UrlUtil.getStaticUrl(context);
           GildeImageLoader.getInstance(context).
                   loadImageLoader(context, image_view, staticUrl + url, "centerCrop",
                           R.mipmap.default_large_image);
            image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsPhotoViewActvity.class);
                    // The viewer receives the same static-base-plus-thumbnail URL under the
                    // PHOTO_URL key.
                    intent.putExtra("PHOTO_URL", staticUrl + url);
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-integer text such as
     * "12.5", and all of these map to 0. A negative number passes through but fails the positive
     * check in setView.
     */
    private static int parseSize(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
