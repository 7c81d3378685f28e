/*
 * Share-result listener. A successful or a failed share records the analytics event "Forward" and
 * shows a short toast naming the platform; start and cancel do nothing.
 */
package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class LiveChatRoomFragment$14 implements UMShareListener {
	final LiveChatRoomFragment outer;

	LiveChatRoomFragment$14(LiveChatRoomFragment outerParam) {
		outer = outerParam;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {

	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		Log.d("plat","platform"+platform);
		// Success and error record the same event name, so the count does not tell them apart.
		MobclickAgent.onEvent(outer.getActivity(), "Forward");
		Toast.makeText(outer.getActivity(),platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		MobclickAgent.onEvent(outer.getActivity(), "Forward");
		Toast.makeText(outer.getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		// The throwable may be null, so its message is logged only when one is given.
		if(t!=null){
			Log.d("throw","throw:"+t.getMessage());
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {

	}
}
