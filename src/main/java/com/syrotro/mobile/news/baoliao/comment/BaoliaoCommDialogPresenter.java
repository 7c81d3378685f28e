/*
 * Shows a comment-entry dialog for one baoliao item and submits what the user types, as a reply
 * when a non-empty comment_id was given. showCommDialog builds the dialog once and reuses it. Its
 * confirm callback checks connectivity and passes the text to submitComment. When that request
 * fails with the token-error message, the text is posted to mHandler, which calls
 * submitCommentAgain for one more attempt. Either success path broadcasts a refresh intent and
 * shows the pending-review toast. The lifecycle hooks hide the keyboard, dismiss the dialog and
 * drop the view reference.
 */
package com.syrotro.mobile.news.baoliao.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.log.Logger;
import com.syrotro.log.LoggerFactory;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.BaoliaoCommentModel;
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

public class BaoliaoCommDialogPresenter {
	private Logger log = LoggerFactory.getLogger();
	Context mContext  = null;
	private ICommDialogView mView = null;
	private CommentDialog.Builder commentDialogBuilder = null;
	private CommentDialog commentDialog = null;
	private String bl_id = null;
	private String comment_id = null;
	private static final int ONCE_COMM_NUM=10;
	private int  mAllCommPage = 1;
	
	/**
	 * With this constructor comment_id stays null, so no comment_id is ever added to a submission.
	 */
	public BaoliaoCommDialogPresenter(Context context, ICommDialogView view, String id){
		this.mContext = context;
		this.mView = view;
		this.bl_id = id;
	}
	
	/**
	 * A non-empty commentid is attached to every submission; null or "" behaves the same as the
	 * three-argument constructor.
	 */
	public BaoliaoCommDialogPresenter(Context context, ICommDialogView view, String blid, String commentid){
		this.mContext = context;
		this.mView = view;
		this.bl_id = blid;
		this.comment_id = commentid;
	}

	public void showCommDialog(){
		// The builder and dialog are created together on the first call and reused afterwards, so
		// typed state lives in one dialog for the presenter's lifetime. The listener holds a
		// reference back to this presenter.
		if(commentDialogBuilder == null || commentDialog == null){
			commentDialogBuilder = new CommentDialog.Builder(mContext, new CommentDialog.Builder.OnSureListener(){
				@Override
				public void onSure(String value) {
					// Connectivity is checked on each confirm rather than when the dialog is
					// built; when offline the text is not sent and only a short toast appears.
					if (NetWorkUtil.isNetworkAvailable(mContext)) {
						submitComment(value);
					} else {
						ToastUtils.showShort(mContext, "网络不给力");
					}

					}
				});
			commentDialog = commentDialogBuilder.create();
		}
		// The keyboard is requested on every call, including when an existing dialog is reopened.
		commentDialogBuilder.showKeyBoard();
		commentDialog.show();
	}

	private void submit(String value){
		String url = UrlUtil.getApiUrl(mContext) + "mobile/api/user/save_bl_comment";

		//设置一个可扩展请求参数类
		RequestParams params = new RequestParams(url);

		if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){
			params.addBodyParameter("token",BaseApp.getToken());
		}else{
			params.addBodyParameter("token", "");
		}
		params.addBodyParameter("bl_id",bl_id);
		params.addBodyParameter("content",value);
		if(comment_id != null && !comment_id.equals("")){
			params.addBodyParameter("comment_id",comment_id);;
		}
		params.setAsJsonContent(true);
		x.http().post(params, new Callback.CommonCallback<List<BaiduResponse>>() {
			@Override
			public void onSuccess(List<BaiduResponse> psts) {
				if (psts.get(0) != null) {
					String responseText = psts.get(0).toString();
					System.out.println("获取返回来的数据......" + responseText);
					JSONObject Json = null;
					Json = JSON.parseObject(responseText.toString());
					if (Json.getString("code").equals("success")) {
						sendCommentRefresh();
						Toast.makeText(x.app(), "评论成功，待审核", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(x.app(), "评论失败", Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Toast.makeText(x.app(), "评论失败", Toast.LENGTH_LONG).show();
				if (throwable instanceof HttpException) {
					HttpException httpException = (HttpException) throwable;
					int errorCode = httpException.getCode();
					String errorMsg = httpException.getMessage();
					String errorResult = httpException.getResult();
				} else {
					Toast.makeText(x.app(),"发表评论失败",Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}
		});
	}

	/**
	 * The token is read from BaseApp at call time, and a null or empty token is sent as "" so the
	 * field is never null. comment_id is set only when non-empty, otherwise the model keeps its
	 * default.
	 */
	final void submitComment(String value){
		BaoliaoCommentModel param = new BaoliaoCommentModel();
		if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){
			param.token = BaseApp.getToken();
		}else{
			param.token = "";
		}
		param.content = value;
		if(comment_id != null && !comment_id.equals("")){
			param.comment_id = comment_id;
		}
		param.bl_id = bl_id;

		Commrequest.submitBaoliaoComment(mContext, param, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean results, int resultsCode) {
				// Neither results nor resultsCode is inspected, so any onResponse counts as
				// success.
				sendCommentRefresh();
				Toast.makeText(x.app(),"评论成功，待审核",Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailure(BaseJsonBean response, String msg) {
				//令牌不正确时通过Handler重新提交一次
				if (msg != null && msg.equals("令牌不正确")) {
					// The typed text rides in obj so the retry resends the same content, while
					// submitCommentAgain reads the token again when it builds its own model.
					Message message = new Message();
					message.obj = value;
					mHandler.sendMessage(message);
				} else {
					// Any other failure, including a null msg, ends with the failure toast and no
					// retry.
					Toast.makeText(x.app(),"评论失败",Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the presenter, so
	 * the retry runs there. Overriding dispatchMessage sends every message to submitCommentAgain
	 * whatever its what, so obj must be a String.
	 */
	Handler mHandler = new Handler(){
		
		@Override
		public void dispatchMessage(Message msg) {
			String value = (String) msg.obj;
			submitCommentAgain(value);
		}
		
	};
	
	/**
	 * Builds the same request as submitComment, but its failure path never posts to mHandler, so a
	 * token error leads to at most one retry per confirm.
	 */
	final void submitCommentAgain(String value){
		BaoliaoCommentModel param = new BaoliaoCommentModel();
		if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){
			param.token = BaseApp.getToken();
		}else{
			param.token = "";
		}
		param.content = value;
		if(comment_id != null && !comment_id.equals("")){
			param.comment_id = comment_id;
		}
		param.bl_id = bl_id;

		Commrequest.submitBaoliaoComment(mContext, param, new ResponseListener() {
			@Override
			public void onResponse(BaseJsonBean results, int resultsCode) {
				sendCommentRefresh();
				Toast.makeText(x.app(),"评论成功，待审核",Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailure(BaseJsonBean response, String msg) {
				Toast.makeText(x.app(),"评论失败",Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Does nothing if showCommDialog has never built the dialog.
	 */
	public void dissmissCommDialog(){
		if(commentDialog != null){
			commentDialog.dismiss();
		}
	}
	
	/**
	 * Only hides the keyboard; the dialog itself stays open until onStop.
	 */
	public void onPause(){
		if(commentDialogBuilder != null){
			commentDialogBuilder.hideBoard();
		}
	}
	
	public void onStop(){
		dissmissCommDialog();		
	}
	
	/**
	 * Only the view is cleared; mContext and mHandler are kept, so callbacks still in flight can
	 * still toast and broadcast.
	 */
	public void onDestroy(){
		if(mView != null){
			mView = null;
		}
	}

	/**
	 * The intent has no extras, so receivers learn only that a submission succeeded, not for which
	 * item.
	 */
	final void sendCommentRefresh(){
			Intent intent = new Intent("com.tb.commentbroad.refresh");
			mContext.sendBroadcast(intent);
	}

}
