package com.ss.union.game.sdk.core.realName.entity;

/**
 * The reward shown for real-name verification, copied from the game config.
 */
public class LGRealNameRewardInfo {
    public boolean awardEnable;
    public String awardName;
    public String awardIcon;
    public String awardBanner;
    public String awardNameForBanner;
    public String awardCustomInfo;
}
