/*
 * Builds a text-only search result row from a SearchItemBean using the type4 layout, with the
 * title, the relative publish time and an optional tag strip. Tags are rendered by NewsTagControl2
 * into a fresh view that is added to the tag container. The container is emptied first, so it
 * holds only that one strip.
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

public class NoArticleControlType10 {

    private Context context;
    private TextView news_title;
    private TextView news_tag,news_publish_time;
    private LinearLayout tags_container;

    public NoArticleControlType10(Context context) {
        this.context = context;
    }

    public View setView(SearchItemBean bean) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type4, null);
        news_title = (TextView) v.findViewById(R.id.news_title);
        news_tag = (TextView) v.findViewById(R.id.news_tag);
        news_publish_time = (TextView) v.findViewById(R.id.news_publish_time);
        tags_container = (LinearLayout)v.findViewById(R.id.tags_container);
        // A null or empty title leaves the text the layout already defines.
        if(bean.title != null && !bean.title.equals("")){
            news_title.setText(bean.title);
        }
        // The relative time goes into news_tag, not news_publish_time.
        news_tag.setText(TimeUtil.getTimeDifference(bean.publishTime));
        tags_container.removeAllViews();
        if(bean.tags != null && bean.tags.size() > 0){
            List<TouTiaoTagBean> tagbeans = bean.tags;
            NewsTagControl2 ntc = new NewsTagControl2(context);
            View v1 = ntc.setView(tagbeans);
            tags_container.addView(v1);
        }
        return v;
    }
}
