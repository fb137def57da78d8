package core;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.RegularConfigFetcher;

/**
 * Work done off the main thread before the behaviour checks start: loads the error rules (and
 * starts their daily refresh).
 */
public class BehaviourEnvironment {
    public static void prepare() {
        RegularConfigFetcher.getRegularConfig();
    }
}
