/*
 * Called with the index of the host option the user picks.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

public interface HostSegmentListener {
    void onHostSelected(int index);
}
