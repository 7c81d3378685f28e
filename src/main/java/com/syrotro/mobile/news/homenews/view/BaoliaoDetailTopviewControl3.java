/*
 * Inflates the multi-image detail header, fills the poster's details from a DiscloseBean, and
 * feeds every attachment into a NineGridImageView. Thumbnail URLs go to the grid, where the inner
 * adapter draws them with Picasso. Preview URLs are built in the same order into pictureList,
 * which the adapter reads when an image is tapped to open ImageBrowseActivity at that index. The
 * adapter and pictureList are shared per controller, so the grid data and pictureList must be
 * rebuilt together in setView to stay index-aligned.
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
import com.syrotro.mobile.news.AttachListBean;
import com.syrotro.mobile.news.Creator;
import com.syrotro.mobile.news.DiscloseBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.imageBrowser.ImageBrowseActivity;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情中上面item处理 多图一行
 */
public class BaoliaoDetailTopviewControl3 {
    public ImageView image_view;
    public FrameLayout include_status_image;
    private NineGridImageView<String> mNglContent;
    public TextView time;
    public TextView tv_content;
    public TextView user_address;
    public ImageView user_img;
    public TextView user_name;
    /**
     * Index i here matches thumbnail i in the grid. setView replaces the list with a new one
     * rather than clearing it.
     */
    private ArrayList<String> pictureList = new ArrayList<String>();  //原始大图数据集合
    /**
     * Created once per controller and set on each newly inflated grid. Because it is an inner
     * class, it reads the current pictureList at click time.
     */
    private NineGridImageViewAdapter<String> mAdapter = new PictureGridAdapter();
    private Context context;

    public BaoliaoDetailTopviewControl3(Context context) {
        this.context = context;
    }

    public View setView(DiscloseBean discloseBean) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_baoliao_detail3, null);
        user_img = (ImageView) convertView.findViewById(R.id.user_img);
        time = (TextView) convertView.findViewById(R.id.time);
        user_name = (TextView) convertView.findViewById(R.id.user_name);
        user_address = (TextView) convertView.findViewById(R.id.user_address);
        image_view = (ImageView) convertView.findViewById(R.id.image_view);
        tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        mNglContent = (NineGridImageView) convertView.findViewById(R.id.ngl_images);
        // The adapter is attached before setImagesData so the grid has a way to draw the images it
        // receives.
        mNglContent.setAdapter(mAdapter);

        Creator creator = discloseBean.getCreator();
        user_name.setText(creator.getName());
        // A null or empty avatar path shows the bundled avatar; otherwise the normalised path is
        // appended to the static base URL and loaded as a circle.
        if (discloseBean.getCreator().getImgUrl() == null || discloseBean.getCreator().getImgUrl().equals("")) {
            user_img.setImageResource(R.mipmap.avatar);
        } else {
            String imgUrl = StringUrlUtil.checkSeparator(discloseBean.getCreator().getImgUrl());
            String staticUrl = UrlUtil.getStaticUrl(context);
            GlideImageUtils.LoadCircleImage(context, staticUrl + imgUrl, user_img);
        }

        time.setText(discloseBean.getCreateTime());
        tv_content.setText(discloseBean.getContent());
        user_address.setText(discloseBean.getLocationStr());
        List<AttachListBean> attachListBeanList = discloseBean.getAttachList();
        // With no attachments the grid gets no data and pictureList keeps whatever the previous
        // call left.
        if (attachListBeanList.size() > 0) {
            List<String> dataList = new ArrayList<>();
            pictureList = new ArrayList<>();
            for (int i = 0; i < attachListBeanList.size(); i++) {
                // Both URLs for attachment i are built in the same iteration, so three attachments
                // yield three thumbnails and three previews at matching positions.
                String thumbUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(attachListBeanList.get(i).getThumbnailUrl());
                String previewUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(attachListBeanList.get(i).getPreviewUrl());
                dataList.add(thumbUrl);
                pictureList.add(previewUrl);
            }
            mNglContent.setImagesData(dataList);
        }
        return convertView;
    }
    private class PictureGridAdapter extends NineGridImageViewAdapter<String> {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            // Shows default_small_image until Picasso finishes loading the thumbnail URL.
            Picasso.with(context).load(s).placeholder(R.mipmap.default_small_image).into(imageView);

        }

        @Override
        protected ImageView generateImageView(Context context) {
            // Defers to the library's default image view for each grid cell.
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            // Opens the browser with the preview list, which holds full-size URLs at the same
            // indices as the grid's thumbnails.
            ImageBrowseActivity.startActivity(context, pictureList, index);
        }
    }
}
