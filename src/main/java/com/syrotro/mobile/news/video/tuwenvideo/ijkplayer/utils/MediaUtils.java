/*
 * Static helper that takes or releases transient audio focus on the music stream and reports
 * whether the system granted the request.
 */
package com.syrotro.mobile.news.video.tuwenvideo.ijkplayer.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;

public class MediaUtils {

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private MediaUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    @TargetApi(8)
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean bool = false;
        if (bMute) {
            int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // A value of 1 is AUDIOFOCUS_REQUEST_GRANTED; with a null listener, focus-change
            // events are not delivered.
            bool = result == 1;
        } else {
            int result = audioManager.abandonAudioFocus(null);
            bool = result == 1;
        }
        return bool;
    }

}
