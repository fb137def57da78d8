/*
 * Hosts the splash video on its own full-screen activity. onCreate turns off the open animation,
 * hides the system bars, builds the views and puts a listener on the player that
 * SplashEffectHelper.addPlayer returns for the container. The paused flag ties the lifecycle
 * together: onPause sets it and releases the player, the next onResume then finishes, and the
 * video callbacks finish only while the flag is still unset. Each call to finish also posts
 * SplashEffectHelper.finishEffect to the main looper 20 ms later. The back key is absorbed at
 * three levels: dispatchKeyEvent, onKeyDown and onBackPressed.
 */
package com.ss.union.game.sdk.core.splashEffect.activity;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.ScreenUtils;
import com.ss.union.game.sdk.core.age_tips.AgeTipsImageView;
import com.ss.union.game.sdk.core.splashEffect.SplashEffectHelper;

import app.core.GameTipsConfig;
import app.core.Logger;
import app.core.SimpleMediaPlayerListener;
import app.core.VideoPlayer;

/**
 * Full-screen splash that plays the video attached by SplashEffectHelper. It closes itself when
 * the video ends or fails, or when it comes back after any pause. The back key never closes it.
 */
public class SplashEffectBaseActivity extends FragmentActivity {

    private FrameLayout videoContainer;
    private TextView gameTips;
    private VideoPlayer videoPlayer;

    /**
     * FLAG_FULLSCREEN hides the status bar, and the immersive-sticky flags also hide the
     * navigation bar, so a swipe brings the bars back only for a moment. On API 28 and later,
     * short-edges cutout mode lets the video draw into the notch area. The version check is needed
     * because that field does not exist on older releases.
     */
    private void setFullScreen() {
        Window window = this.getWindow();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(uiOptions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    /**
     * Set by the first onPause and never cleared, so a single pause makes the next onResume close
     * the screen.
     */
    private boolean paused = false;

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if(videoPlayer != null){
            // An exception from release is only logged, so a failed release can't crash the pause
            // path. super.onPause has already run and the flag is already set when this happens.
            try{
                videoPlayer.release();
            }catch (Exception e){
                Logger.printLog("SplashEffect", "视频暂停失败" + Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume after onCreate sees false and does nothing; after any pause the
        // screen closes instead of trying to replay.
        if(paused){
            finish();
        }
    }

    private void setupViews() {
        setContentView(ResourceUtils.getLayoutId("lg_splash_effect"));
        videoContainer = findViewById(ResourceUtils.getId("lg_splash_effect_video_container"));
        gameTips = findViewById(ResourceUtils.getId("lg_splash_effect_game_tips"));
        AgeTipsImageView ageTipsImageView = findViewById(ResourceUtils.getId("lg_splash_effect_age_tips_image"));
        ageTipsImageView.showTips(this, AgeTipsImageView.ShowType.VIDEO);
        // The tip text is chosen once, from the orientation at creation time. When the config says
        // to hide tips, the view keeps whatever visibility the layout gives it.
        if (GameTipsConfig.getInstance(this).isShowGameTips()) {
            gameTips.setVisibility(View.VISIBLE);
            if (ScreenUtils.isPortrait(SplashEffectBaseActivity.this)) {
                gameTips.setText(ResourceUtils.getString("lg_age_tips_portrait_text"));
            } else {
                gameTips.setText(ResourceUtils.getString("lg_age_tips_landscape_text"));
            }
        }
        videoPlayer = SplashEffectHelper.addPlayer(videoContainer);
        videoPlayer.setMediaPlayerListener(new SimpleMediaPlayerListener() {
            @Override
            public boolean onVideoError(MediaPlayer mp, int what, int extra) {
                // While paused, finishing is left to onResume, so the callback and onResume do not
                // both call finish.
                if (!isPaused(SplashEffectBaseActivity.this)) {
                    finish();
                }
                return super.onVideoError(mp, what, extra);
            }

            @Override
            public void onVideoComplete(MediaPlayer mp) {
                if (!isPaused(SplashEffectBaseActivity.this)) {
                    finish();
                }
                super.onVideoComplete(mp);
            }
        });
    }

    public static boolean isPaused(SplashEffectBaseActivity activity) {
        return activity.paused;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animation resources make the activity appear with no enter transition.
        overridePendingTransition(0, 0);
        setFullScreen();
        setupViews();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is consumed here, before it reaches any view; other
        // back key actions still pass to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 禁止返回键关闭启动页
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        // finishEffect runs on the main thread 20 ms after finish returns, once the no-animation
        // exit has been set. The new Handler on the main looper makes this work whichever thread
        // calls finish.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashEffectHelper.finishEffect();
            }
        }, 20);
    }

}
