/*
 * Watches ad requests made through TTAdSdk with a chain of reflection proxies. hook replaces
 * TTAdSdk's TTInitializer-typed field with a proxy whose getAdManager returns a wrapped manager.
 * That manager's createAdNative returns a wrapped object whose load methods report the requested
 * slot. Each layer forwards calls to the real object via ReflectUtil.invokeUnwrapped. A report
 * carries the slot type, the rit id read with getCodeId from the first argument, and an AdInfo
 * holding the SDK version and the app id found in a Map field of one of two plugin classes.
 * Problems are reported through callback.onFailure.
 */
package com.ss.union.game.sdk.core.adn.hook;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.reflect.ReflectUtil;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import app.core.AdHook;
import app.core.AdInfo;
import app.core.AdPlatform;
import app.core.AdReportInfo;
import app.core.AdSlotType;
import app.core.TypedCallback;

public class PangleAdHook implements AdHook<AdReportInfo> {
    private static final String TT_AD_SDK_CLASS = "com.bytedance.sdk.openadsdk.TTAdSdk";
    private static final String PLUGIN_CLASS_C = "com.bytedance.sdk.openadsdk.api.plugin.c";
    private static final String PLUGIN_CLASS_E = "com.bytedance.sdk.openadsdk.api.plugin.e";

    private static final String LOAD_SPLASH_METHOD = "loadSplashAd";
    private static final String LOAD_BANNER_EXPRESS_METHOD = "loadBannerExpressAd";
    private static final String LOAD_INTERACTION_EXPRESS_METHOD = "loadInteractionExpressAd";
    private static final String GET_AD_MANAGER_METHOD = "getAdManager";
    private static final String LOAD_REWARD_METHOD = "loadRewardAd";
    private static final String GET_SDK_VERSION_METHOD = "getSDKVersion";
    private static final String LOAD_FULL_SCREEN_VIDEO_METHOD = "loadFullScreenVideoAd";
    private static final String LOAD_INTERACTION_METHOD = "loadInteractionAd";
    private static final String LOAD_BANNER_METHOD = "loadBannerAd";
    private static final String GET_CODE_ID_METHOD = "getCodeId";
    private static final String CREATE_AD_NATIVE_METHOD = "createAdNative";
    /**
     * Fields are matched by the simple name of their type, so a TTInitializer type from any
     * package is accepted.
     */
    private static final String TT_INITIALIZER_SIMPLE_NAME = "TTInitializer";

    /**
     * Holds the platform, plus sdkVersion and extraId (the app id), which getAdInfo refreshes
     * before each report.
     */
    private final AdInfo adInfo = new AdInfo();
    /**
     * adManagerProxy wraps the initializer, adNativeProxy wraps what getAdManager returns, and
     * adSlotProxy wraps what createAdNative returns. The first two are built once; the last is
     * rebuilt for every createAdNative call.
     */
    private Object adNativeProxy;
    private Object adManagerProxy;
    private Object adSlotProxy;
    private String appId;
    private String sdkVersion;

    public PangleAdHook() {
        adInfo.platform = AdPlatform.Pangle;
    }

    // 代理TTInitializer，拦截getAdManager返回值
    private Object createAdManagerProxy(Object adManager,
                                        final TypedCallback<AdReportInfo> callback) {
        // The manager and native proxies are built once. Later calls return the first proxy,
        // bound to the first target and callback.
        if (adManagerProxy == null) {
            // The interfaces come from the initializer's runtime class, so only their methods are
            // intercepted. If TTAdSdk's field is declared as a class rather than one of these
            // interfaces, field.set in hook throws and the failure is reported.
            adManagerProxy = Proxy.newProxyInstance(adManager.getClass().getClassLoader(),
                    adManager.getClass().getInterfaces(),
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args)
                                throws Throwable {
                            // The real call always runs first. Only a non-null getAdManager result
                            // is swapped for the next proxy layer; other results pass through.
                            Object result = ReflectUtil.invokeUnwrapped(method, adManager, args);
                            return GET_AD_MANAGER_METHOD.equals(method.getName()) && result != null
                                    ? createAdNativeProxy(result, callback) : result;
                        }
                    });
        }
        return adManagerProxy;
    }

    // 代理AdManager，拦截createAdNative返回值
    private Object createAdNativeProxy(Object adNative,
                                       final TypedCallback<AdReportInfo> callback) {
        if (adNativeProxy == null) {
            adNativeProxy = Proxy.newProxyInstance(
                    adNative.getClass().getClassLoader(),
                    adNative.getClass().getInterfaces(),
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args)
                                throws Throwable {
                            // createAdNative results go to createAdSlotProxy even when null; it
                            // then returns null, so a null result passes through unchanged.
                            Object result = ReflectUtil.invokeUnwrapped(method, adNative, args);
                            return CREATE_AD_NATIVE_METHOD.equals(method.getName())
                                    ? createAdSlotProxy(result, callback) : result;
                        }
                    });
        }
        return adNativeProxy;
    }

    private Object createAdSlotProxy(Object adSlot,
                                     final TypedCallback<AdReportInfo> callback) {
        // Unlike the other two layers, this proxy is rebuilt for each non-null object, so every
        // createAdNative call gets a wrapper around its own result; the field keeps only the
        // latest.
        if (adSlot != null) {
            adSlotProxy = Proxy.newProxyInstance(
                    adSlot.getClass().getClassLoader(),
                    adSlot.getClass().getInterfaces(),
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args)
                                throws Throwable {
                            // Reporting runs before the real load call, and any exception from it
                            // becomes onFailure, so a reporting problem never stops the ad from
                            // loading.
                            try {
                                String methodName = method.getName();
                                // e.g. loadBannerExpressAd maps to Banner and
                                // loadFullScreenVideoAd to FullScreenVideo. Other method names are
                                // forwarded without a report.
                                switch (methodName) {
                                    case LOAD_BANNER_METHOD:
                                    case LOAD_BANNER_EXPRESS_METHOD:
                                        report(args, AdSlotType.Banner);
                                        break;
                                    case LOAD_REWARD_METHOD:
                                        report(args, AdSlotType.RewardVideo);
                                        break;
                                    case LOAD_INTERACTION_METHOD:
                                    case LOAD_INTERACTION_EXPRESS_METHOD:
                                        report(args, AdSlotType.InterstialVideo);
                                        break;
                                    case LOAD_FULL_SCREEN_VIDEO_METHOD:
                                        report(args, AdSlotType.FullScreenVideo);
                                        break;
                                    case LOAD_SPLASH_METHOD:
                                        report(args, AdSlotType.Splash);
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Throwable e) {
                                callback.onFailure(e.toString());
                            }
                            // Exceptions from the real call are rethrown unwrapped.
                            return ReflectUtil.invokeUnwrapped(method, adSlot, args);
                        }

                        private void report(Object[] args, AdSlotType slotType) {
                            String ritId = getRitId(args);
                            if (TextUtils.isEmpty(ritId)) {
                                callback.onFailure(slotType + " ritId is null");
                            } else {
                                AdReportInfo adInfo = new AdReportInfo();
                                adInfo.adInfo = getAdInfo();
                                adInfo.slotType = slotType;
                                adInfo.ritId = ritId;
                                callback.onSuccess(adInfo);
                            }
                        }

                        // The first argument's getCodeId result is used as the rit id. With no
                        // arguments, null is returned, which report turns into a "ritId is null"
                        // failure.
                        private String getRitId(Object[] args) {
                            if (args == null || args.length == 0) {
                                return null;
                            }
                            try {
                                Method m = args[0].getClass().getMethod(GET_CODE_ID_METHOD);
                                return (String) m.invoke(args[0]);
                            } catch (Exception e) {
                                // A reflection error here yields two failures: this one with the
                                // exception message, then report's null rit id failure.
                                callback.onFailure("getRitId exception : " + e.getMessage());
                            }
                            return null;
                        }
                    });
        }
        return adSlot != null ? adSlotProxy : null;
    }

    private String getAppId() {
        // Cached once found. readAppId tries PLUGIN_CLASS_E first and falls back to PLUGIN_CLASS_C
        // when that gives null; while both give null, each call retries.
        if (appId == null) {
            try {
                appId = readAppId(PLUGIN_CLASS_E);
                if (appId == null) {
                    appId = readAppId(PLUGIN_CLASS_C);
                }
            } catch (Throwable e) {
                LogCoreUtils.log(e.toString());
            }
        }
        return appId;
    }

    private String readAppId(String className) {
        try {
            Class clz = Class.forName(className);
            // Only the first field whose type is exactly Map is examined. Its "appid" entry is
            // read through a reflective get, and a null map ends the search. Passing clz as the
            // receiver works for a static field; for an instance field get throws and null is
            // returned.
            for (Field field : clz.getDeclaredFields()) {
                Class type = field.getType();
                if (Map.class == type) {
                    field.setAccessible(true);
                    Object map = field.get(clz);
                    if (map != null) {
                        return (String) map.getClass().getMethod("get", Object.class)
                                .invoke(map, "appid");
                    }
                    break;
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    private String getSdkVersion() {
        // An empty or null version triggers a retry. After hook has run, the TTInitializer field
        // holds the proxy, so getAdManager and getSDKVersion go through the proxy layers, which
        // forward the calls.
        if (TextUtils.isEmpty(sdkVersion)) {
            try {
                Object initializer = getTtInitializer();
                if (initializer != null) {
                    Method getAdManagerMethod =
                            initializer.getClass().getMethod(GET_AD_MANAGER_METHOD);
                    Object adManager = getAdManagerMethod.invoke(initializer);
                    if (adManager != null) {
                        Method getSdkVersionMethod = adManager.getClass()
                                .getMethod(GET_SDK_VERSION_METHOD);
                        sdkVersion = (String) getSdkVersionMethod.invoke(adManager);
                    }
                }
            } catch (Throwable throwable) {
                LogCoreUtils.log(throwable.toString());
            }
        }
        return sdkVersion;
    }

    private Object getTtInitializer() throws Exception {
        Class clz = Class.forName(TT_AD_SDK_CLASS);
        for (Field field : clz.getDeclaredFields()) {
            // Returns null when TTAdSdk has no such field; exceptions such as a missing class
            // propagate to getSdkVersion.
            if (field.getType().getSimpleName().equals(TT_INITIALIZER_SIMPLE_NAME)) {
                field.setAccessible(true);
                return field.get(clz);
            }
        }
        return null;
    }

    @Override
    public void hook(TypedCallback<AdReportInfo> callback) {
        try {
            Class clz = Class.forName(TT_AD_SDK_CLASS);
            for (Field field : clz.getDeclaredFields()) {
                // After the swap, code that reads the initializer from TTAdSdk gets the proxy; a
                // reference read earlier is not affected. On the first run, a null initializer
                // makes createAdManagerProxy throw, which ends in the catch below.
                if (field.getType().getSimpleName().equals(TT_INITIALIZER_SIMPLE_NAME)) {
                    field.setAccessible(true);
                    Object initializer = field.get(clz);
                    field.set(clz, createAdManagerProxy(initializer, callback));
                    return;
                }
            }
            // Reached only when TTAdSdk has no field of type TTInitializer.
            callback.onFailure(getAdInfo().platform + " hook failure ");
        } catch (Throwable e) {
            callback.onFailure(e.toString());
        }
    }

    @Override
    public AdInfo getAdInfo() {
        // Both values are refreshed on every call, so a report picks them up even if they were
        // unavailable when hook ran.
        adInfo.sdkVersion = getSdkVersion();
        adInfo.extraId = getAppId();
        return adInfo;
    }
}
