/*
 * Wraps a VideoView with a top title bar, a bottom control bar, a loading spinner and a centered
 * status text, all built in code. Playback goes through play(url, position), which stores the url
 * and a pending seek, starts loading and shows the bars; the prepared callback applies the seek.
 * While status is PLAYING, progressUpdater polls the position once a second, and updateProgress
 * moves LOADING to PLAYING once the view reports it is playing. The owning screen must forward
 * onPause, onResume, onDestroy and onBackPressed: onPause saves the position that onResume or a
 * later start() resumes from. A horizontal drag previews and then seeks, a tap toggles the bars,
 * and the bars hide themselves three seconds after being shown during playback.
 */
package com.syrotro.mediaPlayer.mdplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

/**
 * 视频播放控件：VideoView（android.media.MediaPlayer）加上顶部标题栏、底部控制条（播放/暂停、进度、
 * 时间、全屏）和缓冲圈。设置方法可以链式调用；网络变化通过 OnNetChangeListener 通知。
 */
public class MDPlayer extends FrameLayout {

    /**
     * Values held in status and returned by getVideoStatus; ERROR and IDLE make start() reopen the
     * url instead of resuming the current player.
     */
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_COMPLETED = 4;

    /**
     * Milliseconds the bars stay up after being shown during playback.
     */
    private static final int SHOW_CONTROL_TIME = 3000;

    /**
     * Receives one callback per connectivity broadcast, and only while a receiver is registered
     * through setNetChangeListener(true).
     */
    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private ScalableVideoView videoView;
    private LinearLayout topBar;
    private ImageView navIcon;
    private TextView titleView;
    private LinearLayout bottomBar;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView timeView;
    private TextView fullScreenButton;
    private ProgressBar loadingView;
    private TextView statusView;

    private String url;
    private int status = STATUS_IDLE;
    /**
     * Milliseconds to seek to once the media is prepared; cleared after use so a later prepare
     * does not jump back.
     */
    private int seekOnPrepared = 0;
    /**
     * Position saved by onPause and reset to 0 by stop(); start() reopens from it when status is
     * IDLE or ERROR.
     */
    private int pausedPosition = 0;
    /**
     * Set by onPause when the video was playing or still loading, and cleared by onResume once it
     * has resumed.
     */
    private boolean playingBeforePause;
    private boolean isLive;
    private boolean fullScreenOnly;
    private boolean isFullScreen;
    private boolean showTopControl = true;
    private boolean supportGesture = true;
    /**
     * The touch x and playback position captured on ACTION_DOWN form the base for the drag-to-seek
     * offset.
     */
    private float downX;
    private int downPosition;
    /**
     * Becomes true once a move passes the 16dp threshold, so ACTION_UP seeks instead of toggling
     * the bars.
     */
    private boolean dragging;

    private OnNetChangeListener onNetChangeListener;
    private OnPreparedListener onPreparedListener;
    private Runnable onCompleteListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private BroadcastReceiver netChangeReceiver;

    /**
     * This ticker re-posts itself every second only while status is PLAYING, so pause, completion
     * or error stops it on the next tick.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (status == STATUS_PLAYING) {
                postDelayed(this, 1000);
            }
        }
    };

    /**
     * Posted with SHOW_CONTROL_TIME; showControls removes it before every show or hide, so only
     * the latest schedule fires.
     */
    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    public MDPlayer(Context context) {
        this(context, null);
    }

    public MDPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MDPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        initViews(context);
    }

    /**
     * Converts dp to whole pixels with the current display density; for example, 16dp at density
     * 2.0 gives 32px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initViews(Context context) {
        videoView = new ScalableVideoView(context);
        // Children draw in the order they are added: the video first, then the spinner and status
        // text, with the bars added last on top.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setVisibility(GONE);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        // An alpha of 0x66 makes the bar translucent black over the video.
        topBar.setBackgroundColor(0x66000000);
        topBar.setPadding(dp(8), dp(4), dp(8), dp(4));
        navIcon = new ImageView(context);
        navIcon.setImageResource(android.R.drawable.ic_menu_revert);
        navIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon leaves full screen first; only when not in full screen does it
                // finish the host activity.
                if (!onBackPressed()) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        topBar.addView(navIcon, new LinearLayout.LayoutParams(dp(32), dp(32)));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(dp(8), 0, 0, 0);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        bottomBar.setPadding(dp(8), dp(4), dp(8), dp(4));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button checks the view's real playing state rather than status, so a video
                // that is still loading calls start().
                if (videoView.isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        bottomBar.addView(playButton, new LinearLayout.LayoutParams(dp(32), dp(32)));
        seekBar = new SeekBar(context);
        // Progress is kept in thousandths of the duration, whatever the video length.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    int duration = videoView.getDuration();
                    // This is a text preview only. For example, duration 200000 ms at progress 250
                    // shows 00:50/03:20; the long cast keeps duration*progress from overflowing
                    // int.
                    timeView.setText(formatTime((int) ((long) duration * progress / 1000)) + "/" + formatTime(duration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels the pending hide so the bars stay up while the thumb is held.
                removeCallbacks(hideControls);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int duration = videoView.getDuration();
                if (duration > 0) {
                    // The seek happens only on release, and only when a positive duration is
                    // known.
                    videoView.seekTo((int) ((long) duration * seekBar.getProgress() / 1000));
                }
                // Re-arms auto-hide without checking status, unlike showControls.
                postDelayed(hideControls, SHOW_CONTROL_TIME);
            }
        });
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setText("00:00/00:00");
        bottomBar.addView(timeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        fullScreenButton = new TextView(context);
        fullScreenButton.setTextColor(Color.WHITE);
        fullScreenButton.setText("全屏");
        fullScreenButton.setPadding(dp(8), 0, 0, 0);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fullScreenOnly) {
                    setFullScreen(!isFullScreen);
                }
            }
        });
        bottomBar.addView(fullScreenButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingView.setVisibility(GONE);
                // Applies the start position requested by play(url, position) once the media is
                // ready, then clears it so it is used only once.
                if (seekOnPrepared > 0) {
                    videoView.seekTo(seekOnPrepared);
                    seekOnPrepared = 0;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Leaving PLAYING stops the ticker after its current run, and updateProgress draws
                // the final position first.
                status = STATUS_COMPLETED;
                playButton.setImageResource(android.R.drawable.ic_media_play);
                updateProgress();
                if (onCompleteListener != null) {
                    onCompleteListener.run();
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The spinner follows buffering events, and the first rendered frame also hides
                // it.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loadingView.setVisibility(VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                        || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    loadingView.setVisibility(GONE);
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, extra);
                }
                // Returning false leaves the info event unhandled for the framework.
                return false;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // ERROR status makes the next start() call play(url, pausedPosition) and load from
                // scratch.
                status = STATUS_ERROR;
                loadingView.setVisibility(GONE);
                statusView.setText("视频播放失败");
                statusView.setVisibility(VISIBLE);
                playButton.setImageResource(android.R.drawable.ic_media_play);
                if (onErrorListener != null) {
                    onErrorListener.onError(what, extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also report
                // completion.
                return true;
            }
        });
    }

    /**
     * Walks down the ContextWrapper layers to find the hosting Activity. It returns null for a
     * non-activity context, which turns full-screen switching into a no-op.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---------------------------------------------------------------- settings (chained)

    /**
     * 是否监听网络变化（变化时回调 OnNetChangeListener）
     */
    public MDPlayer setNetChangeListener(boolean isNeed) {
        // Registers at most one receiver, so a second call with true keeps the first; calling with
        // false unregisters it.
        if (isNeed && netChangeReceiver == null) {
            netChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    notifyNetChange();
                }
            };
            // The receiver is registered on the view's context, so setNetChangeListener(false) or
            // onDestroy must unregister it.
            getContext().registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!isNeed) {
            unregisterNetChangeReceiver();
        }
        return this;
    }

    public MDPlayer setOnNetChangeListener(OnNetChangeListener listener) {
        this.onNetChangeListener = listener;
        return this;
    }

    public MDPlayer onPrepared(OnPreparedListener listener) {
        this.onPreparedListener = listener;
        return this;
    }

    /**
     * 播放完毕时运行
     */
    public MDPlayer onComplete(Runnable callback) {
        this.onCompleteListener = callback;
        return this;
    }

    public MDPlayer onInfo(OnInfoListener listener) {
        this.onInfoListener = listener;
        return this;
    }

    public MDPlayer onError(OnErrorListener listener) {
        this.onErrorListener = listener;
        return this;
    }

    public MDPlayer setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public MDPlayer setShowTopControl(boolean show) {
        this.showTopControl = show;
        topBar.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * 是否支持左右滑动调节进度
     */
    public MDPlayer setSupportGesture(boolean support) {
        this.supportGesture = support;
        return this;
    }

    /**
     * "fitXY" 拉伸铺满，其他值保持视频比例
     */
    public MDPlayer setScaleType(String scaleType) {
        // Any value other than exactly "fitXY", including null, keeps the aspect ratio;
        // requestLayout re-runs ScalableVideoView.onMeasure.
        videoView.fitXY = "fitXY".equals(scaleType);
        videoView.requestLayout();
        return this;
    }

    public MDPlayer setShowNavIcon(boolean show) {
        navIcon.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * 直播不能拖动进度，隐藏进度条和时间
     */
    public MDPlayer setLive(boolean isLive) {
        this.isLive = isLive;
        // INVISIBLE keeps the weighted seek bar's space in the row, while the time view collapses
        // with GONE.
        seekBar.setVisibility(isLive ? INVISIBLE : VISIBLE);
        timeView.setVisibility(isLive ? GONE : VISIBLE);
        return this;
    }

    /**
     * 只能全屏播放（横屏），不能退出全屏
     */
    public MDPlayer setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        fullScreenButton.setVisibility(fullScreenOnly ? GONE : VISIBLE);
        // Switches straight into landscape full screen; with the button hidden and onBackPressed
        // refusing, it cannot be left.
        if (fullScreenOnly) {
            setFullScreen(true);
        }
        return this;
    }

    /**
     * 把本控件里 id 为 viewId 的视图显示出来
     */
    public MDPlayer showView(int viewId) {
        // Looks only among this control's own descendants.
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
        return this;
    }

    // ---------------------------------------------------------------- playback

    /**
     * 从头播放 url
     */
    public void play(String url) {
        play(url, 0);
    }

    /**
     * 播放 url，从 position 毫秒处开始
     */
    public void play(String url, int position) {
        // The url is stored even when empty, so start() stays a no-op until a non-empty url is
        // played.
        this.url = url;
        statusView.setVisibility(GONE);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Zero means no seek, because the prepared callback only seeks for positive positions.
        seekOnPrepared = position;
        // LOADING lasts until updateProgress sees the view playing; onStartPlaying leaves a
        // LOADING status as it is.
        status = STATUS_LOADING;
        loadingView.setVisibility(VISIBLE);
        videoView.setVideoPath(url);
        videoView.start();
        onStartPlaying();
    }

    /**
     * 切换到另一路地址；点播从当前位置接着播
     */
    public void playSwitch(String url) {
        // A live stream restarts at 0, while on-demand video carries over its position; at 65000
        // ms, for example, the new source is seeked to 01:05 once prepared.
        int position = isLive ? 0 : videoView.getCurrentPosition();
        play(url, position);
    }

    /**
     * 继续播放当前地址；还没有地址时什么都不做
     */
    public void start() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // IDLE (never played, stopped, released or destroyed) and ERROR need a fresh load; any
        // other status resumes the existing player.
        if (status == STATUS_IDLE || status == STATUS_ERROR) {
            play(url, pausedPosition);
            return;
        }
        videoView.start();
        onStartPlaying();
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // Status becomes PAUSE even when nothing was playing, such as while still loading.
        status = STATUS_PAUSE;
        playButton.setImageResource(android.R.drawable.ic_media_play);
        removeCallbacks(progressUpdater);
    }

    public void stop() {
        // After stopPlayback the status is IDLE, so a later start() takes the reload path from
        // position 0.
        videoView.stopPlayback();
        status = STATUS_IDLE;
        pausedPosition = 0;
        playButton.setImageResource(android.R.drawable.ic_media_play);
        loadingView.setVisibility(GONE);
        removeCallbacks(progressUpdater);
    }

    /**
     * 释放播放器；之后 start() 会重新打开当前地址
     */
    public void release() {
        stop();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getVideoStatus() {
        return status;
    }

    /**
     * Shared by play and start. It sets PLAYING unless the video is still loading, removes the
     * ticker before posting it so only one copy runs, and shows the bars.
     */
    private void onStartPlaying() {
        if (status != STATUS_LOADING) {
            status = STATUS_PLAYING;
        }
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        removeCallbacks(progressUpdater);
        post(progressUpdater);
        showControls(true);
    }

    /**
     * Moves LOADING to PLAYING. While still loading, this method re-posts the ticker itself,
     * because the ticker only re-posts while PLAYING.
     */
    private void updateProgress() {
        if (status == STATUS_LOADING && videoView.isPlaying()) {
            status = STATUS_PLAYING;
        }
        int duration = videoView.getDuration();
        int position = videoView.getCurrentPosition();
        if (duration > 0) {
            // Scales the position to 0..1000; for example, 30000 of 120000 ms gives 250, with long
            // arithmetic keeping 1000*position from overflowing.
            seekBar.setProgress((int) (1000L * position / duration));
        }
        // With an unknown duration the bar is left as it is, but the text still updates and shows
        // 00:00 for a negative duration.
        timeView.setText(formatTime(position) + "/" + formatTime(duration));
        if (status == STATUS_LOADING) {
            postDelayed(progressUpdater, 1000);
        }
    }

    private static String formatTime(int ms) {
        // Negative values become 0, and minutes are not folded into hours; 3723000 ms gives 62:03.
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---------------------------------------------------------------- host lifecycle

    public void onPause() {
        // Captured before pause() changes the state; a video still loading counts as playing, so
        // it resumes too.
        playingBeforePause = videoView.isPlaying() || status == STATUS_LOADING;
        // Saved even when not playing, so a later start() that reopens the url begins here.
        pausedPosition = videoView.getCurrentPosition();
        if (playingBeforePause) {
            pause();
        }
    }

    public void onResume() {
        if (playingBeforePause) {
            playingBeforePause = false;
            // Seeks before start(): in the PAUSE status start() resumes the existing player at
            // this point, and after IDLE or ERROR it reopens from pausedPosition.
            videoView.seekTo(pausedPosition);
            start();
        }
    }

    public void onDestroy() {
        // Clears the receiver, both pending runnables and the player; with status IDLE, a later
        // start() would reload.
        unregisterNetChangeReceiver();
        removeCallbacks(progressUpdater);
        removeCallbacks(hideControls);
        videoView.stopPlayback();
        status = STATUS_IDLE;
    }

    /**
     * 全屏时先退出全屏并返回 true；否则返回 false，由界面自己处理返回
     */
    public boolean onBackPressed() {
        // In full-screen-only mode back is never consumed here.
        if (isFullScreen && !fullScreenOnly) {
            setFullScreen(false);
            return true;
        }
        return false;
    }

    private void setFullScreen(boolean fullScreen) {
        Activity activity = getActivity();
        // Without an Activity, isFullScreen is left unchanged as well.
        if (activity == null) {
            return;
        }
        isFullScreen = fullScreen;
        if (fullScreen) {
            // Full screen means landscape with the status bar hidden; leaving it forces portrait
            // rather than restoring the earlier orientation.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fullScreenButton.setText("退出");
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fullScreenButton.setText("全屏");
        }
    }

    private void notifyNetChange() {
        if (onNetChangeListener == null) {
            return;
        }
        // Maps the active network to one callback: none goes to onNoAvailable, present but not
        // connected to onDisConnect, Wi-Fi to onWifi and any other type to onMobile.
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            onNetChangeListener.onNoAvailable();
        } else if (!info.isConnected()) {
            onNetChangeListener.onDisConnect();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            onNetChangeListener.onWifi();
        } else {
            onNetChangeListener.onMobile();
        }
    }

    private void unregisterNetChangeReceiver() {
        if (netChangeReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the field is cleared either way.
            try {
                getContext().unregisterReceiver(netChangeReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            netChangeReceiver = null;
        }
    }

    // ---------------------------------------------------------------- controls

    private void showControls(boolean show) {
        removeCallbacks(hideControls);
        // The top bar also follows setShowTopControl.
        topBar.setVisibility(show && showTopControl ? VISIBLE : GONE);
        bottomBar.setVisibility(show ? VISIBLE : GONE);
        // Auto-hide is scheduled only while PLAYING, so the bars stay up while paused or loading.
        if (show && status == STATUS_PLAYING) {
            postDelayed(hideControls, SHOW_CONTROL_TIME);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = videoView.getCurrentPosition();
                dragging = false;
                // Consuming ACTION_DOWN is what lets MOVE and UP reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A 16dp dead zone separates taps from drags, and live or unknown-length video
                // ignores drags.
                if (supportGesture && !isLive && videoView.getDuration() > 0
                        && Math.abs(event.getX() - downX) > dp(16)) {
                    dragging = true;
                    int duration = videoView.getDuration();
                    // The offset scales with the view width, so a full-width drag moves by the
                    // whole duration; with width 1000px and duration 600000 ms, +250px adds 150000
                    // ms. The result is clamped to [0, duration].
                    int target = downPosition + (int) ((event.getX() - downX) / getWidth() * duration);
                    target = Math.max(0, Math.min(target, duration));
                    statusView.setText(formatTime(target) + "/" + formatTime(duration));
                    statusView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int duration = videoView.getDuration();
                    // Uses the same formula as the preview, so the seek lands on the time that was
                    // shown.
                    int target = downPosition + (int) ((event.getX() - downX) / getWidth() * duration);
                    videoView.seekTo(Math.max(0, Math.min(target, duration)));
                    statusView.setVisibility(GONE);
                    dragging = false;
                } else {
                    // A tap toggles both bars based on the bottom bar's visibility.
                    showControls(bottomBar.getVisibility() != VISIBLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticking and auto-hide once the view leaves the window.
        removeCallbacks(progressUpdater);
        removeCallbacks(hideControls);
        super.onDetachedFromWindow();
    }

    /**
     * VideoView that can stretch to its whole box ("fitXY") instead of keeping the video ratio.
     */
    private static class ScalableVideoView extends VideoView {
        boolean fitXY;

        ScalableVideoView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // In fitXY mode the view takes the full measure-spec size and stretches; otherwise
            // VideoView's own measuring keeps the video ratio.
            if (fitXY) {
                setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
