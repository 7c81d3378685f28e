/*
 * Turns a list of news beans into one vertical LinearLayout, inflating one item layout per bean
 * according to its list type (values "1" to "10") and stacking them in list order. Each item gets
 * its title (a Chinese short title if present, else the full title), and depending on type an
 * image, a flag-plus-time line, a tag row, or an image strip built by a helper control. Most items
 * also get a click listener that reads the same bean at click time and opens a detail screen
 * through one of the two Goto overloads, or through WebActivity for type "9". The only shared
 * state is the Context given to the constructor, used for inflation, resources, image loading and
 * starting activities.
 */
package com.syrotro.mobile.news.zwh.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.activity.zhuanti.TYCoordinLayoutZhuanTiActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.activity.NewsPhotoDetailActivity;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.homenews.model.TouTiaoListBean;
import com.syrotro.mobile.news.homenews.model.TouTiaoTagBean;
import com.syrotro.mobile.news.homenews.view.NewsTagControl;
import com.syrotro.mobile.news.homenews.view.NoArticleControlType1;
import com.syrotro.mobile.news.homenews.view.NoArticleControlType2;
import com.syrotro.mobile.news.homenews.view.NoArticleControlType3;
import com.syrotro.mobile.news.homenews.view.NoArticleControlType4;
import com.syrotro.mobile.news.homenews.view.ThreePicListControl;
import com.syrotro.mobile.news.homenews.view.ThreePicviewControl;
import com.syrotro.mobile.utils.DeviceConfig;
import com.syrotro.mobile.utils.GildeImageLoader;
import com.syrotro.mobile.utils.StringUtils;
import com.syrotro.mobile.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one view per call to setView; it keeps no views between calls, so each call returns a new
 * container.
 */
public class ZWHNewsViewTypeControl1 {
    /**
     * Used for layout inflation, dimension lookups, image loading, the no-picture check, URL
     * prefixes and, in Goto, for startActivity, so it must be a context that can start activities.
     */
    Context context;

    /**
     * Stores the context only; no views are built until setView is called.
     */
    public ZWHNewsViewTypeControl1(Context context) {
        this.context = context;
    }

    /**
     * Returns a new vertical LinearLayout holding one child per bean whose list type is matched
     * below, in the same order as the input; beans of other types add nothing. The result is never
     * null: null or empty input yields an empty container.
     */
    public View setView(final List<TouTiaoListBean> bean) {
        LinearLayout linear=new LinearLayout(context);
        linear.setOrientation(LinearLayout.VERTICAL);
        // Null and empty input share this early exit, so callers always get a layout they can add
        // to a parent.
        if(bean==null|| bean.size()<=0){
            return linear;
        }
        linear.removeAllViews();
        // Beans are handled one at a time and each child is added as soon as it is built, so child
        // index follows input order except where a bean is skipped.
        for (int i=0;i<bean.size();i++){
            // Declared final so each click listener created in this pass captures its own bean;
            // listeners read the bean's fields when clicked, not when the view is built.
            final TouTiaoListBean touTiaoListBean = bean.get(i);
            // A Java switch on a String calls hashCode on it, so getListType() must not return
            // null here or a NullPointerException is thrown.
            switch(touTiaoListBean.getListType()){
                // Type "1": title above one large image sized to the screen width, opening
                // TYNewsDetailActivity3 on click.
                case "1":
                    //item_recycleview_type1  1 //图片在下 标题在上
                    View view1= LayoutInflater.from(context).inflate(R.layout.item_recycleview_type1,null);
                    TextView titleView1 = (TextView) view1.findViewById(R.id.news_title);
                    ImageView imageView1 = (ImageView) view1.findViewById(R.id.news_image);
                    // Short title is used only when it is non-null, non-empty and
                    // StringUtils.isContainChinese accepts it; for example a short title "Hello"
                    // with no Chinese characters falls back to getTitle(). The same test recurs in
                    // every branch and listener below.
                    if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                            || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                    {
                        titleView1.setText(touTiaoListBean.getTitle());
                    }else{
                        //短标题
                        titleView1.setText(touTiaoListBean.getShortTitle());
                    }
                    //图片
                    List<String> listImages1 = touTiaoListBean.getImages();
                    // getImages() is dereferenced without a null check, so a type "1" bean must
                    // carry a non-null list; an empty list leaves the image view with whatever the
                    // layout sets.
                    if(listImages1.size()>0){
                        // Runs before getDeviceWidth() is read, so the width used below comes from
                        // DeviceConfig after this call.
                        DeviceConfig.reinstallScreenSize(context);
                        // The cast applies before the multiply, so the padding dimension is
                        // truncated to int and then doubled; with a 1080 px device width and a
                        // 16.5 px padding, width = 1080 - 16*2 = 1048.
                        int screenWidth = DeviceConfig.getDeviceWidth() - (int)context.getResources().getDimension(R.dimen.padding_medium)*2;
                        int screenHeight = (int)context.getResources().getDimension(R.dimen.height_all_img);
                        ViewGroup.LayoutParams para1;
                        para1 = imageView1.getLayoutParams();
                        // Integer arithmetic gives a 16:9 box: 1048*9/16 = 9432/16 = 589 (the
                        // fraction is dropped), so the image is 1048 x 589 px.
                        para1.height = screenWidth*9/16;
                        para1.width= screenWidth;
                        // The params object is changed in place and reassigned so the view
                        // requests a new layout with the new size.
                        imageView1.setLayoutParams(para1);
                        // Only the first image of the list is shown in this layout, even if more
                        // are present.
                        String imagepath=listImages1.get(0);
                            // The full address is the prefix from UrlUtil.getStaticUrl joined with
                            // the path as returned by StringUrlUtil.checkSeparator.
                            String imageuri=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(imagepath);
                        // In no-picture mode the default_small_image resource is set directly and
                        // no network load is started.
                        if(ReadNoPicMode.isReadNoPicMode(context)){
                            imageView1.setImageResource(R.mipmap.default_small_image);
                        }else{
                            // Otherwise GildeImageLoader loads the full address with the
                            // "centerCrop" mode and default_small_image as its drawable argument.
                            GildeImageLoader.getInstance(context).loadImageLoader(context,imageView1,imageuri,"centerCrop",R.mipmap.default_small_image);
                        }

                    }
                    // The listener recomputes every value from the captured bean on each click, so
                    // it reflects the bean's state at that moment.
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String type=touTiaoListBean.getListType();//1
                            String id=touTiaoListBean.getId();
                            String title="";
                            if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                                    || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                            {
                                title=touTiaoListBean.getTitle();
                            }else{
                                title=touTiaoListBean.getShortTitle();
                            }
                            // Same prefix as used for images; it is joined below with the
                            // article's relative path.
                            String portaIrlHea = UrlUtil.getStaticUrl(context);
                            //原始地址
                            String UrlOld=StringUrlUtil.checkSeparator(touTiaoListBean.getUrl());
                            //站内原创url地址
                            String urlTest=portaIrlHea+UrlOld;
                            // Uses the five-argument Goto: "jsonUrl" gets the prefixed address,
                            // "endJsonUrl" gets the relative path alone, and "id" gets the bean
                            // id.
                            Goto("jsonUrl",urlTest,UrlOld,id, TYNewsDetailActivity3.class);
                        }
                    });
                    // Added with no explicit params, so it takes the container's defaults as noted
                    // for the first branch.
                    linear.addView(view1);
                    break;
                // Type "2": title on one side, a thumbnail, a flag-plus-time line and a tag row,
                // opening TYNewsDetailActivity3 on click.
                case "2":
                    //item_recycleview_type2  2 //图片在右侧  标题在左侧  导读在下
                    View view2= LayoutInflater.from(context).inflate(R.layout.item_recycleview_type2,null);
                    TextView titleView2 = (TextView) view2.findViewById(R.id.news_title);
                    ImageView imageView2 = (ImageView) view2.findViewById(R.id.news_image);
                    TextView newsTagText= (TextView) view2.findViewById(R.id.news_tag);
                    TextView newsTagPublishTime= (TextView) view2.findViewById(R.id.news_publish_time);
                    LinearLayout lineLayoutTag1= (LinearLayout) view2.findViewById(R.id.tags_container);
                    //标题
                    if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                            || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle())){
                        titleView2.setText(touTiaoListBean.getTitle());
                    }else{
                        titleView2.setText(touTiaoListBean.getShortTitle());
                    }
                    // With no flag text the line shows only the value from
                    // TimeUtil.getTimeDifference for the publish time.
                    if(touTiaoListBean.getFlagStr()==null || touTiaoListBean.getFlagStr().equals("")){
                        newsTagText.setText(TimeUtil.getTimeDifference(touTiaoListBean.getPublishTime()));
                    }else{
                        // Two spaces separate flag and time; for flag "ab" and time "3m" the text
                        // is "ab  3m".
                        String strFlag2=touTiaoListBean.getFlagStr()+"  "+TimeUtil.getTimeDifference(touTiaoListBean.getPublishTime());
                        SpannableStringBuilder builder2 = new SpannableStringBuilder(strFlag2);
                        // The colour comes from parsing the hex string with Color.parseColor,
                        // which throws IllegalArgumentException only on a malformed string.
                        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#cd020a"));
                        // The span covers index 0 to 1, so only the first character of the flag is
                        // coloured, e.g. "a" in "ab  3m"; EXCLUSIVE_INCLUSIVE means text inserted
                        // at the span's end would join it and text at its start would not.
                        builder2.setSpan(colorSpan2, 0,1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        newsTagText.setText(builder2);
                    }
                    // The container is emptied before a tag view is added, so at most one
                    // NewsTagControl view sits in it after this step.
                    lineLayoutTag1.removeAllViews();
                    // Tags are shown only when the list is non-null and non-empty; otherwise the
                    // container stays empty.
                    if(touTiaoListBean.getTags()!=null  && touTiaoListBean.getTags().size()>0){
                        ArrayList<TouTiaoTagBean> tagBeen=touTiaoListBean.getTags();
                        NewsTagControl newsTagControl =new NewsTagControl(context);
                        lineLayoutTag1.addView(newsTagControl.setView(tagBeen));
                    }
                    //标签
                    lineLayoutTag1.removeAllViews();
                    if(touTiaoListBean.getTags()!=null  && touTiaoListBean.getTags().size()>0){
                        ArrayList<TouTiaoTagBean> tagBeen=touTiaoListBean.getTags();
                        NewsTagControl newsTagControl =new NewsTagControl(context);
                        lineLayoutTag1.addView(newsTagControl.setView(tagBeen));
                    }
                    //图片
                    List<String> listImages2 = touTiaoListBean.getImages();
                    // This layout is not resized; the thumbnail keeps the size from its layout
                    // file, and only the first image is loaded.
                    if(listImages2.size()>0){
                        String imagepath=listImages2.get(0);
                            String imageuri=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(imagepath);
                        // Same no-picture switch as type "1": placeholder resource, or a
                        // centre-cropped load of the first image.
                        if(ReadNoPicMode.isReadNoPicMode(context)){
                            imageView2.setImageResource(R.mipmap.default_small_image);
                        }else{
                            GildeImageLoader.getInstance(context).loadImageLoader(context,imageView2,imageuri,"centerCrop",R.mipmap.default_small_image);
                        }
                    }
                    // Click behaviour is identical to type "1": prefixed and relative article
                    // addresses plus the id go to TYNewsDetailActivity3.
                    view2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String type=touTiaoListBean.getListType();//2
                            String id=touTiaoListBean.getId();
                            String title="";
                            if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                                    || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                            {
                                title=touTiaoListBean.getTitle();
                            }else{
                                title=touTiaoListBean.getShortTitle();
                            }
                            String portaIrlHea = UrlUtil.getStaticUrl(context);
                            //原始地址
                            String UrlOld=StringUrlUtil.checkSeparator(touTiaoListBean.getUrl());
                            //站内原创url地址
                            String urlTest=portaIrlHea+UrlOld;
                            // Five-argument Goto, so the target receives "jsonUrl", "endJsonUrl"
                            // and "id".
                            Goto("jsonUrl",urlTest,UrlOld,id, TYNewsDetailActivity3.class);
                        }
                    });
                    linear.addView(view2);

                    break;
                // Type "3": title, flag-plus-time line, tag row, and a strip built by
                // ThreePicviewControl from the image list.
                case "3":
                    //item_recycleview_type3 //上方标题  下方3张缩略图 //纵向排列 标题在上 缩略图是个导读区
                    View view3= LayoutInflater.from(context).inflate(R.layout.item_recycleview_type3,null);
                    TextView titleView3 = (TextView) view3.findViewById(R.id.news_title);
                    TextView tagView3 = (TextView) view3.findViewById(R.id.news_tag);
                    TextView timeView3 = (TextView) view3.findViewById(R.id.news_publish_time);
                    LinearLayout lineLayoutTag2 = (LinearLayout) view3.findViewById(R.id.tags_container);
                    LinearLayout imageLayout3 = (LinearLayout) view3.findViewById(R.id.image_container_id);
                     //标题
                    if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                            || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle())){
                        titleView3.setText(touTiaoListBean.getTitle());
                    }else{
                        titleView3.setText(touTiaoListBean.getShortTitle());
                    }
                    // Same flag rule as type "2": time alone without a flag, otherwise flag, two
                    // spaces and time with the first character coloured.
                    if(touTiaoListBean.getFlagStr()==null || touTiaoListBean.getFlagStr().equals("")){
                        tagView3.setText(TimeUtil.getTimeDifference(touTiaoListBean.getPublishTime()));;
                    }else{
                        String strFlag3=touTiaoListBean.getFlagStr()+"  "+TimeUtil.getTimeDifference(touTiaoListBean.getPublishTime());
                        SpannableStringBuilder builder3 = new SpannableStringBuilder(strFlag3);
                        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#cd020a"));
                        builder3.setSpan(colorSpan3, 0,1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tagView3.setText(builder3);
                    }
                    // Emptied first so only the tag view built here is present.
                    lineLayoutTag2.removeAllViews();
                    if(touTiaoListBean.getTags()!=null  && touTiaoListBean.getTags().size()>0){
                        ArrayList<TouTiaoTagBean> tagBeen=touTiaoListBean.getTags();
                        NewsTagControl newsTagControl =new NewsTagControl(context);
                        lineLayoutTag2.addView(newsTagControl.setView(tagBeen));
                    }
                    //图片
                    List<String> listImages31=touTiaoListBean.getImages();
                    // The strip is rebuilt only when images exist; with an empty list the
                    // container keeps whatever the inflated layout holds.
                    if(listImages31.size()>0){
                        imageLayout3.removeAllViews();
                        // The whole image list is passed, not just the first entry; how many are
                        // drawn is decided inside ThreePicviewControl.
                        imageLayout3.addView(new ThreePicviewControl(context).setView(listImages31));
                    }
                    // Opens TYNewsDetailActivity3 with the same three extras as types "1" and "2".
                    view3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String type=touTiaoListBean.getListType();//3
                            String id=touTiaoListBean.getId();
                            String title="";
                            if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                                    || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                            {
                                title=touTiaoListBean.getTitle();
                            }else{
                                title=touTiaoListBean.getShortTitle();
                            }
                            String portaIrlHea = UrlUtil.getStaticUrl(context);
                            //原始地址
                            String UrlOld=StringUrlUtil.checkSeparator(touTiaoListBean.getUrl());
                            //站内原创url地址
                            String urlTest=portaIrlHea+UrlOld;
                            Goto("jsonUrl",urlTest,UrlOld,id, TYNewsDetailActivity3.class);
                        }
                    });
                    linear.addView(view3);
                    break;
                // Type "4": text only, with title, flag-plus-time line and tag row but no image.
                case "4":
                    //item_recycleview_type4 4  //标题加导读
                    View view4= LayoutInflater.from(context).inflate(R.layout.item_recycleview_type4,null);
                    TextView titleView4 = (TextView) view4.findViewById(R.id.news_title);
                    TextView tagView4 = (TextView) view4.findViewById(R.id.news_tag);
                    TextView timeView4 = (TextView) view4.findViewById(R.id.news_publish_time);
                    LinearLayout lineLayoutTag3 = (LinearLayout) view4.findViewById(R.id.tags_container);
                    //标题
                    if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                            || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                    {
                        titleView4.setText(touTiaoListBean.getTitle());
                    }else{
                        titleView4.setText(touTiaoListBean.getShortTitle());
                    }
                    //标签
                    if(touTiaoListBean.getFlagStr()==null || touTiaoListBean.getFlagStr().equals("")){
                        tagView4.setText(TimeUtil.getTimeDifference(touTiaoListBean.getPublishTime()));;
                    }else{
                        String strFlag4=touTiaoListBean.getFlagStr()+"  "+TimeUtil.getTimeDifference(touTiaoListBean.getPublishTime());
                        SpannableStringBuilder builder4 = new SpannableStringBuilder(strFlag4);
                        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.parseColor("#cd020a"));
                        builder4.setSpan(colorSpan4, 0,1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tagView4.setText(builder4);
                    }
                    // Tag row handling matches the other types: cleared, then one NewsTagControl
                    // view when tags exist.
                    lineLayoutTag3.removeAllViews();
                    if(touTiaoListBean.getTags()!=null  && touTiaoListBean.getTags().size()>0){
                        ArrayList<TouTiaoTagBean> tagBeen=touTiaoListBean.getTags();
                        NewsTagControl newsTagControl =new NewsTagControl(context);
                        lineLayoutTag3.addView(newsTagControl.setView(tagBeen));
                    }
                    // Same click target and extras as types "1" to "3".
                    view4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String type=touTiaoListBean.getListType();//4
                            String id=touTiaoListBean.getId();
                            String title="";
                            if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                                    || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                            {
                                title=touTiaoListBean.getTitle();
                            }else{
                                title=touTiaoListBean.getShortTitle();
                            }
                            String portaIrlHea = UrlUtil.getStaticUrl(context);
                            //原始地址
                            String UrlOld=StringUrlUtil.checkSeparator(touTiaoListBean.getUrl());
                            //站内原创url地址
                            String urlTest=portaIrlHea+UrlOld;
                            Goto("jsonUrl",urlTest,UrlOld,id, TYNewsDetailActivity3.class);
                        }
                    });
                    linear.addView(view4);
                    break;
                // Type "5": title over a 16:9 image, opening TYCoordinLayoutZhuanTiActivity
                // instead of the article detail screen.
                case "5":
                    //item_recycleview_type5  5 //专题  图片在下
                    View view5= LayoutInflater.from(context).inflate(R.layout.item_recycleview_type5,null);
                    TextView titleView5 = (TextView) view5.findViewById(R.id.news_title);
                    ImageView imageView5 = (ImageView) view5.findViewById(R.id.news_image);
                    //标题
                    if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                            || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                    {
                        titleView5.setText(touTiaoListBean.getTitle());
                    }else{
                        titleView5.setText(touTiaoListBean.getShortTitle());
                    }
                    //图片
                    List<String> listImages5 = touTiaoListBean.getImages();
                    // Sizing and loading follow type "1": width is device width minus twice the
                    // truncated padding, height is width*9/16.
                    if(listImages5.size()>0){
                        DeviceConfig.reinstallScreenSize(context);
                        int screenWidth = DeviceConfig.getDeviceWidth() - (int)context.getResources().getDimension(R.dimen.padding_medium)*2;
                        int screenHeight = (int)context.getResources().getDimension(R.dimen.height_all_img);
                        ViewGroup.LayoutParams para1;
                        para1 = imageView5.getLayoutParams();
                        para1.height = screenWidth*9/16;
                        para1.width= screenWidth;
                        imageView5.setLayoutParams(para1);
                        String imagepath=listImages5.get(0);
                            String imageuri=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(imagepath);
                        if(ReadNoPicMode.isReadNoPicMode(context)){
                            imageView5.setImageResource(R.mipmap.default_small_image);
                        }else{
                            GildeImageLoader.getInstance(context).loadImageLoader(context,imageView5,imageuri,"centerCrop",R.mipmap.default_small_image);
                        }
                    }
                    // Unlike types "1" to "4", this listener sends the relative path, not the
                    // prefixed address.
                    view5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String type=touTiaoListBean.getListType();//5
                            String id=touTiaoListBean.getId();
                            String title="";
                            if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                                    || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                            {
                                title=touTiaoListBean.getTitle();
                            }else{
                                title=touTiaoListBean.getShortTitle();
                            }
                            String portaIrlHea = UrlUtil.getStaticUrl(context);
                            //原始地址
                            String UrlOld=StringUrlUtil.checkSeparator(touTiaoListBean.getUrl());
                            // Four-argument Goto: "jsonUrl" holds the path from checkSeparator
                            // without the static prefix, and "id" the bean id; no "endJsonUrl"
                            // extra is set.
                            Goto("jsonUrl",UrlOld,id, TYCoordinLayoutZhuanTiActivity.class);
                        }
                    });
                    linear.addView(view5);
                    break;
                // Type "6": title over a wide 16:9 image, opening TYNewsDetailActivity3 with a
                // shorter set of extras.
                case "6"://item_recycleview_type6 6 //通栏图片 放大型  标题在上 图片占大部分
                    View view6= LayoutInflater.from(context).inflate(R.layout.item_recycleview_type6,null);
                    TextView titleView6=(TextView) view6.findViewById(R.id.news_title);
                    ImageView imageView6 = (ImageView) view6.findViewById(R.id.news_image);
                    //标题
                    if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                            || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                    {
                        titleView6.setText(touTiaoListBean.getTitle());
                    }else{
                        titleView6.setText(touTiaoListBean.getShortTitle());
                    }
                    //图片
                    List<String> listImages6 = touTiaoListBean.getImages();
                    // Same width and 16:9 height rule as type "1"; with a 720 px width and 10 px
                    // padding the image is 700 x 393 px (6300/16 = 393.75, truncated).
                    if(listImages6.size()>0){
                        DeviceConfig.reinstallScreenSize(context);
                        int screenWidth = DeviceConfig.getDeviceWidth() - (int)context.getResources().getDimension(R.dimen.padding_medium)*2;
                        int screenHeight = (int)context.getResources().getDimension(R.dimen.height_all_img);
                        ViewGroup.LayoutParams para1;
                        para1 = imageView6.getLayoutParams();
                        para1.height = screenWidth*9/16;
                        para1.width= screenWidth;
                        imageView6.setLayoutParams(para1);
                        String imagepath=listImages6.get(0);
                            String imageuri=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(imagepath);
                        if(ReadNoPicMode.isReadNoPicMode(context)){
                            imageView6.setImageResource(R.mipmap.default_small_image);
                        }else{
                            GildeImageLoader.getInstance(context).loadImageLoader(context,imageView6,imageuri,"centerCrop",R.mipmap.default_small_image);
                        }
                    }

                    // Reads the bean at click time like the other listeners.
                    view6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String type=touTiaoListBean.getListType();//6
                            String id=touTiaoListBean.getId();
                            String title="";
                            if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                                    || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                            {
                                title=touTiaoListBean.getTitle();
                            }else{
                                title=touTiaoListBean.getShortTitle();
                            }
                            String portaIrlHea = UrlUtil.getStaticUrl(context);
                            //原始地址
                            String UrlOld=StringUrlUtil.checkSeparator(touTiaoListBean.getUrl());
                            //站内原创url地址
                            String urlTest=portaIrlHea+UrlOld;
                            // Four-argument Goto, so TYNewsDetailActivity3 gets "jsonUrl" with the
                            // prefixed address and "id", but no "endJsonUrl" as in types "1" to
                            // "4".
                            Goto("jsonUrl",urlTest,id, TYNewsDetailActivity3.class);
                        }
                    });


                    linear.addView(view6);
                    break;
                // Type "7": title, flag-plus-time line, tag row and a gallery strip from
                // ThreePicListControl, opening NewsPhotoDetailActivity on click.
                case "7": //大图 //图片下方 三欄
                    //item_recycleview_type7  7 //3张图片（1x2) 长图
                    View view7= LayoutInflater.from(context).inflate(R.layout.item_recycleview_type7,null);
                    TextView titleView7 = (TextView) view7.findViewById(R.id.news_title);
                    TextView tagView7 = (TextView) view7.findViewById(R.id.news_tag);
                    TextView timeView7 = (TextView) view7.findViewById(R.id.news_publish_time);
                    LinearLayout lineLayoutTag4 = (LinearLayout) view7.findViewById(R.id.tags_container);
                    LinearLayout imageLayout7=(LinearLayout)view7.findViewById(R.id.image_container_id);
                    //标题
                    if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                            || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                    {
                        titleView7.setText(touTiaoListBean.getTitle());
                    }else{
                        titleView7.setText(touTiaoListBean.getShortTitle());
                    }
                    //标签
                    if(touTiaoListBean.getFlagStr()==null || touTiaoListBean.getFlagStr().equals("")){
                        tagView7.setText(TimeUtil.getTimeDifference(touTiaoListBean.getPublishTime()));
                    }else{
                        String strFlag7=touTiaoListBean.getFlagStr()+"  "+TimeUtil.getTimeDifference(touTiaoListBean.getPublishTime());
                        SpannableStringBuilder builder7 = new SpannableStringBuilder(strFlag7);
                        ForegroundColorSpan colorSpan7 = new ForegroundColorSpan(Color.parseColor("#cd020a"));
                        builder7.setSpan(colorSpan7, 0,1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tagView7.setText(builder7);
                    }
                    lineLayoutTag4.removeAllViews();
                    if(touTiaoListBean.getTags()!=null  && touTiaoListBean.getTags().size()>0){
                        ArrayList<TouTiaoTagBean> tagBeen=touTiaoListBean.getTags();
                        NewsTagControl newsTagControl =new NewsTagControl(context);
                        lineLayoutTag4.addView(newsTagControl.setView(tagBeen));
                    }
                    //图片
                    List<String> listImages7=touTiaoListBean.getImages();
                    // Strip built only for a non-empty list; the container is cleared first so it
                    // holds just the new strip.
                    if(listImages7.size()>0){
                        imageLayout7.removeAllViews();
                        // Besides the list, the bean's getImageCount() is passed, so the strip can
                        // use a count that differs from the list size.
                        imageLayout7.addView(new ThreePicListControl(context).setView(listImages7,touTiaoListBean.getImageCount()));
                    }
                    // The listener builds the prefixed article address on each click.
                    view7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String type=touTiaoListBean.getListType();//7
                            String id=touTiaoListBean.getId();
                            String title="";
                            if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                                    || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                            {
                                title=touTiaoListBean.getTitle();
                            }else{
                                title=touTiaoListBean.getShortTitle();
                            }
                            String portaIrlHea = UrlUtil.getStaticUrl(context);
                            //原始地址
                            String UrlOld=StringUrlUtil.checkSeparator(touTiaoListBean.getUrl());
                            String urlTest=portaIrlHea+UrlOld;
                            // The address goes under the "imgs" key instead of "jsonUrl", with
                            // "id" alongside, through the four-argument Goto.
                            Goto("imgs",urlTest,id, NewsPhotoDetailActivity.class);
                        }
                    });
                    linear.addView(view7);
                    break;
                // Type "8": title over a 16:9 image sized like type "1"; no click listener is
                // attached to this item.
                case "8": //item_recycleview_type8  8
                    View view8= LayoutInflater.from(context).inflate(R.layout.item_recycleview_type8,null);
                    TextView titleView8=(TextView) view8.findViewById(R.id.news_title);
                    ImageView imageView8 = (ImageView) view8.findViewById(R.id.news_image);
                    //标题
                    if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                            || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                    {
                        titleView8.setText(touTiaoListBean.getTitle());
                    }else{
                        //短标题
                        titleView8.setText(touTiaoListBean.getShortTitle());
                    }
                    //图片
                    List<String> listImages8 = touTiaoListBean.getImages();
                    // Width and height follow the same rule as type "1", stored in separately
                    // named locals.
                    if(listImages8.size()>0){
                        DeviceConfig.reinstallScreenSize(context);
                        int screenWidth8 = DeviceConfig.getDeviceWidth() - (int)context.getResources().getDimension(R.dimen.padding_medium)*2;
                        int screenHeight8 = (int)context.getResources().getDimension(R.dimen.height_all_img);
                        ViewGroup.LayoutParams para8;
                        para8 = imageView8.getLayoutParams();
                        para8.height = screenWidth8*9/16;
                        para8.width= screenWidth8;
                        imageView8.setLayoutParams(para8);
                        String imagepath=listImages8.get(0);
                            String imageuri=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(imagepath);
                        // Same no-picture switch as the other image types.
                        if(ReadNoPicMode.isReadNoPicMode(context)){
                            imageView8.setImageResource(R.mipmap.default_small_image);
                        }else{
                            GildeImageLoader.getInstance(context).loadImageLoader(context,imageView8,imageuri,"centerCrop",R.mipmap.default_small_image);
                        }
                    }
                    // Added without a listener, so tapping it starts nothing from this class.
                    linear.addView(view8);

                    break;
                // Type "9": a wrapper whose content is picked by the bean's second type field,
                // getNoArticleListType(), with values "1" to "4".
                case "9": //NoArticle  种类多 各种右侧图文
                    //item_recycleview_type9_noareticle
                    View itemview= LayoutInflater.from(context).inflate(R.layout.item_recycleview_type9_noareticle,null);
                    LinearLayout netViewControlLinear=(LinearLayout)itemview.findViewById(R.id.net_container);
                    // Emptied so only the control chosen below is present.
                    netViewControlLinear.removeAllViews();
                    // A null or empty second type, or any value other than "1" to "4", leaves the
                    // wrapper empty but still added with its click listener.
                    if(touTiaoListBean.getNoArticleListType()!=null && !touTiaoListBean.getNoArticleListType().equals("")){
                        if(touTiaoListBean.getNoArticleListType().equals("1")){
                            // Each value maps to its own NoArticleControl class; the View returned
                            // by its setView(bean) is what gets added to the wrapper.
                            NoArticleControlType1 noArticleControla=new NoArticleControlType1(context);
                            noArticleControla.setView(touTiaoListBean);
                            netViewControlLinear.addView(noArticleControla.setView(touTiaoListBean));
                        }else if(touTiaoListBean.getNoArticleListType().equals("2")){
                            NoArticleControlType2 noArticleControlType2=new NoArticleControlType2(context);
                            noArticleControlType2.setView(touTiaoListBean);
                            netViewControlLinear.addView(noArticleControlType2.setView(touTiaoListBean));
                        }else if(touTiaoListBean.getNoArticleListType().equals("3")){
                            NoArticleControlType3 noArticleControlType3=new NoArticleControlType3(context);
                            noArticleControlType3.setView(touTiaoListBean);
                            netViewControlLinear.addView(noArticleControlType3.setView(touTiaoListBean));
                        }else if(touTiaoListBean.getNoArticleListType().equals("4")){
                            NoArticleControlType4 noArticleControlType4=new NoArticleControlType4(context);
                            noArticleControlType4.setView(touTiaoListBean);
                            netViewControlLinear.addView(noArticleControlType4.setView(touTiaoListBean));
                        }
                    }

                    // Opens web content through WebActivity rather than Goto.
                    itemview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String type=touTiaoListBean.getListType();//9 NoArticle
                            String id=touTiaoListBean.getId();
                            String title="";
                            if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                                    || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                            {
                                title=touTiaoListBean.getTitle();
                            }else{
                                title=touTiaoListBean.getShortTitle();
                            }
                            String portaIrlHea = UrlUtil.getStaticUrl(context);
                            //原始地址
                            String oldUrl=StringUrlUtil.checkSeparator(touTiaoListBean.getUrl());
                            // Stays "1" when the bean has no images; otherwise it becomes the
                            // prefixed address of the first image.
                            String imageUrlLink="1";
                            // getImages() must be non-null here too, since size() is called on it
                            // directly.
                            if(touTiaoListBean.getImages().size()>0){
                                imageUrlLink= portaIrlHea+StringUrlUtil.checkSeparator((String) touTiaoListBean.getImages().get(0));
                            }
                            // Passes the relative path, the chosen title and the image link to
                            // WebActivity.openWebWindowByContent, with the context from the
                            // constructor.
                            WebActivity.openWebWindowByContent(context,oldUrl,title,imageUrlLink);
                        }
                    });
                    linear.addView(itemview);
                    break;
                // Type "10": title over a 16:9 image, built like type "8" and also without a click
                // listener.
                case "10":
                    View itemview10= LayoutInflater.from(context).inflate(R.layout.item_recycleview_type10,null);
                    TextView titleView10=(TextView) itemview10.findViewById(R.id.news_title);
                    ImageView imageView10 = (ImageView) itemview10.findViewById(R.id.news_image);
                    //标题
                    if(touTiaoListBean.getShortTitle()==null ||  touTiaoListBean.getShortTitle().equals("")
                            || !StringUtils.isContainChinese(touTiaoListBean.getShortTitle()))
                    {
                        titleView10.setText(touTiaoListBean.getTitle());
                    }else{
                        //短标题
                        titleView10.setText(touTiaoListBean.getShortTitle());
                    }
                    //图片
                    List<String> listImages10 = touTiaoListBean.getImages();
                    // Same width and 16:9 height rule as type "1".
                    if(listImages10.size()>0){
                        DeviceConfig.reinstallScreenSize(context);
                        int screenWidth10 = DeviceConfig.getDeviceWidth() - (int)context.getResources().getDimension(R.dimen.padding_medium)*2;
                        int screenHeight10 = (int)context.getResources().getDimension(R.dimen.height_all_img);
                        ViewGroup.LayoutParams para10;
                        para10 = imageView10.getLayoutParams();
                        para10.height = screenWidth10*9/16;
                        para10.width= screenWidth10;
                        imageView10.setLayoutParams(para10);
                        String imagepath=listImages10.get(0);
                            String imageuri=UrlUtil.getStaticUrl(context)+StringUrlUtil.checkSeparator(imagepath);
                       // Loads the image without checking no-picture mode, so this type fetches it
                       // in every case.
                       GildeImageLoader.getInstance(context).loadImageLoader(context,imageView10,imageuri,"centerCrop",R.mipmap.default_small_image);
                    }
                    linear.addView(itemview10);
                    break;
                // Any other list type adds no view, so the container can have fewer children than
                // the input has beans.
                default:
                    break;
            }
        }
        // The container is returned unattached; the caller must add it to a parent for it to show.
        return linear;
    }

    /**
     * Starts CL with two string extras: the value under the caller's key and the id under "id";
     * the call starts from the stored context.
     */
    final void Goto(String KEY, String OBJ,String key2, Class CL){
        Intent intent = new Intent(context, CL);
        intent.putExtra(KEY, OBJ);
        intent.putExtra("id",key2);
        context.startActivity(intent);
    }
    /**
     * Like the four-argument form, but also puts the third argument under "endJsonUrl"; types "1"
     * to "4" use this form to send both the prefixed and the relative address.
     */
    final void Goto(String KEY, String OBJ,String key2,String key3, Class CL){
        Intent intent = new Intent(context, CL);
        intent.putExtra(KEY, OBJ);
        intent.putExtra("endJsonUrl",key2);
        intent.putExtra("id",key3);
        context.startActivity(intent);
    }
}
