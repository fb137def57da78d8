package com.ss.union.game.sdk.core.base.init.e;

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
            if (ConfigManager.AppConfig.isOpenSplashEffect()) {//得到配置文件，是否开启品牌效果
                SplashEffectHelper.registerLifecycle(AppContext.getApplication());
                SplashEffectHelper.playEffect(AppContext.getContext(), new LGSplashBrandEffectListener() {
                    @Override
                    public void onFinish() {
                        finish();
                    }
                });
            } else if (ConfigManager.AppConfig.isShowHealthAdvice()) {// 显示健康忠告
                HealthAdviceHelper.registerLifecycle(AppContext.getApplication());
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

    @Override
    public String toString() {
        return "SplashInit";
    }
}
