/*
 * Plays one audio or video file through an Android MediaPlayer. For video it draws onto a
 * SurfaceView that it creates itself, and it can hold transient audio focus while sound plays.
 * play() rebuilds the player when it already holds a source and then asks for asynchronous
 * preparation. onPrepared() sizes the video container and starts playback, while surfaceCreated()
 * can start preparation when a source is set but none was requested yet. pause(), resume(), stop()
 * and the completion callback share the flags isStarted, prepareRequested and dataSourceSet and
 * the saved position.
 */
package com.baidu.navisdk.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.common.StringUtils;

import java.io.IOException;

/**
 * Registered as the player's completion and prepared listener and as the surface holder's
 * callback, so player events and surface lifecycle all come back into this one object.
 */
public class MediaPlayerView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    /**
     * Receives the played path once a non-looping playback has ended and been stopped.
     */
    public interface OnPlayFinishListener {
        void onPlayFinished(String videoPath);
    }

    private Context context;
    private ViewGroup videoContainer;
    private SurfaceView surfaceView = null;
    /**
     * 视频展示view
     */
    private SurfaceHolder surfaceHolder;
    /**
     * 播放控制器
     */
    private MediaPlayer mediaPlayer;
    /**
     * 播放路径
     */
    private String mediaPath;
    /**
     * 是否已设置播放资源
     */
    private boolean dataSourceSet;
    /**
     * 是否播放视频，否则播放音频
     */
    private boolean isVideoPlayer = false;
    /**
     * 是否已开始播放
     */
    private boolean isStarted = false;

    /**
     * 是否已请求准备
     */
    private boolean prepareRequested = false;

    /**
     * 当前播放位置
     */
    private int currentPosition = 0;

    /**
     * 是否循环播放
     */
    private boolean isLooping = false;

    /**
     * 播放完成监听
     */
    private OnPlayFinishListener completionListener;
    /**
     * 是否播放前需要停止音乐播放
     */
    private boolean isNeedStopMusic = false;
    /**
     * Bound to the looper of the thread that constructs this object; resume() uses it to delay its
     * seek and restart.
     */
    private Handler handler  = new Handler();

    /**
     * @param isVideoPlayer 是否视频播放 true:是 false:不是
     */
    public MediaPlayerView(Context context, boolean isVideoPlayer, boolean isStopMusic) {
        this.context = context;
        this.isVideoPlayer = isVideoPlayer;
        isNeedStopMusic = isStopMusic;
        initMediaPlayer();
        initSurface();
    }

    private void initSurface() {
        if (isVideoPlayer) {
            surfaceView = new SurfaceView(context);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces were needed for video playback on older Android releases; newer
            // releases ignore this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * 初始化mediaPlayer
     */
    private void initMediaPlayer() {
        // Each new MediaPlayer needs both listeners registered again, which is why resetPlayer()
        // rebuilds through this method.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
    }

    /**
     * 播放media
     * 
     * @param videoPath
     */
    public void play(String videoPath) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-MediaPlayerView", "play-> videoPath= " + videoPath);
        }

        // An empty path tears the whole player down and shows an error toast instead of keeping
        // the previous media.
        if (StringUtils.isEmpty(videoPath)) {
            releasePlayer("播放路径错误");
            return;
        }
        this.mediaPath = videoPath;
        // Defaults to true so that, if isPlaying() throws IllegalStateException, the player is
        // still rebuilt below.
        boolean isPlaying = true;
        try{
            isPlaying = mediaPlayer.isPlaying();
        } catch (IllegalStateException ex) {
            if (LogUtil.LOGGABLE) {
                LogUtil.printException("voice_page-MediaPlayerView-play1->", ex);
                ex.printStackTrace();
            }
        }
        // A player that already holds a source cannot take another, so a fresh instance replaces
        // it first.
        if (isPlaying || dataSourceSet) {
            resetPlayer();
        }
        try {
            // A failure here is only logged, and prepareRequested keeps whatever value it had,
            // which decides whether the retry below runs.
            prepareAsyncPlayer();
        } catch (Exception e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.printException("voice_page-MediaPlayerView-play2->", e);
                e.printStackTrace();
            }
        }

        try {
            // Runs only when no preparation has been requested since construction or the last
            // releasePlayer(), meaning the first attempt threw; it then retries once on a rebuilt
            // player.
            if (!prepareRequested) {
                resetPlayer();
                setDataSource(mediaPath);
                prepareAsyncPlayer();
            }
        } catch (Exception e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.printException("voice_page-MediaPlayerView-play3->", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops, releases and recreates the player and clears dataSourceSet; the new player gets the
     * surface only if it is already valid, otherwise surfaceCreated() attaches it later.
     */
    private void resetPlayer() {
        stop();
        mediaPlayer.release();
        mediaPlayer = null;
        initMediaPlayer();
        dataSourceSet = false;
        if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    /**
     * prepareRequested is set only after prepareAsync() returns, so an exception leaves it
     * untouched; the saved position restarts at 0 for the new media.
     */
    private void prepareAsyncPlayer() throws IOException {
        setDataSource(mediaPath);
        mediaPlayer.prepareAsync();
        prepareRequested = true;
        currentPosition = 0;
    }

    /**
     * 继续播放
     */
    public void resume() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-MediaPlayerView", "resume-> isStartPlay= " + isStarted);
        }

        // Only a player that was started and is now paused resumes; after stop() isStarted is
        // false, so nothing happens.
        if (mediaPlayer != null && isStarted && !mediaPlayer.isPlaying()) {
            // The seek back to the position saved by pause() and the restart run 20 ms later on
            // the handler's thread.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    mediaPlayer.seekTo(currentPosition);
                    startPlayback();
                }
            } , 20);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-MediaPlayerView", "pause-> isPlaying= " + mediaPlayer);
        }

        // The position is saved before pausing so that resume() can seek back to it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            currentPosition = mediaPlayer.getCurrentPosition();
            if(isNeedStopMusic) {
                releaseAudioFocus(context);
            }
            mediaPlayer.pause();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-MediaPlayerView", "stop->");
        }

        // Focus is abandoned even when nothing was started.
        if (isNeedStopMusic) {
            releaseAudioFocus(context);
        }
        // reset() returns the MediaPlayer to its idle state, so it needs a new source and
        // preparation before it can play again.
        if (mediaPlayer != null && isStarted) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        currentPosition = 0;
        isStarted = false;
    }

    /**
     * 设置资源
     * 
     * @param path
     * @throws IOException
     */
    private void setDataSource(String path) throws IOException {
        // Marking the source tells play() to rebuild the player next time and lets
        // surfaceCreated() start preparation.
        mediaPlayer.setDataSource(path);
        dataSourceSet = true;
    }

    /**
     * 释放资源，错误信息不为空时提示
     */
    public void releasePlayer(String errmsg) {
        // Clears prepareRequested, stops, releases the player and hides the surface; both
        // references become null afterwards.
        prepareRequested = false;
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
            surfaceView = null;
        }

        // A null or empty message releases silently; an exception from the toast is swallowed so
        // it does not escape the release.
        if (!TextUtils.isEmpty(errmsg)) {
            try {
                Toast.makeText(context, errmsg, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Releases without a toast and drops the container reference.
     */
    public void destroy() {
        releasePlayer(null);
        videoContainer = null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-MediaPlayerView", "onCompletion-> ");
        }

        // Looping calls start() on the completed player, which replays the media from the
        // beginning without going through stop().
        if (isLooping) {
            startPlayback();
        } else {
            // stop() runs before the listener, so isStarted is already false and focus is released
            // by the time the listener is told.
            stop();
            if (completionListener != null) {
                completionListener.onPlayFinished(mediaPath);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-MediaPlayerView", "onPrepared-> ");
        }

        // Resizing happens only for video with non-zero dimensions; otherwise the container keeps
        // its layout.
        if (isVideoPlayer && mediaPlayer.getVideoWidth() > 0 && mediaPlayer.getVideoHeight() > 0) {
            int screenW = ScreenUtil.getInstance().getAbsoluteWidth();
            int screenH = ScreenUtil.getInstance().getAbsoluteHeight();
            int videoW = mediaPlayer.getVideoWidth();
            int videoH = mediaPlayer.getVideoHeight();
            int mVideoWidth = -1;
            int mVideoHeight = -1;
            // Example: on a 1080x1920 screen, a 1280x720 video fills the width and gets a height
            // of 1080*720/1280 = 607 (integer division). A 720x1280 video gets a width of
            // 1920*720/1280 = 1080 and fills the height.
            if (videoW >= videoH) {
                mVideoWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                mVideoHeight = (screenW * videoH) / videoW;
            } else {
                mVideoWidth = (screenH * videoW) / videoH;
                mVideoHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // Without a container the computed size is dropped, but playback still starts.
            if (videoContainer != null) {
                ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
                params.width = mVideoWidth;
                params.height = mVideoHeight;
                videoContainer.setLayoutParams(params);
            }
        }

        startPlayback();
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        // isStarted becomes true even when the player is null, and start() is called whatever the
        // focus request returns.
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-MediaPlayerView", "start-> ");
        }
        if (isNeedStopMusic) {
            requestAudioFocus(context);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        isStarted = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-MediaPlayerView", "surfaceCreated-> ");
        }

        // Attaches the new surface, and starts preparation here when a source is set but no
        // preparation has been requested yet.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
            if (!prepareRequested && dataSourceSet) {
                prepareRequested = true;
                mediaPlayer.prepareAsync();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("voice_page-MediaPlayerView", "surfaceDestroyed-> ");
        }
    }

    public void setOnPlayFinishListener(OnPlayFinishListener completionListener) {
        this.completionListener = completionListener;
    }

    /*--------------android AudioFocus---------------*/
    public AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Reacts only to permanent or transient loss, by abandoning focus through the application
     * context; other changes are only logged, and playback is not paused here.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtil.e("voice_page-MediaPlayerView", "onAudioFocusChange focusChange = " + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Context ctx = AppContext.getInstance().getContext();
                    releaseAudioFocus(ctx);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks for transient focus on the music stream; returns true only when it is granted, and
     * false for a null context, a missing service or any thrown error.
     */
    public boolean requestAudioFocus(Context context) {
        LogUtil.e("voice_page-MediaPlayerView", "Audio baidunavis requestAudioFocus");
        if (context == null) {
            LogUtil.e("voice_page-MediaPlayerView", "baidunavis requestAudioFocus context is null");
            return false;
        }
        try {
            AudioManager am = getAudioManager(context);
            if (am != null) {
                int result = am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    return true;
                }
            }
        } catch (Throwable th) {
            return false;
        }
        return false;
    }

    /**
     * Returns true whenever a context is given; the result of abandonAudioFocus() is not
     * inspected.
     */
    public boolean releaseAudioFocus(Context context) {
        if (context == null) {
            LogUtil.e("voice_page-MediaPlayerView", "baidunavis releaseAudioFocus context is null");
            return false;
        }
        AudioManager am = getAudioManager(context);
        am.abandonAudioFocus(audioFocusListener);
        return true;
    }
}
