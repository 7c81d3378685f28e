/*
 * Binds a list of comments to RecyclerView rows, each inflated from news_comment_item and held in
 * ViewHolderOne. Binding fills in the commenter's avatar, name, time and text, then asks the
 * server for the like count and like status of the comment. When the comment has a reply, a nested
 * block gets the same treatment. Tapping a like icon posts a like and, on success, marks the icon
 * liked and raises the shown count by one. Tapping comment text builds a new
 * BaoliaoCommDialogPresenter in the shared mCommPresenter field, and the inner CommDialogClass
 * forwards show and hide calls to whichever presenter was built last.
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
import com.bumptech.glide.Glide;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.GoodBaoliaoModel;
import com.syrotro.mobile.httpModel.GoodCommentModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.baoliao.comment.BaoliaoCommDialogPresenter;
import com.syrotro.mobile.news.homenews.model.CommentNewsBean;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.news.homenews.model.RelJsonObjBean;

import java.util.ArrayList;
import java.util.List;

/**
 * recycleView的adapter
 */

public class BaoLiaoNewsCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in list order; the constructors store the caller's list itself, so later changes to it
     * show up after the adapter is notified.
     */
    private List<CommentNewsBean> mData;
    Context context;
    /**
     * Passed to every presenter together with the tapped comment's id; stays null when the
     * two-argument constructor is used.
     */
    String id;
    /**
     * Set only by the three-argument constructor. With the two-argument one, a tap on comment text
     * still builds a presenter, but the null check skips showCommDialog, so no dialog appears.
     */
    ICommDialogView mCommDialogView = null;//评论处理
    /**
     * Replaced on each tap of comment or reply text; CommDialogClass reads it at show and hide
     * time.
     */
    BaoliaoCommDialogPresenter mCommPresenter = null;
    OnItemClickListener onItemClickListener;
    private ArrayList<RelJsonObjBean> relJsonObjBeanArrayList = new ArrayList<>();
    public BaoLiaoNewsCommentRecycleAdapter(Context context, List<CommentNewsBean> mData ){
        this.mData = mData;
        this.context=context;
    }

    /**
     * Both callbacks receive the layout position captured when onItemEventClick attached the
     * listeners, not the position at click time.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
        void OnItemLongClick(View view, int position);
    }


    public BaoLiaoNewsCommentRecycleAdapter(Context context, List<CommentNewsBean> mData, String id ){
        this.mData = mData;
        this.context=context;
        this.id = id;
        mCommDialogView = new CommDialogClass();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // One layout serves every row; viewType is not used, in line with getItemViewType.
        View view =LayoutInflater.from(context).inflate(R.layout.news_comment_item,parent,false);
        return new ViewHolderOne(view);
    }

    @Override
    public  void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
        // Position must lie within mData; a shorter list than the adapter was told about would
        // throw here.
        final CommentNewsBean commentNewsBean = mData.get(position);
        final String staticsrc = UrlUtil.getStaticUrl(context);
        viewHolderOne.comment_nickname.setText(commentNewsBean.getCreator().getName());
        viewHolderOne.publish_time.setText(commentNewsBean.getCreateTime());
        // A load starts only for a non-null, non-empty path. The URL is the static host from
        // UrlUtil joined to the path passed through StringUrlUtil.checkSeparator.
        if (commentNewsBean.getCreator().getImgUrl() != null && !commentNewsBean.getCreator().getImgUrl().equals("")) {
            String imgUrl = commentNewsBean.getCreator().getImgUrl();
            Glide.with(context).load(staticsrc + StringUrlUtil.checkSeparator(imgUrl)).placeholder(R.mipmap.avatar).error(R.mipmap.avatar)
                    .centerCrop().dontAnimate().into(viewHolderOne.comment_photo);
        }
        viewHolderOne.publish_content.setText(commentNewsBean.getContent());

        // Count taken from the bean as a first value; getCommentInfo later overwrites it with the
        // server's figure, where zero shows as empty text.
        viewHolderOne.good_count.setText(commentNewsBean.getGoodCount() + "");
        getCommentInfo(commentNewsBean.getId(), viewHolderOne.good_img, viewHolderOne.good_count);
        // A new listener is set on every bind so a recycled row likes the comment it currently
        // shows, not the one it showed before.
        viewHolderOne.good_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGoodComment(commentNewsBean.getId(), viewHolderOne.good_img, viewHolderOne.good_count);
            }
        });

        viewHolderOne.publish_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The presenter must exist before showCommDialog is called, because
                // CommDialogClass does nothing while mCommPresenter is null.
                mCommPresenter = new BaoliaoCommDialogPresenter(context, mCommDialogView, id, commentNewsBean.getId() );
                if(mCommDialogView != null){
                    mCommDialogView.showCommDialog();
                }
            }
        });


        final RelJson relJson = commentNewsBean.getRelJson();
        // The reply block is shown only when a reply exists and has a non-empty createTime;
        // otherwise it is hidden.
        if (relJson != null && relJson.getCreateTime() != null && !relJson.getCreateTime().equals("")) {
            viewHolderOne.recall_comment_container.setVisibility(View.VISIBLE);
            viewHolderOne.re_publish_content.setText(relJson.getContent());
            viewHolderOne.re_publisher_name.setText(relJson.getCreator().getName());
            viewHolderOne.re_publish_time.setText(relJson.getCreateTime());
            // Placeholder until getCommentInfo answers for the reply's id.
            viewHolderOne.re_good_count.setText("0");

            viewHolderOne.re_good_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addGoodComment(relJson.getId(), viewHolderOne.re_good_img, viewHolderOne.re_good_count);
                }
            });
            getCommentInfo(relJson.getId(), viewHolderOne.re_good_img, viewHolderOne.re_good_count);

            viewHolderOne.re_publish_content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mCommPresenter = new BaoliaoCommDialogPresenter(context, mCommDialogView, id, relJson.getId() );
                    if(mCommDialogView != null){
                        mCommDialogView.showCommDialog();
                    }
                }
            });

        }else{
            // Hidden explicitly so a recycled row does not keep showing the reply from its
            // previous comment.
            viewHolderOne.recall_comment_container.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return  mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, 0, for every position, which matches the single layout above.
        return super.getItemViewType(position);
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the stored references
     * instead of searching the view tree again.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder{
        public ImageView comment_photo;
        public ImageView good_img;//点赞
        public TextView comment_nickname;
        public TextView publish_time;
        public TextView good_count;//点赞数
        public TextView publish_content;
        public LinearLayout recall_comment_container;//容器
        public TextView re_publisher_name;
        public TextView re_publish_time;
        public TextView re_good_count;
        public TextView re_publish_content;
        public ImageView re_good_img;


        public ViewHolderOne(View itemView) {
            super(itemView);
            comment_photo = (ImageView)itemView.findViewById(R.id.comment_photo);
            good_img= (ImageView)itemView.findViewById(R.id.good_img);
            comment_nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
            publish_time = (TextView) itemView.findViewById(R.id.publish_time);
            good_count = (TextView) itemView.findViewById(R.id.good_count);
            publish_content = (TextView) itemView.findViewById(R.id.publish_content);
            recall_comment_container= (LinearLayout) itemView.findViewById(R.id.recall_comment_container);
            re_publisher_name= (TextView) itemView.findViewById(R.id.re_publisher_name);
            re_publish_time= (TextView) itemView.findViewById(R.id.re_publish_time);
            re_good_count= (TextView) itemView.findViewById(R.id.re_good_count);
            re_publish_content= (TextView) itemView.findViewById(R.id.re_publish_content);
            re_good_img= (ImageView) itemView.findViewById(R.id.re_good_img);



        }


    }



    /**
     * Attaches click and long-click callbacks to the whole row, using the position the holder has
     * at the moment this method runs.
     */
    protected void onItemEventClick(RecyclerView.ViewHolder viewholder) {
        final int layoutPosition = viewholder.getLayoutPosition();
        // 设置点击和长按监听事件
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires setOnItemClickListener to have been called first; with no listener, a
                // click throws here.
                onItemClickListener.OnItemClick(view, layoutPosition);
            }
        });

        viewholder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemClickListener.OnItemLongClick(view, layoutPosition);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

    }



    //通过爆料id，对该爆料点赞
    private void addGoodBaoliao(String bl_id, final ImageView good_img, final TextView good_count) {
        // Posts a like for a baoliao by bl_id with the user's token; a success marks the icon
        // liked and adds one to the number in good_count.
        GoodBaoliaoModel goodBaoliaoModel = new GoodBaoliaoModel();
        goodBaoliaoModel.token = BaseApp.getToken();
        goodBaoliaoModel.bl_id = bl_id;
        Commrequest.addGoodBaoliao(context, goodBaoliaoModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int requestCode) {
                good_img.setImageResource(R.mipmap.good_like);
                good_img.setClickable(false);
                // Treats the current text as a number, so "4" becomes "5".
                int a = Integer.parseInt(good_count.getText().toString());
                int b = a + 1;
                good_count.setText(b + "");
            }

            @Override
            public void onFailure(BaseJsonBean response, String responseString) {

            }
        });


    }

    //通过评论id，对该评论点赞
    final void addGoodComment(String comment_id, final ImageView good_img, final TextView good_count) {
        // Posts a like for one comment; the icon and count views given are the ones updated on
        // success, so the same method serves both the comment and the reply.
        GoodCommentModel goodCommentModel = new GoodCommentModel();
        goodCommentModel.token = BaseApp.getToken();
        goodCommentModel.comment_id = comment_id;
        Commrequest.addGoodComment(context, goodCommentModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int requestCode) {
                good_img.setImageResource(R.mipmap.good_like);
                // Made unclickable so the same icon cannot send a second like.
                good_img.setClickable(false);
                // Empty text stands for zero, as getCommentInfo sets it, so "" becomes "1" instead
                // of being parsed; "7" becomes "8".
                if (good_count.getText().toString().equals("")) {
                    good_count.setText("1");
                } else {
                    int a = Integer.parseInt(good_count.getText().toString());
                    int b = a + 1;
                    good_count.setText(b + "");
                }

            }

            @Override
            public void onFailure(BaseJsonBean response, String responseString) {

            }
        });


    }

    //获取评论的点赞数和点赞状态
    private void getCommentInfo(final String comId, final ImageView good_img, final TextView good_count) {
        // The tag marks which comment the views now belong to. The response handler compares the
        // tag by reference with this call's comId and returns early once a rebind has stored a
        // different id object.
        good_count.setTag(comId);
        Commrequest.getCommentGoodInfo(context, comId, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int requestCode) {
                // The views may have been rebound to another comment since this request was made.
                if (good_count.getTag() != comId) {
                    return;
                }
                // With no token, the response nests entries under "data" and then the comment id;
                // with a token, it is keyed directly by comment id. For example,
                // {"data":{"c1":{"goodCount":3}}} shows "3" for c1.
                if(BaseApp.getToken() == null || BaseApp.getToken().equals("")){
                    JSONObject comIdInfo = JSON.parseObject(response.object).getJSONObject("data").getJSONObject(comId);
                    int goodCountNum = comIdInfo.getIntValue("goodCount");
                    // Zero is shown as empty text rather than "0"; addGoodComment relies on this.
                    if (goodCountNum == 0) {
                        good_count.setText("");
                    } else {
                        good_count.setText(String.valueOf(goodCountNum));
                    }
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        int goodStatus = comIdInfo.getIntValue("goodStatus");
                        //1为已点赞
                        if (goodStatus == 1) {
                            good_img.setImageResource(R.mipmap.good_like);
                            good_img.setClickable(false);
                        } else {
                            good_img.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                }else {
                    // The token is non-empty on this path, so goodStatus is read below and sets
                    // the icon.
                    JSONObject comIdInfo = JSON.parseObject(response.object).getJSONObject(comId);
                    int goodCountNum = comIdInfo.getIntValue("goodCount");
                    if (goodCountNum == 0) {
                        good_count.setText("");
                    } else {
                        good_count.setText(String.valueOf(goodCountNum));
                    }
                    if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
                        // A goodStatus of 1 means the user already liked this comment, so the icon
                        // shows liked and stops taking clicks; any other value shows the unliked
                        // icon.
                        int goodStatus = comIdInfo.getIntValue("goodStatus");
                        //1为已点赞
                        if (goodStatus == 1) {
                            good_img.setImageResource(R.mipmap.good_like);
                            good_img.setClickable(false);
                        } else {
                            good_img.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                }


            }

            @Override
            public void onFailure(BaseJsonBean response, String responseString) {

            }
        });
    }

    /**
     * Acts as the dialog view handed to each presenter; it forwards show and hide to the presenter
     * currently held in mCommPresenter.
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
            // Closes the dialog of the last presenter built; one built earlier and then replaced
            // is not reached from here.
            if (mCommPresenter != null) {
                mCommPresenter.dissmissCommDialog();
            }
        }
    }


}
