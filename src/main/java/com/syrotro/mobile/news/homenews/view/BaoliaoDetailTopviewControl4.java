/*
 * Inflates the detail header that shows images in a grid view and fills the poster's details from
 * a DiscloseBean. For each attachment, the thumbnail URL goes into a list that backs a new
 * ProviderPicGridViewAdpater, and the preview URL goes into pictureList in the same order. An item
 * click opens ImageBrowseActivity with pictureList at the clicked position. setView assigns the
 * public view fields, so read them only after it has run.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.news.AttachListBean;
import com.syrotro.mobile.news.Creator;
import com.syrotro.mobile.news.DiscloseBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.adapter.ProviderPicGridViewAdpater;
import com.syrotro.mobile.news.baoliao.imageBrowser.ImageBrowseActivity;
import com.syrotro.mobile.news.baoliao.view.AllShowGridView;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BaoliaoDetailTopviewControl4 {
    public ImageView image_view;
    public FrameLayout include_status_image;
    private ProviderPicGridViewAdpater mProvideDetailGridViewAdapter;
    private AllShowGridView providerPic;
    public TextView time;
    public TextView tv_content;
    public TextView user_address;
    public ImageView user_img;
    public TextView user_name;
    /**
     * Package-private and replaced on each setView call that has attachments. It holds preview
     * URLs in the same order as the grid's thumbnails.
     */
    ArrayList<String> pictureList = new ArrayList<String>();  //原始大图数据集合
    Context context;
    public BaoliaoDetailTopviewControl4(Context context) {
        this.context = context;
    }

    public View setView(DiscloseBean discloseBean) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_baoliao_detail4, null);
        user_img = (ImageView) convertView.findViewById(R.id.user_img);
        time = (TextView) convertView.findViewById(R.id.time);
        user_name = (TextView) convertView.findViewById(R.id.user_name);
        user_address = (TextView) convertView.findViewById(R.id.user_address);
        image_view = (ImageView) convertView.findViewById(R.id.image_view);
        tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        providerPic = (AllShowGridView) convertView.findViewById(R.id.provide_photo_gridview);

        Creator creator = discloseBean.getCreator();
        user_name.setText(creator.getName());
        // A null or empty avatar path falls back to the bundled avatar; otherwise checkSeparator
        // output is appended to the static base URL and loaded as a circle.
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
        // Without attachments no adapter or click listener is set on the grid.
        if (attachListBeanList.size() > 0) {
            List<String> dataList = new ArrayList<>();
            pictureList = new ArrayList<>();
            for (int i = 0; i < attachListBeanList.size(); i++) {
                // Thumbnail and preview for attachment i are added in the same iteration, so both
                // lists line up index for index.
                String thumbUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(attachListBeanList.get(i).getThumbnailUrl());
                String previewUrl = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(attachListBeanList.get(i).getPreviewUrl());
                dataList.add(thumbUrl);
                pictureList.add(previewUrl);
            }
            // A fresh adapter is built for each view from the thumbnail list, so nothing carries
            // over between calls.
            mProvideDetailGridViewAdapter = new ProviderPicGridViewAdpater(context, dataList);
            providerPic.setAdapter(mProvideDetailGridViewAdapter);
            providerPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener reads the pictureList field when clicked, not a copy. The
                    // position indexes into it in the same order as dataList.
                    ImageBrowseActivity.startActivity(context,pictureList, position);
                }
            });

        }

        return convertView;
    }
}
