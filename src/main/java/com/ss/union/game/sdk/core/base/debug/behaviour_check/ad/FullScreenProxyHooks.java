/*
 * Wraps the full-screen video load path in proxies so the full-screen checks see its events.
 * handleFullScreenLoad reads the code id from args[1] and runs the rate check. It then wraps the
 * listener in args[2]. When that listener gets onFullVideoAdLoad, the ad is marked loaded and the
 * ad object in its args[0] is wrapped. On that object, showFullScreenVideoAd triggers the
 * repeated-show check. setInteractionCallback gets its callback wrapped to report show failures
 * and mark close. Each layer swaps an entry of the argument array in place before forwarding, and
 * all layers share one AdCodeHolder.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ad;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ad.AdCallbackHooks.AdCodeHolder;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ad.AdCallbackHooks.FullScreenAdHooks;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class FullScreenProxyHooks implements BehaviourCheckKeys {
    /**
     * 用于通过代理监听视频广告的加载回调，然后取得视频广告对象
     */
    public static void handleFullScreenLoad(Object adServiceObj, Method method, final Object[] args) {
        // 读取代码位并检查请求频率
        final AdCodeHolder adCodeHolder = AdCodeHolder.of(AdCodeIdReader.readCodeId(args[1]));
        // The rate check runs before the listener is wrapped. If wrapping fails, the request is
        // still counted.
        FullScreenAdHooks.checkFullScreenAdRate(adCodeHolder);
        // Must run before the service proxy forwards args, since the swap of args[2] is in place.
        proxyFullScreenListener(args, adCodeHolder);
    }

    /**
     * 尝试在发起广告请求的获取到的监听器对象回调中获取到全屏广告对象，并且记录相关信息
     */
    public static void hookFullScreenAd(final Object[] args, final AdCodeHolder adCodeHolder) {
        // 使用代理重新生成全屏广告对象
        proxyFullScreenAd(args, adCodeHolder);
    }

    /**
     * The declared Throwable comes from the inner method. Reflection errors there are caught and
     * reported, so they do not propagate.
     */
    public static void hookFullScreenInteraction(Object[] args, AdCodeHolder adCodeHolder) throws Throwable {
        proxyFullScreenInteraction(args, adCodeHolder);
    }

    /**
     * If proxy creation throws, the error is reported and the original listener stays in args[2].
     */
    private static void proxyFullScreenListener(final Object[] args, final AdCodeHolder adCodeHolder) {
        try {
            // 取得传入的监听器对象
            final Object listenerObj = args[2];
            // 用代理替换监听器，以便在加载回调中取得全屏广告对象
            args[2] = Proxy.newProxyInstance(LGMediationAdService.MediationFullScreenVideoAdListener.class.getClassLoader(),
                    new Class[]{LGMediationAdService.MediationFullScreenVideoAdListener.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxyObj, Method method, Object[] args) throws Throwable {
                            // args here is the callback's own argument array, not the load call's.
                            switch (method.getName()) {
                                case FullScreenAdKeys.ON_ERROR:
                                    // 加载失败，上报错误
                                    FullScreenAdHooks.reportFullScreenError(adCodeHolder, (Integer) args[0], (String) args[1]);
                                    break;
                                // The ad is marked loaded before it is wrapped, so flag 2 is set
                                // even if wrapping fails.
                                case FullScreenAdKeys.ON_FULL_VIDEO_AD_LOAD:
                                    // 全屏广告加载成功
                                    FullScreenAdHooks.markFullScreenAdLoaded(adCodeHolder);
                                    // Swaps the ad object in the callback's args[0], so the
                                    // original listener receives the proxied ad.
                                    hookFullScreenAd(args, adCodeHolder);
                                    break;
                            }
                            // The original listener is always invoked after the check, with the
                            // possibly updated args.
                            return method.invoke(listenerObj, args);
                        }
                    });
            Logger.e(TAG, "BehaviourCheck hook full screen ad listener success.");
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("hook full screen ad listener failed.", e);
        }
    }

    private static void proxyFullScreenAd(final Object[] args, final AdCodeHolder adCodeHolder) {
        try {
            // 取得全屏广告对象
            final Object fullScreenAdObj = args[0];
            // A null ad object throws at getClass. The error is caught and reported, and the ad is
            // passed on unwrapped.
            args[0] = Proxy.newProxyInstance(fullScreenAdObj.getClass().getClassLoader(),
                    new Class[]{LGMediationAdFullScreenVideoAd.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxyObj, Method method, Object[] args) throws Throwable {
                            switch (method.getName()) {
                                // Each call to show on the same proxied ad goes through the
                                // repeated-show check for this load's holder.
                                case FullScreenAdKeys.SHOW_FULL_SCREEN_VIDEO_AD_METHOD:
                                    FullScreenAdHooks.onFullScreenShow(adCodeHolder);
                                    break;
                                // The callback in args[0] is wrapped before the real
                                // setInteractionCallback receives it.
                                case FullScreenAdKeys.SET_INTERACTION_CALLBACK_METHOD:
                                    // 需要hook 广告交互回调接口，获得结束，失败回调
                                    hookFullScreenInteraction(args, adCodeHolder);
                                    break;
                            }
                            // Forwards to the real ad object with the possibly rewritten args.
                            return method.invoke(fullScreenAdObj, args);
                        }
                    });
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("hook full screen ad obj failed.", e);
        }
    }

    private static void proxyFullScreenInteraction(final Object[] args, final AdCodeHolder adCodeHolder) throws Throwable {
        try {
            // 找到监听器对象
            final Object listenerObj = args[0];
            // Uses the callback's own class loader with the ad's InteractionCallback interface.
            args[0] = Proxy.newProxyInstance(listenerObj.getClass().getClassLoader(),
                    new Class[]{LGMediationAdFullScreenVideoAd.InteractionCallback.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxyObj, Method method, Object[] args) throws Throwable {
                            switch (method.getName()) {
                                // The first two callback arguments are cast to Integer and String
                                // as the error code and message.
                                case FullScreenAdKeys.ON_FULL_VIDEO_AD_SHOW_FAIL:
                                    // 展示失败，上报错误
                                    FullScreenAdHooks.reportFullScreenListenerError(adCodeHolder, (Integer) args[0], (String) args[1]);
                                    break;
                                // Closing sets flag 8 on the holder; nothing here reads it.
                                case FullScreenAdKeys.ON_FULL_VIDEO_AD_CLOSED:
                                    FullScreenAdHooks.markFullScreenAdClosed(adCodeHolder);
                                    break;
                            }
                            // The original callback is invoked for every method, including the two
                            // checked above.
                            return method.invoke(listenerObj, args);
                        }
                    });
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("hook full screen ad interaction listener failed.", e);
        }
    }

}
