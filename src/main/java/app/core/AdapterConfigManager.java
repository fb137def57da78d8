/*
 * Reads the ad component switches from the default service config and turns off the ad network
 * adapters marked as disabled there. Each raised flag adds that adapter's configuration class name
 * to a set and logs a fixed code with a reason. The collected set then goes to AdapterDisabler in
 * one call. When no flag is raised, nothing is handed over.
 */
package app.core;

import com.ss.union.game.sdk.common.service_config.AdComponentConfig;
import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;

import java.util.HashSet;
import java.util.Set;

public class AdapterConfigManager {

    // pangle
    private static final String pangleAdapterClassName = "com.bytedance.msdk.adapter.pangle.PangleAdapterConfiguration";
    // unity
    private static final String unityAdapterClassName = "com.bytedance.msdk.adapter.unity.UnityAdapterConfiguration";
    // 百度
    private static final String baiduAdapterClassName = "com.bytedance.msdk.adapter.baidu.BaiduAdapterConfiguration";
    // sigmob
    private static final String sigmobAdapterClassName = "com.bytedance.msdk.adapter.sigmob.SigmobAdapterConfiguration";
    // 广点通
    private static final String gdtAdapterClassName = "com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration";
    // 快手联盟
    private static final String ksAdapterClassName = "com.bytedance.msdk.adapter.ks.KsAdapterConfiguration";
    // mintegral
    private static final String mintegralAdapterClassName = "com.bytedance.msdk.adapter.mintegral.MintegralAdapterConfiguration";

    /**
     * 从 SdkServiceConfig 获取适配器的开启状态 并关闭指定适配器
     */
    public static void disableOfflineAdapters(){
        // A set, so the disabler gets each class name at most once; the six checks below are
        // independent, so any mix of flags can be raised in one call.
        Set<String> classNameList = new HashSet<>();
        AdComponentConfig adComponentConfig = SdkServiceConfig.getDefault().adComponentConfig;
        if (adComponentConfig.pangolinDisabled) { // 穿山甲
            classNameList.add(pangleAdapterClassName);
            logDisabledAdapter(200008,"线上关闭Pangle");
        }
        if (adComponentConfig.gdtMobDisabled) { // 广点通
            classNameList.add(gdtAdapterClassName);
            logDisabledAdapter(200010,"线上关闭广点通");
        }
        if (adComponentConfig.baiDuMobDisabled) { // 百度
            classNameList.add(baiduAdapterClassName);
            logDisabledAdapter(200009,"线上关闭百度广告");
        }
        if (adComponentConfig.ksAdDisabled) { // 快手联盟
            classNameList.add(ksAdapterClassName);
            logDisabledAdapter(200013,"线上关闭KSAd");
        }
        if (adComponentConfig.unityDisabled) { // Unity
            classNameList.add(unityAdapterClassName);
            logDisabledAdapter(200012,"线上关闭UnityAd");
        }
        if (adComponentConfig.sigMobDisabled) { // Sigmob
            classNameList.add(sigmobAdapterClassName);
            logDisabledAdapter(200011,"线上关闭Sigmob");
        }
        // With no flag raised the method logs and returns before any AdapterDisabler is built.
        if (classNameList.size() == 0) {
            AdLog.log( "AdnManager.handle classNameForAdnAdapter size = 0");
            return;
        }
        new AdapterDisabler().disableAdapters(classNameList);
    }

    /**
     * Writes one log line per disabled adapter; for example, code 200010 produces "code =
     * 200010---msg = " followed by the reason text.
     */
    private static void logDisabledAdapter(int errorCode, String reason) {
        AdLog.log("code = " + errorCode + "---msg = " + reason);
    }
}
