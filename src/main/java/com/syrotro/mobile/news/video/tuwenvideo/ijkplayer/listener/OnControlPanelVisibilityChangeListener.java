package com.syrotro.mobile.news.video.tuwenvideo.ijkplayer.listener;

/**
 * Listener to be invoked when the visibility of the control panel changed.
 */
public interface OnControlPanelVisibilityChangeListener {

    /**
     * Called when the visibility has changed.
     * @param isShowing
     *            whether the control panel is now showing
     */
    void change(boolean isShowing);
}
