/*
 * Records each stage of a reward video ad against its ad code by wrapping three objects in dynamic
 * proxies: the load listener, the loaded ad, and the ad's interaction callback. onRewardHookInvoke
 * starts the chain. On the relevant call, each proxy replaces an entry of the argument array in
 * place before forwarding, so the real target receives the next proxy. All layers share one
 * AdCodeHolder. Reflection failures are reported and leave the original argument in place.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ad;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class RewardVideoHook implements BehaviourCheckKeys {
    public RewardVideoHook() {
    }

    /**
     * Expects args[1] to carry the ad code and args[2] the load listener. The rate check runs
     * first, so it still happens if swapping the listener fails.
     */
    public static void onRewardHookInvoke(Object proxy, Method method, Object[] args) {
        AdCallbackHooks.AdCodeHolder adCodeHolder = AdCallbackHooks.AdCodeHolder.of(AdCodeIdReader.readCodeId(args[1]));
        AdCallbackHooks.RewardAdHooks.checkRewardAdRate(adCodeHolder);
        hookRewardListener(args, adCodeHolder);
    }

    public static void hookLoadedRewardAd(Object[] args, AdCallbackHooks.AdCodeHolder adCodeHolder) {
        hookRewardAdObject(args, adCodeHolder);
    }

    public static void hookRewardInteractionSetter(Object[] args, AdCallbackHooks.AdCodeHolder adCodeHolder) {
        hookRewardInteractionCallback(args, adCodeHolder);
    }

    // Replaces the load listener (args[2]) with a proxy that records load results before forwarding them.
    private static void hookRewardListener(Object[] args, final AdCallbackHooks.AdCodeHolder adCodeHolder) {
        try {
            final Object listener = args[2];
            args[2] = Proxy.newProxyInstance(LGMediationAdService.MediationRewardVideoAdListener.class.getClassLoader(), new Class[]{LGMediationAdService.MediationRewardVideoAdListener.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] methodArgs) throws Throwable {
                    String name = method.getName();
                    // c starts at 65535, meaning no match. Each hash constant is paired with
                    // name.equals, so only the exact names onError (0), onRewardVideoAdLoad (1)
                    // and onRewardVideoCached (2) are selected.
                    char c = 65535;
                    int hashCode = name.hashCode();
                    if (hashCode != -1942743754) {
                        if (hashCode != -1887577425) {
                            if (hashCode == -1349867671 && name.equals("onError")) {
                                c = 0;
                            }
                        } else if (name.equals("onRewardVideoCached")) {
                            c = 2;
                        }
                    } else if (name.equals("onRewardVideoAdLoad")) {
                        c = 1;
                    }
                    // Only cases 0 and 1 record anything; onRewardVideoCached and every other
                    // method is just forwarded.
                    if (c != 0) {
                        if (c == 1) {
                            AdCallbackHooks.RewardAdHooks.markRewardAdLoaded(adCodeHolder);
                            // Replaces methodArgs[0] with the ad proxy before the forward below,
                            // so the app's listener keeps the proxy and its later calls on the ad
                            // are seen.
                            RewardVideoHook.hookLoadedRewardAd(methodArgs, adCodeHolder);
                        }
                    } else {
                        // Expects onError's arguments to be an Integer code followed by a String
                        // message, or the casts throw.
                        AdCallbackHooks.RewardAdHooks.reportRewardListenerError(adCodeHolder, (Integer) methodArgs[0], (String) methodArgs[1]);
                    }
                    // The original listener always receives the call after the recording, with the
                    // possibly replaced arguments, and its return value is passed back.
                    return method.invoke(listener, methodArgs);
                }
            });
            Logger.e("LGBehaviourCheck", "BehaviourCheck hook reward video ad listener success.");
        } catch (Exception e) {
            // If the proxy cannot be built, args[2] is never assigned, so the original listener
            // stays in use.
            BehaviourCheckReporter.handleReflectError("hook reward video ad listener failed.", e);
        }
    }

    private static void hookRewardAdObject(Object[] args, final AdCallbackHooks.AdCodeHolder adCodeHolder) {
        try {
            final Object rewardAd = args[0];
            // A null ad makes getClass throw, which the catch reports, leaving args[0] unchanged.
            // The proxy exposes only the LGMediationAdRewardVideoAd interface, not the ad's
            // concrete class.
            args[0] = Proxy.newProxyInstance(rewardAd.getClass().getClassLoader(), new Class[]{LGMediationAdRewardVideoAd.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] methodArgs) throws Throwable {
                    String name = method.getName();
                    if (!name.equals("showRewardAd")) {
                        if (name.equals("setInteractionCallback")) {
                            RewardVideoHook.hookRewardInteractionSetter(methodArgs, adCodeHolder);
                        }
                    } else {
                        AdCallbackHooks.RewardAdHooks.onRewardShow(adCodeHolder);
                    }
                    return method.invoke(rewardAd, methodArgs);
                }
            });
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("hook reward video ad obj failed.", e);
        }
    }

    private static void hookRewardInteractionCallback(Object[] args, final AdCallbackHooks.AdCodeHolder adCodeHolder) {
        try {
            final Object callback = args[0];
            args[0] = Proxy.newProxyInstance(callback.getClass().getClassLoader(), new Class[]{LGMediationAdRewardVideoAd.InteractionCallback.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] methodArgs) throws Throwable {
                    String name = method.getName();
                    // Show failures are reported with their code and message, closes are marked,
                    // and other callbacks are only forwarded.
                    if (!name.equals("onRewardedAdShowFail")) {
                        if (name.equals("onRewardedAdClosed")) {
                            AdCallbackHooks.RewardAdHooks.markRewardAdClosed(adCodeHolder);
                        }
                    } else {
                        AdCallbackHooks.RewardAdHooks.reportRewardError(adCodeHolder, (Integer) methodArgs[0], (String) methodArgs[1]);
                    }
                    return method.invoke(callback, methodArgs);
                }
            });
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("hook reward video ad interaction listener failed.", e);
        }
    }
}
