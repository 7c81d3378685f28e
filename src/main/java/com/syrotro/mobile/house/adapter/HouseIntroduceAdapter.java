/*
 * Lists HouseEvaluateBean entries as pairs of title and detail text. Unlike HouseDetailAdapter's
 * setter, setmData here appends to the list held since construction, so rows accumulate with each
 * call and the constructor's list grows in place.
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

public class HouseIntroduceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HouseEvaluateBean> mData;

    /**
     * The list is kept by reference; later setmData calls add to this same list.
     */
    public HouseIntroduceAdapter(Context context, List<HouseEvaluateBean> houseDetailBeans) {
        this.context = context;
        this.mData = houseDetailBeans;
    }

    /**
     * Appends every new entry to the current list, then redraws all rows; the held list must be
     * non-null and support addAll, or this throws.
     */
    public void setmData(List<HouseEvaluateBean> houseDetailBeans) {
        this.mData.addAll(houseDetailBeans);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.introduce_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HouseEvaluateBean introduceBean = mData.get(position);
        // Null entries are skipped rather than dereferenced.
        if(introduceBean != null){
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            myViewHolder.introduceTitleTV.setText(introduceBean.title);
            myViewHolder.introduceDetailTV.setText(introduceBean.content);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView introduceTitleTV;
        private TextView introduceDetailTV;
        public MyViewHolder(View view) {
            super(view);
            introduceTitleTV = view.findViewById(R.id.introduce_title_tv);
            introduceDetailTV = view.findViewById(R.id.introduce_detail_tv);
        }
    }
}
