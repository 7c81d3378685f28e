/*
 * Drives a RecyclerView on a news item's comment screen whose rows are either a section label or a
 * comment, with an optional reply block under some comments. Each row's string type picks one of
 * four layouts in onCreateViewHolder, and onBindViewHolder fills it from the matching
 * RecycleCommentNewsBean. While binding, each comment asks the server for its like count and the
 * user's like status, and tapping the like icon posts a like and updates the row. Tapping comment
 * or reply text builds a CommDialogPresenter for this news id and that comment id, stores it in
 * shared state, then opens its dialog through CommDialogClass.
 */
package com.syrotro.mobile.news.homenews.adapter;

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
import com.syrotro.mobile.news.homenews.model.CommDialogPresenter;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

public class NewsCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /*
    新闻评论界面 适配器
     */
    public List<RecycleCommentNewsBean> mData; // 所有的数据

    /**
     * Used for inflating layouts, reading resources, loading images and making network requests.
     */
    protected Context context;

    /**
     * View type codes; getItemViewType maps the bean's type strings "1" to "4" onto these values.
     */
    public static final int TYPE_ONE = 1;// 热门评论标签
    public static final int TYPE_TWO = 2; // 最新评论标签
    public static final int TYPE_THREE = 3; //正常评论
    public static final int TYPE_FOUR = 4; // 回复评论

    /**
     * News id passed to every CommDialogPresenter, together with the tapped comment's id.
     */
    String id;

    /**
     * Only the three-argument constructor sets this, so with the one-argument constructor text
     * taps create a presenter but never show a dialog.
     */
    ICommDialogView mCommDialogView = null;
    /**
     * Replaced on every text tap, just before showCommDialog; CommDialogClass reads it, so the
     * dialog always belongs to the latest tapped comment.
     */
    CommDialogPresenter mCommPresenter = null;

    /**
     * Leaves mData null, so getItemCount reports zero rows until setList supplies data.
     */
    public NewsCommentRecycleAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Creates the dialog view bridge here, so comment and reply taps can open the dialog.
     */
    public NewsCommentRecycleAdapter(Context mContext,
									 List<RecycleCommentNewsBean> data, String id) {
        this.mData = data;
        this.context = mContext;
        this.id = id;
        mCommDialogView = new CommDialogClass();
    }

    // 支持动态修改数据
    public void setList(List<RecycleCommentNewsBean> data) {
        // Only swaps the reference; the RecyclerView redraws only after the caller calls one of
        // the adapter's notify methods.
        this.mData = data;
    }

    /**
     * 把view设置成 字段变量
     */
    class ViewHolderOne extends RecyclerView.ViewHolder {
        public TextView comment_tag;

        public ViewHolderOne(View view) {
            super(view);

            comment_tag = (TextView) view.findViewById(R.id.comment_tag);
        }
    }

    class ViewHolderTwo extends RecyclerView.ViewHolder {
        public TextView comment_tag;

        public ViewHolderTwo(View view) {
            super(view);
            comment_tag = (TextView) view.findViewById(R.id.comment_tag);
        }
    }

    /**
     * Holder for a plain comment row; it finds recall_comment_container but binding never changes
     * that container.
     */
    class ViewHolderThree extends RecyclerView.ViewHolder {
        public ImageView comment_photo, good_img;
        public TextView comment_nickname, publish_time, good_count,
                publish_content;
        public LinearLayout recall_comment_container; // 回复评论布局

        public ViewHolderThree(View view) {
            super(view);
            comment_photo = (ImageView) view.findViewById(R.id.comment_photo);
            good_img = (ImageView) view.findViewById(R.id.good_img);
            comment_nickname = (TextView) view
                    .findViewById(R.id.comment_nickname);
            publish_time = (TextView) view.findViewById(R.id.publish_time);
            good_count = (TextView) view.findViewById(R.id.good_count);
            publish_content = (TextView) view
                    .findViewById(R.id.publish_content);
            recall_comment_container = (LinearLayout) view
                    .findViewById(R.id.recall_comment_container);
        }
    }

    /**
     * Holder for a comment row that may show one reply beneath it; the re_ views belong to that
     * reply block.
     */
    class ViewHolderFour extends RecyclerView.ViewHolder {
        // 每一个item 也是需要 有一个 holder控制器的

        public ImageView comment_photo, good_img;
        public TextView comment_nickname, publish_time, good_count,
                publish_content;
        // 下面为回复评论 的容器内容
        public LinearLayout recall_comment_container; // 整个回复评论的内容
        public TextView re_publisher_name, re_publish_time, re_publish_content,
                re_good_count; // 分别为 被回复者名称；回复时间；回复内容；点赞数，
        public ImageView re_good_img; // 点赞按钮

        public ViewHolderFour(View view) {
            super(view);
            comment_photo = (ImageView) view.findViewById(R.id.comment_photo);
            good_img = (ImageView) view.findViewById(R.id.good_img);
            comment_nickname = (TextView) view
                    .findViewById(R.id.comment_nickname);
            publish_time = (TextView) view.findViewById(R.id.publish_time);
            good_count = (TextView) view.findViewById(R.id.good_count);
            publish_content = (TextView) view
                    .findViewById(R.id.publish_content);

            // 下面为 回复评论控件的的id值
            recall_comment_container = (LinearLayout) view
                    .findViewById(R.id.recall_comment_container);
            re_publisher_name = (TextView) view
                    .findViewById(R.id.re_publisher_name);
            re_publish_time = (TextView) view
                    .findViewById(R.id.re_publish_time);
            re_good_count = (TextView) view.findViewById(R.id.re_good_count);
            re_publish_content = (TextView) view
                    .findViewById(R.id.re_publish_content);
            re_good_img = (ImageView) view.findViewById(R.id.re_good_img);
        }
    }

    /**
     * 每个item 点击的监听器 接口， 由于是自定义布局，故 该接口 也可以自定义 OnItemclick & OnItemLongclick
     * 方法
     */
    public interface OnItemClickListener {
        /**
         * Neither method is called in this adapter except from onItemEventClick.
         */
        void OnItemClick(View view, int position);

        void OnItemLongClick(View view, int position);
    }

    /**
     * Set from outside; read only by the click handlers that onItemEventClick installs.
     */
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 重写 ViewHolder 生成方法
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder result = null;
        View v = null;

        // Each type has its own layout: TYPE_ONE and TYPE_TWO inflate separate label layouts,
        // TYPE_THREE inflates news_comment_item2 and TYPE_FOUR inflates news_comment_item. Views
        // are inflated with attachToRoot false because RecyclerView attaches them itself.
        switch (i) {
            case TYPE_ONE:
                // 直接填充视图
                v = LayoutInflater.from(context).inflate(
                        R.layout.new_comment_type_tag, viewGroup, false);
                result = new ViewHolderOne(v);
                break;
            case TYPE_TWO:
                // 直接填充视图
                v = LayoutInflater.from(context).inflate(
                        R.layout.new_comment_type_tag2, viewGroup, false);
                result = new ViewHolderTwo(v);
                break;
            case TYPE_THREE:
                v = LayoutInflater.from(context).inflate(
                        R.layout.news_comment_item2, viewGroup, false);
                result = new ViewHolderThree(v);
                break;
            case TYPE_FOUR:
                v = LayoutInflater.from(context).inflate(
                        R.layout.news_comment_item, viewGroup, false);
                result = new ViewHolderFour(v);
                break;
        }
        // getItemViewType only returns 1 to 4, so a matching holder is always built and null is
        // never returned here.
        return result;
    }

    // 重写 绑定布局的方法
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder
                                         viewHolder, int position) {
        // The holder cast in each case relies on onCreateViewHolder having built that holder class
        // for the same type code.
        switch (getItemViewType(position)) {
            case TYPE_ONE:
                ViewHolderOne holderone = (ViewHolderOne) viewHolder;
                // Label rows take their text from string resources; their bean contributes only
                // the type.
                holderone.comment_tag.setText(context.getResources().getString(R.string.hot_comment));
                break;
            case TYPE_TWO:
                ViewHolderTwo holderTwo = (ViewHolderTwo) viewHolder;
                holderTwo.comment_tag.setText(context.getResources().getString(R.string.new_comment));
                break;
            case TYPE_THREE:

                final ViewHolderThree holderThree = (ViewHolderThree) viewHolder;
                // Row data comes from the same position the type was read from, so this is a
                // comment bean.
                final RecycleCommentNewsBean newsFive = this.mData.get(position);

                // 下面为 评论具体内容
                String urlString = UrlUtil.getStaticUrl(context);
                // 下面为用户评论头像 Url 地址和 评论用户名称 ，具体内容 赋值
                holderThree.comment_nickname.setText(newsFive.creator.getName());
                holderThree.publish_time.setText(newsFive.createTime);
                // The default avatar goes in first, so a recycled row never keeps the previous
                // comment's picture while the new image is loading.
                holderThree.comment_photo
                        .setImageResource(R.mipmap.avatar);

                String urltempThree = this.mData.get(position).creator
                        .getImgUrl();
                holderThree.comment_photo.setTag(urltempThree);
                // The image is fetched only for a non-empty path, which is joined to the static
                // host from UrlUtil; otherwise the default avatar stays.
                if (newsFive.creator.getImgUrl() != null
                        && !newsFive.creator.getImgUrl().equals("")) {
                    String urlString3 = newsFive.creator.getImgUrl();
                    if (urltempThree.equals(holderThree.comment_photo.getTag())) {
                        GlideImageUtils.LoadCircleImage(context,urlString + StringUrlUtil.checkSeparator(urlString3),holderThree.comment_photo);
                    }
                }

                holderThree.publish_content.setText(newsFive.content);
                // This count is shown at once, then replaced when getCommentInfo's request
                // returns.
                holderThree.good_count.setText(newsFive.goodCount);

                // Starts the async count and like-status lookup; it tags good_count with this
                // comment id so a late response for an older row can be ignored.
                getCommentInfo(newsFive.id, holderThree.good_img, holderThree.good_count);


                // The listener captures this holder and bean, so a tap likes the comment bound at
                // the time of the tap.
                holderThree.good_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addGoodComment(newsFive.id, holderThree.good_img, holderThree.good_count);
                    }
                });

                holderThree.publish_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //跳转到 评论界面 新闻id 和 具体评论的id
                        mCommPresenter = new CommDialogPresenter(context, mCommDialogView, id, newsFive.id);
                        // The presenter must be assigned before this call, because CommDialogClass
                        // shows nothing while mCommPresenter is null.
                        if (mCommDialogView != null) {
                            mCommDialogView.showCommDialog();
                        }
                    }
                });
                break;
            case TYPE_FOUR:
                // 该界面的UI 进行初始化

                final ViewHolderFour holderFour = (ViewHolderFour) viewHolder;
                final RecycleCommentNewsBean news = this.mData.get(position);

                // 下面为 评论具体内容
                String urlString2 = UrlUtil.getStaticUrl(context);
                // 下面为用户评论头像 Url 地址和 评论用户名称 ，具体内容 赋值
                holderFour.comment_nickname.setText(news.creator.getName());
                holderFour.publish_time.setText(news.createTime);
                holderFour.comment_photo
                        .setImageResource(R.mipmap.avatar);
                // Same avatar steps as a plain comment: default image, then a circular load from
                // the static host for a non-empty path.
                String urltemp = this.mData.get(position).creator.getImgUrl();
                holderFour.comment_photo.setTag(urltemp);
                if (news.creator.getImgUrl() != null
                        && !news.creator.getImgUrl().equals("")) {
                    String urlString4 = news.creator.getImgUrl();
                    if (urltemp.equals(holderFour.comment_photo.getTag())) {
                        GlideImageUtils.LoadCircleImage(context,urlString2 + StringUrlUtil.checkSeparator(urlString4),holderFour.comment_photo);
                    }
                }
                holderFour.publish_content.setText(news.content);
                holderFour.good_count.setText(news.goodCount);
                // Lookup for the main comment; the reply block below starts a second lookup
                // against its own count view and icon.
                getCommentInfo(news.id, holderFour.good_img, holderFour.good_count);

                holderFour.good_img
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addGoodComment(news.id, holderFour.good_img, holderFour.good_count);
                            }
                        });

                holderFour.publish_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //跳转到 评论界面 新闻id 和 具体评论的id
                        mCommPresenter = new CommDialogPresenter(context, mCommDialogView, id, news.id);
                        if (mCommDialogView != null) {
                            mCommDialogView.showCommDialog();
                        }
                    }
                });

                // 下面为 回复评论 的条件 if 语句
                if (news.relJson != null && news.relJson.getCreateTime() != null
                        && !news.relJson.getCreateTime().equals("")) {
                    // The reply block is shown only when the bean has relJson with a non-empty
                    // create time. The visibility is set both ways because holders are reused, and
                    // an earlier bind may have left the block visible.
                    holderFour.recall_comment_container.setVisibility(View.VISIBLE);
                    final RelJson relbean = news.relJson;

                    holderFour.re_publish_content.setText(relbean.getContent());
                    holderFour.re_publisher_name
                            .setText(relbean.getCreator().getName());
                    // The reply's like count starts at "0", which getCommentInfo replaces when it
                    // returns. A zero count then becomes empty text.
                    holderFour.re_publish_time.setText(relbean.getCreateTime());

                    // 下面为 回复评论 的点赞数
                    holderFour.re_good_count.setText("0");
                    // 找到 回复评论的 点赞按钮
                    holderFour.re_good_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Liking the reply posts its own id and updates only the reply's icon
                            // and count.
                            addGoodComment(relbean.getId(), holderFour.re_good_img, holderFour.re_good_count);
                        }
                    });

                    // 获取回复评论的点赞详细情况
                    getCommentInfo(relbean.getId(), holderFour.re_good_img, holderFour.re_good_count);

                    // 下面 赋值点击事件 ，直接跳转到 回复评论
                    holderFour.re_publish_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //跳转到 评论界面 新闻id 和 具体评论的id
                            mCommPresenter = new CommDialogPresenter(context, mCommDialogView, id, relbean.getId());
                            if (mCommDialogView != null) {
                                mCommDialogView.showCommDialog();
                            }
                        }
                    });

                } else {
                    // Hides a block a recycled holder may still show from an earlier comment with
                    // a reply.
                    holderFour.recall_comment_container
                            .setVisibility(View.GONE);
                }


                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before data is set.
        return mData == null ? 0 : mData.size();
    }


    public int getItemViewType(int position) {
        // Maps the bean's type string to a view type code. Any value other than "1" to "4" falls
        // back to a plain comment; for example, type "7" returns 3 and uses news_comment_item2.
        String tempTypeString = mData.get(position).type;
        int tempType;
        if (tempTypeString.equals("1")) {
            tempType = 1;
        } else if (tempTypeString.equals("2")) {
            tempType = 2;
        } else if (tempTypeString.equals("3")) {
            tempType = 3;
        } else if (tempTypeString.equals("4")) {
            tempType = 4;
        } else {
            tempType = 3;
        }
        return tempType;
    }

    // 为 item 设置点击与长按事件
    protected void onItemEventClick(RecyclerView.ViewHolder viewHolder
            , final int i) {

        // 长按 & 短按 事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position i is fixed when the listener is set, not read again at click time.
                onItemClickListener.OnItemClick(v, i);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, i);
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });

    }

    /**
     * 点赞评论
     *
     * @param commentId
     * @param good_imageTemp
     */
    final void addGoodComment(final String commentId,
                              final ImageView good_imageTemp,
                              final TextView good_textTemp) {

        // The request carries the app's current token and the comment id.
        GoodCommentModel model = new GoodCommentModel();
        model.token = BaseApp.getToken();
        model.comment_id = commentId;

        Commrequest.addGoodComment(context, model,
                new ResponseListener() {
                    @Override
                    public void onResponse(BaseJsonBean response, int requestId) {
                        // On success the icon switches to the liked image and stops taking taps,
                        // so it cannot be liked twice from this view.
                        good_imageTemp.setImageResource(R.mipmap.good_like);
                        good_imageTemp.setClickable(false);

                        // An empty count, which getCommentInfo shows for zero likes, counts as
                        // zero, so it becomes "1". Otherwise the shown number goes up by one, for
                        // example "5" becomes "6". On failure nothing changes.
                        if (good_textTemp.getText().toString().equals("")) {
                            good_textTemp.setText("1");
                        } else {
                            int goodCount = Integer.parseInt(good_textTemp.getText().
                                    toString());
                            goodCount++;
                            good_textTemp.setText("" + goodCount);
                        }
                    }

                    @Override
                    public void onFailure(BaseJsonBean response, String errorMessage) {

                    }
                });
    }

    // 获取评论详情
    private void getCommentInfo(final String commentId,
                                final ImageView likeImage, final TextView countView) {
        // Tags the count view with the id it is being bound for. If the holder is rebound before
        // the reply arrives, the tag changes and the old reply is dropped.
        countView.setTag(commentId);
        Commrequest.getCommentGoodInfo(context, commentId, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int requestId) {
                // Checks the tag with != against the same String object set above, so only a
                // rebind to another id object makes this return early.
                if (countView.getTag() != commentId) {
                    return;
                }
                // The response layout depends on login. With no token the counts sit under "data"
                // then the comment id. With a token they sit directly under the comment id.
                if (BaseApp.getToken() == null || BaseApp.getToken().equals("")) {
                    // 未登录 状态
                    JSONObject obj = JSON.parseObject(response.object)
                            .getJSONObject("data").getJSONObject(commentId);
                    int count = obj.getIntValue("goodCount");
                    // A zero count shows as empty text rather than "0"; addGoodComment counts
                    // empty text as zero.
                    if (count == 0) {
                        countView.setText("");
                    } else {
                        countView.setText(String.valueOf(count));
                    }
                } else {
                    // 登陆 状态
                    JSONObject obj = JSON.parseObject(response.object)
                            .getJSONObject(commentId);
                    int count = obj.getIntValue("goodCount");
                    if (count == 0) {
                        countView.setText("");
                    } else {
                        countView.setText(String.valueOf(count));
                    }
                }

                // Like status is read only when a token exists. With no token the icon keeps
                // whatever image the layout or an earlier bind gave it.
                if (BaseApp.getToken() != null
                        && !BaseApp.getToken().equals("")) {
                    JSONObject obj = JSON.parseObject(response.object)
                            .getJSONObject(commentId);

                    // goodStatus 1 marks the comment as already liked, so the icon shows liked and
                    // taps are turned off. Any other value shows the unliked image.
                    if (obj.getIntValue("goodStatus") == 1) {
                        likeImage.setImageResource(R.mipmap.good_like);
                        likeImage.setClickable(false);
                    } else {
                        // The unliked branch does not turn clicks back on, so a reused icon made
                        // unclickable by an earlier bind stays unclickable.
                        likeImage.setImageResource(R.mipmap.good_unlike);
                    }
                }
            }

            @Override
            public void onFailure(BaseJsonBean response, String errorMessage) {

            }
        });
    }


    /**
     * Connects the stored presenter to the dialog view interface. Both methods use the current
     * mCommPresenter and do nothing while it is null.
     */
    private class CommDialogClass implements ICommDialogView {
        @Override
        public void showCommDialog() {
            if (mCommPresenter != null) {
                mCommPresenter.showCommDialog();
            }

        }

        @Override
        public void hideCommDialog() {
            if (mCommPresenter != null) {
                // Hiding goes to the presenter's dissmissCommDialog for whichever presenter the
                // latest tap created.
                mCommPresenter.dissmissCommDialog();
            }
        }
    }
}
