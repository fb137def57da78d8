/*
 * Turns ad events reported by the ad proxies into behaviour-check errors for banner, reward video,
 * full-screen and splash ads. It checks two kinds of misuse: a request of one ad type less than
 * 500 ms after that type's last accepted request, and a second show on the same AdCodeHolder. Each
 * nested hook class keeps its own BehaviourType. The reward, full-screen and splash classes also
 * keep a static lastRequestTime, shared by every code id of that type. The banner and full-screen
 * proxies create one holder per load call and pass it to each later event of that ad. Listener
 * errors go straight to BehaviourCheckReporter.handleAdApiError.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ad;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourType;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.BehaviorLogManager;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import core.BehaviorLogEntry;
import app.core.FlaggedEntity;

public class AdCallbackHooks {

    /**
     * Per-load record of the ad code id plus the flags the hooks set through the inherited addFlag
     * and hasFlag. This file sets flag values 1, 2, 4 and 8, and reads back only 4. The code id is
     * stored exactly as given, including an empty one.
     */
    public static class AdCodeHolder extends FlaggedEntity {
        public final String adCodeId;

        public AdCodeHolder(String adCodeId) {
            this.adCodeId = adCodeId;
        }

        public static AdCodeHolder of(String adCodeId) {
            return new AdCodeHolder(adCodeId);
        }
    }

    public static class BannerAdHooks {
        /**
         * Public static and not final, so reassigning it changes the type attached to every later
         * banner report.
         */
        public static BehaviourType adType = BehaviourType.BANNER_AD;

        /**
         * Called from the load listener's onError with the SDK's error code and message.
         */
        public static void reportBannerError(AdCodeHolder adCodeHolder, int err, String msg) {
            BehaviourCheckReporter.handleAdApiError(adCodeHolder, adType, err, msg);
        }
        /**
         * Called from the interaction callback's onAdShowFail; it reports the same way as load
         * errors.
         */
        public static void reportBannerListenerError(AdCodeHolder adCodeHolder, int err, String msg) {
            BehaviourCheckReporter.handleAdApiError(adCodeHolder, adType, err, msg);
        }
        /**
         * Records nothing, so banner loads get no rate check and no flags.
         */
        public static void onBannerLoad(AdCodeHolder adCodeHolder) {
        }
        public static void onBannerShow(AdCodeHolder adCodeHolder) {
        }
        public static void onBannerClick(AdCodeHolder adCodeHolder) {
        }
        public static void onBannerClose(AdCodeHolder adCodeHolder) {
        }
    }

    public static class RewardAdHooks {
        public static BehaviourType adType = BehaviourType.REWARD_VIDEO_AD;
        /**
         * Time in ms of the last reward request that passed the rate check, shared by all reward
         * code ids. Starting at 0 lets the first request pass, since the current epoch time is far
         * above 500.
         */
        public static long lastRequestTime = 0;
        public static void checkRewardAdRate(AdCodeHolder adCodeHolder) {
            // Flag 1 is set before the rate check, so a request that gets reported still carries
            // it.
            adCodeHolder.addFlag(1);
            long now = System.currentTimeMillis();
            // 两次请求间隔小于 500ms 时上报
            if(now - lastRequestTime < 500L) {
                // The same code "1" goes to the behaviour log and to the error-convert service, so
                // both channels report this check. The repeated-show check uses "2".
                BehaviorLogEntry logObj = BehaviorLogEntry.create("behavior", "\u5e7f\u544a", "1", "");
                BehaviorLogManager.getInstance().logErrorWithoutMessage(adType, logObj);
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", "1", ""));

                // Returning here skips the update below, so a too-fast request does not move the
                // window.
                return;
            }
            // Only accepted requests move the window. If a request is accepted at 1000 ms, a call
            // at 1300 is reported and the time stays 1000. A call at 1600 (600 ms later) then
            // passes and becomes the new reference.
            lastRequestTime = now;
        }
        public static void reportRewardError(AdCodeHolder adCodeHolder, int err, String msg) {
            BehaviourCheckReporter.handleAdApiError(adCodeHolder, adType, err, msg);
        }
        /**
         * The first show sets flag 4. Any later show on the same holder finds the flag, reports
         * and returns without changing flags, so a third show is reported as well.
         */
        public static void onRewardShow(AdCodeHolder adCodeHolder) {
            // 同一广告对象重复展示时上报
            if(adCodeHolder.hasFlag(4)){
                BehaviorLogEntry logObj = BehaviorLogEntry.create("behavior", "\u5e7f\u544a", "2", "");
                BehaviorLogManager.getInstance().logErrorWithoutMessage(adType, logObj);
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", "2", ""));
                return;
            };
            adCodeHolder.addFlag(4);
        }
        public static void reportRewardListenerError(AdCodeHolder adCodeHolder, int err, String msg) {
            BehaviourCheckReporter.handleAdApiError(adCodeHolder, adType, err, msg);
        }
        public static void markRewardAdLoaded(AdCodeHolder adCodeHolder) {
            // Flags 2 and 8 are only recorded here; nothing in this file reads them.
            adCodeHolder.addFlag(2);
        }
        public static void markRewardAdClosed(AdCodeHolder adCodeHolder) {
            adCodeHolder.addFlag(8);
        }
    }

    public static class FullScreenAdHooks {
        public static BehaviourType adType = BehaviourType.FULL_SCREEN_AD;
        /**
         * Separate from the reward timer, so a reward request and a full-screen request 100 ms
         * apart are not reported.
         */
        public static long lastRequestTime = 0;
        /**
         * Called by FullScreenProxyHooks at the start of each loadFullScreenVideoAd call, before
         * the listener is replaced.
         */
        public static void checkFullScreenAdRate(AdCodeHolder adCodeHolder) {
            adCodeHolder.addFlag(1);
            long now = System.currentTimeMillis();
            // 两次请求间隔小于 500ms 时上报
            if(now - lastRequestTime < 500L) {
                BehaviorLogEntry logObj = BehaviorLogEntry.create("behavior", "\u5e7f\u544a", "1", "");
                BehaviorLogManager.getInstance().logErrorWithoutMessage(adType, logObj);
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", "1", ""));
                return;
            }
            lastRequestTime = now;
        }
        public static void reportFullScreenError(AdCodeHolder adCodeHolder, int err, String msg) {
            BehaviourCheckReporter.handleAdApiError(adCodeHolder, adType, err, msg);
        }
        /**
         * Called when showFullScreenVideoAd runs on the proxied ad object; repeated shows are
         * detected the same way as for reward ads.
         */
        public static void onFullScreenShow(AdCodeHolder adCodeHolder) {
            // 同一广告对象重复展示时上报
            if(adCodeHolder.hasFlag(4)){
                BehaviorLogEntry logObj = BehaviorLogEntry.create("behavior", "\u5e7f\u544a", "2", "");
                BehaviorLogManager.getInstance().logErrorWithoutMessage(adType, logObj);
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", "2", ""));
                return;
            };
            adCodeHolder.addFlag(4);
        }
        public static void reportFullScreenListenerError(AdCodeHolder adCodeHolder, int err, String msg) {
            BehaviourCheckReporter.handleAdApiError(adCodeHolder, adType, err, msg);
        }
        public static void markFullScreenAdLoaded(AdCodeHolder adCodeHolder) {
            adCodeHolder.addFlag(2);
        }
        public static void markFullScreenAdClosed(AdCodeHolder adCodeHolder) {
            adCodeHolder.addFlag(8);
        }
    }

    public static class SplashAdHooks {
        public static BehaviourType adType = BehaviourType.SPLASH_AD;
        /**
         * Splash timer, independent of the reward and full-screen timers.
         */
        public static long lastRequestTime = 0;
        public static void checkSplashAdRate(AdCodeHolder adCodeHolder) {
            adCodeHolder.addFlag(1);
            long now = System.currentTimeMillis();
            // 两次请求间隔小于 500ms 时上报
            if(now - lastRequestTime < 500L) {
                BehaviorLogEntry logObj = BehaviorLogEntry.create("behavior", "\u5e7f\u544a", "1", "");
                BehaviorLogManager.getInstance().logErrorWithoutMessage(adType, logObj);
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", "1", ""));
                return;
            }
            lastRequestTime = now;
        }
        public static void reportSplashError(AdCodeHolder adCodeHolder, int err, String msg) {
            BehaviourCheckReporter.handleAdApiError(adCodeHolder, adType, err, msg);
        }
        /**
         * Repeated splash shows on one holder are reported with the same codes as the other types.
         */
        public static void onSplashAdShow(AdCodeHolder adCodeHolder) {
            // 同一广告对象重复展示时上报
            if(adCodeHolder.hasFlag(4)){
                BehaviorLogEntry logObj = BehaviorLogEntry.create("behavior", "\u5e7f\u544a", "2", "");
                BehaviorLogManager.getInstance().logErrorWithoutMessage(adType, logObj);
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", "2", ""));
                return;
            };
            adCodeHolder.addFlag(4);
        }
        public static void reportSplashListenerError(AdCodeHolder adCodeHolder, int err, String msg) {
            BehaviourCheckReporter.handleAdApiError(adCodeHolder, adType, err, msg);
        }
        public static void markSplashAdLoaded(AdCodeHolder adCodeHolder) {
            adCodeHolder.addFlag(2);
        }
        public static void markSplashAdDismissed(AdCodeHolder adCodeHolder) {
            // Dismissal sets the same flag 8 that the other types use for close.
            adCodeHolder.addFlag(8);
        }
    }

}
