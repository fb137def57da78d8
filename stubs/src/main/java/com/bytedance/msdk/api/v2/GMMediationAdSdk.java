// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): the SDK entry; keeps the init settings.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    private static GMAdConfig config;

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }

    /** Replaces the privacy answers given at init. */
    public static void updatePrivacyConfig(GMPrivacyConfig privacyConfig) {
        if (config != null) {
            config.privacyConfig = privacyConfig;
        }
    }

    public static GMAdConfig getConfig() {
        return config;
    }

    public static String getSdkVersion() {
        return "stub-1.0";
    }
}
