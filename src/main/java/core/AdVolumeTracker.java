/*
 * Each method sends one PageStater.V1 event with "ad_volume" as first argument and a fixed second
 * one per method: ball_click, expand_click, use_click or vapp_click.
 */
package core;

import com.ss.union.game.sdk.core.base.event.PageStater;

/**
 * Reports the clicks on the float ball's ad vouchers.
 */
public class AdVolumeTracker {
    public static void trackBallClick() {
        PageStater.V1.onEvent("ad_volume", "ball_click");
    }

    public static void trackExpandClick() {
        PageStater.V1.onEvent("ad_volume", "expand_click");
    }

    public static void trackUseClick() {
        PageStater.V1.onEvent("ad_volume", "use_click");
    }

    public static void trackVappClick() {
        PageStater.V1.onEvent("ad_volume", "vapp_click");
    }
}
