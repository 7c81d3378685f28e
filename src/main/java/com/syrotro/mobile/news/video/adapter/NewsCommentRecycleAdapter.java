/*
 * Adapts a list of comments to rows of a RecyclerView, each showing author name, time, avatar,
 * text and like count, plus an optional quoted reply block taken from the comment's relJson.
 * Binding a row starts a like-info request per shown comment, and the answer updates that row's
 * count and like icon only while the row still shows the same comment. Tapping a like icon posts a
 * like and bumps the count shown. Tapping comment or reply text replaces the shared mCommPresenter
 * with one for that comment, and the inner dialog view then asks it to show the comment dialog.
 */
package com.syrotro.mobile.news.video.adapter;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.GoodCommentModel;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.CommDialogPresenter;
import com.syrotro.mobile.news.homenews.model.CommentNewsBean;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.news.homenews.model.RelJsonObjBean;
import com.syrotro.mobile.utils.GildeImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	/**
	 * Kept as given, not copied; getItemCount and onBindViewHolder read it directly.
	 */
	private List<CommentNewsBean> mData;
    Context context;
   	OnItemClickListener onItemClickListener;
   	String id ;
   	/**
   	 * Set only by the three-argument constructor, so with the two-argument one, taps on comment
   	 * text build a presenter but show no dialog.
   	 */
   	ICommDialogView mCommDialogView = null;
   	/**
   	 * Replaced on each tap of comment or reply text; CommDialogClass reads whichever presenter was
   	 * made last.
   	 */
   	CommDialogPresenter mCommPresenter = null;

	private ArrayList<RelJsonObjBean> relJsonObjBeanArrayList = new ArrayList<RelJsonObjBean>();
   	
    public NewsCommentRecycleAdapter(Context context, List<CommentNewsBean> mData)
    {
        this.mData = mData;
        this.context = context;
    }

    /**
     * The id is passed to every CommDialogPresenter created from this adapter, alongside the
     * tapped comment's own id.
     */
    public NewsCommentRecycleAdapter(Context context, List<CommentNewsBean> mData,String id)
    {
        this.mData = mData;
        this.context = context;
        this.id = id;

        mCommDialogView = new CommDialogClass();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener ){
    	this.onItemClickListener = onItemClickListener ;
    }
    /**
     * One layout serves every row, so viewType is not read.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.news_comment_item, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolderOne(view);
        return holder;
    }

    /**
     * Every listener and visibility is set again here because holders are reused; each closure
     * captures this position's bean and views.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
            final ViewHolderOne holderOne= (ViewHolderOne)  holder;
            final CommentNewsBean bean = mData.get(position);
            
            String staticUrl = UrlUtil.getStaticUrl(context);
            
            // Assumes every comment has a creator; its name and the time string are shown as
            // supplied.
            holderOne.comment_nickname.setText(bean.getCreator().getName());
            holderOne.publish_time.setText(bean.getCreateTime());

            // A null or empty image url falls back to the bundled avatar; otherwise the url is
            // joined to the static base from UrlUtil.
            if(bean.getCreator().getImgUrl()!=null&&!bean.getCreator().getImgUrl().equals("")){
                String imgUrl = bean.getCreator().getImgUrl();
                GildeImageLoader.getInstance(context).loadImageLoader(context,
                        holderOne.comment_photo,
                        (staticUrl+ StringUrlUtil.checkSeparator(imgUrl)),
                        "centerCrop",
                        R.mipmap.avatar);
            }else{
                // Cancels any pending display task on this view before the default avatar is set.
                ImageLoader.getInstance().cancelDisplayTask(holderOne.comment_photo);
                holderOne.comment_photo.setImageResource(R.mipmap.avatar);
            }

            holderOne.publish_content.setText(bean.getContent());
            // Shows the bean's count at once; getCommentInfo may overwrite it when its response
            // arrives, turning zero into empty text.
            holderOne.good_count.setText(""+bean.getGoodCount());
            getCommentInfo(bean.getId(),holderOne.good_img,holderOne.good_count);

            holderOne.good_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    addGoodComment(bean.getId(),holderOne.good_img,holderOne.good_count);
                }
            });

            holderOne.publish_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

		            // The presenter is built before showCommDialog, since CommDialogClass does
		            // nothing while mCommPresenter is null.
		            mCommPresenter = new CommDialogPresenter(context,mCommDialogView,id,bean.getId());
		            if(mCommDialogView!=null){
		                mCommDialogView.showCommDialog();
		            }
                }
            });

		final RelJson relJson = bean.getRelJson();
		// The reply block is shown only when relJson exists and has a non-empty create time, which
		// serves as the test for a real reply.
		if(relJson != null && relJson.getCreateTime() != null && !relJson.getCreateTime().equals("")){
                holderOne.recall_comment_container.setVisibility(View.VISIBLE);
                holderOne.re_publish_content.setText(relJson.getContent());
                holderOne.re_publisher_name.setText(relJson.getCreator().getName());
                holderOne.re_publish_time.setText(relJson.getCreateTime());
                // Placeholder until the like-info request for the reply returns.
                holderOne.re_good_count.setText("" + "0");
                holderOne.re_good_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addGoodComment(relJson.getId(),holderOne.re_good_img,holderOne.re_good_count);
                    }
                });

            getCommentInfo(relJson.getId(), holderOne.re_good_img, holderOne.re_good_count);

            holderOne.re_publish_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommPresenter = new CommDialogPresenter(context,mCommDialogView,id,relJson.getId());
                    if(mCommDialogView!=null){
                        mCommDialogView.showCommDialog();
                    }
                }
            });

		} else {
			// Hidden explicitly so a reused row that last held a reply does not keep showing it.
			holderOne.recall_comment_container.setVisibility(View.GONE);
		}
    }

    @Override
    public int getItemCount()
    {
        // Throws if the adapter was built with a null list.
        return  mData.size();
    }


    @Override
    public int getItemViewType(int position) {
            return super.getItemViewType(position);
    }

    /**
     * Looks up all twelve child views once per inflated row, so binding does no view searches.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder
    {
        public ImageView comment_photo ;
        public ImageView good_img ;
        public TextView comment_nickname ;
        public TextView publish_time ;
        public TextView good_count ;
        public TextView publish_content ;

        public LinearLayout recall_comment_container ;

        public TextView re_publisher_name ;
        public TextView re_publish_time ;
        public TextView re_good_count ;
        public TextView re_publish_content ;
        public ImageView re_good_img ;

        public ViewHolderOne(View itemView) {
            super(itemView);
            comment_photo = (ImageView)itemView.findViewById(R.id.comment_photo) ;
            good_img = (ImageView)itemView.findViewById(R.id.good_img) ;
            comment_nickname = (TextView)itemView.findViewById(R.id.comment_nickname) ;
            publish_time = (TextView)itemView.findViewById(R.id.publish_time) ;
            good_count = (TextView)itemView.findViewById(R.id.good_count) ;
            publish_content = (TextView)itemView.findViewById(R.id.publish_content) ;
			recall_comment_container = (LinearLayout) itemView.findViewById(R.id.recall_comment_container);
			re_publisher_name = (TextView) itemView.findViewById(R.id.re_publisher_name);
			re_publish_time = (TextView) itemView.findViewById(R.id.re_publish_time);
			re_good_count = (TextView) itemView.findViewById(R.id.re_good_count);
			re_publish_content = (TextView) itemView.findViewById(R.id.re_publish_content);
			re_good_img = (ImageView) itemView.findViewById(R.id.re_good_img);
        }
    }

    /**
     * The position is read once when this runs, not at click time, and both handlers need
     * onItemClickListener set beforehand; the long-click handler returns true so the event is
     * consumed.
     */
    protected void onItemEventClick(final RecyclerView.ViewHolder holder){
        final int layoutPosition = holder.getLayoutPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, layoutPosition);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, layoutPosition);
                return true;
            }
        });
    }
    
    /**
     * Sends the like for comment_id with the current token; the icon and count passed in are the
     * ones of the tapped row.
     */
    final void addGoodComment(String comment_id, final ImageView likeImage, final TextView tvGood){

        GoodCommentModel model = new GoodCommentModel();
        model.token = BaseApp.getToken();
        model.comment_id = comment_id;
        Commrequest.addGoodComment(context,model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int status) {
                // Runs for every response the listener reports, without reading status: the icon
                // turns to liked and stops taking taps, so one row can be liked once per bind.
                likeImage.setImageResource(R.mipmap.good_like);
                likeImage.setClickable(false);

                // Reads the count back from the view, so the text must be digits or empty; for
                // example "" becomes 1 and "4" becomes 5.
                String countString = tvGood.getText().toString();
                // An empty count field stands for zero likes
                int v = countString.isEmpty() ? 0 : Integer.parseInt(countString);
                v+=1;
                tvGood.setText(v+"");
            }

            // On failure nothing changes, so the icon stays tappable and the count stays as it
            // was.
            @Override
            public void onFailure(BaseJsonBean response, String status) {

            }
        });
    }

	/**
	 * Fetches the like count and the caller's like status for one comment and writes them into the
	 * given views.
	 */
	private void getCommentInfo(final String commentId, final ImageView likeImage, final TextView countView){

        // The tag marks which comment the view now shows; the response handler compares against
        // this same String object.
        countView.setTag(commentId);
        Commrequest.getCommentGoodInfo(context,commentId, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int status) {
                // The row may have been rebound to another comment meanwhile
                if(countView.getTag() != commentId){
                    return;
                }

                // Without a token the entry sits under "data" and then the comment id, for example
                // data.42.goodCount when the id is "42".
                if(BaseApp.getToken() == null || BaseApp.getToken().equals("")){
                    JSONObject jsonObject = JSON.parseObject(response.object)
                            .getJSONObject("data").getJSONObject(commentId);
                    int goodCount = jsonObject.getIntValue("goodCount");
                    // Zero likes is shown as empty text, never "0"; for example goodCount 0 gives
                    // "" and 7 gives "7".
                    if(goodCount == 0){
                        countView.setText("");
                    }else{
                        countView.setText(String.valueOf(goodCount));
                    }

                    if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){
                        // A goodStatus of 1 marks the comment as already liked by this token and
                        // disables the icon; any other value shows the unliked icon.
                        int goodStatus = jsonObject.getIntValue("goodStatus");
                        if(goodStatus == 1){
                            likeImage.setImageResource(R.mipmap.good_like);
                            likeImage.setClickable(false);
                        }else{
                            likeImage.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                }else{
                    // With a token the entry is keyed by the comment id at the top level
                    JSONObject jsonObject = JSON.parseObject(response.object)
                            .getJSONObject(commentId);
                    // Same display rule as above: zero shows as empty text.
                    int goodCount = jsonObject.getIntValue("goodCount");
                    if(goodCount == 0){
                        countView.setText("");
                    }else{
                        countView.setText(String.valueOf(goodCount));
                    }

                    // Mirrors the status handling above, leaving the icon clickable unless
                    // goodStatus is 1.
                    if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){
                        int goodStatus = jsonObject.getIntValue("goodStatus");
                        if(goodStatus == 1){
                            likeImage.setImageResource(R.mipmap.good_like);
                            likeImage.setClickable(false);
                        }else{
                            likeImage.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                }



            }

            // Failed lookups leave the values set during binding in place.
            @Override
            public void onFailure(BaseJsonBean response, String status) {

            }
        });
     }

    /**
     * Passed to each CommDialogPresenter as its view; both calls forward to the adapter's latest
     * presenter and do nothing before one exists.
     */
    private class CommDialogClass implements ICommDialogView {

        @Override
        public void showCommDialog() {
            if(mCommPresenter != null){
                mCommPresenter.showCommDialog();
            }
        }

        @Override
        public void hideCommDialog() {
            if(mCommPresenter != null){
                mCommPresenter.dissmissCommDialog();
            }
        }
    }


    /**
     * Callbacks wired up by onItemEventClick for a row's tap and long press, each given the row's
     * position.
     */
    public  static interface  OnItemClickListener {

        public void OnItemClick(View view, int position);

        public void OnItemLongClick(View view, int position);

    }



}
