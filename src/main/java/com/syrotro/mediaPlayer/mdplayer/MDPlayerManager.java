/*
 * Lazily creates one process-wide manager. initialize returns the cached MDPlayer for the same
 * Context, or destroys the old player and builds a new one when the Context differs.
 */
package com.syrotro.mediaPlayer.mdplayer;

import android.content.Context;

/**
 * 列表里共用的一个播放器：initialize 为给定界面建一个 MDPlayer（界面换了就重建），
 * 各行播放时把它移到自己的容器里。
 */
public class MDPlayerManager {

    private static MDPlayerManager instance;

    private MDPlayer player;

    public static synchronized MDPlayerManager getInstance() {
        if (instance == null) {
            instance = new MDPlayerManager();
        }
        return instance;
    }

    private MDPlayerManager() {
    }

    public MDPlayer initialize(Context context) {
        // Contexts are compared by identity, so only the very same Context object reuses the
        // player.
        if (player == null || player.getContext() != context) {
            if (player != null) {
                player.onDestroy();
            }
            player = new MDPlayer(context);
        }
        return player;
    }
}
