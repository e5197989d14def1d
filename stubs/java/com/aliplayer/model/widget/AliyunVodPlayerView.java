// Stand-in for the app's Aliyun player-view module (com.aliplayer.model, not in the sources) over the
// AliyunPlayer SDK (not served). No video is decoded: the view takes a source, reports it prepared,
// and when started reports the first frame, the position and the completion, on the main thread.
package com.aliplayer.model.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliplayer.model.view.control.ControlView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliyunVodPlayerView extends FrameLayout {
    public static final int STATE_IDLE = 0, STATE_INITIALIZED = 1, STATE_PREPARED = 2, STATE_STARTED = 3,
            STATE_PAUSED = 4, STATE_STOPPED = 5, STATE_COMPLETION = 6;

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    public interface OnVolumeListener {
        void onVolumeChanged(float currentVolume);
    }

    public interface OnShowOrHideNetAlertListener {
        void onNetAlert();
    }

    public interface OnPlayerInfoListener {
        void onPlayerInfo(long position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View surface;
    private final ControlView controlView;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private PlayerConfig playerConfig = new PlayerConfig();
    private UrlSource source;
    private MediaInfo mediaInfo;
    private boolean autoPlay;
    private boolean firstFrameShown;
    private int state = STATE_IDLE;
    private int position;
    private IPlayer.OnPreparedListener onPrepared;
    private IPlayer.OnRenderingStartListener onFirstFrame;
    private IPlayer.OnSeekCompleteListener onSeekComplete;
    private IPlayer.OnCompletionListener onCompletion;
    private IPlayer.OnErrorListener onError;
    private OnPlayerInfoListener onPlayerInfo;

    public AliyunVodPlayerView(Context context, Activity activity, int themeColor, boolean gray) {
        super(context);
        setBackgroundColor(Color.BLACK);
        surface = new View(context);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controlView = new ControlView(context);
        controlView.setBackgroundColor(gray ? Color.DKGRAY : themeColor);
        addView(controlView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getPlayerView() {
        return surface;
    }

    public ControlView getmControlView() {
        return controlView;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(PlayerConfig config) {
        playerConfig = config;
    }

    /** Takes the source and prepares it; with auto play on, playback starts once prepared. */
    public void setLocalSource(UrlSource source, boolean live) {
        handler.removeCallbacksAndMessages(null);
        this.source = source;
        state = STATE_INITIALIZED;
        position = 0;
        firstFrameShown = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (AliyunVodPlayerView.this.source == null || AliyunVodPlayerView.this.source.getUri() == null) {
                    state = STATE_IDLE;
                    if (onError != null) onError.onError(new ErrorInfo(-1, "no source"));
                    return;
                }
                mediaInfo = new MediaInfo(0);
                state = STATE_PREPARED;
                if (onPrepared != null) onPrepared.onPrepared();
                if (autoPlay) start();
            }
        });
    }

    /** Plays a prepared source; before the source is prepared there is nothing to play. */
    public void start() {
        if (mediaInfo == null) return;
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETION) return;
        state = STATE_STARTED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_STARTED) return;
                if (!firstFrameShown) {
                    firstFrameShown = true;
                    if (onFirstFrame != null) onFirstFrame.onRenderingStart();
                }
                // Playback ends in a single posted step: the position jumps to the media duration
                // and completion fires at once, where a real player reports progress and
                // completion only as the video plays.
                position = mediaInfo.getDuration();
                if (onPlayerInfo != null) onPlayerInfo.onPlayerInfo(position);
                state = STATE_COMPLETION;
                if (onCompletion != null) onCompletion.onCompletion();
            }
        });
    }

    public void pause() {
        if (state == STATE_STARTED) state = STATE_PAUSED;
    }

    public void rePlay() {
        seekTo(0);
        start();
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_STOPPED;
    }

    public void seekTo(int to) {
        position = to;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekComplete != null) onSeekComplete.onSeekComplete();
            }
        });
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public int getPlayerState() {
        return state;
    }

    public void setPlayerState(int state) {
        this.state = state;
    }

    public MediaInfo getCurrentMediaInfo() {
        return mediaInfo;
    }

    public void reset(boolean keepSource) {
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        position = 0;
        mediaInfo = null;
        if (!keepSource) source = null;
    }

    public void onDestroy() {
        reset(false);
        onPrepared = null;
        onFirstFrame = null;
        onSeekComplete = null;
        onCompletion = null;
        onError = null;
        onPlayerInfo = null;
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
    }

    public void changeScreenMode(AliyunScreenMode mode, boolean fromPort) {
        setScreenMode(mode);
        controlView.setScreenModeStatus(mode);
        applyLayout();
    }

    public void applyLayout() {
        requestLayout();
    }

    /** No cache is kept: nothing is downloaded. */
    public void setCacheConfig(boolean enable, String dir, int maxDurationS, long maxSizeMB) {
    }

    /**
     * The scaling mode is ignored here because nothing is drawn; the SDK player applies it to how
     * the video fills the view.
     */
    public void setVideoScalingMode(IPlayer.ScaleMode mode) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Gestures are not read, so brightness and volume never change from the view. */
    public void setOpenGesture(boolean open) {
    }

    public void setScreenBrightness(int brightness) {
    }

    public void setCurrentVolume(float volume) {
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener l) {
        onFirstFrame = l;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnPlayerInfoListener(OnPlayerInfoListener l) {
        onPlayerInfo = l;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener l) {
    }

    public void setOnVolumeListener(OnVolumeListener l) {
    }

    public void setShowOrHideNetAlertListener(OnShowOrHideNetAlertListener l) {
    }
}
