/*
 * Inflates the detail header layout that shows two images per row, and fills the poster's avatar,
 * name, time, text and location from a DiscloseBean. setView assigns the header view fields it
 * looks up from the inflated layout, so read those fields only after it has run. Each call
 * inflates a new view.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.news.AttachListBean;
import com.syrotro.mobile.news.Creator;
import com.syrotro.mobile.news.DiscloseBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

/**
 * 详情中上面item处理 两图一行
 */
public class BaoliaoDetailTopviewContro2 {
    public ImageView image_view1;
    public ImageView image_view2;
    public FrameLayout include_status_image;
    public TextView time;
    public TextView tv_content;
    public TextView user_address;
    public ImageView user_img;
    public TextView user_name;
    private Context context;

    public BaoliaoDetailTopviewContro2(Context context) {
        this.context = context;
    }

    public View setView(DiscloseBean discloseBean) {
        // The null root means the layout's own root layout attributes are not applied to a parent;
        // the caller attaches the returned view itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_baoliao_detail2, null);
        user_img = (ImageView) convertView.findViewById(R.id.user_img);
        time = (TextView) convertView.findViewById(R.id.time);
        user_name = (TextView) convertView.findViewById(R.id.user_name);
        user_address = (TextView) convertView.findViewById(R.id.user_address);
        tv_content = (TextView) convertView.findViewById(R.id.tv_content);

        Creator creator = discloseBean.getCreator();
        user_name.setText(creator.getName());
        // A null or empty avatar path falls back to the bundled avatar. Otherwise the path goes
        // through checkSeparator, is appended to the static base URL and is loaded as a circle.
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
        // getDimension returns pixels as a float and the cast truncates it. For example, a device
        // width of 1080 less a padding of 48.0 leaves a usable width of 1032.
        int layout_padding = (int) (context.getResources().getDimension(R.dimen.baoliao_padding2));
        screen_width = screen_width - layout_padding;
        int height;
        if (attachListBeanList.size() > 0) {
            AttachListBean attachListBean = attachListBeanList.get(0);
            // With two images per row the height is half the usable width, so 1032 gives 516
            // (integer division drops odd remainders).
            height = screen_width / 2;
        }

        return convertView;
    }
}
