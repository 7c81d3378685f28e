/*
 * Delayed refresh task that resets dataStatus to 0 and page to 1 before reloading sourceId, so
 * paging starts over.
 */
package com.syrotro.mobile.news.video.fragment;

class LiveChatRoomFragment$12$1 implements Runnable{
	final LiveChatRoomFragment$12 listener;

	LiveChatRoomFragment$12$1(LiveChatRoomFragment$12 listenerParam) {
		listener = listenerParam;
	}
	
	@Override
	public void run() {
		listener.outer.dataStatus=0;
		listener.outer.page = 1;
		listener.outer.getJsonData(listener.outer.sourceId);
	}
}
