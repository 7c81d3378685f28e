/*
 * Shows a comment-entry dialog for one video and posts the entered text as a comment. A comment id
 * can be supplied, and it is then sent with the comment. showCommDialog builds the dialog lazily
 * and reuses it afterwards. The dialog's confirm callback checks the network and calls
 * submitComment, which builds a VideoCommentModel from the app token, the content, video_id and
 * comment_id, then sends it through Commrequest. A bad-token failure is routed through mHandler
 * into submitCommentAgain, which rebuilds the model and sends it one more time. The lifecycle
 * hooks hide the keyboard on pause, dismiss the dialog on stop and drop the view reference on
 * destroy.
 */
package com.syrotro.mobile.news.homenews.videoComment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syrotro.logging.Logger;
import com.syrotro.logging.LoggerFactory;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.VideoCommentModel;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.CommentDialog;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoCommDialogPresenter {
    private Logger log = LoggerFactory.getLogger();
    Context mContext = null;
    private ICommDialogView mView = null;
    /**
     * Builder and dialog stay null until the first showCommDialog, so dissmissCommDialog and
     * onPause check for null before using them.
     */
    private CommentDialog.Builder commentDialogBuilder = null;
    private CommentDialog commentDialog = null;
    private String video_id = null;
    /**
     * Sent only when non-null and non-empty; otherwise the model's comment_id is left at its
     * default.
     */
    private String comment_id = null;//评论的id
    private int mAllCommPage = 1;
    private static final int ONCE_COMM_NUM = 10;

    /**
     * Constructor for a plain comment: comment_id stays null, so no comment id is ever put on the
     * model.
     */
    public VideoCommDialogPresenter(Context mContext, ICommDialogView mView, String video_id) {
        super();
        this.mContext = mContext;
        this.mView = mView;
        this.video_id = video_id;
    }

    public VideoCommDialogPresenter(Context mContext, ICommDialogView mView, String video_id, String comment_id) {
        super();
        this.mContext = mContext;
        this.mView = mView;
        this.video_id = video_id;
        this.comment_id = comment_id;
    }

    /**
     * 展示评论界面
     */
    public void showCommDialog() {
        // If either reference is null, both are rebuilt together, so the confirm listener is
        // attached once per built dialog rather than once per show.
        if (commentDialogBuilder == null || commentDialog == null) {
            commentDialogBuilder = new CommentDialog.Builder(mContext, new CommentDialog.Builder.OnSureListener() {
                @Override
                public void onSure(final String content) {
                    // The network is checked when the user confirms, not when the dialog opens;
                    // when offline the user only sees a toast and the text is not kept for later.
                    if (NetWorkUtil.isNetworkAvailable(mContext)) {
                        submitComment(content);
                    } else {
                        ToastUtils.showShort(mContext, "网络不给力");
                    }
                }
            });
            commentDialog = commentDialogBuilder.create();
        }
        // The keyboard is requested on every call, including when an existing dialog is shown
        // again.
        commentDialogBuilder.showKeyBoard();
        commentDialog.show();
    }

    private void submit(final String content) {
        String host = UrlUtil.getApiUrl(mContext);
        final String SUBMIT_COMMENT_URL = host + "mobile/api/user/save_video_comment";
        RequestParams params = new RequestParams(SUBMIT_COMMENT_URL);
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            params.addBodyParameter("token", BaseApp.getToken());
        } else {
            params.addBodyParameter("token", "");
        }
        params.addBodyParameter("video_id", video_id);
        params.addBodyParameter("content", content);
        if (comment_id != null && !comment_id.equals("")) {
            params.addBodyParameter("comment_id", comment_id);
        }

        params.setAsJsonContent(true);

        x.http().post(params, new Callback.CommonCallback<List<BaiduResponse>>() {
            @Override
            public void onSuccess(List<BaiduResponse> result) {
                if (result.get(0) != null) {
                    String s = result.get(0).toString();
                    System.out.println("获取返回来的数据......" + s);

                    String successString = JSON.parseObject(s.toString()).getString("code");

                    if (successString.equals("success")) {
                        Toast.makeText(x.app(), "评论成功，待审核", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(x.app(), "评论失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "评论失败", Toast.LENGTH_LONG).show();

                if (ex instanceof HttpException) {
                    HttpException ce = (HttpException) ex;
                    int haha = ce.getCode();
                    String haha1 = ce.getMessage();
                    String haha2 = ce.getResult();
                } else {
                    //的发表评论失败
                    Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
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

    /**
     * 评论
     *
     * @param strContent 评论的内容
     */
    final void submitComment(final String strContent) {
        VideoCommentModel model = new VideoCommentModel();
        // A null or empty token becomes "", so both branches leave model.token non-null.
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            model.token = BaseApp.getToken();
        } else {
            model.token = "";
        }
        model.content = strContent;
        if (comment_id != null && !comment_id.equals("")) {
            model.comment_id = comment_id;
        }
        model.video_id = video_id;

        Commrequest.submitVideoComment(mContext, model, new ResponseListener() {

            @Override
            public void onResponse(BaseJsonBean bean, int rspCode) {
                Toast.makeText(x.app(), "评论成功，待审核", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(BaseJsonBean bean, String errMsg) {
                //表示TOKEN不正确
                if (errMsg != null && errMsg.equals("令牌不正确")) {
                    Message msg = new Message();
                    msg.obj = strContent;
                    mHandler.sendMessage(msg);

                } else {
                    Toast.makeText(x.app(), "评论失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter.
     * Because dispatchMessage is overridden, every message posted here is treated as a retry,
     * whatever its what field, and msg.obj must be the String content.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            String content = (String) msg.obj;
            submitCommentAgain(content);
        }
    };

    /**
     * 评论
     *
     * @param strContent 评论的内容
     */
    final void submitCommentAgain(final String strContent) {
        // Builds the same request as submitComment, reading the current token again. Its failure
        // handler does not post to mHandler, so a second bad-token reply ends with a toast, and
        // the retry chain is at most one extra request.
        VideoCommentModel model = new VideoCommentModel();
        if (BaseApp.getToken() != null && !BaseApp.getToken().equals("")) {
            model.token = BaseApp.getToken();
        } else {
            model.token = "";
        }
        model.content = strContent;
        if (comment_id != null && !comment_id.equals("")) {
            model.comment_id = comment_id;
        }
        model.video_id = video_id;

        Commrequest.submitVideoComment(mContext, model, new ResponseListener() {

            @Override
            public void onResponse(BaseJsonBean bean, int rspCode) {
                Toast.makeText(x.app(), "评论成功，待审核", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(BaseJsonBean bean, String errMsg) {
                Toast.makeText(x.app(), "评论失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 取消评论
     */
    public void dissmissCommDialog() {
        // Does nothing before the first showCommDialog, because the dialog is created lazily.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    public void onPause() {
        // Only the keyboard is hidden here; the dialog stays up until onStop dismisses it.
        if (commentDialogBuilder != null) {
            commentDialogBuilder.hideBoard();
        }
    }

    public void onStop() {
        dissmissCommDialog();
    }

    public void onDestroy() {
        // Only the view reference is released; the context, builder and dialog remain held by this
        // presenter.
        if (mView != null) {
            mView = null;
        }
    }
}
