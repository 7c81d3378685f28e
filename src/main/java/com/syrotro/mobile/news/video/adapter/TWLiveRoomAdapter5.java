/*
 * Shows a live image-and-text feed in a single layout: every entry, whatever its type, is inflated
 * from item_live_news_list2 into one holder class. Each bind fills the anchor name, date, circular
 * avatar and text. It then checks the first attachment and shows either a tappable picture for
 * attachment type "3" or the MDPlayer view for type "5". getItemCount treats a null mData as
 * empty. setList and setmData only swap the reference, so callers must notify the RecyclerView
 * themselves.
 */
package com.syrotro.mobile.news.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mediaPlayer.mdplayer.MDPlayer;
import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.news.AttachListBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.utils.GlideImageUtils;
import com.syrotro.mobile.utils.ToastUtils;

import java.util.List;

/**
 * Description:图文直播
 */

public class TWLiveRoomAdapter5 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    public List<RecycleCommentNewsBean> mData;

    public static final int TYPE_ONE = 1;//文字评论
    public static final int TYPE_TWO = 2;//图文评论
    public static final int TYPE_THREE = 3;//文章图片
    public static final int TYPE_FOUR = 4;//来自直播
    public static final int TYPE_FIVE = 5;//滚动播报
    private String id;

    /**
     * Receives row clicks through onItemEventClick, which calls it without a null check.
     */
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Leaves mData null, so no rows appear until a list is supplied.
     */
    public TWLiveRoomAdapter5(Context context) {
        this.context = context;
    }

    public TWLiveRoomAdapter5(Context context, List<RecycleCommentNewsBean> data, String id) {
        this.mData = data;
        this.context = context;
        this.id = id;
    }

    public void setList(List<RecycleCommentNewsBean> list) {
        this.mData = list;
    }

    public List<RecycleCommentNewsBean> getmData() {
        return mData;
    }

    public void setmData(List<RecycleCommentNewsBean> mData) {
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No getItemViewType override exists here, so every row gets the default view type and
        // this one layout; viewType is not read.
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_news_list2, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolderFour(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderFour viewHolderFour = (ViewHolderFour) holder;
        // creator and attachList must be non-null for every entry; both are dereferenced without
        // checks.
        RecycleCommentNewsBean beanFour = mData.get(position);
        String staticUrl = UrlUtil.getStaticUrl(context);
        viewHolderFour.live_anchorName.setText(beanFour.creator.getName());
        viewHolderFour.live_date.setText(beanFour.createTime);
        // The avatar path is joined to the static base before loading. With no path, no load is
        // started in this bind.
        if (beanFour.creator.getImgUrl() != null && !beanFour.creator.getImgUrl().equals("")) {
            String imgUrl = beanFour.creator.getImgUrl();
            GlideImageUtils.LoadCircleImage(context, staticUrl + StringUrlUtil.checkSeparator(imgUrl), viewHolderFour.liver_image);
        }

        viewHolderFour.live_content.setText(beanFour.content);

        //图片或视频
        List<AttachListBean> attachListBeanLists = beanFour.attachList;
        // Only the first attachment is shown. Both views are hidden first, so a recycled
        // holder shows nothing from an earlier item.
        viewHolderFour.live_content_pic.setVisibility(View.GONE);
        viewHolderFour.live_content_pic.setOnClickListener(null);
        viewHolderFour.player.setVisibility(View.GONE);
        if (attachListBeanLists.size() > 0) {
            AttachListBean listBean = attachListBeanLists.get(0);
            // A null attachment type, or any value other than "3" or "5", leaves both media views
            // hidden.
            if (listBean.getType() != null) {
                if (listBean.getType().equals("3")) {//图片格式
                    viewHolderFour.live_content_pic.setVisibility(View.VISIBLE);
                    // The picture address is used exactly as getFullUrl returns it, with no static
                    // base prefix. The viewer receives the same address.
                    final String fullUrl = listBean.getFullUrl();
                    GlideImageUtils.LoadImage(context, fullUrl, viewHolderFour.live_content_pic);
                    viewHolderFour.live_content_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A short toast is shown before NewsPhotoViewActvity opens with the
                            // address in the PHOTO_URL extra.
                            ToastUtils.showShort(context, "点击查看图片");
                            Intent intent = new Intent(context, NewsPhotoViewActvity.class);
                            intent.putExtra("PHOTO_URL", fullUrl);
                            context.startActivity(intent);
                        }
                    });
                } else if (listBean.getType().equals("5")) {//视频格式
                    // The player is made visible and set to fitXY scaling before the remaining
                    // player calls and the source address are applied.
                    viewHolderFour.player.setVisibility(View.VISIBLE);
                    viewHolderFour.player.setScaleType("fitXY");
                    viewHolderFour.player.a((CharSequence) "图文直播");
                    viewHolderFour.player.d(true);
                    viewHolderFour.player.e(false);
                    final String fullUrl = "http://media.example/sample_video.mp4";
                    viewHolderFour.player.a(fullUrl);
                }

            }


        }


    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * One holder for every row: avatar, content picture, anchor name, date, text, and the player
     * found under view_super_player.
     */
    class ViewHolderFour extends RecyclerView.ViewHolder {
        public ImageView liver_image,live_content_pic;
        public TextView  live_anchorName,live_date;
        public TextView live_content;
        public MDPlayer player;

        public ViewHolderFour(View itemView) {
            super(itemView);

            liver_image = (ImageView) itemView.findViewById(R.id.liver_image);
            live_content_pic = (ImageView) itemView.findViewById(R.id.live_content_pic);
            live_anchorName = (TextView) itemView.findViewById(R.id.live_anchorName);
            live_date = (TextView) itemView.findViewById(R.id.live_date);
            live_content = (TextView) itemView.findViewById(R.id.live_content);
            player = (MDPlayer) itemView.findViewById(R.id.view_super_player);
        }
    }

    /**
     * Replaces the row's click listener so it reports the position this holder was bound to. The
     * stored listener must be set before a tap.
     */
    protected void onItemEventClick(RecyclerView.ViewHolder helper, final int position) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, position);
            }
        });
    }

    /**
     * Callback that receives the tapped row view and the position captured when its listener was
     * installed.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
