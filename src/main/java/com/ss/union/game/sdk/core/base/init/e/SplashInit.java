package com.ss.union.game.sdk.core.base.init.e;

import android.app.Application;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.splashEffect.HealthAdviceHelper;
import com.ss.union.game.sdk.core.splashEffect.SplashEffectHelper;
import com.ss.union.game.sdk.core.splashEffect.callback.LGSplashBrandEffectListener;

import app.core.AppContext;
import app.core.InitStep;

/**
 * Shows at most one splash: the brand effect wins over the health advice. With neither enabled,
 * the step finishes at once.
 */
public class SplashInit extends InitStep {
    @Override
    public void execute() {
        if (ConfigManager.AppConfig.currentGameStage() == 1) {
            finish();
        } else {
            // The helper is initialised with the application before show() gets the context.
            registerLifecycle(AppContext.getApplication());
            if (ConfigManager.AppConfig.isOpenSplashEffect()) {//得到配置文件，是否开启品牌效果
                SplashEffectHelper.playEffect(AppContext.getContext(), new LGSplashBrandEffectListener() {
                    @Override
                    public void onFinish() {
                        finish();
                    }
                });
            } else if (ConfigManager.AppConfig.isShowHealthAdvice()) {// 显示健康忠告
                HealthAdviceHelper.setListenerAndFinish(new LGSplashBrandEffectListener() {
                    @Override
                    public void onFinish() {
                        finish();
                    }
                });
            } else {
                finish();
            }
        }
    }

    /**
     * Lets the brand effect, or else the health advice, wait for the game's launcher activity. The
     * application calls this at the process start (AppInitializer), so the launcher is the first
     * activity to resume; it is registered once, and an effect that ended before this step runs
     * finishes the step at once.
     */
    public static void registerLifecycle(Application application) {
        if (ConfigManager.AppConfig.isOpenSplashEffect()) {
            SplashEffectHelper.registerLifecycle(application);
        } else if (ConfigManager.AppConfig.isShowHealthAdvice()) {
            HealthAdviceHelper.registerLifecycle(application);
        }
    }

    @Override
    public String toString() {
        return "SplashInit";
    }
}
