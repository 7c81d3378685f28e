/*
 * Drives the reply flow for one bl_id: it builds a CommentDialog on first use, sends the confirmed
 * text to the server through Commrequest, and broadcasts a refresh action when the server accepts
 * it. A failure reported with the token-error message is retried once by posting the text to
 * mHandler, which calls submitCommentAgain. That second attempt only toasts on failure, so it
 * cannot loop. onPause, onStop and onDestroy let the host screen hide the keyboard, close the
 * dialog and drop the view reference.
 */
package com.syrotro.mobile.news.baoliao.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.logging.Logger;
import com.syrotro.logging.LoggerFactory;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.AnserToEditorModel;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.model.CommentDialog;
import com.syrotro.mobile.news.homenews.model.ICommDialogView;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.xutils.x;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class RecallEditorDialogPresenter {

	//日志
	private Logger log = LoggerFactory.getLogger();
	//上下文对象
	Context mContext = null;
	//界面显示对象
	private ICommDialogView mView = null;
	//评论窗口
	private CommentDialog.Builder commentDialogBuilder = null;
	private CommentDialog commentDialog = null;
	
	private String bl_id = null;
	private String comment_id = null;
	private int mAllCommPage = 1;
	private static final int ONCE_COMM_NUM = 10;
	
	
	//----------------------------------------------------------------------------------------
	//**										构造函数										**
	//----------------------------------------------------------------------------------------
	public RecallEditorDialogPresenter(Context context, ICommDialogView dialogView, String blid) {
		mContext = context;
		mView = dialogView;
		bl_id = blid;
	}
	
	public RecallEditorDialogPresenter(Context context, ICommDialogView dialogView, String blid, String commentid) {
		mContext = context;
		mView = dialogView;
		bl_id = blid;
		comment_id = commentid;
	}

	//----------------------------------------------------------------------------------------
	//**										顶层接口										**
	//----------------------------------------------------------------------------------------
	/**
	 *  显示评论框
	 */
	public void showCommDialog() {
    	// The builder and dialog are created on the first call and reused afterwards; both must
    	// exist before the keyboard and show calls below.
    	if(commentDialogBuilder == null || commentDialog == null){

    		commentDialogBuilder = new CommentDialog.Builder(mContext, new CommentDialog.Builder.OnSureListener(){
    			@Override
    			public void onSure(String data) {
    				// The network is checked when the user confirms, not when the dialog opens;
    				// when offline, nothing is sent and only a toast is shown.
    				if(NetWorkUtil.isNetworkAvailable(mContext)){
    					submitComment(data);
    				} else {
    					ToastUtils.showShort(mContext, "网络不给力");
    				}
    			}
            }); 

    		commentDialog = commentDialogBuilder.create();
		}
		commentDialogBuilder.showKeyBoard();
		commentDialog.show();
	}
	/**
	 * 提交回复
	 * @param data 回复文本
	 */
	private void submit(String data) {
		
		String sendUrl = UrlUtil.getApiUrl(mContext);
		RequestParams params = new RequestParams(sendUrl + "mobile/api/bl/save_answer");
		
		JSONObject jsonIndata = new JSONObject();
		if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){
			jsonIndata.put("token", BaseApp.getToken());
		}else{
			jsonIndata.put("token", "");
		}
		params.addBodyParameter("bl_id", bl_id);
		params.addBodyParameter("content", data);
		jsonIndata.put("bl_id", bl_id);
		jsonIndata.put("content", data);
		params.addHeader("Content-Type", "application/json");
		((org.xutils.http.RequestParams)params).setBodyContent(jsonIndata.toString());
		Callback.CommonCallback<List<BaiduResponse>> callback = new Callback.CommonCallback<List<BaiduResponse>>(){
			@Override
			public void onSuccess(List<BaiduResponse> result) {
				if(result.get(0) != null){
					String getStr = result.get(0).toString();
					System.out.println("获取返回来的数据......" + getStr);
					JSONObject jsonResult = JSON.parseObject(getStr.toString()); 
					if(jsonResult.getString("code").equals("success")){
						sendCommentRefresh();
						Toast.makeText(x.app(), "评论成功，待审核", Toast.LENGTH_LONG).show();
					}else {
						Toast.makeText(x.app(), "评论失败", Toast.LENGTH_LONG).show();
					}
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), "评论失败", Toast.LENGTH_LONG).show();
				if (ex instanceof org.xutils.ex.HttpException) {
		             org.xutils.ex.HttpException error = (org.xutils.ex.HttpException) ex;
		             error.getCode();
		             error.getMessage();
		             error.getResult();
				}else{
					Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}

			@Override
			public void onFinished() {
				
			}
		};

		x.http().post(params, callback);
	}
	

	/**
	 * 提交评论 --- 
	 * @param content
	 */
	final void submitComment(final String content) {
		AnserToEditorModel common = new AnserToEditorModel();
		// An absent or empty token is sent as an empty string, so the model's token field is never
		// null.
		if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){
			common.token = BaseApp.getToken();
		}else{
			common.token = "";
		}
		common.content = content;
		common.bl_id = bl_id;
		Commrequest.submitAnToEt(mContext , common, new ResponseListener() {
			@Override
			public void onFailure(BaseJsonBean object, String msg) {
				// Only this exact message triggers the retry; because msg is null-checked and
				// compared with equals, a null or any other text falls through to the generic
				// failure toast.
				if(msg!=null && msg.equals("令牌不正确")){
					// The retry goes through mHandler instead of a direct call, so it runs later
					// on the looper of the thread that constructed this presenter, after this
					// callback has returned.
					Message msg2 = new Message();
		            msg2.obj = content;
		            mHandler.sendMessage(msg2);
				}else{
					Toast.makeText(x.app(), "评论失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onResponse(BaseJsonBean object, int status) {
	            sendCommentRefresh();
				Toast.makeText(x.app(), "评论成功，待审核", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * 提交评论 --- 
	 * @param content
	 */
	final void submitCommentAgain(String content) {
		// Sends the same request as submitComment, reading the token from BaseApp again at call
		// time; its failure path only toasts, which limits the retry to one attempt.
		AnserToEditorModel common = new AnserToEditorModel();
		if(BaseApp.getToken() != null && !BaseApp.getToken().equals("")){
			common.token = BaseApp.getToken();
		}else{
			common.token = "";
		}
		common.content = content;
		common.bl_id = bl_id;
		Commrequest.submitAnToEt(mContext , common, new ResponseListener() {
			@Override
			public void onFailure(BaseJsonBean object, String msg) {
				
					Toast.makeText(x.app(), "评论失败", Toast.LENGTH_LONG).show();
				
			}

			@Override
			public void onResponse(BaseJsonBean object, int status) {
	            sendCommentRefresh();
				Toast.makeText(x.app(), "评论成功，待审核", Toast.LENGTH_LONG).show();
			}
		});
	}
	/**
	 * Overriding dispatchMessage sends every message posted to this handler straight to
	 * submitCommentAgain, reading obj as the comment text; the what code is not checked.
	 */
	Handler mHandler = new Handler(){  
        @Override  
        public void dispatchMessage(Message msg) {  
            String typeValue=(String) msg.obj;  
            submitCommentAgain(typeValue);
        }  
    }; 
    
    /**
     * 关闭评论Dialog
     */
	public void dissmissCommDialog(){
		if(commentDialog != null){
			commentDialog.dismiss();
		}
	}


	/**
	 * pause
	 */
	public void onPause() {
		// The builder exists only after showCommDialog has run once, so a pause before that does
		// nothing.
		if(commentDialogBuilder != null){
			commentDialogBuilder.hideBoard();
		}
	}

	public void onStop() {
		// Dismisses the dialog when the host stops; the builder and dialog are kept for reuse by
		// the next showCommDialog.
		dissmissCommDialog();
	}
	
	/**
	 * destroy
	 */
	public void onDestroy() {
		if(mView != null){
			mView = null;
		}
	}

	/**
	 * 发送评论刷新消息
	 */
	final void sendCommentRefresh() {
        // Sends a broadcast with this action and no extras; receivers registered for the action
        // are told that a reply was accepted.
        Intent intent = new Intent("com.tbimage.editorrefresh");
        mContext.sendBroadcast(intent);
	}
	
}
