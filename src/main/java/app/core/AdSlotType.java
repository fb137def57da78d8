/*
 * The ad formats that an AdReportInfo can give as a slot type.
 */
package app.core;

public enum AdSlotType {
    Banner,
    InterstialVideo,
    FullScreenVideo,
    RewardVideo,
    Splash
}
