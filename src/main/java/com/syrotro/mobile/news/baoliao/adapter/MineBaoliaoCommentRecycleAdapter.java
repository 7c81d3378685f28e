/*
 * Binds a list of comment beans to a RecyclerView, picking one of four row layouts from each
 * bean's type string: two header rows that only show a label, a plain comment row, and a comment
 * row that can also show a nested replied comment. Comment rows show name, time, avatar and
 * content, then ask the server for the current like count and like status and write them into the
 * row when the reply arrives. Tapping a like icon posts a like and updates the row on success.
 * Tapping comment text builds a comment-dialog presenter, stores it in a shared field, and opens
 * the dialog through an inner view object that forwards to whichever presenter that field holds at
 * the time.
 */
package com.syrotro.mobile.news.baoliao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.GoodCommentModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.comment.MineBaoliaoCommDialogPresenter;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

/**
 * <pre>
 *
 *     desc   : 我的爆料评论列表
 * </pre>
 */

public class MineBaoliaoCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; the bind
     * step casts the holder by the same code, so all three must stay in step.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    /**
     * Bound rows; a null list yields zero items, but each bind reads it by position without a null
     * check.
     */
    public List<RecycleCommentNewsBean> mData;
    ICommDialogView mCommDialogView = null;
    /**
     * Replaced on every comment-text tap and read by CommDialogClass, so show and hide always act
     * on the most recently created presenter.
     */
    MineBaoliaoCommDialogPresenter mCommPresenter = null;
    protected Context context;
    protected MineBaoliaoCommentRecycleAdapter.OnItemClickListener onItemClickListener;
    /**
     * Passed as the first id to every presenter, together with the id of the comment that was
     * tapped.
     */
    String id;
    /**
     * Leaves mData and mCommDialogView null, so the list is empty until setList, and comment-text
     * taps create a presenter but open no dialog.
     */
    public MineBaoliaoCommentRecycleAdapter(Context context) {
        this.context = context;
    }
    public MineBaoliaoCommentRecycleAdapter(Context context, List<RecycleCommentNewsBean> datas, String id) {
        this.mData = datas;
        this.context = context;
        this.id = id;
        // Created only in this constructor; it reads mCommPresenter at call time rather than
        // holding a presenter of its own.
        mCommDialogView = this.new CommDialogClass();
    }

    /**
     * Only swaps the reference and notifies nothing, so the caller must notify the adapter before
     * the RecyclerView shows the new rows.
     */
    public void setList(List<RecycleCommentNewsBean> datas) {
        this.mData = datas;
    }

    public void setOnItemClickListener(MineBaoliaoCommentRecycleAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType here returns only 1 to 4, so the default branch, which would leave this
        // null, is not reached through it.
        RecyclerView.ViewHolder holder =null;
        View view;
        switch (viewType){
            case TYPE_ONE:
                view =LayoutInflater.from(context).inflate(R.layout.new_comment_type_tag, parent, false);
                holder = new MineBaoliaoCommentRecycleAdapter.ViewHolderOne(view);
                break;
            case TYPE_TWO:
                view =LayoutInflater.from(context).inflate(R.layout.new_comment_type_tag2, parent, false);
                holder = new MineBaoliaoCommentRecycleAdapter.ViewHolderTwo(view);
                break;
            case TYPE_THREE:
                view =LayoutInflater.from(context).inflate(R.layout.news_comment_item2, parent, false);
                holder = new MineBaoliaoCommentRecycleAdapter.ViewHolderThree(view);
                break;
            case TYPE_FOUR:
                view = LayoutInflater.from(context).inflate(R.layout.news_comment_item, parent, false);
                holder = new MineBaoliaoCommentRecycleAdapter.ViewHolderFour(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Recomputed from the bean rather than taken from the holder, so the cast below matches
        // the layout that onCreateViewHolder inflated for the same type.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ONE:
                MineBaoliaoCommentRecycleAdapter.ViewHolderOne holderOne = (MineBaoliaoCommentRecycleAdapter.ViewHolderOne) holder;
                // Header rows carry no bean data; they only show a fixed label from resources.
                holderOne.comment_tag.setText(context.getResources().getString(R.string.hot_comment));
                break;
            case TYPE_TWO:
                MineBaoliaoCommentRecycleAdapter.ViewHolderTwo holderTwo = (MineBaoliaoCommentRecycleAdapter.ViewHolderTwo) holder;
                holderTwo.comment_tag.setText(context.getResources().getString(R.string.new_comment));
                break;
            case TYPE_THREE:
                // Plain comment row: static fields first, then an asynchronous like-info request
                // that may overwrite the count set here.
                final MineBaoliaoCommentRecycleAdapter.ViewHolderThree holderOne1 = (MineBaoliaoCommentRecycleAdapter.ViewHolderThree) holder;
                final RecycleCommentNewsBean bean=mData.get(position);
                String staticUrl = UrlUtil.getStaticUrl(context);
                holderOne1.comment_nickname.setText(bean.creator.getName());
                holderOne1.publish_time.setText(bean.createTime);
                //头像
                holderOne1.comment_photo.setImageResource(R.mipmap.avatar);
                // The avatar URL is written into the view's tag each bind, so a recycled row
                // carries the URL of the comment it now shows.
                final String oldimgPath = mData.get(position).creator.getImgUrl();
                holderOne1.comment_photo.setTag(oldimgPath);
                if (bean.creator.getImgUrl() != null && !bean.creator.getImgUrl().equals("")) {
                    String mImgPath = bean.creator.getImgUrl();
                    if (oldimgPath.equals(holderOne1.comment_photo.getTag())) {
                        // Loads only when the bean has a non-empty avatar path, joining the static
                        // base URL with the path after checkSeparator; otherwise the placeholder
                        // avatar set above stays.
                        GlideImageUtils.LoadCircleImage(context, (staticUrl + StringUrlUtil.checkSeparator(mImgPath)), holderOne1.comment_photo);
                    }
                }
                holderOne1.publish_content.setText(bean.content);
                // Initial count from the bean; getCommentInfo may later replace it with the server
                // value, or with blank text when that value is zero.
                holderOne1.good_count.setText(bean.goodCount+"");
                getCommentInfo(bean.id, holderOne1.good_img,holderOne1.good_count);
                //点赞
                holderOne1.good_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addGoodComment(bean.id,holderOne1.good_img,holderOne1.good_count);

                    }
                });
                // The presenter is assigned before showCommDialog is called because
                // CommDialogClass reads mCommPresenter at that moment; reversing the two lines
                // would open the previous presenter's dialog or none.
                holderOne1.publish_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommPresenter = new MineBaoliaoCommDialogPresenter(context, mCommDialogView, id, bean.id);
                        if (mCommDialogView != null) {
                            mCommDialogView.showCommDialog();
                        }

                    }
                });
                break;
            // Same binding as the plain comment row, plus a nested replied comment taken from
            // relJson.
            case TYPE_FOUR:
                final MineBaoliaoCommentRecycleAdapter.ViewHolderFour holderOne2 = (MineBaoliaoCommentRecycleAdapter.ViewHolderFour) holder;
                final RecycleCommentNewsBean beantype4=mData.get(position);
                String staticUrltype4 = UrlUtil.getStaticUrl(context);
                holderOne2.comment_nickname.setText(beantype4.creator.getName());
                holderOne2.publish_time.setText(beantype4.createTime);
                //头像
                holderOne2.comment_photo.setImageResource(R.mipmap.avatar);
                final String oldimgPathtype4 = mData.get(position).creator.getImgUrl();
                holderOne2.comment_photo.setTag(oldimgPathtype4);
                if (beantype4.creator.getImgUrl() != null && !beantype4.creator.getImgUrl().equals("")) {
                    String mImgPath = beantype4.creator.getImgUrl();
                    if (oldimgPathtype4.equals(holderOne2.comment_photo.getTag())) {
                        GlideImageUtils.LoadCircleImage(context, (staticUrltype4 + StringUrlUtil.checkSeparator(mImgPath)), holderOne2.comment_photo);
                    }
                }
                holderOne2.publish_content.setText(beantype4.content);
                holderOne2.good_count.setText(beantype4.goodCount+"");
                getCommentInfo(beantype4.id, holderOne2.good_img,holderOne2.good_count);
                //点赞
                holderOne2.good_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addGoodComment(beantype4.id,holderOne2.good_img,holderOne2.good_count);

                    }
                });
                holderOne2.publish_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommPresenter = new MineBaoliaoCommDialogPresenter(context, mCommDialogView, id, beantype4.id);
                        if (mCommDialogView != null) {
                            mCommDialogView.showCommDialog();
                        }
                    }
                });
                //type4相关逻辑
                final RelJson relJson = beantype4.relJson;
                // The nested block is shown only when relJson exists and has a non-empty create
                // time; in any other case it is hidden so a recycled row does not keep an earlier
                // reply.
                if (relJson != null && relJson.getCreateTime() != null && !relJson.getCreateTime().equals("")) {
                    holderOne2.recall_comment_container.setVisibility(View.VISIBLE);
                    holderOne2.re_publish_content.setText(relJson.getContent());
                    holderOne2.re_publisher_name.setText(relJson.getCreator().getName());
                    holderOne2.re_publish_time.setText(relJson.getCreateTime());
                    // Starts at "0" and is then refreshed by the getCommentInfo call below for the
                    // reply's own id; the reply uses its own count view, so its request tag does
                    // not clash with the main comment's.
                    holderOne2.re_good_count.setText("0");
                    //点赞
                    holderOne2.re_good_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addGoodComment(relJson.getId(),holderOne2.re_good_img,holderOne2.re_good_count);

                        }
                    });
                    //请求点赞信息
                    getCommentInfo(relJson.getId(),holderOne2.re_good_img,holderOne2.re_good_count);
                    //评论
                    holderOne2.re_publish_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCommPresenter = new MineBaoliaoCommDialogPresenter(context, mCommDialogView, id, relJson.getId());
                            if (mCommDialogView != null) {
                                mCommDialogView.showCommDialog();
                            }

                        }
                    });

                }else{
                    // Hiding here matters for recycling, because the same holder may earlier have
                    // shown a reply.
                    holderOne2.recall_comment_container.setVisibility(View.GONE);
                }
            break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list, as after the one-argument constructor, reports zero rows rather than
        // failing.
        return mData==null?0:mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps "1" to "4" to the matching TYPE_ constant and any other string to TYPE_THREE; for
        // example a type of "7" is drawn as a plain comment row.
        String type = mData.get(position).type;
        if(type.equals("1")){
            return TYPE_ONE;
        }else if(type.equals("2")){
            return TYPE_TWO;
        }else if(type.equals("3")){
            return TYPE_THREE;
        }else if(type.equals("4")){
            return TYPE_FOUR;
        }else {
            return TYPE_THREE;
        }
    }


    /**
     * Header holder for the first label row; it only holds the tag text view.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder {

        public TextView comment_tag;

        public ViewHolderOne(View itemView) {
            super(itemView);
            comment_tag = (TextView) itemView.findViewById(R.id.comment_tag);

        }
    }

    /**
     * Header holder for the second label row, with the same single text view as ViewHolderOne.
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder {
        public TextView comment_tag;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            comment_tag = (TextView) itemView.findViewById(R.id.comment_tag);
        }
    }

    /**
     * Holder for the plain comment layout, caching its views once so binding does not search the
     * tree each time.
     */
    class ViewHolderThree extends RecyclerView.ViewHolder {

        public ImageView comment_photo;
        public ImageView good_img;
        public TextView comment_nickname;
        public TextView publish_time;
        public TextView good_count;
        public TextView publish_content;
        public LinearLayout recall_comment_container;

        public ViewHolderThree(View itemView) {
            super(itemView);
            comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
            good_img = (ImageView) itemView.findViewById(R.id.good_img);
            comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
            publish_time = (TextView) itemView.findViewById(R.id.publish_time);
            good_count = (TextView) itemView.findViewById(R.id.good_count);
            publish_content = (TextView) itemView.findViewById(R.id.publish_content);
            recall_comment_container = (LinearLayout) itemView.findViewById(R.id.recall_comment_container);
        }
    }

    /**
     * Holder for the comment layout with a reply block; the re_ views belong to the nested replied
     * comment.
     */
    class ViewHolderFour extends RecyclerView.ViewHolder {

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

        public ViewHolderFour(View itemView) {
            super(itemView);
            comment_photo = (ImageView) itemView.findViewById(R.id.comment_photo);
            good_img = (ImageView) itemView.findViewById(R.id.good_img);
            comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
            publish_time = (TextView) itemView.findViewById(R.id.publish_time);
            good_count = (TextView) itemView.findViewById(R.id.good_count);
            publish_content = (TextView) itemView.findViewById(R.id.publish_content);
            recall_comment_container = (LinearLayout) itemView.findViewById(R.id.recall_comment_container);
            re_publisher_name= (TextView) itemView.findViewById(R.id.re_publisher_name);
            re_publish_time= (TextView) itemView.findViewById(R.id.re_publish_time);
            re_good_count= (TextView) itemView.findViewById(R.id.re_good_count);
            re_publish_content= (TextView) itemView.findViewById(R.id.re_publish_content);
            re_good_img= (ImageView) itemView.findViewById(R.id.re_good_img);

        }
    }

    /**
     * Wires a row's tap and long tap to onItemClickListener using the position captured at this
     * call; the listener is called without a null check, so it must be set first.
     */
    protected void onItemEventClick(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, position);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });



    }
    // 点赞
    final void addGoodComment(String comment_id, final ImageView good_img, final TextView good_count) {
        // Sends the current login token from BaseApp with the comment id; the views are passed in
        // so the reply can update the exact row that was tapped.
        GoodCommentModel goodCommentModel = new GoodCommentModel();
        goodCommentModel.token = BaseApp.getToken();
        goodCommentModel.comment_id = comment_id;
        Commrequest.addGoodComment(context, goodCommentModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int tag) {
                // On success the icon switches to liked and stops taking taps, so the same row
                // cannot send a second like.
                good_img.setImageResource(R.mipmap.good_like);
                good_img.setClickable(false);
                // Blank text stands for zero, as getCommentInfo writes it, so blank becomes "1";
                // otherwise the shown number goes up by one, for example "5" becomes "6".
                if (good_count.getText().toString().equals("")) {
                    good_count.setText("1");
                } else {
                    int count = Integer.parseInt(good_count.getText().toString());
                    good_count.setText(count + 1 + "");
                }

            }

            // A failed like leaves the icon, clickability and count as they were.
            @Override
            public void onFailure(BaseJsonBean response, String message) {

            }
        });
    }

    /**
     * Requests the like count and like status for one comment and writes them into the given views
     * when the reply arrives.
     */
    private void getCommentInfo(final String CommentId, final ImageView good_img, final TextView good_count) {
        // A fresh object is used as the tag, so each bind gets an identity that no other request
        // can hold; the check in onResponse compares by reference.
        final Object requestTag = new Object();
        good_count.setTag(requestTag);
        Commrequest.getCommentGoodInfo(context, CommentId, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int tag) {
                // The row may have been rebound to another comment since this request was sent.
                if (good_count.getTag() != requestTag) {
                    return;
                }
                // The token is read again when the reply arrives; with a token the comment's entry
                // is looked up directly at the top level of response.object, without one it is
                // looked up under "data".
                if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.object);
                    com.alibaba.fastjson.JSONObject infoData = json.getJSONObject(CommentId);
                    int mGood_count = infoData.getIntValue("goodCount");
                    // A zero count is shown as blank text, which is the case addGoodComment turns
                    // into "1".
                    if (mGood_count == 0) {
                        good_count.setText("");
                    } else {
                        good_count.setText(String.valueOf(mGood_count));
                    }
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        // A goodStatus of 1 marks the comment as already liked, so the icon shows
                        // liked and taps are disabled; any other value shows the unliked icon.
                        if (infoData.getIntValue("goodStatus") == 1) {
                            good_img.setImageResource(R.mipmap.good_like);
                            good_img.setClickable(false);
                        } else {
                            good_img.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                } else {
                    // No-token branch: same handling as above, but the per-comment entry sits one
                    // level deeper, under "data".
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.object);
                    com.alibaba.fastjson.JSONObject info = json.getJSONObject("data");
                    com.alibaba.fastjson.JSONObject infoData = info.getJSONObject(CommentId);
                    int mGood_count = infoData.getIntValue("goodCount");
                    if (mGood_count == 0) {
                        good_count.setText("");
                    } else {
                        good_count.setText(String.valueOf(mGood_count));
                    }
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        if (infoData.getIntValue("goodStatus") == 1) {
                            good_img.setImageResource(R.mipmap.good_like);
                            good_img.setClickable(false);
                        } else {
                            good_img.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseJsonBean response, String message) {

            }
        });
    }

    /**
     * Adapter-side ICommDialogView that forwards show and hide to the current mCommPresenter and
     * does nothing while none has been created.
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

    /**
     * Row tap callbacks, given the tapped row view and the adapter position captured when the
     * listener was attached.
     */
    public interface OnItemClickListener {
        void OnItemClick(View itemView, int position);
        void OnItemLongClick(View itemView, int position);
    }

}
