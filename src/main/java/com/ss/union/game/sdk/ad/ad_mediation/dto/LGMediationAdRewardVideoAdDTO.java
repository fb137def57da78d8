/*
 * Request for a reward ad, adding the reward's name and amount and a media extra with its key.
 */
package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class LGMediationAdRewardVideoAdDTO extends LGMediationAdBaseConfigAdDTO {
    public String rewardName;
    public int rewardAmount;
    public String mediaExtraKey;
    public String mediaExtra;
}
