/*
 * Single-method callback with no arguments, invoked through onPlayerStar.
 */
package com.syrotro.mobile.news.video.tuwenvideo.ijkplayer.listener;

public interface OnPlayerPlayingListener {
    void onPlayerStar();
}
