/*
 * Single-method callback, taking nothing and returning nothing, for a player back event.
 */
package com.syrotro.mobile.news.video.tuwenvideo.ijkplayer.listener;

public interface OnPlayerBackListener {
    void onPlayerBack();
}
