/*
 * Fills a RecyclerView from the data list of the RecyclerAdapter base class, using its inflater
 * and context. Each item's type picks the row: 0 is a title row showing the item's key, and 1 is a
 * row of up to four service entries taken from a SingleBlockService. Each entry shows its name,
 * loads its icon from the static base url with a placeholder, and opens the entry's link in
 * WebServiceActivity when the icon is tapped.
 */
package com.syrotro.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotro.mobile.activity.WebServiceActivity;
import com.syrotro.mobile.entrys.BaseServeBean;
import com.syrotro.mobile.entrys.ServeBean;
import com.syrotro.mobile.entrys.SingleBlockService;
import com.syrotro.mobile.https.GlideUtils;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;

import java.util.List;

/**
 * 说明 ： 服务列表适配器,包含标题行和每行最多四个服务入口
 */

public class ServiceAdapter extends RecyclerAdapter<BaseServeBean> {


    public ServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType other than 0 or 1 leaves this null, and null is what is returned.
        RecyclerView.ViewHolder holder = null;
        View view ;
        switch (viewType) {
            case 0:
                view = mLayoutInflater.inflate(R.layout.item_serve_0, parent, false);
                holder = new ViewHolderTitle(view);
                break;
            case 1:
                view = mLayoutInflater.inflate(R.layout.item_serve_1, parent, false);
                holder = new ViewHolderContent(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderTitle) {
            ViewHolderTitle titleHolder = (ViewHolderTitle) holder;
            BaseServeBean baseServeBean = data.get(position);
            titleHolder.tvServeTitle.setText(baseServeBean.key);
        } else if(holder instanceof ViewHolderContent){
            // Relies on every type-1 item being a SingleBlockService. Any other class throws here.
            SingleBlockService singleBlockService = (SingleBlockService) data.get(position);
            ViewHolderContent contentServiceHolder=(ViewHolderContent)holder;
            contentServiceHolder.setServeBean(singleBlockService);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type field picks the layout in onCreateViewHolder, so it has to be 0 or
        // 1.
        return data.get(position).type;
    }


    public class ViewHolderTitle extends RecyclerView.ViewHolder {
        TextView tvServeTitle;
        public ViewHolderTitle(View rootView) {
            super(rootView);
            tvServeTitle = (TextView) rootView.findViewById(R.id.tv_serve_title);
        }
    }


    public class ViewHolderContent extends RecyclerView.ViewHolder {
        ImageView ivOne,ivTwo,ivThree,ivFour;
        TextView tvOne,tvTwo,tvThree,tvFour;
        LinearLayout llOne,llTwo,llThree,llFour;

        public ViewHolderContent(View itemView) {
            super(itemView);
            ivOne=(ImageView)itemView.findViewById(R.id.iv_one);
            tvOne=(TextView)itemView.findViewById(R.id.tv_one);
            llOne=(LinearLayout)itemView.findViewById(R.id.ll_one);

            ivTwo=(ImageView)itemView.findViewById(R.id.iv_two);
            tvTwo=(TextView)itemView.findViewById(R.id.tv_two);
            llTwo=(LinearLayout)itemView.findViewById(R.id.ll_two);

            ivThree=(ImageView)itemView.findViewById(R.id.iv_three);
            tvThree=(TextView)itemView.findViewById(R.id.tv_three);
            llThree=(LinearLayout)itemView.findViewById(R.id.ll_three);

            ivFour=(ImageView)itemView.findViewById(R.id.iv_four);
            tvFour=(TextView) itemView.findViewById(R.id.tv_four);
            llFour=(LinearLayout)itemView.findViewById(R.id.ll_four);
        }

        public void setServeBean(SingleBlockService bean){
            // Fills the slots in order. For example, a list of size 2 shows slots one and two and
            // hides three and four. Entries past the fourth are not shown.
            List<ServeBean> list=bean.list;
            int listSize=list.size();
            showMessage(tvOne,ivOne,llOne,listSize>0?list.get(0):null);
            showMessage(tvTwo,ivTwo,llTwo,listSize>1?list.get(1):null);
            showMessage(tvThree,ivThree,llThree,listSize>2?list.get(2):null);
            showMessage(tvFour,ivFour,llFour,listSize>3?list.get(3):null);
        }

        /**
         * Holders are recycled, so every bind sets visibility, text, image and listener again for
         * a slot that has a bean.
         */
        private void showMessage(TextView tv, ImageView iv, LinearLayout linearLayout, final ServeBean bean) {
            if(bean!=null){
                linearLayout.setVisibility(View.VISIBLE);
                tv.setText(bean.name);
                // checkSeparator is applied to the icon path before it is joined to the static
                // base url.
                String serverIconAddress = UrlUtil.getStaticUrl(context) + StringUrlUtil.checkSeparator(bean.icon);
                GlideUtils.loadImage(context, serverIconAddress, iv, R.mipmap.mybaoliao_default);
                // Only the icon responds to taps, not the label or the slot container. The
                // listener captures this bind's bean, so a recycled holder opens the right link.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebServiceActivity.openWebWindowByContent(context,bean.link,bean.name);
                    }
                });
            }else{
                // INVISIBLE keeps the empty slot's space in the row. Its old text and image are
                // left in place but cannot be seen.
                linearLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

}
