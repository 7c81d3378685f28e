/*
 * Builds a large-picture search result row from a SearchItemBean with the type1 layout, sizing the
 * image area to a fixed 16:9 box across the padded screen width. Unlike NoArticleControlType1, the
 * height does not depend on the bitmap. A single Glide load therefore goes straight into the view.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.search.SearchItemBean;
import com.syrotro.mobile.utils.DeviceConfig;

import java.util.List;

public class NoArticleControlType7 {

    private Context context;
    public TextView news_title;
    public ImageView news_image;

    public NoArticleControlType7(Context context) {
        this.context = context;
    }

    public View setView(SearchItemBean bean) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type1, null);
        news_title = (TextView) v.findViewById(R.id.news_title);
        news_image = (ImageView) v.findViewById(R.id.news_image);
        // A null or empty title leaves the layout's own text.
        if(bean.title != null && !bean.title.equals("")){
            news_title.setText(bean.title);
        }
        List<String> urls = bean.exTitleImage;
        // Without images the ImageView keeps its layout size and nothing is loaded.
        if (urls != null && urls.size() > 0) {
            DeviceConfig.reinstallScreenSize(context);

            int panddingLeftRight = (int) context.getResources().getDimension(R.dimen.padding_medium);
            int windowWidth = DeviceConfig.getDeviceWidth() - panddingLeftRight * 2;
            int imgHeight = (int) context.getResources().getDimension(R.dimen.height_all_img);

            // 16:9 image area
            ViewGroup.LayoutParams lp = news_image.getLayoutParams();
            // Multiplying before dividing keeps integer precision: windowWidth 1000 gives 9000 /
            // 16 = 562.
            lp.height = windowWidth * 9 / 16;
            lp.width = windowWidth;
            news_image.setLayoutParams(lp);

            String url = urls.get(0);
            String tempUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
            // centerCrop fills the 16:9 box, cropping pictures of other ratios; the default image
            // covers both loading and failure.
            Glide.with(context).load(tempUrl).placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image).centerCrop().dontAnimate().into(news_image);

        }
        return v;
    }
}
