/*
 * Watches ad requests made through the GDTAdSdk classes by reflection. hook gets the ad manager
 * and finds its field of type PM, then reads the POFactory through getPOFactory. It replaces the
 * PM's POFactory-typed field with a dynamic proxy. The proxy forwards every call to the real
 * factory; for the delegate-creating methods it knows, it maps the method to an AdSlotType, reads
 * the rit id and placement id from positional arguments, and passes an AdReportInfo to the
 * callback. The SDK version and ad manager are looked up once and cached; exceptions in hook reach
 * callback.onFailure instead of propagating.
 */
package com.ss.union.game.sdk.core.adn.hook;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.reflect.ReflectUtil;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.core.AdHook;
import app.core.AdInfo;
import app.core.AdPlatform;
import app.core.AdReportInfo;
import app.core.AdSlotType;
import app.core.TypedCallback;

public final class GdtAdHook implements AdHook<AdReportInfo> {
    /**
     * These classes and methods are resolved at runtime with Class.forName and getMethod. If they
     * are absent, the lookups throw and the callers catch the exception.
     */
    private static final String GDT_AD_SDK_CLASS = "com.qq.e.comm.managers.GDTAdSdk";
    private static final String SDK_STATUS_CLASS = "com.qq.e.comm.managers.status.SDKStatus";
    private static final String GET_AD_MANAGER_METHOD = "getGDTAdManger";
    private static final String SDK_VERSION_METHOD = "getIntegrationSDKVersion";
    private static final String PO_FACTORY_CLASS = "com.qq.e.comm.pi.POFactory";
    private static final String GET_PO_FACTORY_METHOD = "getPOFactory";
    private static final String PM_CLASS = "com.qq.e.comm.managers.plugin.PM";

    private static final String UNIFIED_BANNER_METHOD = "getUnifiedBannerViewDelegate";
    private static final String EXPRESS_INTERSTITIAL_METHOD = "getExpressInterstitialADDelegate";
    private static final String UNIFIED_INTERSTITIAL_METHOD = "getUnifiedInterstitialADDelegate";
    private static final String EXPRESS_REWARD_VIDEO_METHOD = "getExpressRewardVideoADDelegate";
    private static final String NATIVE_SPLASH_METHOD = "getNativeSplashAdView";
    private static final String REWARD_VIDEO_METHOD = "getRewardVideoADDelegate";

    /**
     * Holds the platform set in the constructor plus the SDK version refreshed by getAdInfo.
     */
    private final AdInfo adInfo = new AdInfo();
    /**
     * Built once by createProxy; later calls return it unchanged, still bound to the first factory
     * and callback.
     */
    private Object poFactoryProxy;
    private Object adManager;
    private String sdkVersion;

    public GdtAdHook() {
        adInfo.platform = AdPlatform.GDT;
    }

    private Object createProxy(final Object poFactory, Class<?> superClz,
                               final TypedCallback<AdReportInfo> callback) {
        // The proxy implements the interfaces declared directly on the factory's superclass, not
        // on its own class, so only methods of those interfaces are intercepted.
        if (poFactoryProxy == null) {
            poFactoryProxy = Proxy.newProxyInstance(poFactory.getClass().getClassLoader(),
                    superClz.getInterfaces(),
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args)
                                throws Throwable {
                            // The real factory method runs first and its result is returned
                            // untouched, so reporting never changes what the SDK receives; report
                            // catches its own errors.
                            Object result = ReflectUtil.invokeUnwrapped(method, poFactory, args);
                            String methodName = method.getName();
                            // e.g. a call to getRewardVideoADDelegate or
                            // getExpressRewardVideoADDelegate is reported as RewardVideo. Method
                            // names not listed pass through without a report.
                            switch (methodName) {
                                case UNIFIED_BANNER_METHOD:
                                    report(AdSlotType.Banner, args);
                                    break;
                                case EXPRESS_INTERSTITIAL_METHOD:
                                case UNIFIED_INTERSTITIAL_METHOD:
                                    report(AdSlotType.InterstialVideo, args);
                                    break;
                                case EXPRESS_REWARD_VIDEO_METHOD:
                                case REWARD_VIDEO_METHOD:
                                    report(AdSlotType.RewardVideo, args);
                                    break;
                                case NATIVE_SPLASH_METHOD:
                                    report(AdSlotType.Splash, args);
                                    break;
                                default:
                                    break;
                            }
                            return result;
                        }

                        private void report(AdSlotType slotType,
                                            Object[] args) {
                            try {
                                String ritId = extractRitId(slotType, args);
                                String placementId = extractPlacementId(slotType, args);
                                // An empty or missing rit id becomes an onFailure naming the slot
                                // type instead of a report.
                                if (!TextUtils.isEmpty(ritId)) {
                                    AdReportInfo adInfo = new AdReportInfo();
                                    adInfo.adInfo = getAdInfo();
                                    adInfo.adInfo.extraId = placementId;
                                    adInfo.ritId = ritId;
                                    adInfo.slotType = slotType;
                                    callback.onSuccess(adInfo);
                                } else {
                                    callback.onFailure(slotType + " ritId is null");
                                }
                            } catch (Throwable e) {
                                callback.onFailure(e.toString());
                            }
                        }

                        private String extractPlacementId(AdSlotType slotType, Object[] args) {
                            try {
                                // Banner calls are read one position later than the rest. For
                                // Banner, the rit id is args[3] and the placement is args[2]; for
                                // other slots, the rit id is args[2] and the placement is args[1].
                                if (slotType == AdSlotType.Banner) {
                                    if (args.length >= 3) {
                                        return (String) args[2];
                                    }
                                } else {
                                    if (args.length >= 2) {
                                        return (String) args[1];
                                    }
                                }
                            } catch (Exception ignored) {

                            }
                            // A short argument list or a non-String value falls through to an
                            // empty placement id.
                            return "";
                        }

                        // Unlike the placement id, a non-String rit id throws ClassCastException
                        // here, which report catches and sends to onFailure. A short list returns
                        // null.
                        private String extractRitId(AdSlotType slotType, Object[] args) {
                            if (slotType == AdSlotType.Banner) {
                                if (args.length >= 4) {
                                    return (String) args[3];
                                }
                            } else {
                                if (args.length >= 3) {
                                    return (String) args[2];
                                }
                            }
                            return null;
                        }
                    });
        }
        return poFactoryProxy;
    }

    private String getSdkVersion() {
        // The version is cached after the first successful lookup; while it stays null, each call
        // retries the reflection and logs the failure. The static method ignores the receiver
        // passed to invoke.
        if (sdkVersion == null) {
            try {
                Class<?> sdkStatusClz = Class.forName(SDK_STATUS_CLASS);
                sdkVersion = (String) sdkStatusClz
                        .getMethod(SDK_VERSION_METHOD)
                        .invoke(sdkStatusClz);
            } catch (Throwable throwable) {
                LogCoreUtils.log(throwable.toString());
            }
        }
        return sdkVersion;
    }

    private Object getAdManager() {
        // Cached the same way, but failures are swallowed, leaving null so that hook reports a
        // failure.
        if (adManager == null) {
            try {
                Class<?> adClz = Class.forName(GDT_AD_SDK_CLASS);
                adManager = adClz.getMethod(GET_AD_MANAGER_METHOD).invoke(adClz);
            } catch (Exception ignored) {

            }
        }
        return adManager;
    }

    @Override
    public void hook(TypedCallback<AdReportInfo> callback) {
        try {
            Object gdtManage = getAdManager();
            if (gdtManage != null) {
                // Fields are matched by the name of their type rather than by field name, so the
                // first field whose type is PM_CLASS is used.
                Class cls = gdtManage.getClass();
                Field[] fields = cls.getDeclaredFields();
                for (Field field : fields) {
                    if (field.getType().getName().equals(PM_CLASS)) {
                        field.setAccessible(true);
                        Object pmObj = field.get(gdtManage);
                        if (pmObj != null) {
                            Class pmCls = pmObj.getClass();
                            Method getFactoryMethod = pmCls.getMethod(GET_PO_FACTORY_METHOD);
                            Object initPoFactory = getFactoryMethod.invoke(pmObj);
                            if (initPoFactory != null) {
                                // Inside PM, the factory field is likewise found by its declared
                                // type and then overwritten with the proxy, so factory calls made
                                // from then on go through it.
                                Field[] pmFields = pmCls.getDeclaredFields();
                                for (Field poField : pmFields) {
                                    if (PO_FACTORY_CLASS.equals(poField.getType().getName())) {
                                        poField.setAccessible(true);
                                        Class poFactoryCls = initPoFactory.getClass();
                                        Class<?> superClz = poFactoryCls.getSuperclass();
                                        if (superClz != null) {
                                            poField.set(pmObj, createProxy(initPoFactory, superClz,
                                                    callback));
                                        }
                                        // Returning here skips the failure report. The break below
                                        // is reached only when the PM object or its factory could
                                        // not be read.
                                        return;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
            callback.onFailure(getAdInfo().platform + " hook failure ");
        } catch (Throwable e) {
            callback.onFailure(e.toString());
        }
    }

    @Override
    public AdInfo getAdInfo() {
        // Refreshed on every call, so reports pick up a version that became available after hook
        // ran.
        adInfo.sdkVersion = getSdkVersion();
        return adInfo;
    }
}
