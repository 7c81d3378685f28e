/*
 * Builds a vertical list of up to five hot comments, inflating one comment row per item, filling
 * it from the bean and showing an optional nested reply block. Each row asks the server for its
 * current like count and status through getCommentInfo. A tap on a like icon goes through
 * addGoodComment, which changes that row's counter only after the request succeeds. Tapping a row
 * (or, in the short-list branch, its text) stores a new CommDialogPresenter in the shared
 * mCommPresenter field, then asks the inner CommDialogClass to show the dialog, which delegates to
 * that presenter.
 */
package com.syrotro.mobile.news.homenews.view;

import android.content.Context;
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
import com.syrotro.mobile.news.homenews.model.CommentNewsBean;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.news.homenews.model.RelJson;
import com.syrotro.mobile.utils.GildeImageLoader;

import java.util.List;

/**
 * 热评列表
 */

public class HotCommentControl {
    /**
     * These public widget fields are reassigned on every loop pass in setView, so after it returns
     * they point at the last row built; click handlers must use the per-row final copies rather
     * than these fields.
     */
    public TextView  comment_nickname;//评论者名字
    public ImageView comment_photo;//评论者图
    public TextView  publish_time;//发表评论时间
    public TextView  publish_content;//发表的评论
    public TextView  good_count;//点赞数
    public ImageView good_img;//点赞图
    public LinearLayout recall_comment_container;//回复人评论整块区域
    public TextView re_publisher_name; //回复人的名字
    public TextView  re_publish_time;//被回复人的评论时间
    public TextView  re_publish_content;//被回复人的评论内容
    public ImageView re_good_img;//被回复评论点赞图标
    public TextView  re_good_count;//被回复评论点赞总数
    Context       context;
    /**
     * Id given to the constructor and passed to every CommDialogPresenter together with the tapped
     * comment's or reply's id.
     */
    String id;
    public    HotCommentControl(Context context, String id) {
            this.context = context;
            this.id = id;
            // The dialog view is created once here, while a presenter is created per tap; the
            // shown code never sets mCommDialogView back to null.
            mCommDialogView = new CommDialogClass();
    }
    /**
     * Field initializers run before the constructor body, so this null is replaced by the
     * CommDialogClass built in the constructor.
     */
    ICommDialogView mCommDialogView = null;
    /**
     * Shared by all rows: each tap replaces it with a presenter for the tapped comment, and
     * CommDialogClass reads it when showing or hiding.
     */
    CommDialogPresenter mCommPresenter = null;
    /**
     * Returns a new vertical LinearLayout each call; a list of seven yields five rows, a list of
     * three yields three.
     */
    public View setView(List<CommentNewsBean> list){
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Rows are added only for a non-empty list; a null or empty list returns the empty
        // container.
        if (list!=null&&list.size()>0){
            linearLayout.removeAllViews();
            // Only the first five comments are shown when the list is longer.
            if (list.size()>5){
                for (int i = 0;i<5;i++){
                    // Inflated with no parent, so the row root's own layout params from the XML
                    // are not applied when it is added to linearLayout.
                    View view = LayoutInflater.from(context).inflate(R.layout.news_comment_item,null);
                    final CommentNewsBean news = list.get(i);
                     comment_photo= (ImageView) view.findViewById(R.id.comment_photo);
                    good_img= (ImageView) view.findViewById(R.id.good_img);
                     comment_nickname= (TextView) view.findViewById(R.id.comment_nickname);
                    publish_time= (TextView) view.findViewById(R.id.publish_time);
                      good_count= (TextView) view.findViewById(R.id.good_count);
                     publish_content= (TextView) view.findViewById(R.id.publish_content);
                    recall_comment_container= (LinearLayout) view.findViewById(R.id.recall_comment_container);
                    //是否有评论详情，调用接口获取评论详情
                    getCommentInfo(news.getId(),good_img,good_count);
                     re_publisher_name= (TextView) view.findViewById(R.id.re_publisher_name);
                     re_publish_time= (TextView) view.findViewById(R.id.re_publish_time);
                     re_good_count= (TextView) view.findViewById(R.id.re_good_count);
                     re_publish_content= (TextView) view.findViewById(R.id.re_publish_content);
                     re_good_img= (ImageView) view.findViewById(R.id.re_good_img);
                    // 本条目自己的点赞控件，避免点击时更新到最后一条
                    final ImageView itemGoodImg = good_img;
                    final TextView itemGoodCount = good_count;
                    final ImageView itemReGoodImg = re_good_img;
                    final TextView itemReGoodCount = re_good_count;
                    comment_nickname.setText(news.getCreator().getName());
                    // The avatar is loaded only for a non-empty URL: the path goes through
                    // checkSeparator, the static host is prefixed, and R.mipmap.avatar is passed
                    // to the loader as the fallback image.
                    if (news.getCreator().getImgUrl()!=null&&!news.getCreator().getImgUrl().equals("")){
                        String mImageUrl = news.getCreator().getImgUrl();
                        mImageUrl = StringUrlUtil.checkSeparator(mImageUrl);
                        String adress = UrlUtil.getStaticUrl(context);
                        GildeImageLoader.getInstance(context).loadImageLoader(context,comment_photo,adress+mImageUrl,"centerCrop", R.mipmap.avatar);
                    }
                    publish_time.setText(news.getCreateTime());
                    publish_content.setText(news.getContent());
                    // Concatenation with an empty string turns the count into text; getCommentInfo
                    // later replaces it and shows an empty string for zero.
                    good_count.setText(news.getGoodCount()+"");
                    //点赞逻辑
                    good_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addGoodComment(news.getId(),itemGoodImg,itemGoodCount);
                        }
                    });
                    // In this branch the whole row opens the reply dialog; in the short-list
                    // branch only the content text does.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The presenter must be assigned before showCommDialog, because
                            // CommDialogClass does nothing while mCommPresenter is null.
                            mCommPresenter = new CommDialogPresenter(context, mCommDialogView,id,news.getId());
                            if (mCommDialogView != null) {
                                mCommDialogView.showCommDialog();
                            }
                        }
                    });
                    /**
                     * 有评论回复
                     */
                   final RelJson relJson = news.getRelJson();
                    // The reply block is hidden when there is no related comment or its creation
                    // time is null or empty, so a RelJson with a blank time counts as no reply.
                    if (relJson==null||relJson.getCreateTime()==null||relJson.getCreateTime().equals("")){
                        recall_comment_container.setVisibility(View.GONE);
                    }else {
                        recall_comment_container.setVisibility(View.VISIBLE);
                        //创建回复内容  回复人名字
                        re_publish_content.setText(relJson.getContent());
                        re_publisher_name.setText(relJson.getCreator().getName());
                        re_publish_time.setText(relJson.getCreateTime());
                        // Cleared so the reply's like count stays blank until getCommentInfo for
                        // the reply id fills it.
                        re_good_count.setText("");
                        //点赞逻辑
                        re_good_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addGoodComment(relJson.getId(),itemReGoodImg,itemReGoodCount);
                            }
                        });
                        //是否有评论详情，调用接口获取评论详情
                        getCommentInfo(relJson.getId(),re_good_img,re_good_count);
                        recall_comment_container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCommPresenter = new CommDialogPresenter(context, mCommDialogView,id,relJson.getId());
                                if (mCommDialogView != null) {
                                    mCommDialogView.showCommDialog();
                                }
                            }
                        });
                    }
                    linearLayout.addView(view);
                }
            }else {
                // The static host is looked up once for all rows here, instead of once per row as
                // in the long-list branch.
                String adress = UrlUtil.getStaticUrl(context);
                for (int i = 0;i<list.size();i++){
                    View view = LayoutInflater.from(context).inflate(R.layout.news_comment_item,null);
                    final CommentNewsBean news = list.get(i);
                     comment_photo= (ImageView) view.findViewById(R.id.comment_photo);
                     good_img= (ImageView) view.findViewById(R.id.good_img);
                      comment_nickname= (TextView) view.findViewById(R.id.comment_nickname);
                    publish_time= (TextView) view.findViewById(R.id.publish_time);
                    good_count= (TextView) view.findViewById(R.id.good_count);
                     publish_content= (TextView) view.findViewById(R.id.publish_content);
                     recall_comment_container= (LinearLayout) view.findViewById(R.id.recall_comment_container);
                     re_publisher_name= (TextView) view.findViewById(R.id.re_publisher_name);
                     re_publish_time= (TextView) view.findViewById(R.id.re_publish_time);
                     re_good_count= (TextView) view.findViewById(R.id.re_good_count);
                     re_publish_content= (TextView) view.findViewById(R.id.re_publish_content);
                     re_good_img= (ImageView) view.findViewById(R.id.re_good_img);
                    // 本条目自己的点赞控件，避免点击时更新到最后一条
                    final ImageView itemGoodImg = good_img;
                    final TextView itemGoodCount = good_count;
                    final ImageView itemReGoodImg = re_good_img;
                    final TextView itemReGoodCount = re_good_count;
                    comment_nickname.setText(news.getCreator().getName());
                    if (news.getCreator().getImgUrl()!=null&&!news.getCreator().getImgUrl().equals("")){
                        String mImageUrl = news.getCreator().getImgUrl();
                        mImageUrl = StringUrlUtil.checkSeparator(mImageUrl);
                        GildeImageLoader.getInstance(context).loadImageLoader(context,comment_photo,adress+mImageUrl,"centerCrop", R.mipmap.avatar);
                    }
                    publish_time.setText(news.getCreateTime());
                    publish_content.setText(news.getContent());
                    good_count.setText(news.getGoodCount()+"");
                    //是否有评论详情，调用接口获取评论详情
                    getCommentInfo(news.getId(),good_img,good_count);

                    //点赞逻辑
                    good_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addGoodComment(news.getId(),itemGoodImg,itemGoodCount);
                        }
                    });
                    /**
                     * 发表评论
                     */
                    publish_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCommPresenter = new CommDialogPresenter(context, mCommDialogView,id,news.getId());
                            if (mCommDialogView != null) {
                                mCommDialogView.showCommDialog();
                            }
                        }
                    });
                    /**
                     * 有评论回复
                     */
                    final RelJson relJson = news.getRelJson();
                    if (relJson==null||relJson.getCreateTime()==null||relJson.getCreateTime().equals("")){
                        recall_comment_container.setVisibility(View.GONE);
                    }else {
                        recall_comment_container.setVisibility(View.VISIBLE);
                        //创建回复内容  回复人名字
                        re_publish_content.setText(relJson.getContent());
                        re_publisher_name.setText(relJson.getCreator().getName());
                        re_publish_time.setText(relJson.getCreateTime());
                        re_good_count.setText("");
                        //点赞逻辑
                        re_good_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addGoodComment(relJson.getId(),itemReGoodImg,itemReGoodCount);
                            }
                        });
                        //是否有评论详情，调用接口获取评论详情
                        getCommentInfo(relJson.getId(),re_good_img,re_good_count);
                        // Only the reply's text, not its whole container, opens the dialog in this
                        // branch.
                        re_publish_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCommPresenter = new CommDialogPresenter(context, mCommDialogView,id,relJson.getId());
                                if (mCommDialogView != null) {
                                    mCommDialogView.showCommDialog();
                                }
                            }
                        });
                    }
                    linearLayout.addView(view);
                }
            }

        }
        return linearLayout;
    }
    /**
     * 评论点赞的方法
     */
    final void addGoodComment(String id, final ImageView view, final TextView textView){
        // Sends a like for the comment id with the current login token; the icon and counter
        // change only in onResponse, and a failure leaves them as they are.
        GoodCommentModel goodCommentModel = new GoodCommentModel();
        String token = BaseApp.getToken();
        goodCommentModel.token = token;
        goodCommentModel.comment_id = id;
        Commrequest.addGoodComment(context,goodCommentModel, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean jsonBean, int responseCode) {
                // After a successful like the icon switches to the liked image and stops taking
                // clicks, so the same icon cannot send a second like.
                view.setImageResource(R.mipmap.good_like);
                view.setClickable(false);
                // 点赞数为0时显示为空
                String currentCount = textView.getText().toString();
                // An empty counter counts as zero: "" becomes 1 and "12" becomes 13.
                int count = (currentCount.isEmpty() ? 0 : Integer.parseInt(currentCount))+1;
                textView.setText(""+count);
            }

            @Override
            public void onFailure(BaseJsonBean jsonBean, String errorMessage) {

            }
        });
    }

    /**
     * 获取评论点赞情况的逻辑方法
     */
    private void getCommentInfo(final String id, final ImageView view, final TextView textView){
        // Looks up the like count and like status for one comment id and writes them into the
        // given icon and counter; failures are ignored, leaving whatever the row already shows.
        Commrequest.getCommentGoodInfo(context,id, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean jsonBean, int responseCode) {
                // The JSON shape depends on login: without a token the entry for the id sits under
                // a "data" object, with a token it sits at the top level keyed by the id.
                if (BaseApp.getToken() == null||BaseApp.getToken().equals("")){
                    JSONObject object = JSON.parseObject(jsonBean.object);
                    JSONObject object1 = object.getJSONObject("data");
                    JSONObject jsonObject = object1.getJSONObject(id);
                    // fastjson's getIntValue yields 0 when goodCount is absent, and a zero count
                    // is shown as an empty counter rather than "0".
                    int  goodCount = jsonObject.getIntValue("goodCount");
                    if (goodCount ==0){
                        textView.setText("");
                    }else {
                        textView.setText(String.valueOf(goodCount));
                    }
                    if (BaseApp.getToken() != null&&!BaseApp.getToken().equals("")){
                        int goodStatus = jsonObject.getIntValue("goodStatus");
                        if (goodStatus == 1){
                            view.setImageResource(R.mipmap.good_like);
                            view.setClickable(false);
                        }else {
                            view.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                }else {
                    //数据层级不一样
                    JSONObject object = JSON.parseObject(jsonBean.object);
                    JSONObject jsonObject = object.getJSONObject(id);
                    int  goodCount = jsonObject.getIntValue("goodCount");
                    if (goodCount ==0){
                        textView.setText("");
                    }else {
                        textView.setText(String.valueOf(goodCount));
                    }
                    if (BaseApp.getToken() != null&&!BaseApp.getToken().equals("")){
                        int goodStatus = jsonObject.getIntValue("goodStatus");
                        // A goodStatus of 1 marks a comment this user already liked, so the icon
                        // shows liked and is made unclickable; any other value shows the unliked
                        // icon, which stays clickable.
                        if (goodStatus == 1){
                            view.setImageResource(R.mipmap.good_like);
                            view.setClickable(false);
                        }else {
                            view.setImageResource(R.mipmap.good_unlike);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseJsonBean jsonBean, String errorMessage) {

            }
        });
    }

    /**
     * 评论的回复
     */
    private class CommDialogClass implements ICommDialogView {

        /**
         * Both methods do nothing until a row tap has stored a presenter in mCommPresenter; after
         * that they act on the most recently created one.
         */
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
