/*
 * Request for a full-screen video ad; it adds nothing to the base fields.
 */
package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class LGMediationAdFullScreenVideoAdDTO extends LGMediationAdBaseConfigAdDTO {
}
