/*
 * Binds a list of news comments into RecyclerView rows, each showing the commenter, time, content
 * and like count, plus an optional nested reply block. Every bind fires a like-info request, and
 * its response fills the count and like icon. The count view is tagged per request, so a late
 * response for a recycled row is ignored. Tapping a like icon posts a like and raises the shown
 * count. Tapping content builds a CommDialogPresenter for that comment and opens its dialog
 * through the inner ICommDialogView, which exists only with the three-argument constructor.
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
import com.syrotro.mobile.news.homenews.model.RelJsonObjBean;
import com.syrotro.mobile.utils.GildeImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecycleNewsCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is held directly, not copied: rows are read from it by position and its
     * size is the item count.
     */
    private List<RecycleCommentNewsBean> mData;
    Context context;
    OnItemClickListener onItemClickListener;
    /**
     * News id handed to every CommDialogPresenter built on a content tap; stays null with the
     * two-argument constructor.
     */
    String id;
    ICommDialogView mCommDialogView = null;
    /**
     * Replaced on each content tap and read by CommDialogClass, so the dialog always belongs to
     * the most recently tapped comment.
     */
    CommDialogPresenter mCommPresenter = null;
    private ArrayList<RelJsonObjBean> relJsonObjBeanArrayList = new ArrayList<RelJsonObjBean>();

    public RecycleNewsCommentAdapter(Context context, List<RecycleCommentNewsBean> mData) {
        this.mData = mData;
        this.context = context;
    }

    //论页回复comment
    public RecycleNewsCommentAdapter(Context context, List<RecycleCommentNewsBean> mData, String id) {
        this.mData = mData;
        this.context = context;
        this.id = id;
        // Only this constructor creates the dialog view; with the other one mCommDialogView stays
        // null, so content taps build a presenter but open nothing.
        mCommDialogView = new CommDialogClass();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolderOne extends RecyclerView.ViewHolder {
        public ImageView comment_photo;
        public ImageView good_img;
        public TextView comment_nickname;
        public TextView publish_time;
        public TextView good_count;
        public TextView publish_content;
        public LinearLayout recall_comment_container;
        public TextView re_publisher_name;
        public TextView re_publish_time;
        public TextView re_good_count;
        public TextView re_publish_content;
        public ImageView re_good_img;

        public ViewHolderOne(View itemView) {
            super(itemView);
            comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
            good_img = (ImageView) itemView.findViewById(R.id.good_img);
            comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
            publish_time = (TextView) itemView.findViewById(R.id.publish_time);
            good_count = (TextView) itemView.findViewById(R.id.good_count);
            publish_content = (TextView) itemView.findViewById(R.id.publish_content);
            recall_comment_container = (LinearLayout) itemView.findViewById(R.id.recall_comment_container);
            re_publisher_name = (TextView) itemView.findViewById(R.id.re_publisher_name);
            re_publish_time = (TextView) itemView.findViewById(R.id.re_publish_time);
            re_good_count = (TextView) itemView.findViewById(R.id.re_good_count);
            re_publish_content = (TextView) itemView.findViewById(R.id.re_publish_content);
            re_good_img = (ImageView) itemView.findViewById(R.id.re_good_img);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.news_comment_item, parent, false);
        //实例化viewholderone
        return new ViewHolderOne(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ViewHolderOne and getItemViewType
        // keeps the single default type.
        final ViewHolderOne holderOne = (ViewHolderOne) holder;
        //绑定并设置数据
        final RecycleCommentNewsBean recycleCommentNewsBean = mData.get(position);
        // Base URL that is joined with each relative avatar path, after that path has gone through
        // StringUrlUtil.checkSeparator.
        String imageUrl = UrlUtil.getStaticUrl(context);

        //设置评论者名称
        holderOne.comment_nickname.setText(recycleCommentNewsBean.creator.getName());
        //设置评论时间
        holderOne.publish_time.setText(recycleCommentNewsBean.createTime);

        //设置评论者头像
        if (recycleCommentNewsBean.creator.getImgUrl() != null && !recycleCommentNewsBean.creator.getImgUrl().equals("")) {
            // The avatar is loaded only when the creator has a non-empty image path; otherwise the
            // image view is not touched here.
            String publisher_face = recycleCommentNewsBean.creator.getImgUrl();
            //拼接
            GildeImageLoader.getInstance(context).loadImageLoader(context, holderOne.comment_photo,
                    imageUrl + StringUrlUtil.checkSeparator(publisher_face), "centerCrop", R.mipmap.avatar);
        }

        //评论内容
        holderOne.publish_content.setText(recycleCommentNewsBean.content);
        //赞内容
        holderOne.good_count.setText("" + recycleCommentNewsBean.goodCount);
        //调用赞接口
        getCommentInfo(recycleCommentNewsBean.id, holderOne.good_img, holderOne.good_count);
        //设置点赞操作
        holderOne.good_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment id is captured at bind time, so the like goes to the comment this
                // row showed when it was bound.
                addGoodComment(recycleCommentNewsBean.id, holderOne.good_img, holderOne.good_count);
            }
        });
        //获取发送内容文本
        holderOne.publish_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new presenter is built per tap with the news id and this comment's id;
                // showCommDialog then forwards to it through CommDialogClass.
                mCommPresenter = new CommDialogPresenter(context, mCommDialogView, id, recycleCommentNewsBean.id);
                if (mCommDialogView != null) {
                    mCommDialogView.showCommDialog();
                }
            }
        });

        final RelJson relJson = recycleCommentNewsBean.relJson;
        // The reply block appears only when a related comment exists with a non-empty creation
        // time.
        if (relJson != null && relJson.getCreateTime() != null && !relJson.getCreateTime().equals("")) {
            holderOne.recall_comment_container.setVisibility(View.VISIBLE);
            holderOne.re_publish_content.setText(relJson.getContent());
            holderOne.re_publisher_name.setText(relJson.getCreator().getName());
            holderOne.re_publish_time.setText(relJson.getCreateTime());
            // The placeholder "0" is later overwritten by getCommentInfo with the real count, or
            // with empty text when that count is zero.
            holderOne.re_good_count.setText("0");
            holderOne.re_good_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addGoodComment(relJson.getId(), holderOne.re_good_img, holderOne.re_good_count);
                }
            });
            // A separate request for the reply, with its own tag on re_good_count, so the main and
            // reply counts are checked independently.
            getCommentInfo(relJson.getId(), holderOne.re_good_img, holderOne.re_good_count);

            //获取发送内容文本
            holderOne.re_publish_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommPresenter = new CommDialogPresenter(context, mCommDialogView, id, relJson.getId());
                    if (mCommDialogView != null) {
                        mCommDialogView.showCommDialog();
                    }
                }
            });
        } else {
            // Hiding the block explicitly keeps a recycled row from still showing the reply of an
            // earlier comment.
            holderOne.recall_comment_container.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always the default type, so every row uses the one comment layout.
        return super.getItemViewType(position);
    }

    /**
     * 关键方法,绑定监听器以后,添加事件
     * 分别对长按和短按设置处理
     */
    protected void onItemEventClick(final RecyclerView.ViewHolder holder) {
        // The position is read once, when the listeners are attached, and both callbacks report
        // that value; setOnItemClickListener must be called first or a click reaches a null
        // listener.
        final int layoutPosition = holder.getLayoutPosition();

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, layoutPosition);
            }
        });

        //设置长按监听
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, layoutPosition);
                // Returning true consumes the long press so it does not also count as a short
                // click.
                return true;
            }
        });
    }

    /**
     * 点赞功能
     */
    final void addGoodComment(String comment_id, final ImageView goodImageView, final TextView goodTextView) {
        GoodCommentModel goodCommentModel = new GoodCommentModel();
        // The current login token goes with the like request; BaseApp supplies it at call time.
        goodCommentModel.token = BaseApp.getToken();
        goodCommentModel.comment_id = comment_id;
        Commrequest.addGoodComment(context, goodCommentModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean result, int statusCode) {
                //设置点赞状态
                goodImageView.setImageResource(R.mipmap.good_like);
                // Disabling the icon stops the same view from posting a second like after success.
                goodImageView.setClickable(false);
                // 赞数为0时文本为空
                String countText = goodTextView.getText().toString();
                // Empty text stands for zero likes, since getCommentInfo clears the count at zero:
                // "" becomes 0 and shows 1, while "4" becomes 5.
                int count = countText.isEmpty() ? 0 : Integer.parseInt(countText);
                goodTextView.setText(count + 1 + "");
            }

            @Override
            public void onFailure(BaseJsonBean result, String httpurl) {

            }
        });
    }

    /**
     * 根据commentid获取comment信息
     *
     * @param comment_id
     */
    private void getCommentInfo(final String comment_id, final ImageView goodImageView, final TextView goodTextView) {
        final Object requestTag = new Object();
        // Each call puts a fresh object on the count view. If the row is rebound before the first
        // response arrives, the tag now holds the newer object, so the older response fails the
        // identity check and returns.
        goodTextView.setTag(requestTag);
        Commrequest.getCommentGoodInfo(context, comment_id, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean result, int statusCode) {
                // The views may have been rebound to another comment since this request began.
                if (goodTextView.getTag() != requestTag) {
                    return;
                }
                // Without a token, the counts sit under a "data" object keyed by comment id; with
                // a token they are keyed by comment id at the top level.
                if (BaseApp.getToken() == null || BaseApp.getToken().equals("")) {
                    JSONObject jsobj = JSON.parseObject(result.object);
                    jsobj = jsobj.getJSONObject("data");
                    jsobj = jsobj.getJSONObject(comment_id);
                    int goodCount = jsobj.getIntValue("goodCount");
                    // Zero is shown as empty text, which addGoodComment reads back as 0.
                    if (goodCount == 0) {
                        goodTextView.setText("");
                    } else {
                        goodTextView.setText(String.valueOf(goodCount));
                    }

                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        int goodStatus = jsobj.getIntValue("goodStatus");
                        if (goodStatus == 1) {
                            goodImageView.setImageResource(R.mipmap.good_like);
                            goodImageView.setClickable(false);
                        } else {
                            goodImageView.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                } else {
                    JSONObject jsobj = JSON.parseObject(result.object);
                    jsobj = jsobj.getJSONObject(comment_id);
                    int goodCount = jsobj.getIntValue("goodCount");
                    if (goodCount == 0) {
                        goodTextView.setText("");
                    } else {
                        goodTextView.setText(String.valueOf(goodCount));
                    }
                    // Like status is applied only with a token. A goodStatus of 1 shows the liked
                    // icon and disables it; any other value shows the unliked icon.
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        int goodStatus = jsobj.getIntValue("goodStatus");
                        if (goodStatus == 1) {
                            goodImageView.setImageResource(R.mipmap.good_like);
                            goodImageView.setClickable(false);
                        } else {
                            goodImageView.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseJsonBean result, String httpurl) {

            }
        });
    }

    //点击每条评论响应
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);

        void OnItemLongClick(View view, int position);
    }

    /**
     * Forwards show and hide to whichever presenter the last content tap created; both calls do
     * nothing before any tap.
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
                mCommPresenter.dissmissCommDialog();
            }
        }
    }
}
