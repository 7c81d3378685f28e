/*
 * Inflates the detail header for one BaoliaoBean, filling the creator's avatar and name, the
 * creation time, text and location. The avatar is loaded as a circle from the static host plus the
 * creator's image path, with the bundled avatar used when no path is set. It then refreshes the
 * screen size and derives an image width of the device width less a padding dimension. Each call
 * builds a new view and repoints the public widget fields into it.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.entrys.BaoliaoAttachBean;
import com.syrotro.mobile.entrys.BaoliaoBean;
import com.syrotro.mobile.entrys.BaoliaoCreator;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

/**
 * 宝料 详情 主要内容布局   有图
 */

public class MineBaoliaoDetailTopviewContro2 {
    private Context      context;
    public    ImageView          user_img;//用户头像
    public    TextView           time;//时间
    public    TextView           user_name;//用户名字
    public    TextView           user_address;//用户地址
    public    TextView           tv_content;//用户发表文字部分
    public    ImageView image_view1;//用户第一张图
    public    ImageView image_view2;//用户第二张图
    public    FrameLayout        include_status_image;//宝料第三张图电话etc
    public    MineBaoliaoDetailTopviewContro2(Context context){
        this.context = context;
    }
    public View setView(BaoliaoBean baoliaoBean){

        View view = LayoutInflater.from(context).inflate(R.layout.item_baoliao_detail2, null);
         user_img= (ImageView) view.findViewById(R.id.user_img);
         time= (TextView) view.findViewById(R.id.time);
         user_name= (TextView) view.findViewById(R.id.user_name);
         user_address= (TextView) view.findViewById(R.id.user_address);
         tv_content= (TextView) view.findViewById(R.id.tv_content);
        BaoliaoCreator creator = baoliaoBean.creator;
        user_name.setText(creator.name);
        // A null or empty imgUrl shows the bundled avatar; otherwise the path goes through
        // checkSeparator and the static host is prefixed.
        if (creator.imgUrl!=null&&!creator.imgUrl.equals("")){
            String mImageUrl = creator.imgUrl;
            mImageUrl = StringUrlUtil.checkSeparator(mImageUrl);
            String adress = UrlUtil.getStaticUrl(context);
            GlideImageUtils.LoadCircleImage(context,adress+mImageUrl,user_img);
        }else {
            user_img.setImageResource(R.mipmap.avatar);
        }
        time.setText(baoliaoBean.createTime);
        tv_content.setText(baoliaoBean.content);
        user_address.setText(baoliaoBean.locationStr);

        List<BaoliaoAttachBean>attachList = baoliaoBean.attachList;
        // The screen size is refreshed before getDeviceWidth is read below, so the width reflects
        // the current display.
        DeviceConfig.reinstallScreenSize(context);
        int left_padding = (int) context.getResources().getDimension(R.dimen.baoliao_padding2);
        // Width is the device width minus the baoliao_padding2 dimension in pixels; for example
        // 1080 minus 60 gives 1020, and half of that, 510, is the height derived below.
        int image_width = DeviceConfig.getDeviceWidth() - left_padding;
        if (attachList.size()>0){
            BaoliaoAttachBean baoliaoAttachBean = attachList.get(0);
            int image_height = image_width/2;
        }

        return view;
    }
}
