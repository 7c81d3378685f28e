/*
 * Builds the header view of a post detail. It inflates item_baoliao_detail2 and fills in the
 * author name and avatar, post time, text and location from a BaoliaoBean. It also works out an
 * image width as the screen width minus a padding dimension.
 */
package com.syrotro.mobile.news.baoliao.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrotro.mobile.entrys.BaoliaoAttachBean;
import com.syrotro.mobile.entrys.BaoliaoBean;
import com.syrotro.mobile.entrys.BaoliaoCreator;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.DeviceConfig;

import java.util.List;

public class MYBaoliaoDetailTopviewContro2 {
    private Context context;

    public FrameLayout include_status_image;
    public TextView tv_content;

    public ImageView user_img;
    public ImageView image_view1;
    public ImageView image_view2;

    public TextView  user_name;
    public TextView  user_address;
    public TextView  time;


    public MYBaoliaoDetailTopviewContro2(Context context){

      this.context = context;
    }

    /**
     * Inflates a fresh view on each call and reassigns the public view fields to it. bbean, its
     * creator and its attachList must be non-null, or the field reads throw.
     */
    public View setView(BaoliaoBean  bbean){

        int  number  ;
        View v = LayoutInflater.from(context).inflate(R.layout.item_baoliao_detail2, null);


        user_img=(ImageView)v.findViewById(R.id.user_img);
        time =  (TextView)v.findViewById(R.id.time);


        user_name = (TextView)v.findViewById(R.id.user_name);

        user_address =(TextView)v.findViewById(R.id.user_address);



        tv_content = (TextView)v.findViewById(R.id.tv_content);

        BaoliaoCreator creator =bbean.creator;

        user_name.setText(creator.name);
        // Loads the avatar from the static base URL plus the path returned by checkSeparator; a
        // null or empty path shows the default avatar.
        if(creator.imgUrl!=null&&!creator.imgUrl.equals("")){
            String fileurl=   StringUrlUtil.checkSeparator(creator.imgUrl);
            String  StaticUrl=  UrlUtil.getStaticUrl(context);
            Glide.with(context)
                    .load(StaticUrl+fileurl)      //图片地址
                    .placeholder(R.mipmap.avatar)
                    .error(R.mipmap.avatar)
                    .centerCrop()
                    .dontAnimate()
                    .into( user_img );
        }else{
             user_img.setImageResource(R.mipmap.avatar);
         }


        time.setText(bbean.createTime);
        tv_content.setText(bbean.content);
        user_address.setText(bbean.locationStr);

        List<BaoliaoAttachBean>     attachlist= bbean.attachList;

        // reinstallScreenSize is called before getDeviceWidth is read.
        DeviceConfig.reinstallScreenSize(context);
        number=  DeviceConfig.getDeviceWidth();

        // getDimension returns pixels as a float, and the cast truncates them. The width is the
        // device width less this value, e.g. 1080 minus 60 gives 1020.
        int fewidth = (int)context.getResources().getDimension(R.dimen.baoliao_padding2);
        int width=   number   -  fewidth   ;



        if(attachlist.size()>0){
            BaoliaoAttachBean  mfirst=  attachlist.get(0);


            int  twidth= (  width  )/2;

        }

        return   v;


    }


}
