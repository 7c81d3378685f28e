/*
 * Shows one floor plan's picture, name, layout, building area, average price and description. The
 * data comes from a serializable HouseTypeBean that newInstance puts into the launching intent
 * under the key houseType and that onCreate reads back.
 */
package com.syrotro.mobile.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.Base.activity.BaseAppActivity;
import com.syrotro.mobile.house.bean.HouseTypeBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.GlideImageUtils;

public class HouseTypeDetailActivity extends BaseAppActivity{
    private ImageView houseTypeImg;
    private TextView houseTypeTV;
    private TextView houseTypeSubTV;
    private TextView houseTypeAreaTV;
    private TextView houseTypePriceTV;
    private TextView houseDescribeTV;
    private ImageView backBtn;
    private HouseTypeBean houseTypeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_type_detail_layout);
        findView();
        if (getIntent() != null) {
            // The lookup gives null when the extra is absent; initView is then skipped, and the
            // views keep whatever the layout gives them.
            houseTypeBean = (HouseTypeBean)getIntent().getSerializableExtra("houseType");
        }
        if (houseTypeBean != null) {
            initView();
        }
    }

    private void findView() {
         backBtn = (ImageView)findViewById(R.id.search_back_btn);
        houseTypeImg = (ImageView)findViewById(R.id.type_iv);
        houseTypeTV = (TextView)findViewById(R.id.house_type_tv);
        houseTypeSubTV = (TextView)findViewById(R.id.house_type_sub_tv);
        houseTypeAreaTV = (TextView)findViewById(R.id.house_type_area_tv);
        houseTypePriceTV = (TextView)findViewById(R.id.house_type_price_range_tv);
        houseDescribeTV = (TextView)findViewById(R.id.house_type_describe_tv);
    }

    /**
     * Runs only with a non-null houseTypeBean, and the back button listener is attached here as
     * well, so without a bean the button has no listener.
     */
    private void initView() {
        GlideImageUtils.LoadImage(getApplicationContext(),houseTypeBean.type_imgurl,houseTypeImg);
        houseTypeTV.setText(houseTypeBean.type_name);
        houseTypeSubTV.setText("户型：" + houseTypeBean.type_subname);
        // Area gets a ㎡ suffix, while the price on the next line is shown as stored with no unit
        // added.
        houseTypeAreaTV.setText("建筑面积：" + houseTypeBean.type_area + "㎡");
        houseTypePriceTV.setText("销售均价：" + houseTypeBean.type_price);
        houseDescribeTV.setText("户型介绍：" + houseTypeBean.type_describe);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * houseTypeBean travels as a Serializable extra, matching the getSerializableExtra cast in
     * onCreate.
     */
    public static void newInstance(Activity activity, HouseTypeBean houseTypeBean) {
        Intent intent = new Intent();
        intent.setClass(activity, HouseTypeDetailActivity.class);
        intent.putExtra("houseType", houseTypeBean);
        activity.startActivity(intent);
    }
}
