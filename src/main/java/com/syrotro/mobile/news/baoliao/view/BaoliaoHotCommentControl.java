/*
 * Builds a vertical list of up to five comment rows from a list of CommentNewsBean, each with an
 * optional quoted reply, and wires the like and reply actions. setView inflates one row per
 * comment and fills it. It then calls getCommentInfo for the comment and for its reply; that
 * callback writes the like count and liked state into the row's views. Tapping a like icon calls
 * addGoodComment, which on success marks the icon liked and adds one to the shown count. Tapping a
 * comment replaces the shared mCommPresenter and asks the inner CommDialogClass, which forwards to
 * that presenter, to show the comment dialog.
 */
package com.syrotro.mobile.news.baoliao.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.syrotro.mobile.utils.GildeImageLoader;

import java.util.List;

public  class  BaoliaoHotCommentControl {
    Context context;
    /**
     * Passed as the first id to every BaoliaoCommDialogPresenter built on a tap, alongside the
     * tapped comment's or reply's id.
     */
    String id;

    /**
     * Set once in the constructor to a CommDialogClass, so the null checks before showCommDialog
     * always pass.
     */
    ICommDialogView mCommDialogView = null;
    /**
     * Replaced on every comment tap; CommDialogClass reads it, so it must be assigned before
     * showCommDialog is called.
     */
    BaoliaoCommDialogPresenter mCommPresenter=null;


    public BaoliaoHotCommentControl(Context context,String id) {
        this.context = context;
        this.id=id;
        mCommDialogView = new CommDialogClass();
    }


    /**
     * These public view fields are overwritten on every loop pass in setView, so after it returns
     * they point at the last row built; click handlers use per-row final copies instead.
     */
    public ImageView comment_photo;
    public ImageView good_img;
    public TextView comment_nickname;
    public TextView publish_time;
    public TextView publish_content;
    public TextView good_count;
    public TextView re_publisher_name;
    public TextView re_publish_time;
    public TextView re_good_count;
    public TextView re_publish_content;
    public ImageView re_good_img;
    public LinearLayout recall_comment_container;


    /**
     * Returns a new LinearLayout on each call; a null or empty list yields an empty layout. Lists
     * longer than five show only the first five, e.g. seven comments give five rows. Each comment
     * must have a non-null creator, and a reply with a non-empty create time must have one too, or
     * the getName calls throw.
     */
    public  View  setView(List<CommentNewsBean> list) {

        LinearLayout mAllLin;

        mAllLin= new LinearLayout(context);
        mAllLin.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        mAllLin.setOrientation(LinearLayout.VERTICAL);

        if (list!=null&&list.size()>0) {

            mAllLin.removeAllViews();

            // Up to five items: a row is built for every item, and only the comment text opens the
            // dialog.
            if(list.size()<=5){
                // Fetched once before the loop and prefixed to each avatar path.
                String Staticurl  =   UrlUtil.getStaticUrl(context);
                for (int i = 0; i < list.size(); i++ ) {

                    // Inflated without a parent, so the XML root's layout params are dropped and
                    // addView later applies the LinearLayout defaults.
                    View view = LayoutInflater.from(context).inflate(R.layout.news_comment_item, null);




                    final CommentNewsBean   mCommentNew =list.get(i);

                    comment_photo=(ImageView)view.findViewById(R.id.comment_photo);
                    good_img =(ImageView)view.findViewById(R.id.good_img);
                    comment_nickname=(TextView)view.findViewById(R.id.comment_nickname);
                    publish_time=(TextView)view.findViewById(R.id.publish_time);
                    good_count=(TextView)view.findViewById(R.id.good_count);
                    publish_content=(TextView)view.findViewById(R.id.publish_content);
                    recall_comment_container=(LinearLayout)view.findViewById(R.id.recall_comment_container);
                    re_publisher_name=(TextView)view.findViewById(R.id.re_publisher_name);
                    re_publish_time=(TextView)view.findViewById(R.id.re_publish_time);
                    re_good_count=(TextView)view.findViewById(R.id.re_good_count);
                    re_publish_content=(TextView)view.findViewById(R.id.re_publish_content);
                    re_good_img=(ImageView)view.findViewById(R.id.re_good_img);
                    // Requests this comment's like count and liked state; the callback writes them
                    // into this row's icon and count view.
                    getCommentInfo(mCommentNew.getId(),good_img,good_count);

                    comment_nickname.setText(mCommentNew.getCreator().getName());
                    // The avatar is loaded only for a non-empty image path; otherwise the layout's
                    // own image stays.
                    if(mCommentNew.getCreator().getImgUrl()!=null&&!mCommentNew.getCreator().getImgUrl().equals("")){
                        String fileurl = StringUrlUtil.checkSeparator(mCommentNew.getCreator().getImgUrl());




                        GildeImageLoader.getInstance(context).loadImageLoader(context,comment_photo,
                                Staticurl+fileurl,"centerCrop",R.mipmap.avatar);
                    }
                    publish_time.setText(mCommentNew.getCreateTime());
                    publish_content.setText(mCommentNew.getContent());
                    good_count.setText(mCommentNew.getGoodCount()+"");
                    // Final copies of this row's views for the listener; the fields themselves
                    // change on the next loop pass, so using them would update the wrong row.
                    final ImageView rowGoodImg=good_img;
                    final TextView rowGoodCount=good_count;
                    good_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addGoodComment(mCommentNew.getId(),rowGoodImg,rowGoodCount);
                        }
                    });
                    // Builds a presenter for this comment before asking the dialog view to show,
                    // since CommDialogClass does nothing while mCommPresenter is null.
                    publish_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCommPresenter=new BaoliaoCommDialogPresenter(context,mCommDialogView,id , mCommentNew.getId());
                            if (mCommDialogView != null) {
                                mCommDialogView.showCommDialog();
                            }
                        }
                    });
                    final RelJson relJson=mCommentNew.getRelJson();
                    // The reply block shows only when a reply exists with a non-empty create time;
                    // otherwise it is set to GONE and takes no space.
                    if(relJson!=null&&relJson.getCreateTime()!=null&&!relJson.getCreateTime().equals("")){
                        recall_comment_container.setVisibility(View.VISIBLE);

                        re_publish_content.setText(relJson.getContent());
                        re_publisher_name.setText(relJson.getCreator().getName());
                        re_publish_time.setText(relJson.getCreateTime());
                        // Placeholder count until getCommentInfo delivers the reply's real count.
                        re_good_count.setText("0");
                        final ImageView rowReGoodImg=re_good_img;
                        final TextView rowReGoodCount=re_good_count;
                        re_good_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                addGoodComment(relJson.getId(),rowReGoodImg,rowReGoodCount);

                            }
                        });
                        // Fetches the reply's own like data into the reply icon and count.
                        getCommentInfo(relJson.getId(),re_good_img,re_good_count);
                        re_publish_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the dialog for the reply's id rather than the parent
                                // comment's.
                                mCommPresenter=new BaoliaoCommDialogPresenter(context,mCommDialogView,id , relJson.getId());
                                if (mCommDialogView != null) {
                                    mCommDialogView.showCommDialog();
                                }
                            }
                        });
                    }else{
                        recall_comment_container.setVisibility(View.GONE);
                    }
                    mAllLin.addView(view);

                }
            }else{
                // More than five items: only indexes 0 to 4 are built. Here the whole row, not
                // just the text, opens the dialog, and the avatar path is appended to the base URL
                // as it is.
                for (int i = 0; i < 5; i++ ) {
                    View view = LayoutInflater.from(context).inflate(R.layout.news_comment_item, null);

                    final CommentNewsBean   mCommentNew =list.get(i);

                    comment_photo=(ImageView)view.findViewById(R.id.comment_photo);
                    good_img =(ImageView)view.findViewById(R.id.good_img);
                    comment_nickname=(TextView)view.findViewById(R.id.comment_nickname);
                    publish_time=(TextView)view.findViewById(R.id.publish_time);
                    good_count=(TextView)view.findViewById(R.id.good_count);
                    publish_content=(TextView)view.findViewById(R.id.publish_content);
                    recall_comment_container=(LinearLayout)view.findViewById(R.id.recall_comment_container);
                    getCommentInfo(mCommentNew.getId(),good_img,good_count);
                      re_publisher_name=(TextView)view.findViewById(R.id.re_publisher_name);
                      re_publish_time=(TextView)view.findViewById(R.id.re_publish_time);
                      re_good_count=(TextView)view.findViewById(R.id.re_good_count);
                      re_publish_content=(TextView)view.findViewById(R.id.re_publish_content);
                      re_good_img=(ImageView)view.findViewById(R.id.re_good_img);


                    comment_nickname.setText(mCommentNew.getCreator().getName());
                    if(mCommentNew.getCreator().getImgUrl()!=null&&!mCommentNew.getCreator().getImgUrl().equals("")){


                        String Staticurl  =   UrlUtil.getStaticUrl(context);
                        String data=mCommentNew.getCreator().getImgUrl();


                        // Glide shows the default avatar while loading and on error, without a
                        // fade.
                        Glide.with(context)
                                .load(Staticurl+data) //头像
                                .placeholder(R.mipmap.avatar)
                                .error(R.mipmap.avatar)
                                .centerCrop()
                                .dontAnimate()
                                .into( comment_photo );

                    }
                    publish_time.setText(mCommentNew.getCreateTime());
                    publish_content.setText(mCommentNew.getContent());
                    good_count.setText(mCommentNew.getGoodCount()+"");
                    final ImageView rowGoodImg=good_img;
                    final TextView rowGoodCount=good_count;
                    good_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            addGoodComment(mCommentNew.getId(),rowGoodImg,rowGoodCount);


                        }
                    });
                    // Clicks on the row open the dialog for this comment, using the same
                    // presenter-then-show order as the text click in the other branch.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCommPresenter=new BaoliaoCommDialogPresenter(context,mCommDialogView,id , mCommentNew.getId());
                            if (mCommDialogView != null) {
                                mCommDialogView.showCommDialog();
                            }
                        }
                    });
                    final RelJson relJson=mCommentNew.getRelJson();
                    if(relJson!=null&&relJson.getCreateTime()!=null&&!relJson.getCreateTime().equals("")){
                        recall_comment_container.setVisibility(View.VISIBLE);

                        re_publish_content.setText(relJson.getContent());
                        re_publisher_name.setText(relJson.getCreator().getName());
                        re_publish_time.setText(relJson.getCreateTime());
                        re_good_count.setText("0");
                        final ImageView rowReGoodImg=re_good_img;
                        final TextView rowReGoodCount=re_good_count;
                        re_good_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                addGoodComment(relJson.getId(),rowReGoodImg,rowReGoodCount);

                            }
                        });
                        getCommentInfo(relJson.getId(),re_good_img,re_good_count);
                        // In this branch the whole reply block, not just its text, opens the reply
                        // dialog.
                        recall_comment_container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCommPresenter=new BaoliaoCommDialogPresenter(context,mCommDialogView,id , relJson.getId());
                                if (mCommDialogView != null) {
                                    mCommDialogView.showCommDialog();
                                }
                            }
                        });
                    }else{
                        recall_comment_container.setVisibility(View.GONE);
                    }
                    mAllLin.addView(view);


                }
            }


        }


        return  mAllLin;
    }

    /**
     * Sends a like for the comment with the given id, using the current token; the id parameter
     * hides the id field. On success the icon turns liked and stops taking clicks, and the count
     * text goes up by one: "4" becomes "5" and "" becomes "1". On failure nothing changes, so the
     * icon stays clickable.
     */
    final    void    addGoodComment(String id, final ImageView good_img, final TextView good_count ){
        GoodCommentModel   mGoodcomment  =new GoodCommentModel();
        mGoodcomment.token= BaseApp.getToken();
        mGoodcomment.comment_id=  id;
        Commrequest.addGoodComment(context,mGoodcomment, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int requestCode) {
                good_img.setImageResource(R.mipmap.good_like);
                good_img.setClickable(false);
                // a zero count is shown as empty text
                String countText=good_count.getText().toString();
                int count=countText.isEmpty()?0:Integer.parseInt(countText);
                good_count.setText(count+1+"");

            }

            @Override
            public void onFailure(BaseJsonBean response, String responseMsg) {

            }
        });

    }







    /**
     * Follows the same flow as addGoodComment for a post: the id is sent as bl_id of a
     * GoodBaoliaoModel. Here the count text must hold a number, because it is parsed without an
     * empty check.
     */
    private  void addGoodBaoliao(String id, final ImageView  good_img, final TextView good_count){


        GoodBaoliaoModel    mGoodBaoliao=new  GoodBaoliaoModel();
        mGoodBaoliao.token=BaseApp.getToken();
        mGoodBaoliao.bl_id=id;
        Commrequest.addGoodBaoliao(context ,mGoodBaoliao ,   new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int requestCode) {
                good_img.setImageResource(R.mipmap.good_like);
                good_img.setClickable(false);
                int count=Integer.parseInt(good_count.getText().toString());
                good_count.setText(count+1+"");


            }

            @Override
            public void onFailure(BaseJsonBean response, String responseMsg) {

            }
        });
    }

    /**
     * Fetches like data for one comment id and shows it in the given views. The response JSON is
     * keyed by that id. From that entry, a goodCount of 0 shows as empty text and 3 shows "3". A
     * goodStatus of 1 sets the liked icon and disables clicks; any other value sets the unliked
     * icon. If the entry is missing, data is null and getIntValue throws.
     */
    private void getCommentInfo(String cId, final ImageView  good_img,final TextView good_count) {


        Commrequest.getCommentGoodInfo(context ,cId  ,   new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean response, int requestCode) {

                // with a token the entry is at the top level, otherwise under "data"
                if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")){
                    com.alibaba.fastjson.JSONObject obj=   JSON.parseObject(response.object);
                    com.alibaba.fastjson.JSONObject data=  obj.getJSONObject(    cId   );
                    int count=  data.getIntValue("goodCount");

                    if(count==0){
                        good_count.setText("");
                    }else{
                        good_count.setText(String.valueOf(count));

                    }
                    if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")){
                        int goodStatus=data.getIntValue("goodStatus");
                        if(goodStatus==1){
                            good_img.setImageResource(R.mipmap.good_like);
                            good_img.setClickable(false);
                        }else{
                            good_img.setImageResource(R.mipmap.good_unlike);

                        }

                    }

                }else{
                    // Same handling as the token branch, but the entry sits one level deeper under
                    // "data".
                    com.alibaba.fastjson.JSONObject obj=   JSON.parseObject(response.object);
                    com.alibaba.fastjson.JSONObject msgobj=  obj.getJSONObject("data");
                    com.alibaba.fastjson.JSONObject  data=msgobj.getJSONObject(cId);

                    int count=  data.getIntValue("goodCount");

                    if(count==0){
                        good_count.setText("");
                    }else{
                        good_count.setText(String.valueOf(count));

                    }
                    if(BaseApp.getToken()!=null&&!BaseApp.getToken().equals("")){
                        int goodStatus=data.getIntValue("goodStatus");
                        if(goodStatus==1){
                            good_img.setImageResource(R.mipmap.good_like);
                            good_img.setClickable(false);
                        }else{
                            good_img.setImageResource(R.mipmap.good_unlike);

                        }

                    }
                }

            }

            @Override
            public void onFailure(BaseJsonBean response, String responseMsg) {

            }
        });
    }

    /**
     * Dialog view handed to each presenter. Show and hide forward to whichever presenter the
     * latest tap stored, and do nothing before any tap.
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
