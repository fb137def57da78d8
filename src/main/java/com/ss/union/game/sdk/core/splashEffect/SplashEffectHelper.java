/*
 * Plays a brand splash video once the game's main activity first resumes, tells a waiting listener
 * when it is over, and supplies helpers that build the video player. registerLifecycle installs a
 * one-shot activity callback that sends an analytics event and launches a portrait or landscape
 * effect activity; a failed launch calls finishEffect. finishEffect and playEffect share the
 * static finished flag and listener, so a listener set before the end is called from finishEffect
 * and one set after it is called at once, then cleared. addPlayer builds a full-size player,
 * points it at a raw video chosen by the current orientation and starts it.
 */
package com.ss.union.game.sdk.core.splashEffect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.core.base.R;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.splashEffect.activity.SplashEffectLandscapeActivity;
import com.ss.union.game.sdk.core.splashEffect.activity.SplashEffectPortraitActivity;
import com.ss.union.game.sdk.core.splashEffect.callback.LGSplashBrandEffectListener;
import com.ss.union.game.sdk.core.splashEffect.view.TextureViewPlayer;
import com.ss.union.game.sdk.core.splashEffect.view.VideoViewPlayer;

import java.util.HashMap;
import java.util.Map;

import app.core.GameActivityChecker;
import app.core.MainThreadRunner;
import app.core.Logger;
import app.core.PerfTimer;
import app.core.VideoPlayer;

public class SplashEffectHelper {
    /**
     * Pending receiver of onFinish; reset to null after each delivery.
     */
    private static LGSplashBrandEffectListener listener;

    /**
     * Any type other than PLAYER_TYPE_TEXTURE_VIEW yields the VideoView-based player; reading the
     * constant declared below is legal because it is a compile-time constant.
     */
    private static PlayerFactory playerFactory = new PlayerFactory() {
        @Override
        public VideoPlayer createPlayer(Context context, int playerType) {
            return playerType == PLAYER_TYPE_TEXTURE_VIEW
                    ? new TextureViewPlayer(context)
                    : new VideoViewPlayer(context);
        }
    };
    private static final int PLAYER_TYPE_TEXTURE_VIEW = 0;
    private static final int PLAYER_TYPE_VIDEO_VIEW = 1;

    /**
     * Set before registering and never reset, so the activity callback is installed at most once
     * per process.
     */
    private static volatile boolean lifecycleRegistered = false;
    /**
     * File names returned by getVideoFileName; the raw-resource lookup in getVideoUri uses the
     * names without the extension instead.
     */
    private static String portraitVideoName = "lg_splash_effect_portrait.mp4";
    private static String landscapeVideoName = "lg_splash_effect_landscape.mp4";

    /**
     * 优先从游戏包中获取，没有的话，再使用sdk预置的视频
     */
    private static int getRawResourceId(Context context, String rawResourceName, int replaceId) {
        try {
            // getIdentifier returns 0 when the package has no raw resource of that name; then, or
            // if the lookup throws, the built-in replaceId is returned unchanged.
            int id = context.getResources().getIdentifier(rawResourceName, "raw", context.getPackageName());
            if (id != 0) {
                replaceId = id;
            }
        } catch (Exception e) {
        }
        return replaceId;
    }

    public static void startEffect(Activity activity, boolean isPortrait) {
        startEffectFlow(activity, isPortrait);
    }

    private static void reportLaunchVideo() {
        // Exceptions while building or sending the event are swallowed, so the launch still goes
        // ahead.
        try {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("launchvideo_show", "video_show");
            PageStater.onEvent("ohayoo_sdk_launchvideo", eventParams);
        } catch (Exception e) {

        }
    }

    private static void startEffectFlow(Activity activity, boolean isPortrait) {
        // The show event is sent before the launch is attempted, so it is recorded even when the
        // launch fails.
        reportLaunchVideo();
        startEffectActivity(activity, isPortrait);
    }

    private static void startEffectActivity(Activity activity, boolean isPortrait) {
        Logger.printLog("SplashEffect", "playSplashBrandEffect,屏幕方向：" + isPortrait);
        // The orientation decides which of the two activity classes is started.
        Intent intent = new Intent(activity, isPortrait ? SplashEffectPortraitActivity.class : SplashEffectLandscapeActivity.class);
        // The flag and the zero overridePendingTransition below together suppress the transition
        // animations.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ActivityLifecycleHelper.startActivity(activity, intent, new ActivityLifecycleHelper.StartCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                // 启动失败
                Logger.printLog("SplashEffect", "播放开屏特效失败：" + throwable.getMessage());
                throwable.printStackTrace();
                // A failed launch counts as the end, releasing any waiting listener.
                finishEffect();
            }

            @Override
            public void onSuccess() {
                Logger.printLog("SplashEffect", "播放开屏特效启动activity成功");
            }
        });
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 通知等着要播放开屏特效的人，开屏特效播放结束
     */
    public static void finishEffect() {
        // Set before posting and never cleared, so any listener given to playEffect afterwards is
        // called at once.
        finished = true;
        // The listener is read on the main thread when the task runs, so it reaches whoever is
        // registered at that time.
        MainThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                if (getListener() != null) {
                    getListener().onFinish();
                    setListener(null);
                }
            }
        });
    }

    // 播放结束
    private static volatile boolean finished = false;

    public static void registerLifecycle(Application application) {
        if (lifecycleRegistered) {
            return;
        }
        lifecycleRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Unregistered when the game main activity resumes; other activities that resume
                // first (a reminder's tip) leave the effect waiting for it.
                if (GameActivityChecker.isGameMainActivity(activity)) {
                    // Removes itself on the first match, so the effect starts once; resumes of
                    // other activities leave it waiting.
                    application.unregisterActivityLifecycleCallbacks(this);
                    // 游戏主页面弹出时才开始展示开屏特效。
                    Logger.printLog("SplashEffect", "准备播放开屏特效，监听到游戏主页面是：" + activity.getClass().getName());
                    PerfTimer.getDefault().start();
                    // Orientation is taken from the resumed activity and picks the portrait or
                    // landscape screen.
                    boolean isPortrait = ActivityLifecycleHelper.isPortrait(activity);
                    startEffect(activity, isPortrait);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * 设置监听；若开屏特效已结束，则立即回调 onFinish 并清空监听。
     */
    public static void playEffect(Context context, LGSplashBrandEffectListener listener) {
        try {
            SplashEffectHelper.listener = listener;
            // Example: if the effect already ended, onFinish runs here on the caller's thread and
            // the listener is cleared; otherwise finishEffect calls it later. Exceptions from the
            // listener are printed, not rethrown.
            if (finished && getListener() != null) {
                getListener().onFinish();
                setListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void hideEffect(Activity activity) {
        // Fully qualified because the util package holds a different class with the same simple
        // name.
        com.ss.union.game.sdk.core.splashEffect.util.SplashEffectHelper.startSplash(activity);
    }

    public static LGSplashBrandEffectListener getListener() {
        return listener;
    }

    public static LGSplashBrandEffectListener setListener(LGSplashBrandEffectListener listener) {
        SplashEffectHelper.listener = listener;
        return listener;
    }

    public static String getVideoUri(Context context) {
        StringBuilder builder = new StringBuilder();
        // The result is the scheme, the package name, a slash, then the numeric raw id; on a
        // portrait device with no override in the game package it ends in the id of
        // R.raw.lg_splash_effect_portrait.
        builder.append("android.resource://").append(context.getPackageName()).append("/");
        // Orientation comes from the context's current configuration, so the URI follows the
        // orientation at call time; anything but portrait, including undefined, gets the landscape
        // video.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            builder.append(SplashEffectHelper.getRawResourceId(context, "lg_splash_effect_portrait", R.raw.lg_splash_effect_portrait));
        } else {
            builder.append(SplashEffectHelper.getRawResourceId(context, "lg_splash_effect_landscape", R.raw.lg_splash_effect_landscape));
        }
        return builder.toString();
    }

    public static String getVideoFileName(Context context) {
        // Same orientation rule as getVideoUri: only ORIENTATION_PORTRAIT returns the portrait
        // name.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return portraitVideoName;
        }
        return landscapeVideoName;
    }

    public static VideoPlayer addPlayer(ViewGroup parentView) {
        Context context = parentView.getContext();
        // Always asks the factory for the TextureView-based player.
        VideoPlayer player = playerFactory.createPlayer(parentView.getContext(),
                PLAYER_TYPE_TEXTURE_VIEW);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The player view is added full size to the parent before the URI is set and playback
        // starts.
        parentView.addView(player.getView(), params);
        player.setUri(SplashEffectHelper.getVideoUri(context));
        player.play();
        return player;
    }


    public interface PlayerFactory {
        /**
         * Maps a type constant to a new player instance; addPlayer is its caller here.
         */
        VideoPlayer createPlayer(Context context, int type);
    }
}
