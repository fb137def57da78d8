package core;

import com.ss.union.game.sdk.core.base.event.PageStater;

/**
 * Reports what the player does with the float ball.
 */
public class FloatBallTracker {
    /** The player dragged the float ball onto the delete target. */
    public static void onBallHidden() {
        PageStater.V1.onEvent("float_ball", "hide");
    }
}
