/*
 * Builds a strip of up to three equal thumbnails with a picture-count label. Slot width comes from
 * the padded screen width split three ways, with height at two thirds of that width. Each of the
 * three slots is filled on its own only if its list entry exists and is non-empty. No-picture mode
 * swaps every network load for the default image.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.DeviceConfig;

import java.util.List;

/**
 * 三图控件
 */
public class ThreePicListControl {

    private Context context;
    private ImageView img_one, img_two, img_three;
    private TextView image_count;

    public ThreePicListControl(Context context) {
        this.context = context;
    }

    /**
     * imgs must be non-null and hold at least one element, since index 0 is read without a size
     * check; imgCount is shown with "图" appended.
     */
    public View setView(List<String> imgs,String imgCount) {
        View view = LayoutInflater.from(context).inflate(R.layout.three_piclist_item_layout, null);
        img_one = (ImageView) view.findViewById(R.id.img_one);
        img_two = (ImageView) view.findViewById(R.id.img_two);
        img_three = (ImageView) view.findViewById(R.id.img_three);
        image_count = (TextView)view.findViewById(R.id.image_count);
        image_count.setText(imgCount+"图");

        //计算每个图片所占大小
        DeviceConfig.reinstallScreenSize(context);
        int panddingLeftRight = (int)context.getResources().getDimension(R.dimen.padding_medium);
        int windowWidth = DeviceConfig.getDeviceWidth()-panddingLeftRight*2;
        int imgBetweenSpace = (int)context.getResources().getDimension(R.dimen.padding_medium);
        // With windowWidth 1000 and padding 30: (1000 - 30) / 3 = 323 wide and 323 * 2 / 3 = 215
        // high, all in integer division.
        int imgWidth = (windowWidth-imgBetweenSpace)/3;
        int imgHeight = imgWidth*2/3;
        // All three slots get the same width and height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth,imgHeight);
        img_one.setLayoutParams(lp);
        img_two.setLayoutParams(new LinearLayout.LayoutParams(imgWidth,imgHeight));
        img_three.setLayoutParams(new LinearLayout.LayoutParams(imgWidth,imgHeight));

        String staticUrl = UrlUtil.getStaticUrl(context);

        // A null or empty first entry leaves the slot with the layout's own image.
        if(imgs.get(0)!=null&&!imgs.get(0).equals("")){
            String imgUrl = StringUrlUtil.checkSeparator(imgs.get(0));
            if(ReadNoPicMode.isReadNoPicMode(context)){
                img_one.setImageResource(R.mipmap.default_small_image);
            }else{
                // The placeholder shows while loading, crossFade blends the picture in, and no
                // error image is set.
                Glide.with(context)
                        .load(staticUrl+imgUrl)
                        .centerCrop()
                        .placeholder(R.mipmap.default_small_image)
                        .crossFade()
                        .into(img_one);
            }
        }

        // The size check runs before get, so a one-element list fills only the first slot; entries
        // after the third are ignored.
        if(imgs.size()>=2&&imgs.get(1)!=null&&!imgs.get(1).equals("")){
            String imgUrl = StringUrlUtil.checkSeparator(imgs.get(1));
            if(ReadNoPicMode.isReadNoPicMode(context)){
                img_two.setImageResource(R.mipmap.default_small_image);
            }else{
                Glide.with(context)
                        .load(staticUrl+imgUrl)
                        .centerCrop()
                        .placeholder(R.mipmap.default_small_image)
                        .crossFade()
                        .into(img_two);
            }
        }

        // The third slot follows the same rule as the second: it is filled only when a non-empty
        // third entry exists.
        if(imgs.size()>=3&&imgs.get(2)!=null&&!imgs.get(2).equals("")){
            String imgUrl = StringUrlUtil.checkSeparator(imgs.get(2));
            if(ReadNoPicMode.isReadNoPicMode(context)){
                img_three.setImageResource(R.mipmap.default_small_image);
            }else{
                Glide.with(context)
                        .load(staticUrl+imgUrl)
                        .centerCrop()
                        .placeholder(R.mipmap.default_small_image)
                        .crossFade()
                        .into(img_three);
            }
        }
        return view;
    }

}
