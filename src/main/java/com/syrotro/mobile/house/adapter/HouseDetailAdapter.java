/*
 * Shows a list of HouseEvaluateBean entries, one text row each, joining the entry's title and
 * content. The list given to the constructor or to setmData is kept by reference and read on every
 * bind and count, so edits to it only appear after a notify call such as the one in setmData.
 */
package com.syrotro.mobile.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrotro.mobile.house.bean.HouseEvaluateBean;
import com.syrotro.mobile.news.R;

import java.util.List;

public class HouseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HouseEvaluateBean> mData;
    public HouseDetailAdapter(Context context, List<HouseEvaluateBean> mData){
        this.context = context;
        this.mData = mData;
    }

    /**
     * Swaps in a new list and redraws every row; a null list is allowed and gives zero rows
     * through getItemCount.
     */
    public void setmData(List<HouseEvaluateBean> houseDetailBeans){
        this.mData = houseDetailBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.house_detail_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        HouseEvaluateBean bean = mData.get(position);
        // For title "Floors" and content "18" the row reads "Floors: 18".
        myHolder.detail_tv.setText(bean.title+": "+bean.content);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView detail_tv;
        public MyViewHolder(View view){
            super(view);
            detail_tv = view.findViewById(R.id.house_detail_tv);
        }
    }
}
