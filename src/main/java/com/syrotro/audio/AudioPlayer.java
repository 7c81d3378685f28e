/*
 * Plays one network audio URL with a MediaPlayer and mirrors it on a SeekBar: a runnable on the
 * main looper polls the position every second, the buffering percent fills the secondary progress,
 * and completion fills the bar and restores the play icon. play() resets the player and prepares
 * it asynchronously; onPrepared starts playback and restarts the polling. pause, resume and their
 * call variants track isPaused and isPausedForCall. After release stops polling and frees the
 * player, the methods that check the player become no-ops.
 */
package com.syrotro.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syrotro.mobile.news.R;

/**
 * 稿件音频播放：用 MediaPlayer 播放网络音频，进度显示在 SeekBar 上（缓冲进度为第二进度），
 * 播放完毕时按钮换回播放图标。
 */
public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	private static final String TAG = "AudioPlayer";

	public MediaPlayer mediaPlayer;

	private String url;
	private SeekBar skbProgress;
	private ImageView btnPlay;

	private boolean isPaused = false;
	private boolean isPausedForCall = false;

	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Reposts itself every 1000 ms, even while paused, until release removes it; the bar only
	 * moves while audio is playing.
	 */
	private Runnable updateProgress = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				int duration = mediaPlayer.getDuration();
				if (duration > 0) {
					// Scales the position to the bar's max, e.g. max 100 with 30000 ms of 120000
					// ms gives 25; multiplying before dividing keeps integer division from
					// dropping it to 0.
					skbProgress.setProgress(skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration);
				}
			}
			handler.postDelayed(this, 1000);
		}
	};

	public AudioPlayer(String url, SeekBar skbProgress, ImageView btnPlay) {
		this.url = url;
		this.skbProgress = skbProgress;
		this.btnPlay = btnPlay;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
	}

	/**
	 * 从头播放 url（异步准备，准备好后开始）
	 */
	public void play() {
		if (mediaPlayer == null) {
			return;
		}
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
			isPaused = false;
		} catch (Exception e) {
			Log.e(TAG, "play " + url, e);
		}
	}

	/**
	 * 正在播放时暂停并返回 true；没有在播放返回 false
	 */
	public boolean pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			isPaused = true;
			return true;
		}
		return false;
	}

	public boolean isPaused() {
		return isPaused;
	}

	/**
	 * 从暂停处（或播放完后从头）继续播放
	 */
	public void resume() {
		if (mediaPlayer != null && isPaused) {
			mediaPlayer.start();
			isPaused = false;
		}
	}

	public void release() {
		handler.removeCallbacks(updateProgress);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 来电时暂停，记下是因为来电暂停的
	 */
	public void pauseForCall() {
		if (pause()) {
			isPausedForCall = true;
		}
	}

	/**
	 * 通话结束后恢复来电前的播放
	 */
	public void resumeAfterCall() {
		if (isPausedForCall) {
			isPausedForCall = false;
			resume();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		// Removed before posting so that repeated play() calls never leave two polling loops
		// running.
		handler.removeCallbacks(updateProgress);
		handler.post(updateProgress);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent runs from 0 to 100, e.g. max 1000 at 40 percent gives 400.
		skbProgress.setSecondaryProgress(skbProgress.getMax() * percent / 100);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Setting isPaused lets a later resume() call start() again on the finished player.
		isPaused = true;
		skbProgress.setProgress(skbProgress.getMax());
		btnPlay.setImageResource(R.mipmap.ic_play_bar_btn_play);
	}
}
