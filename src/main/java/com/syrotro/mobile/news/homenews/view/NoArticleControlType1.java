/*
 * Builds one news-list row from a TouTiaoListBean. It inflates the type1 layout and shows the
 * topic label only when the list type is "5". It then picks a title and sizes the picture to the
 * source image's aspect ratio. The image work runs in two phases: the default image is set at
 * once, then Glide fetches the first URL as a raw bitmap. The callback computes a clamped height
 * from that bitmap, resizes the ImageView and only then starts a second Glide load into the view.
 * Each setView call inflates a new view and overwrites the public view fields, so those fields
 * always point at the most recently built row.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.StringUtils;

import java.util.List;

public class NoArticleControlType1 {

    Context context;
    public TextView news_title;
    public ImageView news_image;
    public TextView theme_label_tv;

    public NoArticleControlType1(Context context) {
        this.context = context;
    }

    /**
     * Lower bound for height divided by width; flatter images still get a height of a quarter of
     * the row width.
     */
    private final static float SMALL_PIC = 0.25f;// 小图比例
    /**
     * Upper bound for height divided by width (9:16); taller images are capped at this height.
     */
    private final static float BIG_PIC = 0.5625f;// 大图比例

    public View setView(TouTiaoListBean bean) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recycleview_type1, null);
        news_title = (TextView) v.findViewById(R.id.news_title);
        news_image = (ImageView) v.findViewById(R.id.news_image);
        theme_label_tv = (TextView) v.findViewById(R.id.zhuanti);

        if ("5".equals(bean.getListType())) {
            theme_label_tv.setVisibility(View.VISIBLE);
        } else {
            theme_label_tv.setVisibility(View.GONE);
        }
        // The short title is used only when it is non-empty and StringUtils finds Chinese text in
        // it; otherwise the full title is shown.
        if(bean.getShortTitle() != null && !bean.getShortTitle().equals("") && StringUtils.isContainChinese(bean.getShortTitle())){
            news_title.setText(bean.getShortTitle());
        }else{
            news_title.setText(bean.getTitle());
        }

        List<String> urls = bean.getImages();
        if (urls != null && urls.size() > 0) {
            DeviceConfig.reinstallScreenSize(context);
            final String url = urls.get(0);
            // The full URL is the static base from UrlUtil plus the first image path passed
            // through StringUrlUtil.checkSeparator; the same string is used for both loads and for
            // the tag.
            final String tempUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(url);
            if(ReadNoPicMode.isReadNoPicMode(context)){
                news_image.setImageResource(R.mipmap.default_small_image);
            }else{
                news_image.setImageResource(R.mipmap.default_small_image);
                // Integer.MIN_VALUE in both dimensions is Glide's original-size marker, so the
                // bitmap arrives at its natural size and f below is the true aspect ratio.
                Glide.with(context).load(tempUrl).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int panddingLeftRight = (int) context.getResources().getDimension(R.dimen.padding_medium);
                        int windowWidth = DeviceConfig.getDeviceWidth() - panddingLeftRight * 2;
                        int imgHeight = height;
                        float f = (float)imgHeight/(float)width;
                        float x;
                        // With windowWidth 1000: an 800x100 image gives f 0.125 and is raised to
                        // height 250; an 800x800 image gives f 1.0 and is capped at 562; an
                        // 800x320 image gives f 0.4 and height 400.
                        if(f < SMALL_PIC){
                            x = windowWidth * SMALL_PIC;
                        }else if(f > BIG_PIC){
                            x = windowWidth * BIG_PIC;
                        }else{
                            x = windowWidth * f;
                        }
                        ViewGroup.LayoutParams lp = news_image.getLayoutParams();
                        lp.height = (int) x;
                        lp.width = windowWidth;
                        // The new height is applied before the second load, so that load targets a
                        // view that already has its final size.
                        news_image.setLayoutParams(lp);
                        news_image.setImageResource(R.mipmap.default_small_image);
                        Glide.with(context).load(tempUrl).placeholder(R.mipmap.default_small_image).error(R.mipmap.default_small_image).dontAnimate().into(news_image);
                        // The URL tag is set only after the bitmap arrives, so in no-picture mode,
                        // or before loading finishes, the view carries no tag.
                        news_image.setTag(R.id.news_image_url, tempUrl);
                    }
                });
            }
        }
        return v;
    }
}
