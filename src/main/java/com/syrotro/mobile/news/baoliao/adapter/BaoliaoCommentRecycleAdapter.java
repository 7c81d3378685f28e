/*
 * A RecyclerView adapter that shows a list of comments for one item, given by id. The list mixes
 * header rows ("hot" and "new" labels) with comment rows, and one comment layout can also show a
 * nested reply. getItemViewType maps each bean's type string to a layout, onCreateViewHolder
 * inflates that layout and onBindViewHolder fills it. Each comment row asks the server for its
 * like data through getCommentInfo, and a tap on the like icon calls addGoodComment, which updates
 * the icon and the count when the server succeeds. A tap on the content stores a new
 * BaoliaoCommDialogPresenter in mCommPresenter before calling showCommDialog, because the inner
 * CommDialogClass forwards to whichever presenter it finds in that field.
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
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.GoodCommentModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.comment.BaoliaoCommDialogPresenter;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;
import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.utils.GlideImageUtils;

import java.util.List;

public class BaoliaoCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes that getItemViewType returns for the type strings "1" to "4". Codes 1 and 2
     * are header rows and codes 3 and 4 are comment rows.
     */
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_THREE = 3;
    public final static int TYPE_FOUR = 4;
    /**
     * Backing list that every bind and type lookup indexes by position. setList only replaces the
     * reference, so the caller must notify the adapter before the RecyclerView redraws.
     */
    public List<RecycleCommentNewsBean> mData = null;
    /**
     * Set only by the three-argument constructor. With the one-argument constructor it stays null,
     * and the content-tap handlers then build a presenter but skip showing the dialog.
     */
    ICommDialogView mCommDialogView = null;
    /**
     * Holds the presenter built by the most recent content tap. CommDialogClass reads it, so it
     * has to be assigned before showCommDialog or hideCommDialog runs.
     */
    BaoliaoCommDialogPresenter mCommPresenter = null;
    protected OnItemClickListener onItemClickListener;
    protected android.content.Context context;
    /**
     * Id of the item whose comments are listed. Every content tap passes it, together with the
     * tapped comment's id, to the presenter.
     */
    String id;

    /**
     * Leaves mData null, so getItemCount reports 0 until setList is called.
     */
    public BaoliaoCommentRecycleAdapter(Context context){
        this.context = context;
    }

    public BaoliaoCommentRecycleAdapter(Context context, List<RecycleCommentNewsBean> mData, String id){
        this.mData = mData;
        this.context = context;
        this.id = id;
        mCommDialogView = new CommDialogClass();
    }

    public void setList(List<RecycleCommentNewsBean> mData) {
        this.mData = mData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns 1 to 4, so for any type it produced one of the cases
        // below always assigns the holder.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case TYPE_ONE:
                view = LayoutInflater.from(context).inflate(R.layout.new_comment_type_tag, parent, false);
                holder = new ViewHolderOne(view);
                break;
            case TYPE_TWO:
                view = LayoutInflater.from(context).inflate(R.layout.new_comment_type_tag2, parent, false);
                holder = new ViewHolderTwo(view);
                break;
            case TYPE_THREE:
                view = LayoutInflater.from(context).inflate(R.layout.news_comment_item2, parent, false);
                holder = new ViewHolderThree(view);
                break;
            case TYPE_FOUR:
                view = LayoutInflater.from(context).inflate(R.layout.news_comment_item, parent, false);
                holder = new ViewHolderFour(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, int position) {

        // Looks the type up again from the same position, so each cast matches the holder class
        // that onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case TYPE_ONE:
                ((ViewHolderOne) viewholder).comment_tag.setText(context.getResources().getString(R.string.hot_comment));
                break;
            case TYPE_TWO:
                ((ViewHolderTwo) viewholder).comment_tag.setText(context.getResources().getString(R.string.new_comment));
                break;
            case TYPE_THREE:
                final ViewHolderThree three = (ViewHolderThree) viewholder;
                // Kept final so the click listeners below capture the bean from this bind rather
                // than a later one.
                final RecycleCommentNewsBean bean3 = mData.get(position);
                final String url = UrlUtil.getStaticUrl(context);
                three.comment_nickname.setText(bean3.creator.getName());
                three.publish_time.setText(bean3.createTime);
                // Resets to the placeholder avatar first, so a recycled view never keeps the
                // previous user's photo when this creator has no image URL.
                three.comment_photo.setImageResource(R.mipmap.avatar);
                String path = mData.get(position).creator.getImgUrl();
                three.comment_photo.setTag(path);
                // Loads only a non-empty path. The full URL is the static base URL followed by the
                // path as passed through checkSeparator.
                if (bean3.creator.getImgUrl() != null && !bean3.creator.getImgUrl().equals("")) {
                    String image = bean3.creator.getImgUrl();
                    if (path.equals(three.comment_photo.getTag())) {
                        GlideImageUtils.LoadCircleImage(context, url + StringUrlUtil.checkSeparator(image), three.comment_photo);
                    }

                }
                three.publish_content.setText(bean3.content);
                // Shows the count from the list data at once. getCommentInfo may overwrite it
                // later, and it writes an empty string when the server count is 0.
                three.good_count.setText(bean3.goodCount + "");

                // Sends an asynchronous request and tags good_count, so a reply that arrives after
                // this view has been rebound is dropped.
                getCommentInfo(bean3.id, three.good_img, three.good_count);
                // Listeners are set again on every bind and replace the ones from the view's
                // previous bind.
                three.good_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addGoodComment(bean3.id, three.good_img, three.good_count);
                    }
                });
                three.publish_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new presenter is built for each tap, from the item id and this
                        // comment's id, and is stored in the field before showCommDialog runs.
                        mCommPresenter = new BaoliaoCommDialogPresenter(context,mCommDialogView,id,bean3.id);
                        if (mCommDialogView != null) {
                            mCommDialogView.showCommDialog();
                        }
                    }
                });
                break;
            case TYPE_FOUR:
                final ViewHolderFour four = (ViewHolderFour) viewholder;
                final RecycleCommentNewsBean bean4 = mData.get(position);
                final String url4 = UrlUtil.getStaticUrl(context);
                four.comment_nickname.setText(bean4.creator.getName());
                four.publish_time.setText(bean4.createTime);
                four.comment_photo.setImageResource(R.mipmap.avatar);
                String path4 = mData.get(position).creator.getImgUrl();
                four.comment_photo.setTag(path4);
                if (bean4.creator.getImgUrl() != null && !bean4.creator.getImgUrl().equals("")) {
                    String image = bean4.creator.getImgUrl();
                    if (path4.equals(four.comment_photo.getTag())) {
                        GlideImageUtils.LoadCircleImage(context, url4 + StringUrlUtil.checkSeparator(image), four.comment_photo);
                    }
                }

                four.publish_content.setText(bean4.content);
                four.good_count.setText(bean4.goodCount + "");
                getCommentInfo(bean4.id, four.good_img, four.good_count);
                four.good_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addGoodComment(bean4.id, four.good_img, four.good_count);
                    }
                });
                four.publish_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommPresenter = new BaoliaoCommDialogPresenter(context,mCommDialogView,id,bean4.id);
                        if (mCommDialogView != null) {
                            mCommDialogView.showCommDialog();
                        }
                    }
                });
                // The reply block shows only when relJson exists with a non-empty createTime.
                // Otherwise it is set to GONE, so a recycled row does not keep the reply from an
                // earlier bind.
                final RelJson relJson = bean4.relJson;
                if (relJson == null || relJson.getCreateTime() == null || relJson.getCreateTime().equals("")) {
                    four.recall_comment_container.setVisibility(View.GONE);
                } else {
                    four.recall_comment_container.setVisibility(View.VISIBLE);
                    four.re_publish_content.setText(relJson.getContent());
                    four.re_publisher_name.setText(relJson.getCreator().getName());
                    four.re_publish_time.setText(relJson.getCreateTime());
                    // Starts at "0" until the getCommentInfo call for the reply's id replaces it.
                    four.re_good_count.setText("0");
                    four.re_good_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addGoodComment(relJson.getId(), four.re_good_img, four.re_good_count);
                        }
                    });
                    // Runs separately from the main comment's request, and each call tags its own
                    // count TextView, so the two replies never discard each other.
                    getCommentInfo(relJson.getId(), four.re_good_img, four.re_good_count);
                    four.re_publish_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCommPresenter = new BaoliaoCommDialogPresenter(context,mCommDialogView,id,relJson.getId());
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
    public int getItemViewType(int position) {
        // This local id shadows the field id and holds the row's type string. Any string other
        // than "1" to "4" falls back to TYPE_THREE, and a null type throws NullPointerException.
        String id = mData.get(position).type;
        if (id.equals("1")) {
            return TYPE_ONE;
        } else if (id.equals("2")) {
            return TYPE_TWO;
        } else if (id.equals("3")) {
            return TYPE_THREE;
        } else if (id.equals("4")) {
            return TYPE_FOUR;
        } else {
            return TYPE_THREE;
        }
    }

    /**
     * Binds click and long-click on the whole row to onItemClickListener, capturing position at
     * the time of the call. The listener must already be set, because the handlers call it without
     * a null check.
     */
    protected  void onItemEventClick(final RecyclerView.ViewHolder viewholder, final int position) {
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, position);
            }
        });
        viewholder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, position);
                // Returning true consumes the long press, so no normal click fires after it.
                return true;
            }
        });

    }

    // 定义接口
    public interface OnItemClickListener{
        public void OnItemClick(View v, int position);
        public void OnItemLongClick(View v, int position);
    }

    /**
     * Holder for the header rows. Only the label text differs between types 1 and 2.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder {
        public TextView comment_tag;

        public ViewHolderOne(View itemView) {
            super(itemView);
            comment_tag = (TextView) itemView.findViewById(R.id.comment_tag);
        }
    }

    class ViewHolderTwo extends RecyclerView.ViewHolder {
        public TextView comment_tag;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            comment_tag = (TextView) itemView.findViewById(R.id.comment_tag);

        }
    }

    /**
     * Holder for a plain comment row: avatar, name, time, content and like controls.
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
     * Holder for a comment row that also has the reply block with its own name, time, content and
     * like controls.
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
            re_publisher_name = (TextView) itemView.findViewById(R.id.re_publisher_name);
            re_publish_time = (TextView) itemView.findViewById(R.id.re_publish_time);
            re_good_count = (TextView) itemView.findViewById(R.id.re_good_count);
            re_publish_content = (TextView) itemView.findViewById(R.id.re_publish_content);
            re_good_img = (ImageView) itemView.findViewById(R.id.re_good_img);

        }
    }

    /**
     * 评论点赞
     *
     * @param comment_id
     * @param likeImage
     * @param goodCount
     */
    final void addGoodComment(String comment_id, final ImageView likeImage, final TextView goodCount) {
        // The request carries the current login token from BaseApp and the id of the comment being
        // liked.
        GoodCommentModel model = new GoodCommentModel();
        model.token = BaseApp.getToken();
        model.comment_id = comment_id;

        Commrequest.addGoodComment(context, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseBean, int action) {
                // On success the icon switches to liked and taps are disabled, so the same view
                // cannot send a second like.
                likeImage.setImageResource(R.mipmap.good_like);
                likeImage.setClickable(false);
                // An empty count stands for zero, because getCommentInfo writes "" for a count of
                // 0. For example "" becomes "1" and "4" becomes "5". Text that is not a number
                // would make parseInt throw. onFailure leaves the view unchanged.
                if (goodCount.getText().toString().equals("")) {
                    goodCount.setText("1");
                } else {
                    goodCount.setText("" + (Integer.parseInt(goodCount.getText().toString()) + 1));
                }

            }

            @Override
            public void onFailure(BaseJsonBean baseBean, String errCode) {
            }
        });
    }

    /**
     * 获取评论点赞信息
     *
     * @param id
     * @param likeImage
     * @param goodCount
     */
    private void getCommentInfo(final String id, final ImageView likeImage, final TextView goodCount) {
        // A new object each call, used as an identity token. The response compares tags by
        // reference, so only the most recent request made for this view is applied.
        final Object requestTag = new Object();
        goodCount.setTag(requestTag);
        Commrequest.getCommentGoodInfo(context, id, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean baseBean, int action) {
                // The row may have been rebound to another comment since this request was sent.
                if (goodCount.getTag() != requestTag) {
                    return;
                }
                // The response shape depends on login. With a token, the entry for the comment
                // sits under its id at the top level of the object, for example
                // {"<id>":{"goodCount":3,"goodStatus":1}}. Without one, it sits under "data" and
                // then the id.
                if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                    String jasonObj = baseBean.object;
                    JSONObject jsonObjectFirst = JSON.parseObject(jasonObj);
                    JSONObject dataFirst = jsonObjectFirst.getJSONObject(id);
                    int counts = dataFirst.getIntValue("goodCount");
                    // A count of zero shows as empty text rather than "0", and addGoodComment
                    // relies on that when it adds one.
                    if (counts == 0) {
                        goodCount.setText("");

                    } else {
                        goodCount.setText(String.valueOf(counts));
                    }
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        int states = dataFirst.getIntValue("goodStatus");
                        // goodStatus 1 means the current user already liked the comment, so the
                        // icon is shown as liked and further taps are disabled. Any other value
                        // shows the unliked icon.
                        if (states == 1) {
                            likeImage.setImageResource(R.mipmap.good_like);
                            likeImage.setClickable(false);
                        } else {
                            likeImage.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                } else {
                    String jasonObj = baseBean.object;
                    JSONObject jsonObjectFirst = JSON.parseObject(jasonObj);
                    // In the branch with no token the extra "data" level is unwrapped first, and
                    // only the count from the nested entry is applied.
                    JSONObject dataFirst = jsonObjectFirst.getJSONObject("data");
                    JSONObject dataSecond = dataFirst.getJSONObject(id);
                    int counts = dataSecond.getIntValue("goodCount");
                    if (counts == 0) {
                        goodCount.setText("");
                    } else {
                        goodCount.setText(String.valueOf(counts));
                    }
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        int states = dataSecond.getIntValue("goodStatus");
                        if (states == 1) {
                            likeImage.setImageResource(R.mipmap.good_like);
                            likeImage.setClickable(false);
                        } else {
                            likeImage.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseJsonBean baseBean, String errCode) {
            }
        });

    }

    /**
     * Sits between the adapter's dialog-view field and the most recent presenter. When no comment
     * has been tapped yet, mCommPresenter is null and both calls do nothing.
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
