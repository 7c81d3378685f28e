/*
 * Callback handed the thumbnail ImageView so the implementer can fill it.
 */
package com.syrotro.mobile.news.video.tuwenvideo.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
