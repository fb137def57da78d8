/*
 * Plays the splash video inside an existing activity's own window instead of on a separate screen.
 * startSplash searches the window's decor view for a FrameLayout and passes it to the core
 * SplashEffectHelper.addPlayer. It then registers a listener that sends both video completion and
 * video error to stopSplash. stopSplash takes the player's view out of its parent and then calls
 * the core finishEffect. finishEffect is also called at once when no FrameLayout is found, so both
 * the lookup failure and the end of the video lead there.
 */
package com.ss.union.game.sdk.core.splashEffect.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;


import app.core.Logger;
import app.core.PerfTimer;
import app.core.SimpleMediaPlayerListener;
import app.core.VideoPlayer;

public class SplashEffectHelper {

    /**
     * Pre-order depth-first search: a FrameLayout is returned itself even if it has children,
     * children are tried in index order, and a leaf that is not a FrameLayout yields null. If the
     * decor view is itself a FrameLayout, it is the result.
     */
    private static FrameLayout findFrameLayout(View root) {
        if (root instanceof FrameLayout) {
            return (FrameLayout) root;
        } else if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                FrameLayout frameLayout = findFrameLayout(viewGroup.getChildAt(i));
                if (frameLayout != null) {
                    return frameLayout;
                }
            }
        }
        return null;
    }

    public static void startSplash(Activity activity) {
        FrameLayout frameLayout = findFrameLayout(activity.getWindow().getDecorView());
        if (frameLayout == null) {
            Logger.printLog("SplashEffect", "获取activity的布局失败");
            com.ss.union.game.sdk.core.splashEffect.SplashEffectHelper.finishEffect();
            return;
        }
        VideoPlayer videoPlayer = com.ss.union.game.sdk.core.splashEffect.SplashEffectHelper.addPlayer(frameLayout);
        videoPlayer.setMediaPlayerListener(new SimpleMediaPlayerListener() {
            @Override
            public boolean onVideoError(MediaPlayer mp, int what, int extra) {
                stopSplash(videoPlayer);
                return super.onVideoError(mp, what, extra);
            }

            @Override
            public void onVideoComplete(MediaPlayer mp) {
                stopSplash(videoPlayer);
                super.onVideoComplete(mp);
            }
        });
        // Records the elapsed time on the default PerfTimer once the player and listener are set
        // up.
        PerfTimer.getDefault().logElapsed("设置完成");

    }

    public static void stopSplash(VideoPlayer videoPlayer) {
        removeVideoView(videoPlayer);
    }

    private static void removeVideoView(VideoPlayer videoPlayer) {
        try {
            View videoView = videoPlayer.getView();
            ViewParent parent = videoView.getParent();
            // Removal happens only when the view still has a ViewGroup parent, so a view that was
            // already removed is left alone. Hiding it first makes it disappear even if removeView
            // throws. finishEffect is called after the try block, so a failure here is logged and
            // still ends the effect.
            if (parent instanceof ViewGroup) {
                videoView.setVisibility(View.GONE);
                ((ViewGroup) parent).removeView(videoView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.printLog("SplashEffect", "视频结束页面异常: " + ex.getMessage());
        }
        com.ss.union.game.sdk.core.splashEffect.SplashEffectHelper.finishEffect();
    }

}
