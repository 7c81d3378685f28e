/*
 * Renders a mixed house list where each HouseListBean picks one of four row layouts: a listing
 * card, an ad banner, an activity image with title, or a recommended-house card. getItemViewType
 * chooses the layout from recommend_status and type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it by the same type code, so all three must agree on the
 * values 0 to 3. Each bound row also gets a click handler that passes its bean to the listener
 * registered through setListener.
 */
package com.syrotro.mobile.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.house.bean.HouseListBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

public class HouseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * Held by reference, replaced wholesale by setmData and read by index in both getItemViewType
     * and onBindViewHolder.
     */
    private List<HouseListBean> mData;
    // 推荐栏添加条目类型
    private static final int TYPE_1 = 0;
    /**
     * These view type values double as the literal cases 0 to 3 in onBindViewHolder, so
     * renumbering them means changing those cases too.
     */
    private static final int TYPE_2 = 1;
    private static final int TYPE_3 = 2;
    private static final int TYPE_4 = 3;

    public void setListener(HouseItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * May be null; clicks are ignored until one is set, and because it is read at click time,
     * setting it after rows are bound still takes effect.
     */
    HouseItemClickListener listener;

    public interface HouseItemClickListener {
        void onItemClick(HouseListBean houseListBean);
    }

    public HouseRecyclerAdapter(Context context, List<HouseListBean> list) {
        this.context = context;
        this.mData = list;
    }

    /**
     * Replaces the list reference and rebinds all rows, which also recomputes each row's view
     * type.
     */
    public void setmData(List<HouseListBean> recommendList) {
        this.mData = recommendList;
        notifyDataSetChanged();
    }

    // 根据viewType创建不同的holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type outside 0 to 3, and getItemViewType returns only those
        // values.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_1:
                View view1 = LayoutInflater.from(context).inflate(R.layout.house_list_item_type_1, parent, false);
                holder = new ViewHolderOne(view1);
                break;
            case TYPE_2:
                View view2 = LayoutInflater.from(context).inflate(R.layout.house_list_item_type_2, parent, false);
                holder = new ViewHolderTwo(view2);
                break;
            case TYPE_3:
                View view3 = LayoutInflater.from(context).inflate(R.layout.house_list_item_type_3, parent, false);
                holder = new ViewHolderThree(view3);
                break;
            case TYPE_4:
                View view4 = LayoutInflater.from(context).inflate(R.layout.house_list_item_type_4, parent, false);
                holder = new ViewHolderFour(view4);
                break;
        }
        return holder;
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the bean at this position; each case's cast relies on it matching the
        // type the holder was created for.
        int type = getItemViewType(position);
        HouseListBean houseListBean = null;
        switch (type) {
            case 0:
                houseListBean = mData.get(position);
                ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                if (houseListBean != null) {
                    viewHolderOne.buildingNameTV.setText(houseListBean.name);
                    // For min_acreage 89 and max_acreage 140 this reads "面积：89-140㎡".
                    viewHolderOne.areaTV.setText("面积：" + houseListBean.min_acreage + "-" + houseListBean.max_acreage + "㎡");
                    // A positive price is truncated to whole units, so 12345.8 shows "12345元/㎡";
                    // zero or negative shows the pending-price text instead.
                    if (houseListBean.average_price > 0) {
                        viewHolderOne.priceTV.setText((int)houseListBean.average_price+"元/㎡");
                    } else {
                        viewHolderOne.priceTV.setText("均价待定");
                    }
                    viewHolderOne.keyWordTV.setText(houseListBean.keywords);
                    viewHolderOne.locationTV.setText(houseListBean.areaName);

                    GlideImageUtils.LoadImage(context, houseListBean.thumbnailurl, viewHolderOne.buildingImgIV);

                    // Both branches set visibility so a recycled row never keeps the label state
                    // of the bean it showed before; only the value 1 shows the label.
                    if (houseListBean.hot_status == 1) {
                        viewHolderOne.hotLabelTV.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderOne.hotLabelTV.setVisibility(View.GONE);
                    }

                    if(houseListBean.sale_status == 1) {
                        viewHolderOne.onSellTV.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderOne.onSellTV.setVisibility(View.GONE);
                    }
                }
                break;

            case 1:
                houseListBean = mData.get(position);
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                // The banner image is loaded only for a non-null, non-empty URL.
                if (houseListBean != null && houseListBean.ad_imgurl != null && !houseListBean.ad_imgurl.isEmpty()) {
                    GlideImageUtils.LoadImage(context, houseListBean.ad_imgurl, viewHolderTwo.adIV);
                }
                break;

            case 2:
                houseListBean = mData.get(position);
                ViewHolderThree viewHolderThree = (ViewHolderThree) holder;
                if (houseListBean != null) {
                    viewHolderThree.activeTitleTV.setText(houseListBean.img_title);
                    if (houseListBean.ad_imgurl != null && !houseListBean.ad_imgurl.isEmpty()) {
                        GlideImageUtils.LoadImage(context, houseListBean.ad_imgurl, viewHolderThree.activeImgIV);
                    }
                }
                break;

            case 3:
                houseListBean = mData.get(position);
                ViewHolderFour viewHolderFour = (ViewHolderFour) holder;
                if (houseListBean != null) {
                    viewHolderFour.houseNameTV.setText(houseListBean.name);

                    viewHolderFour.locationTV.setText("地址："+houseListBean.address);
                    if (houseListBean.average_price > 0) {
                        viewHolderFour.averagePriceTV.setText((int)houseListBean.average_price+"元/㎡");
                    } else {
                        viewHolderFour.averagePriceTV.setText("均价待定");
                    }
                    GlideImageUtils.LoadImage(context,houseListBean.thumbnailurl,viewHolderFour.houseImgIV);
                }
                break;
        }
        // Copied to a final local so the anonymous listener can capture it; it is null only when
        // the list entry itself is null.
        final HouseListBean finalHouseListBean = houseListBean;
        // A new click handler replaces the old one on each bind, so a recycled row always reports
        // its current bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onItemClick(finalHouseListBean);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        int subType = mData.get(position).type;
        int status = mData.get(position).recommend_status;

        // recommend_status 1 overrides type: a bean with recommend_status 1 and type 2 becomes
        // TYPE_4, not TYPE_2.
        int resultType;
        // 根据请求结果添加条目类型
        if (status == 1) {
            resultType = TYPE_4;
        } else if (subType == 1) {
            resultType = TYPE_1;
        } else if (subType == 2) {
            resultType = TYPE_2;
        } else if (subType == 3) {
            resultType = TYPE_3;
        } else {
            // The base RecyclerView.Adapter implementation returns 0, so any other type value
            // falls back to the TYPE_1 listing layout.
            resultType = super.getItemViewType(position);//默认item类型
        }
        return resultType;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be created before data loads.
        return mData == null ? 0 : mData.size();
    }


    /**
     * Holds the listing card views; the hot and on-sale labels are toggled per bean in
     * onBindViewHolder.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder {
        private TextView buildingNameTV, areaTV, keyWordTV, priceTV, locationTV;
        private ImageView buildingImgIV;
        private TextView hotLabelTV,onSellTV;

        public ViewHolderOne(View view) {
            super(view);
            buildingNameTV = view.findViewById(R.id.building_name_tv);
            areaTV = view.findViewById(R.id.area_tv);
            keyWordTV = view.findViewById(R.id.key_word_tv);
            priceTV = view.findViewById(R.id.price_tv);
            locationTV = view.findViewById(R.id.location_tv);
            buildingImgIV = view.findViewById(R.id.building_img_iv);
            hotLabelTV = view.findViewById(R.id.hot_label_tv);
            onSellTV = view.findViewById(R.id.sell_label_tv);

        }
    }

    class ViewHolderTwo extends RecyclerView.ViewHolder {
        private ImageView adIV;

        public ViewHolderTwo(View view) {
            super(view);
            adIV = view.findViewById(R.id.ad_iv);
        }
    }

    class ViewHolderThree extends RecyclerView.ViewHolder {
        private TextView activeTitleTV;
        private ImageView activeImgIV;

        public ViewHolderThree(View view) {
            super(view);
            activeTitleTV = view.findViewById(R.id.active_title_tv);
            activeImgIV = view.findViewById(R.id.active_iv);
        }
    }

    /**
     * Recommended-house card; its location view id is the same as in ViewHolderOne but is found in
     * a different layout.
     */
    class ViewHolderFour extends RecyclerView.ViewHolder {
        private TextView houseNameTV, averagePriceTV, locationTV;
        private ImageView houseImgIV;

        public ViewHolderFour(View view) {
            super(view);
            houseNameTV = view.findViewById(R.id.house_name_tv);
            houseImgIV = view.findViewById(R.id.house_photo_iv);
            averagePriceTV = view.findViewById(R.id.average_price_tv);
            locationTV = view.findViewById(R.id.location_tv);

        }
    }
}
