/*
 * Shows supporting facilities of a house as an icon and a name per HouseSupportBean, loading the
 * icon from support_url through GlideImageUtils. The list comes only from the constructor and is
 * read by reference on each bind and count.
 */
package com.syrotro.mobile.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.house.bean.HouseSupportBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

public class HouseSupportingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HouseSupportBean> mData;
    /**
     * The list may be null, which getItemCount reports as zero rows.
     */
    public HouseSupportingAdapter(Context context, List<HouseSupportBean> mData){
        this.context = context;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.house_supporting_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HouseSupportBean houseSupportBean = mData.get(position);
        // Null entries are skipped rather than dereferenced.
        if(houseSupportBean != null){
            MyViewHolder myViewHolder = (MyViewHolder)holder;

            myViewHolder.houseSupportingTV.setText(houseSupportBean.support_name);
            GlideImageUtils.LoadImage(context,houseSupportBean.support_url,myViewHolder.houseSupportingIV);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView houseSupportingIV;
        private TextView houseSupportingTV;
        /**
         * Views are looked up once per inflated row and reused when the row is recycled.
         */
        public MyViewHolder(View view){
            super(view);
            houseSupportingIV = view.findViewById(R.id.house_supporting_iv);
            houseSupportingTV = view.findViewById(R.id.house_supporting_tv);
        }
    }
}
