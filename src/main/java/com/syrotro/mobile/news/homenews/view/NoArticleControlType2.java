/*
 * Builds a single-thumbnail row from a TouTiaoListBean with the type2 layout. The row shows a
 * title, a line that joins an optional flag with the relative publish time, a tag strip from
 * NewsTagControl, and the first image. These steps do not depend on one another. Each fills its
 * own view in the freshly inflated layout.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.homenews.model.TouTiaoTagBean;
import com.syrotro.mobile.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class NoArticleControlType2 {

    private Context context;
    private TextView news_title;
    private ImageView news_image;
    private TextView news_tag,news_publish_time;
    private LinearLayout tags_container;

    public NoArticleControlType2(Context context) {
        this.context = context;
    }

    public View setView(TouTiaoListBean bean) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type2, null);
        news_title = (TextView) v.findViewById(R.id.news_title);
        news_image = (ImageView) v.findViewById(R.id.news_image);
        news_tag = (TextView) v.findViewById(R.id.news_tag);
        news_publish_time = (TextView) v.findViewById(R.id.news_publish_time);
        tags_container = (LinearLayout)v.findViewById(R.id.tags_container);
        // Unlike the other TouTiaoListBean rows here, any non-empty short title is used, with no
        // check for Chinese text.
        if(bean.getShortTitle() != null && !bean.getShortTitle().equals("")){
            news_title.setText(bean.getShortTitle());
        }else{
            news_title.setText(bean.getTitle());
        }

        if(bean.getFlagStr() != null && !bean.getFlagStr().equals("")){
            // The flag, two spaces and the time are joined. With flag "AB" and time "T" the text
            // is "AB  T", and the span from 0 to 1 colours only "A". SPAN_EXCLUSIVE_INCLUSIVE
            // means text inserted right after that character would take the colour too.
            SpannableStringBuilder style=new SpannableStringBuilder( bean.getFlagStr()+"  "+TimeUtil.getTimeDifference(bean.getPublishTime()));
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#cd020a")),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            news_tag.setText(style);
        }else{
            news_tag.setText(TimeUtil.getTimeDifference(bean.getPublishTime()));
        }
        // On a freshly inflated view this clears only the children the layout itself declares, so
        // the container ends up holding at most the one strip added below.
        tags_container.removeAllViews();
        if(bean.getTags() != null && bean.getTags().size() > 0){
            ArrayList<TouTiaoTagBean> tagbeans = bean.getTags();
            NewsTagControl ntc = new NewsTagControl(context);
            View v1 = ntc.setView(tagbeans);
            tags_container.addView(v1);
        }

        List<String> urls = bean.getImages();
        // There are three outcomes. A null list shows the default image. An empty list leaves the
        // layout's own image untouched. Otherwise only the first URL is used.
        if(urls != null){
            if(urls.size() > 0){
                String url = urls.get(0);
                String tempUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
                // In no-picture mode the default image is shown and no network load starts.
                if(ReadNoPicMode.isReadNoPicMode(context)){
                    news_image.setImageResource(R.mipmap.default_small_image);
                }else{
                    // The default image serves as both the loading placeholder and the error
                    // image; centerCrop fills the thumbnail bounds, and dontAnimate swaps the
                    // picture in without a fade.
                    Glide.with(context).load(tempUrl)
                            .placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image).centerCrop().dontAnimate().into(news_image);
                }
            }
        }else{
            news_image.setImageResource(R.mipmap.default_small_image);
        }
        return v;
    }
}
