/*
 * Result handler for posting a comment. Only the first list element is checked: its string form is
 * parsed as JSON. A "code" of "success" dismisses the pop-up, shows a success toast and asks the
 * fragment to refresh, while any other code shows a failure toast. Errors show the failure toast,
 * and cancel and finish do nothing.
 */
package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

class LiveChatRoomFragment$5 implements Callback.CommonCallback<List<BaiduResponse>>
{
	final LiveChatRoomFragment outer;

	LiveChatRoomFragment$5(LiveChatRoomFragment outerParam)
	{
		outer = outerParam;
	}

	@Override
	public void onSuccess(List<BaiduResponse> data)
	{
		// A null first element shows no toast and leaves the pop-up open.
		if (data.get(0) != null)
		{
			String ss = data.get(0).toString();
			System.out.println("获取返回来的数据......"+ss);
			if (JSON.parseObject(ss.toString()).getString("code").equals("success"))
			{
				outer.pop.dismiss();
				Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
				outer.setRefreshAfterComment();
			}else
			{
				Toast.makeText(x.app(), "发表评论失败",  Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError)
	{
		Toast.makeText(x.app(), "发表评论失败",  Toast.LENGTH_LONG).show();
		if (ex instanceof org.xutils.ex.HttpException)
		{
			org.xutils.ex.HttpException apiEx = (org.xutils.ex.HttpException) ex;

			// 服务端错误代码
			int errorCode = apiEx.getCode();

			// 服务端返回的错误信息
			String errorMsg = apiEx.getMessage();

			// 服务端返回的原数据
			String result = apiEx.getResult();

		}else
		{
			Toast.makeText(x.app(), "发表评论失败",  Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) 
	{
	}

	@Override
	public void onFinished() 
	{
	}
}
