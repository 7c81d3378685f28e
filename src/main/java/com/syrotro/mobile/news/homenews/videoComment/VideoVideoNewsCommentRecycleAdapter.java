/*
 * Feeds a RecyclerView of comments on a video news item. Each RecycleCommentNewsBean in mData is
 * mapped by its type string to one of four rows: a hot-comments header, a latest-comments header,
 * a plain comment row, or a comment row that also quotes the comment it replies to. Binding a
 * comment row fills the name, time, content and avatar, then calls getCommentInfo to fetch the
 * like count and like status from the server, and wires the like icon to addGoodComment. Tapping
 * comment text builds a VideoCommDialogPresenter for that comment and stores it in mCommPresenter.
 * The inner CommDialogClass then shows or hides whichever presenter mCommPresenter currently
 * holds.
 */
package com.syrotro.mobile.news.homenews.videoComment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.GoodCommentModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

/**
 * 视频新闻评论内容的适配器
 */

public class VideoVideoNewsCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The four view-type codes are returned by getItemViewType and switched on in both
     * onCreateViewHolder and onBindViewHolder. Codes 1 to 4 correspond to the bean type strings
     * "1" to "4".
     */
    public final static int TYPE_ONE = 1;//热门评论的标签
    public final static int TYPE_TWO = 2;//最新评论的标签
    public final static int TYPE_THREE = 3;//评论回复的内容item
    public final static int TYPE_FOUR = 4;//带有转载的评论的内容item
    protected Context context;
    /**
     * Can be null, and getItemCount treats null as an empty list. getItemViewType and
     * onBindViewHolder index into it directly, so they are only reached when it holds rows.
     */
    public List<RecycleCommentNewsBean> mData; //评论的数据源
    protected OnItemClickListener onItemClickListener;
    /**
     * Only the three-argument constructor sets this. With the one-argument constructor it stays
     * null, and comment taps create a presenter but skip showing it.
     */
    ICommDialogView mCommDialogView = null; //评论对话框对象
    /**
     * Replaced on every tap on comment text. CommDialogClass reads it when called, so show and
     * hide always act on the presenter from the most recent tap.
     */
    VideoCommDialogPresenter mCommPresenter = null; //视频详情的评论对话框

    /**
     * 条目的点击事件
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);

        void OnItemLongClick(View view, int position);
    }

    /**
     * Swaps the list reference only and does not notify the RecyclerView. The caller must trigger
     * a notify call for the new rows to appear.
     */
    public void setList(List<RecycleCommentNewsBean> mData1) {
        this.mData = mData1;

    }

    /**
     * 条目的点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Leaves newsId and mCommDialogView null, so taps on comment text open no dialog with this
     * constructor.
     */
    public VideoVideoNewsCommentRecycleAdapter(Context context) {
        this.context = context;
    }


    /**
     * Creating CommDialogClass here is what lets the click handlers in onBindViewHolder actually
     * show a dialog.
     */
    public VideoVideoNewsCommentRecycleAdapter(Context context, List<RecycleCommentNewsBean> items, String newsId) {
        super();
        this.mData = items;
        this.context = context;
        this.newsId = newsId;
        mCommDialogView = new CommDialogClass();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType outside the four codes. getItemViewType only ever returns
        // those four, so the adapter's own mapping never produces that case.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case TYPE_ONE:
                view = LayoutInflater.from(context).inflate(R.layout.new_comment_type_tag, parent, false);
                viewHolder = new ViewHolderOne(view);
                break;
            case TYPE_TWO:
                view = LayoutInflater.from(context).inflate(R.layout.new_comment_type_tag2, parent, false);
                viewHolder = new ViewHolderTwo(view);
                break;
            case TYPE_THREE:
                view = LayoutInflater.from(context).inflate(R.layout.news_comment_item2, parent, false);
                viewHolder = new ViewHolderThree(view);
                break;
            case TYPE_FOUR:
                view = LayoutInflater.from(context).inflate(R.layout.news_comment_item, parent, false);
                viewHolder = new ViewHolderFour(view);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            // Header rows only show a fixed string resource and read nothing from the bean.
            case TYPE_ONE:
                ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                viewHolderOne.comment_tag.setText(context.getResources().getString(R.string.hot_comment));
                break;
            case TYPE_TWO:
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                viewHolderTwo.comment_tag.setText(context.getResources().getString(R.string.new_comment));
                break;
            case TYPE_THREE:
                final ViewHolderThree viewHolderThree = (ViewHolderThree) holder;
                final RecycleCommentNewsBean bean = mData.get(position);
                String staticIp = UrlUtil.getStaticUrl(context);
                viewHolderThree.comment_nickname.setText(bean.creator.getName());
                viewHolderThree.publish_time.setText(bean.createTime);
                // The avatar is reset before loading because a recycled holder still shows the
                // previous row's image. An empty imgUrl would otherwise leave that stale avatar in
                // place.
                viewHolderThree.comment_photo.setImageResource(R.mipmap.avatar);//先设置默认图片
                String currentDisplayImgUrl = mData.get(position).creator.getImgUrl();
                viewHolderThree.comment_photo.setTag(currentDisplayImgUrl);
                //设置头像
                if (bean.creator.getImgUrl() == null || bean.creator.getImgUrl().equals("")) {
                } else {
                    String avatarurl = bean.creator.getImgUrl();
                    if (currentDisplayImgUrl.equals(viewHolderThree.comment_photo.getTag())) {
                        GlideImageUtils.LoadCircleImage(context, staticIp + StringUrlUtil.checkSeparator(avatarurl), viewHolderThree.comment_photo);

                    }
                }
                viewHolderThree.publish_content.setText(bean.content);
                // The bean's goodCount is only a first value. getCommentInfo overwrites it when
                // its response arrives, and shows a count of zero as empty text.
                viewHolderThree.good_count.setText(bean.goodCount);

                //下载点赞和点赞数
                getCommentInfo(bean.id, viewHolderThree.good_img, viewHolderThree.good_count);
                //点赞的点击事件
                viewHolderThree.good_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       addGoodComment(bean.id , viewHolderThree.good_img , viewHolderThree.good_count) ;
                    }
                });
                //评论条目的点击事件
                viewHolderThree.publish_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh presenter is built for the tapped comment's id and stored before
                        // showCommDialog runs, so CommDialogClass forwards to this one and not to
                        // an earlier one.
                        mCommPresenter = new VideoCommDialogPresenter(context, mCommDialogView, newsId, bean.id);
                        if (mCommDialogView != null) {
                            mCommDialogView.showCommDialog();
                        }
                    }
                });
                break;
            case TYPE_FOUR:
                final ViewHolderFour viewHolderFour = (ViewHolderFour) holder;
                // Binding here is the same as for type three, plus the optional quoted-comment
                // block further down.
                final RecycleCommentNewsBean recommenBeanFour = mData.get(position);
                String staticIpFour = UrlUtil.getStaticUrl(context);
                viewHolderFour.comment_nickname.setText(recommenBeanFour.creator.getName());
                viewHolderFour.publish_time.setText(recommenBeanFour.createTime);
                //先设置默认图片
                viewHolderFour.comment_photo.setImageResource(R.mipmap.avatar);
                String currentDisplayImgUrlFour = mData.get(position).creator.getImgUrl();
                viewHolderFour.comment_photo.setTag(currentDisplayImgUrlFour);
                //设置头像
                if (recommenBeanFour.creator.getImgUrl() == null || recommenBeanFour.creator.getImgUrl().equals("")) {
                } else {
                    String avatarurl = recommenBeanFour.creator.getImgUrl();
                    if (currentDisplayImgUrlFour.equals(viewHolderFour.comment_photo.getTag())) {
                        GlideImageUtils.LoadCircleImage(context, staticIpFour + StringUrlUtil.checkSeparator(avatarurl), viewHolderFour.comment_photo);
                    }
                }
                viewHolderFour.publish_content.setText(recommenBeanFour.content);
                viewHolderFour.good_count.setText(recommenBeanFour.goodCount);

                //下载点赞和点赞数
                getCommentInfo(recommenBeanFour.id, viewHolderFour.good_img, viewHolderFour.good_count);
                //点赞的点击事件
                viewHolderFour.good_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addGoodComment(recommenBeanFour.id , viewHolderFour.good_img , viewHolderFour.good_count);
                    }
                });
                //评论条目的点击事件
                viewHolderFour.publish_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommPresenter = new VideoCommDialogPresenter(context, mCommDialogView, newsId, recommenBeanFour.id);
                        if (mCommDialogView != null) {
                            mCommDialogView.showCommDialog();
                        }
                    }
                });
                //被回复评论的数据
                final RelJson relJson = recommenBeanFour.relJson;
                // The quoted block is shown only when relJson exists and has a non-empty
                // createTime. Setting GONE explicitly matters because a recycled holder may have
                // left the block VISIBLE.
                if (relJson == null || relJson.getCreateTime() == null || relJson.getCreateTime().equals("")) {
                    viewHolderFour.recall_comment_container.setVisibility(View.GONE);
                } else {
                    //设置被回复者的信息
                    viewHolderFour.recall_comment_container.setVisibility(View.VISIBLE);
                    viewHolderFour.re_publish_content.setText(relJson.getContent());
                    viewHolderFour.re_publisher_name.setText(relJson.getCreator().getName());
                    viewHolderFour.re_publish_time.setText(relJson.getCreateTime());
                    // "0" is a placeholder until getCommentInfo for the quoted comment's id
                    // answers below.
                    viewHolderFour.re_good_count.setText("0");
                    //被回复评论者的点赞
                    viewHolderFour.re_good_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Liking the quoted comment uses its own id and the re_ views, so it
                            // updates independently of the outer comment's like state.
                            addGoodComment(relJson.getId() , viewHolderFour.re_good_img , viewHolderFour.re_good_count);
                        }
                    });
                    //下载被回复评论者的点赞和点赞数
                    getCommentInfo(relJson.getId(), viewHolderFour.re_good_img, viewHolderFour.re_good_count);
                    viewHolderFour.re_publish_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the quoted text opens the dialog for the quoted comment's id
                            // rather than the reply's id.
                            mCommPresenter = new VideoCommDialogPresenter(context, mCommDialogView, newsId, relJson.getId());
                            if (mCommDialogView != null) {
                                mCommDialogView.showCommDialog();
                            }
                        }
                    });

                }

                break;


        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    @Override
    // 根据数据的type字段返回条目类型，未知类型按普通评论处理
    public int getItemViewType(int position) {
        String type = mData.get(position).type;
        // Any other value falls back to a plain comment row. For example, "4" gives TYPE_FOUR,
        // while "5" or "" gives TYPE_THREE.
        return type.equals("1") ? TYPE_ONE : type.equals("2") ? TYPE_TWO : type.equals("3") ? TYPE_THREE : type.equals("4") ? TYPE_FOUR : TYPE_THREE;

    }


    /**
     * Routes a whole-row click and long-click to onItemClickListener, using the position fixed
     * when this is called. The listener is dereferenced without a check, so it must be set through
     * setOnItemClickListener before a tap. Returning true from the long click consumes the event,
     * so no plain click follows it.
     */
    protected void onItemEventClick(final RecyclerView.ViewHolder viewHolder,
                                    final int pos) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, pos);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, pos);
                return true;
            }
        });
    }

    /**
     * 热评的布局
     */
    class ViewHolderOne extends RecyclerView.ViewHolder {

        /**
         * Holds only the header text view; the text itself comes from the hot_comment string in
         * onBindViewHolder.
         */
        public TextView comment_tag;

        public ViewHolderOne(View view) {
            super(view);
            comment_tag = view.findViewById(R.id.comment_tag);

        }
    }

    /**
     * 最新评论的标题
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder {

        public TextView comment_tag;

        /**
         * Same shape as ViewHolderOne but inflated from the second tag layout, and filled with the
         * new_comment string.
         */
        public ViewHolderTwo(View view) {
            super(view);

            comment_tag = view.findViewById(R.id.comment_tag);

        }
    }

    /**
     * 普通评论条目（非转载引用评论）
     */
    class ViewHolderThree extends RecyclerView.ViewHolder {

        /**
         * View references are looked up once per inflated layout and reused across rebinds of the
         * recycled holder.
         */
        public ImageView comment_photo;//评论条目的用户的头像
        public ImageView good_img;//点赞的图片
        public TextView comment_nickname;//评论者的用户名
        public TextView publish_time;//评论者评论的时间
        public TextView good_count;//点赞的数
        public TextView publish_content;//评论的内容
        public LinearLayout recall_comment_container;// 转载评论容器

        public ViewHolderThree(View view) {
            super(view);

            // 评论条目数据
            comment_photo = view.findViewById(R.id.comment_photo);//评论条目的用户的头像
            good_img = view.findViewById(R.id.good_img);//点赞的图片
            comment_nickname = view.findViewById(R.id.comment_nickname);//评论者的用户名
            publish_time = view.findViewById(R.id.publish_time);//评论者评论的时间
            good_count = view.findViewById(R.id.good_count);//点赞的数
            publish_content = view.findViewById(R.id.publish_content);//评论的内容
            recall_comment_container = view.findViewById(R.id.recall_comment_container);

        }
    }

    /**
     * 转载引用评论
     */
    class ViewHolderFour extends RecyclerView.ViewHolder {

        public ImageView comment_photo;//评论条目的用户的头像
        public ImageView good_img;//点赞的图片
        public TextView comment_nickname;//评论者的用户名
        public TextView publish_time;//评论者评论的时间
        public TextView good_count;//点赞的数
        public TextView publish_content;//评论的内容
        public LinearLayout recall_comment_container;// 转载评论容器
        public TextView re_publisher_name;//转载评论的用户名称
        public TextView re_publish_time;//转载评论的时间
        public TextView re_good_count;//转载评论的点赞数
        public TextView re_publish_content;//转载评论的评论内容

        public ImageView re_good_img;//转载评论的点赞图标


        /**
         * Looks up the outer comment views plus the quoted-comment views, which onBindViewHolder
         * shows or hides as a group through recall_comment_container.
         */
        public ViewHolderFour(View view) {
            super(view);
            // 评论条目数据
            comment_photo = view.findViewById(R.id.comment_photo);//评论条目的用户的头像
            good_img = view.findViewById(R.id.good_img);//点赞的图片
            comment_nickname = view.findViewById(R.id.comment_nickname);//评论者的用户名
            publish_time = view.findViewById(R.id.publish_time);//评论者评论的时间
            good_count = view.findViewById(R.id.good_count);//点赞的数
            publish_content = view.findViewById(R.id.publish_content);//评论的内容

            recall_comment_container = view.findViewById(R.id.recall_comment_container);
            re_publisher_name = view.findViewById(R.id.re_publisher_name);

            //存在被回复内容时
            re_publish_time = view.findViewById(R.id.re_publish_time);
            re_good_count = view.findViewById(R.id.re_good_count);
            re_publish_content = view.findViewById(R.id.re_publish_content);
            re_good_img = view.findViewById(R.id.re_good_img);//转载评论的点赞图标
        }
    }

    /**
     * 评论点赞
     */
    final void addGoodComment(String id, final ImageView good_img, final TextView tv_likenum) {
        // The request carries the current login token from BaseApp and the target comment id.
        GoodCommentModel goodCommentModel=new GoodCommentModel();
        goodCommentModel.token= BaseApp.getToken();
        goodCommentModel.comment_id=id;
        // Failure is ignored, so the icon and count stay as they were and the icon remains
        // clickable for another try.
        Commrequest.addGoodComment(context, goodCommentModel, new ResponseListener() {
            @Override
            public void onFailure(BaseJsonBean responseBean, String message) {

            }

            @Override
            public void onResponse(BaseJsonBean responseBean, int count) {
                // On success the icon is marked liked and made unclickable, and the shown count is
                // incremented locally without a refetch. For example, "" becomes "1" and "7"
                // becomes "8".
                good_img.setImageResource(R.mipmap.good_like);
                good_img.setClickable(false);
                if (tv_likenum.getText().toString().equals("")){
                    tv_likenum.setText("1");

                }else{
                    //点赞数加1
                    String num=tv_likenum.getText().toString();
                    int rum=Integer.parseInt(num)+1;
                    tv_likenum.setText(rum+"");
                }

            }
        });
    }
    /**
     * 获取评论信息,包括点赞数和自己是有点赞过
     */

    private void getCommentInfo(final String commentId, final ImageView good_img, final TextView tv_likenum) {
        // The tag is set synchronously, before the request starts, so the response callback can
        // tell whether the view still belongs to this comment.
        tv_likenum.setTag(commentId);
        Commrequest.getCommentGoodInfo(context, commentId, new ResponseListener() {
            @Override
            public void onFailure(BaseJsonBean responseBean, String message) {
            }
            @Override
            public void onResponse(BaseJsonBean responseBean, int count) {
                // Compares by reference identity with the commentId captured for this request. If
                // the view was rebound and retagged with another id meanwhile, the response is
                // discarded.
                if (tv_likenum.getTag() != commentId) {
                    return;
                }
                // The response shape depends on login state. Without a token the entry sits under
                // object.data[commentId]; with a token it sits directly under object[commentId].
                // Both entries carry goodCount and goodStatus.
                if (BaseApp.getToken() == null || BaseApp.getToken().equals("")) {
                    JSONObject resJson2 = JSON.parseObject(responseBean.object);
                    JSONObject dataJson1 = resJson2.getJSONObject("data");
                    JSONObject commentJson1 = dataJson1.getJSONObject(commentId);
                    int goodCount1 = commentJson1.getIntValue("goodCount");
                    // A count of zero is shown as empty text. addGoodComment treats that empty
                    // text as zero, so a first like displays "1".
                    if (goodCount1 == 0) {
                        tv_likenum.setText("");
                    } else {
                        tv_likenum.setText(String.valueOf(goodCount1));
                    }
                    //判断评论是不是点赞过了
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        int goodStatus1 = commentJson1.getIntValue("goodStatus");
                        if (goodStatus1 == 1) {
                            good_img.setImageResource(R.mipmap.good_like);
                            good_img.setClickable(false);
                        } else {
                            good_img.setImageResource(R.mipmap.good_unlike);

                        }

                    }

                } else {
                    // The logged-in layout has no data wrapper, so the comment id is looked up at
                    // the top level of the parsed object.
                    JSONObject resJson = JSON.parseObject(responseBean.object);
                    JSONObject commentJson = resJson.getJSONObject(commentId);
                    int goodCount = commentJson.getIntValue("goodCount");
                    if (goodCount == 0) {
                        tv_likenum.setText("");
                    } else {
                        tv_likenum.setText(String.valueOf(goodCount));
                    }
                    //判断评论是不是点赞过了
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        // A goodStatus of 1 marks the comment as already liked by the current
                        // user: the liked icon is set and the icon stops accepting taps. Any other
                        // value shows the unliked icon.
                        int goodStatus = commentJson.getIntValue("goodStatus");
                        if (goodStatus == 1) {
                            good_img.setImageResource(R.mipmap.good_like);
                            good_img.setClickable(false);
                        } else {
                            good_img.setImageResource(R.mipmap.good_unlike);

                        }

                    }


                }

            }






        });
    }


    // 新闻的id
    String newsId;


    /**
     * 评论弹出框接口实现类
     */
    private class CommDialogClass implements ICommDialogView {

        /**
         * 显示评论对话框
         */
        @Override
        public void showCommDialog() {
            // The presenter is null until the first tap on comment text, so showing before then
            // does nothing.
            if (mCommPresenter != null) {
                mCommPresenter.showCommDialog();
            }
        }

        /**
         * 隐藏评论对话框
         */
        @Override
        public void hideCommDialog() {
            // Dismisses only the presenter from the latest tap; earlier presenters are no longer
            // referenced here.
            if (mCommPresenter != null) {
                mCommPresenter.dissmissCommDialog();
            }
        }
    }

}
