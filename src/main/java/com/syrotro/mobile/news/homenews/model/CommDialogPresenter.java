/*
 * Runs the comment input dialog for one story, and makes a reply when a comment_id is given.
 * showCommDialog builds the dialog on first use and reuses it. Confirming checks the network and
 * calls submitComment, which sends the token, content, story id and reply id through Commrequest.
 * A failure that carries one specific error message is posted to mHandler, which runs
 * submitCommentAgain once more, and any later failure only shows a toast. Success on either
 * attempt broadcasts a refresh action. The host forwards onPause, onStop and onDestroy to hide the
 * keyboard, dismiss the dialog and drop the view.
 */
package com.syrotro.mobile.news.homenews.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syrotro.log.Logger;
import com.syrotro.log.LoggerFactory;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.StoryCommentModel;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommDialogPresenter {
    private Logger log = LoggerFactory.getLogger();
    Context mContext = null;

    private ICommDialogView mView = null;

    private CommentDialog.Builder commentDialogBuilder = null;
    private CommentDialog commentDialog = null;
    /**
     * The story every submission targets; set once in the constructor.
     */
    private String story_id = null;
    //评论id评论文章填空,评论传id
    private String comment_id = null;

    private static final int ONCE_COMM_NUM = 10;
    private int mAllCommPage = 1;
    /**
     * 构造初始化
     * @param aContext
     */
    public CommDialogPresenter(Context aContext, ICommDialogView aView,String storyid){
        mContext = aContext;
        mView = aView;
        story_id = storyid;
    }

    public CommDialogPresenter(Context aContext, ICommDialogView aView,String storyid,String comment_id){
        mContext = aContext;
        mView = aView;
        story_id = storyid;
        this.comment_id = comment_id;

    }



    public void showCommDialog(){
        // Builder and dialog are created together on the first call and reused after that; later
        // calls only reopen the keyboard and show the same dialog.
        if (commentDialogBuilder == null || commentDialog == null){

            commentDialogBuilder = new CommentDialog.Builder(mContext, new CommentDialog.Builder.OnSureListener() {
                @Override
                public void onSure(String inputCommStr) {
                    // The network is checked on each confirm, so a confirm while offline shows a
                    // toast and sends nothing.
                    if(NetWorkUtil.isNetworkAvailable(mContext)) {
                        submitComment(inputCommStr);
                    }else {
                        ToastUtils.showShort(mContext, "网络不给力");
                    }
                }
            });
            commentDialog = commentDialogBuilder.create();
        }
        commentDialogBuilder.showKeyBoard();
        commentDialog.show();
    }

    private void submit(String content) {
        String url = UrlUtil.getApiUrl(mContext);
        url = url + "mobile/api/user/save_story_comment";
        RequestParams params = new RequestParams(url);
        // A null or empty token is sent as an empty string, so the token field is always in the
        // body.
        if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            params.addBodyParameter("token", BaseApp.getToken());
        } else {
            params.addBodyParameter("token", "");
        }
        params.addBodyParameter("story_id", story_id);
        params.addBodyParameter("content", content);
        // Added only for replies; a plain story comment leaves the field out.
        if(comment_id != null && !comment_id.equals("")) {
            params.addBodyParameter("comment_id", comment_id);
        }
        // Body parameters are sent as a JSON body, not as form fields.
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<List<BaiduResponse>>() {
            @Override
            public void onSuccess(List<BaiduResponse> result) {
                // Only the first element of the result is read; its code field must equal success
                // to trigger the refresh broadcast and success toast.
                if (null!=result.get(0)){
                    String s = result.get(0).toString();
                    System.out.println("获取返回来的数据......"+s);
                    String code = JSON.parseObject(s.toString()).getString("code");
                    if (code.equals("success")){
                        //评论成功
                        sendCommentRefresh();
                        Toast.makeText(x.app(),"评论成功，待审核",Toast.LENGTH_LONG).show();
                    }else {
                        //评论失败
                        Toast.makeText(x.app(),"评论失败",Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback){
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    final void submitComment(final String aInputComm){
        StoryCommentModel model = new StoryCommentModel();
        // Same token rule as in submit; comment_id stays unset on the model for a plain story
        // comment.
        if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            model.token = BaseApp.getToken();
        } else {
            model.token = "";
        }
        model.content = aInputComm;
        if(comment_id != null && !comment_id.equals("")) {
            model.comment_id = comment_id;
        }
        model.story_id = story_id;
        Commrequest.submitComment(mContext, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean aJsonBean, int aRequestCode) {
                // In this path success means Commrequest called onResponse; no code field is
                // checked here.
                sendCommentRefresh();
                Toast.makeText(x.app(),"评论成功，待审核",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(BaseJsonBean aJsonBean, String aErrorMsg) {
                if (aErrorMsg!=null&&aErrorMsg.equals("令牌不正确")){
                    //令牌不正确时再提交一次
                    Message msg = new Message();
                    msg.obj = aInputComm;
                    mHandler.sendMessage(msg);
                }else {
                    Toast.makeText(x.app(),"评论失败",Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Built with no Looper argument, so it handles messages on the thread that created the
     * presenter. dispatchMessage is overridden, so every message it receives is treated as a
     * retry, with msg.obj as the comment text.
     */
    Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            String aInputComm = (String) msg.obj;
            submitCommentAgain(aInputComm);
        }
    };

    /**
     * Sends the same request as submitComment but reads the token again, so a token changed since
     * the first attempt is used; a failure here only shows a toast, which limits the retry to one.
     */
    final void submitCommentAgain(final String aInputComm){
        StoryCommentModel model = new StoryCommentModel();
        if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            model.token = BaseApp.getToken();
        } else {
            model.token = "";
        }
        model.content = aInputComm;
        if(comment_id != null && !comment_id.equals("")) {
            model.comment_id = comment_id;
        }
        model.story_id = story_id;
        Commrequest.submitComment(mContext, model, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean aJsonBean, int aRequestCode) {
                sendCommentRefresh();
                Toast.makeText(x.app(),"评论成功，待审核",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(BaseJsonBean aJsonBean, String aErrorMsg) {
                Toast.makeText(x.app(),"评论失败",Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * 评论框，关闭接口
     */
    public void dissmissCommDialog(){
        // Does nothing if the dialog was never created.
        if (commentDialog != null){
            commentDialog.dismiss();
        }
    }

    /**
     * 以下几个函数为生命周期传参，不必一一实现，根据需要填写
     */
    public void onPause(){
        // Hides the keyboard only if the dialog was ever built; the dialog stays open until
        // onStop.
        if (commentDialogBuilder!=null){
            commentDialogBuilder.hideBoard();
        }
    }


    public void onStop() {
        dissmissCommDialog();
    }

    public void onDestroy() {
        // Only the view reference is cleared; a request still in flight can still show a toast and
        // broadcast, since those use the context and not the view.
        if (mView!=null){
            mView = null;
        }
    }

    final void sendCommentRefresh(){
        Intent intent = new Intent();
        // Any receiver registered for this action is notified after each successful submission;
        // the intent carries no extras.
        intent.setAction("com.tb.commentbroad.refresh");
        mContext.sendBroadcast(intent);

    }

}
