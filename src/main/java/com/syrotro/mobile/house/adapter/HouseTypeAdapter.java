/*
 * Lists house types as an image and a name per HouseTypeBean and reports taps on a row to a
 * listener. Binding fills the row from the bean at its position and installs a click handler
 * holding that bean; the handler reads the listener only when tapped, so setListener can be called
 * before or after data is bound. setmData swaps the list and redraws every row.
 */
package com.syrotro.mobile.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.house.bean.HouseTypeBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

public class HouseTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HouseTypeBean> mData;
    public HouseTypeAdapter(Context context, List<HouseTypeBean> mData){
        this.context = context;
        this.mData = mData;
    }

    /**
     * Replaces the list reference rather than copying it; null is allowed and gives zero rows.
     */
    public void setmData(List<HouseTypeBean> mData){
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.house_type_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HouseTypeBean bean = mData.get(position);
        // A null entry is skipped entirely, including the click handler.
        if(bean != null){
            MyViewHolder myHolder = (MyViewHolder) holder;
            myHolder.houseTypeTV.setText(bean.type_name);
            GlideImageUtils.LoadImage(context,bean.type_imgurl,myHolder.houseTypeIV);

            // Replaced on every bind so a recycled row always reports the bean now at its
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   if(listener != null){
                       listener.onTypeItemClick(bean);
                   }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    // 条目点击事件
    public interface OnTypeItemClickListener{
        void onTypeItemClick(HouseTypeBean houseTypeBean);
    }
    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    OnTypeItemClickListener listener;
    public void setListener(OnTypeItemClickListener listener){
        this.listener = listener;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView houseTypeIV;
        private TextView houseTypeTV;
        public MyViewHolder(View view){
            super(view);
            houseTypeIV = view.findViewById(R.id.house_type_iv);
            houseTypeTV = view.findViewById(R.id.house_type_tv);
        }
    }
}
