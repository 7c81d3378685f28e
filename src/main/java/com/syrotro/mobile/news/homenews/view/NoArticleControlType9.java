/*
 * Builds a three-picture search result row from a SearchItemBean with the type3 layout. It sets
 * the title, the relative time and a NewsTagControl2 tag strip. It then hands exTitleImage to
 * ThreePicviewControl and adds the resulting view to the image container.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.TouTiaoTagBean;
import com.syrotro.mobile.news.search.SearchItemBean;
import com.syrotro.mobile.utils.TimeUtil;

import java.util.List;

public class NoArticleControlType9 {

    private Context context;
    private TextView news_title;
    private TextView news_tag,news_publish_time;
    private LinearLayout tags_container;
    private LinearLayout image_container_id;

    public NoArticleControlType9(Context context) {
        this.context = context;
    }

    public View setView(SearchItemBean bean) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type3, null);
        news_title = (TextView) v.findViewById(R.id.news_title);
        news_tag = (TextView) v.findViewById(R.id.news_tag);
        news_publish_time = (TextView) v.findViewById(R.id.news_publish_time);
        tags_container = (LinearLayout)v.findViewById(R.id.tags_container);
        image_container_id = (LinearLayout)v.findViewById(R.id.image_container_id);

        // A null or empty title leaves the layout's own text.
        if(bean.title != null && !bean.title.equals("")){
            news_title.setText(bean.title);
        }
        // The relative time goes into news_tag, with no flag prefix.
        news_tag.setText(TimeUtil.getTimeDifference(bean.publishTime));
        tags_container.removeAllViews();
        // Tags render only when the list is non-null and non-empty; the container was emptied just
        // before, so it holds at most one strip.
        if(bean.tags != null && bean.tags.size() > 0){
            List<TouTiaoTagBean> tagbeans = bean.tags;
            NewsTagControl2 ntc = new NewsTagControl2(context);
            View v1 = ntc.setView(tagbeans);
            tags_container.addView(v1);
        }
        // exTitleImage may be null, so it is checked before size().
        List<String> images = bean.exTitleImage;
        if(images != null && images.size() > 0){
            // The container is cleared only when images exist, so an image-less result keeps the
            // layout's own children.
            image_container_id.removeAllViews();
            ThreePicviewControl control = new ThreePicviewControl(context);
            View vv = control.setView(images);
            image_container_id.addView(vv);
        }
        return v;
    }
}
