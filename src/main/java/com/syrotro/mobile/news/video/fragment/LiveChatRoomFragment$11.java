/*
 * Turns network results into handler messages for the fragment. A successful response with a
 * non-empty object sends message 1 carrying that object. A failure sends 1 when the bean still
 * holds an object, 2 when it holds none, and 3 when no bean came back.
 */
package com.syrotro.mobile.news.video.fragment;

import android.os.Message;

import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;

class LiveChatRoomFragment$11 implements ResponseListener
{
	final LiveChatRoomFragment outer;

	LiveChatRoomFragment$11(LiveChatRoomFragment outerParam)
	{
		outer = outerParam;
	}

	@Override
	public void onResponse(BaseJsonBean bean, int requestCode) 
	{
		System.out.println(bean.object);
		// A null or empty object on success sends no message at all.
		if(bean.object != null && !bean.object.equals("")){
			Message msg = new Message();
			msg.obj = bean.object;
			msg.what = 1;
			outer.handler.sendMessage(msg);
		}
	}
	
	@Override
	public void onFailure(BaseJsonBean bean,String errorMsg) 
	{
		Message msg = new Message();
		if(bean != null){
			if(bean.object != null){
				msg.obj = bean.object;
				msg.what = 1;
				outer.handler.sendMessage(msg);
			}else{
				msg.what = 2;
				outer.handler.sendMessage(msg);
			}
		}else{
			msg.what = 3;
			outer.handler.sendMessage(msg);
		}
	}
}
