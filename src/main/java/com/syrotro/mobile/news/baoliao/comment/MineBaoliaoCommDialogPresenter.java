/*
 * Opens a comment dialog for a baoliao item and sends the entered text to the server, with a
 * comment_id attached for replies when one is set. The dialog and its builder are created lazily
 * on the first showCommDialog and reused on every later call. Confirming checks the network, then
 * calls submitComment. A failure carrying the token-error message hands the text to mHandler,
 * whose dispatch triggers submitCommentAgain exactly once. Success from either request sends a
 * refresh broadcast and a pending-review toast. onPause, onStop and onDestroy hide the keyboard,
 * close the dialog and release the view in turn.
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

public class MineBaoliaoCommDialogPresenter {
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
	 * Leaves comment_id null, so the comment_id field is never filled in.
	 */
	public MineBaoliaoCommDialogPresenter(Context context, ICommDialogView view, String id){
		this.mContext = context;
		this.mView = view;
		this.bl_id = id;
	}
	
	/**
	 * commentid is attached to each submission only when it is non-null and non-empty.
	 */
	public MineBaoliaoCommDialogPresenter(Context context, ICommDialogView view, String blid, String commentid){
		this.mContext = context;
		this.mView = view;
		this.bl_id = blid;
		this.comment_id = commentid;
	}

	public void showCommDialog(){
		// Both fields are checked so that a half-built state is rebuilt as a whole; normally both
		// are set on the first call and kept.
		if(commentDialogBuilder == null || commentDialog == null){
			commentDialogBuilder = new CommentDialog.Builder(mContext, new CommentDialog.Builder.OnSureListener(){
				@Override
				public void onSure(String value) {
					// Offline confirms do not call submitComment; the user only sees a short
					// toast.
					if (NetWorkUtil.isNetworkAvailable(mContext)) {
						submitComment(value);
					} else {
						ToastUtils.showShort(mContext, "网络不给力");
					}
				}
			});
			commentDialog = commentDialogBuilder.create();
		}
		// The keyboard is shown before the dialog on each call, including reopenings of the cached
		// dialog.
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
	 * Builds the request model with the current token, using "" when BaseApp has none, the typed
	 * value, bl_id and an optional comment_id, then sends it through Commrequest.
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
				// Reaching onResponse is treated as success without checking results or
				// resultsCode.
				sendCommentRefresh();
				Toast.makeText(x.app(),"评论成功，待审核",Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailure(BaseJsonBean response, String msg) {
				//令牌不正确时通过Handler重新提交一次
				if (msg != null && msg.equals("令牌不正确")) {
					// The message carries only the text; comment_id and bl_id are re-read from
					// fields when the retry builds its model.
					Message message = new Message();
					message.obj = value;
					mHandler.sendMessage(message);
				} else {
					// Failures other than the token error, including a null msg, get no retry,
					// only the toast.
					Toast.makeText(x.app(),"评论失败",Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * Bound to the Looper of the constructing thread, since no Looper is passed. dispatchMessage
	 * is overridden, so every message goes straight to submitCommentAgain, and obj is cast to
	 * String.
	 */
	Handler mHandler = new Handler(){
		
		@Override
		public void dispatchMessage(Message msg) {
			String value = (String) msg.obj;
			submitCommentAgain(value);
		}
		
	};
	
	/**
	 * Mirrors submitComment but ends every failure with a toast and never posts to mHandler,
	 * capping retries at one per confirm.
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
	 * A no-op until the dialog has been built.
	 */
	public void dissmissCommDialog(){
		if(commentDialog != null){
			commentDialog.dismiss();
		}
	}
	
	/**
	 * Hides the soft keyboard only; the dialog is closed later by onStop.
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
	 * mContext and mHandler survive this call, so pending request callbacks can still show toasts
	 * and send the broadcast.
	 */
	public void onDestroy(){
		if(mView != null){
			mView = null;
		}
	}

	/**
	 * Sends a plain action intent with no extras through mContext; receivers get no item id or
	 * comment data.
	 */
	final void sendCommentRefresh(){
			Intent intent = new Intent("com.tb.commentbroad.refresh");
			mContext.sendBroadcast(intent);
	}

}
