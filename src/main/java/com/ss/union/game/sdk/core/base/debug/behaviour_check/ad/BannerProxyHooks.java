/*
 * Wraps the banner load path in three layers of proxies so the banner checks see its events.
 * handleBannerLoad reads the code id from args[1] and wraps the listener in args[2]. When that
 * listener gets onBannerAdLoad, the banner ad object in its args[0] is wrapped. When
 * setInteractionCallback is called on that object, the callback is wrapped too. Each layer
 * replaces an entry of the argument array in place before the call is forwarded, so the next party
 * receives the proxy. All layers share one AdCodeHolder.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ad;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ad.AdCallbackHooks.AdCodeHolder;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ad.AdCallbackHooks.BannerAdHooks;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class BannerProxyHooks implements BehaviourCheckKeys {

    /**
     * Expects loadBannerAd's arguments as (?, config DTO, listener). The first argument and
     * adServiceObj are not used here.
     */
    public static void handleBannerLoad(Object adServiceObj, Method method, final Object[] args) {
        final AdCodeHolder adCodeHolder = AdCodeHolder.of(AdCodeIdReader.readCodeId(args[1]));
        BannerAdHooks.onBannerLoad(adCodeHolder);
        // Must run before the service proxy forwards args, since it swaps args[2] in place.
        proxyBannerListener(args, adCodeHolder);
    }

    /**
     * 在横幅广告的加载回调中取得横幅广告对象，并且记录相关信息
     */
    public static void hookBannerAd(final Object[] args, final AdCodeHolder adCodeHolder) {
        // 使用代理重新生成横幅广告对象
        proxyBannerAd(args, adCodeHolder);
    }

    public static void hookBannerInteraction(Object[] args, AdCodeHolder adCodeHolder) {
        proxyBannerInteraction(args, adCodeHolder);
    }

    /**
     * If proxy creation fails, the failure is reported and args[2] keeps the original listener.
     */
    private static void proxyBannerListener(final Object[] args, final AdCodeHolder adCodeHolder) {
        try {
            // 取得传入的监听器对象
            final Object listenerObj = args[2];
            // 用代理替换监听器，以便在加载回调中取得横幅广告对象
            args[2] = Proxy.newProxyInstance(LGMediationAdService.MediationBannerAdListener.class.getClassLoader(),
                    new Class[]{LGMediationAdService.MediationBannerAdListener.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxyObj, Method method, Object[] args) throws Throwable {
                            // Here args is the callback's own argument array, which shadows the
                            // outer one.
                            switch (method.getName()) {
                                case BannerAdKeys.ON_ERROR:
                                    // 加载失败，上报错误
                                    BannerAdHooks.reportBannerError(adCodeHolder, (Integer) args[0], (String) args[1]);
                                    break;
                                // onBannerShow fires on load as well as on a later show() call. It
                                // records nothing either way.
                                case BannerAdKeys.ON_BANNER_AD_LOAD:
                                    // 加载成功，继续代理横幅广告对象
                                    BannerAdHooks.onBannerShow(adCodeHolder);
                                    // Replaces the banner ad in the callback's args[0] so the
                                    // original listener receives the proxied ad.
                                    hookBannerAd(args, adCodeHolder);
                                    break;
                            }
                            // The original listener is always called, after any check, with the
                            // possibly updated arguments.
                            return method.invoke(listenerObj, args);
                        }
                    });
            Logger.e(TAG, "BehaviourCheck hook banner ad listener success.");
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("hook banner ad listener failed.", e);
        }
    }

    private static void proxyBannerAd(final Object[] args, final AdCodeHolder adCodeHolder) {
        try {
            // 取得横幅广告对象
            final Object bannerAdObj = args[0];
            // A null banner ad object throws at getClass. The error is caught and reported, and
            // the ad is passed on unwrapped.
            args[0] = Proxy.newProxyInstance(bannerAdObj.getClass().getClassLoader(),
                    new Class[]{LGMediationAdBannerAd.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxyObj, Method method, Object[] args) throws Throwable {
                            switch (method.getName()) {
                                case BannerAdKeys.REMOVE_METHOD:
                                    BannerAdHooks.onBannerClose(adCodeHolder);
                                    break;
                                case BannerAdKeys.SHOW_METHOD:
                                    BannerAdHooks.onBannerShow(adCodeHolder);
                                    break;
                                // The callback in this call's args[0] is wrapped before the real
                                // setInteractionCallback runs.
                                case BannerAdKeys.SET_INTERACTION_CALLBACK_METHOD:
                                    hookBannerInteraction(args, adCodeHolder);
                                    break;
                            }
                            // Calls on the proxy forward to the real banner ad with the possibly
                            // rewritten args.
                            return method.invoke(bannerAdObj, args);
                        }
                    });
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("hook banner ad obj failed.", e);
        }
    }

    private static void proxyBannerInteraction(final Object[] args, final AdCodeHolder adCodeHolder) {
        try {
            // 找到监听器对象
            final Object listenerObj = args[0];
            // Uses the listener's own class loader, unlike the load-listener proxy, which uses the
            // interface's loader.
            args[0] = Proxy.newProxyInstance(listenerObj.getClass().getClassLoader(),
                    new Class[]{LGMediationAdBannerAd.InteractionCallback.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxyObj, Method method, Object[] args) throws Throwable {
                            switch (method.getName()) {
                                // Only show failures are checked. Other interaction callbacks pass
                                // straight through.
                                case BannerAdKeys.ON_AD_SHOW_FAIL:
                                    BannerAdHooks.reportBannerListenerError(adCodeHolder, (Integer) args[0], (String) args[1]);
                                    break;
                            }
                            return method.invoke(listenerObj, args);
                        }
                    });
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("hook banner ad interaction listener failed.", e);
        }
    }
}
