package core;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.ss.union.game.sdk.ad.ad_mediation.MediationAdInit;

import app.core.SpStore;

/**
 * The personal-ads switch ("1" on, "0" off), kept in preferences and applied to the ad SDK as its
 * privacy config.
 */
public class PersonalAdsConfig {
    private static final String SP_NAME = "SP_NAME_PERSONAL_ADS";
    private static final String SP_KEY_STATUS = "SP_KEY_PERSONAL_ADS_STATUS";

    public static void setPersonalAdsStatus(String status) {
        SpStore.of(SP_NAME).putString(SP_KEY_STATUS, status);
    }

    /** "1" until a status is stored. */
    public static String getPersonalAdsStatus() {
        return SpStore.of(SP_NAME).getString(SP_KEY_STATUS, "1");
    }

    /** Only the status "0" limits personal ads. */
    public static GMPrivacyConfig getPersonalAdsConfig() {
        final boolean limit = "0".equals(getPersonalAdsStatus());
        return new GMPrivacyConfig() {
            @Override
            public boolean isLimitPersonalAds() {
                return limit;
            }

            @Override
            public String getDevOaid() {
                return MediationAdInit.getOaid();
            }
        };
    }

    public static void applyPersonalAdsConfig(GMPrivacyConfig config) {
        GMMediationAdSdk.updatePrivacyConfig(config);
    }
}
