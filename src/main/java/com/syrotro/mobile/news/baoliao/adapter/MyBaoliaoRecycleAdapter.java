/*
 * Lists the member's own submitted reports, one row per BaoliaoBean, with the first attachment
 * thumbnail, review state, reply state, content, location, and like and comment counts. Each bind
 * attaches a click handler to the reply text. That handler opens EditorAnswerActivity with the
 * bean as an extra. Each bind also attaches row click and long-click handlers that forward to the
 * OnItemClickListener. The owner sets that listener with setOnItemClickListener, and after setData
 * it notifies the adapter so the new list is drawn.
 */
package com.syrotro.mobile.news.baoliao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.entrys.BaoliaoBean;
import com.syrotro.mobile.https.GlideUtils;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.ReadNoPicMode;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.activity.EditorAnswerActivity;

import java.util.List;

public class MyBaoliaoRecycleAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<BaoliaoBean> mData;
    Context context;

    //只是构造器，为Data赋值
    public MyBaoliaoRecycleAdapter(Context context, List<BaoliaoBean> data) {
        this.mData = data;
        this.context = context;
    }

    /**
     * Only swaps the list reference and makes no notify call, so the caller must trigger the
     * redraw.
     */
    public void setData( List<BaoliaoBean> data){
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_baoliao_mine_status, viewGroup, false);

        return new ViewHolderOne(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolderOne one = (ViewHolderOne) viewHolder;
        // Declared final so the reply-text click handler can capture this row's bean.
        final BaoliaoBean bean = mData.get(i);
        one.publish_time.setText(bean.createTime);
        // Base prefix that the attachment's relative thumbnail path is joined to.
        String staticUrl = UrlUtil.getStaticUrl(context);
        // Only the first attachment is shown. Every branch sets some image, so a recycled row
        // never keeps an earlier row's thumbnail.
        if (bean.attachList != null && bean.attachList.size() > 0) {
            String path = bean.attachList.get(0).thumbnailUrl;
            String cutpath = StringUrlUtil.checkSeparator(path);
            // In no-picture reading mode the default image replaces the network load entirely.
            if(ReadNoPicMode.isReadNoPicMode(context)){
                one.publish_img.setImageResource(R.mipmap.mybaoliao_default);
            }else {
                GlideUtils.loadImage2(context, (staticUrl + cutpath), one.publish_img, R.mipmap.mybaoliao_default);
            }
        } else {
            one.publish_img.setImageResource(R.mipmap.zhibo_large_default);
        }
        // Exactly one of the two review badges is visible: status 1 shows the passed badge, and
        // any other value shows the in-review badge.
        if (bean.shStatus == 1) {//审核完成
            one.tab_pass.setVisibility(View.VISIBLE);
            one.tab_process.setVisibility(View.GONE);
        } else {
            one.tab_pass.setVisibility(View.GONE);
            one.tab_process.setVisibility(View.VISIBLE);
        }
        // With answerStatus 1 the text becomes a label for the editor's reply. Otherwise the text
        // is emptied, which also clears a label left over from a recycled row.
        if (bean.answerStatus == 1) {//小编已回复
            one.scan_recall.setText("查看小编回复");
            one.scan_recall.setClickable(false);
        } else {
            one.scan_recall.setText("");
            one.scan_recall.setClickable(true);
        }
        // The listener is set on every bind, whatever the answer status. Because putExtra takes
        // the bean directly under "baoliaobean", BaoliaoBean must be Serializable or Parcelable
        // for this to compile.
        one.scan_recall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,EditorAnswerActivity.class);
                intent.putExtra("baoliaobean", bean);
                context.startActivity(intent);
            }
        });
        one.tv_content.setText(bean.content);
        // A null or empty location hides the address view so the row collapses. Otherwise the view
        // is made visible again, since a recycled row may have hidden it.
        if (bean.locationStr == null || bean.locationStr.equals("")) {
            one.user_address.setVisibility(View.GONE);
        } else {
            one.user_address.setVisibility(View.VISIBLE);
            one.user_address.setText(bean.locationStr);
        }
        // A zero count shows as blank rather than "0"; for example, goodCount 12 shows "12" and
        // goodCount 0 shows "".
        one.tv_good_count.setText(bean.goodCount == 0 ? "" : "" + bean.goodCount);
        one.tv_comment_count.setText(bean.commentCount == 0 ? "" : "" + bean.commentCount);
        one.iv_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        one.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Row handlers are reattached on every bind so they carry the position from this bind.
        onItemEventClick(one);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //最简单的OneViewHolder
    class ViewHolderOne extends RecyclerView.ViewHolder {
        public TextView publish_time, user_address, scan_recall, tv_content, tv_good_count, tv_comment_count;
        public ImageView publish_img, tab_pass, tab_process, iv_good, iv_comment;

        public ViewHolderOne(View itemView) {
            super(itemView);
            publish_time = (TextView) itemView.findViewById(R.id.publish_time);
            publish_img = (ImageView) itemView.findViewById(R.id.publish_img);
            tab_pass = (ImageView) itemView.findViewById(R.id.tab_pass);
            tab_process = (ImageView) itemView.findViewById(R.id.tab_process);
            scan_recall = (TextView) itemView.findViewById(R.id.scan_recall);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            user_address = (TextView) itemView.findViewById(R.id.user_address);
            iv_comment = (ImageView) itemView.findViewById(R.id.iv_comment);
            iv_good = (ImageView) itemView.findViewById(R.id.iv_good);
            tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
            tv_good_count = (TextView) itemView.findViewById(R.id.tv_good_count);
        }
    }

    /**
     * Callback the hosting screen implements to react to row taps and long presses.
     */
    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
        void OnItemLongClick(View v, int position);
    }

    //setOnItemClickListener
    OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //ItemClick的相应事件，在需要的时候调用---就是点击跳转监听
    protected void onItemEventClick(final RecyclerView.ViewHolder holder) {

        // The position is read once here and fixed into both listeners, so a tap reports the
        // position the row had when it was last bound.
        final int position = holder.getLayoutPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClick(view,position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemClickListener.OnItemLongClick(view,position);
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // Default single view type, since all rows share one layout.
        return super.getItemViewType(position);
    }
}
