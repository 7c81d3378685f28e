/*
 * Builds a three-picture row from a TouTiaoListBean with the type3 layout. It fills the title, a
 * flag and time line, and a NewsTagControl tag strip. The image list is handed whole to
 * ThreePicviewControl, whose view is placed in the image container. Every step works on the newly
 * inflated view, so rows never share widgets.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.homenews.model.TouTiaoTagBean;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class NoArticleControlType3 {

    private Context context;
    private TextView news_title;
    private TextView news_tag,news_publish_time;
    private LinearLayout tags_container;
    private LinearLayout image_container_id;

    public NoArticleControlType3(Context context) {
        this.context = context;
    }

    public View setView(TouTiaoListBean bean) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type3, null);
        news_title = (TextView) v.findViewById(R.id.news_title);
        news_tag = (TextView) v.findViewById(R.id.news_tag);
        news_publish_time = (TextView) v.findViewById(R.id.news_publish_time);
        tags_container = (LinearLayout)v.findViewById(R.id.tags_container);
        image_container_id = (LinearLayout)v.findViewById(R.id.image_container_id);
        // The short title is used only when it is non-empty and contains Chinese text per
        // StringUtils; otherwise the full title is shown.
        if(bean.getShortTitle() != null && !bean.getShortTitle().equals("") && StringUtils.isContainChinese(bean.getShortTitle())){
            news_title.setText(bean.getShortTitle());
        }else{
            news_title.setText(bean.getTitle());
        }
        // Only the first character of the flag is coloured red, e.g. flag "AB" with time "T" gives
        // "AB  T" with "A" red; with no flag only the time is shown.
        if(bean.getFlagStr() != null && !bean.getFlagStr().equals("")){
            SpannableStringBuilder style=new SpannableStringBuilder( bean.getFlagStr()+"  "+TimeUtil.getTimeDifference(bean.getPublishTime()));
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            news_tag.setText(style);
        }else{
            news_tag.setText(TimeUtil.getTimeDifference(bean.getPublishTime()));
        }
        tags_container.removeAllViews();
        if(bean.getTags() != null && bean.getTags().size() > 0){
            ArrayList<TouTiaoTagBean> tagbeans = bean.getTags();
            NewsTagControl ntc = new NewsTagControl(context);
            View v1 = ntc.setView(tagbeans);
            tags_container.addView(v1);
        }
        List<String> images = bean.getImages();
        // The image container is cleared only when there are images; with a null or empty list it
        // keeps whatever the layout declares.
        if(images != null && images.size() > 0){
            image_container_id.removeAllViews();
            ThreePicviewControl control = new ThreePicviewControl(context);
            // The whole list is passed on; how many pictures appear is decided by
            // ThreePicviewControl.
            View vv = control.setView(images);
            image_container_id.addView(vv);
        }
        return v;
    }
}
