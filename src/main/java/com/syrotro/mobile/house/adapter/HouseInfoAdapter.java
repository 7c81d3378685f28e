/*
 * Inflates the house info row layout for each HouseInfoBean entry and caches the row's title,
 * time, comment count, read count and image views in a holder. The row count follows the list
 * given to the constructor, the only place the list is supplied, with null counting as zero rows.
 */
package com.syrotro.mobile.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.house.bean.HouseInfoBean;
import com.syrotro.mobile.news.R;

import java.util.List;

public class HouseInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HouseInfoBean> mData;
    public HouseInfoAdapter(Context context, List<HouseInfoBean> mData){
        this.context = context;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.house_info_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than failing, so the adapter can be built before data
        // arrives.
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView infoTitleTV,infoTimeTV,infoCommentTV,infoReadNumTV;
        private ImageView infoImgIV;
        /**
         * Views are looked up once per inflated row and reused when the row is recycled.
         */
        public MyViewHolder(View view){
            super(view);
            infoTitleTV = view.findViewById(R.id.info_title_tv);
            infoTimeTV = view.findViewById(R.id.info_time_tv);
            infoCommentTV = view.findViewById(R.id.info_comment_num_tv);
            infoReadNumTV = view.findViewById(R.id.info_read_num_tv);
            infoImgIV = view.findViewById(R.id.info_img_iv);
        }
    }
}
