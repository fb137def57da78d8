/*
 * Plays one video, from a packaged asset or from a URL with headers, onto a TextureView inside a
 * black full-size container, and forwards MediaPlayer events to a MediaPlayerListener. play()
 * builds the MediaPlayer and the view, takes transient audio focus and starts asynchronous
 * preparation. Playback begins once both the prepared callback and the surface callback have run,
 * in whichever order they arrive; the playWhenReady flag and the surface field carry that handoff
 * between them. currentState follows the STATE_ constants, is changed by the player callbacks and
 * by release() and restart(), and decides which calls act. releaseResources(), also reached
 * through destroy() and window detachment, frees everything and returns to STATE_IDLE so play()
 * can run again.
 */
package com.ss.union.game.sdk.core.splashEffect.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.core.Logger;
import app.core.MediaPlayerListener;
import app.core.PerfTimer;
import app.core.VideoPlayer;

public class TextureViewPlayer extends FrameLayout implements VideoPlayer {
    /**
     * Playback state values held in currentState; play() acts only in STATE_IDLE, and restart()
     * branches on PAUSED, BUFFERING_PAUSED, COMPLETED and ERROR.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_BUFFERING_PLAYING = 5;
    private static final int STATE_BUFFERING_PAUSED = 6;
    private static final int STATE_COMPLETED = 7;
    private SimpleTextureView textureView;
    private int currentState = STATE_IDLE;
    private FrameLayout videoContainer;
    private MediaPlayer mediaPlayer;
    private Context context;

    private Surface surface;
    /**
     * Held across view reattachments: once set, a later onSurfaceTextureAvailable puts this
     * texture back on the view instead of adopting the new one, and the single Surface is built
     * from it.
     */
    private SurfaceTexture surfaceTexture;

    private String url;
    private Map<String, String> headers;
    /**
     * Reset to false at the start of each prepare() and set true in onPrepared; the surface
     * callback starts playback only while it is true.
     */
    private boolean playWhenReady;
    private int bufferPercentage;
    private AudioManager audioManager;
    private MediaPlayerListener mediaPlayerListener;
    private int requestCode = 0x03E9;
    /**
     * When non-empty, prepare() reads this asset and ignores url and headers.
     */
    private String assetName;
    private AudioFocusRequest audioFocusRequest;
    /**
     * Milliseconds to seek to after preparation; onPrepared consumes it and sets it back to 0, so
     * only the next preparation uses it.
     */
    private long startPosition;


    public TextureViewPlayer(Context context) {
        this(context, null);
    }

    public TextureViewPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureViewPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initContainer();
    }


    /**
     * The black container is created once in the constructor and outlives every player, while the
     * TextureView is added to it and removed from it.
     */
    private void initContainer() {
        videoContainer = new FrameLayout(context);
        videoContainer.setBackgroundColor(Color.BLACK);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(videoContainer, lp);
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void initTextureView() {
        // The view and its listener are created once; releaseResources() only detaches the view,
        // so later play() calls reuse it.
        if (textureView == null) {
            textureView = new SimpleTextureView(context);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                    // On first availability the view's own texture is kept; on later ones the held
                    // texture is swapped back in, which needs API 16 for setSurfaceTexture.
                    if (surfaceTexture == null) {
                        surfaceTexture = st;
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            textureView.setSurfaceTexture(surfaceTexture);
                        }
                    }
                    if (surface == null) {
                        surface = new Surface(surfaceTexture);
                    }

                    PerfTimer.getDefault().logElapsed("获取画布");
                    // This covers the case where onPrepared fired before the surface existed.
                    // playWhenReady is set true only in onPrepared.
                    if (mediaPlayer != null && playWhenReady) {
                        mediaPlayer.setSurface(surface);
                        mediaPlayer.start();
                    }

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning false while a texture is held tells TextureView not to release it,
                    // so the held texture survives the view being detached and re-added, and
                    // releaseResources() releases it instead.
                    return surfaceTexture == null;
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
            textureView.setMediaPlayer(mediaPlayer);
        }
        // Removing first lets the same view be re-added on a later play() without it already
        // having a parent; index 0 keeps it beneath any other children of the container.
        videoContainer.removeView(textureView);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        videoContainer.addView(textureView, 0, lp);
    }

    private void initMediaPlayer() {
        // Created only when absent; releaseResources() nulls it, so each play() after a release
        // gets a new player on the music stream.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

    }


    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void prepare() {
        // Cleared before preparing so that a surface arriving before onPrepared does not start a
        // player that is not yet prepared.
        playWhenReady = false;
        videoContainer.setKeepScreenOn(true);
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setOnInfoListener(onInfoListener);
        mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        try {
            // An asset name wins over the URL; the asset is opened as a descriptor range inside
            // the package, and the descriptor is closed right after setDataSource returns.
            if (!TextUtils.isEmpty(assetName)) {
                FileDescriptor fileDescriptor;
                AssetFileDescriptor afd;

                afd = context.getAssets().openFd(assetName);

                fileDescriptor = afd.getFileDescriptor();
                mediaPlayer.setDataSource(fileDescriptor, afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                mediaPlayer.setDataSource(context, Uri.parse(url), headers);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // The state moves to PREPARING only when the data source was accepted. On IOException
            // it moves to ERROR.
            currentState = STATE_PREPARING;
            Logger.printLog("SplashEffect", "STATE_PREPARING");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.printLog("SplashEffect", "打开播放器发生错误" + e.getMessage());
            currentState = STATE_ERROR;
            videoContainer.setKeepScreenOn(false);
            // The listener receives MEDIA_ERROR_UNKNOWN with extra 0, because a failed open has no
            // player error code.
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    private void requestAudioFocus() {
        // Focus is requested only while no AudioManager is held; abandonAudioFocus() clears it, so
        // the next play() asks again. Below API 26 the stream-based call is used; otherwise an
        // AudioFocusRequest is built and kept for abandoning later. Both ask for transient focus
        // and only log the result, and playback goes ahead whatever it is.
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                    int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    Logger.printLog("VideoPlayer", "request audio result ==" + result);
                } else {
                    audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                            .build();
                    int result = audioManager.requestAudioFocus(audioFocusRequest);
                    Logger.printLog("VideoPlayer", ">= O request audio result ==" + result);
                }
            }
        }
    }

    private void abandonAudioFocus() {
        if (audioManager != null) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocus(null);
            } else {
                if (audioFocusRequest != null) {
                    audioManager.abandonAudioFocusRequest(audioFocusRequest);
                }
            }

            // Clearing this also makes setVolume() do nothing until focus is requested again.
            audioManager = null;
        }
    }

    @Override
    public void play() {
        // Runs only from STATE_IDLE, which holds at construction and after releaseResources();
        // during preparation or playback the call just logs. prepare() needs the player built
        // first, and the view must be in place for its surface to arrive.
        if (currentState == STATE_IDLE) {
            initMediaPlayer();
            initTextureView();
            requestAudioFocus();

            prepare();
        } else {
            Logger.printLog("SplashEffect", "VideoPlayer只有在mCurrentState == STATE_IDLE时才能调用start方法.");
        }

    }

    @Override
    public void release() {

        // Pauses without freeing the player and keeps the buffering variants apart, so restart()
        // resumes into the matching state; in other states only audio focus is given up.
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            Logger.printLog("SplashEffect", "STATE_PAUSED");
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            currentState = STATE_BUFFERING_PAUSED;
            Logger.printLog("SplashEffect", "STATE_BUFFERING_PAUSED");
        }
        abandonAudioFocus();
    }

    public void startFromPosition(long position) {
        // A negative position is only logged and is still stored; onPrepared seeks only when it is
        // above 0, so it acts like 0. Outside STATE_IDLE play() only logs, but the stored value is
        // still used by the next onPrepared, such as after restart() re-prepares.
        if (position < 0) {
            Logger.printLog("SplashEffect", "设置开始播放的播放位置不能小于0");
        }
        startPosition = position;
        play();
    }

    public final void setDataSource(String url, Map<String, String> headers) {
        // An empty URL is only logged and is still stored; setUri() passes an empty header map.
        if (url == null || url.length() == 0) {
            Logger.printLog("SplashEffect", "设置的视频链接不能为空");
        }
        this.url = url;
        this.headers = headers;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    /**
     * Returns 0 before the first play() and after releaseResources(), when no player exists.
     */
    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getCurrentState() {
        return currentState;
    }

    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Resumes a paused player into PLAYING or BUFFERING_PLAYING. After completion or an error it
     * resets the existing player and calls prepare() again on the same source, which sets the
     * listeners again; playback then starts from onPrepared, because the surface usually exists by
     * then.
     */
    public void restart() {
        if (currentState == STATE_PAUSED) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            Logger.printLog("SplashEffect", "STATE_PLAYING");
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            currentState = STATE_BUFFERING_PLAYING;
            Logger.printLog("SplashEffect", "STATE_BUFFERING_PLAYING");
        } else if (currentState == STATE_COMPLETED || currentState == STATE_ERROR) {
            mediaPlayer.reset();
            prepare();
        } else {
            Logger.printLog("SplashEffect", "VideoPlayer在mCurrentState == " + currentState + "时不能调用restart()方法.");
        }
    }

    /**
     * Also called from onDetachedFromWindow, so removing this view from its window tears down the
     * player and the surface.
     */
    public void destroy() {
        requestCode = 0x03E9;
        releaseResources();
        System.gc();

    }


    public void releaseResources() {
        // The player is stopped and released before the surface it draws into is released; the
        // view is detached and the texture freed last. Resetting to STATE_IDLE lets play() build
        // everything again.
        abandonAudioFocus();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (videoContainer != null) {
            videoContainer.removeView(textureView);
        }

        if (surface != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                surface.release();
            }
            surface = null;
        }

        if (surfaceTexture != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                surfaceTexture.release();
            }
            surfaceTexture = null;
        }

        currentState = STATE_IDLE;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.printLog("SplashEffect", "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.printLog("SplashEffect", "onDetachedFromWindow");
        destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it does not reach default handling while this view has focus.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setUri(String uri) {

        setDataSource(uri, new HashMap<String, String>());
    }

    public void setVolume(int value) {
        // Has an effect only while audio focus is held, since audioManager is null otherwise;
        // value is passed unchanged as an absolute music-stream index.
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        }
    }

    @Override
    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    @Override
    public void setMediaPlayerListener(MediaPlayerListener mediaPlayerListener) {
        this.mediaPlayerListener = mediaPlayerListener;
    }

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {


            PerfTimer.getDefault().logElapsed("视频解析好了");
            // The listener hears onPrepared before the seek and the start. If the surface is not
            // ready yet, playWhenReady lets onSurfaceTextureAvailable start playback later. For
            // example, startFromPosition(3000) seeks to 3000 ms here and clears the value.
            currentState = STATE_PREPARED;
            Logger.printLog("SplashEffect", "onPrepared ——> STATE_PREPARED");
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onPrepared(mp);
            }

            if (startPosition > 0) {
                mediaPlayer.seekTo((int) startPosition);
                startPosition = 0;
            }
            playWhenReady = true;
            if (surface != null) {
                mediaPlayer.setSurface(surface);
                mediaPlayer.start();
            }

        }
    };

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = STATE_COMPLETED;
            Logger.printLog("SplashEffect", "onCompletion ——> STATE_COMPLETED");
            videoContainer.setKeepScreenOn(false);
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onCompletion(mp);
            }

        }
    };

    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        // Percentages above 97 are stored as 100, so 98 becomes 100 while 97 stays 97; the
        // listener still receives the raw percent.
        public final int bufferThreshold = 97;

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
            if (percent > bufferThreshold) {
                bufferPercentage = 100;
            }
            Logger.printLog("SplashEffect", "onBufferingUpdate ——> " + percent);
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onBufferingUpdate(mp, percent);
            }
        }
    };


    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onSeekComplete(mp);
            }
        }
    };

    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // For the listed codes the state is left unchanged. Every error still goes to the
            // listener, and returning true keeps MediaPlayer from calling the completion listener.
            if (what == -38 || what == Integer.MIN_VALUE || extra == -38 || extra == Integer.MIN_VALUE) {
                //-38与-2147483648不做错误监听
            } else {
                currentState = STATE_ERROR;
            }
            Logger.printLog("SplashEffect", "onError ——> STATE_ERROR ———— what：" + what + ", extra: " + extra);
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onError(mp, what, extra);
            }
            return true;
        }
    };

    private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // The state becomes PLAYING only once the first frame renders, not when start() is
            // called. Buffering start records whether playback was paused, and buffering end maps
            // each buffering state back to PLAYING or PAUSED; other codes are only logged.
            // Returning true marks every info event as handled.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                currentState = STATE_PLAYING;
                Logger.printLog("SplashEffect", "onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING");
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED) {
                    currentState = STATE_BUFFERING_PAUSED;
                    Logger.printLog("SplashEffect", "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PAUSED");
                } else {
                    currentState = STATE_BUFFERING_PLAYING;
                    Logger.printLog("SplashEffect", "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PLAYING");
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (currentState == STATE_BUFFERING_PLAYING) {
                    currentState = STATE_PLAYING;
                    Logger.printLog("SplashEffect", "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PLAYING");
                }
                if (currentState == STATE_BUFFERING_PAUSED) {
                    currentState = STATE_PAUSED;
                    Logger.printLog("SplashEffect", "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PAUSED");
                }
            } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
                Logger.printLog("SplashEffect", "视频不能seekTo，为直播视频");
            } else {
                Logger.printLog("SplashEffect", "onInfo ——> what：" + what);
            }
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onInfo(mp, what, extra);
            }
            return true;
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onVideoSizeChanged(mp, width, height);
            }
        }
    };
}
