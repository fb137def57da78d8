/*
 * Installs a dynamic proxy in front of the LGMediationAdService held by the mediation ad service
 * object, so each ad load passes through the behaviour checks first. hookAdService fetches that
 * object from LGAdManager and scans its own declared fields. It swaps the first non-static field
 * typed exactly LGMediationAdService for a proxy. The proxy logs each call and sends the four load
 * methods to their per-type hooks. Those hooks replace listeners inside the argument array, and
 * the proxy then forwards the same array to the original service, so the original receives the
 * wrapped listeners.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ad;

import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

/**
 * 把 LGMediationAdService 通过接口代理，并且注入到 mediation 广告服务对象中
 */
public class AdServiceHook implements BehaviourCheckKeys {

    /**
     * Any reflection failure is reported rather than thrown, so ads keep working unhooked.
     */
    public static void hookAdService() {
        try {
            hookMediationAdService();
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("hook ad service failed.", e);
        }
    }

    private static void hookMediationAdService() throws Exception {
        // 1. 找到 LGAdManager 的 getMediationAdService 方法，调用取得 mediationAdService
        Method method = LGAdManager.class.getMethod(GET_MEDIATION_AD_SERVICE_METHOD);
        // getMediationAdService is static, hence the null receiver. A null result means no ad
        // module is present.
        Object mediationAdServiceObj = method.invoke(null);
        if (mediationAdServiceObj == null) {
            BehaviourCheckReporter.handleReflectError("no ad module detected", null);
            return;
        }
        // 2. 遍历 mediationAdService 中含有的字段
        Class<?> mediationAdServiceCls = Class.forName(mediationAdServiceObj.getClass().getName());
        // getDeclaredFields covers only this exact class, not its superclasses.
        Field[] fields = mediationAdServiceCls.getDeclaredFields();
        for (Field field : fields) {
            // 3. 找到非静态，并且是 LGMediationAdService 类型的变量
            if (!Modifier.isStatic(field.getModifiers())
                    && field.getType() == LGMediationAdService.class) {
                // 4. 取得 LGMediationAdService 对象的值
                field.setAccessible(true);
                // The original is captured once and kept by the handler. Calls that the proxy
                // forwards always reach this object, even if the field later changes.
                Object orgObj = field.get(mediationAdServiceObj);
                // 5. 使用代理新建 LGMediationAdService 的对象
                Object proxyObj = Proxy.newProxyInstance(mediationAdServiceObj.getClass().getClassLoader(),
                        new Class[]{LGMediationAdService.class},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxyObj, Method method, Object[] args) throws Throwable {
                                // 5.1 记录调用的方法，按加载方法分发检查后再调用原对象
                                Logger.e(TAG, "invoke AdService method = " + method.getName());
                                // Methods other than the four loads are only logged and forwarded
                                // unchanged.
                                switch (method.getName()) {
                                    case LOAD_REWARD_AD_METHOD:
                                        // 激励视频
                                        RewardVideoHook.onRewardHookInvoke(proxyObj, method, args);
                                        break;
                                    case LOAD_FULL_SCREEN_VIDEO_AD_METHOD:
                                        // 全屏广告
                                        FullScreenProxyHooks.handleFullScreenLoad(proxyObj, method, args);
                                        break;
                                    case LOAD_BANNER_AD_METHOD:
                                        // 旗帜广告
                                        BannerProxyHooks.handleBannerLoad(proxyObj, method, args);
                                        break;
                                    case LOAD_SPLASH_AD_METHOD:
                                        // 开屏广告
                                        SplashHook.onSplashHookInvoke(proxyObj, method, args);
                                        break;
                                }
                                // The hooks above have already replaced listener entries in args,
                                // so the original service gets the proxied listeners.
                                return method.invoke(orgObj, args);
                            }
                        });
                // 6. 把生成的代理对象赋值给 mediationAdService 的 LGMediationAdService 字段
                field.set(mediationAdServiceObj, proxyObj);
                Logger.e(TAG, "BehaviourCheck hook ad service success.");
                // Only the first matching field is replaced.
                return;
            }
        } // for end
        // Reached when no field matched, which leaves the service unhooked.
        Logger.e(TAG, "BehaviourCheck hook ad service failed.");
    }
}
