/*
 * Builds a row of up to four colored tag labels from a list of TouTiaoTagBean. setView inflates
 * news_tags_layout and binds bean k to label k. A label is made visible with the bean's name and
 * colors only when that bean's type is "0". setSourceBg turns the two color strings into text
 * color, border and fill. Lists of size 0 or larger than 4 leave every label as the layout defines
 * it.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.TouTiaoTagBean;

import java.util.ArrayList;

public class NewsTagControl {
    private Context context;
    /**
     * Rebound to the newly inflated view on each setView call, so they refer to the last view
     * returned.
     */
    private TextView news_from1, news_from2, news_from3, news_from4;
    public NewsTagControl(Context context){
        this.context = context;
    }

    /**
     * source must be non-null. Sizes 1 to 4 each have a branch, and each branch repeats the
     * smaller branch and then binds one more label.
     */
    public View setView(ArrayList<TouTiaoTagBean> source) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_tags_layout,null);
        news_from1 = view.findViewById(R.id.news_from1);
        news_from2 = view.findViewById(R.id.news_from2);
        news_from3 = view.findViewById(R.id.news_from3);
        news_from4 = view.findViewById(R.id.news_from4);
        // Example: two beans with types "0" and "1". Only news_from1 is shown, and news_from2
        // keeps the visibility the layout gives it.
        if (source.size()==1) {
            TouTiaoTagBean bean = source.get(0);
            // Calling equals on the type throws NullPointerException when a bean's type is null.
            if (bean.getType().equals("0")) {
                news_from1.setVisibility(View.VISIBLE);
                news_from1.setText(bean.getName());
                setSourceBg(news_from1, bean.getFont_color(), bean.getBackground_color());
            }
        } else if (source.size()==2) {
            TouTiaoTagBean bean = source.get(0);
            if (bean.getType().equals("0")) {
                news_from1.setVisibility(View.VISIBLE);
                news_from1.setText(bean.getName());
                setSourceBg(news_from1, bean.getFont_color(), bean.getBackground_color());
            }
            TouTiaoTagBean bean2 = source.get(1);
            if (bean2.getType().equals("0")) {
                news_from2.setVisibility(View.VISIBLE);
                news_from2.setText(bean2.getName());
                setSourceBg(news_from2, bean2.getFont_color(), bean2.getBackground_color());
            }
        } else if(source.size()==3){
            TouTiaoTagBean bean = source.get(0);
            if (bean.getType().equals("0")) {
                news_from1.setVisibility(View.VISIBLE);
                news_from1.setText(bean.getName());
                setSourceBg(news_from1, bean.getFont_color(), bean.getBackground_color());
            }
            TouTiaoTagBean bean2 = source.get(1);
            if (bean2.getType().equals("0")) {
                news_from2.setVisibility(View.VISIBLE);
                news_from2.setText(bean2.getName());
                setSourceBg(news_from2, bean2.getFont_color(), bean2.getBackground_color());
            }
            TouTiaoTagBean bean3 = source.get(2);
            if (bean3.getType().equals("0")) {
                news_from3.setVisibility(View.VISIBLE);
                news_from3.setText(bean3.getName());
                setSourceBg(news_from3, bean3.getFont_color(), bean3.getBackground_color());
            }
        }else if(source.size()==4){
            TouTiaoTagBean bean = source.get(0);
            if (bean.getType().equals("0")) {
                news_from1.setVisibility(View.VISIBLE);
                news_from1.setText(bean.getName());
                setSourceBg(news_from1, bean.getFont_color(), bean.getBackground_color());
            }
            TouTiaoTagBean bean2 = source.get(1);
            if (bean2.getType().equals("0")) {
                news_from2.setVisibility(View.VISIBLE);
                news_from2.setText(bean2.getName());
                setSourceBg(news_from2, bean2.getFont_color(), bean2.getBackground_color());
            }
            TouTiaoTagBean bean3 = source.get(2);
            if (bean3.getType().equals("0")) {
                news_from3.setVisibility(View.VISIBLE);
                news_from3.setText(bean3.getName());
                setSourceBg(news_from3, bean3.getFont_color(), bean3.getBackground_color());
            }
            TouTiaoTagBean bean4 = source.get(3);
            if (bean4.getType().equals("0")) {
                news_from4.setVisibility(View.VISIBLE);
                news_from4.setText(bean4.getName());
                setSourceBg(news_from4, bean4.getFont_color(), bean4.getBackground_color());
            }
        }
        return view;
    }



    /**
     * The font color string sets both the text color and the border color, and bg_color sets the
     * fill. Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as
     * a missing '#'. Example: font "#FF0000", bg "#FFEEEE" gives red text with a 1 px red border
     * on a pale fill.
     */
    private void setSourceBg(TextView textView, String font_color, String bg_color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int solidColor = Color.parseColor(font_color);
        int strokeColor = Color.parseColor(font_color);
        int bgColor = Color.parseColor(bg_color);
        gradientDrawable.setColor(bgColor);// 内容填充
        gradientDrawable.setStroke(1, strokeColor); // 宽度和颜色
        gradientDrawable.setCornerRadius(5);// 圆角角度
        // Padding, border width and corner radius are raw pixels, not dp, so their visual size
        // changes with screen density.
        textView.setPadding(8,3,8,3);
        textView.setBackgroundDrawable(gradientDrawable);
        textView.setTextColor(solidColor);
    }


}
