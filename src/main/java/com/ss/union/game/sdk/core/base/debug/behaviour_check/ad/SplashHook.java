/*
 * Tracks a splash ad through load, show and dismissal for the behaviour check, using a three-layer
 * proxy chain: the load listener, the loaded splash ad, then its interaction callback.
 * onSplashHookInvoke reads the ad code from args[1], runs the rate check and swaps the listener in
 * args[2]. Each proxy records an event, may replace one of the call's arguments in place, then
 * forwards the call to the object it wraps, all sharing one AdCodeHolder.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ad;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class SplashHook implements BehaviourCheckKeys {
    public SplashHook() {
    }

    /**
     * Order matters: the code holder is built from args[1] before args[2] is replaced, and the
     * rate check runs even if the replacement fails.
     */
    public static void onSplashHookInvoke(Object proxy, Method method, Object[] args) throws Throwable {
        AdCallbackHooks.AdCodeHolder adCodeHolder = AdCallbackHooks.AdCodeHolder.of(AdCodeIdReader.readCodeId(args[1]));
        AdCallbackHooks.SplashAdHooks.checkSplashAdRate(adCodeHolder);
        hookSplashListener(args, adCodeHolder);
    }

    public static void hookSplashAdLoaded(Object[] args, AdCallbackHooks.AdCodeHolder adCodeHolder) {
        hookSplashAdObject(args, adCodeHolder);
    }

    public static void hookSplashInteractionSetter(Object[] args, AdCallbackHooks.AdCodeHolder adCodeHolder) throws Throwable {
        hookSplashInteractionCallback(args, adCodeHolder);
    }

    // Replaces the load listener (args[2]) with a proxy that records load results before forwarding them.
    private static void hookSplashListener(Object[] args, final AdCallbackHooks.AdCodeHolder adCodeHolder) {
        try {
            final Object listener = args[2];
            // The listener is captured before args[2] is overwritten so the proxy can forward to
            // it. The proxy uses the listener interface's own class loader.
            args[2] = Proxy.newProxyInstance(LGMediationAdService.MediationSplashAdListener.class.getClassLoader(), new Class[]{LGMediationAdService.MediationSplashAdListener.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] methodArgs) throws Throwable {
                    String name = method.getName();
                    // c stays 65535 unless the name matches exactly: onError (0), onSplashAdLoad
                    // (1) or onTimeout (2). A hash match alone never selects a case, because each
                    // is confirmed with name.equals.
                    char c = 65535;
                    int hashCode = name.hashCode();
                    if (hashCode != -1349867671) {
                        if (hashCode != -414747537) {
                            if (hashCode == 22367874 && name.equals("onTimeout")) {
                                c = 2;
                            }
                        } else if (name.equals("onSplashAdLoad")) {
                            c = 1;
                        }
                    } else if (name.equals("onError")) {
                        c = 0;
                    }
                    // onTimeout reaches here with nothing recorded and is only forwarded.
                    if (c != 0) {
                        if (c == 1) {
                            AdCallbackHooks.SplashAdHooks.markSplashAdLoaded(adCodeHolder);
                            // Wraps the loaded ad in methodArgs[0] before the real listener sees
                            // it, so the app shows the ad through the proxy.
                            SplashHook.hookSplashAdLoaded(methodArgs, adCodeHolder);
                        }
                    } else {
                        // Requires onError's arguments to be an Integer code and a String message.
                        AdCallbackHooks.SplashAdHooks.reportSplashListenerError(adCodeHolder, (Integer) methodArgs[0], (String) methodArgs[1]);
                    }
                    return method.invoke(listener, methodArgs);
                }
            });
            Logger.e("LGBehaviourCheck", "BehaviourCheck hook splash ad listener success.");
        } catch (Exception e) {
            // On any failure args[2] keeps the original listener, and the error is reported rather
            // than thrown.
            BehaviourCheckReporter.handleReflectError("hook splash ad listener failed.", e);
        }
    }

    private static void hookSplashAdObject(Object[] args, final AdCallbackHooks.AdCodeHolder adCodeHolder) {
        try {
            final Object splashAd = args[0];
            args[0] = Proxy.newProxyInstance(splashAd.getClass().getClassLoader(), new Class[]{LGMediationAdSplashAd.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] methodArgs) throws Throwable {
                    String name = method.getName();
                    // Selects showAd (0), setInteractionCallback (1) or destroy (2). Destroy, like
                    // any unmatched method, is forwarded with no record.
                    char c = 65535;
                    int hashCode = name.hashCode();
                    if (hashCode != -903145472) {
                        if (hashCode != 35110069) {
                            if (hashCode == 1557372922 && name.equals("destroy")) {
                                c = 2;
                            }
                        } else if (name.equals("setInteractionCallback")) {
                            c = 1;
                        }
                    } else if (name.equals("showAd")) {
                        c = 0;
                    }
                    if (c != 0) {
                        if (c == 1) {
                            SplashHook.hookSplashInteractionSetter(methodArgs, adCodeHolder);
                        }
                    } else {
                        // Records the show before the real showAd runs.
                        AdCallbackHooks.SplashAdHooks.onSplashAdShow(adCodeHolder);
                    }
                    return method.invoke(splashAd, methodArgs);
                }
            });
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("hook splash ad obj failed.", e);
        }
    }

    private static void hookSplashInteractionCallback(Object[] args, final AdCallbackHooks.AdCodeHolder adCodeHolder) throws Throwable {
        try {
            final Object callback = args[0];
            args[0] = Proxy.newProxyInstance(callback.getClass().getClassLoader(), new Class[]{LGMediationAdSplashAd.InteractionCallback.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] methodArgs) throws Throwable {
                    String name = method.getName();
                    // onAdDismiss marks the ad dismissed, and onAdShowFail reports its Integer
                    // code and String message. Other callbacks are only forwarded.
                    if (!name.equals("onAdDismiss")) {
                        if (name.equals("onAdShowFail")) {
                            AdCallbackHooks.SplashAdHooks.reportSplashError(adCodeHolder, (Integer) methodArgs[0], (String) methodArgs[1]);
                        }
                    } else {
                        AdCallbackHooks.SplashAdHooks.markSplashAdDismissed(adCodeHolder);
                    }
                    return method.invoke(callback, methodArgs);
                }
            });
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("hook splash ad interaction listener failed.", e);
        }
    }
}
