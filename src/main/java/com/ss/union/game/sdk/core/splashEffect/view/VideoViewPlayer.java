/*
 * Plays a URI through a VideoView that fills this black, focusable frame and forwards prepared,
 * completion and error events to a MediaPlayerListener. play() starts the video and registers
 * application-wide activity lifecycle callbacks. When any activity pauses, the video is paused and
 * this view removes itself from its parent; when any activity resumes, the callbacks are removed
 * and the listener is told playback completed. The callbacks are unregistered again on completion,
 * on release() and on that resume, and at most one set is registered at a time.
 */
package com.ss.union.game.sdk.core.splashEffect.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import app.core.Logger;
import app.core.MediaPlayerListener;
import app.core.PerfTimer;
import app.core.VideoPlayer;

public class VideoViewPlayer extends FrameLayout implements VideoPlayer {
    private VideoView videoView;
    private MediaPlayerListener mediaPlayerListener;
    private MediaPlayer mediaPlayer;
    private Application.ActivityLifecycleCallbacks activityCallbacks;

    public VideoViewPlayer(Context context) {
        this(context, null);
    }

    public VideoViewPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoViewPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.setBackgroundColor(Color.BLACK);
        videoView = new SSVideoView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(videoView, layoutParams);

        setupFocusAndKeys(context);
    }

    /**
     * Takes focus at construction so the key listener receives key events; the back key is
     * consumed and every other key passes on.
     */
    private void setupFocusAndKeys(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Logger.printLog("SplashEffect", "成功拦截返回键");
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void play() {
        // Each call replaces any lifecycle callback registered earlier.
        videoView.start();
        registerActivityCallbacks();
    }

    public void registerActivityCallbacks() {
        // Registration is on the Application, so events from every activity in the process arrive
        // here; the earlier registration is removed first.
        Application application = (Application) super.getContext().getApplicationContext();
        unregisterActivityCallbacks();
        application.registerActivityLifecycleCallbacks(activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Unregistering first means completion is reported once per registration. The
                // player passed is the one saved in onPrepared and is null if preparation never
                // finished.
                unregisterActivityCallbacks();
                //播放完成
                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onCompletion(mediaPlayer);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Setting GONE before removal hides the view at once; any exception is printed and
                // swallowed so lifecycle dispatch continues.
                try {
                    videoView.pause();

                    ViewParent viewParent = getParent();
                    if (viewParent instanceof ViewGroup) {
                        setVisibility(GONE);
                        ((ViewGroup) viewParent).removeView(VideoViewPlayer.this);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void release() {
        // Dropping the lifecycle callbacks here means no later activity resume reports completion.
        videoView.stopPlayback();
        unregisterActivityCallbacks();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setUri(String uri) {

        videoView.setVideoURI(Uri.parse(uri));
    }

    @Override
    public void setAssetName(String assetName) {

    }

    @Override
    public void setMediaPlayerListener(MediaPlayerListener mediaPlayerListener) {
        this.mediaPlayerListener = mediaPlayerListener;
        // The wrappers call the listener given here without a null check, so it must be non-null.
        // The prepared MediaPlayer is kept for the resume callback. Completion unregisters the
        // lifecycle callbacks before notifying, and the listener's error result is returned to
        // VideoView to say whether the error was handled.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                PerfTimer.getDefault().logElapsed("视频准备好了");
                mediaPlayerListener.onPrepared(mp);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyPlaybackStopped();
                unregisterActivityCallbacks();
                mediaPlayerListener.onCompletion(mp);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                notifyPlaybackStopped();
                return mediaPlayerListener.onError(mp, what, extra);
            }
        });
    }

    private void unregisterActivityCallbacks() {
        // Does nothing when no callbacks are registered, so it can be called repeatedly.
        if (activityCallbacks != null) {
            ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(activityCallbacks);
            activityCallbacks = null;
        }
    }

    private void notifyPlaybackStopped() {

    }
}
