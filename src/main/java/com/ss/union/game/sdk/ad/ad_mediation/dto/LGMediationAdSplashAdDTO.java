package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class LGMediationAdSplashAdDTO extends LGMediationAdBaseConfigAdDTO {
    public boolean preLoad;
    /** Load time-out in milliseconds. */
    public int timeOut = 3000;
    public int splashButtonType;
    /** Rit id used when the mediation config cannot be fetched. */
    public String defaultAdRitId;
}
