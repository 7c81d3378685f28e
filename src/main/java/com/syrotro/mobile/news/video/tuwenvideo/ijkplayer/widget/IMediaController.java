/*
 * Contract for a media control panel that can be shown with or without a timeout, hidden, queried,
 * enabled, anchored to a view and bound to a player.
 */
package com.syrotro.mobile.news.video.tuwenvideo.ijkplayer.widget;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void show();

    void show(int timeout);

    void showOnce(View view);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    void setMediaPlayer(MediaController.MediaPlayerControl player);
}
