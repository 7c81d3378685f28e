/*
 * Binds a list of comments into RecyclerView rows, each with the author's name and avatar, time,
 * content and like count, plus an optional nested reply block. After the row text is set, it sends
 * one like-info request for the comment and another for the reply, if shown, and fills the count
 * and like icon when each answer arrives. Tapping the content opens a comment dialog. Each tap
 * makes a new CommDialogPresenter from the story id and the comment id, and the single inner
 * CommDialogClass forwards show and hide calls to whichever presenter is current. The story id is
 * set in the constructor or through setSourceId.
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
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.CommDialogPresenter;
import com.syrotro.mobile.news.homenews.model.CommentNewsBean;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.news.homenews.model.RelJsonObjBean;
import com.syrotro.mobile.utils.GlideImageUtils;
import com.syrotro.mobile.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CommentNewsBean> mData;
    private String sourceId;
    Context context;
    String story_id;
    /**
     * The list is kept as given, so getItemCount follows its current size. The dialog view is made
     * once here, while the presenter stays null until the first tap.
     */
    public NewsDetailCommentRecycleAdapter(Context context, List<CommentNewsBean> data, String sourceId,String story_id) {
        this.mData = data;
        this.context = context;
        this.sourceId = sourceId;
        this.story_id=story_id;
        mCommDialogView = new CommDialogClass();

    }

    ICommDialogView mCommDialogView = null;
    /**
     * Replaced on every content tap, so show and hide calls always reach the presenter for the
     * most recently tapped comment.
     */
    CommDialogPresenter mCommPresenter = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both calls do nothing while no presenter exists, for example before any row has been tapped.
     */
    private class CommDialogClass implements ICommDialogView {
        @Override
        public void showCommDialog() {
            if(mCommPresenter!=null){
                mCommPresenter.showCommDialog();
            }
        }

        @Override
        public void hideCommDialog() {
            if(mCommPresenter!=null){
                mCommPresenter.dissmissCommDialog();
            }
        }
    }

    /**
     * Only presenters made by later taps use the new story id. A presenter already made keeps its
     * old one, and no rows are rebound here.
     */
    public void setSourceId(String sourceId,String story_id) {
        this.sourceId = sourceId;
        this.story_id=story_id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = inflater.inflate(R.layout.news_comment_item, parent, false);
        RecyclerView.ViewHolder holder;
        holder = new ViewHolderOne(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a ViewHolderOne for every view type.
        final  ViewHolderOne viewHolder= (ViewHolderOne) holder;
        final CommentNewsBean commentNewsBean=mData.get(position);
        viewHolder.comment_nickname.setText(commentNewsBean.getCreator().getName());
        // An avatar is loaded only for a non-null, non-empty creator image path. The address is
        // the static base URL from UrlUtil followed by the path as returned by
        // StringUrlUtil.checkSeparator.
        if(commentNewsBean.getCreator().getImgUrl()!=null&& !commentNewsBean.getCreator().getImgUrl().equals("")){
            String imgUrl=UrlUtil.getStaticUrl(context);
            String url=commentNewsBean.getCreator().getImgUrl();
            String signUrl=StringUrlUtil.checkSeparator(url);
            imgUrl=imgUrl+signUrl;
            GlideImageUtils.LoadCircleImage(context, imgUrl, viewHolder.comment_photo);
        }
        viewHolder.publish_time.setText(commentNewsBean.getCreateTime());
        viewHolder.publish_content.setText(commentNewsBean.getContent());
        // Shows the stored count as text until the like-info answer replaces it. That answer shows
        // a zero count as empty text.
        viewHolder.good_count.setText(""+commentNewsBean.getGoodCount());
        // This request is asynchronous. Its callback writes into the views captured here only
        // while those views are still bound to the same comment id.
        getCommentInfo(commentNewsBean.getId(),viewHolder.good_img,viewHolder.good_count);
        viewHolder.publish_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetWorkUtil.isNetworkAvailable(context)) {
                    // Nothing happens when the network is unavailable. Otherwise a fresh presenter
                    // tied to this story and this comment id becomes the current one before the
                    // dialog is shown.
                    mCommPresenter = new CommDialogPresenter(context, mCommDialogView, story_id,commentNewsBean.getId());
                    if (mCommDialogView != null) {
                        mCommDialogView.showCommDialog();
                    }
                }
            }
        });
        RelJson re =commentNewsBean.getRelJson();
        // The reply block appears only when RelJson exists and has a non-empty create time.
        // Otherwise it is set to GONE, so a recycled row does not keep the previous comment's
        // reply.
        if(re!=null&&re.getCreateTime()!=null&&!re.getCreateTime().equals("")){
            viewHolder.recall_comment_container.setVisibility(View.VISIBLE);
            viewHolder.re_publish_content.setText(re.getContent());
            viewHolder.re_publisher_name.setText(re.getCreator().getName());
            viewHolder.re_publish_time.setText(re.getCreateTime());
            // Left blank until the like request for the reply's own id fills it in.
            viewHolder.re_good_count.setText("");
            viewHolder.re_publish_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(NetWorkUtil.isNetworkAvailable(context)) {
                        // A tap on the reply text also opens the dialog with the outer comment's
                        // id, not the reply's id.
                        mCommPresenter = new CommDialogPresenter(context, mCommDialogView, story_id,commentNewsBean.getId());
                        if (mCommDialogView != null) {
                            mCommDialogView.showCommDialog();
                        }
                    }
                }
            });
            // Uses the reply's id, so the reply count view gets its own tag and its own request.
            getCommentInfo(re.getId(),viewHolder.re_good_img,viewHolder.re_good_count);
        }else{
            viewHolder.recall_comment_container.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * 自定义 点击和长按事件监听
     */
    OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);

        void OnItemLongClick(View view, int position);
    }
    // 点击和长按事件实现
    protected void onItemEventClick(RecyclerView.ViewHolder holder) {
        final int layoutPosiion = holder.getLayoutPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClick(view, layoutPosiion);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v,layoutPosiion);
                // Returning true consumes the long press, so no click event follows it.
                return true;
            }
        });
    }

    /**
     * Looks up every row view once, so binding does no view searches.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder {
        public ImageView comment_photo;
        public ImageView good_img;
        public TextView publish_time;
        public TextView  comment_nickname;
        public TextView good_count;
        public TextView publish_content;
        public LinearLayout recall_comment_container;
        public TextView re_publisher_name;
        public TextView re_publish_time;
        public TextView re_good_count;
        public TextView re_publish_content;
        public ImageView re_good_img;

        public ViewHolderOne(View view) {
            super(view);
            comment_photo=(ImageView)view.findViewById(R.id.comment_photo);
            good_img=(ImageView)view.findViewById(R.id.good_img);
            publish_time=(TextView)view.findViewById(R.id.publish_time);
            comment_nickname=(TextView)view.findViewById(R.id.comment_nickname);
            good_count=(TextView)view.findViewById(R.id.good_count);
            publish_content=(TextView)view.findViewById(R.id.publish_content);
            recall_comment_container=(LinearLayout)view.findViewById(R.id.recall_comment_container);
            re_publisher_name=(TextView)view.findViewById(R.id.re_publisher_name);
            re_publish_time=(TextView)view.findViewById(R.id.re_publish_time);
            re_good_count=(TextView)view.findViewById(R.id.re_good_count);
            re_publish_content=(TextView)view.findViewById(R.id.re_publish_content);
            re_good_img=(ImageView)view.findViewById(R.id.re_good_img);
        }
    }
    private ArrayList<RelJsonObjBean> relJsonObjBeanArrayList=new ArrayList<>();

    // Without a token the like info is wrapped in "data"; with one it is keyed by id at the top level
    private void getCommentInfo(final String id, final ImageView imageView, final TextView textView){
        // The tag is the id String object itself. The check in the callback compares references,
        // so once the view is rebound to another comment, which stores a different object, a late
        // answer for this id is dropped.
        textView.setTag(id);
        Commrequest.getCommentGoodInfo(context, id,new ResponseListener(){
            @Override
            public void onResponse(BaseJsonBean bean, int tag) {
                if(textView.getTag()!=id){
                    return;
                }
                // The token is read when the answer arrives, not when the request was sent, so a
                // login in between changes which layout is parsed.
                if(BaseApp.getToken()==null||BaseApp.getToken().equals("")){
                    JSONObject jsonObject=JSON.parseObject(bean.object);
                    JSONObject jsonObject1=jsonObject.getJSONObject("data");
                    JSONObject jsonObjectInfo=jsonObject1.getJSONObject(id);
                    if(jsonObjectInfo!=null&&!jsonObjectInfo.equals("")){
                        int goodCount=jsonObjectInfo.getIntValue("goodCount");
                        // A zero count shows as empty text. For example, 0 gives "" and 7 gives
                        // "7".
                        if(goodCount==0){
                            textView.setText("");
                        }else{
                            textView.setText(String.valueOf(goodCount));
                        }
                    }
                    if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")){
                        int goodStatus=jsonObjectInfo.getIntValue("goodStatus");
                        if(goodStatus==1){
                            imageView.setImageResource(R.mipmap.good_like);
                            imageView.setClickable(false);
                        }else{
                            imageView.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                }else{
                    // With a token, the entry for this id sits at the top level. If it is missing,
                    // the method returns and the count set during binding stays.
                    JSONObject jsonObject= JSON.parseObject(bean.object);
                    JSONObject jsonObject1=jsonObject.getJSONObject(id);
                    if(jsonObject1==null){
                        return;
                    }
                    int goodCount=jsonObject1.getIntValue("goodCount");
                    if(goodCount==0){
                        textView.setText("");
                    }else{
                        textView.setText(String.valueOf(goodCount));
                    }
                    if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")){
                        int goodStatus=jsonObject1.getIntValue("goodStatus");
                        // A goodStatus of 1 shows the liked icon and makes the image unclickable.
                        // Any other value shows the unliked icon but does not set clickability
                        // back.
                        if(goodStatus==1){
                            imageView.setImageResource(R.mipmap.good_like);
                            imageView.setClickable(false);
                        }else{
                            imageView.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                }

            }

            @Override
            public void onFailure(BaseJsonBean bean, String errorMessage) {

            }
        });

    }

}
