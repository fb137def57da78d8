package app.core;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.d.CrashMonitor;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.BehaviorLogManager;

/**
 * The behaviour check's state of the previous app version: its logs and crash count.
 */
public class BehaviourCheckState {
    public static void reset() {
        BehaviorLogManager.getInstance().reset();
        CrashMonitor.setCrashCount(0);
    }
}
