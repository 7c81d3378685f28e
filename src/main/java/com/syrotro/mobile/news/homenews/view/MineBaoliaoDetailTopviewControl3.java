/*
 * Builds a detail header for a BaoliaoBean: author avatar, name, time, content and location, plus
 * every attachment in a nine-image grid. setView fills two lists in one pass over the attachments.
 * Thumbnail URLs go to the grid for display, and preview URLs go to pictureList in the same order.
 * The grid adapter is a field that outlives each call, and its tap handler reads pictureList when
 * the tap happens, so it always sees the list from the latest setView call that had attachments.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.syrotro.mobile.entrys.BaoliaoAttachBean;
import com.syrotro.mobile.entrys.BaoliaoBean;
import com.syrotro.mobile.entrys.BaoliaoCreator;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.imageBrowser.ImageBrowseActivity;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MineBaoliaoDetailTopviewControl3 {

    private Context context;

    public ImageView user_img;
    public TextView user_name,user_address,tv_content;
    public TextView time;
    public ImageView image_view;
    public FrameLayout include_status_image;
    private NineGridImageView<String> mNglContent;
    /**
     * Preview URLs, where index i belongs to the i-th grid cell. setView replaces this list only
     * when there are attachments, so with an empty attachment list the previous contents stay.
     */
    private ArrayList<String> pictureList=new ArrayList<>();

    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            // Each cell loads its thumbnail URL through Picasso, with default_small_image as the
            // placeholder.
            Picasso.with(context)
                    .load(s)
                    .placeholder(R.mipmap.default_small_image)
                    .into(imageView);
        }
        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            // The thumbnail list passed in is ignored. The browser gets the preview URL list
            // instead, and the index lines up because both lists were filled in the same loop.
            ImageBrowseActivity.startActivity(context, pictureList, index);
        }

    };
    public MineBaoliaoDetailTopviewControl3(Context context){
        this.context = context;
    }
    public View setView(BaoliaoBean bean){
        View topview = LayoutInflater.from(context).inflate(R.layout.item_baoliao_detail3,null);
        user_img = (ImageView) topview.findViewById(R.id.user_img);
        time = (TextView)topview.findViewById(R.id.time);
        user_name = (TextView) topview.findViewById(R.id.user_name);
        user_address = (TextView) topview.findViewById(R.id.user_address);
        image_view = (ImageView)topview.findViewById(R.id.image_view);
        tv_content = (TextView) topview.findViewById(R.id.tv_content);
        // The adapter is attached before any data arrives, so setImagesData below can display the
        // images through it.
        mNglContent = (NineGridImageView)topview.findViewById(R.id.ngl_images);
        mNglContent.setAdapter(mAdapter);

        BaoliaoCreator creator = bean.creator;
        user_name.setText(creator.name);
        // A null or empty avatar path falls back to the bundled avatar. Otherwise the normalized
        // path is appended to the static base URL.
        if(creator.imgUrl != null && !creator.imgUrl.equals("")) {
            String imgUrl = creator.imgUrl;
            imgUrl = StringUrlUtil.checkSeparator(imgUrl);
            String url = UrlUtil.getStaticUrl(context);
            GlideImageUtils.LoadCircleImage(context,url+imgUrl,user_img);
        }else{
            user_img.setImageResource(R.mipmap.avatar);
        }
        time.setText(bean.createTime);
        tv_content.setText(bean.content);
        user_address.setText(bean.locationStr);
        final List<BaoliaoAttachBean> attachList = bean.attachList;
        // With no attachments, the grid is given no data.
        if(attachList.size()>0){
            List<String> tempList=new ArrayList<>();
            pictureList=new ArrayList<>();
            for (int i=0;i<attachList.size();i++){
                String imgUrl = attachList.get(i).thumbnailUrl;
                imgUrl = StringUrlUtil.checkSeparator(imgUrl);
                // Thumbnail and preview paths share this same base URL.
                String url = UrlUtil.getStaticUrl(context);
               String thumbnailUrl = url+imgUrl;

                String previewUrl=attachList.get(i).previewUrl;
                previewUrl = StringUrlUtil.checkSeparator(previewUrl);
                String PreviewUrl=url+previewUrl;

                tempList.add(thumbnailUrl);
                pictureList.add(PreviewUrl);
            }
            // Passing the thumbnails makes the grid render them through mAdapter's onDisplayImage.
            mNglContent.setImagesData(tempList);

        }

        return topview;
    }

}
