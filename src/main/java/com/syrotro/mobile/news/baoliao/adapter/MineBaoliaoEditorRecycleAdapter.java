/*
 * Shows a reply thread as a list of rows, one per AnswerBean, each with its time, text and two
 * labels naming who speaks and who is addressed. The owner builds it with the list and may call
 * setLogo before binding, so that rows of type "1" can load the member's round avatar.
 * RecyclerView then drives it through onCreateViewHolder, onBindViewHolder and getItemCount. Every
 * row uses the same layout and the same holder type.
 */
package com.syrotro.mobile.news.baoliao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.model.AnswerBean;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

public class MineBaoliaoEditorRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Backing list, held by reference: getItemCount and onBindViewHolder read it directly, so
     * changes to it appear once the owner notifies the adapter.
     */
    private List<AnswerBean> mData;
    private Context context;
    /**
     * Avatar path appended to the static URL base for rows of type "1"; it is unset until setLogo
     * is called.
     */
    private String memberlogo;
    //只是构造器，为Data赋值
    public MineBaoliaoEditorRecycleAdapter(Context context, List<AnswerBean> data) {
        this.mData = data;
        this.context = context;
    }

    public void setLogo(String memberlogo){
        this.memberlogo = memberlogo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,final int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.answer_item, viewGroup, false);

        return new ViewHolderOne(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns ViewHolderOne.
        ViewHolderOne one = (ViewHolderOne) viewHolder;
        AnswerBean answerBean = mData.get(i);
        one.publish_time.setText(answerBean.createTime);
        one.content.setText(answerBean.content);
        // Type "1" marks the member's own message, so the labels read me to editor and the avatar
        // is loaded from the static base joined with memberlogo.
        if (answerBean.answerType.equals("1")) {
            one.somebody.setText("我");
            one.otherbody.setText("小编");
            String staticUrl = UrlUtil.getStaticUrl(context);
            GlideImageUtils.LoadCircleImage(context, staticUrl + memberlogo,one.photo);
        } else if (answerBean.answerType.equals("0")) {
            one.somebody.setText("小编");
            one.otherbody.setText("我");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //最简单的OneViewHolder
    class ViewHolderOne extends RecyclerView.ViewHolder {
        public ImageView photo;
        public TextView publish_time,content, somebody, otherbody;
        public ViewHolderOne(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            publish_time = (TextView) itemView.findViewById(R.id.publish_time);
            content = (TextView) itemView.findViewById(R.id.content);
            somebody = (TextView) itemView.findViewById(R.id.somebody);
            otherbody = (TextView) itemView.findViewById(R.id.otherbody);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, which matches the single layout used in onCreateViewHolder.
        return super.getItemViewType(position);
    }

}
