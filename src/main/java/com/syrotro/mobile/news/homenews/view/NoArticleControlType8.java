/*
 * Builds a single-thumbnail search result row from a SearchItemBean with the type2 layout. It sets
 * the title and the relative publish time, and adds a NewsTagControl2 tag strip when tags exist.
 * It then loads the first entry of exTitleImage through Glide into the thumbnail.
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
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.TouTiaoTagBean;
import com.syrotro.mobile.news.search.SearchItemBean;
import com.syrotro.mobile.utils.TimeUtil;

import java.util.List;

public class NoArticleControlType8 {

    private Context context;
    private TextView news_title;
    private ImageView news_image;
    private TextView news_tag,news_publish_time;
    private LinearLayout tags_container;

    public NoArticleControlType8(Context context) {
        this.context = context;
    }

    public View setView(SearchItemBean bean) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type2, null);
        news_title = (TextView) v.findViewById(R.id.news_title);
        news_image = (ImageView) v.findViewById(R.id.news_image);
        news_tag = (TextView) v.findViewById(R.id.news_tag);
        news_publish_time = (TextView) v.findViewById(R.id.news_publish_time);
        tags_container = (LinearLayout)v.findViewById(R.id.tags_container);
        // A null or empty title leaves the layout's own text.
        if(bean.title != null && !bean.title.equals("")){
            news_title.setText(bean.title);
        }
        // The relative time goes into news_tag; there is no flag prefix for search items.
        news_tag.setText(TimeUtil.getTimeDifference(bean.publishTime));
        // Clearing first means the container holds at most the one strip added below.
        tags_container.removeAllViews();
        if(bean.tags != null && bean.tags.size() > 0){
            List<TouTiaoTagBean> tagbeans = bean.tags;
            NewsTagControl2 ntc = new NewsTagControl2(context);
            View v1 = ntc.setView(tagbeans);
            tags_container.addView(v1);
        }
        List<String> urls = bean.exTitleImage;
        // With no images the ImageView keeps whatever image the layout sets.
        if(urls != null && urls.size() > 0){
            String url = urls.get(0);
            String tempUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
            // The default image serves as both the placeholder and the error image; centerCrop
            // fills the thumbnail, and dontAnimate swaps without a fade.
            Glide.with(context).load(tempUrl).placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image).centerCrop().dontAnimate().into(news_image);
        }
        return v;
    }
}
