/*
 * Called with the index of the item the user taps.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

public interface ItemClickListener {
    void onItemClick(int index);
}
