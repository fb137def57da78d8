package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class LGMediationAdNativeAdDTO extends LGMediationAdBaseConfigAdDTO {
    /** Ads fetched by one request. */
    public int adCount = 1;
}
