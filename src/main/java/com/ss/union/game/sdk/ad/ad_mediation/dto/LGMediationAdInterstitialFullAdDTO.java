/*
 * Request for an interstitial full ad; it adds nothing to the base fields.
 */
package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class LGMediationAdInterstitialFullAdDTO extends LGMediationAdBaseConfigAdDTO {
}
